/*
 * Keeps a monitoring MBean registered with the server's JMX MBean server for the life of this
 * servlet. The constructor finds the MBean server under the JNDI name "jmx" and builds the
 * WF_MOD_JavaMonSimple instance. init() names that instance and registers it, and destroy()
 * unregisters it by the same name. HTTP requests only produce entry and exit traces, so the
 * servlet does its work in its lifecycle callbacks. The MBean server and the trace location are
 * static, while the MBean and its name belong to the instance.
 */
package com.sap.workflowmodeler.modeler;

import com.sap.engine.frame.RuntimeProperties;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.IOException;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WF_MOD_JavaMonRegMBeanServlet extends HttpServlet {
	protected static String appCategoryName = "/Application/WorkflowModeler";
	
	protected static Category appCategory = Category.getCategory(appCategoryName);
	
	private static Location myLocation;
	
	protected static final String TRACE_INFO = "INFO";
	protected static final String TRACE_ERROR = "ERROR";
	protected static final String TRACE_START = "START";
	protected static final String TRACE_END = "END";
	
	/**
	 * Static and assigned only when the constructor's JNDI lookup succeeds; both init() and
	 * destroy() dereference it.
	 */
	private static MBeanServer mbs;

	private WF_MOD_JavaMonSimple myMBean;

	private ObjectName objectMBeanName;

	/**
	 * The constructor
	 */
	public WF_MOD_JavaMonRegMBeanServlet() {
		myLocation = Location.getLocation(this.getClass().getName());
		WF_TRACE(myLocation, TRACE_START, "WF_MOD_JavaMonRegMBeanServlet", "");
		
		try {
			WF_TRACE(myLocation, TRACE_INFO, "WF_MOD_JavaMonRegMBeanServlet", 
					"Initialize the context");
		    InitialContext initCtx = new InitialContext();
		    WF_TRACE(myLocation, TRACE_INFO, "WF_MOD_JavaMonRegMBeanServlet", "lookup jmx");
			mbs = (MBeanServer) initCtx.lookup("jmx");
		} catch (Exception ex) {
            WF_TRACE(myLocation, TRACE_ERROR, "WF_MOD_JavaMonRegMBeanServlet",
            		"Caught an exception: " + ex.getMessage());
            // Returning here also leaves myMBean null, so init() fails inside its own catch and
            // nothing is registered.
            return;
		}
		WF_TRACE(myLocation, TRACE_INFO, "WF_MOD_JavaMonRegMBeanServlet",
				"created mBean object");
		
		try {
			myMBean = new WF_MOD_JavaMonSimple();
			WF_TRACE(myLocation, TRACE_INFO, "WF_MOD_JavaMonRegMBeanServlet",
					"Observer WF_MOD_JavaMonSimple created");
		} catch (Exception ex) {
            WF_TRACE(myLocation, TRACE_ERROR, "WF_MOD_JavaMonRegMBeanServlet",
           		"Caught an exception: " + ex.getMessage());
            return;
		}
        
        WF_TRACE(myLocation, TRACE_END, "WF_MOD_JavaMonRegMBeanServlet", "");
	}
	

	public void init() throws ServletException {
		WF_TRACE(myLocation, TRACE_START, "WF_MOD_JavaMonRegMBeanServlet", "");
		try {
			// Create the MBean object name
			WF_TRACE(myLocation, TRACE_INFO, "WF_MOD_JavaMonRegMBeanServlet", 
					"Create mBean object name");
			// The name is kept in a field so that destroy() unregisters exactly the object
			// registered here; if this call throws, the field stays null.
			objectMBeanName = ObjectNameFactory.getNameForApplicationResourcePerNode(
					"WorkflowModelerMonitorMBean", 
					RuntimeProperties.get(4),
					"\"\"", "\"\"");
			
			// Register the MBean in the MBean server
			WF_TRACE(myLocation, TRACE_INFO, "WF_MOD_JavaMonRegMBeanServlet", "Register MBean");
			// Registration is what exposes the MBean's getters to JMX clients. Any failure here,
			// including an already used name, a null server or a null MBean, ends in the error
			// trace below, and init() still returns normally.
			mbs.registerMBean(myMBean, objectMBeanName);
			WF_TRACE(myLocation, TRACE_INFO, "WF_MOD_JavaMonRegMBeanServlet", 
					"MBean registered: " + objectMBeanName.getCanonicalName() + " : " + objectMBeanName.toString());

		} catch (Exception ex) {
			WF_TRACE(myLocation, TRACE_ERROR,
					"WF_MOD_JavaMonRegMBeanServlet", "Caught an exception: "
							+ ex.getMessage()
							+ " when registering MBean init() method");
		}
		WF_TRACE(myLocation, TRACE_END, "WF_MOD_JavaMonRegMBeanServlet", "");
	}
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		WF_TRACE(myLocation, TRACE_START, "WF_MOD_JavaMonRegMBeanServlet", "");
		// Do nothing: this is a pure initialization servlet
		WF_TRACE(myLocation, TRACE_END, "WF_MOD_JavaMonRegMBeanServlet", "");
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		WF_TRACE(myLocation, TRACE_START, "WF_MOD_JavaMonRegMBeanServlet", "");
		try {
			WF_TRACE(myLocation, TRACE_INFO, "WF_MOD_JavaMonRegMBeanServlet", "Calls the doGet() method");
		    // Delegating makes POST behave exactly like GET, which only emits entry and exit
		    // traces.
		    this.doGet(request, response);
		} catch (Exception ex) {
			WF_TRACE(myLocation, TRACE_ERROR,
					"WF_MOD_JavaMonRegMBeanServlet", "Caught an exception: "
							+ ex.getMessage()
							+ " when registering MBean init() method");
		}
		WF_TRACE(myLocation, TRACE_END, "WF_MOD_JavaMonRegMBeanServlet", "");
	}
	
	public void destroy() {
		WF_TRACE(myLocation, TRACE_START, "WF_MOD_JavaMonRegMBeanServlet", "");
		
		try {
	    	// Uses the name stored by init(). If registration never happened, the server reports
	    	// InstanceNotFoundException, which is logged below instead of propagated, so shutdown
	    	// continues.
	    	mbs.unregisterMBean(objectMBeanName);
            WF_TRACE(myLocation, TRACE_INFO, "WF_MOD_JavaMonRegMBeanServlet",
            	"BankServlet.destroy()=> monitoring resource MBean unregistered.");
	    } catch (InstanceNotFoundException infe) {
	    	// The two JMX-specific failures are logged with the full throwable through
	    	// LoggingHelper, while any other exception, such as a null server, only gets a message
	    	// trace.
	    	LoggingHelper.logThrowable(500, LoggingHelper.SYS_SERVER, 
					myLocation, "destory()", infe);
	    } catch (MBeanRegistrationException mre) {
	    	LoggingHelper.logThrowable(500, LoggingHelper.SYS_SERVER, 
					myLocation, "destory()", mre);
	    } catch (Exception ex) {
            WF_TRACE(myLocation, TRACE_ERROR, "WF_MOD_JavaMonRegMBeanServlet",
           		"Caught an exception: " + ex.getMessage());
	    }
        WF_TRACE(myLocation, TRACE_END, "WF_MOD_JavaMonRegMBeanServlet", "");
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
			String sText ) {
		String className;
		// Falls back to a location named after the runtime class when no location was passed.
		if ( locationUsed == null ) {
			className = this.getClass().getName();
			locationUsed = Location.getLocation(className);
		}

		// Levels are matched by string equality against the TRACE_ constants: a null level throws
		// and an unknown level is ignored. START records entry under sMethod and END records exit,
		// and both discard sText; INFO and ERROR use only sText.
		if (sLevel.equals(TRACE_START)) {
			locationUsed.entering(sMethod);
		}
		else if (sLevel.equals(TRACE_INFO)) {
			locationUsed.infoT(sText);
		}
		else if (sLevel.equals(TRACE_ERROR)) {
			appCategory.errorT(locationUsed, sText);
		}
		else if (sLevel.equals(TRACE_END)) {
			locationUsed.exiting();
		}
	}

}
