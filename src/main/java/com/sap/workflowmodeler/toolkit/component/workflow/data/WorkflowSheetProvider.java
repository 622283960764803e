package com.sap.workflowmodeler.toolkit.component.workflow.data;

import java.net.URL;
import java.util.Properties;
import java.util.Vector;

/**
 * Contract for the backend the modeler talks to. Most operations return a Vector, and statuses
 * come back as Strings.
 */
public interface WorkflowSheetProvider {

	// Definition

	public static final String OPEN_SESSION_OK = "SESSION_OK";
	/**
	 * Compare these by value, not by name. The strings differ from the constant names, for example
	 * OPEN_SESSION_LOGIN_FAILED is "LOGIN_ERROR".
	 */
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
	 * Every specific error code below is an alias for this value. A returned "FALSE" cannot show
	 * which operation failed.
	 */
	public static final String WORKFLOW_ERROR = "FALSE";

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
	 * 22 * 60000 = 1,320,000, which is 22 minutes counted in milliseconds.
	 */
	public static final int DEFAULT_SESSION_TIMEOUT = 22 * 60000;
	/**
	 * 3 * 60000 = 180,000, which is 3 minutes counted in milliseconds.
	 */
	public static final int DEFAULT_SESSION_REACTIVATE = 3 * 60000;
	public static final int BLOCK_BY_BLOCK_THRESHOLD = 200;
	public static final int POSSIBLE_VALUES_THRESHOLD = 50;

	/**
	 * The overloads take only a codebase, add login and connection data, or add a code page as
	 * well.
	 */
	public String openSession(URL codebase);

	public String openSession(
		URL codebase,
		String user,
		String password,
		String client,
		String language,
		String host,
		String systemNumber,
		String router);

	public String openSession(
		URL codebase,
		String user,
		String password,
		String client,
		String language,
		String host,
		String systemNumber,
		String router,
		String codePage);

	public void closeSession();

	public boolean needsLoginInformation();

	public boolean hasSessionTimeout();

	public boolean sessionAvailable();

	public Vector createWF(
		String name,
		String description,
		String category,
		String pictogram,
		String version,
		String language,
		String owner,
		String folder,
		String transport);

	public Vector saveWF(
		String name,
		String version,
		String description,
		String owner,
		String directory,
		String transport,
		String status);

	/**
	 * The trailing underscore is needed because "package" is a reserved word in Java.
	 */
	public Vector duplicateWF(
		String name,
		String newName,
		String newVersion,
		String package_to);

	public Vector deleteWF(String requestedWorkflow);

	public Vector viewWF(String requestedWorkflow);

	public Vector loadWF(String requestedWorkflow);

	public Vector closeWF(String name);

	public Vector checkWF(String name, String version);

	/**
	 * Same reserved-word rule as package_to above.
	 */
	public Vector activateWF(
		String name,
		String version,
		String owner,
		String package_,
		String transport,
		String mode);

	public String getSeparatorNames();

	public boolean actionCreatable();

	public String getLastOpenedWF();

	public Vector getWorkflowTransportList();

	public Vector getProfileList();

	public Vector getActionTransportList();

	public Vector getComponentList(String destination);

	public Vector getComponentShortList();

	public Vector getTemplateList();

	public Vector getUsersList();

	public Vector getAllMsgTypes();

	public Vector getCorrelationList(String id, String definition);

	public Vector getTypeHierarchyList();

	public Vector getAccessRight();

	public Vector getlistAuthFolder();

	public Vector getEventList(String objectType);

	public Vector getAttributesList(
		String type,
		String name,
		String tableField,
		String table);

	public Vector getPossibleValuesList(int fieldLength, String dataElement);

	public Vector getOrganizationList(int stage, String param);

	public Vector createDirectory(
		String devClass,
		String parent,
		String clientId,
		String shortText);

	public Vector moveToDirectory(String devClass, String newParent, String clientId);

	public Vector deleteDirectory(String devClass);

	public Vector renameDirectory(String devClass, String newShortText);

	public Vector renameWorkflow(
		String tmplName,
		String description,
		String pictogram,
		String transport);

	public Vector publishWorkflow(
		String name,
		String version,
		String subtype,
		String language,
		String directory);

	public Vector unPublishWorkflow(
		String name,
		String version,
		String subtype,
		String language,
		String directory);

	public String getBaseClass();

	public boolean isTriggeredByMessages(String params);

	public boolean isExpertUser(String user);

	public Vector isWorkflowActive(String requestedWorkflow);

	public String getCSSDescriptor(String accessPoint);

	public void setVersionInfo(Properties defaultRequestProperties);

	public String getHelpInfo();

	public Vector getComplexType(String simpleType, String table_name);

	// searches in the given list for the given name. 
	// Use it when an import table is not necessary exist  
	public Vector searchForNameInList(final String listname, final String name);

	/**
	 * Interface methods without a modifier are still implicitly public and abstract.
	 */
	int getBlockByBlockThreshold();

	int getPossibleValueThreshold();
}
