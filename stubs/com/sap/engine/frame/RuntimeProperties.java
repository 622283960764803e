/*
 * Plain stand-in for the application server's runtime properties
 * (com.sap.engine.frame.RuntimeProperties), which no registry serves: the one member the modeler
 * calls.
 */
package com.sap.engine.frame;

public class RuntimeProperties
  {
  /**
   * The server's runtime property of that number; here the name of the one running node.
   */
  public static String get(int key)
    {
    return "Node" + key;
    }
  }
