package com.sap.workflowmodeler.modeler;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is used to store informations necessary to get information send by
 * the Workflow Modeler applet.
 */
public class WF_MOD_LoadActionInfo implements Serializable {

	/**
	 * This Vector stored all the Action Profile defined in the System.
	 */
	private Vector listActionProfile;

	/**
	 * This Vector stored all the Action Task defined in the System.
	 */
	private Vector listActionTask;

	/**
	 * This boolean will be set to 'true' if the Action is creatable.
	 */
	private boolean actionCreatable = false;
	
	/**
	 * The carriage return
	 */
	private final String CR = "\n";
	
	/**
	 * The constructor.
	 */
	public WF_MOD_LoadActionInfo() {
	}

	/**
	 * The vectors are kept by reference, so later changes by the caller show through.
	 * actionCreatable has no setter and is fixed here. Every vector element must be serializable
	 * for the object to be serialized.
	 */
	public WF_MOD_LoadActionInfo(Vector alistActionProfile,
			Vector alistActionTask, boolean aActionCreatable) {
		this.listActionProfile = alistActionProfile;
		this.listActionTask = alistActionTask;
		this.actionCreatable = aActionCreatable;
	}

	/**
	 * Get the Action Profile list
	 * 
	 * @return
	 */
	public Vector getlistActionProfile() {
		return (this.listActionProfile);
	}

	/**
	 * Get the Action Task list
	 * 
	 * @return
	 */
	public Vector getlistActionTask() {
		return (this.listActionTask);
	}

	/**
	 * Get the Action create flag
	 * 
	 * @return
	 */
	public boolean actionCreatable() {
		return (this.actionCreatable);
	}

	/**
	 * Set the Action Profile list
	 * 
	 * @param alistActionProfile
	 */
	public void setlistActionProfile( Vector alistActionProfile) {
		this.listActionProfile = alistActionProfile;
	}

	/**
	 * Set the Action Task list
	 * 
	 * @param alistActionTask
	 */
	public void setlistActionTask(Vector alistActionTask) {
		this.listActionTask = alistActionTask;
	}

	/**
	 * A 'toString' methods used for the Traces
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		// Each element gets its own labelled line. A null list prints one "null" line and an empty
		// list prints nothing, so two profiles give two "Action Profile" lines. The text starts
		// with a newline and ends with an empty line.
		Enumeration enumeration;
		StringBuffer replyString = new StringBuffer();
		replyString.append(CR);

		if (this.listActionProfile != null) {
			enumeration = this.listActionProfile.elements();
			while (enumeration.hasMoreElements())
				replyString.append("Action Profile      : ").append(enumeration.nextElement()).append(CR);
		} else
			replyString.append("Action Profile      : null").append(CR);

		if (this.listActionTask != null) {
			enumeration = this.listActionTask.elements();
			while (enumeration.hasMoreElements())
				replyString.append("Action Task         : ").append(enumeration.nextElement()).append(CR);
		} else
			replyString.append("Action Task         : null").append(CR);

		if (this.actionCreatable)
			replyString.append("Action Creatable    : True").append(CR);
		else
			replyString.append("Action Creatable    : False").append(CR);
		replyString.append(CR);

		return replyString.toString();
	}
}
