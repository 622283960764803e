/*
 * Plain stand-in for the application server's monitoring type com.sap.jmx.monitoring.api.VersionInfo,
 * which no registry serves: it holds the values it is given.
 */
package com.sap.jmx.monitoring.api;

import java.io.Serializable;

public class VersionInfo implements Serializable
  {
  private String[] asValues;

  public VersionInfo(String name, String version, String release, String servicePack, String timeStamp, String info)
    {
    asValues = new String[] {name, version, release, servicePack, timeStamp, info};
    }

  public String toString()
    {
    return String.join(" ", asValues).trim();
    }
  }
