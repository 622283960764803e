package com.sap.workflowmodeler.modeler;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WF_MOD_StartSession extends HttpServlet {

    private WF_MOD_ComServlet myComMethods;

    public void init(ServletConfig config) throws ServletException {

        super.init( config );

        myComMethods = new WF_MOD_ComServlet();

    }

    /** processing get requests
     *
     *  since this is a servlet for post requests, get requests will be answered
     *  like this
     *
     */

    public void doGet( HttpServletRequest  request, HttpServletResponse response)

        throws ServletException, IOException {
           final String ERROR_MESSAGE= "Error: this servlet does not support the GET method!";

           response.setContentType("text/plain");

           PrintWriter out = response.getWriter();
           out.println(ERROR_MESSAGE);
           out.close();
       } // end of method

    /** processing postrequests
     *
     *   this method is the main method, it will exchange the data between
     *   the servlet and beans that have the backend coding.
     *
     */

    public void doPost( HttpServletRequest  request, HttpServletResponse response)

        throws ServletException, IOException {

           Vector inputFromApplet = new Vector();

       // accesssdata is the main information necessary to connect to R/3
           if (myComMethods.readFromAppletAccessData(request, inputFromApplet)) {

       //  trigger to the appropriate coding - the answer to the applet will be
       //  generated within.

              myComMethods.callBeanForInit(request, response, inputFromApplet);
           }

       } // end of method

    public void destroy() {
    }

} // end class
