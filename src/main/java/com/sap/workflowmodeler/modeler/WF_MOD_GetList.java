package com.sap.workflowmodeler.modeler;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that returns the workflow list for the access data posted by the applet.
 */
public class WF_MOD_GetList extends HttpServlet
{
    private static final String CONTENT_TYPE = "text/html";

    //Own inst of MyComServlet
    private WF_MOD_ComServlet myComMethods;


    /**
     * Initialize global variables
     */
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);

        //Own inst of MyComServlet
        myComMethods = new WF_MOD_ComServlet();
    }


    /**
     * Process the HTTP Get request
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {

        //If doGet was called something was wrong
        //We won't support GET here!!

        response.setContentType("text/plain");
        PrintWriter toApplet = response.getWriter();
        toApplet.println("Error: this servlet does not support the GET method!");
        toApplet.close();
    }

    /**
     * Process POST Method
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
    	// When readFromAppletAccessData returns false, this method writes nothing to the response
    	// itself.
    	Vector          inputFromApplet = new Vector();

		// read access data
		if (myComMethods.readFromAppletAccessData(request, inputFromApplet))
		{
			// call bean and close connection
			myComMethods.callBeanForActionWithObject(request, response, "getlist", inputFromApplet);
		}
    }

    /**
     * Clean up resources
     */
    public void destroy()
    {
    }
}
