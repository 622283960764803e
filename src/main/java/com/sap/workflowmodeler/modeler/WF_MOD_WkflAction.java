package com.sap.workflowmodeler.modeler;

import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.util.Vector;

/**
 * <p><b><font color="#800000" size="3">
 *          Workflow Action Class WkflAction
 * </font></b></p>
 *
 */

public final class WF_MOD_WkflAction extends WF_MOD_WkflGlobal
{
  // Trace
  private static Location myLocation;
  private static final boolean ACTION_ON = true;

  // Conditions
  private static final String BPML_BEGIN_CONDITION = "<condition>";
  private static final String BPML_END_CONDITION = "</condition>";
 
  /**
   * The client and the repository are replaced together whenever a method finds the connection
   * dead and a restart succeeds. The two must always come from the same restart vector.
   */
  private JCO.Client jcoC_ActionClient = null;
  private IRepository iActionRepository = null;
  

  /**
   * These four fields are shared by every method, and the nested helpers (checkinWorkflow,
   * lockWorkflow, getFunctionMessages and the rest) overwrite or read them. Read each result out
   * before calling another helper, because the next call replaces the function, both parameter
   * lists and the message table.
   */
  private JCO.Function 		jcoF_function = null;//Action function
  private JCO.ParameterList jcoPL_import = null;//import parameters
  private JCO.ParameterList jcoPL_export = null;//export parameters
  private JCO.Table 		jcoT_table = null;//table

  /**
   * This holds the IDs checked out through this object: IDs are added on checkout and removed on
   * check-in or close.
   */
  private Vector vCheckedOutList = new Vector();

  private WF_MOD_WkflCommon oWkflCommon = null;        // Reference to common object

  /**
   * Constructor: Creating an object of the class WkflAction
   * 
   * @param    oCommon       WkflCommon : Contains general informations
   */

  public WF_MOD_WkflAction (WF_MOD_WkflCommon oCommon)
  {
	  //Set Trace Location
	  myLocation = Location.getLocation(this.getClass().getName());
	  
	  //Initialize Trace
	  WF_TRACE (myLocation, "START", "WF_MOD_WkflAction", "");
	  
	// myLocation is static and is set again by every instance, always to this class's name.
	try
	{
		    
		  //Keep a pointer on the common object
		  oWkflCommon = oCommon;
	      // Get jco parameters from Rep Adapter.
	      Vector vJcoParam = oWkflCommon.oWkflJcoConnection.getJcoConnectInfoAll();
	      // Element 0 is the client and element 1 its repository. If this fails, both fields stay
	      // null, and later methods hit a NullPointerException inside their try blocks.
	      jcoC_ActionClient = (JCO.Client) vJcoParam.elementAt(0);
	      iActionRepository = (IRepository) vJcoParam.elementAt(1);
	}
        catch (Exception ex)
        {
        	WF_TRACE (myLocation, "ERROR", "WF_MOD_WkflAction", "Caught an exception: "+ex.getMessage());
        }
	WF_TRACE (myLocation, "END", "WF_MOD_WkflAction", "");
  }

/**
   * This method loads a workflow from the R/3 Server.
   * 
   * @param    sWorkflowID      The name of the workflow to be loaded,
   *                            Workflow-ID : 06000003, with ":OUT" appended to check it out
   * 
   * @return   WF_MOD_WorkflowInfo  This structure returns define the workflow has loaded
   */

  public WF_MOD_WorkflowInfo loadWorkflow (String sWorkflowID)
  {
	  // The suffix decides the mode. "ID:OUT" checks the workflow out after the transport-lock
	  // test, and a plain ID only views it. After a successful load, the dummy conditions are
	  // removed and the action, version and recently-used data are added.
	  WF_TRACE (myLocation, "START", "loadWorkflow", "");
	  WF_TRACE (myLocation, "INFO", "loadWorkflow", "Load Workflow "+sWorkflowID);

		WF_MOD_WorkflowInfo returnWorkflowInfo = new WF_MOD_WorkflowInfo();
	    // The endsWith test is case-sensitive. Any ID without exactly ":OUT" at the end is only
	    // viewed.
	    boolean bCheckOutWorkflow = sWorkflowID.endsWith(":OUT");

	  try
	  {
		      if (bCheckOutWorkflow)
		      {
					//Before any checkout, make sure that the workflow is not in the transport 
					//otherwise an error message will occur.
					//Check for the lock via request (transport)
					String sRequestNumber =  new String( getLockTransportRequest(sWorkflowID.substring (0, sWorkflowID.indexOf (":"))));
					
					//the workflow is already in a transport request => make an error message
					if (sRequestNumber.length() != 0) {
						// A non-empty request means the workflow sits in a transport. No checkout
						// is attempted, and the request number is returned both as
						// wkflTransportRequest and as the only message.
						returnWorkflowInfo.setresultOnAction("WORKFLOW_TRANSPORT_LOCKED");
						returnWorkflowInfo.setwkflTransportRequest(sRequestNumber);
						
						Vector vMessages = new Vector();
		      			vMessages.addElement(sRequestNumber);
		  			returnWorkflowInfo.setwkflMessages(vMessages);
					}
					else {
						// The ID is cut at the first ":", so "06000003:OUT" is checked out as
						// "06000003".
						returnWorkflowInfo = checkoutWorkflow (sWorkflowID.substring (0, sWorkflowID.indexOf (":")));
					}
		      }
		      else
		      {
		          returnWorkflowInfo = viewWorkflow (sWorkflowID);
		      }

	      //Format, condition... the BPML according to the applet standards
	      if (returnWorkflowInfo.getresultOnAction() == "TRUE")
	      {
    	      // Only a TRUE result from the checkout or the view gets the dummy conditions removed
    	      // and the version, action and recently-used data added.
    	      String bpmlBuffer = new String (returnWorkflowInfo.getwkflBPML());
			      
	      	  //Remove tricky condition
	      	  WF_TRACE (myLocation, "INFO", "loadWorkflow", "Bpml before: "+bpmlBuffer);
	      	  // Dummy conditions that were added on save or create are turned back into empty ones
	      	  // before the editor gets the BPML.
	      	  bpmlBuffer = replaceConditionInBPML (bpmlBuffer, "REMOVE_COND");
	      	  WF_TRACE (myLocation, "INFO", "loadWorkflow", "Bpml after: "+bpmlBuffer);
	      	  
	      	  returnWorkflowInfo.setwkflBPML (bpmlBuffer);

	          // Action data is only gathered when the tool runs with actions as trigger.
	          if (oWkflCommon.getTriggerAction())
	          {
	              //Get the actions information because they are needed before maintaining a workflow
	              Vector vActionInfo = new Vector (getWorkflowActionInfo (returnWorkflowInfo.getwkflID()));
		          Vector vActionTemp = new Vector ();
		          if (vActionInfo.size() != 0)
		          {
		              // getWorkflowActionInfo returns either three entries or none, so reading 0
		              // to 2 is safe once the size is non-zero.
		              vActionTemp.addElement(vActionInfo.elementAt (0));
		              vActionTemp.addElement(vActionInfo.elementAt (1));
		              vActionTemp.addElement(vActionInfo.elementAt (2));
		              // Index 3 is the request slot that maintainActionForWorkflow reads. It
		              // always starts empty here.
		              vActionTemp.addElement("");
		          }
		          returnWorkflowInfo.setActionInformation (vActionTemp);

		          if (returnWorkflowInfo.getActionInformation().isEmpty())
		          {
		              WF_TRACE (myLocation, "INFO", "loadWorkflow", "No action parameters found for "+returnWorkflowInfo.getwkflID());
		          }
		          else
		          {
		              WF_TRACE (myLocation, "INFO", "loadWorkflow", "Action parameters for "+
		    		 				   returnWorkflowInfo.getwkflID()+" "+
									   returnWorkflowInfo.getActionInformation().toString());
		          }
	          }//if (oWkflCommon.getTriggerAction())

	          //Get the workflow version to find out if the relevant workflow is active or not.
	    	      Vector vWorkflowVersions = new Vector (getWorkflowVersions (returnWorkflowInfo.getwkflID()));
		          boolean bFoundActiveVersion = false;
		          int iActiveVersion = -1;
		          if (!vWorkflowVersions.isEmpty())
		          {
		              WF_TRACE (myLocation, "INFO", "loadWorkflow", "Versions for "+returnWorkflowInfo.getwkflID()+": "+vWorkflowVersions.toString());
		              //Set index to 1 because the first element is the return-value
		              for (int i=1; i < vWorkflowVersions.size() && !bFoundActiveVersion; i++)
		              {
			
		            	  // A version carries ":ACTIVE" only when its ACTIVE column was "X"; the
		            	  // "> 0" test also requires a non-empty version text in front of the
		            	  // marker. iActiveVersion is an index into the whole vector, flag
		            	  // included: [true, "0000", "0001:ACTIVE"] gives 2.
		            	  if (vWorkflowVersions.elementAt(i).toString().indexOf(":ACTIVE") > 0)
		            	  {
		            		  bFoundActiveVersion = true;
		            		  iActiveVersion = i;
		            	  }
		              }
		          }
		          else
		          {
			  		  WF_TRACE (myLocation, "INFO", "loadWorkflow", "No versions found for this workflow");
		          }

		          // The count includes the Boolean at index 0, so two versions store 3.
		          // version_active stays -1 when no entry is marked active.
		          returnWorkflowInfo.setnumber_versions (vWorkflowVersions.size());
		          returnWorkflowInfo.setversion_active (iActiveVersion);
		          returnWorkflowInfo.setwkflActive (bFoundActiveVersion);

	          //Update the database for the most recently used Workflows
		          flagAnotherWkflAsMostRecentlyUsed (oWkflCommon.oWkflUser.getUser(),
		                 							 oWkflCommon.oWkflUser.getModelerVersion(),
								                     returnWorkflowInfo.getwkflID());
	      }//if (returnWorkflowInfo.getresultOnAction() == "TRUE")
	  }//try
	  catch (ArrayIndexOutOfBoundsException ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "loadWorkflow", ex.getMessage());
	  }
	  catch (JCO.AbapException ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "loadWorkflow", "Caught an ABAP exception: "+ex.getMessage());
	  }
	  catch (JCO.Exception ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "loadWorkflow", "Caught an JCO exception: "+ex.getMessage());
	  }
	  catch (Exception ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "loadWorkflow", "Caught an exception: "+ex.getMessage());
	  }
	  // After a caught exception, the returned info holds whatever was set before the failure.
	  // That is the blank object from the start when the failure came before the checkout or view
	  // returned.
	  WF_TRACE (myLocation, "INFO", "loadWorkflow", "Workflow loaded "+returnWorkflowInfo.toString());
	  WF_TRACE (myLocation, "END", "loadWorkflow", "");
	  return returnWorkflowInfo;
  }//loadWorkflow

  /**
   * This method activate a workflow from the R/3 Server.
   * 
   * @param    myWorkflowInfo         The workflow has included in the input of function
   * 							   returns workflow information such as the error messages
   * 
   * @return   WF_MOD_WorkflowInfo   This structure returns define the workflow has loaded
   */

  public WF_MOD_WorkflowInfo activateWorkflow (WF_MOD_WorkflowInfo myWorkflowInfo)
  {
	// Activation first checks the BPML in without adding dummy conditions and activates only after
	// a successful check-in. On a failed activation the workflow is locked again.
	WF_TRACE (myLocation, "START", "activateWorkflow", "");
	WF_TRACE (myLocation, "INFO", "activateWorkflow", "Start with "+myWorkflowInfo.toString());
	
	try
	{
		// Check if the connection is still available, reactivate it otherwise
	       if (!jcoC_ActionClient.isAlive())
	       {
				WF_TRACE (myLocation, "INFO", "activateWorkflow", "Connection is cut");
		   		// The same layout applies as in the constructor: element 0 is the client, element
		   		// 1 the repository. A null result keeps the dead client, so the server call below
		   		// fails into the catch blocks. Every method of this class repeats this reconnect
		   		// step before calling the server.
		   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
		   		
	       		if (vNewJCOConnection != null)
	       		{
	       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
	       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
	       			WF_TRACE (myLocation, "INFO", "activateWorkflow", "Connection was reactivated");
	       		}
			}
			else
			{
				WF_TRACE (myLocation, "INFO", "activateWorkflow", "Connection is established");						
			}
		   			      			
	      myWorkflowInfo = checkinWorkflow (myWorkflowInfo, false);//checkin without replacing empty conditions
	      
	      //Well did checkin work ? Then activate the workflow
	      if (myWorkflowInfo.getresultOnAction() == "TRUE")
	      {
		  		  
	          // The function is looked up only after a successful check-in. The process version is
	          // sent empty.
	          jcoF_function 	  = iActionRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix() + "ACTIVATE_PROCESS_DEF" ).getFunction ();
		  
		  	  //Test if the function is available on the server
		  	  if (jcoF_function != null)
	      	  	{
			     //Is a BAPI in the backend
		         jcoPL_import = jcoF_function.getImportParameterList();
		             jcoPL_import.setValue (myWorkflowInfo.getwkflID(), "IV_PROCESS_ID");
		             jcoPL_import.setValue ("", "IV_PROCESS_VERSION");
		             jcoPL_import.setValue (oWkflCommon.oWkflUser.getLanguage(), "IV_LANGUAGE");

		             // Only allow one call to the server for each connection
		             synchronized(jcoC_ActionClient)
		                {
		                  jcoC_ActionClient.execute (jcoF_function);
		                }
		             jcoPL_export = jcoF_function.getExportParameterList();
		             jcoT_table   = jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES");//BAPI Return table
		             
		             //Manage the messages that can be send to the Modeler so that it display them 
		             //to the user.
		             if (jcoT_table.getNumRows() > 0)
		             {
		               myWorkflowInfo.setwkflMessages (getFunctionMessages(jcoT_table));

		               //Add the messages in a global message trace
		               oWkflCommon.addToTrace ("ACTIVATE_PROCESS_DEF", jcoT_table);
		             }

		             // Only return code 0 counts as activated.
		             if (jcoPL_export.getField ("EV_RETCODE").getInt() == MOD_SUCCESS)
		             {
		            	 // Action maintenance runs only after a successful activation, and only
		            	 // when both getTriggerAction() and getActionCreatable() are true. Its
		            	 // failure is traced but does not change the result flag.
		            	 WF_TRACE (myLocation, "INFO", "activateWorkflow", "Activate worked for "+myWorkflowInfo.getwkflID());
						  
						//check if the maintenance of action is possible and if its the case proceed with this job
						if (oWkflCommon.getTriggerAction())
						{					
							// Create a new action based on information set by the user
		            		//on the ActionPanel
							  if (oWkflCommon.getActionCreatable())
							  {
									// Check if maintaining the action caused an error
									if (maintainActionForWorkflow(myWorkflowInfo))
									{
										WF_TRACE (myLocation, "INFO", "activateWorkflow", "Action was maintained successfully");
									}
									else
									{
										WF_TRACE (myLocation, "INFO", "activateWorkflow", "Error occured while maintaining the action");
									}
							  }
							  else
							  {
								  WF_TRACE (myLocation, "INFO", "activateWorkflow", "The work with actions is not possible");      
							  }
						}
						else {//if (oWkflCommon.getTriggerAction())
							WF_TRACE (myLocation, "INFO", "activateWorkflow", "Tool was started with a role that does not use actions as trigger");      
						}
								  
		             }
		             //Manage the fact that the activation failed. In this case, 
		             //the object must be locked again
		             else
		             {
		            	 // A failed activation sets the flag to FALSE even though the check-in
		            	 // succeeded, so callers cannot tell the two failures apart by the flag
		            	 // alone.
		            	 WF_TRACE (myLocation, "INFO", "activateWorkflow", "Activate failed for "+myWorkflowInfo.getwkflID());
		            	 
		            	 //in an error occurs at the activation most likely the check will also failed, therefore set a flag to inform 
		            	 //the caller
		            	 myWorkflowInfo.setresultOnAction ("FALSE");
		            	 // Check-in has already dropped the ID from vCheckedOutList and released
		            	 // it in the entity bean. Only the server lock is taken again here; the
		            	 // local list and the entity bean are left as check-in set them.
		            	 if (lockWorkflow(myWorkflowInfo.getwkflID()))
		            	 {
		            		 WF_TRACE (myLocation, "INFO", "activateWorkflow", myWorkflowInfo.getwkflID()+" was checked out again");
		            	 }
		            	 else
		            	 {
		            		 WF_TRACE (myLocation, "INFO", "activateWorkflow", myWorkflowInfo.getwkflID()+" could not checked out again");
		            	 }
		             }//else if (jcoPL_export.getField ("EV_RETCODE").getInt() == 0)		              
	      	  	}//if (jcoF_function != null)
		  	  	else//if (jcoF_function == null)
		  	  	{
					WF_TRACE (myLocation, "ERROR", "activateWorkflow", "Could not find the function to activate the workflow");
		  	  	}
	      }
	      else //if (myWorkflowInfo.getresultOnAction() == "TRUE")
	      {
	          WF_TRACE (myLocation, "INFO", "activateWorkflow", "Could not check in the workflow => therfore no activate possible");
	      }

	      	
		
    }//try 
    catch (JCO.AbapException ex)
    {
    	WF_TRACE (myLocation, "ERROR", "activateWorkflow", "Caught an ABAP exception: "+ex.getMessage());
    }
    catch (JCO.Exception ex)
    {
    	WF_TRACE (myLocation, "ERROR", "activateWorkflow", "Caught an JCO exception: "+ex.getMessage());
    }
    catch (Exception ex)
    {
    	WF_TRACE (myLocation, "ERROR", "activateWorkflow", "Caught an exception: "+ex.getMessage());
    }
	WF_TRACE (myLocation, "INFO", "activateWorkflow", "Leave with "+myWorkflowInfo.toString());
	WF_TRACE (myLocation, "END", "activateWorkflow", "");

    return myWorkflowInfo;
 } //activateWorkflow   


  /**
  * This method check a workflow from the R/3 Server.
  * 
  * @param    myWorkflowInfo         The workflow has included in the input of function
  * 							   returns workflow information such as the error messages
  * 
  * @return   WF_MOD_WorkflowInfo   This structure returns define the workflow has loaded
  */

 public WF_MOD_WorkflowInfo checkWorkflow (WF_MOD_WorkflowInfo myWorkflowInfo)
 {
	// The check also starts with a check-in without dummy conditions. The workflow is then locked
	// again whatever the check result, because it stays open in the editor.
	WF_TRACE (myLocation, "START", "checkWorkflow", "");
	WF_TRACE (myLocation, "INFO", "checkWorkflow", "Start with "+myWorkflowInfo.toString());
	
	try
	{
		// Check if the connection is still available, reactivate it otherwise
	        if (!jcoC_ActionClient.isAlive())
	        {
				WF_TRACE (myLocation, "INFO", "checkWorkflow", "Connection is cut");
		   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
		   		
	       		if (vNewJCOConnection != null)
	       		{
	       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
	       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
	       			WF_TRACE (myLocation, "INFO", "checkWorkflow", "Connection was reactivated");
	       		}
			}
			else
			{
				WF_TRACE (myLocation, "INFO", "checkWorkflow", "Connection is established");						
			}
		   			      			
	      myWorkflowInfo = checkinWorkflow (myWorkflowInfo, false);//checkin without replacing empty conditions
	      
	      //Well did checkin work ? Then check the workflow
	      if (myWorkflowInfo.getresultOnAction() == "TRUE")
	      {
	    	  jcoF_function = iActionRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix() + "CHECK_PROCESS_DEF" ).getFunction ();

		  	  //Check if the function was found
		  	  if (jcoF_function != null)
	      	  	{
			     //Is a BAPI in the backend
		         jcoPL_import = jcoF_function.getImportParameterList();
		             jcoPL_import.setValue (myWorkflowInfo.getwkflID(), "IV_PROCESS_ID");
		             jcoPL_import.setValue ("", "IV_PROCESS_VERSION");
		             jcoPL_import.setValue (oWkflCommon.oWkflUser.getLanguage(), "IV_LANGUAGE");

		             // Only allow one call to the server for each connection
		             synchronized(jcoC_ActionClient)
		                {
		                  jcoC_ActionClient.execute (jcoF_function);
		                }
		             jcoPL_export = jcoF_function.getExportParameterList();
		             jcoT_table   = jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES");
		             
		             //Manage the messages that can be send to the Modeler so that it display them 
		             //to the user.
		             if (jcoT_table.getNumRows() > 0)
		             {
		               myWorkflowInfo.setwkflMessages (getFunctionMessages(jcoT_table));
		               //Add the messages in a global message trace
		               oWkflCommon.addToTrace ("CHECK_PROCESS_DEF", jcoT_table);
		             }

		             //Checked OK ?
					if (jcoPL_export.getField ("EV_RETCODE").getInt() == MOD_SUCCESS)
					{
						// The check result replaces the TRUE left by the check-in. The messages
						// come from the check call, and they replace those from the check-in only
						// when the table has rows.
						myWorkflowInfo.setresultOnAction ("TRUE");
						WF_TRACE (myLocation, "INFO", "checkWorkflow", "Check worked for "+myWorkflowInfo.getwkflID());
					}	
					else
					{
						myWorkflowInfo.setresultOnAction ("FALSE");
						WF_TRACE (myLocation, "INFO", "checkWorkflow", "Check failed for "+myWorkflowInfo.getwkflID());
					}
					
					//The object must be locked again because on the GUI the workflow stays opened
					if (lockWorkflow(myWorkflowInfo.getwkflID()))
					{
					WF_TRACE (myLocation, "INFO", "checkWorkflow", myWorkflowInfo.getwkflID()+" was checked out again");
					}
					else
					{
					WF_TRACE (myLocation, "INFO", "checkWorkflow", myWorkflowInfo.getwkflID()+" could not checked out again");
					}
					      			
	      	  	} //end if jcoF_function != null
	      	  	else
	      	  	{
					WF_TRACE (myLocation, "ERROR", "checkWorkflow", "Could not find the function to check the workflow");
	      	  	}
				
	      }
	      else
	      {
	          WF_TRACE (myLocation, "INFO", "checkWorkflow", "Check in of workflow failed => check impossible" );
	      }
	    }
	    catch (JCO.AbapException ex)
	    {
			WF_TRACE (myLocation, "ERROR", "checkWorkflow", "Caught an ABAP exception: "+ex.getMessage());
	    }
	    catch (JCO.Exception ex)
	    {
			WF_TRACE (myLocation, "ERROR", "checkWorkflow", "Caught an JCO exception: "+ex.getMessage());
	    }
	    catch (Exception ex)
	    {
			WF_TRACE (myLocation, "ERROR", "checkWorkflow", "Caught an exception: "+ex.getMessage());
	    }
	    
		WF_TRACE (myLocation, "INFO", "checkWorkflow", "Leave with "+myWorkflowInfo.toString());
		WF_TRACE (myLocation, "END", "checkWorkflow", "");

		return myWorkflowInfo;	    
	} //checkWorkflow   

  /**
  * This method close a workflow from the R/3 Server.
  * The last version of the workflow is dequeued.
  * 
  * @param    sWorkflowID            The Workflow to close
  * 
  * @return   Vector				  First element indicates if operation was successful,
  * 							   following elements contain error messages
  */

 public Vector closeWorkflow (String sWorkflowID)
 {
	// The returned vector holds true alone on success, or false followed by the messages of the
	// step that failed.
	WF_TRACE (myLocation, "START", "closeWorkflow", "");
	WF_TRACE (myLocation, "INFO", "closeWorkflow", "Start with "+sWorkflowID);

	Vector vCloseWF = new Vector ();

	try
	{
	  //Look up the versions of the workflow, the last one is dequeued
		Vector vVersions = new Vector (getWorkflowVersions (sWorkflowID));
  
		// The cast unboxes element 0, the result flag from getWorkflowVersions. On failure, its
		// remaining elements are copied behind false.
		if (!(Boolean)vVersions.elementAt (0))
		{
			vCloseWF.add (new Boolean (false));
			for (int i=1; i < vVersions.size(); i++)
			{
				vCloseWF.add (vVersions.get (i));
			}
			WF_TRACE (myLocation, "ERROR", "closeWorkflow", "Error from getWorkflowVersions() : "+vCloseWF.toString());
		}
		else
		{
			// The last element is taken as the version to dequeue, without the ":ACTIVE" marker of
			// the active version. Versions are appended in table row order by getWorkflowVersions.
			String sWorkflowVersion = new String (vVersions.lastElement().toString().replace (":ACTIVE", ""));
    		
			Vector vDequeueWkfl = new Vector (dequeueWorkflow (sWorkflowID, sWorkflowVersion));
			if (!(Boolean)vDequeueWkfl.elementAt (0))
			{
				WF_TRACE (myLocation, "ERROR", "closeWorkflow", "Error occured while deblocking "+sWorkflowID);
				vCloseWF.add (new Boolean (false));
				for (int i=1; i < vDequeueWkfl.size(); i++)
				{
					vCloseWF.add (vDequeueWkfl.get (i));
				}
				WF_TRACE (myLocation, "ERROR", "closeWorkflow", "Error from dequeueWorkflow() : "+vCloseWF.toString());
			}
			else
			{
				vCloseWF.add (new Boolean (true));
				// Only after a successful dequeue is the ID dropped from the checked-out list and
				// released in the entity bean.
				WF_TRACE (myLocation, "INFO", "closeWorkflow", "Dequeued "+sWorkflowID+" properly");
					
				//Remove the Wkfl name from the list of checked out workflow
	    	    removeWorkflowFromCheckedOutList (sWorkflowID);
	    	    
	    	    //Unregister the dequeued object
	    	    oWkflCommon.oWkflJcoConnection.getEntityBean().releaseWkfl (oWkflCommon.oWkflUser.getUserConnectionData(), sWorkflowID);
			}//else
		}//else
	}//try
    catch (Exception ex)
    {
    		WF_TRACE (myLocation, "ERROR", "closeWorkflow", "Caught an exception: "+ex.getMessage());

    		// Any exception drops the messages gathered so far, and the caller sees only [false].
    		vCloseWF.clear();
    		vCloseWF.add (new Boolean (false));
    }
  
  	WF_TRACE (myLocation, "END", "closeWorkflow", "");
  
	return vCloseWF;
 }//closeWorkflow

  /**
  * This method delete a workflow from the R/3 Server.
  * 
  * @param    sWorkflowID            The Workflow to delete
  * 
  * @return   WF_MOD_WorkflowInfo    The result of the operation and the error messages
  */

 public WF_MOD_WorkflowInfo deleteWorkflow (String sWorkflowID)
 {
	// Return codes 0 and 2 both count as deleted. The assigned action is removed afterwards, and
	// its failure does not change the result flag.
	WF_TRACE (myLocation, "START", "deleteWorkflow", "");
	WF_TRACE (myLocation, "INFO", "deleteWorkflow", "Start with "+sWorkflowID);

	WF_MOD_WorkflowInfo returnWorkflowInfo = new WF_MOD_WorkflowInfo();

	try
	{
		//Check if the connection is still available, reactivate it otherwise
	        if (!jcoC_ActionClient.isAlive())
	        {
				WF_TRACE (myLocation, "INFO", "deleteWorkflow", "Connection is cut");
		   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
		   		
	       		if (vNewJCOConnection != null)
	       		{
	       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
	       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
	       			WF_TRACE (myLocation, "INFO", "deleteWorkflow", "Connection was reactivated");
	       		}
			}
			else
			{
				WF_TRACE (myLocation, "INFO", "deleteWorkflow", "Connection is established");						
			}
				      			
				returnWorkflowInfo.setwkflID (sWorkflowID);
			    // The action information is read before the remove call, and the action delete
			    // below uses these values.
			    returnWorkflowInfo.setActionInformation (getWorkflowActionInfo (returnWorkflowInfo.getwkflID()));

			    jcoF_function  = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix() + "REMOVE_PROCESS_DEF").getFunction();
			    if(jcoF_function!= null)
			    {
			    	jcoPL_import = jcoF_function.getImportParameterList();

			         // Set the values in the request parameter block
			        WF_TRACE (myLocation, "INFO", "deleteWorkflow", "delete flag"+oWkflCommon.getDeleteFlag());
			        jcoPL_import.setValue (oWkflCommon.getDeleteFlag(),"IV_LOGICAL_DELETE");
		    	    jcoPL_import.setValue (returnWorkflowInfo.getwkflID(), "IV_PROCESS_ID");
			         // Only allow one call to the server for each connection
			         synchronized(jcoC_ActionClient)
			         {
			           jcoC_ActionClient.execute(jcoF_function);
				    }

				    // Check if the delete of the workflow was successful
					jcoPL_export    = jcoF_function.getExportParameterList();
				    
					//Manage the messages that can be send to the Modeler so that it display them 
		            //to the user.
				    Vector vMsgCheck = new Vector();
		            jcoT_table   = jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES");
		            if (jcoT_table.getNumRows() > 0)
		            {
		              vMsgCheck = getFunctionMessages(jcoT_table);
		              //Add the messages in a global message trace
		              oWkflCommon.addToTrace ("REMOVE_PROCESS_DEF", jcoT_table);
		            }
					// When there are no error messages, null is stored rather than an empty
					// vector.
					if (vMsgCheck.isEmpty())
					{
					   vMsgCheck = null;
					}

					//Check workflow is deleted ? Then delete the assigned Action 
					if ((jcoPL_export.getField("EV_RETCODE").getInt() != MOD_SUCCESS) &&
					    (jcoPL_export.getField("EV_RETCODE").getInt() != MOD_WARNING))
					{
						// Any return code other than 0 or 2 is a failure. Messages are only
						// attached on this path.
						returnWorkflowInfo.setresultOnAction ("FALSE");
						returnWorkflowInfo.setwkflMessages (vMsgCheck);
						WF_TRACE (myLocation, "INFO", "deleteWorkflow", "Delete failed for "+returnWorkflowInfo.getwkflID());					
					}
					else
					{
						// The action is deleted only when getActionCreatable() is true and action
						// information was found. A failed action delete is only traced, and the
						// result stays TRUE.
						returnWorkflowInfo.setresultOnAction ("TRUE");
			    	    if (oWkflCommon.getActionCreatable())
			    	    {
				    	    	if (!returnWorkflowInfo.getActionInformation().isEmpty())
				    	    	{
				    	    		String sActName = new String (returnWorkflowInfo.getActionInformation().elementAt (0).toString());
				    	    		String sActDesc = new String (returnWorkflowInfo.getActionInformation().elementAt (1).toString());
				    	    		String sActProfile = new String (returnWorkflowInfo.getActionInformation().elementAt (2).toString());
				    	    		String sReq = new String (oWkflCommon.getCustRequest().isEmpty() ? "" : oWkflCommon.getCustRequest().elementAt (0).toString());
				    	  		  WF_TRACE (myLocation, "INFO", "deleteWorkflow", "cust. request"+sReq);
				    	    		if (deleteAction (sActName, sActProfile, sReq, returnWorkflowInfo.getwkflID()))
				    	    		{
				    	    			WF_TRACE (myLocation, "INFO", "deleteWorkflow", "Deleted the assigend action, too");
				    	    		}
				    	    		else
				    	    		{
				    	    			WF_TRACE (myLocation, "INFO", "deleteWorkflow", "Could not delete the assigend action");
				    	    		}
				    	    	}
				    	    	else
				    	    	{
				    	    		WF_TRACE (myLocation, "INFO", "deleteWorkflow", "No information concerning actions available");
				    	    	}
			    	    	}
			    	    	else
			    	    	{
                				WF_TRACE (myLocation, "INFO", "deleteWorkflow", "Client setting does not allow any action on actions" );
			    	    	}
						WF_TRACE (myLocation, "INFO", "deleteWorkflow", "Delete worked for "+returnWorkflowInfo.getwkflID());
					}
			    } //end if jcoF_function not empty
		} //end try
	    catch (JCO.AbapException ex)
	    {
			WF_TRACE (myLocation, "ERROR", "deleteWorkflow", "Caught an ABAP exception: "+ex.getMessage());
	    }
	    catch (JCO.Exception ex)
	    {
			WF_TRACE (myLocation, "ERROR", "deleteWorkflow", "Caught an JCO exception: "+ex.getMessage());
	    }
	    catch (Exception ex)
	    {
			WF_TRACE (myLocation, "ERROR", "deleteWorkflow", "Caught an exception: "+ex.getMessage());
	    }
	WF_TRACE (myLocation, "INFO", "deleteWorkflow", "Leave with "+returnWorkflowInfo.toString());

	WF_TRACE (myLocation, "END", "deleteWorkflow", "");
							   						
	return returnWorkflowInfo;
 }

  /**
  * This method check if a workflow is active on the R/3 Server.
  * All the existing versions are looked up and the first one is used
  * to find out whether the workflow is active.
  * 
  * @param    sWorkflowID            The Workflow to check
  * 
  * @return   Vector				   First element indicates if operation was successful,
  * 							   second element indicates if the workflow is active or not,
  * 							   followingVector's elements contains error messages
  * Vector[0] = true|false result of the RFC
  * Vector[1] = true|false workflow active
  * Vector[2] = error message 1
  * Vector[3] = error message 2
  * Vector[n] = error message (n-2)
  */

 public Vector isWorkflowActive (String sWorkflowID)
 {
	// When getWorkflowVersions fails, the result is false followed by its messages. Otherwise it
	// is true followed by one Boolean for whether the first listed version is active.
	WF_TRACE (myLocation, "START", "isWorkflowActive", "");
	WF_TRACE (myLocation, "INFO", "isWorkflowActive", "Workflow = "+sWorkflowID);

	Vector vWkflActive = new Vector();
	Vector vWkflVersions = null;
	String sFirstVersion = null;

	try
	{
	    //Look up all the versions of the workflow
		vWkflVersions = new Vector (getWorkflowVersions (sWorkflowID));
		if (!(Boolean)vWkflVersions.elementAt (0))
		{
			vWkflActive.add (new Boolean (false));
			for (int i=1; i < vWkflVersions.size(); i++)
			{
				vWkflActive.add (vWkflVersions.get (i));
			}
			WF_TRACE (myLocation, "ERROR", "isWorkflowActive", "Error from getWorkflowVersions() : "+vWkflActive.toString());
		}
		else
		{
	    		// Once the flag is removed, the first remaining entry decides. For example,
	    		// ["0001:ACTIVE", "0002"] gives [true, true], and no versions at all gives [true,
	    		// false].
	    		vWkflVersions.remove (0);//Remove the Boolean object
	    		vWkflActive.addElement (new Boolean (true));

	    		if (!vWkflVersions.isEmpty())
	    		{
	    			// The "> 0" test needs a version text in front of ":ACTIVE", the same rule as
	    			// in loadWorkflow.
	    			sFirstVersion = new String (vWkflVersions.firstElement().toString());
	    			WF_TRACE (myLocation, "INFO", "isWorkflowActive", "Element to check = ["+sFirstVersion+"]");

	    			if (sFirstVersion.indexOf(":ACTIVE") > 0)
	    			{
	    				vWkflActive.addElement (new Boolean (true));
	    				WF_TRACE (myLocation, "INFO", "isWorkflowActive", "Is active");
	    			}//end of if ACTIVE
	    			else
	    			{
	    				vWkflActive.addElement (new Boolean (false));
	    				WF_TRACE (myLocation, "INFO", "isWorkflowActive", "Is not active");
	    			}
	    		} //if vWkflVersions not empty
	    		else
	    		{
					vWkflActive.addElement (new Boolean (false));
					WF_TRACE (myLocation, "INFO", "isWorkflowActive", "Is not active");
	    		}
		}
	}//try
	catch (Exception ex)
	{
		WF_TRACE (myLocation, "ERROR", "isWorkflowActive", "Caught an exception: "+ex.getMessage());

		//If an exception occurred then return false for all checks
		vWkflActive.clear();
		// After an exception the vector is just [false], with no element at index 1. Callers must
		// check the size before reading the active flag.
		vWkflActive.add (new Boolean (false));
	}
   WF_TRACE (myLocation, "END", "isWorkflowActive", "");
   
   return vWkflActive;
 }

  /**
  * This method renames a workflow. The workflow is checked out, its name and
  * description are replaced in the BPML and the workflow is activated again.
  * 
  * @param    vWkflInfo              Input data : vWkflInfo[1] --> Workflow-ID
  * 										 vWkflInfo[3] --> New name (may contain a path)
  * 										 vWkflInfo[4] --> New description
  * 
  * @return   Vector				   First element if "true" and following elements contain 
  * 							   successfully result message, if "false" first element 
  * 							   indicates the occurrence of errors and the following vector
  * 							   contains error Info!
  * Vector[0] = true|false result of the function
  * Vector[1] = 1. successfully info | error info
  * Vector[2] = 2. successfully info | error info
  * Vector[n] = (n-1). successfully info | error info  
  */

  public Vector renameWorkflow (Vector vWkflInfo)
  {
	  // Rename means checking out through loadWorkflow, editing the name and description inside
	  // the BPML, and then activateWorkflow, which checks in and activates. The result vector
	  // starts with a Boolean, followed by the messages.
	  WF_TRACE (myLocation, "START", "renameWorkflow", "");
	  WF_TRACE (myLocation, "INFO", "renameWorkflow", "Workflow info = "+vWkflInfo.toString());
  	
	WF_MOD_WorkflowInfo myWorkflowInfo = new WF_MOD_WorkflowInfo();
	Vector vWkflRenamed = new Vector();
	
  	  try
  	  {
		 	  
			//Check if the connection is still available, reactivate it otherwise
		       if (!jcoC_ActionClient.isAlive())
		       {
					WF_TRACE (myLocation, "INFO", "renameWorkflow", "Connection is cut");
			   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
			   		
		       		if (vNewJCOConnection != null)
		       		{
		       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
		       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
		       			WF_TRACE (myLocation, "INFO", "renameWorkflow", "Connection was reactivated");
		       		}
				}
				else
				{
					WF_TRACE (myLocation, "INFO", "renameWorkflow", "Connection is established");						
				}

			   // The ":OUT" suffix makes loadWorkflow check the workflow out and remove the dummy
			   // conditions from its BPML.
			   myWorkflowInfo = loadWorkflow (vWkflInfo.elementAt (1).toString()+":OUT");
			   
			   // A null BPML is taken as a failed load. An empty, non-null BPML goes to the final
			   // else branch instead.
			   String sBPML = myWorkflowInfo.getwkflBPML();

			  //Manages if the BPML could not be loaded
			  //In this case the error are stored in the return vector and send to the caller.
			  if (sBPML == null)
			  {
			  		//Error when loading the workflow => set flag to false
			  		vWkflRenamed.addElement (new Boolean (false));
              
                    String sErrorMsg = "";
	  	     	    if (myWorkflowInfo.getwkflMessages() != null)
					{
		  	     	    Vector vWkflMsgs = myWorkflowInfo.getwkflMessages();
		    		    
		    		    for (int i = 0; i < vWkflMsgs.size(); i++)
		    		    {
		    		        //Buffer the error message
		    		        sErrorMsg = new StringBuffer ().append (vWkflMsgs.get (i)).toString();
		    		        vWkflRenamed.addElement (sErrorMsg);
		    		    }
					}
		  	     	    
		  	     	  WF_TRACE (myLocation, "INFO", "renameWorkflow", "No BPML");
					  WF_TRACE (myLocation, "END", "renameWorkflow", "");
		    		    
			    	  return vWkflRenamed;
			  }

			  if (sBPML.length() > 0)
			  {
				  	 String sName = null;
				  	 // Only the text after the last "/" is the name. "Folder/Sub/MyFlow" becomes
				  	 // "MyFlow", and "MyFlow" stays as it is.
				  	 if ((vWkflInfo.elementAt (3).toString()).lastIndexOf("/") != -1)
				  	 {
				  	 	sName = (vWkflInfo.elementAt (3).toString()).substring ((vWkflInfo.elementAt (3).toString()).lastIndexOf("/")+1);
				  	 }
				  	 else
				  	 {
				 		sName = vWkflInfo.elementAt (3).toString();
				  	 }
				  	 WF_TRACE (myLocation, "INFO", "renameWorkflow", "Name "+sName);
	    		
				  	 String sDescription = vWkflInfo.elementAt (4).toString();
				  	 WF_TRACE (myLocation, "INFO", "renameWorkflow", "sDescription "+sDescription);
	    			
				  	 WF_TRACE (myLocation, "INFO", "renameWorkflow", "sBPML  "+sBPML);
	
				  	 // Get longName 
				  	 int startReplace = sBPML.indexOf("name=", sBPML.indexOf("<process"));
				  	 // startReplace + 6 skips the six characters of name=" after the first
				  	 // "<process". The text up to the first occurrence of the quote before "
				  	 // instantiation=" anywhere in the BPML is replaced by the new name. The BPML
				  	 // must therefore have the process name attribute directly followed by
				  	 // instantiation for this cut to be right. The description is then put between
				  	 // "<dublin:title>" (14 characters, hence + 14) and "</dublin:title>".
				  	 sBPML =  sBPML.substring (0, startReplace+6)
				  	 + sName
				  	 + sBPML.substring (sBPML.indexOf("\" instantiation="));
				  	 WF_TRACE (myLocation, "INFO", "renameWorkflow", "sBPML  "+sBPML);

				  	 // Get dublin title 
			  	     sBPML =  sBPML.substring (0, sBPML.indexOf("<dublin:title>")+14)
		  	     			  + sDescription
				  	  		  + sBPML.substring (sBPML.indexOf("</dublin:title>"));
				  	 WF_TRACE (myLocation, "INFO", "renameWorkflow", "sBPML  "+sBPML);
	
			  	     myWorkflowInfo.setwkflID (vWkflInfo.elementAt (1).toString());
			  	     myWorkflowInfo.setwkflBPML (sBPML);
			  	     myWorkflowInfo.setwkflSpeakingName (sName);
			  	     myWorkflowInfo.setwkflDescription (vWkflInfo.elementAt (4).toString());

			    	// Store all of the Workflows back to SAP
				  	 myWorkflowInfo = activateWorkflow (myWorkflowInfo);

				  	 if (myWorkflowInfo.getresultOnAction().equals("TRUE"))
				  	 {
						 WF_TRACE (myLocation, "INFO", "renameWorkflow", "Rename of workflow succeeded");
					     vWkflRenamed.addElement (new Boolean (true));
				     } 
				  	 else
				  	 {
				  		 WF_TRACE (myLocation, "INFO", "renameWorkflow", "Rename of workflow failed");
	    		        
				  		vWkflRenamed.addElement (new Boolean (false));
	                
	                    String sErrorMsg = "";
		  	     	    if (myWorkflowInfo.getwkflMessages() != null)
						{
			  	     	    Vector vWkflMsgs = myWorkflowInfo.getwkflMessages();
			    		    
			    		    for (int i = 0; i < vWkflMsgs.size(); i++)
			    		    {
			    		        //Buffer the error message
			    		        sErrorMsg = new StringBuffer ().append (vWkflMsgs.get (i)).toString();
			    		        vWkflRenamed.addElement (sErrorMsg);
			    		    }
						}
				    		    
				  	     	  
				  	 }

				  	 
					
			  }//if sBPML
    	    else
    	    {//if sBPML
    	    	// This branch is reached for an empty but non-null BPML. The workflow stays
    	    	// checked out from the load above.
    	    	vWkflRenamed.addElement (new Boolean (false));
				WF_TRACE (myLocation, "INFO", "renameWorkflow", "Could not find function to rename workflow");
    	    }
   	  }//try
	  catch (JCO.AbapException ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "renameWorkflow", "Caught an ABAP exception: "+ex.getMessage());

		  vWkflRenamed.clear();
		  vWkflRenamed.add (new Boolean (false));
	  }
	  catch (JCO.Exception ex)
 	  {
		  WF_TRACE (myLocation, "ERROR", "renameWorkflow", "Caught an JCO exception: "+ex.getMessage());

		  vWkflRenamed.clear();
		  vWkflRenamed.add (new Boolean (false));
	  }
	  catch (Exception ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "renameWorkflow", "Caught an exception: "+ex.getMessage());

		  vWkflRenamed.clear();
		  vWkflRenamed.add (new Boolean (false));
	  }
 	    
	WF_TRACE (myLocation, "END", "renameWorkflow", "");

	  return vWkflRenamed;
    }

  /**
   * This method Save a workflow.
   * 
   * @param    myWorkflowInfo   The Information to save
   * 
   * @return   WF_MOD_WorkflowInfo  The stuff has included in the input of function
   * 							   returns workflow information such as the error messages
   */

  public WF_MOD_WorkflowInfo saveWorkflow (WF_MOD_WorkflowInfo myWorkflowInfo)
  {
	// Create, check-in and duplicate all return the same info object. The follow-up steps
	// (checkout again, user table, action table) run only when the result is TRUE.
	WF_TRACE (myLocation, "START", "saveWorkflow", "");
	WF_TRACE (myLocation, "INFO", "saveWorkflow", "Start with "+myWorkflowInfo.toString());
	                
  	boolean bCreate = false;
  	boolean bCheckIn = false;
  	boolean bDuplicate = false;
  	
	try 
	{
		   // Dispatch rule: an ID and a speaking name together mean duplicate, an empty ID means
		   // create, and an ID alone means check-in. A new workflow must therefore arrive with an
		   // empty ID.
		   if (!myWorkflowInfo.getwkflID().equals("")					&&
		   	   !myWorkflowInfo.getwkflSpeakingName().equals("")
		      )
		   {//Duplicate workflow
		       bDuplicate = true; 
		   }
	       else
		   if (myWorkflowInfo.getwkflID().equals(""))
		   {
		         bCreate = true;
		   }
		   else
		   {
		         bCheckIn = true;
		   }

		   // Create a new workflow and update SWFMOD_USER_WKFL and action table
		   if (bCreate)
		   {
			   	myWorkflowInfo = createWorkflow (myWorkflowInfo);
		   }
		   else
		   {
				if (bCheckIn)
				{
		            // Unlike activateWorkflow and checkWorkflow, saving passes true, so empty
		            // conditions become numbered dummies before the BPML is sent.
		            myWorkflowInfo = checkinWorkflow (myWorkflowInfo, true);//check in with the option to replace empty conditions
		        }
				else
				{
				//duplicate workflow
	                myWorkflowInfo = duplicateWorkflow (myWorkflowInfo);                
				}
		   }
		   
		   
		   if (myWorkflowInfo.getresultOnAction().equals("TRUE"))
		   {
		       // Check-in releases the workflow (see checkinWorkflow), so after a create or a
		       // check-in the workflow is checked out again. The WF_MOD_WorkflowInfo returned by
		       // that checkout is dropped, and myWorkflowInfo keeps the create or check-in result.
		       // A duplicate is not checked out here.
		       if (bCreate || bCheckIn)//checkin after a create or checkin an existing workflow
				{
			   		//Check out the workflow again
				   	checkoutWorkflow (myWorkflowInfo.getwkflID());
				}
		       
				//Update the user table only if we are in create or duplicate case
			   	if (bCreate || bDuplicate)
			   	{
					// Only create and duplicate produce a new ID, so only they add an entry to the
					// user table.
					addWorkflowToUserTable (oWkflCommon.oWkflUser.getUser(),
					myWorkflowInfo.getwkflDirectory(),
					myWorkflowInfo.getwkflID());
			   	}
			   
			   	//Update the actions table in parallel
			   	if (oWkflCommon.getTriggerAction())
			   	{
			   		if (oWkflCommon.getActionCreatable())
			   		{
				   		//Gather the Workflow Actions Parameters
							  	 Vector vActionInfo = new Vector (getWorkflowActionInfo (myWorkflowInfo.getwkflID()));
							        
						        // Only the action information already on myWorkflowInfo is sent.
						        // With fewer than three entries this line throws after the server
						        // save has already happened, and the generic catch leaves the
						        // result flag as set above.
						        updateActionWorkflowTable (myWorkflowInfo.getwkflID(),
							      							myWorkflowInfo.getActionInformation().elementAt (0).toString(),
							      							myWorkflowInfo.getActionInformation().elementAt (1).toString(),
							      							myWorkflowInfo.getActionInformation().elementAt (2).toString());
			   		}
			   		else
			   		{
						WF_TRACE (myLocation, "INFO", "saveWorkflow", "The work with actions is not possible");      
			   		}
					   	 
			   	}         
		   }
		   else
		   {//if (myWorkflowInfo.getresultOnAction().equals("TRUE"))
		       WF_TRACE (myLocation, "INFO", "saveWorkflow", "Error occured while creating or checking in the workflow");
		   }
	}//try
    catch (JCO.AbapException ex)
    {
    		WF_TRACE (myLocation, "ERROR", "saveWorkflow", "Caught an ABAP exception: "+ex.getMessage());
    }
    catch (JCO.Exception ex)
    {
		WF_TRACE (myLocation, "ERROR", "saveWorkflow", "Caught an JCO exception: "+ex.getMessage());
	}
   	catch (Exception ex)
   	{
   		WF_TRACE (myLocation, "ERROR", "saveWorkflow", "Caught an exception: "+ex.getMessage());
   	}
	WF_TRACE (myLocation, "INFO", "saveWorkflow", "Leave with "+myWorkflowInfo.toString());

   	WF_TRACE (myLocation, "END", "saveWorkflow", "");

   	return myWorkflowInfo;
 }
  
  /**
   * This method publishes a workflow.
   * It is used for publishing a Workflow in the Modeler.   
   * 
   * @param    vPublishInfo          Information to do the publish
   * 
   * @return   Vector  				   First element is a boolean value, true|false
   * 							   result of the function
   * Vector[0] = true|false result of the function
   * Vector[1] = name of the component for call publisher GUI
   * Vector[2] = description of the component for call publisher GUI
   */

  public Vector publishWorkflow (Vector vPublishInfo)
  {
	  // Element 1 is the process ID, 2 the type ("C" for component), 3 the folder ID, 4 the folder
	  // path with the name last, and 5 is compared with "NONE". On success, the result is [true,
	  // name, description]. The name and description are empty strings except in the
	  // component-from-outside case.
	  WF_TRACE (myLocation, "START", "publishWorkflow", "");
	  
	  WF_TRACE (myLocation, "INFO", "publishWorkflow", "Publish info = "+vPublishInfo.toString());
  
     Vector vWkflPublished = new Vector();

      try
      {
      	//Check if the connection is still available, reactivate it otherwise
	       if (!jcoC_ActionClient.isAlive())
	       {
				WF_TRACE (myLocation, "INFO", "publishWorkflow", "Connection is cut");
		   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
		   		
	       		if (vNewJCOConnection != null)
	       		{
	       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
	       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
	       			WF_TRACE (myLocation, "INFO", "publishWorkflow", "Connection was reactivated");
	       		}
			}
			else
			{
				WF_TRACE (myLocation, "INFO", "publishWorkflow", "Connection is established");						
			}
      	
		  // Connection handling and lookup follow the same pattern as the other server calls in
		  // this class.
		  jcoF_function  = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix() + "PUBLISH_PROCESS_DEF").getFunction();

		  //Function exists ?    
		  if(jcoF_function != null){

		          jcoPL_import = jcoF_function.getImportParameterList();
		          // Get the Import Parameter List
		          jcoPL_import.setValue (oWkflCommon.oWkflUser.getUser(),"IV_USER");
		          jcoPL_import.setValue (vPublishInfo.elementAt (1).toString(),"IV_PROCESS_ID");
		          jcoPL_import.setValue (vPublishInfo.elementAt (2).toString(),"IV_TYPE");
		          jcoPL_import.setValue (vPublishInfo.elementAt (3).toString(),"IV_FOLDER_ID");

		          //If a request is passed, set the value in jco parameter
	              Vector vCustRequest = oWkflCommon.getCustRequest();
	    		  // IV_REQNUM is set only when getCustRequest() is non-empty, and then element 0
	    		  // is sent.
	    		  if (!vCustRequest.isEmpty())
		  			{
	    			  jcoPL_import.setValue (vCustRequest.elementAt (0).toString(), "IV_REQNUM");
	    		  }

		          
		          String sFolder_path =  new String();
		          String sName = new String();
		          String sFolder = new String();
	    		  // Element 4 is the folder path with the name last. "Folder/Sub/MyFlow" gives the
	    		  // path "Folder/Sub" and the name "MyFlow". A value without "/" leaves the path
	    		  // empty and is used whole as the name.
	    		  String sFolder_Name =  new String (vPublishInfo.elementAt (4).toString());

		          if(sFolder_Name.lastIndexOf("/")!= -1){
		              sFolder_path = sFolder_Name.substring(0,sFolder_Name.lastIndexOf("/"));
		              sFolder = sFolder_path.substring(sFolder_Name.lastIndexOf("/"));
		          	  sName = sFolder_Name.substring(sFolder_Name.lastIndexOf("/")+1);
		          }
		          else
		          {
		              sName = vPublishInfo.elementAt (4).toString();
		              
		          }

		                  // Only allow one call to the server for each connection
		                  synchronized(jcoC_ActionClient){
		                      jcoC_ActionClient.execute (jcoF_function);
		                      }		          
		          // Get the Result and store it in the vector
		          //Manage the messages that can be send to the Modeler so that it display them 
		          //to the user.
		          oWkflCommon.addToTrace ("PUBLISH_PROCESS_DEF", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
		          	       

		          jcoPL_export = jcoF_function.getExportParameterList();

				  //Store the result on insert into the database
                  int retcode = jcoPL_export.getField("EV_RETCODE").getInt();
                  // Return codes 0 and 2 both count as success. On failure, the vector is filled
                  // only by addErrorToReturnVector, and no flag is added here.
                  if (( retcode != MOD_SUCCESS ) && ( retcode != MOD_WARNING ))
				  {
				      oWkflCommon.addErrorToReturnVector (jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"), vWkflPublished);
					  
				      WF_TRACE (myLocation, "ERROR", "publishWorkflow", "Error occured while publishing the workflow (INSERT failed!)");
				  }
				  else
				  {
				      WF_TRACE (myLocation, "INFO", "publishWorkflow", "Workflow was published successfully");
					  vWkflPublished.addElement (new Boolean (true));
					  
				      String sWkflName;
				      String sWkflNameDesc;
				      
				      Boolean bWkflBuiltModeler;
				      
				      //Special case of "Add a component", add the workflow name + worflow desc. the
					  //name contains the relative path relative to the SWDM object folder
				      //descr contains only the description
					  if ((vPublishInfo.elementAt (2).toString()).equals ("C") 		&&
						  sName.equals ("NONE") 									&&
						  vPublishInfo.elementAt (5).toString().equals ("NONE")
					     )
					  {
						  // Type "C" with the name and element 5 both "NONE" marks a component
						  // added outside the modeler. Its name and description are then read from
						  // the server instead of being taken from the input.
						  WF_TRACE (myLocation, "INFO", "publishWorkflow", "Case of adding a Component from SAP GUI");
							Vector vWkflNameDesc = getWorkflowNameAndDecription (vPublishInfo.elementAt(1).toString());
							// getWorkflowNameAndDecription adds two entries on every path, empty
							// strings on failure, so elements 0 and 1 can be read below.
							if (vWkflNameDesc.size() == 0)
							{
								WF_TRACE (myLocation, "INFO", "publishWorkflow", "Name and description not found");
								vWkflPublished.addElement (new String (""));
								vWkflPublished.addElement (new String (""));
							}
							else
							{
								WF_TRACE (myLocation, "INFO", "publishWorkflow", "Name and description found");
								WF_TRACE (myLocation, "INFO", "publishWorkflow", "Workflow Name: "+(String)vWkflNameDesc.elementAt(0));
								WF_TRACE (myLocation, "INFO", "publishWorkflow", "Workflow Desc: "+(String)vWkflNameDesc.elementAt(1));
								
								vWkflPublished.addElement ((String)vWkflNameDesc.elementAt(0));
								vWkflPublished.addElement ((String)vWkflNameDesc.elementAt(1));
							}
							

							

				      	  sWkflName = new String ((String)vWkflNameDesc.elementAt(0));
				      	  sWkflNameDesc = new String ((String)vWkflNameDesc.elementAt(1));
						
							//this is based on a workflow that was not built in the modeler
						  bWkflBuiltModeler = new Boolean (false);
					  }//if ((vPublishInfo.elementAt (2).toString()).equals ("C") &&
					  else
					  {
						  WF_TRACE (myLocation, "INFO", "publishWorkflow", "Normal publish mechanism");

					      // The normal path always puts two empty strings behind true, so indexes
					      // 1 and 2 exist on every success.
					      vWkflPublished.addElement (new String (""));
						  vWkflPublished.addElement (new String (""));
	
						  sWkflName = new String (sName);
						  // Here the description is the whole of element 4, path included, not the
						  // stripped name.
						  sWkflNameDesc = new String (vPublishInfo.elementAt (4).toString());
						
						  //this is based on a workflow that was built in the modeler
						  bWkflBuiltModeler = new Boolean (true);
					  }
					  
	    	  	      // The component entry layout is [0] process ID, [1] folder path + "/" + name
	    	  	      // (or the name alone), [2] description and [3] a Boolean for built in the
	    	  	      // modeler. unPublishWorkflow matches on [0] and reads [3].
	    	  	      if ((vPublishInfo.elementAt (2).toString()).equals ("C"))
					  {
					  			  WF_TRACE (myLocation, "INFO", "publishWorkflow", "Publish a Workflow: "+vPublishInfo.elementAt (1).toString()+" as Component");      				      
	    	  	          Vector vComp = new Vector();
	    	  	          vComp.addElement (vPublishInfo.elementAt (1).toString());

	    	  	          String sCompPath = new String();
	    	  	        
	    	  	          if (!sFolder_path.equals("")){
	    	  	              sCompPath = sFolder_path+"/"+sWkflName;
	    	  	          }
	    	  	          else{
				  	          sCompPath = sWkflName;
	    	  	          }
					  	  WF_TRACE (myLocation, "INFO", "publishWorkflow", "Workflow Dir/Name: "+sCompPath);                  				      
				  	  vComp.addElement (sCompPath);

					  	  WF_TRACE (myLocation, "INFO", "publishWorkflow", "Workflow Desc: "+sWkflNameDesc);                  				      
	    			 	  vComp.addElement (sWkflNameDesc);
		    
					  	  WF_TRACE (myLocation, "INFO", "publishWorkflow", "Workflow Built in the Modeler: "+bWkflBuiltModeler);                  				      
					  	  vComp.addElement (bWkflBuiltModeler);
		    		 	 		    		 	          	  	  
	    	  	          oWkflCommon.addVC (vComp);
	    	  	     }//if ((vPublishInfo.elementAt (2).toString()).equals ("C"))
	                 
				  }//else if (jcoPL_export.getField("EV_RETCODE").getInt() != 0)
		  }//if(jcoF_function != null)
		  else
		  {//if(jcoF_function != null)
			  WF_TRACE (myLocation, "ERROR", "publishWorkflow", "Could not find the function to publish the workflow");
		      vWkflPublished.addElement (new Boolean (false));
		  }

      }//try
	  catch (JCO.AbapException ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "publishWorkflow", "Caught an ABAP exception: "+ex.getMessage());
		  vWkflPublished.clear();
		  vWkflPublished.addElement (new Boolean (false));
	  }
	  catch (JCO.Exception ex)
 	  {
		  WF_TRACE (myLocation, "ERROR", "publishWorkflow", "Caught an JCO exception: "+ex.getMessage());
		  vWkflPublished.clear();
		  vWkflPublished.addElement (new Boolean (false));
	  }
	  catch (Exception ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "publishWorkflow", "Caught an exception: "+ex.getMessage());
		  vWkflPublished.clear();
		  vWkflPublished.addElement (new Boolean (false));
	  }

	  WF_TRACE (myLocation, "INFO", "publishWorkflow", "Leave with "+vWkflPublished.toString());
	  WF_TRACE (myLocation, "END", "publishWorkflow", "");
	  
      return vWkflPublished;
  }
  
  /**
   * This method unpublishes a workflow.
   * It is used for unpublishing a Workflow in the Modeler.   
   * 
   * @param    vPublishInfo           Information to do unpublish
   * 
   * @return   Vector  				   First element is a boolean value, true|false
   * 							   result of the function
   * Vector[0] = true|false result of the function
   * Vector[1..n] = error messages
   */

  public Vector unPublishWorkflow (Vector vPublishInfo)
  {
	  // The user sent with the request depends on whether the shared component list marks the
	  // component as built in the modeler. The entry is removed from that list only on success.
	  WF_TRACE (myLocation, "START", "unPublishWorkflow", "");
	  
	  WF_TRACE (myLocation, "INFO", "unPublishWorkflow", "Un-Publish info = "+vPublishInfo.toString());
  
     Vector vWkflUnPublished = new Vector();
     
     Boolean bDoneByModeler = new Boolean (false);
	 
      try
      {//unPublish
      	//Check if the connection is still available, reactivate it otherwise
	       if (!jcoC_ActionClient.isAlive())
	       {
				WF_TRACE (myLocation, "INFO", "unPublishWorkflow", "Connection is cut");
		   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
		   		
	       		if (vNewJCOConnection != null)
	       		{
	       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
	       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
	       			WF_TRACE (myLocation, "INFO", "unPublishWorkflow", "Connection was reactivated");
	       		}
			}
			else
			{
				WF_TRACE (myLocation, "INFO", "unPublishWorkflow", "Connection is established");						
			}
      	
	      // The result layout follows publishWorkflow: true alone on success, otherwise whatever
	      // addErrorToReturnVector puts in.
	      jcoF_function  = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix() + "UNPUBLISH_PROCESS_DEF").getFunction();
	
		  //Function exists ?    
		  if(jcoF_function != null){
		          jcoPL_import = jcoF_function.getImportParameterList();

		          jcoPL_import.setValue (vPublishInfo.elementAt (1).toString(),"IV_PROCESS_ID");

		          //Find out from the shared component list whether the component was built in the Modeler
				  Vector vComponentList = oWkflCommon.getVC();
				  
				  
					
				  // Every entry whose element 0 equals the process ID is checked without stopping,
				  // so the last match decides. bDoneByModeler stays false when nothing matches.
				  for (int i = 0; i < vComponentList.size(); i++)
				  {
				      //extract information
				      String sWFID = new String (((Vector)vComponentList.elementAt (i)).elementAt (0).toString());
				      
				      if (vPublishInfo.elementAt(1).toString().equals(sWFID))					  	
				      {
							bDoneByModeler = (Boolean)((Vector)vComponentList.elementAt (i)).elementAt(3);
							WF_TRACE (myLocation, "INFO","unPublish", "bDoneByModeler= " + bDoneByModeler);			      		
	    				}                       				
				  }//for i
				  // IV_USER carries the current user only for components built in the modeler. For
				  // all others it is sent blank.
				  if(bDoneByModeler){
		          	jcoPL_import.setValue (oWkflCommon.oWkflUser.getUser(),"IV_USER");
					WF_TRACE (myLocation, "INFO","unPublish", "publish for " + oWkflCommon.oWkflUser.getUser());			      		
				 }
				  else{
		          jcoPL_import.setValue ("","IV_USER");
					WF_TRACE (myLocation, "INFO","unPublish", "publish for nobody");			      		
				  }
                  
				  
	              jcoPL_import.setValue (vPublishInfo.elementAt (3).toString(),"IV_FOLDER_ID");
	              
	              //If a request is passed, set the value in jco parameter
	              Vector vCustRequest = oWkflCommon.getCustRequest();
	    		  if (!vCustRequest.isEmpty())
		  			{
	    			  jcoPL_import.setValue (vCustRequest.elementAt (0).toString(), "IV_REQNUM");
	    		  }

		                  // Only allow one call to the server for each connection
		                  synchronized(jcoC_ActionClient){
		                      jcoC_ActionClient.execute (jcoF_function);
		                  }
		          
		          // Get the Result and store it in the vector
		          //Manage the messages that can be send to the Modeler so that it display them 
		          //to the user.
		          oWkflCommon.addToTrace ("UNPUBLISH_PROCESS_DEF", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
		          	       

		          jcoPL_export = jcoF_function.getExportParameterList();

                  int retcode = jcoPL_export.getField("EV_RETCODE").getInt();
				  if (( retcode != MOD_SUCCESS ) &&
				      ( retcode != MOD_WARNING ))

				  {
				       oWkflCommon.addErrorToReturnVector (jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"), vWkflUnPublished);

				      WF_TRACE (myLocation, "INFO", "unPublishWorkflow", "Error occured while unpublishing the workflow");
				  }
				  else
				  {
				      WF_TRACE (myLocation, "INFO", "unPublishWorkflow", "Workflow was unpublished successfully");
					  vWkflUnPublished.addElement (new Boolean (true));
					  
					  //Remove the component from the shared component list
	    	  	      WF_TRACE (myLocation, "INFO", "unPublishWorkflow", "Remove component from the shared component list");
	    	  	      // The shared component list changes only after the server reported 0 or 2. A
	    	  	      // failed unpublish leaves the entry in place.
	    	  	      oWkflCommon.removeCompFromVC (vPublishInfo.elementAt (1).toString());
				  }//else jcoPL_export.getField("EV_RETCODE").getInt() == 0) &&
		  }//if(jcoF_function != null)
		  else
		  {//if(jcoF_function == null)
			  WF_TRACE (myLocation, "ERROR", "unPublishWorkflow", "Could not find the function to unpublish the workflow");
				  vWkflUnPublished.addElement (new Boolean (false));
		  }
	
      }//try
	  catch (JCO.AbapException ex)
	  {
	      WF_TRACE (myLocation, "ERROR", "unPublishWorkflow", "Caught an ABAP exception: "+ex.getMessage());
	      vWkflUnPublished.clear();
	      vWkflUnPublished.add (new Boolean (false));
	  }
	  catch (JCO.Exception ex)
 	  {
	      WF_TRACE (myLocation, "ERROR", "unPublishWorkflow", "Caught an JCO exception: "+ex.getMessage());
	      vWkflUnPublished.clear();
	      vWkflUnPublished.add (new Boolean (false));
	  }
	  catch (Exception ex)
	  {
	      WF_TRACE (myLocation, "ERROR", "unPublishWorkflow", "Caught an exception: "+ex.getMessage());
	      vWkflUnPublished.clear();
	      vWkflUnPublished.add (new Boolean (false));
	  }

	  WF_TRACE (myLocation, "END", "unPublishWorkflow", "");
	  
      return vWkflUnPublished;

  }//unPublish

	/**
	* Get the name and description of a workflow if its built by a user in the SAP GUI
	* 
	* @param    sWorkflowId            The workflow for which name and description are looked up
	* 
	* @return   Vector  				   First struture element is name and the second description
	* Vector[0] = Short name of the workflow object
	* Vector[1] = Description of the workflow = Object short text
	*/
  
	
	private Vector getWorkflowNameAndDecription (String sWorkflowId)
	{
	  	WF_TRACE (myLocation, "START", "getWorkflowNameAndDecription", "");
	  	WF_TRACE (myLocation, "INFO", "getWorkflowNameAndDecription", "Start with WorkflowId  = "+sWorkflowId);
    
		Vector vWkflNameDesc = new Vector();
		
		try
	  	{
		    
	  		//Check if the connection is still available, reactivate it otherwise
			   if (!jcoC_ActionClient.isAlive())
			   {
						WF_TRACE (myLocation, "INFO", "getWorkflowNameAndDecription", "Connection is cut");
						Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
						
					   if (vNewJCOConnection != null)
					   {
						jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
						iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
						WF_TRACE (myLocation, "INFO", "getWorkflowNameAndDecription", "Connection was reactivated");
					   }
				 }
				   else
				   {
					WF_TRACE (myLocation, "INFO", "getWorkflowNameAndDecription", "Connection is established");						
				   }
				   

			   // This function name is also used without getFM_Prefix().
			   jcoF_function  = iActionRepository.getFunctionTemplate ("RH_READ_HRS_OBJECT_TEXT").getFunction();

			   //Check if the function was found
			   if (jcoF_function != null)
			   {
				     jcoPL_import = jcoF_function.getImportParameterList();
		             //extract the object_id and the object type from the workflow_id
				     String sObjType = sWorkflowId.substring (0,2);
				     String sObjId = sWorkflowId.substring (2);
				    WF_TRACE (myLocation, "INFO", "getWorkflowNameAndDecription", "ObjectType ["+sObjType+"] - ObjectIf ["+sObjId+"]");                  				      
					 jcoPL_import.setValue (sObjType,"ACT_OTYPE");
					 jcoPL_import.setValue (sObjId,"ACT_OBJID");
					 jcoPL_import.setValue ("space","AUTHORITY_CHECK");

		             // Only allow one call to the server for each connection
				     synchronized(jcoC_ActionClient)
				     {
		                  jcoC_ActionClient.execute (jcoF_function);
	                 }
		             jcoPL_export = jcoF_function.getExportParameterList();
					 vWkflNameDesc.addElement (new String (jcoPL_export.getField("ACT_SHORT").getString()));
					 vWkflNameDesc.addElement (new String (jcoPL_export.getField("ACT_STEXT").getString()));
					 
	      	  	}
			   else
			   {//if (jcoF_function = null)
				   WF_TRACE (myLocation, "ERROR", "getWorkflowNameAndDecription", "Could not find the function [RH_READ_HRS_OBJECT_TEXT]");
					vWkflNameDesc.addElement (new String (""));
					vWkflNameDesc.addElement (new String (""));
	      	  	}
			   
	    }//try 
	    catch (JCO.AbapException ex)
	    {
	    	WF_TRACE (myLocation, "ERROR", "getWorkflowNameAndDecription", "Caught an ABAP exception: "+ex.getMessage());
			vWkflNameDesc.addElement (new String (""));
			vWkflNameDesc.addElement (new String (""));
	    }
	    catch (JCO.Exception ex)
	    {
	    	WF_TRACE (myLocation, "ERROR", "getWorkflowNameAndDecription", "Caught an JCO exception: "+ex.getMessage());
			vWkflNameDesc.addElement (new String (""));
			vWkflNameDesc.addElement (new String (""));
	    }
	    catch (Exception ex)
	    {
	    	WF_TRACE (myLocation, "ERROR", "getWorkflowNameAndDecription", "Caught an exception: "+ex.getMessage());
			vWkflNameDesc.addElement (new String (""));
			vWkflNameDesc.addElement (new String (""));
	    }


   		    WF_TRACE (myLocation, "INFO", "getWorkflowNameAndDecription", "Leave with "+vWkflNameDesc.toString());
		    WF_TRACE (myLocation, "END", "getWorkflowNameAndDecription", "");
		    
	    return vWkflNameDesc;

	}//getWorkflowNameAndDecription
		   
  /**
   * This method adds entry in the SWFMOD_USER_WKFL table.
   * 
   * @param    strModeler_User            
   * @param    strWorkflow_FolderId            
   * @param    strWorkflow_ID     
   *
   */
        
    private void addWorkflowToUserTable (String strModeler_User, 
                                         String strWorkflow_FolderId, String strWorkflow_ID)        
  {
  	 WF_TRACE (myLocation, "START", "addWorkflowToUserTable", "");

      try
      {
    	  
      	//Check if the connection is still available, reactivate it otherwise
	       if (!jcoC_ActionClient.isAlive())
	       {
				WF_TRACE (myLocation, "INFO", "addWorkflowToUserTable", "Connection is cut");
		   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
		   		
	       		if (vNewJCOConnection != null)
	       		{
	       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
	       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
					WF_TRACE (myLocation, "INFO", "addWorkflowToUserTable", "Connection was reactivated");      			
	       		}
			}
			else
			{
				WF_TRACE (myLocation, "INFO", "addWorkflowToUserTable", "Connection is established");						
			}
      	
	      jcoF_function  = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix() + "ADD_USER_PROCESS_DEF").getFunction();

//Check if the function was found
if (jcoF_function != null )
{
      jcoPL_import = jcoF_function.getImportParameterList();

      jcoPL_import.setValue (strModeler_User,"IV_CREATED_BY");
      jcoPL_import.setValue (strWorkflow_ID,"IV_PROCESS_ID");
      jcoPL_import.setValue (strWorkflow_FolderId,"IV_FOLDER_ID");
      
      // Only allow one call to the server for each connection
      synchronized (jcoC_ActionClient)
         {
           jcoC_ActionClient.execute (jcoF_function);
         }

      //Manage the messages that can be send to the Modeler so that it display them 
      //to the user.
      oWkflCommon.addToTrace ("ADD_USER_PROCESS_DEF", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));

      jcoPL_export = jcoF_function.getExportParameterList();

      // Return codes 0 and 2 both count as added. The outcome is only traced, since the method
      // returns nothing.
      if ((jcoPL_export.getField("EV_RETCODE").getInt() != MOD_SUCCESS) &&
          (jcoPL_export.getField("EV_RETCODE").getInt() != MOD_WARNING))
      {
          WF_TRACE (myLocation, "INFO", "addWorkflowToUserTable", "Error occured while adding the process to table SWFMOD_USER_WKFL");
      }
      else
      {
          WF_TRACE (myLocation, "INFO", "addWorkflowToUserTable", "Process successfully added to the table SWFMOD_USER_WKFL");
      }
}
else
{
    WF_TRACE (myLocation, "ERROR", "addWorkflowToUserTable", "Could not find the function to add workflow!");
}

      }//try
	  catch (JCO.AbapException ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "addWorkflowToUserTable", "Caught an ABAP exception: "+ex.getMessage());
	  }
	  catch (JCO.Exception ex)
 	  {
		  WF_TRACE (myLocation, "ERROR", "addWorkflowToUserTable", "Caught an JCO exception: "+ex.getMessage());
	  }
	  catch (Exception ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "addWorkflowToUserTable", "Caught an exception: "+ex.getMessage());
	  }
	  
	  WF_TRACE (myLocation, "END", "addWorkflowToUserTable", "");
  }
  
  /**
   * Delete an action from the server
   * 
   * @param    sActionName          
   * @param    sActionProfile
   * @param    sRequest
   * @param    sAssignedWkfl
   * 
   * @return boolean result of the operation, if true operation is successfull
   */
  private boolean deleteAction (String sActionName, String sActionProfile, String sRequest, String sAssignedWkfl)
  {
	  WF_TRACE (myLocation, "START", "deleteAction", "");
	  WF_TRACE (myLocation, "INFO", "deleteAction", "Start with "+sActionName+" "+sActionProfile+" "+sRequest+" "+sAssignedWkfl);
	  // The namespace letter is the first character of the last entry of getActionCustNs(),
	  // upper-cased. An empty list throws here, before the try, so that exception reaches the
	  // caller.
	  WF_TRACE (myLocation, "INFO", "deleteAction", "name space "+oWkflCommon.getActionCustNs().lastElement().toString().substring(0,1).toUpperCase());                  				      

	  try
      {//deleteAction
	  
      	//Check if the connection is still available, reactivate it otherwise
	       if (!jcoC_ActionClient.isAlive())
	       {
	    	   WF_TRACE (myLocation, "INFO", "deleteAction", "Connection is cut");
			   
		   	   Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
		   		
	       	   if (vNewJCOConnection != null)
	       	   {
	       		   jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
	       		   iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
					WF_TRACE (myLocation, "INFO", "deleteAction", "Connection was reactivated");
	       	   }
	       }
		   else
		   {
			   WF_TRACE (myLocation, "INFO", "deleteAction", "Connection is established");						
		   }

      	  	jcoF_function = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix() + "TRIGGER_DELETE").getFunction();

      	  	//Check if the function was found
		  	if (jcoF_function != null )
		  	{
			      //The customer namespace is the first letter of the last namespace in the list
		      	jcoPL_import = jcoF_function.getImportParameterList();

		      	jcoPL_import.setValue (sActionProfile,"IV_ACTION_PROFILE");
		      	jcoPL_import.setValue (sActionName,"IV_ACTION_NAME");
		      	jcoPL_import.setValue (sRequest,"IV_REQUEST");
		      	jcoPL_import.setValue (sAssignedWkfl,"IV_PROCESS_ID");
			    jcoPL_import.setValue (oWkflCommon.getActionCustNs().lastElement().toString().substring(0,1).toUpperCase(),"IV_NAMESPACE");

			    WF_TRACE (myLocation, "INFO", "deleteAction", "set done!");
				          
			     // Only allow one call to the server for each connection
				      synchronized (jcoC_ActionClient)
				      {
				          jcoC_ActionClient.execute (jcoF_function);
				      }        	  	
		          WF_TRACE (myLocation, "INFO", "deleteAction", "execute done!");


			      //Manage the messages that can be send to the Modeler so that it display them 
			      //to the user.
			      oWkflCommon.addToTrace ("TRIGGER_DELETE", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));		          

			      jcoPL_export = jcoF_function.getExportParameterList();

	              // Return codes 0 and 2 mean the action was deleted.
	              return ((jcoPL_export.getField("EV_RETCODE").getInt() == MOD_SUCCESS) ||
                          (jcoPL_export.getField("EV_RETCODE").getInt() == MOD_WARNING));
		  	}//if (jcoF_function != null )
		  	else
		  	{//if (jcoF_function == null )
				WF_TRACE (myLocation, "ERROR","deleteAction", "Could not find the function to delete action!");
			}		      
      }//try
	  catch (JCO.AbapException ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "deleteAction", "Caught an ABAP exception: "+ex.getMessage());
	  }
	  catch (JCO.Exception ex)
 	  {
		  WF_TRACE (myLocation, "ERROR", "deleteAction", "Caught an JCO exception: "+ex.getMessage());
	  }
	  catch (Exception ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "deleteAction", "Caught an exception: "+ex.getMessage());
	  }
	      WF_TRACE (myLocation, "END", "deleteAction", "");

      return false;
  }

  /**
   * Create an action on the server
   * 
   * @param    sActionName          
   * @param    sActionDesc
   * @param    sActionProfile
   * @param    sRequest
   * @param    sAssignedWkfl
   * 
   * @return boolean result of the operation, if true operation is successfull
   */
  private boolean createAction (String sActionName, String sActionDesc, String sActionProfile, String sRequest, String sAssignedWkfl)
  {
	  WF_TRACE (myLocation, "START", "createAction", "");
	  WF_TRACE (myLocation, "INFO", "createAction", "Start with "+sActionName+" "+sActionDesc+" "+sActionProfile+" "+sRequest+" "+sAssignedWkfl);

      try
      {
      	//Check if the connection is still available, reactivate it otherwise
      	if (!jcoC_ActionClient.isAlive())
      	{
    	   WF_TRACE (myLocation, "INFO", "createAction", "Connection is cut");
    	   
		   Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
		   		
	       if (vNewJCOConnection != null)
	       {
	       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
	       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
	       			WF_TRACE (myLocation, "INFO", "createAction", "Connection was reactivated");
	       }
	    }
		else
		{
			WF_TRACE (myLocation, "INFO", "createAction", "Connection is established");						
		}
      	
      	jcoF_function = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix() + "TRIGGER_CREATE").getFunction();

      	//Check if the function was found
      	if (jcoF_function != null)
      	{
			  // The namespace letter is put in front of the name. With "z…" as the last namespace
			  // entry, "myact" becomes "Zmyact" and is sent upper-cased as "ZMYACT". The
			  // description is also sent upper-cased.
			  sActionName = oWkflCommon.getActionCustNs().lastElement().toString().substring(0,1).toUpperCase() + sActionName;
      	  	  jcoPL_import = jcoF_function.getImportParameterList();
			      	
      	  	  jcoPL_import.setValue (sActionProfile, "IV_ACTION_PROFILE");
      	  	  jcoPL_import.setValue (sActionName.toUpperCase(), "IV_ACTION_NAME");
      	  	  jcoPL_import.setValue (sActionDesc.toUpperCase(), "IV_ACTION_DESCRIPTION");
      	  	  jcoPL_import.setValue (sAssignedWkfl, "IV_PROCESS_ID");
      	  	  jcoPL_import.setValue (sRequest, "IV_REQUEST");
			      	
      	  	// Only allow one call to the server for each connection
      	  	synchronized (jcoC_ActionClient)
 			{
      	  		jcoC_ActionClient.execute (jcoF_function);
 	 		}
 	 	  
      	  	//Manage the messages that can be send to the Modeler so that it display them 
      	  	//to the user.
      	  	oWkflCommon.addToTrace ("TRIGGER_CREATE", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
		          
      	  	jcoPL_export = jcoF_function.getExportParameterList();
      	  	return ((jcoPL_export.getField("EV_RETCODE").getInt() == MOD_SUCCESS) ||
      	  			(jcoPL_export.getField("EV_RETCODE").getInt() == MOD_WARNING));
		  }//if (jcoF_function != null)
	 	  else
	 	  {
			WF_TRACE (myLocation, "ERROR", "createAction", "Could not find the function to create action!");
		  }
      }//try 
      catch (JCO.AbapException ex)
      {
    	  WF_TRACE (myLocation, "ERROR", "createAction", "Caught an ABAP exception: "+ex.getMessage());
      }
      catch (JCO.Exception ex)
      {
   	  WF_TRACE (myLocation, "ERROR", "createAction", "Caught an JCO exception: "+ex.getMessage());
      }
      catch (Exception ex)
      {
   	  WF_TRACE (myLocation, "ERROR", "createAction", "Caught an exception: "+ex.getMessage());
      }
	  WF_TRACE (myLocation, "END", "createAction", "");
	  
      // A missing function or any caught exception gives false.
      return false;
  }
  
  /**
   * This method duplicates a workflow. Tasks ("TS...") are duplicated by a function
   * on the server, other workflows are created again from their BPML with
   * the new name and description.
   * 
   * @param    myWorkflowInfo     The workflow to duplicate with the new name and description
   * 
   * @return   WF_MOD_WorkflowInfo  The result of the operation and the new workflow-ID
   * 
   */
     
  private WF_MOD_WorkflowInfo duplicateWorkflow (WF_MOD_WorkflowInfo myWorkflowInfo)
  {
	  // IDs starting with "TS" are copied by the server function. All others are rebuilt from
	  // their BPML with the new name and description and created as a new workflow.
	  WF_TRACE (myLocation, "START", "duplicateWorkflow", "");
	  WF_TRACE (myLocation, "INFO", "duplicateWorkflow", "Start with "+myWorkflowInfo.toString());

		try
	    {//try
    	    // indexOf("TS") == 0 is a prefix test; "TS" later in the ID does not count.
    	    if (myWorkflowInfo.getwkflID().indexOf ("TS") == 0)
    	    {
		 	//Check if the connection is still available, reactivate it otherwise
	        if (!jcoC_ActionClient.isAlive())
	        {
					WF_TRACE (myLocation, "INFO", "duplicateWorkflow", "Connection is cut");
			   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
			   		
		       		if (vNewJCOConnection != null)
		       		{
		       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
		       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
		       			WF_TRACE (myLocation, "INFO", "duplicateWorkflow", "Connection was reactivated");
		       		}
				}
				else
				{
					WF_TRACE (myLocation, "INFO", "duplicateWorkflow", "Connection is established");						
				}

			jcoF_function  = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix()+"DUPLICATE_TASK").getFunction();

			//Check if the function was found
			if(jcoF_function != null){

			    jcoPL_import = jcoF_function.getImportParameterList();
			    jcoPL_import.setValue (myWorkflowInfo.getwkflID(), "IV_TASK_ID");
			    jcoPL_import.setValue (myWorkflowInfo.getwkflSpeakingName(), "IV_NAME");
			    jcoPL_import.setValue (myWorkflowInfo.getwkflDescription(), "IV_DESCRIPTION");

			    synchronized (jcoC_ActionClient)
			       {
				  	//Only allow on call to the server for each connection
						jcoC_ActionClient.execute (jcoF_function);
					}
					oWkflCommon.addToTrace ("DUPLICATE_TASK", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));		          
					                    
					jcoPL_export = jcoF_function.getExportParameterList();
					   
			   		//Check if creation was successful
			        if (jcoPL_export.getField("EV_RETCODE").getInt() == MOD_SUCCESS)
			        {
				        try
				        {
							// An empty EV_TASK_ID leaves the result flag as the caller set it,
							// even with return code 0.
							if (jcoPL_export.getField ("EV_TASK_ID").getLength() != 0)
							{
							    myWorkflowInfo.setresultOnAction ("TRUE");
							    myWorkflowInfo.setwkflID (jcoPL_export.getField("EV_TASK_ID").getString());
						        WF_TRACE (myLocation, "INFO", "createWorkflow", "Created the workflow "+myWorkflowInfo.getwkflID()+" successfully");
							}
				        }
				        catch (Exception e)
				        {
						   // An InternalError thrown here passes the three catch blocks below,
						   // which only catch Exception subclasses, and reaches the caller.
						   throw new InternalError (e.toString());
				        }
				    }
	      	  	} //end if jcoF_function != null
	      	  	else
	      	  	{
					WF_TRACE (myLocation, "INFO", "getWorkflowBPML","Function to look up the BPML was not found");
	      	  	}
				

    	    }
    	    else //end if (myWorkflowInfo.getwkflID().indexOf ("TS") != 0)
    	    //Its normally a Modeler workflow => look up the BPML template with an RFC and than
    		//create the new workflow using this BPML
    	    {

				// An empty BPML, which getWorkflowBPML returns on any failure, skips the whole
				// copy and leaves the result flag as the caller set it.
				String sBPML = getWorkflowBPML (myWorkflowInfo.getwkflID());					
    			if (sBPML.length() > 0)
    			{
				    // Get longName 
			    	 int startReplace = sBPML.indexOf("name=", sBPML.indexOf("<process"));
			    	 // This uses the same cuts as renameWorkflow. The first name=" after
			    	 // "<process" is filled up to the first quote before " instantiation=", and
			    	 // the text between "<dublin:title>" (14 characters) and "</dublin:title>"
			    	 // becomes the new description.
			    	 sBPML =  sBPML.substring (0, startReplace+6)
			    	 + myWorkflowInfo.getwkflSpeakingName()
			    	 + sBPML.substring (sBPML.indexOf("\" instantiation="));
				    WF_TRACE (myLocation, "INFO", "duplicateWorkflow", "sBPML  "+sBPML);
	
				    // Get dublin title 
			  	     sBPML =  sBPML.substring (0, sBPML.indexOf("<dublin:title>")+14)
		  	     			  + myWorkflowInfo.getwkflDescription()
				  	  		  + sBPML.substring (sBPML.indexOf("</dublin:title>"));
				    WF_TRACE (myLocation, "INFO", "duplicateWorkflow", "sBPML  "+sBPML);
	
				    // The action information below is read while getwkflID() still holds the
				    // source ID. createWorkflow then replaces the ID with the new one.
				    myWorkflowInfo.setwkflBPML (sBPML);

    		    	//Gather the Workflow Actions Parameters
 	    			myWorkflowInfo.setActionInformation (getWorkflowActionInfo (myWorkflowInfo.getwkflID()));
	
				    //Create the new workflow
				    myWorkflowInfo = createWorkflow (myWorkflowInfo);

	    	    	if (myWorkflowInfo.getresultOnAction().equals("TRUE"))        
				    {
					    WF_TRACE (myLocation, "INFO", "duplicateWorkflow", "Duplicate worked");
					        
				    } 
	    	    	else
	    	    	{
	    	    		WF_TRACE (myLocation, "INFO", "duplicateWorkflow", "Duplicate failed");
				  	}
    			}//if (sBPML.length() > 0)
    	    }
	    }//end try
		catch (JCO.AbapException ex)
		{
			WF_TRACE (myLocation, "ERROR", "duplicateWorkflow", "Caught an ABAP exception: "+ex.getMessage());
		}
		 catch (JCO.Exception ex)
		{
			WF_TRACE (myLocation, "ERROR", "duplicateWorkflow", "Caught an JCO exception: "+ex.getMessage());
		}
	 	catch (Exception ex)
		{
	 		WF_TRACE (myLocation, "ERROR", "duplicateWorkflow", "Caught an exception: "+ex.getMessage());
		}
		WF_TRACE (myLocation, "INFO", "duplicateWorkflow", "Leave with "+myWorkflowInfo.toString());
		  WF_TRACE (myLocation, "END", "duplicateWorkflow", "");

  
    return myWorkflowInfo;
  }//duplicateWorkflow
  
   /**
  * This method return the BPML for a workflow.
  * 
  * @param    sWorkflowID       The Workflow for which the BPML need to be returned
  * 
  * @return   String            The BPML of the Workflow or "" in the case of error
  */
  private String getWorkflowBPML (String sWorkflowID)
  {
  	  WF_TRACE (myLocation, "START", "getWorkflowBPML", "");
	  WF_TRACE (myLocation, "INFO", "getWorkflowBPML", "Start with "+sWorkflowID);

    //Empty string will be returned if the BPML cannot be looked up
    String sBPML = new String();

    try
    {
	   	//Check if the connection is still available, reactivate it otherwise
	        if (!jcoC_ActionClient.isAlive())
	        {
					WF_TRACE (myLocation, "INFO", "getWorkflowBPML", "Connection is cut");
			   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
			   		
		       		if (vNewJCOConnection != null)
		       		{
		       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
		       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
		       			WF_TRACE (myLocation, "INFO", "createAction", "Connection was reactivated");
		       		}
				}
				else
				{
					WF_TRACE (myLocation, "INFO", "getWorkflowBPML", "Connection is established");						
				}   	
        
	    jcoF_function = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix()+"GET_PROCESS_DEF").getFunction();

	    //Check if the function was found
	    if (jcoF_function != null)
	    {

		    jcoPL_import = jcoF_function.getImportParameterList();
			jcoPL_import.setValue (sWorkflowID, "IV_PROCESS_ID");
	        jcoPL_import.setValue ("BPML09", "IV_FORMAT");

	        synchronized(jcoC_ActionClient)
	        {
	         	jcoC_ActionClient.execute (jcoF_function);
	        }

		  //Manage the messages that can be send to the Modeler so that it display them 
		  //to the user.
		  oWkflCommon.addToTrace ("GET_PROCESS_DEF", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
		          
	      jcoPL_export = jcoF_function.getExportParameterList();
	      //Well first check if the retcode is ok
	      if (jcoPL_export.getField ("EV_RETCODE").getInt() == MOD_SUCCESS)         
	      {
	    	  try
	    	  {
				// A zero-length stream keeps the empty string, and only a non-empty one is decoded
				// as UTF-8.
				if (jcoPL_export.getField ("EV_XML_STREAM").getLength() != 0)
					{
					sBPML = new String (jcoPL_export.getField ("EV_XML_STREAM").getByteArray(), "UTF-8");
				}
	    	  }
	    	  catch (Exception e)
	    	  {
			   // An InternalError thrown here is not caught by the catch blocks of this method, so
			   // duplicateWorkflow and its callers see it as well.
			   throw new InternalError (e.toString());
	    	  }
	      }
		} //end if jcoF_function != null
        else
        {
			WF_TRACE (myLocation, "INFO", "getWorkflowBPML","Function to look up the BPML was not found");
        }
	}//try
    catch (JCO.AbapException ex)
    {
    	WF_TRACE (myLocation, "ERROR", "getWorkflowBPML", "Caught an ABAP exception: "+ex.getMessage());
    }
    catch (JCO.Exception ex)
    {
		WF_TRACE (myLocation, "ERROR", "getWorkflowBPML", "Caught an JCO exception: "+ex.getMessage());
	}
   	catch (Exception ex)
   	{
		WF_TRACE (myLocation, "ERROR", "getWorkflowBPML", "Caught an exception: "+ex.getMessage());
   	}
	WF_TRACE (myLocation, "INFO", "getWorkflowBPML", "Leave with "+sBPML);

	WF_TRACE (myLocation, "END", "getWorkflowBPML", "");
	return sBPML;
  }//getWorkflowBPML
  
  /**
   * This method marks the newly created workflow as a general task
   * 
   * @param    sWorkflowID 
   * 
   * @return   boolean
   * 
   */
     
  private boolean markWorkflowAsGeneralTask (String sWorkflowID)
  {
	  WF_TRACE (myLocation, "START", "markWorkflowAsGeneralTask", "");
	  WF_TRACE (myLocation, "INFO", "markWorkflowAsGeneralTask", "Start with "+sWorkflowID);

  	try
	    {
	    	//Check if the connection is still available, reactivate it otherwise
	    		if (!jcoC_ActionClient.isAlive())
	    		{

					WF_TRACE (myLocation, "INFO", "markWorkflowAsGeneralTask", "Connection is cut");
			   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
			   		
		       		if (vNewJCOConnection != null)
		       		{
		       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
		       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
		       			WF_TRACE (myLocation, "INFO", "markWorkflowAsGeneralTask", "Connection was reactivated");
		       		}
				}
				else
				{
					WF_TRACE (myLocation, "INFO", "markWorkflowAsGeneralTask", "Connection is established");						
				}
    			
	    		jcoF_function  = iActionRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix() + "GENERALIZE_PROCESS_DEF" ).getFunction ();

	    		//Check if the function was found
	    		if (jcoF_function != null)
	    		{
			    	jcoPL_import = jcoF_function.getImportParameterList();
				    jcoPL_import.setValue (sWorkflowID,"IV_PROCESS_ID");
			        jcoPL_import.setValue (oWkflCommon.oWkflUser.getLanguage(),"IV_LANGUAGE");

			        //Only allow on call to the server for each connection
			        synchronized(jcoC_ActionClient)
			        {
				     	jcoC_ActionClient.execute(jcoF_function);
			        }
					//Manage the messages that can be send to the Modeler so that it display them 
					//to the user.
					oWkflCommon.addToTrace ("GENERALIZE_PROCESS_DEF", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
					                    
					jcoPL_export = jcoF_function.getExportParameterList();

			        // Return codes 0 and 2 mean the workflow was marked as a general task. A
			        // missing function or an exception gives false.
			        return ((jcoPL_export.getField("EV_RETCODE").getInt() == MOD_SUCCESS) ||
			                (jcoPL_export.getField("EV_RETCODE").getInt() == MOD_WARNING));
			  	}//if (jcoF_function != null)
			  	else
			  	{
					WF_TRACE (myLocation, "ERROR", "markWorkflowAsGeneralTask", "Could not find the function to mark workflow as general task!");
			  	}
	    }
		catch (JCO.AbapException ex)
		{
			WF_TRACE (myLocation, "ERROR", "markWorkflowAsGeneralTask", "Caught an ABAP exception: "+ex.getMessage());
		}
		catch (JCO.Exception ex)
		{
			WF_TRACE (myLocation, "ERROR", "markWorkflowAsGeneralTask", "Caught an JCO exception: "+ex.getMessage());
		}
		catch (Exception ex)
		{
			WF_TRACE (myLocation, "ERROR", "markWorkflowAsGeneralTask", "Caught an exception: "+ex.getMessage());
		}
		WF_TRACE (myLocation, "END", "markWorkflowAsGeneralTask", "");

  	// A missing function or any caught exception gives false.
  	return false;
  }
  
  /**
   * This method creates a new workflow from its BPML.
   * 
   * @param    myWorkflowInfo         The information to create the workflow
   * 
   * @return   WF_MOD_WorkflowInfo  Out Parameter : The new workflow-ID
   * 							   In Parameter :  The result of the function call defined 
   * 							   the workflow has created
   */
  
  private WF_MOD_WorkflowInfo createWorkflow (WF_MOD_WorkflowInfo myWorkflowInfo)
  {
	  // Creating always adds the dummy conditions, sends the BPML as UTF-8 bytes, takes the new ID
	  // from the server and marks the workflow as a general task.
	  WF_TRACE (myLocation, "START", "createWorkflow", "");
	  WF_TRACE (myLocation, "INFO", "createWorkflow", "Start with "+myWorkflowInfo.toString());

   try
    {
    	//Check if the connection is still available, reactivate it otherwise
	        if (!jcoC_ActionClient.isAlive())
	        {
					WF_TRACE (myLocation, "INFO", "createWorkflow", "Connection is cut");
			   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
			   		
		       		if (vNewJCOConnection != null)
		       		{
		       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
		       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
		       			WF_TRACE (myLocation, "INFO", "createWorkflow", "Connection was reactivated");
		       		}
				}
				else
				{
					WF_TRACE (myLocation, "INFO", "createWorkflow", "Connection is established");						
				}
        
    	jcoF_function  = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix() + "CREATE_PROCESS_DEF" ).getFunction();

    	//Check if the function was found
    	if(jcoF_function != null)
    	{
	        // Dummy conditions are always added here, with no flag as in checkinWorkflow. An empty
	        // BPML is sent as it is.
	        if (myWorkflowInfo.getwkflBPML().length() > 0)
	        {
	        	//replace empty conditions
	      	  String bpmlBuffer = new String (myWorkflowInfo.getwkflBPML());
	      	  											     				     
				//Add tricky condition
				WF_TRACE (myLocation, "INFO", "createWorkflow", "Bpml before: "+bpmlBuffer);
	      	  	myWorkflowInfo.setwkflBPML (replaceConditionInBPML (bpmlBuffer, "ADD_COND"));
	      	  	WF_TRACE (myLocation, "INFO", "createWorkflow", "Bpml after: "+myWorkflowInfo.getwkflBPML());	        	
	        }	        


	 		try	
	 		{
		    	jcoPL_import = jcoF_function.getImportParameterList();
		        //Get the Workflow in the format byte[]
	        	jcoPL_import.setValue (oWkflCommon.toUTF8 (myWorkflowInfo.getwkflBPML()),"IV_XML_STREAM");
	            jcoPL_import.setValue ("BPML09", "IV_FORMAT");
	 		}
	 		catch (Exception e)
		   	{
		   		// The conversion to bytes is wrapped so that any failure becomes an InternalError.
		   		// That Error passes every catch block of this class.
		   		throw new InternalError (e.toString());
		   	}

		    synchronized(jcoC_ActionClient)
	        {
			         jcoC_ActionClient.execute (jcoF_function);
	        }

		  jcoPL_export = jcoF_function.getExportParameterList();
		  jcoT_table   = jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES");
		             
		  if (jcoT_table.getNumRows() > 0)
		  {
	        myWorkflowInfo.setwkflMessages (getFunctionMessages (jcoT_table));
		    //Add the messages in a global message trace
		    oWkflCommon.addToTrace ("CREATE_PROCESS_DEF", jcoT_table);
		  }
		              
	      if (jcoPL_export.getField ("EV_RETCODE").getInt() == MOD_SUCCESS)         
	      {
	        	// Only return code 0 counts as created. The new ID from EV_PROCESS_ID replaces
	        	// whatever ID the caller passed. A failed general-task marking is only traced, and
	        	// the result stays TRUE.
	        	myWorkflowInfo.setresultOnAction ("TRUE");
	        	myWorkflowInfo.setwkflSpeakingName (myWorkflowInfo.getwkflSpeakingName());
	        	
	        	//Set the Workflow-ID == task-ID
	        	myWorkflowInfo.setwkflID (jcoPL_export.getField ("EV_PROCESS_ID").getString());
			    WF_TRACE (myLocation, "INFO", "createWorkflow", "Created the workflow "+myWorkflowInfo.getwkflID()+" successfully");

	        	//Mark the workflow as general task
			    if (markWorkflowAsGeneralTask (myWorkflowInfo.getwkflID()))
			    {
					WF_TRACE (myLocation, "INFO", "createWorkflow", "   "+myWorkflowInfo.getwkflID()+" was marked as general task");
			    }
	        	else
	        	{
	        		WF_TRACE (myLocation, "INFO", "createWorkflow", "Error occured while marking "+myWorkflowInfo.getwkflID()+" as general task");
	        	}
			 }
	    	 else
	    	 {
         		WF_TRACE (myLocation, "INFO", "createWorkflow", "Could not create the workflow!");
		        myWorkflowInfo.setresultOnAction ("FALSE");
			 }
			}//end if jcoF_function not empty
			else
			{
				// Without the function, the result flag stays as the caller set it.
				WF_TRACE (myLocation, "INFO", "createWorkflow", "Function to create in workflow not found!");
			}
		}//end try 
		catch (JCO.AbapException ex)
		{
			WF_TRACE (myLocation, "ERROR", "createWorkflow", "Caught an ABAP exception: "+ex.getMessage());
		}
		catch (JCO.Exception ex)
		{
			WF_TRACE (myLocation, "ERROR", "createWorkflow", "Caught an JCO exception: "+ex.getMessage());
		}
		catch (Exception ex)
		{
			WF_TRACE (myLocation, "ERROR", "createWorkflow", "Caught an exception: "+ex.getLocalizedMessage());
		}

		WF_TRACE (myLocation, "INFO", "createWorkflow", "Leave with "+myWorkflowInfo.toString());
		WF_TRACE (myLocation, "END", "createWorkflow", "");

  	return myWorkflowInfo;
  }	

  /**
   * This method dequeues a workflow.
   * 
   * @param    sWorkflowID           The Workflow to dequeue
   * @param    sWorkflowVersion      The version of the workflow
   * 
   * @return   Vector   	   			First element is a boolean value, true|false
   * 							   result of the function
   * Vector[0] = true|false result of the function
   * Vector[1..n] = error messages
   */

  private Vector dequeueWorkflow (String sWorkflowID, String sWorkflowVersion)
  {
	  WF_TRACE (myLocation, "START", "dequeueWorkflow", "");
	  WF_TRACE (myLocation, "INFO", "dequeueWorkflow", "Start with "+sWorkflowID+" "+sWorkflowVersion);

   	  Vector vDequeueWorkflow = new Vector();
   	  
    try
    {
    	//Check if the connection is still available, reactivate it otherwise
	        if (!jcoC_ActionClient.isAlive())
	        {
					WF_TRACE (myLocation, "INFO", "dequeueWorkflow", "Connection is cut");
			   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
			   		
		       		if (vNewJCOConnection != null)
		       		{
		       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
		       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
		       			WF_TRACE (myLocation, "INFO", "dequeueWorkflow", "Connection was reactivated");
		       		}
				}
				else
				{
					WF_TRACE (myLocation, "INFO", "dequeueWorkflow", "Connection is established");						
				}
        
        jcoF_function  = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix() + "DEQUEUE_PROCESS_DEF" ).getFunction();

        //Check if the function was found
        if (jcoF_function != null)
        {
		    jcoPL_import = jcoF_function.getImportParameterList();
		    jcoPL_import.setValue (sWorkflowID,"IV_PROCESS_ID");
	        jcoPL_import.setValue (sWorkflowVersion,"IV_PROCESS_VERSION");

		    synchronized(jcoC_ActionClient)
	        {
			         jcoC_ActionClient.execute (jcoF_function);
	        }

			  oWkflCommon.addToTrace ("DEQUEUE_PROCESS_DEF", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
			
			  // Only return code 1 counts as a failed dequeue. Every other value is reported as
			  // success in element 0.
			  jcoPL_export = jcoF_function.getExportParameterList();
			  //Well dequeue working ?
	          if (jcoPL_export.getField("EV_RETCODE").getInt() != MOD_ERROR)
	          {
	        	  vDequeueWorkflow.add (new Boolean (true));
	          }
	          else
	          {
	        	  //Add all return message to the vector
	        	  oWkflCommon.addErrorToReturnVector (jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"), vDequeueWorkflow);
	        	  
				  WF_TRACE (myLocation, "ERROR", "dequeueWorkflow", "Workflow is not dequeued");
	          }
	    }//end if jcoF_function not empty
	    else
	    {//if (jcoF_function = null)
	    		WF_TRACE (myLocation, "INFO", "dequeueWorkflow", "Function to dequeue the workflow not found");
	    		vDequeueWorkflow.add (new Boolean (false));
	    }
		} //end try 
		catch (JCO.AbapException ex)
		{
			WF_TRACE (myLocation, "ERROR", "dequeueWorkflow", "Caught an ABAP exception: "+ex.getMessage());
		
			vDequeueWorkflow.clear();
			vDequeueWorkflow.add (new Boolean (false));
		}
		catch (JCO.Exception ex)
		{
			WF_TRACE (myLocation, "ERROR", "dequeueWorkflow", "Caught an JCO exception: "+ex.getMessage());

			vDequeueWorkflow.clear();
			vDequeueWorkflow.add (new Boolean (false));
		}
		catch (Exception ex)
		{
			WF_TRACE (myLocation, "ERROR", "dequeueWorkflow", "Caught an exception: "+ex.getMessage());

			vDequeueWorkflow.clear();
			vDequeueWorkflow.add (new Boolean (false));
		}
		WF_TRACE (myLocation, "END", "dequeueWorkflow", "");

    return vDequeueWorkflow;
  }

  /**
   * Gets the action parameters of the active action of a workflow using the GET_ACTION_OF_PROCESS function.
   * 
   * @param    sWorkflowID          The workflow to check
   * 
   * @return   Vector              Vector of action parameters, empty if none was found
   *                               Vector[0] = Action Name
   *                               Vector[1] = Action Description
   *                               vector[2] = Action Profile
   */
  
  private Vector getWorkflowActiveActionInfo (String sWorkflowID)
  {
	  WF_TRACE (myLocation, "START", "getWorkflowActiveActionInfo", "");
	  WF_TRACE (myLocation, "INFO", "getWorkflowActiveActionInfo", "Start with "+sWorkflowID);

	  //Vector is empty if no parameter was found
	  Vector vActionParameters = new Vector();
	  
	  try
	  {

		//Check if the connection is still available, reactivate it otherwise
	        if (!jcoC_ActionClient.isAlive())
	        {
					WF_TRACE (myLocation, "INFO", "getWorkflowActiveActionInfo", "Connection is cut");
			   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
			   		
		       		if (vNewJCOConnection != null)
		       		{
		       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
		       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
		       			WF_TRACE (myLocation, "INFO", "getWorkflowActiveActionInfo", "Connection was reactivated");
		       		}
				}
				else
				{
					WF_TRACE (myLocation, "INFO", "getWorkflowActiveActionInfo", "Connection is established");						
				}
	        
	        WF_TRACE (myLocation, "INFO", "getWorkflowActiveActionInfo", "before get action template");
			
			jcoF_function = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix() + "GET_ACTION_OF_PROCESS").getFunction();

			//Check if the function was found
			if (jcoF_function != null)
			{
			WF_TRACE (myLocation, "INFO", "getWorkflowActiveActionInfo", "after get action template");
				//Get the IMPORT parameter for the function
				jcoPL_import = jcoF_function.getImportParameterList();
				jcoPL_import.setValue (sWorkflowID,"IV_PROCESS_ID");
			WF_TRACE (myLocation, "INFO", "getWorkflowActiveActionInfo", "apres set");

				//Only allow one call to each server per connection
			    synchronized(jcoC_ActionClient)
			    {
			    	jcoC_ActionClient.execute (jcoF_function);
				}

				oWkflCommon.addToTrace ("GET_ACTION_OF_PROCESS", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));

				jcoPL_export = jcoF_function.getExportParameterList();
				//Get the result values for the function
		        if (jcoPL_export.getField ("EV_RETCODE").getInt() == MOD_SUCCESS)
		        {
					 // Only return code 0 fills the three entries. Code 4 means no action, and it
					 // leaves the vector empty like every other failure.
					 vActionParameters.addElement (jcoPL_export.getField ("EV_ACTION_NAME").getString());
					 vActionParameters.addElement (jcoPL_export.getField ("EV_ACTION_DESCRIPTION").getString());
					 vActionParameters.addElement (jcoPL_export.getField ("EV_ACTION_PROFILE").getString());
				}
		        else
		        {
					if (jcoPL_export.getField ("EV_RETCODE").getInt() == MOD_NO_DATA_FOUND) 
					{ 
						WF_TRACE (myLocation, "INFO", "getWorkflowActiveActionInfo", "No data found"); 
					} 
					else				
					{
						WF_TRACE (myLocation, "INFO", "getWorkflowActiveActionInfo", "Error occured while looking up the action information!");
					}
		        }
		    } 
			else
			{
				WF_TRACE (myLocation, "INFO", "getWorkflowActiveActionInfo", "Could not find the functiuon to look up the action information!");
			}
	    } //end try
	    catch (JCO.AbapException ex)
	    {
			WF_TRACE (myLocation, "ERROR", "getWorkflowActiveActionInfo", "Caught an ABAP exception: "+ex.getMessage());
	    }
	    catch (JCO.Exception ex)
	    {
	    	WF_TRACE (myLocation, "ERROR", "getWorkflowActiveActionInfo", "Caught an JCO exception: "+ex.getMessage());
	    }
	    catch (Exception ex)
	    {
	    	WF_TRACE (myLocation, "ERROR", "getWorkflowActiveActionInfo", "Caught an exception: "+ex.getMessage());
	    }

	    WF_TRACE (myLocation, "INFO", "getWorkflowActiveActionInfo", "Leave with "+vActionParameters.toString());
	    WF_TRACE (myLocation, "END", "getWorkflowActiveActionInfo", "");
	    
   	return vActionParameters;			
  }

  /**
   * update entry in the SWFMOD_ACTION table.
   * 
   * @param    sProcessID            
   * @param    sActionName
   * @param    sActionDescription            
   * @param    sActionProfile            
   */
		
  private void updateActionWorkflowTable (String sProcessID, String sActionName, String sActionDescription,
                                          String sActionProfile)
  {
  WF_TRACE (myLocation, "START", "updateActionWorkflowTable", "");
  WF_TRACE (myLocation, "INFO", "updateActionWorkflowTable", "Start with "+sProcessID+" "+sActionName+" "+sActionDescription+" "+sActionProfile);
    
	  try
	  {
		//Check if the connection is still available, reactivate it otherwise
	        if (!jcoC_ActionClient.isAlive())
	        {
					WF_TRACE (myLocation, "INFO", "updateActionWorkflowTable", "Connection is cut");
			   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
			   		
		       		if (vNewJCOConnection != null)
		       		{
		       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
		       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
		       			WF_TRACE (myLocation, "INFO", "updateActionWorkflowTable", "Connection was reactivated");
		       		}
				}
				else
				{
					WF_TRACE (myLocation, "INFO", "updateActionWorkflowTable", "Connection is established");						
				}
		    
		    jcoF_function  = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix() + "UPDATE_ACTION_WF_TABLE").getFunction();
	
		      //Function exists ?    
		      if(jcoF_function != null){
			      jcoPL_import  = jcoF_function.getImportParameterList();
			
			      jcoPL_import.setValue (sProcessID, "IV_PROCESS_ID");
			      	jcoPL_import.setValue (sActionName, "IV_ACTION_NAME");
			      	jcoPL_import.setValue (sActionDescription, "IV_ACTION_DESCRIPTION");
			      jcoPL_import.setValue (sActionProfile, "IV_ACTION_PROFILE");
			      
			      synchronized (jcoC_ActionClient)
			         {
			           jcoC_ActionClient.execute (jcoF_function);
			         }
			
			      //Manage the messages that can be send to the Modeler so that it display them 
			      //to the user.
			      oWkflCommon.addToTrace ("UPDATE_ACTION_WF_TABLE", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));		          
			
			      jcoPL_export = jcoF_function.getExportParameterList();
			
			      // Return codes 0 and 2 count as updated. The outcome is only traced, and callers
			      // cannot see a failure.
			      if ((jcoPL_export.getField("EV_RETCODE").getInt() != MOD_SUCCESS) &&
			          (jcoPL_export.getField("EV_RETCODE").getInt() != MOD_WARNING))
			      {
			          WF_TRACE (myLocation, "INFO", "updateActionWorkflowTable", "Error occured while updating the process to table SWFMOD_ACTION");
			      }
			      else
			      {
			          WF_TRACE (myLocation, "INFO", "updateActionWorkflowTable", "Process successfully updated in the table SWFMOD_ACTION");
			      }
		      }//if(jcoF_function != null)
		    else
		    {//if(jcoF_function == null)
		        WF_TRACE (myLocation, "ERROR", "updateActionWorkflowTable", "Could not find the function to update Ation Workflows!");
		    }
	  }//try      

	  catch (JCO.AbapException ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "updateActionWorkflowTable", "Caught an ABAP exception: "+ex.getMessage());
	  }
	  catch (JCO.Exception ex)
 	  {
		  WF_TRACE (myLocation, "ERROR", "updateActionWorkflowTable", "Caught an JCO exception: "+ex.getMessage());
	  }
	  catch (Exception ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "updateActionWorkflowTable", "Caught an exception: "+ex.getMessage());
	  }

	  WF_TRACE (myLocation, "END", "updateActionWorkflowTable", "");

  }
  
 /**
  * Maintains the action of a workflow. The action information set by the user is compared
  * with the active action of the workflow. If they differ, the old action is deleted and,
  * if all values are set, a new action is created and the action table is updated.
  *  
  * @param    myWorkflowInfo         The Workflow information to update
  * 
  * @return   boolean            "True" means that no error is occurred
  * 							   "False" means that will be returned result of function
  */
  
  private boolean maintainActionForWorkflow (WF_MOD_WorkflowInfo myWorkflowInfo)
  {
	  // The user's action settings are compared with the action the server reports as active for
	  // this workflow. Nothing is done when the two vectors are equal.
	  WF_TRACE (myLocation, "START", "maintainActionForWorkflow", "");
	  WF_TRACE (myLocation, "INFO", "maintainActionForWorkflow", "Start with "+myWorkflowInfo.toString());

  	  // The copy is made outside the try, so null action information throws straight to the
  	  // caller, where activateWorkflow's generic catch handles it.
  	  Vector vTempActionInfo = new Vector (myWorkflowInfo.getActionInformation());
  	  
  	  try
  	  {
		  	WF_TRACE (myLocation, "INFO", "maintainActionForWorkflow", "==>> "+vTempActionInfo.toString());

		  	Vector vActiveActionInfo = new Vector (getWorkflowActiveActionInfo (myWorkflowInfo.getwkflID()));
	    		
		  	if (!vActiveActionInfo.equals (vTempActionInfo))
		  	{	//If one of the values are not set
	    			boolean bActionFullyDefined = false;
	    		
	    			// Name, description and profile must all be non-empty for a new action to be
	    			// created. When one is missing, a differing old action is still deleted below.
	    			if (!vTempActionInfo.elementAt (0).equals ("") &&
	    				!vTempActionInfo.elementAt (1).equals ("") &&
						!vTempActionInfo.elementAt (2).equals (""))
	    			{
	    				bActionFullyDefined = true;
				  		WF_TRACE (myLocation, "INFO", "maintainActionForWorkflow", "No missing data");
	    			}
	    			else
	    			{
	    				bActionFullyDefined = false;
				  		WF_TRACE (myLocation, "INFO", "maintainActionForWorkflow", "Missing data"+
	    				 								(vTempActionInfo.elementAt (0).equals("")) +
	    				 								(vTempActionInfo.elementAt (1).equals("")) +
	    				 								(vTempActionInfo.elementAt (2).equals("")));
	    			}
	    			
	    		
	    			// An existing active action that differs is always deleted first, even when no
	    			// new action will be created afterwards.
	    			if (!vActiveActionInfo.isEmpty())
	    			{
						// For example, the ID "06000003" (8 characters) gives iSuffixLength = 9, and iPrefixLength = 1.
						// The active action "ZMYACT_06000003" (15 characters) then becomes
						// substring(1, 6) = "MYACT": one namespace letter is taken off the front,
						// and the ID plus one more character off the end.
						int iSuffixLength = myWorkflowInfo.getwkflID().length() + 1;
                        
                        	String sCustNameSpace = new String(oWkflCommon.getActionCustNs().lastElement().toString().substring(0,1).toUpperCase());
                        	int iPrefixLength = sCustNameSpace.length();
						
	    			String sActionName = new String (vActiveActionInfo.elementAt (0).toString());
					//Strip the namespace prefix and the workflow-ID suffix from the action name
					String sModelerName = new String (sActionName.substring (iPrefixLength, sActionName.length()-iSuffixLength));
					
						WF_TRACE (myLocation, "INFO", "maintainActionForWorkflow", "Modeler Name"+sModelerName);
						WF_TRACE (myLocation, "INFO", "maintainActionForWorkflow", "customer namespace "+sCustNameSpace);
						
								// Element 3 of the action information is the request; loadWorkflow
								// puts "" there. If the delete fails, the message replaces the
								// workflow information and no new action is created.
								if (!deleteAction (sModelerName, vActiveActionInfo.elementAt (2).toString(), vTempActionInfo.elementAt (3).toString(), myWorkflowInfo.getwkflID()))
								{
                				//Error occurred
                				Vector vMessage = new Vector();
                				vMessage.addElement ("Delete action failed");
                				myWorkflowInfo.setWorkflowInformation (vMessage);
                				return false;
							}

						  	WF_TRACE (myLocation, "INFO", "maintainActionForWorkflow", "Old action deleted");
                       
			    	}//if (!vActiveActionInfo.isEmpty())

			    	//Create action if all the values are set by the operator, otherwise do nothing
					if (bActionFullyDefined)
					{
					if (!createAction (vTempActionInfo.elementAt (0).toString(),
					vTempActionInfo.elementAt (1).toString(),
					vTempActionInfo.elementAt (2).toString(),
					vTempActionInfo.elementAt (3).toString(),
					myWorkflowInfo.getwkflID()))
					{
					//Error occured
					Vector vMessage = new Vector();
					vMessage.addElement ("Create action failed");
					myWorkflowInfo.setWorkflowInformation (vMessage);
					return false;
					}
					
					// The action table is updated only after a successful create, with the name as
					// entered, without the namespace letter.
					WF_TRACE (myLocation, "INFO", "maintainActionForWorkflow", "New action created");
									//Update action table
		    		    		updateActionWorkflowTable (myWorkflowInfo.getwkflID(),
		    		    								    vTempActionInfo.elementAt (0).toString(),
		    		    								   vTempActionInfo.elementAt (1).toString(),
		    		    								   vTempActionInfo.elementAt (2).toString());

					}
					}//if (!vActiveActionInfo.equals (vTempActionInfo))
			}
			   catch (Exception ex)
			   {
				WF_TRACE (myLocation, "ERROR", "maintainActionForWorkflow", "Caught an exception: "+ex.getMessage());
				// An action information vector shorter than four entries fails at its first read
				// of a missing index and ends here with false. Any failure of the server helpers
				// reaches this point the same way.
				return false;
		   }
		   
		   WF_TRACE (myLocation, "END", "maintainActionForWorkflow", "");

		   // True is returned also when nothing differed and no server call was made.
		   return true;
  }
  
   /**
  * Lock the workflow on the SAP server.   
  * 
  * @param    sWorkflowID              The Workflow ID
  * 
  * @return   boolean             "True" means that the locking process was successful
  */
  
  private boolean lockWorkflow (String sWorkflowID)
  {
	  WF_TRACE (myLocation, "START", "lockWorkflow", "");
  	try
    {
	    
	    //Check if the connection is still available, reactivate it otherwise
	        if (!jcoC_ActionClient.isAlive())
	        {
					WF_TRACE (myLocation, "INFO", "lockWorkflow", "Connection is cut");
			   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
			   		
		       		if (vNewJCOConnection != null)
		       		{
		       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
		       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
		       			WF_TRACE (myLocation, "INFO", "lockWorkflow", "Connection was reactivated");
		       		}
				}
				else
				{
					WF_TRACE (myLocation, "INFO", "lockWorkflow", "Connection is established");						
				}

        // Locking reuses the checkout function. Its BPML and messages are not returned, and
        // nothing is registered in the local list or the entity bean.
        jcoF_function = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix() + "CHECKOUT_PROCESS_DEF" ).getFunction();
        
      //Check if the function was found
      if (jcoF_function != null)
      {
          jcoPL_import = jcoF_function.getImportParameterList();
          jcoPL_import.setValue (sWorkflowID,"IV_PROCESS_ID");
          jcoPL_import.setValue ("BPML09","IV_FORMAT");

          // Only allow one call to the server for each connection
          synchronized (jcoC_ActionClient)
             {
               jcoC_ActionClient.execute (jcoF_function);
             }
          oWkflCommon.addToTrace ("CHECKOUT_PROCESS_DEF", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
          
          jcoPL_export = jcoF_function.getExportParameterList();
          //Test if the locking worked
          if (jcoPL_export.getField("EV_RETCODE").getInt() == SWRMSG_NOERROR)
          {
	          // Only return code 0 counts as locked.
	          WF_TRACE (myLocation, "INFO", "lockWorkflow", "Lock of Workflow "+sWorkflowID+" worked");
              return true;
          }
          
          WF_TRACE (myLocation, "INFO", "lockWorkflow", "Lock of Workflow "+sWorkflowID+" failed");
          return false;
      }
      else
      {
        //Couldn't find function
        WF_TRACE (myLocation, "INFO", "lockWorkflow", "Could not find function to lock the workflow");
        return false;
      }
		}//try 
   		catch (JCO.AbapException ex)
   		{
			WF_TRACE (myLocation, "ERROR", "lockWorkflow", "Caught an ABAP exception: "+ex.getMessage());
   		}
	    catch (JCO.Exception ex)
	    {
   		WF_TRACE (myLocation, "ERROR", "lockWorkflow", "Caught an JCO exception: "+ex.getMessage());
   	}
    catch (Exception ex)
    {
   		WF_TRACE (myLocation, "ERROR", "lockWorkflow", "Caught an exception: "+ex.getMessage());
   	}
   	WF_TRACE (myLocation, "END", "lockWorkflow", "");
	return false;
  }//lockWorkflow

  /**
   * This method view a workflow from the R/3 Server.
   * 
   * @param    sWorkflowID      The name of the workflow to be viewed,
   *                            Workflow-ID : 06000003
   * 
   * @return   WF_MOD_WorkflowInfo  This structure returns define the workflow has viewed
   */
  private WF_MOD_WorkflowInfo viewWorkflow (String sWorkflowID)
  {
	  WF_TRACE (myLocation, "START", "viewWorkflow", "");
	  WF_TRACE (myLocation, "INFO", "viewWorkflow", "Start with "+sWorkflowID);
	  
	  WF_MOD_WorkflowInfo returnWorkflowInfo  = new WF_MOD_WorkflowInfo();

    try
    {
	       //Check if the connection is still available, reactivate it otherwise
		        if (!jcoC_ActionClient.isAlive())
		        {
						WF_TRACE (myLocation, "INFO", "viewWorkflow", "Connection is cut");
				   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
				   		
			       		if (vNewJCOConnection != null)
			       		{
			       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
			       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
			       			WF_TRACE (myLocation, "INFO", "viewWorkflow", "Connection was reactivated");
			       		}
					}
					else
					{
						WF_TRACE (myLocation, "INFO", "viewWorkflow", "Connection is established");						
					}
	       
	    jcoF_function  = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix() + "GET_PROCESS_DEF" ).getFunction();

      //Check if the function was found
      if(jcoF_function != null){
      //Get the params and set them

          jcoPL_import = jcoF_function.getImportParameterList();
          jcoPL_import.setValue (sWorkflowID,"IV_PROCESS_ID");
          jcoPL_import.setValue ("BPML09","IV_FORMAT");
  
          // Only allow one call to the server for each connection
          synchronized(jcoC_ActionClient)
             {
                  jcoC_ActionClient.execute (jcoF_function);
             }
          oWkflCommon.addToTrace ("GET_PROCESS_DEF", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
          
          jcoPL_export = jcoF_function.getExportParameterList();

          jcoT_table   = jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES");
             
          // The messages are read before the result is tested, so a successful view can still
          // carry error-type messages.
          if (jcoT_table.getNumRows() > 0)
          {
	        returnWorkflowInfo.setwkflMessages (getFunctionMessages (jcoT_table));
	      }
		      
          //Test if the fetch worked ?
          if ((jcoPL_export.getField("EV_RETCODE").getInt() != MOD_SUCCESS) &&
              (jcoPL_export.getField("EV_RETCODE").getInt() != MOD_WARNING))
          {
          	// Return codes 0 and 2 count as success. The ID is set on both outcomes.
          	returnWorkflowInfo.setwkflID (sWorkflowID);
		    returnWorkflowInfo.setresultOnAction ("FALSE");
          }
          else
          {
            try
            {
	            returnWorkflowInfo.setwkflID (sWorkflowID);
				//getByteArray returns an empty array (length = 0) and not a null pointer
				if ( jcoPL_export.getField("EV_XML_STREAM").getLength() == 0 )
				{
					returnWorkflowInfo.setwkflBPML ("");
				}
				else
				{
			        returnWorkflowInfo.setwkflBPML (new String (jcoPL_export.getField ("EV_XML_STREAM").getByteArray(),"UTF-8"));
				}
	            returnWorkflowInfo.setresultOnAction ("TRUE");
            }
	    	catch (Exception e)
	    	{
			   // An InternalError thrown here escapes this method and loadWorkflow, since both
			   // only catch Exception and its subclasses.
			   throw new InternalError (e.toString());
	    	}		    
          }
      }//if()
      
		}//try      
   		catch (JCO.AbapException ex)
   		{
			WF_TRACE (myLocation, "ERROR", "viewWorkflow", "Caught an ABAP exception: "+ex.getMessage());
   		}
	    catch (JCO.Exception ex)
	    {
   		WF_TRACE (myLocation, "ERROR", "viewWorkflow", "Caught an JCO exception: "+ex.getMessage());
   	}
    catch (Exception ex)
    {
   		WF_TRACE (myLocation, "ERROR", "viewWorkflow", "Caught an exception: "+ex.getMessage());
   	}

   WF_TRACE (myLocation, "END", "viewWorkflow", "");
   	
	return returnWorkflowInfo;
  }

  /**
   * This method Check in a workflow according to a BPML stream 
   * 
   * @param    myWorkflowInfo         The Workflow information to save
   * @param    bReplaceEmptyCondition Determine if empty condition must be replaced or not
   * 
   * @return   WF_MOD_WorkflowInfo  In Parameter :  The result of the function call defined the workflow has checked in
   */

  private WF_MOD_WorkflowInfo checkinWorkflow (WF_MOD_WorkflowInfo myWorkflowInfo, boolean bReplaceEmptyCondition)
  {
	  WF_TRACE (myLocation, "START", "checkinWorkflow", "");
	  WF_TRACE (myLocation, "INFO", "checkinWorkflow", "Start with "+myWorkflowInfo.toString());
	  
  	  try
      {
  		  	//Check if the connection is still available, reactivate it otherwise
		        if (!jcoC_ActionClient.isAlive())
		        {
						WF_TRACE (myLocation, "INFO", "checkinWorkflow", "Connection is cut");
				   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
				   		
			       		if (vNewJCOConnection != null)
			       		{
			       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
			       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
			       			WF_TRACE (myLocation, "INFO", "checkinWorkflow", "Connection was reactivated");
			       		}
					}
					else
					{
						WF_TRACE (myLocation, "INFO", "checkinWorkflow", "Connection is established");						
					}
  		  	
	      jcoF_function  = iActionRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix() + 
	    		  "CHECKIN_PROCESS_DEF" ).getFunction();

        //Check if the function was found
        if(jcoF_function != null){

      	//Replace empty conditions if requested so that they do not generate an error
		//when the workflow is activated
        if (bReplaceEmptyCondition)
        {
        	// Dummy conditions are added only when the caller asks for them and the BPML is
        	// non-empty.
        	if (myWorkflowInfo.getwkflBPML().length() > 0)
        	{
        	  String bpmlBuffer = new String (myWorkflowInfo.getwkflBPML());
        	  											     				     
    		  //Add tricky condition
    		  WF_TRACE (myLocation, "INFO", "checkinWorkflow", "Bpml before: "+bpmlBuffer);
        	  bpmlBuffer = replaceConditionInBPML (bpmlBuffer, "ADD_COND");
        	  WF_TRACE (myLocation, "INFO", "checkinWorkflow", "Bpml after: "+bpmlBuffer);
        	  
        	  myWorkflowInfo.setwkflBPML (bpmlBuffer);
        	}	        
        }

	        
		   // The BPML is sent as UTF-8 bytes, the same encoding used when reading it back.
		   byte[] bpmlBytes = oWkflCommon.toUTF8 (myWorkflowInfo.getwkflBPML());
		   jcoPL_import = jcoF_function.getImportParameterList();
		   jcoPL_import.setValue(myWorkflowInfo.getwkflID(), "IV_PROCESS_ID");
		   jcoPL_import.setValue ("", "IV_PROCESS_VERSION");
		   jcoPL_import.setValue(bpmlBytes,"IV_XML_STREAM");
		   jcoPL_import.setValue("BPML09","IV_FORMAT");
  
		   //Only allow one call to the server for each connection
		   synchronized(jcoC_ActionClient)
		   {
			   jcoC_ActionClient.execute (jcoF_function);
		   }
		   jcoPL_export = jcoF_function.getExportParameterList();
	       jcoT_table   = jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES");
	             
	       if (jcoT_table.getNumRows() > 0)
	       {
	        	myWorkflowInfo.setwkflMessages (getFunctionMessages(jcoT_table));
	            //Add the messages in a global message trace
	            oWkflCommon.addToTrace ("CHECKIN_PROCESS_DEF", jcoT_table);
	       }
            
           int retcode = jcoPL_export.getField ("EV_RETCODE").getInt();
           // Only 0 counts as a successful check-in, unlike the 0-or-2 rule used by most other
           // calls in this class.
           if (retcode == MOD_SUCCESS)
           {
               WF_TRACE (myLocation, "INFO", "checkinWorkflow","Check in worked for "+myWorkflowInfo.getwkflID());
               myWorkflowInfo.setresultOnAction ("TRUE");
    
                //remove the workflow from the list of checked out workflow
	    	    removeWorkflowFromCheckedOutList (myWorkflowInfo.getwkflID());
	    	    
	    	    //Unregister the checked out workflow
	    	    oWkflCommon.oWkflJcoConnection.getEntityBean().releaseWkfl (oWkflCommon.oWkflUser.getUserConnectionData(), myWorkflowInfo.getwkflID());
           }
           else
           {
           	myWorkflowInfo.setresultOnAction ("FALSE");
               WF_TRACE (myLocation, "INFO", "checkinWorkflow","Check in failed for "+myWorkflowInfo.getwkflID());
           } 
        }//if(jcoF_function != null)
        else{
			// Without the function, the result flag stays as the caller set it.
			WF_TRACE (myLocation, "INFO", "checkinWorkflow", "Function to check in the workflow not found");
		}
	  }//try 
	  catch (JCO.AbapException ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "checkinWorkflow", "Caught an ABAP exception: "+ex.getMessage());
	  }
	  catch (JCO.Exception ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "checkinWorkflow", "Caught an JCO exception: "+ex.getMessage());
	  }
	  catch (Exception ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "checkinWorkflow", "Caught an exception: "+ex.getMessage());
	  }
  	  WF_TRACE (myLocation, "INFO", "checkinWorkflow", "Leave with "+myWorkflowInfo.toString());
	  WF_TRACE (myLocation, "END", "checkinWorkflow", "");
	  	  
	  return myWorkflowInfo;
  }

  /**
  * This method check out a workflow from the R/3 Server.
  * 
  * @param    sWorkflowID      The workflow to be checked out
  * 
  * @return   WF_MOD_WorkflowInfo  This function returns the result of the function call, 
  * 							 error messages and the BPML stream
  */

  private WF_MOD_WorkflowInfo checkoutWorkflow (String sWorkflowID)
  {
	  WF_TRACE (myLocation, "START", "checkoutWorkflow", "");
	  WF_TRACE (myLocation, "INFO", "checkoutWorkflow", "Start with "+sWorkflowID);
	  
	  // Checkout is refused locally when the entity bean already holds the ID. Otherwise the
	  // server decides, and a checkout held by the same user is opened for viewing.
	  WF_MOD_WorkflowInfo returnWorkflowInfo = new WF_MOD_WorkflowInfo();
	  Vector vMessages = null;
	  
	  try
	  {
			//Check if the connection is still available, reactivate it otherwise
		        if (!jcoC_ActionClient.isAlive())
		        {
						WF_TRACE (myLocation, "INFO", "checkoutWorkflow", "Connection is cut");
				   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
				   		
			       		if (vNewJCOConnection != null)
			       		{
			       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
			       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
			       			WF_TRACE (myLocation, "INFO", "checkoutWorkflow", "Connection was reactivated");
			       		}
					}
					else
					{
						WF_TRACE (myLocation, "INFO", "checkoutWorkflow", "Connection is established");						
					}

		    //Check if the object is already check out
		    if (!oWkflCommon.oWkflJcoConnection.getEntityBean().isWkflAlreadyCheckout (oWkflCommon.oWkflUser.getUserConnectionData(), sWorkflowID))
		    {
				//Function exist ?
				jcoF_function = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix() + "CHECKOUT_PROCESS_DEF").getFunction();
		
				//Check if the function was found
				if (jcoF_function != null)
				{
					jcoPL_import = jcoF_function.getImportParameterList();
					jcoPL_import.setValue (sWorkflowID,"IV_PROCESS_ID");
					jcoPL_import.setValue ("BPML09","IV_FORMAT");
					
					synchronized (jcoC_ActionClient)
					{
						jcoC_ActionClient.execute (jcoF_function);
					}
					
					oWkflCommon.addToTrace ("CHECKOUT_PROCESS_DEF", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
					jcoPL_export = jcoF_function.getExportParameterList();
				    jcoT_table   = jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES");
		    		    
		    		//Add all return message to the vector
				    if (jcoT_table.getNumRows() > 0)
				    {
					   vMessages = new Vector (getFunctionMessages (jcoT_table));
				    }
		    
				    // Return codes 0 and 99 both count as a successful checkout. Code 2 is handled
				    // as already checked out, and any other code fails.
				    WF_TRACE (myLocation, "INFO", "checkoutWorkflow", "checkout Error Code:"+jcoPL_export.getField("EV_RETCODE").getInt());
				    
					//Test if the fetch worked ?
					if ((jcoPL_export.getField("EV_RETCODE").getInt() != SWRMSG_NOERROR) &&
						(jcoPL_export.getField("EV_RETCODE").getInt() != SWRMSG_NOERROR2))
					{
						// Return code 2 means the workflow is already checked out. The messages
						// are scanned for the current user's name, and a match opens the workflow
						// through loadWorkflow without ":OUT", which is the view path, yet still
						// registers it as checked out here.
						if (jcoPL_export.getField("EV_RETCODE").getInt() == SWRMSG_WF_LOCKED)//Already checkout,2)
						{
							WF_TRACE (myLocation, "INFO", "checkoutWorkflow", sWorkflowID+"was already checked out");
		    				
							/*Check that the workflow was not been already checked out by the current user */
							if (vMessages != null && !vMessages.isEmpty())
							{
								for (int j=0; j<vMessages.size(); j++)
								{
									// A message counts as the current user's when it contains the
									// user name anywhere in its text.
									if (vMessages.elementAt(j).toString().indexOf(oWkflCommon.oWkflUser.getUser()) >= 0)
									{
										WF_TRACE (myLocation, "INFO", "checkoutWorkflow", sWorkflowID+"was already checked out by YOU! => will open it for view instead");
										
										// The ternary strips any ":…" suffix, and "06000003"
										// passes unchanged. Because the ID then has no ":OUT",
										// loadWorkflow only views it and does not recurse into
										// another checkout.
										returnWorkflowInfo = loadWorkflow (sWorkflowID.indexOf (":")<= 0 ? sWorkflowID:sWorkflowID.substring (0, sWorkflowID.indexOf (":")));
										returnWorkflowInfo.setresultOnAction ("TRUE");
										
										//The workflow is checked out and therefore it is added to the list of 
			 				    	           //checked out workflow, in parallel it is registered in the entity bean
										addWorkflowToCheckedOutList (sWorkflowID);
										oWkflCommon.oWkflJcoConnection.getEntityBean().checkoutWkfl (oWkflCommon.oWkflUser.getUserConnectionData(), sWorkflowID);
										break;
									}
									else
									{
										WF_TRACE (myLocation, "INFO", "checkoutWorkflow", sWorkflowID+"was already checked out another USER!");
										returnWorkflowInfo.setresultOnAction ("FALSE");
									}
								}//for (int j=0; j<vMessages.size(); j++)
							}//if (!vMessages.isEmpty())
						}//if (jcoPL_export.getField("EV_RETCODE").getInt() == 2)//Already checkout,2)
						else
						{
							WF_TRACE (myLocation, "INFO", "checkoutWorkflow", "Ckeckout for "+sWorkflowID+" failed");
							returnWorkflowInfo.setresultOnAction ("FALSE");
						}//else if (jcoPL_export.getField("EV_RETCODE").getInt() == 2)//Already checkout,2)
					}//if (jcoPL_export
					else
					{
						WF_TRACE (myLocation, "INFO", "checkoutWorkflow", sWorkflowID+"was checked out properly");
			            //Get the BPML of the Workflow
			            try
			            {
							returnWorkflowInfo.setwkflBPML (new String (jcoPL_export.getField ("EV_XML_STREAM").getByteArray(),"UTF-8"));
			            }
				    	catch (Exception e)
				    	{
						   // InternalError is an Error, not an Exception, so none of the catch
						   // blocks in this method or in loadWorkflow catch it. It reaches the
						   // caller of the public method.
						   throw new InternalError (e.toString());
				    	}
						
		            	returnWorkflowInfo.setresultOnAction ("TRUE");

		            	//The workflow is checked out and therefore it is added to the list of 
		 	    	    //checked out workflow, in parallel it is registered in the entity bean
						addWorkflowToCheckedOutList (sWorkflowID);
						// Both registrations happen only after the server checkout succeeded.
						// checkinWorkflow and closeWorkflow undo the same two.
						oWkflCommon.oWkflJcoConnection.getEntityBean().checkoutWkfl (oWkflCommon.oWkflUser.getUserConnectionData(), sWorkflowID);
					}//else if (jcoPL_export.getField("EV_RETCODE").getInt() != 0)
			        
					// The ID and the messages are set on every path through the server call, but
					// not in the locally locked branch.
					returnWorkflowInfo.setwkflID (sWorkflowID);
					// wkflMessages stays null when the server sent no message rows.
					returnWorkflowInfo.setwkflMessages (vMessages);
				}//if (jcoF_function != null)
				else
				{
					WF_TRACE (myLocation, "INFO", "checkoutWorkflow","Could not find function to check out the workflow");
				}
		    }//if (!oWkflCommon.oWkflJcoConnection.getEntityBean().isWkflAlreadyCheckout
		    else //if (oWkflCommon.oWkflJcoConnection.getEntityBean().isWkflAlreadyCheckout
		    {  
		    	// This branch is reached when the entity bean already holds this ID for the user's
		    	// connection data. The server is not called, and the only message says the
		    	// workflow is locked.
		    	returnWorkflowInfo.setresultOnAction ("FALSE");
		    	
				vMessages = new Vector();
		    	vMessages.addElement (sWorkflowID+" is already locked");
				returnWorkflowInfo.setwkflMessages (vMessages);
		    	WF_TRACE (myLocation, "INFO", "checkoutWorkflow", sWorkflowID+" is already locked");
		    } //else if (oWkflCommon.oWkflJcoConnection.getEntityBean().isWkflAlreadyCheckout
		} //end try 
		catch (JCO.AbapException ex)
		{
			WF_TRACE (myLocation, "ERROR", "checkoutWorkflow", "Caught an ABAP exception: "+ex.getMessage());
		}
		catch (JCO.Exception ex)
		{
			WF_TRACE (myLocation, "ERROR", "checkoutWorkflow", "Caught an JCO exception: "+ex.getMessage());
		}
		catch (Exception ex)
		{
			WF_TRACE (myLocation, "ERROR", "checkoutWorkflow", "Caught an exception: "+ex.getMessage());
		}

		
   WF_TRACE (myLocation, "INFO", "checkoutWorkflow", "Leave with "+returnWorkflowInfo.toString());
   WF_TRACE (myLocation, "END", "checkoutWorkflow", "");

				
	return returnWorkflowInfo;
  }
  
  /**
   * Replaces empty conditions in the BPML by dummy conditions ('1' = 'n')
   * or turns those dummy conditions back into empty conditions.
   * 
   * @param    sBPML           The Information to be changed
   * @param    sWhichWay       "ADD_COND" to add the dummy conditions, otherwise they are removed
   * 
   * @return   String          The changed BPML
   */

  private String replaceConditionInBPML (String sBPML, String sWhichWay)
  { 
    WF_TRACE (myLocation, "START", "replaceConditionInBPML", "");
  	try
  	{
		// The counter starts at 0 on every call, so numbering begins again at 1 each time the BPML
		// is converted.
		int iCondValue = 0;
		int iFromIndex = 0;
		
		String sDummyCondition = new String ("");
		
		// "ADD_COND" is the only value that adds dummies. Any other value, such as "REMOVE_COND",
		// removes them.
		if (sWhichWay.equals ("ADD_COND"))
		{
			WF_TRACE (myLocation, "INFO", "replaceConditionInBPML", "Applet -> R/3 Builder : Add condition");

			while (sBPML.indexOf (BPML_BEGIN_CONDITION, iFromIndex) != -1)
			{
				WF_TRACE (myLocation, "INFO", "replaceConditionInBPML", "Begin condition found at index=["+ (new Integer(sBPML.indexOf (BPML_BEGIN_CONDITION, iFromIndex)).toString())+"]");
		
				// The text after the begin tag is trimmed before the test, so a condition that
				// holds only whitespace also counts as empty.
				String sEndOfCondition = new String (sBPML.substring (sBPML.indexOf (BPML_BEGIN_CONDITION, iFromIndex)+BPML_BEGIN_CONDITION.length()).trim());
				
				if (sEndOfCondition.indexOf (BPML_END_CONDITION) == 0)
				{
					 // Each empty condition gets its own numbered dummy. The first becomes '1' =
					 // '1', the second '1' = '2' and so on, so the REMOVE_COND branch can find
					 // them again by counting up from 1.
					 Integer positionAdd = new Integer (++iCondValue);
					 sDummyCondition = "";
					 sDummyCondition = sDummyCondition.concat ("'1'").concat (" = ").concat ("'").concat (positionAdd.toString()).concat ("'");
					 
					 WF_TRACE (myLocation, "INFO", "replaceConditionInBPML", "Empty condition found, replace by ["+sDummyCondition+"]");
					 
						int startingIndex = sBPML.indexOf (BPML_BEGIN_CONDITION, iFromIndex) + BPML_BEGIN_CONDITION.length();
						// Everything between the begin tag and the next end tag is replaced, so
						// surrounding whitespace is dropped too. The end tag itself is kept.
						sBPML = sBPML.substring (0, startingIndex) + sDummyCondition + sBPML.substring (sBPML.indexOf (BPML_END_CONDITION, startingIndex ));
					
					 // The search restarts just behind the begin tag that was handled, so the
					 // dummy text just inserted is never matched again.
					 iFromIndex = startingIndex;
					 WF_TRACE (myLocation, "INFO", "replaceConditionInBPML", "Continue from new index=["+iFromIndex+"]");
				}//if (sEndOfCondition.indexOf ("</condition>") == 0)
				else
				{
					WF_TRACE (myLocation, "INFO", "replaceConditionInBPML", "Nothing to be done, Condition is not empty !");
					
					//Go behind the actual begin condition
					int startingIndex = sBPML.indexOf (BPML_BEGIN_CONDITION, iFromIndex) + BPML_BEGIN_CONDITION.length();
					
					iFromIndex = startingIndex;
					WF_TRACE (myLocation, "INFO", "replaceConditionInBPML", "Continue from new index=["+iFromIndex+"]");
						 	
				}//else if (sEndOfCondition.indexOf ("</condition>") == 0)
			}//while (sBPML.indexOf ("<condition>", iFromIndex) != -1)
		}//if (sWhichWay.equals ("ADD_COND"))
		else
	    {//if (sWhichWay.equals ("ADD_COND"))
	    	WF_TRACE (myLocation, "INFO", "replaceConditionInBPML", "R/3 Builder -> Applet : Remove condition");
	    	// Removal starts at number 1, the same first number ADD_COND hands out.
	    	Integer positionRemove = new Integer (++iCondValue);
			
		 	sDummyCondition = "";
		 	// The dummy comes back with escaped apostrophes, so the search string uses &apos;.
		 	// When no dummy numbered 1 is present, the loop never runs and the BPML is returned
		 	// unchanged.
		 	sDummyCondition = sDummyCondition.concat ("<condition>&apos;1&apos;").concat (" = ").concat ("&apos;").concat(positionRemove.toString()).concat ("&apos;");
		 	
		 	WF_TRACE (myLocation, "INFO", "replaceConditionInBPML", "String to search = ["+sDummyCondition+"]");
		 	
	    	while (sBPML.indexOf (sDummyCondition) != -1)
			{
	    		WF_TRACE (myLocation, "INFO", "replaceConditionInBPML", "String ["+sDummyCondition+"] found and removed to make empty condition");
	    		
				// Cutting out the dummy text puts "<condition>" directly in front of the end tag
				// that was kept, which gives an empty condition again.
				sBPML = sBPML.substring (0, sBPML.indexOf (sDummyCondition)) + 
						"<condition>"		                                                                                    
						+ sBPML.substring (sBPML.indexOf (sDummyCondition) + sDummyCondition.length());

				// Numbers are searched strictly in order 1, 2, 3 and so on. The loop stops at the
				// first number it cannot find, so any dummy numbered after a gap stays in the
				// BPML.
				Integer positionRemoveMore = new Integer (++iCondValue);
	
				sDummyCondition = "";
				sDummyCondition = sDummyCondition.concat ("<condition>&apos;1&apos;").concat (" = ").concat ("&apos;").concat (positionRemoveMore.toString()).concat ("&apos;");
				
				WF_TRACE (myLocation, "INFO", "replaceConditionInBPML", "New string to search = ["+sDummyCondition+"]");
		 	}
		}//else if (sWhichWay.equals ("ADD_COND"))
	}//try
  	catch (Exception ex)
    {
    	WF_TRACE (myLocation, "ERROR", "replaceConditionInBPML", "Caught an exception: "+ex.getMessage());
    }
    WF_TRACE (myLocation, "END", "replaceConditionInBPML", "");

	return sBPML;
  }

  /**
   * get the Actions Parameters for the given workflow
   * 
   * @param    sWorkflowID        Workflow ID
   * 
   * @return   Vector              The Action Parameters or empty vector in the case of error
   */
  
  private Vector getWorkflowActionInfo (String sWorkflowID)
  {
	  	WF_TRACE (myLocation, "START", "getWorkflowActionInfo", "");
	  	WF_TRACE (myLocation, "INFO", "getWorkflowActionInfo", "Start with "+sWorkflowID);

	  	// Vector is empty if no parameter was found
	  	Vector vActionParameters = new Vector();
	  	
	  	try
	  	{
		//Check if the connection is still available, reactivate it otherwise
	        if (!jcoC_ActionClient.isAlive())
	        {
					WF_TRACE (myLocation, "INFO", "getWorkflowActionInfo", "Connection is cut");
			   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
			   		
		       		if (vNewJCOConnection != null)
		       		{
		       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
		       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
		       			WF_TRACE (myLocation, "INFO", "getWorkflowActionInfo", "Connection was reactivated");
		       		}
				}
				else
				{
					WF_TRACE (myLocation, "INFO", "getWorkflowActionInfo", "Connection is established");						
				}
		    
			  	jcoF_function = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix() + "GET_ACTION_INFO").getFunction();
		
			  //Check if the function was found
			  	if (jcoF_function != null)
			  	{
				  //Get the IMPORT parameter for the function
			      jcoPL_import = jcoF_function.getImportParameterList();
			      jcoPL_import.setValue (sWorkflowID,"IV_PROCESS_ID");
			
			      //Only allow one call to each server per connection
			      synchronized(jcoC_ActionClient)
			      {
			        jcoC_ActionClient.execute (jcoF_function);
			      }
			      oWkflCommon.addToTrace ("GET_ACTION_INFO", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
			
			      jcoPL_export = jcoF_function.getExportParameterList();
			      //Get the result values for the function
			      int retcode;
			      retcode = jcoPL_export.getField ("EV_RETCODE").getInt();
			      
			     WF_TRACE (myLocation, "INFO", "getWorkflowActionInfo", "return code"+jcoPL_export.getField ("EV_RETCODE").getString());
			     
			     // Only code 0 fills the three entries. Code 4 (no action) and every other code
			     // leave the vector empty.
			     switch (retcode) 
			     {
			     	   case MOD_SUCCESS:
						  WF_TRACE (myLocation, "INFO", "getWorkflowActionInfo", "Action exists");
				           vActionParameters.addElement (jcoPL_export.getField ("EV_ACTION_NAME").getString());
						   vActionParameters.addElement (jcoPL_export.getField ("EV_ACTION_DESCRIPTION").getString());
				           vActionParameters.addElement (jcoPL_export.getField ("EV_ACTION_PROFILE").getString());
          		         break;

					case MOD_NO_DATA_FOUND:
						  WF_TRACE (myLocation, "INFO", "getWorkflowActionInfo", "No action for this workflow");
          		         break;
          		        
					default:
						  WF_TRACE (myLocation, "INFO", "getWorkflowActionInfo", "Error occured while looking up the action information!");
          		         break;
			      }//switch (retcode) 
			   }//if (jcoF_function != null)
			   else
			   {
				WF_TRACE (myLocation, "ERROR", "getWorkflowActionInfo", "Could not find the function to look up the action information!");
			   }
			   
		} //end try
		catch (JCO.AbapException ex)
		{
			WF_TRACE (myLocation, "ERROR", "getWorkflowActionInfo", "Caught an ABAP exception: "+ex.getMessage());
		}
		catch (JCO.Exception ex)
		{
			WF_TRACE (myLocation, "ERROR", "getWorkflowActionInfo", "Caught an JCO exception: "+ex.getMessage());
		}
		catch (Exception ex)
		{
			WF_TRACE (myLocation, "ERROR", "getWorkflowActionInfo", "Caught an exception: "+ex.getMessage());
		}

		WF_TRACE (myLocation, "INFO", "getWorkflowActionInfo", "Leave with "+vActionParameters.toString());
		WF_TRACE (myLocation, "END", "getWorkflowActionInfo", "");
		
	   return vActionParameters;			
  }

  /**
   * This method return all the versions of a workflow.
   * 
   * @param    sWorkflowID            The workflow for which the versions must be looked up
   * 
   * @return   Vector                 Vector[0] returned function call
   *                                  Vector[1] - vVersion[n]  Versions read plus ACTIVE when appropriate
   */
  
  private Vector getWorkflowVersions (String sWorkflowID)
  {
	  WF_TRACE (myLocation, "START", "getWorkflowVersions", "");

	  Vector vWorkflowVersions = new Vector();
	  
	  try
	  {
	  
		//Check if the connection is still available, reactivate it otherwise
	        if (!jcoC_ActionClient.isAlive())
	        {
					WF_TRACE (myLocation, "INFO", "getWorkflowVersions", "Connection is cut");
			   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
			   		
		       		if (vNewJCOConnection != null)
		       		{
		       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
		       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
		       			WF_TRACE (myLocation, "INFO", "getWorkflowVersions", "Connection was reactivated");
		       		}
				}
				else
				{
					WF_TRACE (myLocation, "INFO", "getWorkflowVersions", "Connection is established");						
				}
	  	  
	  		  jcoF_function  = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix()+"GET_VERSION_PROCESS_DEF").getFunction();

			  //Check if the function was found
	          if(jcoF_function != null)
	          {
				  //Get the Import Parameter List
				  jcoPL_import = jcoF_function.getImportParameterList();  
		          jcoPL_import.setValue (sWorkflowID,"IV_PROCESS_ID");
		          jcoPL_import.setValue (oWkflCommon.oWkflUser.getLanguage(),"IV_MOD_LANGUAGE");

		          // Only allow one call to the server for each connection
		          synchronized(jcoC_ActionClient)
		          {
		        	  jcoC_ActionClient.execute (jcoF_function);
		          }
		          // This local table hides the field of the same name, so the field keeps whatever
		          // table an earlier call left in it.
		          JCO.Table jcoT_table = jcoF_function.getTableParameterList().getTable("ET_VERSIONS");
		          oWkflCommon.addToTrace ("GET_VERSION_PROCESS_DEF", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));

		          // With at least one row, the flag true comes first and then one entry per row in
		          // table order. For example, rows ("0000", "") and ("0001", "X") give [true,
		          // "0000", "0001:ACTIVE"].
		          if (jcoT_table.getNumRows() > 0)
		          {//Find the versions 
					  vWorkflowVersions.add (new Boolean (true));
				      for (int i=0; i < jcoT_table.getNumRows(); i++)
				      {
				          jcoT_table.setRow (i);
				          if (jcoT_table.getString ("ACTIVE").equals ("X"))
				          {
				        	  vWorkflowVersions.addElement (new StringBuffer (jcoT_table.getString ("VERSION") + ":ACTIVE").toString());
				          }
				          else
				          {
				        	  vWorkflowVersions.addElement (jcoT_table.getString ("VERSION"));
				          }
				      }
				  }
				  else
				  {
		        	  //Add all return message to the vector
		        	  oWkflCommon.addErrorToReturnVector (jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"), vWorkflowVersions);
		        	  
					  // With no rows, the vector's contents come only from addErrorToReturnVector.
					  WF_TRACE (myLocation, "INFO", "getWorkflowVersions", "No versions found!");
				  }
			  }//if (jcoF_function != null) 
			  //No Function found !
			  else
			  {
				  WF_TRACE (myLocation, "INFO", "getWorkflowVersions", "Function for looking up versions not found!");
				  vWorkflowVersions.addElement (new Boolean (false));
			  }
	  }//try 
	  catch (JCO.AbapException ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "getWorkflowVersions", "Caught an ABAP exception: "+ex.getMessage());
		  vWorkflowVersions.clear();
		  vWorkflowVersions.add (new Boolean (false));
	  }
	  catch (JCO.Exception ex)
 	  {
		  WF_TRACE (myLocation, "ERROR", "getWorkflowVersions", "Caught an JCO exception: "+ex.getMessage());
		  vWorkflowVersions.clear();
		  vWorkflowVersions.add (new Boolean (false));
	  }
	  catch (Exception ex)
	  {
		  WF_TRACE (myLocation, "ERROR", "getWorkflowVersions", "Caught an exception: "+ex.getMessage());
		  vWorkflowVersions.clear();
		  vWorkflowVersions.add (new Boolean (false));
	  }

	  WF_TRACE (myLocation, "END", "getWorkflowVersions", "");
	  
	  
	  return vWorkflowVersions;
  }
  
  /**
   * This method flags the workflow as the most recently used one of the user.
   * 
   * @param    strModeler_User
   * @param    strModeler_Version
   * @param    strWorkflow_ID
   *
   * @return  boolean
   */
   private boolean flagAnotherWkflAsMostRecentlyUsed (String strModeler_User, String strModeler_Version,
          String strWorkflow_ID)
   {
   	   WF_TRACE (myLocation, "START", "flagAnotherWkflAsMostRecentlyUsed", "");
	   WF_TRACE (myLocation, "INFO", "flagAnotherWkflAsMostRecentlyUsed", "Start with "+strModeler_User+" "+strModeler_Version+" "+strWorkflow_ID);
	     
	   try
	   {
			//Check if the connection is still available, reactivate it otherwise
		        if (!jcoC_ActionClient.isAlive())
		        {
						WF_TRACE (myLocation, "INFO", "flagAnotherWkflAsMostRecentlyUsed", "Connection is cut");
				   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
				   		
			       		if (vNewJCOConnection != null)
			       		{
			       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
			       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
			       			WF_TRACE (myLocation, "INFO", "flagAnotherWkflAsMostRecentlyUsed", "Connection was reactivated");
			       		}
					}
					else
					{
						WF_TRACE (myLocation, "INFO", "flagAnotherWkflAsMostRecentlyUsed", "Connection is established");						
					}
			
		    	  jcoF_function  = iActionRepository.getFunctionTemplate (oWkflCommon.getFM_Prefix() + "UPDATE_LAST_WF_OF_USER").getFunction();
			    
		      //Check if the function was found
		      if (jcoF_function != null)
		      {
			      // Only the process ID is sent. The user and modeler version parameters appear
			      // only in the trace.
			      jcoPL_import = jcoF_function.getImportParameterList();
				 
			      jcoPL_import.setValue (strWorkflow_ID,"IV_PROCESS_ID");
				 
			      // Only allow one call to the server for each connection
			      synchronized(jcoC_ActionClient)
			        {
			          jcoC_ActionClient.execute (jcoF_function);
			        }
			      oWkflCommon.addToTrace ("UPDATE_LAST_WF_OF_USER", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
			       
			      jcoPL_export = jcoF_function.getExportParameterList();
			      return((jcoPL_export.getField("EV_RETCODE").getInt() == MOD_SUCCESS) ||
	                  (jcoPL_export.getField("EV_RETCODE").getInt() == MOD_WARNING));
				  }//if()
				  else
				  {
					WF_TRACE (myLocation, "ERROR", "flagAnotherWkflAsMostRecentlyUsed", "Could not find the function to flag the workflow as most recently used");
				  }
		} //try
		catch (JCO.AbapException ex)
		{
			WF_TRACE (myLocation, "ERROR", "flagAnotherWkflAsMostRecentlyUsed", "Caught an ABAP exception: "+ex.getMessage());
		}
		catch (JCO.Exception ex)
		{
			WF_TRACE (myLocation, "ERROR", "flagAnotherWkflAsMostRecentlyUsed", "Caught an JCO exception: "+ex.getMessage());
		}
		catch (Exception ex)
		{
			WF_TRACE (myLocation, "ERROR", "flagAnotherWkflAsMostRecentlyUsed", "Caught an exception: "+ex.getMessage());
		}
	    WF_TRACE (myLocation, "END", "flagAnotherWkflAsMostRecentlyUsed", "");
	    
	    return false;
  }
  
   /**
  * Analyze a table of messages returned by BAPI and return those that accure or raise any errors.   
  * 
  * @param    jTable              The table storing the message returned by the BAPI
  * 
  * @return   Vector            The vector that contains all the error messages
  */
  
  private Vector getFunctionMessages (JCO.Table jTable)
  {
  	  Vector vMessage = new Vector(); 
  	  
  	  try
  	  {
		  for (int i=0; i<jTable.getNumRows(); i++)
		  {
		    // Only rows whose MSG_TYPE starts with "E" are kept, and rows whose LINE starts with
		    // "E:SWRD:211" are skipped. An empty table gives an empty vector.
		    jTable.setRow(i);
		    //See if there is a message with the type "Error" in the table
			    if ( jTable.getString ("MSG_TYPE").startsWith ("E") && 
			    	!jTable.getString ("LINE").startsWith ("E:SWRD:211")
			    	)
		    {
		        //If there was an error message add it to the message vector
		    	vMessage.addElement (new StringBuffer (jTable.getString ("MSG_TYPE") + ":" + jcoT_table.getString ("LINE")).toString());
		    }
		  }
	  }
	  catch (Exception ex)
	  {
  	    WF_TRACE (myLocation, "ERROR", "getFunctionMessages", "Caught an exception: "+ex.getMessage());
	  }
	  
	  return vMessage;
   
  }   

  /**
  * Adds the workflow ID to the list of checked out workflow. This list
  * is used for checked in the workflow when the applet finish and an
  * proper exit was not done.
  * 
  * @param    sWorkflowID        Workflow to put in the list
  */

  private void addWorkflowToCheckedOutList (String sWorkflowID)
  {
 	  WF_TRACE (myLocation, "START", "addWorkflowToCheckedOutList", "");
	  WF_TRACE (myLocation, "INFO", "addWorkflowToCheckedOutList", "Start with "+sWorkflowID);
	  
  	  try
  	  {
      //Add the Wkfl name to the vector containing checked out workflow as we are 
	  //in read-Write Mode
          if (vCheckedOutList.indexOf (sWorkflowID) == -1)
          {
         	  // indexOf compares with equals, so an ID is stored at most once. "06000003" and
         	  // "06000003:OUT" would still be two separate entries.
         	  vCheckedOutList.addElement (sWorkflowID);
         	  WF_TRACE (myLocation, "INFO", "addWorkflowToCheckedOutList", sWorkflowID+" was added to list of ckecked out workflows");
          }
          else
          {
        	  WF_TRACE (myLocation, "INFO", "addWorkflowToCheckedOutList", sWorkflowID+" was already in the list of ckecked out workflows");
          }
  	  }
	  catch (Exception ex)
	  {
	  	    WF_TRACE (myLocation, "ERROR", "addWorkflowToCheckedOutList", "Caught an exception: "+ex.getMessage());
	  }
	  WF_TRACE (myLocation, "END", "addWorkflowToCheckedOutList", "");
	  
  }
  
  /**
  * Remove the workflow ID from the list of checked out workflow. This list
  * is used for checked in the workflow when the applet finish and an
  * proper exit was not done.
  * 
  * @param    sWorkflowID        Workflow to remove in the list
  */

  private void removeWorkflowFromCheckedOutList (String sWorkflowID)
  {
 	  WF_TRACE (myLocation, "START", "removeWorkflowFromCheckedOutList", "");
	  WF_TRACE (myLocation, "INFO", "removeWorkflowFromCheckedOutList", "Start with "+sWorkflowID);
	  
  	  try
  	  {

        //remove the workflow from the list of checked out workflow
          if (vCheckedOutList.indexOf(sWorkflowID) != -1)
          {
              // remove(Object) drops the first equal element, which is the only one given the add
              // rule.
              vCheckedOutList.remove (sWorkflowID);
              WF_TRACE (myLocation, "INFO", "removeWorkflowFromCheckedOutList", sWorkflowID+" was removed from the list of ckecked out workflows");
          }
          else
          {
        	  WF_TRACE (myLocation, "INFO", "removeWorkflowFromCheckedOutList", sWorkflowID+" is not in the list of ckecked out workflows");
          }
  	  }
	  catch (Exception ex)
	  {
	  	    WF_TRACE (myLocation, "ERROR", "removeWorkflowFromCheckedOutList", "Caught an exception: "+ex.getMessage());
	  }
	  WF_TRACE (myLocation, "END", "removeWorkflowFromCheckedOutList", "");

  }
  
  
  /**
   * Returns Vector checked out workflow IDs
   *
   *  @return   Vector  List of checked out workflows
   */
  public Vector getCheckedOutWkflList()
  {
  	// The live vector is returned, not a copy, so the caller sees later additions and removals and
  	// can change the list itself.
  	return vCheckedOutList;
  }
  
  /**
   * Sets JCO Client
   *
   *  @param   jcoClient  The JCO client to use
   */
  private void setJCOClient (JCO.Client jcoClient)
  {
  	jcoC_ActionClient=jcoClient;
  }
  
  /**
   * Sets JCO IRepository
   *
   *  @param   iRep  The repository to use
   */
  private void setIRepository (IRepository iRep)
  {
  	iActionRepository=iRep;
  }
  
  /**
   * Determines the transport request number of the workflow or object that is 
   * in a transport and therefore it is not editable.
   * If workflow can be edited, an empty string is returned!
   * 
   * @param    sWorkflowId            The workflow or object to check
   * 
   * @return   String                 The transport request locking the workflow or ""
   *
   */

  private String getLockTransportRequest (String sWorkflowId)
  {
	  WF_TRACE (myLocation, "START", "getLockTransportRequest", "");
	  WF_TRACE (myLocation, "INFO", "getLockTransportRequest", "Start with WorkflowId  = "+sWorkflowId);
  
	  String sTransportRequest = new String ("");
	  
	  try
	  {
	  	//Check if the connection is still available, reactivate it otherwise
	        if (!jcoC_ActionClient.isAlive())
	        {
					WF_TRACE (myLocation, "INFO", "getLockTransportRequest", "Connection is cut");
			   		Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
			   		
		       		if (vNewJCOConnection != null)
		       		{
		       			jcoC_ActionClient = (JCO.Client) vNewJCOConnection.elementAt (0);
		       			iActionRepository = (IRepository) vNewJCOConnection.elementAt (1);
		       			WF_TRACE (myLocation, "INFO", "getLockTransportRequest", "Connection was reactivated");
		       		}
				}
				else
				{
					WF_TRACE (myLocation, "INFO", "getLockTransportRequest", "Connection is established");						
				}
			   
		    // The function name is used without getFM_Prefix(), unlike most calls in this class.
		    jcoF_function = iActionRepository.getFunctionTemplate ("SWFMOD_IS_OBJECT_LOCKED").getFunction();
	
		  //Check if the function was found
		  if (jcoF_function != null)
		  {
			     jcoPL_import = jcoF_function.getImportParameterList();
	
			     //Set the workflow id
			     jcoPL_import.setValue (sWorkflowId, "IV_PROCESS_ID");
					
			     // Only allow one call to the server for each connection
			     synchronized(jcoC_ActionClient)
			        {
			          jcoC_ActionClient.execute (jcoF_function);
			        }
	
		             jcoPL_export = jcoF_function.getExportParameterList();
					 
					 //Check the return code
					int retcode;
					 
					retcode = jcoPL_export.getField ("EV_RETCODE").getInt();
		      
					WF_TRACE (myLocation, "INFO", "getLockTransportRequest", "return code"+jcoPL_export.getField ("EV_RETCODE").getString());
		     
					switch (retcode) 
					{
							// Code 0 is the only case that reads the request field.
							case MOD_SUCCESS: //everything is alright
								WF_TRACE (myLocation, "INFO", "getLockTransportRequest", "check lock via transport request successfully done");
					         	// Code 0 returns EV_LOCKED_BY_REQUEST, which may be empty. Code 4,
					         	// any other code, a missing function or an exception all return
					         	// "", which loadWorkflow reads as not locked by a transport.
					         	sTransportRequest = new String (jcoPL_export.getField ("EV_LOCKED_BY_REQUEST").getString());
								break;
						
						case MOD_NO_DATA_FOUND: //no application data for this
							WF_TRACE (myLocation, "INFO", "getLockTransportRequest", "No data for this workflow");
							break;
						
						default:
							WF_TRACE (myLocation, "INFO", "getLockTransportRequest", "Error occured while looking up the transport request!");
							break;
					}//switch (retcode)
				}//if (jcoF_function != null)
				else
				{
					WF_TRACE (myLocation, "ERROR", "getLockTransportRequest", "Could not find the function [getLockTransportRequest]");
				}
		  }//try      
		  catch (JCO.AbapException ex)
			{
				WF_TRACE (myLocation, "ERROR", "getLockTransportRequest", "Caught an ABAP exception: "+ex.getMessage());
			}
			catch (JCO.Exception ex)
			 {
				WF_TRACE (myLocation, "ERROR", "getLockTransportRequest", "Caught an JCO exception: "+ex.getMessage());
			}
			catch (Exception ex)
			 {
				WF_TRACE (myLocation, "ERROR", "getLockTransportRequest", "Caught an exception: "+ex.getMessage());
			}

			WF_TRACE (myLocation, "INFO", "getLockTransportRequest", "Lock by "+sTransportRequest);
			WF_TRACE (myLocation, "END", "getLockTransportRequest", "");
			  
			return sTransportRequest;
		}//getLockTransportRequest
  
}//class
