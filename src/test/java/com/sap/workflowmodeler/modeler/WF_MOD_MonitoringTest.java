/*
 * Reads the monitoring MBean from the platform MBean server while the shared webapp runs, then
 * stops the webapp to show that the MBean goes away. The webapp is started again in finally, so
 * later test classes that share the static webapp still find it running.
 */
package com.sap.workflowmodeler.modeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

import com.sap.engine.frame.RuntimeProperties;
import com.sap.jmx.ObjectNameFactory;

/**
 * Job 25: the monitoring MBean lives as long as the webapp and shows WF_MOD_System and
 * WF_MOD_Config. The shared webapp is stopped and started again for the other test classes.
 */
public class WF_MOD_MonitoringTest extends WF_MOD_ServerTestBase
  {
  @Test
  public void mbeanShowsVersionAndConfigurationUntilTheWebappStops() throws Exception
    {
    MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
    // The name is built for this node from a runtime property, with both remaining name parts
    // given as empty quoted strings.
    ObjectName name = ObjectNameFactory.getNameForApplicationResourcePerNode("WorkflowModelerMonitorMBean",
      RuntimeProperties.get(4), "\"\"", "\"\"");
    assertEquals("WorkflowModeler 1.0 1.0 1.0:SP0 2026-08-01", mbs.getAttribute(name, "Version").toString());
    assertEquals("{Traces for the Client Java Console=FALSE, Set the Action on or off=on, Max nb of user allowed per session=3, "
      + "Lock Table mechanism (on or off)=on, Delete workflow logical(X) or not=X}", mbs.getAttribute(name, "ConfigurationParameters").toString());
    // Stopping the webapp must unregister the MBean.
    webapp.stop();
    try
      {
      assertFalse(mbs.isRegistered(name));
      }
    finally
      {
      webapp.start();
      }
    // Starting the webapp again registers the MBean once more.
    assertTrue(mbs.isRegistered(name));
    }
  }
