/*
 * Answers a posted request with "TRUE" when the request belongs to an HTTP session that already
 * existed, and with "FALSE" otherwise. It first reads the whole request body and joins its lines,
 * and only then writes the one-word reply. A session created just to answer this check is
 * invalidated at once, so the check leaves no session behind. GET requests get a plain-text error
 * line.
 */
package com.sap.workflowmodeler.modeler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class WF_MOD_TestSession extends HttpServlet {

  private static final String CONTENT_TYPE = "text/html";
  
    private WF_MOD_ComServlet myComMethods;

    public void init(ServletConfig config) throws ServletException {
       super.init(config);
       myComMethods = new WF_MOD_ComServlet();
    }
    /** processing get requests
     *
     *  since this is a servlet for post requests, get requests will be answered
     *  like this
     *
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        final String ERROR_MESSAGE = "Error: this servlet does not support the GET method!";
  
       response.setContentType("text/plain");
  
       PrintWriter toApplet = response.getWriter();
       toApplet.println(ERROR_MESSAGE);
       toApplet.close();
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

       StringBuffer msgBuf= new StringBuffer();
       String s;

       BufferedReader fromApplet= request.getReader();
       // Lines are joined with '\n' only between them, so there is no trailing newline. For
       // example, lines "a" and "b" give "a\nb", and an empty body gives "".
       while((s= fromApplet.readLine())!=null) {
         if(msgBuf.length()>0)
           msgBuf.append('\n');
         msgBuf.append(s);
       }
       fromApplet.close();

  
      /* Set the content type for the response */
      response.setContentType(CONTENT_TYPE);

      /* Obtain access to the writer for the response */
      PrintWriter toApplet = response.getWriter();
      
      // With true, getSession never returns null: it creates a session when the request carries
      // none. isNew is true until the client has sent back the session id.
      HttpSession session= request.getSession(true);
      if(!session.isNew())
        toApplet.print("TRUE");
      else {
        toApplet.print("FALSE");
        // Drops the session that getSession(true) just created, so a failed check does not start a
        // session.
        session.invalidate();
      }

      toApplet.close();
    } // end of method

    public void destroy() {
    }

} // end class
