/*
 * Declares the operations a client uses against a workflow back end: opening and closing a
 * session, creating, saving, checking, activating and deleting workflows, fetching lists for the
 * editor, and managing folders and publication. It also fixes the string result codes and numeric
 * limits that implementations and callers share. Most operations return raw Vectors, so their
 * element types are set by each implementation and callers must cast them.
 */
package com.sap.workflowmodeler.toolkit.component.workflow.data;

import java.net.URL;
import java.util.Properties;
import java.util.Vector;

public interface WorkflowSheetProvider {

	// Definition

	public static final String OPEN_SESSION_OK = "SESSION_OK";
	public static final String OPEN_SESSION_FAILED = "SESSION_FAILED";
	public static final String OPEN_SESSION_LOGIN_FAILED = "LOGIN_ERROR";

	public static final String WORKFLOW_ID_SENDMAIL = "WS66700078";
	public static final String SESSION_OBSOLETE = "SESSION_OBSOLETE";
	public static final String WORKFLOW_TRANSPORT_LOCKED =
		"WORKFLOW_TRANSPORT_LOCKED";
	public static final String CONNECT_USER_LOCKED = "USER_IS_LOCKED";
	public static final String CONNECT_MAX_REACHED = "USER_MAX_CONNECTION_REACHED";
	public static final String PUBLISH_WKFL_NOT_ACITVE = "WORKFLOW_NOT_ACTIVE";
	public static final String WORKFLOW_IN_USE = "WORKFLOW_IN_USE";

	// error return codes

	public static final String WORKFLOW_VALID = "TRUE";
	/**
	 * Validity is reported as the strings "TRUE" and "FALSE" rather than booleans, so results are
	 * compared with String.equals, not ==.
	 */
	public static final String WORKFLOW_ERROR = "FALSE";

	/**
	 * All ten per-operation error codes alias WORKFLOW_ERROR and hold "FALSE", so a caller cannot
	 * tell from the value alone which operation failed. As compile-time constants they are inlined
	 * into callers, so changing one needs those callers recompiled.
	 */
	public static final String WORKFLOW_CREATE_ERROR = WORKFLOW_ERROR;
	public static final String WORKFLOW_DUPLICATE_ERROR = WORKFLOW_ERROR;
	public static final String WORKFLOW_VIEW_ERROR = WORKFLOW_ERROR;
	public static final String WORKFLOW_LOAD_ERROR = WORKFLOW_ERROR;
	public static final String WORKFLOW_CLOSE_ERROR = WORKFLOW_ERROR;
	public static final String WORKFLOW_CHECK_ERROR = WORKFLOW_ERROR;
	public static final String WORKFLOW_ACTIVATE_ERROR = WORKFLOW_ERROR;
	public static final String WORKFLOW_SAVE_ERROR = WORKFLOW_ERROR;
	public static final String WORKFLOW_DELETE_ERROR = WORKFLOW_ERROR;
	public static final String WORKFLOW_CREATEDIR_ERROR = WORKFLOW_ERROR;

	/**
	 * These work out to 22 * 60000 = 1,320,000 and 3 * 60000 = 180,000, both in the same unit of
	 * 60000 per step.
	 */
	public static final int DEFAULT_SESSION_TIMEOUT = 22 * 60000;
	public static final int DEFAULT_SESSION_REACTIVATE = 3 * 60000;
	/**
	 * getBlockByBlockThreshold and getPossibleValueThreshold let an implementation report a value;
	 * this interface does not tie them to these constants.
	 */
	public static final int BLOCK_BY_BLOCK_THRESHOLD = 200;
	public static final int POSSIBLE_VALUES_THRESHOLD = 50;

	/**
	 * The overloads take only a codebase, add login and connection data, or add a role as
	 * well.
	 */
	public String openSession(URL codebase);

	/**
	 * The two long overloads differ only by role, which is inserted before modelerVersion. Every
	 * argument is a String, so the compiler cannot catch an argument shifted by one position.
	 */
	public String openSession(
		URL codebase,
		String client,
		String user,
		String password,
		String language,
		String host,
		String systemNumber,
		String modelerVersion);

	public String openSession(
		URL codebase,
		String client,
		String user,
		String password,
		String language,
		String host,
		String systemNumber,
		String role,
		String modelerVersion);

	public void closeSession();

	public boolean needsLoginInformation();

	public boolean hasSessionTimeout();

	public boolean sessionAvailable();

	public Vector createWF(
		String name,
		String description,
		String folderId,
		String workflowPackage,
		String transport,
		String actionName,
		String actionDescription,
		String actionProfile,
		String bpml);

	public Vector saveWF(
		String name,
		String workflowPackage,
		String transport,
		String actionName,
		String actionDescription,
		String actionProfile,
		String bpml);

	public Vector duplicateWF(
		String name,
		String newName,
		String description,
		String folderId);

	public Vector deleteWF(String requestedWorkflow);

	public Vector viewWF(String requestedWorkflow);

	public Vector loadWF(String requestedWorkflow);

	public Vector closeWF(String name);

	public Vector checkWF(String name, String bpml);

	public Vector activateWF(
		String name,
		String actionName,
		String actionDescription,
		String actionProfile,
		String actionTransport,
		String bpml);

	public String getSeparatorNames();

	public boolean actionCreatable();

	public String getLastOpenedWF();

	public Vector getWorkflowTransportList();

	public Vector getProfileList();

	public Vector getActionTransportList();

	public Vector getComponentList(String workflowName);

	public Vector getComponentShortList();

	public Vector getTemplateList();

	public Vector getUsersList();

	public Vector getAllMsgTypes();

	public Vector getCorrelationList(String receivedMessage, String waitedMessage);

	public Vector getTypeHierarchyList();

	public Vector getAccessRight();

	public Vector getlistAuthFolder();

	public Vector getEventList(String id);

	public Vector getAttributesList(
		String name,
		String type,
		String expression,
		String filterType);

	public Vector getPossibleValuesList(int blockId, String type);

	public Vector getOrganizationList(int blockId, String type);

	public Vector createDirectory(
		String folderName,
		String type,
		String parentId,
		String folderTechName);

	public Vector moveToDirectory(String folderId, String workflowId, String type);

	public Vector deleteDirectory(String folderId);

	public Vector renameDirectory(String folderId, String newName);

	public Vector renameWorkflow(
		String name,
		String type,
		String newName,
		String newDescription);

	public Vector publishWorkflow(
		String workflowId,
		String type,
		String folderId,
		String name,
		String description);

	public Vector unPublishWorkflow(
		String workflowId,
		String type,
		String folderId,
		String name,
		String description);

	public String getBaseClass();

	public boolean isTriggeredByMessages(String role);

	public boolean isExpertUser(String role);

	public Vector isWorkflowActive(String requestedWorkflow);

	public String getCSSDescriptor(String cssUrl);

	public void setVersionInfo(Properties versionProperties);

	public String getHelpInfo();

	public Vector getComplexType(String type, String tableFlag);

	// searches in the given list for the given name. 
	// Use it when an import table is not necessary exist  
	public Vector searchForNameInList(final String listname, final String name);

	/**
	 * These two carry no modifier, but as interface methods they are still public and abstract,
	 * like the explicitly public ones above.
	 */
	int getBlockByBlockThreshold();

	int getPossibleValueThreshold();
}
