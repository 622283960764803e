package com.sap.workflowmodeler.modeler;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is used to store informations necessary to get information send by
 * the Workflow Modeler applet.
 */
public class WF_MOD_LoadInfo implements Serializable {

	/**
	 * This Vector stored all the Workflow template in the System
	 */
	private Vector listWorkflowTemplate;

	/**
	 * This Vector stored all the Workflow User in the System with the template
	 * that they can use
	 */
	private Vector listWorkflowUser;

	/**
	 * This Vector stored all the Workflow Component in the System
	 */
	private Vector listComponents;

	/**
	 * This Vector stored all the Authority Objects
	 */
	private Vector listAuthObject;
	
	/**
	 * This Vector stored all the Authorized Folders
	 */
	private Vector listAuthFolder;

	/**
	 * This Vector stored two object: a Workflow template and a Workflow user.
	 * This information will be use in the Transport tab view
	 */
	private Vector listWorkflowTransport;

	/**
	 * This Object is either a Workflow Action or a Error message.
	 */
	private Object objectActionOrMessage;

	/**
	 * This String is the last Workflow open by the User.
	 */
	private String lastWorkflow;
	
	/**
	 * This String is the last Result on action or error message returned by the server.
	 */
	private String resultOnAction;
	
	/**
	 * This String is the CSS File to use according to the selected theme.
	 */
	private String cssFile;
	
	/**
	 * This String contains the text for the given language
	 */
	private String languageWords;
	
	/**
	 * This String contains the configuration variables
	 */
	private String configVariables;
	
	/**
	 * This String contains the help information
	 */
	private String helpInfo;
	
	/**
	 * The carriage return
	 */
	private final String CR = "\n";

	/**
	 * The constructor.
	 */
	public WF_MOD_LoadInfo() {
	}

	/**
	 * resultOnAction, cssFile, languageWords and configVariables stay null here and are only set
	 * through their setters. The vectors are kept by reference, not copied. Serialization fails
	 * unless every vector element and the action object are serializable too.
	 */
	public WF_MOD_LoadInfo(Vector alistWorkflowTemplate,
			Vector alistWorkflowUser, Vector alistComponents,
			String alastWorkflow, Vector alistWorkflowTransport,
			Object aobjectActionOrMessage, Vector alistAuthObject,
			Vector alistAuthFolder, String sHelpInfo) {
		this.listWorkflowTemplate = alistWorkflowTemplate;
		this.listWorkflowUser = alistWorkflowUser;
		this.listComponents = alistComponents;
		this.lastWorkflow = alastWorkflow;
		this.listWorkflowTransport = alistWorkflowTransport;
		this.objectActionOrMessage = aobjectActionOrMessage;
		this.listAuthObject = alistAuthObject;
		this.listAuthFolder = alistAuthFolder;
		this.helpInfo = sHelpInfo;
	}

	/**
	 * Get the workflow template list
	 * 
	 * @return
	 */
	public Vector getlistWorkflowTemplate() {
		return (this.listWorkflowTemplate);
	}

	/**
	 * Get the Workflow User with the template
	 * 
	 * @return
	 */
	public Vector getlistWorkflowUser() {
		return (this.listWorkflowUser);
	}

	/**
	 * Get the Workflow Components
	 * 
	 * @return
	 */
	public Vector getlistComponents() {
		return (this.listComponents);
	}
	
	/**
	 * Get the Authority object list
	 * 
	 * @return
	 */
	public Vector getlistAuthObject() {
		return (this.listAuthObject);
	}
	
	/**
	 * Get the Folder list
	 * 
	 * @return
	 */
	public Vector getlistAuthFolder() {
		return (this.listAuthFolder);
	}
	
	/**
	 * Get the Workflow Transport information
	 * 
	 * @return
	 */
	public Vector getlistWorkflowTransport() {
		return (this.listWorkflowTransport);
	}

	/**
	 * Get the object either a Workflow Action or a Error message.
	 * 
	 * @return
	 */
	public Object getobjectActionOrMessage() {
		return (this.objectActionOrMessage);
	}

	/**
	 * Get the Last Workflow.
	 * 
	 * @return
	 */
	public String getlastWorkflow() {
		// Never returns null: an unset last workflow comes back as an empty string, unlike every
		// other getter here.
		if ( this.lastWorkflow == null )
			return(new String(""));
		else
			return (this.lastWorkflow);
	}

	/**
	 * Get the Result on action or error message returned by the server.
	 * 
	 * @return
	 */
	public String getresultOnAction() {
		return (this.resultOnAction);
	}
	
	/**
	 * Get the Name of the CSS file
	 * 
	 * @return
	 */
	public String getCSSFile() {
		return (this.cssFile);
	}

	/**
	 * Get the All the words for the given language
	 * 
	 * @return
	 */
	public String getLanguageWords() {
		return (this.languageWords);
	}
	
	/**
	 * Get all the config variables
	 * 
	 * @return
	 */
	public String getConfigVariables() {
		return (this.configVariables);
	}

	/**
	 * Get the help information
	 * 
	 * @return
	 */
	public String getHelpInfo() {
		return (this.helpInfo);
	}

	/**
	 * Set the workflow template list
	 * 
	 * @param alistWorkflowTemplate
	 */
	public void setlistWorkflowTemplate(Vector alistWorkflowTemplate) {
		this.listWorkflowTemplate = alistWorkflowTemplate;
	}

	/**
	 * Set the Workflow User with the template
	 * 
	 * @param alistWorkflowUser
	 */
	public void setlistWorkflowUser(Vector alistWorkflowUser) {
		this.listWorkflowUser = alistWorkflowUser;
	}

	/**
	 * Set the Workflow Components
	 * 
	 * @param alistComponents
	 */
	public void setlistComponents(Vector alistComponents) {
		this.listComponents = alistComponents;
	}
	
	/**
	 * Set the Authority objects
	 * 
	 * @param alistAuthObject
	 */
	public void setlistAuthObject(Vector alistAuthObject) {
		this.listAuthObject =  alistAuthObject ;
	}
	
	/**
	 * Set the Folders
	 * 
	 * @param alistAuthFolder
	 */
	public void setlistAuthFolder(Vector alistAuthFolder) {
		this.listAuthFolder =  alistAuthFolder;
	}
	
	/**
	 * Set the Workflow Transport
	 * 
	 * @param alistWorkflowTransport
	 */
	public void setlistWorkflowTransport( Vector alistWorkflowTransport) {
		this.listWorkflowTransport = alistWorkflowTransport;
	}

	/**
	 * Set the object either a Workflow Action or a Error message.
	 * 
	 * @param aobjectActionOrMessage
	 */
	public void setobjectActionOrMessage(Object aobjectActionOrMessage) {
		this.objectActionOrMessage = aobjectActionOrMessage;
	}

	/**
	 * Set the last Workflow.
	 * 
	 * @param alastWorkflow
	 */
	public void setlastWorkflow( String alastWorkflow) {
		this.lastWorkflow = alastWorkflow;
	}

	/**
	 * Set the Result on action or error message returned by the server.
	 * 
	 * @param aresultOnAction
	 */
	public void setresultOnAction( String aresultOnAction) {
		this.resultOnAction = aresultOnAction;
	}
	
	/**
	 * Set the CSS File
	 * 
	 * @param acssFile
	 */
	public void setCSSFile(String acssFile) {
		this.cssFile = acssFile;
	}
	
	/**
	 * Set the language words 
	 * 
	 * @param alanguageWords
	 */
	public void setLanguageWords(String alanguageWords) {
		this.languageWords = alanguageWords;
	}
	
	/**
	 * Set the config variables 
	 * 
	 * @param aconfigVariables
	 */
	public void setConfigVariables(String aconfigVariables) {
		this.configVariables = aconfigVariables;
	}
	
	/**
	 * Set the help information
	 * 
	 * @param ahelpInfo
	 */
	public void setHelpInfo(String ahelpInfo) {
		this.helpInfo = ahelpInfo;
	}
	
	/**
	 * A 'toString' methods used for the Traces
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		// Trace layout: one labelled line per vector element, one "null" line for a null vector,
		// and nothing for an empty one.
		Enumeration enumeration;
		StringBuffer replyString = new StringBuffer();
		replyString.append(this.CR);

		if (this.listWorkflowTemplate != null) {
			enumeration = this.listWorkflowTemplate.elements();
			while (enumeration.hasMoreElements())
				replyString.append("Workflow Template   : ").append(enumeration.nextElement()).append(CR);
		} else
			replyString.append("Workflow Template   : null").append(CR);

		if (this.listWorkflowUser != null) {
			enumeration = this.listWorkflowUser.elements();
			while (enumeration.hasMoreElements())
				replyString.append("Workflow User       : ").append(enumeration.nextElement()).append(CR);
		} else
			replyString.append("Workflow User       : null").append(CR);

		if (this.listComponents != null) {
			enumeration = this.listComponents.elements();
			while (enumeration.hasMoreElements())
				replyString.append("Workflow Component  : ").append(enumeration.nextElement()).append(CR);	
		} else
			replyString.append("Workflow Component  : null").append(CR);

		// Unlike the vectors, a null last workflow prints no line at all.
		if (this.lastWorkflow != null) 
			replyString.append("Last Workflow Opened: ").append(this.lastWorkflow).append(CR);

		if (this.listWorkflowTransport != null) {
			enumeration = this.listWorkflowTransport.elements();
			while (enumeration.hasMoreElements())
				replyString.append("Workflow Transport  : ").append(enumeration.nextElement()).append(CR);	
		} else
			replyString.append("Workflow Transport  : null").append(CR);

		// Appended with no label or newline of its own. A WF_MOD_LoadActionInfo brings its own
		// line breaks, but a plain message string runs straight into the following "Authority
		// objects" label.
		if (this.objectActionOrMessage != null)
			replyString.append(this.objectActionOrMessage.toString());

		if (this.listAuthObject != null) {
			enumeration = this.listAuthObject.elements();
			while (enumeration.hasMoreElements())
				replyString.append("Authority objects  : ").append(enumeration.nextElement()).append(CR);	
		} else
			replyString.append("Authority objects  : null").append(CR);

		if (this.listAuthFolder != null) {
			enumeration = this.listAuthFolder.elements();
			while (enumeration.hasMoreElements())
				replyString.append("Authorized folders  : ").append(enumeration.nextElement()).append(CR);	
		} else
			replyString.append("Authorized folders  : null").append(CR);

		// resultOnAction, the CSS file, language words, config variables and help info never
		// appear in this trace.
		replyString.append(this.CR);

		return replyString.toString();
	}
}
