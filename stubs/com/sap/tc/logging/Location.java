/*
 * Stand-in for the application server's trace API (com.sap.tc.logging.Location), which no
 * registry serves: the members the modeler calls, handing on to java.util.logging.
 */
package com.sap.tc.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A trace location, named after a class, written to the java.util.logging logger of that name.
 */
public class Location
  {
  Logger myLogger;

  Location(String name)
    {
    myLogger = Logger.getLogger(name);
    }

  public static Location getLocation(String name)
    {
    return new Location(name);
    }

  public void entering(String sMethod)
    {
    myLogger.logp(Level.FINER, myLogger.getName(), sMethod, "ENTRY");
    }

  public void exiting()
    {
    myLogger.logp(Level.FINER, myLogger.getName(), null, "RETURN");
    }

  public void infoT(String sText)
    {
    myLogger.logp(Level.FINE, myLogger.getName(), null, sText);
    }
  }
