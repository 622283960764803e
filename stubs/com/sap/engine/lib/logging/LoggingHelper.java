/*
 * Plain stand-in for the application server's logging helper
 * (com.sap.engine.lib.logging.LoggingHelper), which no registry serves: the members the modeler
 * calls, handing on to java.util.logging.
 */
package com.sap.engine.lib.logging;

import com.sap.tc.logging.Location;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggingHelper
  {
  public static final String SYS_SERVER = "/System/Server";

  public static void logThrowable(int severity, String category, Location location, String method, Throwable throwable)
    {
    Logger.getLogger(category).log(Level.SEVERE, method + " (" + location + ", severity " + severity + ")", throwable);
    }
  }
