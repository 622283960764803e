package com.sap.workflowmodeler.modeler;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet for the activate action.
 * HTTP supported methods: POST
 */

public class WF_MOD_ActivateWkfl extends HttpServlet
{
	private WF_MOD_ComServlet	myComMethods;
  
  /** 
	 * Initialise servlet with client-server communication methods
	 */
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		myComMethods = new WF_MOD_ComServlet();  
	}

	/**
   * GET method not supported by this servlet
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    response.setContentType("text/plain");
    
    PrintWriter out = response.getWriter();
    
    out.println("Error: this servlet does not support the GET method!");
    
    out.close();
  }
  
  
	/**
	 * Called when user performs activate action.
   * Read object sent from the applet and make client-server call.
	 */
	public void doPost(
		HttpServletRequest	request,
		HttpServletResponse	response)
		throws ServletException, IOException
	{
    // 1. Read object sent from client
    WF_MOD_WorkflowInfo		workflowObject;		// Object for the valid elements defined in workflow
    
    workflowObject = myComMethods.readFromAppletWithObject(request);    
		// 2. Call Workflow Bean (client-server call)
    myComMethods.callBeanForActionWithObject(request, response, "activate", workflowObject);
	}


  /** 
	 * Clean up resources
	 */
	public void destroy() {
	}	
}
