/*
 * Routes simulator trace output to the com.sap.tc.logging library. WF_TRACE maps a level string to
 * a Location call, or for errors to the application Category. The WF_TRACE_ERROR overloads turn an
 * exception into error text for it.
 */
package com.sap.workflowmodeler.sapServerSimulator;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class Utility {

	static final String TRACE_INFO  = "INFO";
	static final String TRACE_ERROR = "ERROR";
	static final String TRACE_START = "START";
	static final String TRACE_END   = "";
	static final boolean bTRACE = false;

	protected static String appCategoryName =
		  "/Application/WorkflowModeler";
	
	static protected Category appCategory =
		Category.getCategory( appCategoryName );

	/**
	 * performs the trace with the parameters
	 * @param sLevel TRACE_START, TRACE_INFO, TRACE_ERROR or TRACE_END
	 * @param sMethod the method name
	 * @param sText any free text
	 */
	public static void WF_TRACE(Location locationUsed, String sLevel, String sMethod, String sText)
	{
		// Callers may pass null; the location looked up by an empty name is used instead.
		if(locationUsed==null) {
			locationUsed = Location.getLocation("");
		}
		// Levels are matched with equals on sLevel, so a null level throws NullPointerException
		// and an unknown level logs nothing. sMethod is read only for START, and sText only for
		// INFO and ERROR.
		if(sLevel.equals(TRACE_START)) {
			locationUsed.entering(sMethod);
		}else if(sLevel.equals(TRACE_INFO)) {
			locationUsed.infoT(sText);
		}else if(sLevel.equals(TRACE_ERROR)) {
			appCategory.errorT(locationUsed, sText);
		}else if(sLevel.equals(TRACE_END)) {
			locationUsed.exiting();
		}
	}
	
	public static void WF_TRACE_ERROR(Location locationUsed,Exception e, String msg)
	{
		Writer out  = new StringWriter();
		PrintWriter printW = new PrintWriter(out);
		e.printStackTrace(printW);
		// The text is msg, ": \n", the exception message, a newline, then the full stack trace.
		// The class name passed as sMethod is not read by the ERROR branch.
		String error = msg + ": \n"+ e.getMessage() + "\n" + out;
		WF_TRACE( locationUsed, TRACE_ERROR, e.getClass().getName() , error);
	}
	public static void WF_TRACE_ERROR(Location locationUsed,Exception e)
	{
		WF_TRACE_ERROR( locationUsed,  e, "");
	}
}
