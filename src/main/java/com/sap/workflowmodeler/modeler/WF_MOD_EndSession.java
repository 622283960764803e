package com.sap.workflowmodeler.modeler;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that ends the session: POST reads the applet request and then asks the bean to close.
 */
public class WF_MOD_EndSession extends HttpServlet
{

    //Own inst of MyComServlet
    private WF_MOD_ComServlet myComMethods;


    /**
     * Initialize global variables
     */
    public void init(ServletConfig config) throws ServletException
    {
        // One helper per servlet instance, shared by every request this instance serves.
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
        PrintWriter out = response.getWriter();
        out.println("Error: this servlet does not support the GET method!");
        out.close();
    }

    /**
     * Process POST Method
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
       	// Both buffers are discarded after the read; only callBeanForClose acts on the request.
       	StringBuffer    varWkflName = new StringBuffer();
    	StringBuffer    varWkflBPML = new StringBuffer();	//not used in this case

		// read workflow name and bpml
		myComMethods.readFromApplet(request, varWkflName, varWkflBPML);

		// call bean and close connection
		myComMethods.callBeanForClose(request, response);
    }

    /**
     * Clean up resources
     */
    public void destroy()
    {
    }
}
