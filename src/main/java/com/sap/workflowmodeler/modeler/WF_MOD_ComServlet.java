/*
 * Shared client-server layer for the modeler servlets: it reads what the client sends in the HTTP
 * request body, either as text lines or as one serialized object, hands it to a WF_MOD_Workflow
 * bean, and writes the bean's answer back as a serialized object. callBeanForInit has to run first
 * for a client, because it creates the bean and stores it in the HTTP session under
 * "workflowBEAN". callBeanForActionWithObject looks the bean up there for each later action, and
 * callBeanForClose invalidates the session and removes the bean. A request that arrives with a
 * brand-new session gets a SESSION_OBSOLETE reply instead of a bean call. All logging goes through
 * WF_TRACE, which uses static logging state shared by every instance.
 */
package com.sap.workflowmodeler.modeler;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.beans.Beans;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Methods used by different servlets to realise client-server communication.
 */
public class WF_MOD_ComServlet
{
  // -------------------------------------------------------------------------
  //                              Variables for logging
  // -------------------------------------------------------------------------
  private static String			   className;									//                                  class Name for logging
  /**
   * Set lazily by WF_TRACE on its first call and then shared by every instance, because it is
   * static.
   */
  private static Location     myLocation;										//                                  location   for logging
  private static String 	    appCategoryName = "/Application/WorkflowModeler";
  /**
   * Created when the class loads; WF_TRACE sends only ERROR-level messages to this category,
   * together with the location.
   */
  private static Category	    appCategory = Category.getCategory(appCategoryName);
  
  // -------------------------------------------------------------------------
  //                              Definition for special codes
  // -------------------------------------------------------------------------
  private final static String         USER_CREATED = "USER_CREATED";
 
  // -------------------------------------------------------------------------
  //                              General Information Constants
  // -------------------------------------------------------------------------
  private final static String		    CONTENT_TYPE = "text/html";             //                                  Communication type
  /**
   * The result code written into the SESSION_OBSOLETE reply is RETURNCODE_FALSE.
   */
  private final static String         RETURNCODE_TRUE           = "TRUE";
  private final static String         RETURNCODE_FALSE          = "FALSE";
  /**
   * These four strings select the branch taken in WF_TRACE; any other level string is ignored
   * there.
   */
  private final static String         TRACE_INFO                = "INFO";
  private final static String         TRACE_ERROR               = "ERROR";
  private final static String         TRACE_START               = "START";
  private final static String         TRACE_END                 = "END";
  
  // -------------------------------------------------------------------------
  //                        Workflow system information
  // -------------------------------------------------------------------------
  private static String             sWorkflowSystemFile     = "com.sap.workflowmodeler.modeler.resources.WF_MOD_System";
  
   
	/**
   * Called when user open/connect to the system
   * Creates a Bean from the object, stores it in sessionBean
   * Sends loading information to the client using the outputstream
   * Input: 
   * 				1. request, the HTTP request sent, containing client information
   * 				2. response, the HTTP response send back to the client
   * 				3. inputFromApplet, Vector containing access information
   * Output:
   * 				void
	 */
	public void callBeanForInit( HttpServletRequest	req,
		 			                   HttpServletResponse	resp,
                             Vector inputFromApplet
                           )
		throws IOException
	{ 
    // The session must exist before any action call, because callBeanForActionWithObject reads the
    // bean stored here and answers SESSION_OBSOLETE when the session is new.
    WF_TRACE(TRACE_START,"callBeanForInit", "");
    
    resp.setContentType(CONTENT_TYPE);
    OutputStream out      = resp.getOutputStream();
    // ObjectOutputStream writes its stream header as soon as it is constructed, so the client
    // receives at least that header even if everything in the try block fails.
    ObjectOutputStream objStream = new ObjectOutputStream(out);
    
    try
    {	
      WF_TRACE(TRACE_INFO,"callBeanForInit", "Instanciate the session bean");
      // Creates the bean by class name through this class's loader instead of with new.
      WF_MOD_Workflow wkfl = (WF_MOD_Workflow) Beans.instantiate(this.getClass().getClassLoader(), 
                                                                "com.sap.workflowmodeler.modeler.WF_MOD_Workflow");
      HttpSession session = req.getSession(true);
      // Other calls look the bean up under this attribute name, so the name has to stay identical
      // in callBeanForActionWithObject and callBeanForClose.
      session.setAttribute("workflowBEAN", wkfl);
      // For information purpose, display the component information
      displayComponentInformation();
      String		            sStatusReturned		  = "";
      WF_MOD_LoadInfo				myLoadingObject		  = null;
      
      // The access data is the Vector of trimmed lines that readFromAppletAccessData collected
      // from the request body.
      sStatusReturned = wkfl.establishConnection(inputFromApplet);

      // Only the USER_CREATED status takes the loading data from the bean; every other status is
      // turned into a fresh WF_MOD_LoadInfo that carries the error.
      if( sStatusReturned.equals(USER_CREATED) == true )
      {
        myLoadingObject = wkfl.getLoadingInfo();
        myLoadingObject.setresultOnAction("Workflow Info Loaded");
      }
      else
      {
        // If the workflow cannot be loaded, the sStatusReturned variable
        // contains also the error message associated.
        // The format is the following one: RC:Error Message
        // The error message can be null, when the RC is enough to construct the adequate message.
        myLoadingObject     = new WF_MOD_LoadInfo();
        
        int		                fromIndex	= 0;
       	// Splits on the first colon only. For example, "E1:bad login" gives result "E1" and help
       	// "bad login", "A:b:c" gives "A" and "b:c", and a status with no colon becomes the result
       	// as a whole, with no help text set.
       	fromIndex = sStatusReturned.indexOf(":");
        if( fromIndex != -1 )
        {
          myLoadingObject.setresultOnAction(sStatusReturned.substring(0, fromIndex));
          myLoadingObject.setHelpInfo(sStatusReturned.substring(fromIndex+1, sStatusReturned.length()));
        }
        else
        {
          myLoadingObject.setresultOnAction(sStatusReturned);
        }
        WF_TRACE(TRACE_ERROR,"callBeanForInit", "Return object : " + myLoadingObject.toString());
        WF_TRACE(TRACE_ERROR,"callBeanForInit", "Return resultOnAction : " + myLoadingObject.getresultOnAction());
        WF_TRACE(TRACE_ERROR,"callBeanForInit", "Return helpInfo : " + myLoadingObject.getHelpInfo());
      }
      // The single object the client reads back is either the bean's loading info or the error
      // object built above; closing the stream also ends the response body.
      objStream.writeObject(myLoadingObject);
      objStream.flush();
      objStream.close();
    }
    catch(Exception ex)
    {
      // Exceptions are only logged, so the client may receive just the stream header with no
      // object after it.
      WF_TRACE(TRACE_ERROR,"callBeanForInit", "Caught an exception: " + ex.getMessage());
    }
    WF_TRACE(TRACE_END,"callBeanForInit", "");
	}  
 
  
  /** 
  * Method used to perform an action over the workflow (Check/Activate/Save/Load/Delete)
  * Send back the information retrieved by the bean API to the client using the outputstream.
  * Input: 
	* 				1. request, the HTTP request sent, containing client information
	* 				2. response, the HTTP response send back to the client
  * 				3. sActionName, the name of the action to be perfomed
  * 				4. oObjFromTheApplet, The object sent by the client

  * Output:
  * 				void
  */
  public void callBeanForActionWithObject(  HttpServletRequest	req,
                                            HttpServletResponse	resp,
                                            String sActionName,
                                            Object oObjFromTheApplet
                                        )
		throws IOException
	{
    // The action name picks what is called on the session bean. "getlist" dispatches again on a
    // method name inside the payload, and the other names map directly to one bean call each.
    WF_TRACE(TRACE_START,"callBeanForActionWithObject", "");
    WF_TRACE(TRACE_INFO,"callBeanForActionWithObject", "Action Name = " + sActionName);

    resp.setContentType(CONTENT_TYPE);
    
    OutputStream          out       = resp.getOutputStream();
    // As in callBeanForInit, the stream header is sent at this point, before the session check or
    // any bean call.
    ObjectOutputStream    objStream = new ObjectOutputStream(out);
    
    try
    {
      // getSession(true) creates a session when the request has none. A new session therefore
      // means callBeanForInit never stored a bean for this client.
      HttpSession session = req.getSession(true);
      WF_MOD_WorkflowInfo     returnWorkflowObject;
      if (!session.isNew())
      {
        WF_MOD_Workflow wkfl = (WF_MOD_Workflow) session.getAttribute("workflowBEAN");
        
        // For "getlist" the payload must be a Vector whose element 0 is the sub-method name. The
        // later elements are the arguments, and their positions depend on the sub-method.
        if( sActionName.equals("getlist")==true )
        {
          String        sMethodName     = new String((String)((Vector)oObjFromTheApplet).get(0));
          WF_TRACE(TRACE_INFO,"callBeanForActionWithObject", "Method Name = " + sMethodName);
          if( sMethodName.equals("getAttributesList") == true )
          {
            // This sub-method receives the whole Vector, including the method name in element 0.
            objStream.writeObject(wkfl.getAttributeList((Vector)oObjFromTheApplet));
          }
          else
          {
            if( sMethodName.equals("getEventList") == true )
            {
              WF_TRACE(TRACE_INFO,"callBeanForActionWithObject", "Event Level ID = " + (String)((Vector)oObjFromTheApplet).get(1));
              objStream.writeObject(wkfl.getEventList((String)((Vector)oObjFromTheApplet).get(1)));
            }
            else
            {
              if( sMethodName.equals("getOrganizationList") == true ) 
              {
                WF_TRACE(TRACE_INFO,"callBeanForActionWithObject", "Block ID = " + (String)((Vector)oObjFromTheApplet).get(1));
                WF_TRACE(TRACE_INFO,"callBeanForActionWithObject", "Org Type = " + (String)((Vector)oObjFromTheApplet).get(2));
                // Element 1 goes through toString before it becomes an Integer, so either an
                // Integer or a numeric String works. A non-numeric value throws
                // NumberFormatException, which the catch below only logs.
                objStream.writeObject(wkfl.getOrgList(new Integer(((Vector)oObjFromTheApplet).get(1).toString()), (String)((Vector)oObjFromTheApplet).get(2)));
              }
              else
              {
                if( sMethodName.equals("getPossibleValuesList") == true )
                {
                  WF_TRACE(TRACE_INFO,"callBeanForActionWithObject", "Block ID = " + (String)((Vector)oObjFromTheApplet).get(1));
                  WF_TRACE(TRACE_INFO,"callBeanForActionWithObject", "Obj Type = " + (String)((Vector)oObjFromTheApplet).get(2));
                  // Takes the same argument layout as getOrganizationList: element 1 is a numeric
                  // block ID and element 2 a type string.
                  objStream.writeObject(wkfl.getPossibleValues(new Integer(((Vector)oObjFromTheApplet).get(1).toString()), (String)((Vector)oObjFromTheApplet).get(2)));
                }
                else
                {
                  if( sMethodName.equals("searchForNameInList") == true )
                  {
                    WF_TRACE(TRACE_INFO,"callBeanForActionWithObject", "Obj Type = " + (String)((Vector)oObjFromTheApplet).get(1));
                    WF_TRACE(TRACE_INFO,"callBeanForActionWithObject", "NameToSearch = " + (String)((Vector)oObjFromTheApplet).get(2));
                    // Element 1 is the object type and element 2 the name to search for, passed in
                    // that order.
                    objStream.writeObject(wkfl.searchForName((String)((Vector)oObjFromTheApplet).get(1), (String)((Vector)oObjFromTheApplet).get(2)));
                  }
                  else
                  {
                    if( sMethodName.equals("createDirectory") == true )
                    {
                      // The directory and workflow management sub-methods from here through
                      // unPublishWorkflow all receive the full Vector unchanged.
                      objStream.writeObject(wkfl.createDirectory((Vector)oObjFromTheApplet));
                    }
                    else
                    {
                      if( sMethodName.equals("moveToDirectory") == true )
                      {
                        objStream.writeObject(wkfl.moveToDirectory((Vector)oObjFromTheApplet));
                      }
                      else
                      {
                        if( sMethodName.equals("deleteDirectory") == true )
                        {
                          objStream.writeObject(wkfl.deleteDirectory((Vector)oObjFromTheApplet));
                        }
                        else
                        {
                          if( sMethodName.equals("renameDirectory") == true )
                          {
                            objStream.writeObject(wkfl.renameDirectory((Vector)oObjFromTheApplet));
                          }
                          else
                          {
                            if( sMethodName.equals("renameWorkflow") == true )
                            {
                              objStream.writeObject(wkfl.renameWorkflow((Vector)oObjFromTheApplet));
                            }
                            else
                            {
                              if( sMethodName.equals("publishWorkflow") == true )
                              {
                                objStream.writeObject(wkfl.publishWorkflow((Vector)oObjFromTheApplet));
                              }
                              else
                              {
                                if( sMethodName.equals("unPublishWorkflow") == true )
                                {
                                  objStream.writeObject(wkfl.unPublishWorkflow((Vector)oObjFromTheApplet));
                                }
                                else
                                {
                                  if( sMethodName.equals("isWorkflowActive") == true )
                                  {
                                    // Only element 1 is passed here, cast to String.
                                    objStream.writeObject(wkfl.isWorkflowActive((String)((Vector)oObjFromTheApplet).get(1)));
                                  }
                                  else
                                  {
                                    if( sMethodName.equals("getComponentList") == true )
                                    {
                                      WF_TRACE(TRACE_INFO,"callBeanForActionWithObject", "Component Name = " + (String)((Vector)oObjFromTheApplet).get(1));
                                      objStream.writeObject(wkfl.getComponentList((String)((Vector)oObjFromTheApplet).get(1)));
                                    }
                                    else
                                    {
                                      if( sMethodName.equals("getCSSDescriptor") == true )
                                      {
                                        // The CSS builder is created for each call from the login
                                        // data held by the session bean. It also receives the
                                        // request together with element 1.
                                        WF_MOD_BuildCssFile buildCssFile = new WF_MOD_BuildCssFile( wkfl.getLoginData() );
                                        objStream.writeObject(buildCssFile.getCssFile(req, (String)((Vector)oObjFromTheApplet).get(1)));
                                      }
                                      else
                                      {
                                        if( sMethodName.equals("getComplexType") == true )
                                        {
                                          WF_TRACE(TRACE_INFO,"callBeanForActionWithObject", "Complex Type = " + (String)((Vector)oObjFromTheApplet).get(1));
                                          // Only element 1 is traced, but both element 1 and
                                          // element 2 are passed on.
                                          objStream.writeObject(wkfl.getComplexType((String)((Vector)oObjFromTheApplet).get(1), (String)((Vector)oObjFromTheApplet).get(2)));
                                        }
                                        else
                                        {
                                          // An unknown sub-method writes no object, so the client
                                          // receives only the stream header.
                                          WF_TRACE(TRACE_INFO,"callBeanForActionWithObject", "Called by the Servlet GETLIST but method name is not known: " + sMethodName);
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        else
        {
          // Outside "getlist", the payload is a plain String for close, load and delete, and a
          // WF_MOD_WorkflowInfo for save, check and activate. A cast that does not match throws
          // and is only logged.
          if( sActionName.equals("close")==true )
          {
            // The close result is written directly here and skips the shared write below.
            objStream.writeObject(wkfl.closeWorkflow((String)oObjFromTheApplet));
          }
          else
          {
            if( sActionName.equals("save")==true )
            {
              returnWorkflowObject = wkfl.saveWorkflow((WF_MOD_WorkflowInfo)oObjFromTheApplet);
            }
            else
            {
              if( sActionName.equals("load")==true )
              {
                returnWorkflowObject = wkfl.loadWorkflow((String)oObjFromTheApplet);
              }
              else
              {
                if( sActionName.equals("delete")==true )
                {
                  returnWorkflowObject = wkfl.deleteWorkflow((String)oObjFromTheApplet);
                }
                else
                {
                  if( sActionName.equals("check")==true )
                  {
                    returnWorkflowObject = wkfl.checkWorkflow((WF_MOD_WorkflowInfo)oObjFromTheApplet);
                  }
                  else
                  {
                    if( sActionName.equals("activate")==true )
                    {
                      returnWorkflowObject = wkfl.activateWorkflow((WF_MOD_WorkflowInfo)oObjFromTheApplet);
                    }
                    else
                    {
                      // An unrecognised action name still produces an empty WF_MOD_WorkflowInfo,
                      // so the write below always has an object to send.
                      returnWorkflowObject = new WF_MOD_WorkflowInfo();
                    }
                  }
                }
              } // end of 'if load'
            } // end of 'if save'
            // Only reached for the save, load, delete, check, activate and unknown-action
            // branches, each of which assigns returnWorkflowObject above.
            objStream.writeObject(returnWorkflowObject);
          }
        }
      }
      else
      {
        // Without an earlier init call there is no bean to use. The client gets a WorkflowInfo
        // with result FALSE and one message, "SESSION_OBSOLETE", that it can recognise.
        returnWorkflowObject = new WF_MOD_WorkflowInfo();
        returnWorkflowObject.setresultOnAction(RETURNCODE_FALSE);
        java.util.Vector vMessageVector = new java.util.Vector();
        vMessageVector.addElement("SESSION_OBSOLETE");
          returnWorkflowObject.setwkflMessages(vMessageVector);
          objStream.writeObject(returnWorkflowObject);
        }

        // These calls only run when nothing above threw, so after an exception the stream is left
        // for the container to close.
        objStream.flush();
        objStream.close();
      }
      catch (Exception ex)
      {
        // The exception is only logged and not rethrown, so the servlet caller sees a normal
        // return.
        WF_TRACE(TRACE_ERROR,"callBeanForActionWithObject", "Caught an exception: " + ex.getMessage());
    }
    WF_TRACE(TRACE_END,"callBeanForActionWithObject", "");
	}


	/**
   * Reads the workflow name and the rest of the stream sent by the applet
   * Input: 
	 * 				1. request, the HTTP request sent, containing workflow object data information
	 * 				2. varWkflName, receives the workflow name (first line)
	 * 				3. varWkflBPML, receives the remaining lines
   * Output:
   * 				true if the data has been read successfully, false otherwise
	 */
	public boolean readFromApplet(HttpServletRequest	req,
		                            StringBuffer varWkflName,
                                StringBuffer varWkflBPML
                                )
		throws IOException
	{ 
    // The name traced here is the buffer's content on entry, because it is only refilled further
    // down.
    WF_TRACE(TRACE_START,"readFromApplet", "");
    WF_TRACE(TRACE_INFO,"readFromApplet", "Workflow Name = " + varWkflName);
    
    BufferedReader        fromApplet;
    boolean               retCode     = false;
    try
    {
      fromApplet = req.getReader();
      String s;
      //
      // Read workflow name
      //
      varWkflName.delete(0,varWkflName.length());
      // The first line becomes the name, replacing whatever the buffer held. On an empty body
      // readLine returns null, toString throws NullPointerException, and the method returns false.
      varWkflName.append(fromApplet.readLine().toString());
      //
      // Read the rest of the stream (which is the object)
      //
      while ( ( s = fromApplet.readLine()) != null )
      {
        // Lines are joined with newlines and no newline follows the last one, so "a" and "b"
        // become "a\nb". If the buffer is already non-empty on entry, a newline also goes before
        // the first appended line.
        if (varWkflBPML.length() > 0) varWkflBPML.append('\n');
        varWkflBPML.append(s);
      }
      fromApplet.close();
      // Only set once the whole stream has been read and closed; any exception leaves it false,
      // with the buffers partly filled.
      retCode = true;
    }
    catch(Exception ex)
    {
    }
    WF_TRACE(TRACE_END,"readFromApplet", "");
    return retCode;
	}
  

	 /**
    * Called when user performs check action
    * Input: 
  	 * 				1. request, the HTTP request sent, containing workflow object data information
    * Output:
    * 				the workflow object read, null if it could not be read
  	 */
  	public WF_MOD_WorkflowInfo readFromAppletWithObject(HttpServletRequest	req)
  		throws IOException
  	{ 
      // The body must be one serialized WF_MOD_WorkflowInfo, as sent for actions such as check.
      WF_TRACE(TRACE_START,"readFromAppletWithObject", "");
      
      try
      {
        InputStream     in  = req.getInputStream();
        ObjectInputStream inStream = new ObjectInputStream(in);
        // Only the workflow object and the Vectors of Strings it holds are read
        inStream.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
          "com.sap.workflowmodeler.modeler.WF_MOD_WorkflowInfo;java.util.Vector;java.lang.Object;!*"));
        // The filter accepts only the listed classes, and "!*" rejects every other class with an
        // InvalidClassException. That exception, a wrong root type or any other failure ends in
        // the catch below and returns null.
        WF_MOD_WorkflowInfo           workflowObject = (WF_MOD_WorkflowInfo)inStream.readObject();
        in.close();
      
        // The END trace is written only on success; the null path returns without it.
        WF_TRACE(TRACE_END,"readFromAppletWithObject", "");
      
        return workflowObject;
      }
      catch(Exception ex)
      {
        return null;
      }
  	}
    
    
    /**
	 * Called when the system is initialising.
   * Read the access data sent from the applet, line by line
   * Input: 
	 * 				1. request The http request.
   * 				2. inputFromApplet Vector receiving the access information
   * Output:
	 * 				true if the object has been read successfully, false otherwise
	 */
	public boolean readFromAppletAccessData(
        HttpServletRequest	req,
        Vector inputFromApplet
        )
		throws IOException
	{ 
    // The Vector is filled in place and then passed to callBeanForInit, so line order in the body
    // is the order of the access values.
    boolean               retCode     = false;
    WF_TRACE(TRACE_START,"readFromAppletAccessData", "");
    
    try
    {
      BufferedReader fromApplet = req.getReader();
      String line;
      while ( ( line = fromApplet.readLine()) != null )
      {
        // Each line is trimmed, and empty lines are kept as empty strings, so positions in the
        // Vector stay aligned with body lines.
        line = line.trim();
        inputFromApplet.add(line);
      }
      fromApplet.close();
      // False means the reader failed; lines already read stay in the Vector.
      retCode = true;
    }
    catch(Exception ex)
    {
    }

    WF_TRACE(TRACE_END,"readFromAppletAccessData", "");
    return retCode;
	}

  
  /**
	 * Clean up resources
	 */
	public void destroy() 
  {
	}	
  
  
  /**
	 * Called when user performs logout action
   * Destroys EJB
   * Input: 
	 * 				1. request, the HTTP request sent, containing client information
	 * 				2. response, the HTTP response send back to the client
   * Output:
   * 				void
	 */
	public void callBeanForClose(
		HttpServletRequest	req,
		HttpServletResponse	resp)
		throws IOException
	{
    // Unlike the other bean calls, this method has no try block, so exceptions from invalidate or
    // ejbRemove reach the caller.
    WF_TRACE(TRACE_START,"callBeanForClose", "");

    resp.setContentType(CONTENT_TYPE);
    OutputStream out = resp.getOutputStream();
    // The response carries only the stream header and never an object, so the client gets no
    // result value for logout.
    ObjectOutputStream objStream = new ObjectOutputStream(out);

    HttpSession session = req.getSession(true);
    // A new session has no stored bean, so nothing is removed or invalidated in that case.
    if (!session.isNew())
    {
      WF_MOD_Workflow wkfl = (WF_MOD_Workflow) session.getAttribute("workflowBEAN");
      // The bean reference is taken from the session before invalidate, because attributes can no
      // longer be read once the session is invalidated.
      session.invalidate();
      if (wkfl != null)
        wkfl.ejbRemove();
    }
    // Flushing sends the header already written by the constructor; this is the whole response
    // body.
    objStream.flush();
    objStream.close();

    WF_TRACE(TRACE_END,"callBeanForClose", "");
	}
  
  
  /**
   * This method is used as a wrapper to the logging information
   * Input: 
	 * 				1. sLevel, the level of the message to be displayed (info, error, debug ...)
	 * 				2. sMethod, the method where the message is displayed
	 * 				3. sText, the text message
   */
  private void WF_TRACE(String sLevel, String sMethod, String sText)
  {
    // The first call on any instance sets the shared static location from the runtime class name.
    // Later calls reuse it, even from other instances.
    if( myLocation == null )
    {
      className = this.getClass().getName();
      myLocation = Location.getLocation(className);
    }

    // Levels are matched as exact strings, START, INFO, ERROR or END. Any other value writes
    // nothing.
    if( sLevel.equals(TRACE_START) == true )
    {
      // START and END log only method entry and exit, so sText is ignored for them.
      myLocation.entering(sMethod);
    }
    else
    {
      if( sLevel.equals(TRACE_INFO) == true )
      {
        myLocation.infoT(sText);
      }
      else
      {
        if( sLevel.equals(TRACE_ERROR) == true )
        {
          // Errors go to the application category with the location attached, while INFO goes only
          // to the location trace.
          appCategory.errorT(myLocation, sText);
        }
        else
        {
          if( sLevel.equals(TRACE_END) == true )
          {
            myLocation.exiting();
          }
        }
      }
    }
  }
  /**
   * This method is used to get information about the workflow modeler
   */
  public void displayComponentInformation()
  {
    // Called from callBeanForInit to log build details from a resource bundle. A failure here
    // never stops initialisation, because the exception is caught.
    WF_TRACE(TRACE_START, "displayComponentInformation", "");
    try
    {
      // The bundle is looked up by base name through the standard ResourceBundle search. If the
      // bundle or any of the keys below is missing, MissingResourceException is thrown.
      ResourceBundle systemBundle = ResourceBundle.getBundle(sWorkflowSystemFile);
      
      WF_TRACE(TRACE_INFO,"displayComponentInformation" ,"Component Information");
      
      // Each value is trimmed before logging. Lines logged before a missing key stay in the trace,
      // and the remaining lines are skipped.
      WF_TRACE(TRACE_INFO,"displayComponentInformation" ,"  . Name: "         + systemBundle.getString("MODELER_COMPONENT_NAME").trim());
      WF_TRACE(TRACE_INFO,"displayComponentInformation" ,"  . Version: "      + systemBundle.getString("MODELER_COMPONENT_VERSION").trim());
      WF_TRACE(TRACE_INFO,"displayComponentInformation" ,"  . Product: "      + systemBundle.getString("MODELER_DELIVERY_VERSION").trim());
      WF_TRACE(TRACE_INFO,"displayComponentInformation" ,"  . Service Pack: " + systemBundle.getString("MODELER_DELIVERY_SERVICEPACK").trim());
      WF_TRACE(TRACE_INFO,"displayComponentInformation" ,"  . Build Time: "   + systemBundle.getString("MODELER_BUILDTIMESTAMP").trim());
      WF_TRACE(TRACE_INFO,"displayComponentInformation" ,"  . Branch: "       + systemBundle.getString("MODELER_BRANCH").trim());
    }
    catch (MissingResourceException ex)
    {
      // The error trace gives no detail about the missing item; the stack trace printed after it
      // names the bundle or key.
      WF_TRACE(TRACE_ERROR,"displayComponentInformation", "System resource missing");
      ex.printStackTrace();
    }
    WF_TRACE(TRACE_END, "displayComponentInformation", "");
  }
}
