/*
 * Plain stand-in for the application server's monitoring type
 * com.sap.jmx.monitoring.api.ConfigurationList, which no registry serves: it holds the parameters
 * it is given, in order.
 */
package com.sap.jmx.monitoring.api;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ConfigurationList implements Serializable
  {
  private LinkedHashMap<String, String> hParameters = new LinkedHashMap<String, String>();

  public void setConfigurationParameter(String name, String value)
    {
    hParameters.put(name, value);
    }

  public String toString()
    {
    return hParameters.toString();
    }
  }
