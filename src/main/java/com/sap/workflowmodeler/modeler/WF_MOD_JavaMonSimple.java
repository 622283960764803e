/*
 * Reports the workflow modeler's settings and component version to JMX clients, reading both from
 * a WF_MOD_WkflRessources object created once in the constructor. getConfigurationParameters()
 * turns five settings into labelled entries, and getVersion() assembles a VersionInfo. Both
 * methods wrap their reads in a catch that turns any failure into an error trace instead of an
 * exception. Tracing goes through WF_TRACE, which routes level strings to a Location or to the
 * application Category.
 */
package com.sap.workflowmodeler.modeler;

import com.sap.jmx.monitoring.api.ConfigurationList;
import com.sap.jmx.monitoring.api.VersionInfo;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class WF_MOD_JavaMonSimple extends Thread implements
        WF_MOD_JavaMonSimpleMBean {
    protected static String appCategoryName = "/Application/WorkflowModeler";

    protected static Category appCategory = Category
            .getCategory(appCategoryName);

    /**
     * Static and reassigned by every constructor call, always to the location named after the
     * class of the instance being built.
     */
    private static Location myLocation;

    protected static final String TRACE_INFO = "INFO";

    protected static final String TRACE_ERROR = "ERROR";

    protected static final String TRACE_START = "START";

    protected static final String TRACE_END = "END";

    /**
     * Left null when its construction fails. In that case each getter below hits a
     * NullPointerException, and its catch turns that into a trace.
     */
    public WF_MOD_WkflRessources oWkflRessources = null;

    public WF_MOD_JavaMonSimple() {
        myLocation = Location.getLocation(this.getClass().getName());
        WF_TRACE(myLocation, TRACE_START, "WF_MOD_JavaMonSimple", "");
        
        try {
            this.oWkflRessources = new WF_MOD_WkflRessources();
        } catch (Exception ex) {
            WF_TRACE(myLocation, TRACE_ERROR, "WF_MOD_JavaMonSimple",
                    "Caught an exception: " + ex.getMessage());
        }
        WF_TRACE(myLocation, TRACE_END, "WF_MOD_JavaMonSimple", "");
    }



    public ConfigurationList getConfigurationParameters() {
        WF_TRACE(myLocation, TRACE_START, "WF_MOD_JavaMonSimple", "");
        // Entries are added in order, so an exception part way through returns a list holding only
        // the parameters set before it; the returned list itself is never null.
        ConfigurationList list = new ConfigurationList();
        try {
            list.setConfigurationParameter("Traces for the Client Java Console",
                    this.oWkflRessources.getTraceFlag());
            list.setConfigurationParameter("Set the Action on or off",
            	this.oWkflRessources.getActionFlag());
            list.setConfigurationParameter("Max nb of user allowed per session",
            	new Integer(this.oWkflRessources.getMaxNbOfUserAllowed()).toString());
            list.setConfigurationParameter("Lock Table mechanism (on or off)",
            	this.oWkflRessources.getLockUser());
            list.setConfigurationParameter("Delete workflow logical(X) or not",
            	this.oWkflRessources.getDeleteFlag());
        } catch (Exception ex) {
            WF_TRACE(myLocation, TRACE_ERROR, "WF_MOD_JavaMonSimple",
                    "Caught an exception: " + ex.getMessage());
        }
        WF_TRACE(myLocation, TRACE_END, "WF_MOD_JavaMonSimple", "");
        return list;
        
    }

    public VersionInfo getVersion() {
        WF_TRACE(myLocation, TRACE_START, "WF_MOD_JavaMonSimple", "");
        VersionInfo info = null;
        try {
            // The component version fills both version arguments, and the delivery text joins two
            // values with ":SP", for example "7.0" and "14" give "7.0:SP14". If any read throws,
            // info stays null and null is returned.
            info = new VersionInfo(
                    this.oWkflRessources.getComponentName(),
                    this.oWkflRessources.getComponentVersion(),
                    this.oWkflRessources.getComponentVersion(),
                    this.oWkflRessources.getDeliveryVersion() + ":SP" +
                    this.oWkflRessources.getDeliveryServicePack(),
                    this.oWkflRessources.getBuildTimeStamp(), "");
        } catch (Exception ex) {
            WF_TRACE(myLocation, TRACE_ERROR, "WF_MOD_JavaMonSimple",
                    "Caught an exception: " + ex.getMessage());
        }
        WF_TRACE(myLocation, TRACE_END, "WF_MOD_JavaMonSimple", "");
        return info;
    }

    /**
     * Manage the different traces
     * 
     * @param locationUsed
     * @param sLevel
     * @param sMethod
     * @param sText
     */
    private void WF_TRACE(Location locationUsed, String sLevel, String sMethod,
            String sText) {
        String className;
        if (locationUsed == null) {
            className = this.getClass().getName();
            locationUsed = Location.getLocation(className);
        }

        // A null level throws, an unmatched level is silently dropped, and only INFO and ERROR
        // emit sText.
        if (sLevel.equals(TRACE_START)) {
            locationUsed.entering(sMethod);
        } else if (sLevel.equals(TRACE_INFO)) {
            locationUsed.infoT(sText);
        } else if (sLevel.equals(TRACE_ERROR)) {
            appCategory.errorT(locationUsed, sText);
        } else if (sLevel.equals(TRACE_END)) {
            locationUsed.exiting();
        }
    }
}
