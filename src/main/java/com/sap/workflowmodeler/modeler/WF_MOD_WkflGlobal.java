/*
 * Provides shared constants and one tracing helper for the workflow modeler, and is meant to be
 * inherited, since every member is protected or public. Subclasses read resource bundle names, RFC
 * call-type names, return and status codes, collaboration role prefixes and message-table labels
 * from it. WF_TRACE turns a phase string into one call on the SAP logging API. Entry, exit and
 * info traces go to a Location, and errors go to the application Category. That Category is looked
 * up once, when the class is loaded.
 */
package com.sap.workflowmodeler.modeler;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class WF_MOD_WkflGlobal 
{
    // Create a log category for the application, to be used
    // in calls to a global Category object
    protected static String appCategoryName   = "/Application/WorkflowModeler";
    /**
     * Resolved once during static initialization from appCategoryName. Because that name field is
     * not final, assigning a new name later does not change the category WF_TRACE writes errors
     * to.
     */
    protected static Category appCategory = 
        com.sap.tc.logging.Category.getCategory(appCategoryName);

    // WF_TRACE program phases:
    protected static final String TRACE_INFO = "INFO";
    protected static final String TRACE_ERROR = "ERROR";
    protected static final String TRACE_START  = "START";
    protected static final String TRACE_END = "END";

    // Control variable for trace
    protected static final boolean bTRACE = false;
    

    // Returned Values
    protected static final String RETURNCODE_TRUE = "TRUE";
    protected static final String RETURNCODE_FALSE = "FALSE";

    // Name of resource bundle to load
    protected static String sWorkflowConfigFile = "com.sap.workflowmodeler.modeler.resources.WF_MOD_Config";
    // Name of resource bundle to store host name, user name, client, 
    // language and version of the current swf-system 
    protected static String sWorkflowSystemFile = "com.sap.workflowmodeler.modeler.resources.WF_MOD_System";
    
    // Text resource bundle and text keys describing the system
    protected static String sTextPropertiesFile = 
        "com.sap.workflowmodeler.toolkit.component.workflow.resources.text";
    /**
     * Kept as strings, the form a ResourceBundle key takes, so they must not be reformatted or
     * treated as numbers.
     */
    protected static final String HOST_TEXT    = "55320";
    protected static final String USER_TEXT    = "55319";
    protected static final String CLIENT_TEXT  = "55321";
    protected static final String LANGUAGE_TEXT  = "55322";
    protected static final String VERSION_TEXT  = "55323";
                     
    
    // return code constants
    protected static final int SWRMSG_NOERROR   = 0;
    protected static final int SWRMSG_NOERROR2  = 99;
    protected static final int SWRMSG_WF_LOCKED = 2;
    
    protected String sFM_Prefix = new String();

    // Type of call for RFC call
    protected static final String GET_USER_PROCESS_DEF = "GET_USER_PROCESS_DEF";
    protected static final String GET_WF_AND_COMP_DEF = "GET_WF_AND_COMP_DEF";
    protected static final String GET_ALL_COMP_INFO = "GET_ALL_COMP_INFO";
    protected static final String GET_PROCESS_DEF = "GET_PROCESS_DEF";
    protected static final String CHECKOUT_PROCESS_DEF = "CHECKOUT_PROCESS_DEF";
    protected static final String CHECKIN_PROCESS_DEF = "CHECKIN_PROCESS_DEF";
    protected static final String UPDATE_USER_WF_TABLE = "UPDATE_USER_WF_TABLE";
    protected static final String UPDATE_ACTION_WF_TABLE = "UPDATE_ACTION_WF_TABLE";
    protected static final String CREATE_PROCESS_DEF = "CREATE_PROCESS_DEF";
    protected static final String ADD_USER_PROCESS_DEF = "ADD_USER_PROCESS_DEF";
    /**
     * The value says REMOVE although the constant says DELETE.
     */
    protected static final String DELETE_PROCESS_DEF = "REMOVE_PROCESS_DEF";
    protected static final String ACTIVATE_PROCESS_DEF = "ACTIVATE_PROCESS_DEF";
    protected static final String CHECK_PROCESS_DEF = "CHECK_PROCESS_DEF";
    protected static final String DEQUEUE_PROCESS_DEF = "DEQUEUE_PROCESS_DEF";
    protected static final String UPDATE_LAST_WF_FROM_USER = "UPDATE_LAST_WF_OF_USER";
    protected static final String GENERALIZE_PROCESS_DEF = "GENERALIZE_PROCESS_DEF";
    protected static final String GET_VERSION_OF_PROCESS_DEF = "GET_VERSION_PROCESS_DEF";
    protected static final String GET_ORG_INFO = "GET_ORG_INFO";
    protected static final String F4_DTEL_GET_VALUES_TEXTS = "F4_DTEL_GET_VALUES_TXT";
    protected static final String GET_NEXT_ATTRIBUTES = "GET_NEXT_ATTRIBUTES";
    protected static final String CREATE_FOLDER = "CREATE_FOLDER";
    protected static final String DELETE_FOLDER = "DELETE_FOLDER";
    protected static final String RENAME_FOLDER = "RENAME_FOLDER";
    protected static final String MOVE_PROCESS_TO_FOLDER = "MOVE_PROCESS_TO_FOLDER";
    protected static final String MOVE_COMP_TEMPL_TO_FOLDER = "MOVE_COMPTMPL_TO_FOLDER";
    protected static final String RENAME_PROCESS = "RENAME_PROCESS";
    protected static final String PUBLISH_PROCESS_DEF = "PUBLISH_PROCESS_DEF";
    protected static final String UNPUBLISH_PROCESS_DEF = "UNPUBLISH_PROCESS_DEF";
    protected static final String DUPLICATE_TASK = "DUPLICATE_TASK";
    protected static final String GET_REPOSITORY = "GET_REPOSITORY";
    protected static final String GET_ACTIVE_ACTION_INFO = "GET_ACTION_OF_PROCESS";
    /**
     * Unlike its neighbours, this value follows a different naming pattern from the constant name.
     */
    protected static final String GET_WKFL_NAME_AND_DESC = "RH_READ_HRS_OBJECT_TEXT";
    protected static final String GET_AUTHORITY_OBJECT = "GET_AUTHORITY_OBJECT";
    protected static final String GET_ABAP_CLASS_EVENTS = "GET_ABAP_CLASS_EVENTS";
    protected static final String GET_ABAP_CLASS = "GET_ABAP_CLASS";
    protected static final String XMP_XI_DEFINITIONS_GET = "XMP_XI_DEFINITIONS_GET";
    protected static final String XMP_XI_CORRELATIONS_GET = "XMP_XI_CORRELATIONS_GET";
    protected static final String GET_LIST_BUSINESS_SYSTEMS = "GET_LIST_BUSINESS_SYSTEMS";
    protected static final String GET_VALUES_SEND_ACK = "GET_VALUES_SEND_ACK";
    protected static final String TRIGGER_DELETE = "TRIGGER_DELETE";
    protected static final String TRIGGER_CREATE = "TRIGGER_CREATE";
    protected static final String WF_GET_CLIENT_STATE = "GET_CLIENT_STATE";
    protected static final String GET_ACTION_PROFILES = "GET_ACTION_PROFILES";
    protected static final String GET_ACTION_INFO = "GET_ACTION_INFO";
    protected static final String GET_USER_REQUEST = "GET_USER_REQUEST";
    protected static final String CHECK_CUSTOMER_NAME_FIELD = "CHECK_CUSTOMER_NAME";
    protected static final String GET_ACTION_CUST_NAMESPACE = "GET_CUST_NAMESPACE";

    /**
     * CR and cSystemParam are instance fields, not static ones, so they are reached through an
     * object, unlike the static constants around them.
     */
    protected final String CR = "\n"; // Line break

    // Character used by SAP workflow system to differentiate between system 
    // created object and user created object
    protected final char cSystemParam = '_';

    // Collaboration roles
    protected static final String IC_ROLE = "ic";
    protected static final String IC_ROLE_EXPERT = "icexpert";
    protected static final String IC_PREFIX = "CRM_";

    /**
     * Each role string is followed by its name prefix. BASIS_PREFIX has no role string of its own.
     */
    protected static final String XI_ROLE = "xi";
    protected static final String XI_PREFIX = "SAI_";
    protected static final String BASIS_PREFIX = "SWFMOD_";

    protected static final String MOD_FORMAT_BPML = "BPML09";
    /**
     * Ends in a slash, so appending a name directly gives a path such as ROOT/Orders.
     */
    protected static final String MOD_TREE_RACINE = "ROOT/";

    protected static final String MOD_PROCESS_ACTIVE = "ACTIVE";
    protected static final String MOD_FLAG_SET = "X";
    
    protected static final String MOD_MESSAGE_LINES = "ET_MESSAGE_LINES";
    
    // Text for the connection status effect in the status bar
    protected static final String MOD_CONNECTION_CUT = "Connection is cut";
    protected static final String MOD_CONNECTION_REACTIVATED = "Connection was reactivated";
    protected static final String MOD_CONNECTION_ESTABLISHED = "Connection is established";
    
    // Parameter for the call of the RFC "GET_USER_PROCESS_DEF"
    protected static final String MOD_TYPE_USER = "U";
    protected static final String MOD_TYPE_COMPONENT = "C";
    protected static final String MOD_TYPE_TEMPLATE = "T";
    protected static final String MOD_SPACE = "";
    protected static final String MOD_EMPTY_FOLDER = "00000000000000000000000000000000";
    /**
     * A standard charset name that Java accepts wherever an encoding name is expected.
     */
    protected static final String MOD_ENCODING = "UTF-8"; // Code to handle the communication
    /**
     * Each prefix ends in ": ", so exception text can be appended directly. For example,
     * MOD_EXCEPTION + "timeout" gives "Caught an exception: timeout".
     */
    protected static final String MOD_ABAP_EXCEPTION = "Caught an ABAP exception: ";
    protected static final String MOD_JCO_EXCEPTION = "Caught an JCO exception: ";
    protected static final String MOD_EXCEPTION = "Caught an exception: ";
    
    // returned code from function module
    protected static final String MOD_FM_RETURNCODE = "EV_RETCODE";

    /**
     * Only 0 means success. MOD_WARNING (2) is neither success nor MOD_ERROR, so a success check
     * must compare with MOD_SUCCESS, not test for a value other than MOD_ERROR.
     */
    protected static final int MOD_SUCCESS = 0;
    protected static final int MOD_ERROR = 1;
    protected static final int MOD_WARNING = 2;
    protected static final int MOD_NO_AUTHORIZATION = 3;
    protected static final int MOD_NO_DATA_FOUND = 4;
    protected static final String MOD_MSG_ERROR = "E";
    
    // Labels used to search messages table
    protected static final String USER_CREATED = "USER_CREATED";
    protected static final String USER_LOCKED="USER_LOCKED";
    protected static final String MAX_REACHED="MAX_REACHED";
    protected static final String INCORRECT_PARAMETER="INCORRECT_PARAMETER";
    protected static final String WORKFLOW_TRANSPORT_LOCKED="WORKFLOW_TRANSPORT_LOCKED";
    /**
     * As with the RFC names, some label values carry a MODELER_ prefix that the constant name
     * lacks.
     */
    protected static final String MAX_NB_USER_ALLOWED="MODELER_MAX_NB_USER_ALLOWED";
    protected static final String CONFIG_LOCK_USER="MODELER_LOCK_USER";

    /**
     * Writes one trace or log entry for the phase named by sLevel. sMethod is used only for START
     * and sText only for INFO and ERROR. Any other level is silently ignored.
     */
    public void WF_TRACE(Location locationUsed, String sLevel, String sMethod, String sText) 
    {
            // A null location is allowed and is replaced per call, not cached, by the Location
            // named after the object's class.
            if (locationUsed == null)
            {
                // getClass returns the runtime class, so a subclass instance traces under the
                // subclass's name rather than WF_MOD_WkflGlobal.
                String className = this.getClass().getName();
                locationUsed = Location.getLocation(className);
            }
            // sLevel must not be null, because equals is called on it and a null would throw a
            // NullPointerException. The constant is the receiver only on the other side of the
            // comparison.
            if (sLevel.equals(this.TRACE_START)) 
            {
                // Location.entering records method entry under sMethod. A matching END call should
                // follow so the entry and exit traces pair up.
                locationUsed.entering(sMethod);
            }
            else if (sLevel.equals(this.TRACE_INFO)) 
            {
                locationUsed.infoT(sText);
            }
            else if (sLevel.equals(this.TRACE_ERROR))
            {
                // Errors are written through the application category with the location as
                // context, so they appear under /Application/WorkflowModeler as well as being tied
                // to the calling class.
                appCategory.errorT(locationUsed,sText);
            }
            else if (sLevel.equals(this.TRACE_END))
            {
                // exiting takes no method name here, so sMethod and sText are both ignored for
                // END.
                locationUsed.exiting();
            }
    }
}
