/*
 * Management interface of WF_MOD_JavaMonSimple, exposing its configuration list and version as
 * read-only JMX attributes.
 */
package com.sap.workflowmodeler.modeler;

import com.sap.jmx.monitoring.api.ConfigurationList;
import com.sap.jmx.monitoring.api.VersionInfo;

public interface WF_MOD_JavaMonSimpleMBean {
	
	ConfigurationList getConfigurationParameters();

    VersionInfo getVersion();

}
