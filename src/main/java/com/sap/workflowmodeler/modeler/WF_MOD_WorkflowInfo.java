package com.sap.workflowmodeler.modeler;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 
 * This Object helps to regroup the information related to workflow
 * in order to transfert this data from an EJB server to another one
 */ 

public class WF_MOD_WorkflowInfo implements Serializable{

		/**
		 * A new instance has every reference field null, both flags and counters at false/0, and
		 * resultOnAction at "FALSE".
		 */
		private String wkflID             = null; //unique identifier on the EJB Server
		private String wkflSpeakingName   = null; //unique human label
		private String wkflDescription    = null; //workflow description
		private String wkflDirectory      = null; //This is the way to store the workflow in a pseudo-hierarchical manner
		private String wkflBPML           = null; //XML text related to this workflow
		private boolean   wkflActive      = false;// true if activated on the server, false if not
		private int number_versions       = 0;    // number of versions related to this archive
		private   int version_active 	  = 0;    // number of the active version
		/**
		 * This is a status string rather than a boolean. Both constructors start it at "FALSE",
		 * and only setresultOnAction changes it.
		 */
		private String resultOnAction     = "FALSE";
		/**
		 * Neither constructor sets wkflMessages or wkflTransportRequest, so they stay null until
		 * their setters are called.
		 */
		private    Vector   wkflMessages; // contains the messages after an action on the server		
		private    Vector  workflowInformation;
		private    Vector  actionInformation;
		private    String  wkflTransportRequest;

		
		/**
		 * toString uses this line separator. It is always "\n", whatever the platform.
		 */
		private final String CR = "\n";

		/**
		 * Constructor 
		 *
		 */
		public WF_MOD_WorkflowInfo() {
		}
		
		/**
		 * Constructor 
		 *
		 */
		public WF_MOD_WorkflowInfo(String awkflID, String  awkflBPML, String  awkflSpeakingName, String  awkflDescription, String  awkflDirectory, boolean  awkflActive, int  anumber_versions, 
		           int   aversion_active, Vector   aworkflowInformation, Vector   aactionInformation) {
			this.wkflID             = awkflID;
			this.wkflSpeakingName   = awkflSpeakingName;
			this.wkflDescription    = awkflDescription;
			this.wkflDirectory      = awkflDirectory;
			this.wkflBPML           = awkflBPML;
			this.wkflActive         = awkflActive;
			this.number_versions    = anumber_versions;
			this.version_active     = aversion_active;
			this.resultOnAction     = "FALSE";
			// The vectors are stored by reference, not copied, so later changes the caller makes
			// to them show up in this object.
			this.workflowInformation = aworkflowInformation;
			this.actionInformation   = aactionInformation;
		}

		/**
		 * Getter
		 * @return Vector
		 */
		public Vector getwkflMessages() {
			return wkflMessages;
		}

		/**
		 * Getter
		 * @return String
		 */
		public String getwkflBPML() {
			return wkflBPML;
		}

		/**
		 * Getter
		 * @return String
		 */
		public String getwkflID() {
			return wkflID;
		}

		/**
		 * Getter
		 * @return String
		 */
		public String getwkflSpeakingName() {
			return wkflSpeakingName;
		}

		/**
		 * Getter
		 * @return String
		 */
		public String getwkflDescription() {
			return wkflDescription;
		}

		/**
		 * Getter
		 * @return String
		 */
		public String getwkflDirectory() {
			return wkflDirectory;
		}

		/**
		 * Getter
		 * @return boolean
		 */
		public boolean getwkflActive() {
			return wkflActive;
		}
		/**
		 * Getter
		 * @return int number_versions
		 */
		public int getnumber_versions() {
			return number_versions;
		}
		/**
		 * Getter
		 * @return int version_active
		 */
		public int getversion_active() {
			return version_active;
		}
		
        /**
         * Getter
         * @return String resultOnAction
         */
        public String getresultOnAction() {
            return resultOnAction;
        }
		
		/**
		 * Getter
		 * @return Vector getActionInformation 
		 */
		public Vector getActionInformation() {
			// The internal vector is returned as it is, so changes the caller makes to it alter
			// this object.
			return actionInformation;
		}
		
		/**
		 * Getter
		 * @return Vector getWorkflowInformation 
		 */
		public Vector getWorkflowInformation() {
			return workflowInformation;
		}
		
		/**
		 * Getter
		 * @return String getTransportRequest 
		 */
		public String getTransportRequest() {
			return wkflTransportRequest;
		}		
		
		/**
		 * Setter
		 * @param awkflMessages  
		 * 
		 */
		public void setwkflMessages(Vector awkflMessages) {
			this.wkflMessages = awkflMessages;
		}

		/**
		 * Setter
		 * @param awkflBPML  
		 * 
		 */
		public void setwkflBPML(String awkflBPML) {
			this.wkflBPML = awkflBPML;
		}

		/**
		 * Setter
		 * @param awkflID  
		 * 
		 */
		public void setwkflID(String awkflID) {
			this.wkflID = awkflID;
		}

		/**
		 * Setter
		 * @param awkflSpeakingName  
		 * 
		 */
		public void setwkflSpeakingName(String awkflSpeakingName) {
			this.wkflSpeakingName = awkflSpeakingName;
		}

		/**
		 * Setter
		 * @param awkflDescription  
		 * 
		 */
		public void setwkflDescription(String awkflDescription) {
			this.wkflDescription = awkflDescription;
		}
		
		/**
		 * Setter
		 * @param awkflDirectory  
		 * 
		 */
		public void setwkflDirectory(String awkflDirectory) {
			this.wkflDirectory = awkflDirectory;
		}
		
		/**
		 * Setter
		 * @param awkflActive  
		 * 
		 */
		public void setwkflActive(boolean awkflActive) {
			this.wkflActive = awkflActive;
		}

		/**
		 * Setter
		 * @param anumber_versions  
		 * 
		 */
		public void setnumber_versions(int anumber_versions) {
			this.number_versions = anumber_versions;
		}		

		/**
		 * Setter
		 * @param aversion_active  
		 * 
		 */
		public void setversion_active(int aversion_active) {
			this.version_active = aversion_active;
		}
		
		/**
		 * Setter
		 * @param aresultOnAction  
		 * 
		 */
        public void setresultOnAction(String aresultOnAction)
        {
            this.resultOnAction = aresultOnAction;
        }

		/**
		 * Setter
		 * @param aactionInformation  
		 * 
		 */
		public void setActionInformation(Vector aactionInformation) {
			this.actionInformation = aactionInformation;
		}
		
		/**
		 * Setter
		 * @param aworkflowInformation  
		 * 
		 */
		public void setWorkflowInformation(Vector aworkflowInformation) {
			this.workflowInformation = aworkflowInformation;
		}

		/**
		 * Setter
		 * @param awkflTransportRequest  
		 * 
		 */
		public void setwkflTransportRequest(String awkflTransportRequest) {
			this.wkflTransportRequest = awkflTransportRequest;
		}
		
		/**
		 * toString methode  
		 * @return String
		 * 
		 */
		public String toString() { 	
			   // Builds a multi-line dump with one "label : value" line per field. A null field
			   // prints as "null", and each null vector gets a "null" line in place of its
			   // entries.
			   StringBuffer replyString = new StringBuffer();
			   Enumeration enu  = null;
			   replyString.append(CR);
		       replyString.append("Workflow ID     : ").append(this.wkflID).append(CR);
		       replyString.append("Workflow Name   : ").append(this.wkflSpeakingName).append(CR);
		       replyString.append("Workflow Desc   : ").append(this.wkflDescription).append(CR);
		       replyString.append("Workflow Dir    : ").append(this.wkflDirectory).append(CR);
		       replyString.append("Wkfl Active     : ").append(this.wkflActive).append(CR);
		       replyString.append("Active Version  : ").append(this.version_active).append(CR);
		       replyString.append("Wkfl Nb Version : ").append(this.number_versions).append(CR);	
		       replyString.append("Return Status   : ").append(this.resultOnAction).append(CR);
               replyString.append("lock in transport request   : ").append(this.wkflTransportRequest).append(CR); 
		       String messageContent = null;
		       if (wkflMessages != null){
		       	replyString.append("Status Details  : ").append(CR);
				// Each element is cast to String, so a vector holding any other type throws
				// ClassCastException here. An empty vector prints only its header line.
				for (enu = wkflMessages.elements() ; enu.hasMoreElements() ;) {
					messageContent = (String)enu.nextElement();
					replyString.append(" -> ").append(messageContent).append(CR);
				}
				}
				else replyString.append("Status Details  : null ").append(CR);
				
				if (workflowInformation != null){
				  replyString.append("Workflow Info   : ").append(CR);
				  for (enu = workflowInformation.elements() ; enu.hasMoreElements() ;) {
					    messageContent = (String)enu.nextElement();
					    replyString.append(" -> ").append(messageContent).append(CR);
					    
				  }				
				} else replyString.append("Workflow Info   : null ").append(CR);	
				
				if (actionInformation != null){
				  replyString.append("Action Info     : ").append(CR);
				  for (enu = actionInformation.elements() ; enu.hasMoreElements() ;) {
					  messageContent = (String)enu.nextElement();
					  replyString.append(" -> ").append(messageContent).append(CR);
				  }				
			    } else replyString.append("Action Info     : null ").append(CR);
	
				 // The whole BPML text is appended, so the dump grows with the size of the
				 // workflow XML.
				 if (wkflBPML != null) replyString.append("Workflow BPML   : ").append(wkflBPML).append(CR);
				 else replyString.append("Workflow BPML   : null ").append(CR);
			   return replyString.toString();
	   }		
		
		
} // end of class
