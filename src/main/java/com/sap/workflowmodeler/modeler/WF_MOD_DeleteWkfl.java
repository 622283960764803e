package com.sap.workflowmodeler.modeler;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet handles:
 *  - delete a workflow
 */
public class WF_MOD_DeleteWkfl extends HttpServlet
{

    //Own inst of MyComServlet
    private WF_MOD_ComServlet myComMethods;


    /**
     * Initialize global variables
     */
    public void init(ServletConfig config) throws ServletException
    {
        // super.init stores the config so getServletConfig and related calls work later.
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
        // GET is always refused with a plain-text message; only POST performs the delete.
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
       	// Only the workflow name is passed on with the "delete" action; the BPML buffer is filled
       	// by the read but ignored.
       	StringBuffer    varWkflName = new StringBuffer();
    	StringBuffer    varWkflBPML = new StringBuffer();	//not used in this case

		// read workflow name and bpml
		myComMethods.readFromApplet(request, varWkflName, varWkflBPML);

		// call bean and close connection
		myComMethods.callBeanForActionWithObject(request, response, "delete", varWkflName.toString());
    }

    /**
     * Clean up resources
     */
    public void destroy()
    {
    }
}
