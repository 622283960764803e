/*
 * Servlet that accepts a workflow object posted by the client and hands it, with the action
 * "save", to a helper it creates once in init. GET requests get only a plain-text error line.
 */
package com.sap.workflowmodeler.modeler;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WF_MOD_SaveWkfl extends HttpServlet {

    private WF_MOD_ComServlet myComMethods;

    public void init(ServletConfig config) throws ServletException {

        super.init( config );

        // One helper per servlet instance, shared by every request that instance serves.
        myComMethods = new WF_MOD_ComServlet();

    }

    public void doGet( HttpServletRequest  request, HttpServletResponse response)

        throws ServletException, IOException {
           final String ERROR_MESSAGE= "Error: this servlet does not support the GET method!";

           // Content type must be set before getWriter so the writer uses it.
           response.setContentType("text/plain");

           PrintWriter out = response.getWriter();
           out.println(ERROR_MESSAGE);
           out.close();
       }

    /** processing post requests
     *
     *  get workflow definition from applet and pass it on to be saved.
     *
     */

    public void doPost( HttpServletRequest  request, HttpServletResponse response)
        throws ServletException, IOException {


           // The object is read from the request first so that it can be passed to the save call.
           // doPost itself writes nothing to the response, so any reply comes from the helper
           // call.
           WF_MOD_WorkflowInfo workflowObject = myComMethods.readFromAppletWithObject(request);
           myComMethods.callBeanForActionWithObject(request, response, "save", workflowObject);

       } // end of method

    public void destroy() {
    }

} // end class
