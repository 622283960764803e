/*
 * Plain stand-in for the application server's JMX name factory (com.sap.jmx.ObjectNameFactory),
 * which no registry serves: the one member the modeler calls.
 */
package com.sap.jmx;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class ObjectNameFactory
  {
  /**
   * A stable name of an application's resource on one cluster node, made from the arguments; the
   * quoted values are taken as they are given.
   */
  public static ObjectName getNameForApplicationResourcePerNode(String name, String application, String j2eeType, String node)
    throws MalformedObjectNameException
    {
    return new ObjectName("com.sap.default:name=" + name + ",SAP_J2EEApplicationPerNode=" + application
                          + ",j2eeType=" + j2eeType + ",SAP_J2EEClusterNode=" + node);
    }
  }
