package com.sap.workflowmodeler.modeler;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is used to open a Workflow send by the WorkflowModeler.
 */
public class WF_MOD_LoadWkfl extends HttpServlet {

  /**
   * Created once in init(ServletConfig) and shared by all concurrent requests.
   */
  private WF_MOD_ComServlet myComMethods;
  
  public void init(ServletConfig config)
    throws ServletException {
    // Must run first so getServletConfig() and getServletContext() work for this servlet.
    super.init(config);
    //Create the Common Object to manage and create the Bean.
    myComMethods = new WF_MOD_ComServlet();
  }

  //Process the HTTP Get request
  public void doGet(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException {

	// GET is refused with a plain-text message, but the response keeps the default success status.
	response.setContentType("text/plain");
    PrintWriter out = response.getWriter();
    out.println("Error: this servlet does not support the GET method!");
    out.close();
  }

  //Process the HTTP Post request
  public void doPost(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException {
	  
	  //Extract the file name and the file information from the request send by the Workflow Modeler
	  StringBuffer varWkflName = new StringBuffer();
	  StringBuffer varWkflBPML = new StringBuffer();

	  // Only the workflow name held in varWkflName after this call is passed on to the "load"
	  // action.
	  myComMethods.readFromApplet(request, varWkflName, varWkflBPML);
	  //Load the Workflow on the server Side
	  myComMethods.callBeanForActionWithObject( request, response, "load", varWkflName.toString());

  }

  public void destroy() {
  }
}
