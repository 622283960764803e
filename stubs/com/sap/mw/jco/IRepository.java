/*
 * Stand-in for the JCo library's repository interface (com.sap.mw.jco.IRepository), which no
 * registry serves: only the members the modeler and its simulator call.
 */
package com.sap.mw.jco;

/**
 * Serves the function templates of the backend system by name.
 */
public interface IRepository
  {
  /**
   * @return the template of the function, or null when the repository does not know it
   */
  JCO.FunctionTemplate getFunctionTemplate(String sName);

  /**
   * Writes every template of this repository to the file, in the format BasicRepository.load reads.
   */
  void save(String sFileName);
  }
