/*
 * Stand-in for the application server's log API (com.sap.tc.logging.Category), which no registry
 * serves: the members the modeler calls, handing on to java.util.logging.
 */
package com.sap.tc.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A log category such as "/Application/WorkflowModeler": errors go to the java.util.logging logger
 * of that name, tagged with the location they come from.
 */
public class Category
  {
  private Logger myLogger;

  Category(String name)
    {
    myLogger = Logger.getLogger(name);
    }

  public static Category getCategory(String name)
    {
    return new Category(name);
    }

  public void errorT(Location location, String sText)
    {
    myLogger.logp(Level.SEVERE, location.myLogger.getName(), null, sText);
    }
  }
