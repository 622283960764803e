/*
 * Client-side bridge between the modeler front end and a set of HTTP servlets. openSession derives
 * every servlet URL from the host URL, posts newline-separated login fields and keeps the returned
 * session object, whose lists later getters hand out without further round trips. Most other
 * operations first ask the test-session servlet whether the HTTP session is alive. They then
 * either post a command line plus newline-separated arguments to the shared GetList servlet, or
 * serialize a WF_MOD_WorkflowInfo to the save, check or activate servlet, and reshape the reply
 * into a Vector. Configuration is loaded lazily by the first text trace call. The role stored at
 * login decides whether the session object's action-or-message part is read as action data or as
 * message data.
 */
package com.sap.workflowmodeler.modeler;

import com.sap.workflowmodeler.toolkit.component.workflow.data.WorkflowSheetProvider;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * One instance holds one login session: LoadingObjectFromWorkflow, sGeneralRole and the two caches
 * are per instance. The servlet paths are static, so they are shared by every instance loaded by
 * the same class loader, and the latest getHostPort call decides where all of them send requests.
 */
public class WF_MOD_ComApplet implements WorkflowSheetProvider {

    /**
     * These three static strings form the fixed middle of every servlet URL built by getHostPort:
     * the project segment, then the servlet segment, then the package prefix with its trailing
     * dot, to which each servlet class name is appended.
     */
    private static String sWorkflowProject = "Modeler";
    private static String sWorkflowPackage = "com.sap.workflowmodeler.modeler.";
    private static String sWorkflowServlet = "servlet";

    /**
     * Base names of the two resource bundles, resolved by ResourceBundle.getBundle. The config
     * bundle feeds readConfigFile, and the system bundle only feeds the lines printed by
     * displayComponentInformation.
     */
    private static String sWorkflowConfigFile = "com.sap.workflowmodeler.modeler.resources.WF_MOD_Config";
    private static String sWorkflowSystemFile = "com.sap.workflowmodeler.modeler.resources.WF_MOD_System";

    /**
     * Filled only by getHostPort. callActionServlet and callActionServletWithObject compare their
     * path argument against these fields with ==, so a caller must pass the field itself; an equal
     * string built elsewhere matches none of them and falls into the default reply handling.
     */
    private static String sServletPathStartSession;
    private static String sServletPathLoadWorkflow;
    private static String sServletPathSaveWorkflow;
    private static String sServletPathCloseWorkflow;
    private static String sServletPathDeleteWorkflow;
    private static String sServletPathActivateWorkflow;
    private static String sServletPathCheckWorkflow;
    private static String sServletPathEndSession;
    private static String sServletPathTestSession;
    private static String sServletPathGetList;

    /**
     * Result codes compared against servlet replies. TRUE is also the value that switches tracing
     * on: TRACE_LEVEL must equal it exactly, case included, for any trace line to print.
     */
    private static final String RETURNCODE_TRUE = "TRUE";
    private static final String RETURNCODE_FALSE = "FALSE";

    private static final String XI_HIERARCHY_SEP = "/";

    /**
     * Value the MODELER_ACTION setting must have for actionCreatable to consult the action info;
     * any other value makes it return false.
     */
    private static final String ACTION_ACTIVE = "on";

    /**
     * Expected size of an action information vector in getWF. It is also the size at which
     * getComponentList treats a component entry as lacking its three variable vectors and pads it.
     */
    private static final int ACTION_NB_ELEMENT = 4;

    /**
     * Separator between the fields of every request message; the println in callActionServlet adds
     * the final line end.
     */
    private static final String CR = "\n";
    private static final String TRACE_INFO = "INFO";
    private static final String TRACE_ERROR = "ERROR";
    private static final String TRACE_START = "START";
    private static final String TRACE_END = "END";

    /**
     * Null until the first text trace call runs readConfigFile. Both the normal path and the
     * fallback path set it before anything else can fail, so the lazy read happens once per
     * instance.
     */
    private String TRACE_LEVEL;

    /**
     * Filled by readConfigFile. getSeparatorNames and the two threshold getters return these
     * without tracing, so they give null or 0 unless a traced method has already loaded the
     * configuration.
     */
    private String SEPARATOR_WF_CMP;
    private String DEFAULT_ROLE;
    private String ROLE_IC;
    private String ROLE_ICExpert;
    private String ROLE_XI;
    private String ACTION_FEATURE;
    private int iBLOCK_BY_BLOCK_THRESHOLD;
    private int iPOSSIBLE_VALUES_THRESHOLD;

    /**
     * Role sent at login. isTriggeredByMessages applied to it selects whether the session object's
     * action-or-message part is used as action data or as message data. It stays null until the
     * login overload of openSession runs.
     */
    private String sGeneralRole;

    /**
     * Per-instance caches built on the first request and not reset anywhere in this class, so a
     * later login on the same instance keeps seeing the first lists.
     */
    private Vector allMsgTypes     = null;
    private Vector vTypeHierarchyList   = null;

    /**
     * resultOnAction codes that openSession checks; every one of them is answered with
     * LOGIN_ERROR.
     */
    private static final String USER_CREATED = "USER_CREATED";
    private static final String USER_LOCKED = "USER_LOCKED";
    private static final String MAX_REACHED = "MAX_REACHED";
    private static final String INCORRECT_PARAMETER = "INCORRECT_PARAMETER";


    /**
     * Session object returned by the start-session servlet. Most getters treat non-null as "logged
     * in". openSession keeps it even when the result code reports a locked user or bad parameters.
     */
    WF_MOD_LoadInfo  LoadingObjectFromWorkflow = null;
    String              sServerHostName = "";
    String              sServerProtocol = "";
    /**
     * Defaults until getHostPort replaces them with values taken from the URL given to
     * openSession.
     */
    int                 iServerPort = 80;
    /**
     * Set by setVersionInfo. displayComponentInformation prints it and sets
     * bAppletVersionDisplayed, after which setVersionInfo sends its output through the trace
     * instead of printing it unconditionally.
     */
    Properties          propsTensegrity = null;
    boolean             bAppletVersionDisplayed = false;

  /**
   * Performs no setup of its own. The configuration is loaded lazily by the first trace call, and
   * the servlet paths are built by openSession.
   */
  public WF_MOD_ComApplet() {
    super();
  }

    /**
     * Loads nine settings from the config bundle, trimming each. A missing bundle or any missing
     * key lands in the catch, which overwrites all nine with built-in fallbacks, including values
     * already read, so the settings never mix the two sources. A threshold that is not a decimal
     * integer throws NumberFormatException, which this method does not catch.
     */
    public void readConfigFile() {
        //-------------------------------------
        //     Read the WF_MOD_Config file
        //-------------------------------------
        ResourceBundle rbResource;

        try {
            rbResource = ResourceBundle.getBundle(sWorkflowConfigFile);

            TRACE_LEVEL = rbResource.getString("MODELER_TRACE").trim();
            ACTION_FEATURE = rbResource.getString("MODELER_ACTION").trim();
            DEFAULT_ROLE = rbResource.getString("MODELER_DEFAULT_ROLE").trim();
            ROLE_XI = rbResource.getString("MODELER_XI_ROLE").trim();
            ROLE_IC = rbResource.getString("MODELER_IC_ROLE").trim();
            ROLE_ICExpert = rbResource.getString("MODELER_ICEXPERT_ROLE").trim();
            SEPARATOR_WF_CMP = rbResource.getString("MODELER_SEPARATOR").trim();
            iBLOCK_BY_BLOCK_THRESHOLD = (new Integer(rbResource.getString("BLOCK_BY_BLOCK_THRESHOLD").trim())).intValue();
            iPOSSIBLE_VALUES_THRESHOLD = (new Integer(rbResource.getString("POSSIBLE_VALUES_THRESHOLD").trim())).intValue();

        } catch (MissingResourceException e) {
            System.out.println("WF_MOD_ComApplet > resource missing");
            e.printStackTrace();
            // The fallback disables tracing, uses a colon as separator, takes the IC role as
            // default role and keeps the action feature switched on.
            TRACE_LEVEL = RETURNCODE_FALSE;
            SEPARATOR_WF_CMP = ":";
            ROLE_IC = "ic";
            ROLE_ICExpert = "icexpert";
            ROLE_XI = "xi";
            DEFAULT_ROLE = ROLE_IC;
            ACTION_FEATURE = ACTION_ACTIVE;
            // The thresholds fall back to the BLOCK_BY_BLOCK_THRESHOLD and
            // POSSIBLE_VALUES_THRESHOLD constants visible to this class.
            iBLOCK_BY_BLOCK_THRESHOLD = BLOCK_BY_BLOCK_THRESHOLD;
            iPOSSIBLE_VALUES_THRESHOLD = POSSIBLE_VALUES_THRESHOLD;
        }

    }

    /**
     * Keeps the applet properties. new Properties(props) installs props as the defaults table
     * rather than copying its entries, so getProperty looks keys up in props at call time and
     * later changes to props show through.
     */
    public void setVersionInfo(Properties props) {
        WF_TRACE(TRACE_START, "setVersionInfo", "");
        propsTensegrity = new Properties(props);

        // After displayComponentInformation has printed the applet information, repeated output
        // goes through the trace and appears only with tracing on. Before that, it is printed
        // whatever the trace setting.
        if (bAppletVersionDisplayed) {
            WF_TRACE(TRACE_INFO, "setVersionInfo", "Applet Information");
            WF_TRACE(TRACE_INFO, "setVersionInfo", "  . Name: " + propsTensegrity.getProperty("Implementation-Title"));
            WF_TRACE(TRACE_INFO, "setVersionInfo", "  . Version: " + propsTensegrity.getProperty("Implementation-Version"));
        }
        else {
            System.out.println("WF_MOD_ComApplet > Applet Information <");
            System.out.println("WF_MOD_ComApplet >   . Name: " + propsTensegrity.getProperty("Implementation-Title"));
            System.out.println("WF_MOD_ComApplet >   . Version: " + propsTensegrity.getProperty("Implementation-Version"));
        }

        WF_TRACE(TRACE_END, "setVersionInfo", "");
    }

  /**
   * Derives protocol, host and port from the URL and rebuilds all ten static servlet paths from
   * them. An empty protocol becomes http and an empty host becomes localhost. A URL without an
   * explicit port reports -1, which is replaced by the protocol's default port (80 for http, 443
   * for https), so a port number is always written into the paths.
   */
  private void getHostPort(URL hostURL){
    sServerProtocol = hostURL.getProtocol();
    if ("".equals(sServerProtocol)){
      sServerProtocol = "http";
    }
    sServerHostName = hostURL.getHost();
    if ("".equals(sServerHostName)){
      sServerHostName = "localhost";
    }
    iServerPort = hostURL.getPort();
    if (iServerPort == -1){
      iServerPort = hostURL.getDefaultPort();
    }

    // The shared prefix is protocol, "://", host, ":", port, "/", project, "/", servlet segment,
    // "/" and the package prefix. With protocol http, host wfhost and no port, the segments are
    // http, wfhost and 80, and each servlet class name is then appended directly after the
    // trailing dot of the package prefix.
    String sServletFullPath = sServerProtocol + "://" + sServerHostName + ":" + iServerPort + "/" +
                              sWorkflowProject + "/" + sWorkflowServlet + "/" + sWorkflowPackage;

        WF_TRACE(TRACE_INFO, "getHostPort", "Servlet Patch:" + sServletFullPath);

        // All ten paths are reassigned together from one prefix, so they always point at the same
        // host and port.
        sServletPathStartSession = sServletFullPath + "WF_MOD_StartSession";
        sServletPathLoadWorkflow = sServletFullPath + "WF_MOD_LoadWkfl";
        sServletPathSaveWorkflow = sServletFullPath + "WF_MOD_SaveWkfl";
        sServletPathCloseWorkflow = sServletFullPath + "WF_MOD_CloseWkfl";
        sServletPathDeleteWorkflow = sServletFullPath + "WF_MOD_DeleteWkfl";
        sServletPathActivateWorkflow = sServletFullPath + "WF_MOD_ActivateWkfl";
        sServletPathCheckWorkflow = sServletFullPath + "WF_MOD_CheckWkfl";
        sServletPathEndSession = sServletFullPath + "WF_MOD_EndSession";
        sServletPathTestSession = sServletFullPath + "WF_MOD_TestSession";
        sServletPathGetList = sServletFullPath + "WF_MOD_GetList";
  }

  /**
   * Cuts the name at the first colon: "XYZ:OUT" gives "XYZ", and "XYZ" stays "XYZ". ":OUT" also
   * stays whole, because a colon at index 0 is handled like no colon. The colon is fixed here,
   * independent of the configured separator, and a null name throws NullPointerException.
   */
  private String convertFullWorkflowName(String fullWorkflowName){
    // The convertFullWorkflowName method returns the complete workflow name
    // fullWorkflowName = XYZ:OUT
    // the name should be XYZ (all before the separator ':')

    int myIndex = fullWorkflowName.indexOf(":");
    String sCompleteWorkflowName;
    if (myIndex <= 0 ){
      sCompleteWorkflowName = new String(fullWorkflowName);
    }else{
      sCompleteWorkflowName = new String(fullWorkflowName.substring(0,myIndex));
    }
    WF_TRACE("INFO", "convertFullWorkflowName", "Workflow ID to use = " + sCompleteWorkflowName);
    return sCompleteWorkflowName;
  }




  /*---------------------------TEST FUNCTIONS---------------------------*/

  public boolean hasSessionTimeout(){
    // Answers true on every call; the body only writes trace lines.
    WF_TRACE(TRACE_START, "hasSessionTimeout", "");
        WF_TRACE(TRACE_INFO, "hasSessionTimeout", "Return >true<");
        WF_TRACE(TRACE_END, "hasSessionTimeout", "");
    return true;
  }

  /**
   * Answers true on every call, like hasSessionTimeout; no stored state is consulted.
   */
  public boolean needsLoginInformation(){
    WF_TRACE(TRACE_START, "needsLoginInformation", "");
        WF_TRACE(TRACE_INFO, "needsLoginInformation", "Return >true<");
        WF_TRACE(TRACE_END, "needsLoginInformation", "");
    return true;
  }

  /**
   * Returns the configured separator without a trace call, and so without triggering
   * readConfigFile; it is null until some traced method has run.
   */
  public String getSeparatorNames() {
      return SEPARATOR_WF_CMP;
  }

  /**
   * Asks the test-session servlet over a new connection on every call. The reply string goes
   * through new Boolean, which yields true only for "true" in any letter case with nothing around
   * it. A null reply from a failed read, or one with a trailing line end, therefore counts as no
   * session. Most servlet methods call this first, which costs each of them one extra round trip.
   */
  public boolean sessionAvailable(){
    WF_TRACE(TRACE_START, "sessionAvailable", "");
        String sSessionAvaliable = (String)callActionServlet(sServletPathTestSession, new String("TEST SESSION"));
        WF_TRACE(TRACE_INFO, "sessionAvailable", "Http Session Available = " + sSessionAvaliable);
        WF_TRACE(TRACE_END, "sessionAvailable", "");
    return (new Boolean(sSessionAvaliable)).booleanValue();
  }

  /**
   * Timeout answer used by the save, duplicate, create, close, delete, check and activate methods:
   * a one-element Vector holding SESSION_OBSOLETE. Unlike the GetList-based methods, no Boolean
   * status comes first.
   */
  public Vector returnSessionTimeout(){
    Vector vReturn = new Vector();

    WF_TRACE(TRACE_START, "returnSessionTimeout", "");
        WF_TRACE(TRACE_INFO, "returnSessionTimeout", " ! SESSION NO MORE AVAILABLE");
        WF_TRACE(TRACE_INFO, "returnSessionTimeout", "Return > " + "SESSION_OBSOLETE");
        vReturn.addElement(new String("SESSION_OBSOLETE"));
        WF_TRACE(TRACE_END, "returnSessionTimeout", "");
    return vReturn;
  }

    /**
     * Besides printing, it sets bAppletVersionDisplayed when applet properties are present, which
     * changes how later setVersionInfo calls report. A missing system bundle or key stops the
     * component lines at that point, keeping those already printed, and the applet section still
     * runs.
     */
    public void displayComponentInformation() {
        //-------------------------------------------------------------------------------
        // This function prints the version component information,
        // as well as the information received from the Applet TAG,
        // independent of the trace setting.
        //-------------------------------------------------------------------------------
        ResourceBundle rbSystem;
        try {
            rbSystem = ResourceBundle.getBundle(sWorkflowSystemFile);
            System.out.println("WF_MOD_ComApplet > Component Information");
            System.out.println("WF_MOD_ComApplet >   . Name: " + rbSystem.getString("MODELER_COMPONENT_NAME").trim());
            System.out.println("WF_MOD_ComApplet >   . Version: " + rbSystem.getString("MODELER_COMPONENT_VERSION").trim());
            System.out.println("WF_MOD_ComApplet >   . Product: " + rbSystem.getString("MODELER_DELIVERY_VERSION").trim());
            System.out.println("WF_MOD_ComApplet >   . Service Pack: " + rbSystem.getString("MODELER_DELIVERY_SERVICEPACK").trim());
            System.out.println("WF_MOD_ComApplet >   . Build Time: " + rbSystem.getString("MODELER_BUILDTIMESTAMP").trim());
            System.out.println("WF_MOD_ComApplet >   . Branch: " + rbSystem.getString("MODELER_BRANCH").trim());
        } catch (MissingResourceException e) {
            System.out.println("WF_MOD_ComApplet > System resource missing");
            e.printStackTrace();
        }

        // propsTensegrity is set only by setVersionInfo; without that call, this section reports
        // the information as not received and the flag stays false.
        if (propsTensegrity != null) {
            System.out.println("WF_MOD_ComApplet > Applet Information <");
            System.out.println("WF_MOD_ComApplet >   . Name: " + propsTensegrity.getProperty("Implementation-Title") );
            System.out.println("WF_MOD_ComApplet >   . Version: " + propsTensegrity.getProperty("Implementation-Version"));
            bAppletVersionDisplayed = true;
        } else {
            System.out.println("WF_MOD_ComApplet > Applet Information not received <");
        }
    }

    /*--------------------OPEN SESSION Method ---------------------------
      sClient    parameter string    (ClientID)
      sUser      parameter string    (user name)
      sPasswd    parameter string    (password)
      sLanguage  parameter string    (language)
      sHost      parameter string    (http host)
      sSysnr     parameter string    (System Number)
      sRole      parameter string    (Role)
      sModelerVer parameter string  (Modeler Version)
      ---------------------------------------------------------------------*/
    public String openSession(URL hostURL) {

        // Overload without login data. It never contacts a servlet and always answers LOGIN_ERROR,
        // leaving paths, role and session object untouched.
        WF_TRACE(TRACE_START, "openSession", "");
        WF_TRACE(TRACE_END, "openSession", "");

        return "LOGIN_ERROR";
    }

    public String openSession(URL hostURL, String sClient, String sUser, String sPasswd,
                              String sLanguage, String sHost, String sSysnr, String sModelerVer) {

        WF_TRACE(TRACE_START, "openSession", "openSession with no Role");
        WF_TRACE(TRACE_END, "openSession", "");

        // The leading trace call has already loaded the configuration, so DEFAULT_ROLE is set by
        // the time it is copied here; the nine-argument overload then does the work with that
        // role.
        return openSession(hostURL, sClient, sUser, sPasswd, sLanguage, sHost, sSysnr,new String(DEFAULT_ROLE), sModelerVer);
    }

    /**
     * Logs in and stores the session. The URL sets all servlet paths first, so this must run
     * before any other servlet call. SESSION_OK comes back only for the result code "Workflow Info
     * Loaded". A locked user, the connection maximum or bad parameters give LOGIN_ERROR; bad
     * parameters add a colon and the help text when present. A null reply, any other code or any
     * exception, including a null URL or user, gives SESSION_FAILED.
     */
    public String openSession(URL hostURL, String sClient, String sUser, String sPasswd,
                              String sLanguage, String sHost, String sSysnr, String sRole, String sModelerVer) {

        WF_TRACE(TRACE_START, "openSession", "openSession with Login param");

        // Printed on every login attempt, whatever the trace setting.
        displayComponentInformation();

        try {
            getHostPort(hostURL);

            StringBuffer sMessage = new StringBuffer() ;

            // Eight lines in fixed order: client, upper-cased user, password, language, host,
            // system number, role and version. Position is the only thing that separates the
            // fields, so order and count form the request format. No line end follows the version
            // because println in callActionServlet adds it.
            sMessage.append( sClient ).append(CR) ;
            sMessage.append( sUser.toUpperCase() ).append(CR) ;
            sMessage.append( sPasswd ).append(CR) ;
            sMessage.append( sLanguage ).append(CR) ;
            sMessage.append( sHost ).append(CR) ;
            sMessage.append( sSysnr ).append(CR) ;
            sMessage.append( sRole ).append(CR) ;
            sMessage.append( sModelerVer ) ;

            // Stored before the reply is known, so the role is set even when the login then fails.
            sGeneralRole = sRole;

            WF_TRACE(TRACE_INFO, "openSession", "Login param - Client > " + sClient);
            WF_TRACE(TRACE_INFO, "openSession", "Login param - User > " + sUser);
            // Only this trace line masks the password; the request message built above contains it
            // as given.
            WF_TRACE(TRACE_INFO, "openSession", "Login param - Password > " + "xxxxx");
            WF_TRACE(TRACE_INFO, "openSession", "Login param - Lang > " + sLanguage);
            WF_TRACE(TRACE_INFO, "openSession", "Login param - Host > " + sHost);
            WF_TRACE(TRACE_INFO, "openSession", "Login param - Sysnr > " + sSysnr);
            WF_TRACE(TRACE_INFO, "openSession", "Login param - Role > " + sRole);
            WF_TRACE(TRACE_INFO, "openSession", "Login param - Vers > " + sModelerVer);

            // The start-session servlet answers with a serialized object. A transport or read
            // failure makes callActionServlet return null, handled below as SESSION_FAILED. A
            // reply of another type fails the cast and ends in the catch.
            LoadingObjectFromWorkflow = (WF_MOD_LoadInfo)callActionServlet(sServletPathStartSession, sMessage.toString() );

            if (LoadingObjectFromWorkflow == null){
                return "SESSION_FAILED";
            }else{
                WF_TRACE(TRACE_INFO, "openSession", "Workflow Object Info > " + LoadingObjectFromWorkflow.toString());

                // The codes are checked in this order. A null resultOnAction throws here and ends
                // in the catch as SESSION_FAILED.
                if (LoadingObjectFromWorkflow.getresultOnAction().equals(USER_LOCKED)) {
                    WF_TRACE(TRACE_INFO, "openSession", "Return >" + "USER_IS_LOCKED" + " <");
                    WF_TRACE(TRACE_END, "openSession", "");
                    return "LOGIN_ERROR";
                }

                if (LoadingObjectFromWorkflow.getresultOnAction().equals(MAX_REACHED)) {
                    WF_TRACE(TRACE_INFO, "openSession", "Return >" + "USER_MAX_CONNECTION_REACHED" + " <");
                    WF_TRACE(TRACE_END, "openSession", "");
                    return "LOGIN_ERROR";
                }

                if (LoadingObjectFromWorkflow.getresultOnAction().equals(INCORRECT_PARAMETER)) {
                    // Non-empty help info is appended after a colon, giving LOGIN_ERROR:text, so
                    // the code and the message can be split at the first colon.
                    if (LoadingObjectFromWorkflow.getHelpInfo() != null && !LoadingObjectFromWorkflow.getHelpInfo().equals("") ){
                        String sExceptionReturned = LoadingObjectFromWorkflow.getHelpInfo().toString();
                        WF_TRACE(TRACE_INFO, "openSession", "Return >" + "LOGIN_ERROR" + ":" + sExceptionReturned + " <");
                        WF_TRACE(TRACE_END, "openSession", "");
                        return "LOGIN_ERROR" + ":" + sExceptionReturned;
                    }
                    WF_TRACE(TRACE_INFO, "openSession", "Return >" + "LOGIN_ERROR" + " <");
                    WF_TRACE(TRACE_END, "openSession", "");
                    return "LOGIN_ERROR";
                }

                // Exact text match; any other code, even one differing only in letter case, yields
                // SESSION_FAILED.
                if ( LoadingObjectFromWorkflow.getresultOnAction().compareTo("Workflow Info Loaded") == 0){
                    WF_TRACE(TRACE_INFO, "openSession", "Return >" + "SESSION_OK" + " <");
                    WF_TRACE(TRACE_END, "openSession", "");
                    return "SESSION_OK";
                }else{
                    WF_TRACE(TRACE_INFO, "openSession", "Return >" + "SESSION_FAILED" + " <");
                    WF_TRACE(TRACE_END, "openSession", "");
                    return "SESSION_FAILED";
                }
            }
        } catch (Exception e) {
            WF_TRACE(TRACE_ERROR, "openSession", "PROBLEM TO OPEN THE SESSION");
            e.printStackTrace();
            WF_TRACE(TRACE_END, "openSession", "");
            return "SESSION_FAILED";
        }

    }

    /**
     * Reports only whether a session object exists: an empty string when it does, null otherwise.
     * No workflow name is looked up.
     */
    public String getLastOpenedWF(){
        WF_TRACE(TRACE_START, "getLastOpenedWF", "");

        if (LoadingObjectFromWorkflow != null) {
            WF_TRACE(TRACE_END, "getLastOpenedWF", "");
            return new String();
    }else {
            WF_TRACE(TRACE_END, "getLastOpenedWF", "");
            return null;
        }
    }

    /**
     * Hands out the component list stored at login, without a servlet call; null before login.
     */
    public Vector getComponentShortList(){

        WF_TRACE(TRACE_START, "getComponentShortList", "");
        if (LoadingObjectFromWorkflow != null){
            WF_TRACE(TRACE_END, "getComponentShortList", "");
            return LoadingObjectFromWorkflow.getlistComponents();
    } else {
            WF_TRACE(TRACE_END, "getComponentShortList", "");
            return null;
        }
    }

    /**
     * Fetches component descriptions from the GetList servlet and normalises them. Without a
     * session object, or when the session test fails, it returns [false]. A false status from the
     * server is returned unchanged. Otherwise each entry becomes id, short name, long name,
     * built-with-modeler flag, then input, output and other variable vectors when present, then
     * the background flag. A non-empty WorkflowName returns true plus at most the first two
     * entries; an empty name returns true plus all entries.
     */
    public Vector getComponentList(String WorkflowName){
        WF_TRACE(TRACE_START, "getComponentList", "");
        WF_TRACE(TRACE_INFO, "getComponentList", "Name   = " + WorkflowName);

        // The && keeps the network check from running when no session object exists.
        if (LoadingObjectFromWorkflow != null && sessionAvailable()){

            StringBuffer replyString = new StringBuffer();
            StringBuffer sMessage = new StringBuffer();

            Vector retAllCmpInfo = new Vector();

            sMessage.append( "getComponentList" ).append(CR) ;
            sMessage.append( WorkflowName ) ;

            // The reply is copied into a new Vector. On a transport failure, callActionServlet
            // supplies [false, error text], so the copy never receives null and the status check
            // below returns that vector.
            Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));

            WF_TRACE(TRACE_INFO, "getComponentList", "Return status received from Bean : " + vResult.get(0).toString());

            // Element 0 must be a Boolean; the server's entries follow it.
            if (!((Boolean)vResult.elementAt(0)).booleanValue()) {
                WF_TRACE(TRACE_ERROR, "getComponentList", "Error received : " + vResult.toString());
                WF_TRACE(TRACE_END, "getComponentList", "");
                return vResult;
            }

            // After the status is removed, every remaining element is a component entry.
            vResult.remove(0);

            if (vResult != null ){

          for (int i = 0; i < vResult.size(); i++ ){
              // Entries of exactly four elements get three empty vectors and grow to seven, so the
              // variable section below also reads indexes 4 to 6 for them.
              if (((Vector)vResult.get(i)).size() == ACTION_NB_ELEMENT ) {
                  ((Vector)vResult.get(i)).add(new Vector());
                  ((Vector)vResult.get(i)).add(new Vector());
                  ((Vector)vResult.get(i)).add(new Vector());
              }
          }

                WF_TRACE(TRACE_INFO, "getComponentList", vResult);

        // replyString is not reset per entry, so each trace print repeats all entries formatted so
        // far. It only feeds the trace and never the result.
        Enumeration enumeration = vResult.elements();

        while( enumeration.hasMoreElements() ){
                    replyString.append("Workflow Components : ").append(CR);
                    Vector cmpInfo = new Vector((Vector)enumeration.nextElement());
                    Vector retCmpInfo = new Vector();

                    retCmpInfo.add(cmpInfo.get(0));
                    replyString.append("   Wkfl ID             = ").append(cmpInfo.get(0)).append(CR) ;

                    retCmpInfo.add(cmpInfo.get(1));
                    replyString.append("   Wkfl Short Name     = ").append(cmpInfo.get(1)).append(CR) ;

                    retCmpInfo.add(cmpInfo.get(2));
                    replyString.append("   Wkfl Long Name      = ").append(cmpInfo.get(2)).append(CR) ;

                    Boolean bBuildWithModeler;
                    Boolean bBackgroundTask;

                    // IDs starting with TS take element 3 as the background flag and are never
                    // marked as built with the modeler. All other IDs take element 3 as the built
                    // flag and get background true. new Boolean(String) is true only for "true" in
                    // any case, so "X" gives false.
                    if (((String)cmpInfo.get(0)).indexOf("TS") == 0){
                        bBuildWithModeler = new Boolean(false);
                        bBackgroundTask = new Boolean((String)cmpInfo.get(3));
                    }
                    else{
                        bBuildWithModeler = new Boolean((String)cmpInfo.get(3));
                        bBackgroundTask = new Boolean(true);
                    }

                    retCmpInfo.add(bBuildWithModeler);
                    replyString.append("   Build with Modeler  = ").append(bBuildWithModeler).append(CR) ;

          // Entries carrying variable vectors add them to the result as received; the copies made
          // below only feed the trace text.
          if (cmpInfo.size() >= 6 ){

                        retCmpInfo.add(cmpInfo.get(4));
                        Vector cmpInputVar = new Vector((Vector)cmpInfo.get(4));

                        Enumeration enumParam = cmpInputVar.elements();
                        replyString.append("   Input Var = NAME | TYPE | DESCRIPTION").append(CR) ;

          while( enumParam.hasMoreElements() ){
                            Vector cmpParamVar = new Vector((Vector)enumParam.nextElement());

                            for ( int i = 0; i < cmpParamVar.size(); i++){
                                // Position 4 of an input parameter holds a vector of
                                // possible-value rows, which are flattened into the trace; every
                                // other position is appended directly. Output and other parameters
                                // get no such nested handling.
                                if (i == 4) {
                                    Vector vPossibleValue = new Vector((Vector)cmpParamVar.get(i));

                                    Enumeration enumPossibleValue = vPossibleValue.elements();
                                    while (enumPossibleValue.hasMoreElements()) {
                                        Vector possibleValue = new Vector((Vector)enumPossibleValue.nextElement());
                                        for (int j = 0; j< possibleValue.size(); j++){
                                            replyString.append("    | ").append(possibleValue.get(j));
                                        }
                                    }
                                }
                                else {
                                    replyString.append("   | ").append(cmpParamVar.get(i));
                                }
                            }

                            replyString.append(CR) ;
                        }

                        retCmpInfo.add(cmpInfo.get(5));
                        Vector cmpOutputVar = new Vector((Vector)cmpInfo.get(5));

                        enumParam = cmpOutputVar.elements();
                        replyString.append("   Output Var = NAME | TYPE | DESCRIPTION").append(CR) ;

          while( enumParam.hasMoreElements() ){
                            Vector cmpParamVar = new Vector((Vector)enumParam.nextElement());

                            for ( int i = 0; i < cmpParamVar.size(); i++){
                                replyString.append("    | ").append(cmpParamVar.get(i));
                            }

                            replyString.append(CR) ;
                        }

                        retCmpInfo.add(cmpInfo.get(6));
                        Vector cmpOtherVar = new Vector((Vector)cmpInfo.get(6));

                        enumParam = cmpOtherVar.elements();
                        replyString.append("   Other Var = NAME | TYPE | DESCRIPTION").append(CR) ;

          while( enumParam.hasMoreElements() ){
                            Vector cmpParamVar = new Vector((Vector)enumParam.nextElement());

                            for ( int i = 0; i < cmpParamVar.size(); i++){
                                replyString.append("    | ").append(cmpParamVar.get(i));
                            }

                            replyString.append(CR) ;
                        }

          }

                    // The background flag goes last, after the optional variable vectors, so its
                    // index is 4 or 7 depending on the entry.
                    retCmpInfo.add(bBackgroundTask);
                    replyString.append("   Task not in Backgroung = ").append(bBackgroundTask).append(CR) ;

                    if( TRACE_LEVEL.compareTo(RETURNCODE_TRUE) == 0 )
                        WF_TRACE(TRACE_INFO, "getComponentList", replyString.toString());

                    retAllCmpInfo.add(retCmpInfo);
          }
            }

            WF_TRACE(TRACE_END, "getComponentList", "");

            // A named request keeps at most two entries: three entries returned give [true, first,
            // second]. For an empty name, the whole list is returned with true inserted in front.
            if (WorkflowName.length() != 0){

                Vector retCmpWkfl = new Vector();
                retCmpWkfl.add(new Boolean(true));

                int iAllCmpSize = retAllCmpInfo.size();

                if (iAllCmpSize >= 1)
                    retCmpWkfl.add(retAllCmpInfo.get(0));

                if (iAllCmpSize >= 2)
                    retCmpWkfl.add(retAllCmpInfo.get(1));

                WF_TRACE(TRACE_INFO, "getComponentList", "Return status sent to Applet : " + retCmpWkfl.get(0).toString());
                WF_TRACE(TRACE_END, "getComponentList", "");
                return retCmpWkfl;
            }

            retAllCmpInfo.insertElementAt(new Boolean(true), 0);
            WF_TRACE(TRACE_INFO, "getComponentList", "Return status sent to Applet : " + retAllCmpInfo.get(0).toString());
            WF_TRACE(TRACE_END, "getComponentList", "");
            return retAllCmpInfo;
        }
        else {
            // The failure shape here is [false] with no text, whether the session object is
            // missing or the session test failed.
            Vector returnVector = new Vector();

            returnVector.addElement(new Boolean(false));
            WF_TRACE(TRACE_INFO, "getComponentList", "Return status sent to Applet : " + returnVector.get(0).toString());
            WF_TRACE(TRACE_END, "getComponentList", "");
            return returnVector;
    }
  }

    /**
     * Template list from the login object, without a servlet call; null before login.
     */
    public Vector getTemplateList(){
        WF_TRACE(TRACE_START, "getTemplateList", "");

        if (LoadingObjectFromWorkflow != null){
            WF_TRACE(TRACE_END, "getTemplateList", "");
            return LoadingObjectFromWorkflow.getlistWorkflowTemplate();
        } else {
            WF_TRACE(TRACE_END, "getTemplateList", "");
            return null;
        }
    }

    /** This getter is used by the Applet : returns the authorization objects of the logged-on user
     *
     */

    public Vector getAccessRight() {

        WF_TRACE(TRACE_START, "getAccessRight", "");

        if (LoadingObjectFromWorkflow != null ){
            // Wraps the authorization entries in a new Vector, so the caller can change the result
            // without touching the stored list. A null list from the session object would throw in
            // the Vector constructor.
            Vector vResult = new Vector(LoadingObjectFromWorkflow.getlistAuthObject());

            WF_TRACE(TRACE_INFO, "getAccessRight", vResult);
            WF_TRACE(TRACE_END, "getAccessRight", "");

            return vResult;
        } else {
            WF_TRACE(TRACE_END, "getAccessRight", "");
            return null;
        }
    }

    /**
     * This getter is used by the Applet containing information about the folders allowed to be used by the user,
     *according to his/her granted authorization.
     */
    public Vector getlistAuthFolder() {
        WF_TRACE(TRACE_START, "getlistAuthFolder", "");
    if (LoadingObjectFromWorkflow != null ){
            // Same pattern as getAccessRight for the permitted folders: a new Vector per call,
            // null before login.
            Vector vResult = new Vector(LoadingObjectFromWorkflow.getlistAuthFolder());
            WF_TRACE(TRACE_INFO, "getlistAuthFolder", vResult);
            WF_TRACE(TRACE_END, "getlistAuthFolder", "");
            return vResult;
        } else {
            WF_TRACE(TRACE_END, "getlistAuthFolder", "");
            return null;
        }
    }

    /**
     * Only for non-message roles. The action-or-message part is then cast to WF_MOD_LoadActionInfo
     * and its profile list returned. An absent part gives an empty Vector, no session object gives
     * null, and the message role always gives null. It needs sGeneralRole from openSession,
     * because isTriggeredByMessages calls compareTo on it.
     */
    public Vector getProfileList() {

        WF_TRACE(TRACE_START, "getProfileList", "");
        if (!isTriggeredByMessages(sGeneralRole)) {

            if (LoadingObjectFromWorkflow != null ){
                WF_TRACE(TRACE_END, "getProfileList", "");
                if (LoadingObjectFromWorkflow.getobjectActionOrMessage() != null ) {
                    return ((WF_MOD_LoadActionInfo)LoadingObjectFromWorkflow.getobjectActionOrMessage()).getlistActionProfile();
                }
                else
                    return new Vector();
            } else {
                WF_TRACE(TRACE_END, "getProfileList", "");
                return null;
            }
        }
        else {
            WF_TRACE(TRACE_END, "getProfileList", "");
            return null;
        }
    }

    /**
     * True only when the role is not the message role, the action feature equals "on" and the
     * action info allows creation. It reads the session object without a null check, so it expects
     * openSession to have stored one.
     */
    public boolean actionCreatable() {

        WF_TRACE(TRACE_START, "actionCreatable", "");
        if (!isTriggeredByMessages(sGeneralRole)) {

            if (ACTION_FEATURE.compareTo(ACTION_ACTIVE) == 0) {
                WF_TRACE(TRACE_END, "actionCreatable", "");
                if (LoadingObjectFromWorkflow.getobjectActionOrMessage() != null ) {
                    return ((WF_MOD_LoadActionInfo)LoadingObjectFromWorkflow.getobjectActionOrMessage()).actionCreatable();
                }
                else
                    return false;
            } else {
                WF_TRACE(TRACE_END, "actionCreatable", "");
                return false;
            }
        }
        else {
            WF_TRACE(TRACE_END, "actionCreatable", "");
            return false;
        }
    }

    /**
     * Transport list from the login object for non-message roles; null for the message role or
     * before login.
     */
    public Vector getWorkflowTransportList() {

        WF_TRACE(TRACE_START, "getWorkflowTransportList", "");
        if (!isTriggeredByMessages(sGeneralRole)) {
            if (LoadingObjectFromWorkflow != null ){
                WF_TRACE(TRACE_END, "getWorkflowTransportList", "");
                return LoadingObjectFromWorkflow.getlistWorkflowTransport();
            } else {
                WF_TRACE(TRACE_END, "getWorkflowTransportList", "");
                return null;
            }
        }
        WF_TRACE(TRACE_END, "getWorkflowTransportList", "");
        return null;
    }

    /**
     * Action tasks from the action info for non-message roles. An empty Vector is returned when
     * the session object has no action part; null for the message role or before login.
     */
    public Vector getActionTransportList() {

        WF_TRACE(TRACE_START, "getActionTransportList", "");
        if (!isTriggeredByMessages(sGeneralRole)) {
            if (LoadingObjectFromWorkflow != null ){
                WF_TRACE(TRACE_END, "getActionTransportList", "");
                if (LoadingObjectFromWorkflow.getobjectActionOrMessage() != null ) {
                    return ((WF_MOD_LoadActionInfo)LoadingObjectFromWorkflow.getobjectActionOrMessage()).getlistActionTask();
                }
                else
                    return new Vector();
            } else {
                WF_TRACE(TRACE_END, "getActionTransportList", "");
                return null;
            }
        }
        else {
            WF_TRACE(TRACE_END, "getActionTransportList", "");
            return null;
        }
    }

    /**
     * Workflow users stored at login; null before login.
     */
    public Vector getUsersList(){
        WF_TRACE(TRACE_START, "getUsersList", "");

        if (LoadingObjectFromWorkflow != null){
            WF_TRACE(TRACE_END, "getUsersList", "");
            return LoadingObjectFromWorkflow.getlistWorkflowUser();
    } else {
            WF_TRACE(TRACE_END, "getUsersList", "");
            return null;
        }
    }

    /**
     * Sends getCSSDescriptor and the URL to the GetList servlet and returns the string form of the
     * reply's first element. No status is stripped, so a transport error returns "false", the text
     * of the error vector's Boolean. Without a session object or a live session, the result is an
     * empty string.
     */
    public String getCSSDescriptor(String cssURL){

        WF_TRACE(TRACE_START, "getCSSDescriptor", "");
        WF_TRACE(TRACE_INFO, "getCSSDescriptor", "CSS URL  = " + cssURL);

        if (LoadingObjectFromWorkflow != null && sessionAvailable()){

            StringBuffer sMessage = new StringBuffer();

            sMessage.append( "getCSSDescriptor" ).append(CR) ;
            sMessage.append( cssURL );

            Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));
            WF_TRACE(TRACE_INFO, "convertFullWorkflowName", vResult);
            WF_TRACE(TRACE_END, "getCSSDescriptor", "");
            return vResult.firstElement().toString();
    } else {
            WF_TRACE(TRACE_END, "getCSSDescriptor", "");
            return new String();
        }
    }

    /**
     * Language text delivered at login, returned without a servlet call; null before login.
     */
    public String getLanguageWords() {

        WF_TRACE(TRACE_START, "getLanguageWords", "");

        if (LoadingObjectFromWorkflow != null) {
            WF_TRACE(TRACE_END, "getLanguageWords", "");
            return LoadingObjectFromWorkflow.getLanguageWords();
        }

        WF_TRACE(TRACE_END, "getLanguageWords", "");
        return null;
    }
    /** This getter is used by the Applet : it returns the configuration variables received at session start
     */
    public String getConfigVariables() {

        WF_TRACE(TRACE_START, "getConfigVariables", "");

        // Same pattern as getLanguageWords for the configuration text stored at login.
        if (LoadingObjectFromWorkflow != null) {
            WF_TRACE(TRACE_END, "getConfigVariables", "");
            return LoadingObjectFromWorkflow.getConfigVariables();
        }
        WF_TRACE(TRACE_END, "getConfigVariables", "");
        return null;
    }

    /** This getter is used by the Applet - containing information about Help
     *
     */
    public String getHelpInfo(){

    WF_TRACE(TRACE_START, "getHelpInfo", "");

        // The help text is read twice, once for the trace and once for the result; both reads come
        // from the stored session object.
        if (LoadingObjectFromWorkflow != null){
            WF_TRACE(TRACE_INFO, "getHelpInfo", "ABOUT INFO : " + LoadingObjectFromWorkflow.getHelpInfo());
            WF_TRACE(TRACE_END, "getHelpInfo", "");
      return LoadingObjectFromWorkflow.getHelpInfo();
    } else {
            WF_TRACE(TRACE_END, "getHelpInfo", "");
            return null;
        }
    }

  /*--------------------CROSS APPLET Methods--------------------*/
  public boolean isTriggeredByMessages(String sRole) {
      WF_TRACE(TRACE_START, "sessionAvailable", "");
      // True exactly when the role equals the configured message role, case included. A null role
      // throws NullPointerException from compareTo.
      boolean isTrigByMsg = (sRole.compareTo(ROLE_XI)==0) ? true : false ;
      WF_TRACE(TRACE_INFO, "sessionAvailable", "Return >"+ isTrigByMsg +"<");
      WF_TRACE(TRACE_END, "sessionAvailable", "");
      return  isTrigByMsg;
  }

    public boolean isExpertUser(String sRole) {
        WF_TRACE(TRACE_START, "isExpertUser", "");
        WF_TRACE(TRACE_INFO, "isExpertUser", "sRole >" + sRole + "<");
        WF_TRACE(TRACE_INFO, "isExpertUser", "ROLE_ICExpert >" + ROLE_ICExpert + "<");
        // Exact, case-sensitive comparison with the configured expert role; both values are traced
        // beforehand so a mismatch can be seen.
        boolean isExpertUser = (sRole.compareTo(ROLE_ICExpert)==0)? true : false;
        WF_TRACE(TRACE_INFO, "isExpertUser", "Return >" + isExpertUser + "<");
        WF_TRACE(TRACE_END, "isExpertUser", "");
        return isExpertUser;
    }


  /**
   * For the message role only, builds once and caches the message definitions, each row copied and
   * extended with its element 1 and then its element 0; row [M1, C1, X] becomes [M1, C1, X, C1,
   * M1]. The cache is assigned before the null check, so null definitions make the first call
   * return null and later calls return the empty cached Vector. Other roles, or a missing session
   * object, give null.
   */
  public Vector getAllMsgTypes() {
      WF_TRACE(TRACE_START, "getAllMsgTypes", "");
      if ( isTriggeredByMessages(sGeneralRole) )
      {
          if ( allMsgTypes==null)
          {
              if (LoadingObjectFromWorkflow != null) {
                    Vector msgDefinitions = ((WF_MOD_LoadXiInfo)LoadingObjectFromWorkflow.getobjectActionOrMessage()).getmsgDefinitions();
                  allMsgTypes = new Vector();
                    Vector lineVector;
                    if (msgDefinitions != null) {
                      Enumeration enumeration = msgDefinitions.elements();
                      while( enumeration.hasMoreElements() )
                      {
                          // new Vector(row) copies the row's elements into a separate list, so the
                          // appended columns do not alter the rows held by the session object.
                          lineVector = new Vector((Vector)enumeration.nextElement());
                            lineVector.addElement((String)lineVector.elementAt(1));
                            lineVector.addElement((String)lineVector.elementAt(0));
                            allMsgTypes.addElement(lineVector);
                        }
                        WF_TRACE(TRACE_END, "getAllMsgTypes", "");
                        return allMsgTypes;
                    } else {
                        WF_TRACE(TRACE_END, "getAllMsgTypes", "");
                        return null;
                    }
                }
              else {
                    WF_TRACE(TRACE_END, "getAllMsgTypes", "");
                    return null;
                }
            }
          else {
                WF_TRACE(TRACE_END, "getAllMsgTypes", "");
                return allMsgTypes;
            }
        }
        else {
            WF_TRACE(TRACE_END, "getAllMsgTypes", "");
            return null;
        }
    }

  /**
   * For the message role, builds once a sorted list of slash-separated paths from the base class
   * down to each class of the hierarchy table, whose rows are [class, parent]. Like
   * getAllMsgTypes, it assigns the cache before the null check, so a null table gives null once
   * and the empty list afterwards.
   */
  public Vector getTypeHierarchyList(){
      WF_TRACE(TRACE_START, "getTypeHierarchyList", "");
      if( isTriggeredByMessages(sGeneralRole) )
      {
          if( vTypeHierarchyList==null)
        {
              if (LoadingObjectFromWorkflow != null) {
                    Vector vHierarchyTbl = ((WF_MOD_LoadXiInfo)LoadingObjectFromWorkflow.getobjectActionOrMessage()).getmsgHierarchy();
                    Vector vOrgHierTbl = ((WF_MOD_LoadXiInfo)LoadingObjectFromWorkflow.getobjectActionOrMessage()).getmsgHierarchy();
                    String sBaseClass = ((WF_MOD_LoadXiInfo)LoadingObjectFromWorkflow.getobjectActionOrMessage()).getbaseClass();
                    vTypeHierarchyList = new Vector();
                    if (vHierarchyTbl != null) {
                      Enumeration enumeration = vHierarchyTbl.elements();
                        String sClsName;
                        String sRefClsName;
                      while( enumeration.hasMoreElements() )
                        {
                            // Walk with base B and rows [A,B], [C,A], [D,C]. For D, the parent C
                            // is looked up, giving C/D with parent A, then A/C/D with parent B.
                            // The walk stops there and B/A/C/D is stored. Likewise, A gives B/A
                            // and C gives B/A/C.
                            Vector lineVector = new Vector((Vector)enumeration.nextElement());
                            sRefClsName = (String)lineVector.elementAt(1);
                            sClsName = (String)lineVector.elementAt(0);
                            String sHierarchy = new String(sClsName);
                            // Walk up the parent classes until the base class is reached
                            while(sRefClsName.compareTo(sBaseClass)!=0)
                            {
                              // The inner scan runs over the whole table, and the last row naming
                              // the parent wins. Every parent chain must reach the base class
                              // through rows of the table; a parent that is neither listed nor the
                              // base leaves sRefClsName unchanged, and the walk does not end.
                              Enumeration loc_enum = vOrgHierTbl.elements();
                                while( loc_enum.hasMoreElements() )
                                {
                                    Vector loc_lineVector = new Vector((Vector)loc_enum.nextElement());
                                    if(((String)loc_lineVector.elementAt(0)).compareTo(sRefClsName)==0)
                                    {
                                        sClsName = (String)loc_lineVector.elementAt(0);
                                        sRefClsName = (String)loc_lineVector.elementAt(1);
                                    }
                                }
                                sHierarchy = sClsName + XI_HIERARCHY_SEP + sHierarchy;
                            }
                            vTypeHierarchyList.addElement(sRefClsName + XI_HIERARCHY_SEP + sHierarchy);
                        }
                        // Natural String order puts a path right after its prefix path, so B/A
                        // comes before B/A/C; uppercase letters sort before lowercase.
                        Collections.sort(vTypeHierarchyList);
                        WF_TRACE(TRACE_INFO, "getTypeHierarchyList", vTypeHierarchyList);
                        WF_TRACE(TRACE_END, "getTypeHierarchyList", "");
                        return vTypeHierarchyList;
                    } else {
                        WF_TRACE(TRACE_END, "getTypeHierarchyList", "");
                        return null;
                    }
                }
              else {
                    WF_TRACE(TRACE_END, "getTypeHierarchyList", "");
                    return null;
                }
            }
          else {
                WF_TRACE(TRACE_END, "getTypeHierarchyList", "");
                return vTypeHierarchyList;
            }
        }
        else {
            WF_TRACE(TRACE_END, "getTypeHierarchyList", "");
            return null;
        }

    }

  /**
   * For the message role, returns the correlation names shared by the classes of a received and a
   * waited message, each accompanied by a CORTXT: entry, all sorted together. Message names map to
   * classes through element 2 of the definition rows. Null comes back for other roles, before
   * login, or without a correlation table; the definition table must be present.
   */
  public Vector getCorrelationList(String sMsgReceived, String sMsgWaited){

      WF_TRACE(TRACE_START, "getCorrelationList", "");
    WF_TRACE(TRACE_INFO, "getCorrelationList", "Message Received = " + sMsgReceived);
    WF_TRACE(TRACE_INFO, "getCorrelationList", "Message Waited   = " + sMsgWaited);
      if( isTriggeredByMessages(sGeneralRole) )
      {
          if (LoadingObjectFromWorkflow != null) {
              Vector correlationIdTable       = ((WF_MOD_LoadXiInfo)LoadingObjectFromWorkflow.getobjectActionOrMessage()).getcorrelationIds();
              Vector definitionTable          = ((WF_MOD_LoadXiInfo)LoadingObjectFromWorkflow.getobjectActionOrMessage()).getmsgDefinitions();

                if ( correlationIdTable != null )
                {
                    // Output vector including correlation names and their CORTXT: entries
                    Vector vCorrelNameList = new Vector();
                    Vector vCorrelTxtList = new Vector();

                    // Correlation names found for the received and the waited message classes
                    Vector vMsgReceivedClass = new Vector();
                    Vector vMsgWaitedClass = new Vector();

                    // Starting from the message names means a message without a definition row
                    // compares as its own class. Among several matching rows, the last one wins.
                    String sMsgReceivedClass = new String(sMsgReceived);
                    String sMsgWaitedClass = new String(sMsgWaited);

                    // ---------------------------------------------------------------------------------------------------
                    // Find the class for message Received and the class for message waited
                    // (to note: this is not a simple rule which finds an objectId from a given correlationId as
                    // the following rule might exist at the same time -> 01 - dtCustomerID > dtCMSCustomerID; 02 - dtClass > dtClassID - and the correlationID would be dtCustomerID)
                    // ---------------------------------------------------------------------------------------------------
                    Enumeration enumeration = definitionTable.elements();
                    while( enumeration.hasMoreElements() )
                    {
                        Vector vLineDefTable = new Vector((Vector)enumeration.nextElement());

                        if ( ((String)vLineDefTable.elementAt(0)).compareTo(sMsgReceived)==0 )
                        {
                            sMsgReceivedClass = new String((String)vLineDefTable.elementAt(2));
                        }

                        if ( ((String)vLineDefTable.elementAt(0)).compareTo(sMsgWaited)==0 )
                        {
                            sMsgWaitedClass = new String((String)vLineDefTable.elementAt(2));
                        }

                    }

                    WF_TRACE(TRACE_INFO, "getCorrelationList","Message Received Class = " + sMsgReceivedClass);
                    WF_TRACE(TRACE_INFO, "getCorrelationList","Message Waited Class  = " + sMsgWaitedClass);
                    String sCurrentCorrelId;
                    String sCurrentCorrelName;

                    // ---------------------------------------------------------------------------------------------------
                    // Find the correlation names for the Message Received and Message waited classes
                    // and put the correlation names common to RECEIVED and WAITED in the output list
                    // ---------------------------------------------------------------------------------------------------
                    enumeration     = correlationIdTable.elements();
                    // Correlation rows are [name, class]. A name reaches the output when it is
                    // seen for the received class and for the waited class, in either order: the
                    // first sighting also records it in the other class's list, so the second
                    // sighting finds it there. With received C1, waited C2 and rows [id1,C1],
                    // [id1,C2], [id2,C1], only id1 is output, and the sorted result is
                    // [CORTXT:id1, id1].
                    while( enumeration.hasMoreElements() )
                    {
                        Vector vLineCorrelTable = new Vector((Vector)enumeration.nextElement());
                        sCurrentCorrelId = new String((String)vLineCorrelTable.elementAt(1));
                        sCurrentCorrelName = new String((String)vLineCorrelTable.elementAt(0));

                        WF_TRACE(TRACE_INFO, "getCorrelationList", "Line = " + sCurrentCorrelId + "/" + sCurrentCorrelName);

                        WF_TRACE(TRACE_INFO, "getCorrelationList", "sMsgReceivedClass = " + sMsgReceivedClass);
                        if ( sCurrentCorrelId.compareTo(sMsgReceivedClass)==0 )
                        {
                            // Add the correlation Name to the list of message received correlation name

                            WF_TRACE(TRACE_INFO, "getCorrelationList", vMsgReceivedClass);
                            WF_TRACE(TRACE_INFO, "getCorrelationList", "sCurrentCorrelName = " + sCurrentCorrelName);
                            if (!vMsgReceivedClass.contains(sCurrentCorrelName))
                            {
                                vMsgReceivedClass.addElement(sCurrentCorrelName);
                                WF_TRACE(TRACE_INFO, "getCorrelationList","Added in Received Class   = " + sCurrentCorrelName);
                            }

                            // If the waited message has another class, remember the correlation name for it,
                            // otherwise put the correlation name in the output list.
                            WF_TRACE(TRACE_INFO, "getCorrelationList", vMsgWaitedClass);
                            WF_TRACE(TRACE_INFO, "getCorrelationList", "sCurrentCorrelName = " + sCurrentCorrelName);
                            // When both messages share one class, every name of that class goes
                            // straight to the output. When the classes differ, a second row with
                            // the same name for the received class also finds the name in the
                            // waited list and is output.
                            if ((!vMsgWaitedClass.contains(sCurrentCorrelName))&&(sMsgWaitedClass.compareTo(sMsgReceivedClass)!=0))
                            {
                                // Add the correlation name in message waited list
                                vMsgWaitedClass.addElement(sCurrentCorrelName);

                                WF_TRACE(TRACE_INFO, "getCorrelationList","Added in Waited Class     = " + sCurrentCorrelId);
                            }
                            else
                            {
                                // First check the correlation name in the list (as this is the main key..)
                                WF_TRACE(TRACE_INFO, "getCorrelationList", vCorrelNameList);
                                WF_TRACE(TRACE_INFO, "getCorrelationList", "sCurrentCorrelName = " + sCurrentCorrelName);
                                // vCorrelNameList only prevents a name from being added twice; the
                                // list returned is vCorrelTxtList, which holds the name and its
                                // CORTXT: entry.
                                if (!vCorrelNameList.contains(sCurrentCorrelName))
                                {
                                    // Add the correlation name AND its CORTXT: entry
                                    vCorrelNameList.addElement(sCurrentCorrelName);
                                    vCorrelTxtList.addElement(sCurrentCorrelName);
                                    vCorrelTxtList.addElement("CORTXT:" + sCurrentCorrelName);
                                    WF_TRACE(TRACE_INFO, "getCorrelationList","Added in Correl Name List = " + sCurrentCorrelName);
                                }
                            }

                        }
                        else
                        if ( sCurrentCorrelId.compareTo(sMsgWaitedClass)==0 )
                        {
                            // Add the correlation name to the list of message waited correlation name

                            WF_TRACE(TRACE_INFO, "getCorrelationList", vMsgWaitedClass);
                            WF_TRACE(TRACE_INFO, "getCorrelationList", "sCurrentCorrelName = " + sCurrentCorrelName);
                            if (!vMsgWaitedClass.contains(sCurrentCorrelName))
                            {
                                vMsgWaitedClass.addElement(sCurrentCorrelName);
                                WF_TRACE(TRACE_INFO, "getCorrelationList","Added in Waited Class     = " + sCurrentCorrelId);
                            }

                            // If the message Received contains the same correlation Name (NO MATTER THE ID)
                            // Then add the correlation name and its CORTXT: entry to the output vector
                            WF_TRACE(TRACE_INFO, "getCorrelationList", vMsgReceivedClass);
                            WF_TRACE(TRACE_INFO, "getCorrelationList", "sCurrentCorrelName = " + sCurrentCorrelName);
                            if (vMsgReceivedClass.contains(sCurrentCorrelName))
                            {
                                WF_TRACE(TRACE_INFO, "getCorrelationList", vCorrelNameList);
                                WF_TRACE(TRACE_INFO, "getCorrelationList", "sCurrentCorrelName = " + sCurrentCorrelName);
                                if (!vCorrelNameList.contains(sCurrentCorrelName))
                                {
                                    vCorrelNameList.addElement(sCurrentCorrelName);
                                    vCorrelTxtList.addElement(sCurrentCorrelName);
                                    vCorrelTxtList.addElement("CORTXT:" + sCurrentCorrelName);
                                    WF_TRACE(TRACE_INFO, "getCorrelationList","Added in Correl Name List = " + sCurrentCorrelId);
                                }
                            }
                            else
                            {
                                // A waited-class name not yet seen for the received class is
                                // recorded there, so a later received-class row with the same name
                                // finds it in the waited list and outputs it.
                                vMsgReceivedClass.addElement(sCurrentCorrelName);
                                WF_TRACE(TRACE_INFO, "getCorrelationList","Added in Received Class   = " + sCurrentCorrelId);
                            }

                        }
                    }

                    // ---------------------------------------------------------------------------------------------------
                    // Sort the correlName list
                    // ---------------------------------------------------------------------------------------------------
                    Collections.sort(vCorrelTxtList);

                    WF_TRACE(TRACE_INFO, "getCorrelationList", vCorrelTxtList);
                    WF_TRACE(TRACE_END, "getCorrelationList", "");
            return vCorrelTxtList;
        }
                else {
                    WF_TRACE(TRACE_END, "getCorrelationList", "");
                    return null;
                }
            }
            else {
                WF_TRACE(TRACE_END, "getCorrelationList", "");
                return null;
            }
        }
        else {
            WF_TRACE(TRACE_END, "getCorrelationList", "");
            return null;
        }

    }

  /**
   * Base class name of the message hierarchy, for the message role only; it forms the first
   * segment of every path from getTypeHierarchyList.
   */
  public String getBaseClass(){
      WF_TRACE(TRACE_START, "getBaseClass", "");
      if( isTriggeredByMessages(sGeneralRole) )
      {
          if (LoadingObjectFromWorkflow != null) {
                WF_TRACE(TRACE_END, "getBaseClass", "");
                return ((WF_MOD_LoadXiInfo)LoadingObjectFromWorkflow.getobjectActionOrMessage()).getbaseClass();
            }
            else
            {
                WF_TRACE(TRACE_END, "getBaseClass", "");
                return null;
            }
        }
        else
        {
            WF_TRACE(TRACE_END, "getBaseClass", "");
            return null;
        }
    }

    /*--------------------------SERVLET METHODS---------------------------*/
    public Vector viewWF(String sWorkflowName) {
        // Viewing loads the bare ID with any colon suffix removed, so XYZ:OUT becomes XYZ.
        WF_TRACE(TRACE_START, "viewWF", "");
    WF_TRACE(TRACE_INFO, "viewWF", "Workflow to view = " + sWorkflowName);
    WF_TRACE(TRACE_END, "viewWF", "");
    return getWF(convertFullWorkflowName(sWorkflowName));
  }

    public Vector loadWF(String sWorkflowName) {
        // Checking out re-adds the :OUT suffix to the bare ID, so XYZ and XYZ:OUT both request
        // XYZ:OUT from the load servlet.
        WF_TRACE(TRACE_START, "loadWF", "");
        WF_TRACE(TRACE_INFO, "loadWF", "Workflow to checkout = " + sWorkflowName);
        WF_TRACE(TRACE_END, "loadWF", "");
        return getWF(convertFullWorkflowName(sWorkflowName) + ":OUT");
    }


    /**
     * Loads a workflow by the name given, suffix included, and flattens the reply. A usable reply
     * gives seven elements: BPML text, active flag, four action strings, and all server messages
     * joined with line ends. A FALSE or WORKFLOW_TRANSPORT_LOCKED reply also gives seven: the
     * code, false, four blanks and the messages. A null reply gives [FALSE, false] and a dead
     * session [SESSION_OBSOLETE, false], so elements 0 and 1 exist in every case.
     */
    public Vector getWF(String sWorkflowName) {

        WF_TRACE(TRACE_START, "getWF", "");
        Vector vWorkflowDetails = new Vector();

        if (sessionAvailable()){
            convertFullWorkflowName(sWorkflowName);
            WF_MOD_WorkflowInfo returnWorkflowObject = (WF_MOD_WorkflowInfo)callActionServlet(sServletPathLoadWorkflow, sWorkflowName);

            if (returnWorkflowObject != null){
                WF_TRACE(TRACE_INFO, "getWF", "Workflow Object Info > " + returnWorkflowObject.toString());

                // Any result code other than the two refusal codes counts as a usable reply.
                if ( (returnWorkflowObject.getresultOnAction().compareTo(RETURNCODE_FALSE) !=0)
                    && (returnWorkflowObject.getresultOnAction().compareTo("WORKFLOW_TRANSPORT_LOCKED") != 0)){

                    if (returnWorkflowObject.getwkflBPML().length() != 0){
                        vWorkflowDetails.addElement(returnWorkflowObject.getwkflBPML());
                    }else{
                        vWorkflowDetails.addElement(new String(""));
                    }

                    vWorkflowDetails.addElement(new Boolean(returnWorkflowObject.getwkflActive()));

                    if (returnWorkflowObject.getActionInformation() != null){
                        Vector vActionInformation = new Vector(returnWorkflowObject.getActionInformation());

                        // Action info is used only when it has exactly four entries; any other
                        // size, or none, yields four empty strings, keeping the element count
                        // fixed.
                        if (vActionInformation.size() == ACTION_NB_ELEMENT ){
                            vWorkflowDetails.addElement((String)vActionInformation.elementAt(0));
                            vWorkflowDetails.addElement((String)vActionInformation.elementAt(1));
                            vWorkflowDetails.addElement((String)vActionInformation.elementAt(2));
                            vWorkflowDetails.addElement((String)vActionInformation.elementAt(3));
                        } else {
                            vWorkflowDetails.addElement(new String(""));
                            vWorkflowDetails.addElement(new String(""));
                            vWorkflowDetails.addElement(new String(""));
                            vWorkflowDetails.addElement(new String(""));
                        }

                    }else{

                        vWorkflowDetails.addElement(new String(""));
                        vWorkflowDetails.addElement(new String(""));
                        vWorkflowDetails.addElement(new String(""));
                        vWorkflowDetails.addElement(new String(""));
                    }


                    StringBuffer sMessage = new StringBuffer("");
                    if (returnWorkflowObject.getwkflMessages() != null){
                        Vector vMessage = returnWorkflowObject.getwkflMessages();
                        Enumeration enumeration = vMessage.elements();

                        while( enumeration.hasMoreElements() ){
                            sMessage.append((String)enumeration.nextElement()).append(CR);
                        }
                    }
                    vWorkflowDetails.addElement(sMessage.toString());

                } else{
                    WF_TRACE(TRACE_INFO, "getWF", "Return > " + RETURNCODE_FALSE + " <");

                    // The result code itself becomes element 0 only for the transport lock; every
                    // other refusal is reported as FALSE.
                    if (returnWorkflowObject.getresultOnAction().compareTo("WORKFLOW_TRANSPORT_LOCKED") != 0) {
                        vWorkflowDetails.addElement(new String(RETURNCODE_FALSE));
                    }
                    else {
                        vWorkflowDetails.addElement(new String("WORKFLOW_TRANSPORT_LOCKED"));
                    }

                    vWorkflowDetails.addElement(new Boolean(false));
                    vWorkflowDetails.addElement(new String(""));
                    vWorkflowDetails.addElement(new String(""));
                    vWorkflowDetails.addElement(new String(""));
                    vWorkflowDetails.addElement(new String(""));
                    String sMessage = new String("");
                    if (returnWorkflowObject.getwkflMessages() != null){
                        Vector vMessage = new Vector(returnWorkflowObject.getwkflMessages());
                        Enumeration enumeration = vMessage.elements();

                        while( enumeration.hasMoreElements() ){
                            sMessage = sMessage + (String)enumeration.nextElement() + CR;
                        }
                    }
                    vWorkflowDetails.addElement(sMessage);
                }

            }else {
                WF_TRACE(TRACE_INFO, "getWF", "Workflow Object Info > " + "NULL");
                WF_TRACE(TRACE_INFO, "getWF", "Return > " + RETURNCODE_FALSE + " <");
                vWorkflowDetails.addElement(new String(RETURNCODE_FALSE));
                vWorkflowDetails.addElement(new Boolean(false));
            }

        } else {
            WF_TRACE(TRACE_INFO, "getWF", " ! SESSION NO MORE AVAILABLE");
            WF_TRACE(TRACE_INFO, "getWF", "Return > " + "SESSION_OBSOLETE" + " <");
            vWorkflowDetails.addElement(new String("SESSION_OBSOLETE"));
            vWorkflowDetails.addElement(new Boolean(false));
        }

        WF_TRACE(TRACE_INFO, "getWF", vWorkflowDetails);
        WF_TRACE(TRACE_END, "getWF", "");
        return  vWorkflowDetails;
    }

    /**
     * Saves under the bare ID with the colon suffix dropped. Package and transport go into the
     * workflow information vector, and action name, description and profile go into the action
     * vector, each in that order. The reply goes through analyseReturnObject as a creation, so
     * success yields the workflow ID rather than TRUE. Every string parameter must be non-null
     * because its length is read.
     */
    public Vector saveWF(String sWorkflowName, String sWorkflowPackage, String sWorkflowTransport,
                         String sActionName, String sActionDesc, String sActionProf, String sWorkflowBpml) {

        WF_TRACE(TRACE_START, "saveWF", "");
        WF_TRACE(TRACE_INFO, "saveWF", "Workflow to save   = " + sWorkflowName);
        WF_TRACE(TRACE_INFO, "saveWF", "Workflow Package   = " + sWorkflowPackage);
        WF_TRACE(TRACE_INFO, "saveWF", "Workflow Transport = " + sWorkflowTransport);
        WF_TRACE(TRACE_INFO, "saveWF", "Action Name        = " + sActionName);
        WF_TRACE(TRACE_INFO, "saveWF", "Action Desc        = " + sActionDesc);
        WF_TRACE(TRACE_INFO, "saveWF", "Action Profile     = " + sActionProf);
        WF_TRACE(TRACE_INFO, "saveWF", "Workflow BPML      = " + sWorkflowBpml);

        if (sessionAvailable()){
            String sCompleteWorkflowName = convertFullWorkflowName(sWorkflowName);

            Vector vWorkflowInformation = new Vector();
            if (sWorkflowPackage.length() != 0){
                vWorkflowInformation.addElement(sWorkflowPackage);
            }else{
                vWorkflowInformation.addElement(new String(""));
            }
            if (sWorkflowTransport.length() != 0){
                vWorkflowInformation.addElement(sWorkflowTransport);
            }else{
                vWorkflowInformation.addElement(new String(""));
            }


            Vector vActionInformation = new Vector();
            if (sActionName.length() != 0){
                vActionInformation.addElement(sActionName);
            }else{
                vActionInformation.addElement(new String(""));
            }
            if (sActionDesc.length() != 0){
                vActionInformation.addElement(sActionDesc);
            }else{
                vActionInformation.addElement(new String(""));
            }
            if (sActionProf.length() != 0){
                vActionInformation.addElement(sActionProf);
            }else{
                vActionInformation.addElement(new String(""));
            }

            // The three empty strings are the name, description and folder positions that
            // duplicateWF and createWF fill. The false and the two zeros are the same in every
            // workflow object built in this class.
            WF_MOD_WorkflowInfo workflowObject = new WF_MOD_WorkflowInfo(sCompleteWorkflowName,
                                                                         sWorkflowBpml,
                                                                         new String(""), new String(""), new String(""), false, 0, 0,
                                                                         vWorkflowInformation,
                                                                         vActionInformation);

            // A null reply, from a failure in sending or reading, becomes [FALSE] in
            // analyseReturnObject.
            WF_MOD_WorkflowInfo returnWorkflowObject = (WF_MOD_WorkflowInfo)callActionServletWithObject(sServletPathSaveWorkflow, workflowObject);

            WF_TRACE(TRACE_END, "saveWF", "");
            return analyseReturnObject(returnWorkflowObject, true);
        } else {
            WF_TRACE(TRACE_INFO, "saveWF", " ! SESSION NO MORE AVAILABLE");
                    WF_TRACE(TRACE_END, "saveWF", "");
            return returnSessionTimeout();
        }

    }

    /**
     * Posts to the same save servlet as saveWF, with the source name exactly as given (suffix not
     * removed), no BPML and empty information vectors, plus the new name, description and folder.
     * On success, element 0 is the ID from the reply.
     */
    public Vector duplicateWF(String sWorkflowName, String sWorkflowNewNameSpoken, String sWorkflowDescription, String sFolderID){

        WF_TRACE(TRACE_START, "duplicateWF", "");
        WF_TRACE(TRACE_INFO, "duplicateWF", "Workflow to save = " + sWorkflowName);
        WF_TRACE(TRACE_INFO, "duplicateWF", "Workflow Name    = " + sWorkflowNewNameSpoken);
        WF_TRACE(TRACE_INFO, "duplicateWF", "Workflow Desc    = " + sWorkflowDescription);
        WF_TRACE(TRACE_INFO, "duplicateWF", "Workflow Dir     = " + sFolderID);

        if (sessionAvailable()){

            WF_MOD_WorkflowInfo workflowObject = new WF_MOD_WorkflowInfo(sWorkflowName, new String(""),
                                                                         sWorkflowNewNameSpoken, sWorkflowDescription, sFolderID, false, 0, 0,
                                                                         new Vector(),
                                                                         new Vector());

            WF_MOD_WorkflowInfo returnWorkflowObject = (WF_MOD_WorkflowInfo)callActionServletWithObject(sServletPathSaveWorkflow, workflowObject);

            WF_TRACE(TRACE_END, "duplicateWF", "");
            return analyseReturnObject(returnWorkflowObject, true);
        } else {
            WF_TRACE(TRACE_INFO, "duplicateWF", " ! SESSION NO MORE AVAILABLE");
                    WF_TRACE(TRACE_END, "duplicateWF", "");
                    return returnSessionTimeout();
                }
    }

    /**
     * Also posts to the save servlet, leaving the ID empty and filling name, description, folder,
     * package, transport and action data. On success, the ID carried by the reply is returned as
     * element 0.
     */
    public Vector createWF(String sWorkflowSpeakingName, String sWorkflowDescription,
                           String sFolderID, String sWorkflowPackage, String sWorkflowTransport,
                           String sActionName, String sActionDesc, String sActionProf,
                           String sWorkflowBpml) {

        WF_TRACE(TRACE_START, "createWF", "");
        WF_TRACE(TRACE_INFO, "createWF", "Workflow to create   = " + sWorkflowSpeakingName);
        WF_TRACE(TRACE_INFO, "createWF", "Workflow description = " + sWorkflowDescription);
        WF_TRACE(TRACE_INFO, "createWF", "Workflow folder ID   = " + sFolderID);
        WF_TRACE(TRACE_INFO, "createWF", "Workflow Package     = " + sWorkflowPackage);
        WF_TRACE(TRACE_INFO, "createWF", "Workflow Transport   = " + sWorkflowTransport);
        WF_TRACE(TRACE_INFO, "createWF", "Action Name          = " + sActionName);
        WF_TRACE(TRACE_INFO, "createWF", "Action Desc          = " + sActionDesc);
        WF_TRACE(TRACE_INFO, "createWF", "Action Profile       = " + sActionProf);
        WF_TRACE(TRACE_INFO, "createWF", "Workflow BPML        = " + sWorkflowBpml);

        if (sessionAvailable()){
            Vector vWorkflowInformation = new Vector();
            if (sWorkflowPackage.length() != 0){
                vWorkflowInformation.addElement(sWorkflowPackage);
            }else{
                vWorkflowInformation.addElement(new String(""));
            }
            if (sWorkflowTransport.length() != 0){
                vWorkflowInformation.addElement(sWorkflowTransport);
            }else{
                vWorkflowInformation.addElement(new String(""));
            }

            Vector vActionInformation = new Vector();
            if (sActionName.length() != 0){
                vActionInformation.addElement(sActionName);
            }else{
                vActionInformation.addElement(new String(""));
            }
            if (sActionDesc.length() != 0){
                vActionInformation.addElement(sActionDesc);
            }else{
                vActionInformation.addElement(new String(""));
            }
            if (sActionProf.length() != 0){
                vActionInformation.addElement(sActionProf);
            }else{
                vActionInformation.addElement(new String(""));
            }

            WF_MOD_WorkflowInfo workflowObject = new WF_MOD_WorkflowInfo(new String(""), sWorkflowBpml,
                                                                         sWorkflowSpeakingName, sWorkflowDescription, sFolderID, false, 0, 0,
                                                                         vWorkflowInformation,
                                                                         vActionInformation);

            WF_MOD_WorkflowInfo returnWorkflowObject = (WF_MOD_WorkflowInfo)callActionServletWithObject(sServletPathSaveWorkflow, workflowObject);

            WF_TRACE(TRACE_END, "createWF", "");
            return analyseReturnObject(returnWorkflowObject, true);
        }else{
            WF_TRACE(TRACE_INFO, "createWF", " ! SESSION NO MORE AVAILABLE");
                    WF_TRACE(TRACE_END, "createWF", "");
                    return returnSessionTimeout();
        }

    }

    /**
     * Close goes through callActionServlet, which reads a serialized reply that is cast to Vector.
     * On failure it receives [false, error text] instead of null, and the reply is returned
     * without reshaping.
     */
    public Vector closeWF(String sWorkflowName){

        WF_TRACE(TRACE_START, "closeWF", "");
        WF_TRACE(TRACE_INFO, "closeWF", "Workflow to close = " + sWorkflowName);

        if (sessionAvailable()){
            String sCompleteWorkflowName = convertFullWorkflowName(sWorkflowName);
            Vector vResult = new Vector((Vector)callActionServlet(sServletPathCloseWorkflow, sCompleteWorkflowName));

            WF_TRACE(TRACE_INFO, "closeWF", vResult);
            WF_TRACE(TRACE_END, "closeWF", "");
            return vResult;
        } else {
            WF_TRACE(TRACE_INFO, "closeWF", " ! SESSION NO MORE AVAILABLE");
                    WF_TRACE(TRACE_END, "closeWF", "");
            return returnSessionTimeout();
        }
    }

    /**
     * Sends the bare ID as one text line. The delete servlet answers with a workflow object, which
     * analyseReturnObject summarises as TRUE or FALSE plus messages.
     */
    public Vector deleteWF(String sWorkflowName){

        WF_TRACE(TRACE_START, "deleteWF", "");
        WF_TRACE(TRACE_INFO, "deleteWF", "Workflow to delete = " + sWorkflowName);

        if (sessionAvailable()){
            String sCompleteWorkflowName = convertFullWorkflowName(sWorkflowName);

            WF_MOD_WorkflowInfo returnWorkflowObject = (WF_MOD_WorkflowInfo)callActionServlet(sServletPathDeleteWorkflow, sCompleteWorkflowName);

            WF_TRACE(TRACE_END, "deleteWF", "");
            return analyseReturnObject(returnWorkflowObject, false);
        } else {

            WF_TRACE(TRACE_INFO, "deleteWF", " ! SESSION NO MORE AVAILABLE");
                    WF_TRACE(TRACE_END, "deleteWF", "");
            return returnSessionTimeout();
        }

    }

    /**
     * Serializes only the bare ID and the BPML. The result is TRUE or FALSE, followed by the
     * joined messages when the reply has any.
     */
    public Vector checkWF(String sWorkflowName, String sWorkflowBpml){

        WF_TRACE(TRACE_START, "checkWF", "");
        WF_TRACE(TRACE_INFO, "checkWF", "Workflow to check = " + sWorkflowName);
        WF_TRACE(TRACE_INFO, "checkWF", "Workflow BPML     = " + sWorkflowBpml);

        if (sessionAvailable()){
            String sCompleteWorkflowName = convertFullWorkflowName(sWorkflowName);

            WF_MOD_WorkflowInfo workflowObject = new WF_MOD_WorkflowInfo(sCompleteWorkflowName, sWorkflowBpml,
                                                                         new String(""), new String(""), new String(""), false, 0, 0,
                                                                         new Vector(),
                                                                         new Vector());

            WF_MOD_WorkflowInfo returnWorkflowObject = (WF_MOD_WorkflowInfo)callActionServletWithObject(sServletPathCheckWorkflow, workflowObject);

            WF_TRACE(TRACE_END, "checkWF", "");
            return analyseReturnObject(returnWorkflowObject, false);
        } else {

            WF_TRACE(TRACE_INFO, "checkWF", " ! SESSION NO MORE AVAILABLE");
                    WF_TRACE(TRACE_END, "checkWF", "");
                    return returnSessionTimeout();
                }
    }

    /**
     * The action vector here has four entries with the transport last, the same size getWF expects
     * back as action information. Activation reports TRUE, not the ID.
     */
    public Vector activateWF(String sWorkflowName, String sActionName, String sActionDesc,
                             String sActionProf, String sActionTransport, String sWorkflowBpml){

        WF_TRACE(TRACE_START, "activateWF", "");
        WF_TRACE(TRACE_INFO, "activateWF", "Workflow to activate = " + sWorkflowName);
        WF_TRACE(TRACE_INFO, "activateWF", "Action Name          = " + sActionName);
        WF_TRACE(TRACE_INFO, "activateWF", "Action Desc          = " + sActionDesc);
        WF_TRACE(TRACE_INFO, "activateWF", "Action Profile       = " + sActionProf);
        WF_TRACE(TRACE_INFO, "activateWF", "Action Transport     = " + sActionTransport);
        WF_TRACE(TRACE_INFO, "activateWF", "Workflow BPML        = " + sWorkflowBpml);
        if (sessionAvailable()){
            String sCompleteWorkflowName = convertFullWorkflowName(sWorkflowName);

            Vector vActionInformation = new Vector();
            if (sActionName.length() != 0){
                vActionInformation.addElement(sActionName);
            }else{
                vActionInformation.addElement(new String(""));
            }
            if (sActionDesc.length() != 0){
                vActionInformation.addElement(sActionDesc);
            }else{
                vActionInformation.addElement(new String(""));
            }
            if (sActionProf.length() != 0){
                vActionInformation.addElement(sActionProf);
            }else{
                vActionInformation.addElement(new String(""));
            }
            if (sActionTransport.length() != 0){
                vActionInformation.addElement(sActionTransport);
            }else{
                vActionInformation.addElement(new String(""));
            }

            WF_MOD_WorkflowInfo workflowObject = new WF_MOD_WorkflowInfo(sCompleteWorkflowName, sWorkflowBpml,
                    new String(""), new String(""), new String(""), false, 0, 0,
                    new Vector(),
                    vActionInformation);

            WF_MOD_WorkflowInfo returnWorkflowObject = (WF_MOD_WorkflowInfo)callActionServletWithObject(sServletPathActivateWorkflow, workflowObject);

            WF_TRACE(TRACE_END, "activateWF", "");
            return analyseReturnObject(returnWorkflowObject, false);
        } else {

            WF_TRACE(TRACE_INFO, "activateWF", " ! SESSION NO MORE AVAILABLE");
                    WF_TRACE(TRACE_END, "activateWF", "");
                    return returnSessionTimeout();
                }
    }

    /**
     * Ends the server session only when the test reports it alive. The empty message makes
     * callActionServlet open and close the output stream without writing, and the end-session
     * reply is discarded. Data stored on this instance is left as it is.
     */
    public void closeSession() {
        WF_TRACE(TRACE_START, "closeSession", "");
        if (sessionAvailable()){
            callActionServlet(sServletPathEndSession, "");
        } else{
            WF_TRACE(TRACE_INFO, "closeSession", " ! SESSION NO MORE AVAILABLE");
        }

        WF_TRACE(TRACE_END, "closeSession", "");
    }

    /*-----------------------EVENT METHODS-----------------------*/

    public Vector getEventList(String sID){

        // The GetList-based methods share one pattern: a command-name line followed by argument
        // lines, sent to the single GetList servlet, with the reply copied and returned. They test
        // the session first and the session object second; a dead session gives [false,
        // SESSION_OBSOLETE], a missing object [false].
        WF_TRACE(TRACE_START, "getEventList", "");
        WF_TRACE(TRACE_INFO, "getEventList", "Id   = " + sID);

        if (sessionAvailable()){
            if (LoadingObjectFromWorkflow != null){

                StringBuffer sMessage = new StringBuffer() ;
                sMessage.append( "getEventList" ).append(CR) ;
                sMessage.append( sID ) ;

                Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));

                WF_TRACE(TRACE_INFO, "getEventList", vResult);
                WF_TRACE(TRACE_END, "getEventList", "");

                return vResult;
        } else {
                WF_TRACE(TRACE_END, "getEventList", "");
                Vector returnVector = new Vector();

                returnVector.addElement(new Boolean(false));
                return returnVector;
            }
    } else {

            WF_TRACE(TRACE_INFO, "getEventList", " ! SESSION NO MORE AVAILABLE");
                    WF_TRACE(TRACE_END, "getEventList", "");

                    Vector returnVector = new Vector();

                    returnVector.addElement(new Boolean(false));
                    returnVector.addElement(new String("SESSION_OBSOLETE"));
                    return returnVector;
      }

    }

    /*-----------------------ROOTCONTAINER METHODS-----------------------*/

    public Vector getAttributesList(String sName, String sType, String sExpression, String sFilterType){

    WF_TRACE(TRACE_START, "getAttributesList", "");
    WF_TRACE(TRACE_INFO, "getAttributesList", "Name   = " + sName);
    WF_TRACE(TRACE_INFO, "getAttributesList", "Type   = " + sType);
    WF_TRACE(TRACE_INFO, "getAttributesList", "Expr   = " + sExpression);
    WF_TRACE(TRACE_INFO, "getAttributesList", "Filter = " + sFilterType);
        if (sessionAvailable()){
      if (LoadingObjectFromWorkflow != null){

                // Four argument lines follow the command: name, type, expression, filter. A null
                // argument is written as the text "null" by StringBuffer.append.
                StringBuffer sMessage = new StringBuffer() ;
                sMessage.append( "getAttributesList" ).append(CR) ;
                sMessage.append( sName ).append(CR) ;
                sMessage.append( sType ).append(CR) ;
                sMessage.append( sExpression ).append(CR) ;
                sMessage.append( sFilterType );

                Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));

        WF_TRACE(TRACE_INFO, "getAttributesList", vResult);
        WF_TRACE(TRACE_END, "getAttributesList", "");

        return vResult;
      } else {

                WF_TRACE(TRACE_END, "getAttributesList", "");

                Vector returnVector = new Vector();
        returnVector.addElement(new Boolean(false));
        return returnVector;
            }
        } else {

            WF_TRACE(TRACE_INFO, "getAttributesList", " ! SESSION NO MORE AVAILABLE");
                    WF_TRACE(TRACE_END, "getAttributesList", "");

                    Vector returnVector = new Vector();

                    returnVector.addElement(new Boolean(false));
                    returnVector.addElement(new String("SESSION_OBSOLETE"));
                    return returnVector;
      }

    }

    public Vector getPossibleValuesList(int iBlockId, String sType){
    WF_TRACE(TRACE_START, "getPossibleValuesList", "");
    WF_TRACE(TRACE_INFO, "getPossibleValuesList", "BlockId = " + iBlockId);
    WF_TRACE(TRACE_INFO, "getPossibleValuesList", "Type = " + sType);
        if (sessionAvailable()){
            if (LoadingObjectFromWorkflow != null){

                StringBuffer sMessage = new StringBuffer() ;
                sMessage.append( "getPossibleValuesList" ).append(CR) ;
                // The block id is written in decimal, so 42 becomes the line "42", followed by the
                // type.
                sMessage.append( iBlockId ).append(CR) ;
                sMessage.append( sType );

                Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));

                WF_TRACE(TRACE_INFO, "getPossibleValuesList", vResult);
                WF_TRACE(TRACE_END, "getPossibleValuesList", "");
                return vResult;
        } else {

                WF_TRACE(TRACE_END, "getPossibleValuesList", "");
                Vector returnVector = new Vector();
                returnVector.addElement(new Boolean(false));
                return returnVector;
            }
        } else {

            WF_TRACE(TRACE_INFO, "getPossibleValuesList", " ! SESSION NO MORE AVAILABLE");
                    WF_TRACE(TRACE_END, "getPossibleValuesList", "");

                    Vector returnVector = new Vector();
                    returnVector.addElement(new Boolean(false));
                    returnVector.addElement(new String("SESSION_OBSOLETE"));
                    return returnVector;
                }

    }

    public Vector getOrganizationList(int iBlockId, String sType){
    WF_TRACE(TRACE_START, "getOrganizationList", "");
    WF_TRACE(TRACE_INFO, "getOrganizationList", "BlockId = " + iBlockId);
    WF_TRACE(TRACE_INFO, "getOrganizationList", "Type = " + sType);
        if (sessionAvailable()){
            if (LoadingObjectFromWorkflow != null){

                StringBuffer sMessage = new StringBuffer() ;
                sMessage.append( "getOrganizationList" ).append(CR) ;
                sMessage.append( iBlockId ).append(CR) ;
                sMessage.append( sType );

                Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));

        WF_TRACE(TRACE_INFO, "getOrganizationList", vResult);
        WF_TRACE(TRACE_END, "getOrganizationList", "");
        return vResult;
      } else {
                // Only this GetList method answers a missing session object with null instead of
                // [false].
                WF_TRACE(TRACE_END, "getOrganizationList", "");
                return null;
            }
        } else {

            WF_TRACE(TRACE_INFO, "getOrganizationList", " ! SESSION NO MORE AVAILABLE");
                    WF_TRACE(TRACE_END, "getOrganizationList", "");

                    Vector returnVector = new Vector();
                    returnVector.addElement(new Boolean(false));
                    returnVector.addElement(new String("SESSION_OBSOLETE"));
                    return returnVector;
                }

    }

    /**
     * Four argument lines: display name, type code, parent folder ID and technical name; the type
     * code is passed through unchecked.
     */
    public Vector createDirectory(String sFolderName, String sType, String sParentID, String sFolderTechName){

        WF_TRACE(TRACE_START, "createDirectory", "");
        WF_TRACE(TRACE_INFO, "createDirectory", "DirectoryName = " + sFolderName);
        WF_TRACE(TRACE_INFO, "createDirectory", "Type (C/T/U)  = " + sType);
        WF_TRACE(TRACE_INFO, "createDirectory", "ParentID      = " + sParentID);
        WF_TRACE(TRACE_INFO, "createDirectory", "FolderTechName= " + sFolderTechName);
        if (sessionAvailable()){
            if (LoadingObjectFromWorkflow != null){

                StringBuffer sMessage = new StringBuffer() ;
                sMessage.append( "createDirectory" ).append(CR) ;
                sMessage.append( sFolderName ).append(CR) ;
                sMessage.append( sType ).append(CR) ;
                sMessage.append( sParentID ).append(CR) ;
                sMessage.append( sFolderTechName );

                Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));
                WF_TRACE(TRACE_INFO, "createDirectory", vResult);
                WF_TRACE(TRACE_END, "createDirectory", "");
                return vResult;
            } else {
                WF_TRACE(TRACE_END, "createDirectory", "");
                Vector returnVector = new Vector();
                returnVector.addElement(new Boolean(false));
                return returnVector;
            }
        } else {
            WF_TRACE(TRACE_INFO, "createDirectory", " ! SESSION NO MORE AVAILABLE");
            WF_TRACE(TRACE_END, "createDirectory", "");
            Vector returnVector = new Vector();
            returnVector.addElement(new Boolean(false));
            returnVector.addElement(new String("SESSION_OBSOLETE"));
            return returnVector;
        }
    }

    /**
     * Arguments are target folder ID, workflow ID and type, in that order. The workflow ID is sent
     * as given, unlike renameWorkflow, which strips the colon suffix.
     */
    public Vector moveToDirectory(String sFolderID, String sWorkflowID, String sType){

        WF_TRACE(TRACE_START, "moveToDirectory", "");
        WF_TRACE(TRACE_INFO, "moveToDirectory", "DirectoryName = " + sFolderID);
        WF_TRACE(TRACE_INFO, "moveToDirectory", "WorkflowID    = " + sWorkflowID);
        WF_TRACE(TRACE_INFO, "moveToDirectory", "Type (C/T/U)  = " + sType);
        if (sessionAvailable()){
            if (LoadingObjectFromWorkflow != null){

                StringBuffer sMessage = new StringBuffer() ;
                sMessage.append( "moveToDirectory" ).append(CR) ;
                sMessage.append( sFolderID ).append(CR) ;
                sMessage.append( sWorkflowID ).append(CR) ;
                sMessage.append( sType );

                Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));

                WF_TRACE(TRACE_INFO, "moveToDirectory", vResult);
                WF_TRACE(TRACE_END, "moveToDirectory", "");
                return vResult;
            } else {
                WF_TRACE(TRACE_END, "moveToDirectory", "");
                Vector returnVector = new Vector();
                returnVector.addElement(new Boolean(false));
                return returnVector;
            }
        } else {
            WF_TRACE(TRACE_INFO, "moveToDirectory", " ! SESSION NO MORE AVAILABLE");
            WF_TRACE(TRACE_END, "moveToDirectory", "");
            Vector returnVector = new Vector();
            returnVector.addElement(new Boolean(false));
            returnVector.addElement(new String("SESSION_OBSOLETE"));
            return returnVector;
        }
    }

    /**
     * Only the folder ID follows the command line; the reply vector is returned as received.
     */
    public Vector deleteDirectory(String sFolderID){

        WF_TRACE(TRACE_START, "deleteDirectory", "");
        WF_TRACE(TRACE_INFO, "deleteDirectory", "FolderID      = " + sFolderID);
        if (sessionAvailable()){
            if (LoadingObjectFromWorkflow != null){

                StringBuffer sMessage = new StringBuffer() ;
                sMessage.append( "deleteDirectory" ).append(CR) ;
                sMessage.append( sFolderID );

                Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));

                WF_TRACE(TRACE_INFO, "deleteDirectory", vResult);
                WF_TRACE(TRACE_END, "deleteDirectory", "");
                return vResult;
            } else {
                WF_TRACE(TRACE_END, "deleteDirectory", "");
                Vector returnVector = new Vector();
                returnVector.addElement(new Boolean(false));
                return returnVector;
            }
        } else {
            WF_TRACE(TRACE_INFO, "deleteDirectory", " ! SESSION NO MORE AVAILABLE");
            WF_TRACE(TRACE_END, "deleteDirectory", "");
            Vector returnVector = new Vector();
            returnVector.addElement(new Boolean(false));
            returnVector.addElement(new String("SESSION_OBSOLETE"));
            return returnVector;
        }
    }

    /**
     * Folder ID, then new name; whatever the reply holds is returned unchanged.
     */
    public Vector renameDirectory(String sFolderID, String sNewDirectoryName) {
        WF_TRACE(TRACE_START, "renameDirectory", "");
        WF_TRACE(TRACE_INFO, "renameDirectory", "FolderID      = " + sFolderID);
        WF_TRACE(TRACE_INFO, "renameDirectory", "NewDirName    = " + sNewDirectoryName);
        if (sessionAvailable()){
            if (LoadingObjectFromWorkflow != null){
                StringBuffer sMessage = new StringBuffer() ;
                sMessage.append( "renameDirectory" ).append(CR) ;
                sMessage.append( sFolderID ).append(CR) ;
                sMessage.append( sNewDirectoryName );

                Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));

                WF_TRACE(TRACE_INFO, "renameDirectory", vResult);
                WF_TRACE(TRACE_END, "renameDirectory", "");
                return vResult;
            } else {
                WF_TRACE(TRACE_END, "renameDirectory", "");
                Vector returnVector = new Vector();
                returnVector.addElement(new Boolean(false));
                return returnVector;
            }
        } else {
            WF_TRACE(TRACE_INFO, "renameDirectory", " ! SESSION NO MORE AVAILABLE");
            WF_TRACE(TRACE_END, "renameDirectory", "");
            Vector returnVector = new Vector();
            returnVector.addElement(new Boolean(false));
            returnVector.addElement(new String("SESSION_OBSOLETE"));
            return returnVector;
        }
    }

    /**
     * The workflow name is reduced to its bare ID before sending, so XYZ:OUT and XYZ rename the
     * same entry.
     */
    public Vector renameWorkflow(String sWorkflowName, String sType, String sNewWorkflowName, String sNewWorkflowDesc){

        WF_TRACE(TRACE_START, "renameWorkflow", "");
        WF_TRACE(TRACE_INFO, "renameWorkflow", "WorkflowName     = " + sWorkflowName);
        WF_TRACE(TRACE_INFO, "renameWorkflow", "sType            = " + sType);
        WF_TRACE(TRACE_INFO, "renameWorkflow", "sNewWorkflowName = " + sNewWorkflowName);
        WF_TRACE(TRACE_INFO, "renameWorkflow", "sNewWorkflowDesc = " + sNewWorkflowDesc);
        if (sessionAvailable()){
            if (LoadingObjectFromWorkflow != null){
                String sCompleteWorkflowName = convertFullWorkflowName(sWorkflowName);

                StringBuffer sMessage = new StringBuffer() ;
                sMessage.append( "renameWorkflow" ).append(CR) ;
                sMessage.append( sCompleteWorkflowName ).append(CR) ;
                sMessage.append( sType ).append(CR) ;
                sMessage.append( sNewWorkflowName ).append(CR) ;
                sMessage.append( sNewWorkflowDesc );

                Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));

                WF_TRACE(TRACE_INFO, "renameWorkflow", vResult);
                WF_TRACE(TRACE_END, "renameWorkflow", "");
                return vResult;
            } else {
                WF_TRACE(TRACE_END, "renameWorkflow", "");
                Vector returnVector = new Vector();
                returnVector.addElement(new Boolean(false));
                return returnVector;
            }
        } else {
            WF_TRACE(TRACE_INFO, "renameWorkflow", " ! SESSION NO MORE AVAILABLE");
            WF_TRACE(TRACE_END, "renameWorkflow", "");
            Vector returnVector = new Vector();
            returnVector.addElement(new Boolean(false));
            returnVector.addElement(new String("SESSION_OBSOLETE"));
            return returnVector;
        }
    }

    /**
     * Five lines follow the command: bare ID, type, folder, display name and description.
     * unPublishWorkflow sends the same layout under its own command name.
     */
    public Vector publishWorkflow(String sWorkflowID, String sType,
                                  String sFolderID, String sWorkflowNameSpoken,
                                  String sNewWorkflowDesc){

        WF_TRACE(TRACE_START, "publishWorkflow", "");

        WF_TRACE(TRACE_INFO, "publishWorkflow", "WorkflowID     = " + sWorkflowID);
        WF_TRACE(TRACE_INFO, "publishWorkflow", "Type (C/T/B)   = " + sType);
        WF_TRACE(TRACE_INFO, "publishWorkflow", "FolderID       = " + sFolderID);
        WF_TRACE(TRACE_INFO, "publishWorkflow", "WorkflowSPName = " + sWorkflowNameSpoken);
        WF_TRACE(TRACE_INFO, "publishWorkflow", "WorkflowDesc   = " + sNewWorkflowDesc);

        if (sessionAvailable()){
            if (LoadingObjectFromWorkflow != null){
                String sCompleteWorkflowName = convertFullWorkflowName(sWorkflowID);

                StringBuffer sMessage = new StringBuffer() ;
                sMessage.append( "publishWorkflow" ).append(CR) ;
                sMessage.append( sCompleteWorkflowName ).append(CR) ;
                sMessage.append( sType ).append(CR) ;
                sMessage.append( sFolderID ).append(CR) ;
                sMessage.append( sWorkflowNameSpoken ).append(CR) ;
                sMessage.append( sNewWorkflowDesc );

                Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));

                WF_TRACE(TRACE_INFO, "publishWorkflow", vResult);
                WF_TRACE(TRACE_END, "publishWorkflow", "");
                return vResult;
            } else {
                WF_TRACE(TRACE_END, "publishWorkflow", "");
                Vector returnVector = new Vector();
                returnVector.addElement(new Boolean(false));
                return returnVector;
            }
        } else {
            WF_TRACE(TRACE_INFO, "publishWorkflow", " ! SESSION NO MORE AVAILABLE");
            WF_TRACE(TRACE_END, "publishWorkflow", "");
            Vector returnVector = new Vector();
            returnVector.addElement(new Boolean(false));
            returnVector.addElement(new String("SESSION_OBSOLETE"));
            return returnVector;
        }
    }

    /**
     * Mirror of publishWorkflow; only the command line differs.
     */
    public Vector unPublishWorkflow(String sWorkflowID, String sType, String sFolderID, String sWorkflowNameSpoken, String sNewWorkflowDesc) {

        WF_TRACE(TRACE_START, "unPublishWorkflow", "");

        WF_TRACE(TRACE_INFO, "unPublishWorkflow", "WorkflowID     = " + sWorkflowID);
        WF_TRACE(TRACE_INFO, "unPublishWorkflow", "Type (C/T)     = " + sType);
        WF_TRACE(TRACE_INFO, "unPublishWorkflow", "FolderID       = " + sFolderID);
        WF_TRACE(TRACE_INFO, "unPublishWorkflow", "WorkflowSPName = " + sWorkflowNameSpoken);
        WF_TRACE(TRACE_INFO, "unPublishWorkflow", "WorkflowDesc   = " + sNewWorkflowDesc);

        if (sessionAvailable()){
            if (LoadingObjectFromWorkflow != null){
                String sCompleteWorkflowName = convertFullWorkflowName(sWorkflowID);

                StringBuffer sMessage = new StringBuffer() ;
                sMessage.append( "unPublishWorkflow" ).append(CR) ;
                sMessage.append( sCompleteWorkflowName ).append(CR) ;
                sMessage.append( sType ).append(CR) ;
                sMessage.append( sFolderID ).append(CR) ;
                sMessage.append( sWorkflowNameSpoken ).append(CR) ;
                sMessage.append( sNewWorkflowDesc );

                Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));

                WF_TRACE(TRACE_INFO, "unPublishWorkflow", vResult);
                WF_TRACE(TRACE_END, "unPublishWorkflow", "");
                return vResult;
            } else {
                WF_TRACE(TRACE_END, "unPublishWorkflow", "");
                Vector returnVector = new Vector();
                returnVector.addElement(new Boolean(false));
                return returnVector;
            }
        } else {
            WF_TRACE(TRACE_INFO, "unPublishWorkflow", " ! SESSION NO MORE AVAILABLE");
            WF_TRACE(TRACE_END, "unPublishWorkflow", "");
            Vector returnVector = new Vector();
            returnVector.addElement(new Boolean(false));
            returnVector.addElement(new String("SESSION_OBSOLETE"));
            return returnVector;
        }
    }

    /**
     * Returns the reply vector itself rather than a boolean, so the answer has to be read from its
     * elements.
     */
    public Vector isWorkflowActive(String sWorkflowName){

        WF_TRACE(TRACE_START, "isWorkflowActive", "");

        WF_TRACE(TRACE_INFO, "isWorkflowActive", "WorkflowName   = " + sWorkflowName);

        if (sessionAvailable()){
            if (LoadingObjectFromWorkflow != null){
                String sCompleteWorkflowName = convertFullWorkflowName(sWorkflowName);

                StringBuffer sMessage = new StringBuffer() ;
                sMessage.append( "isWorkflowActive" ).append(CR) ;
                sMessage.append( sCompleteWorkflowName );

                Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));

                WF_TRACE(TRACE_INFO, "isWorkflowActive", vResult);
                WF_TRACE(TRACE_END, "isWorkflowActive", "");
                return vResult;
            } else {
                WF_TRACE(TRACE_END, "isWorkflowActive", "");
                Vector returnVector = new Vector();
                returnVector.addElement(new Boolean(false));
                return returnVector;
            }
        } else {
            WF_TRACE(TRACE_INFO, "isWorkflowActive", " ! SESSION NO MORE AVAILABLE");
            WF_TRACE(TRACE_END, "isWorkflowActive", "");
            Vector returnVector = new Vector();
            returnVector.addElement(new Boolean(false));
            returnVector.addElement(new String("SESSION_OBSOLETE"));
            return returnVector;
        }
    }

    /**
     * Type name and table flag are sent as two argument lines, the flag exactly as given.
     */
    public Vector getComplexType(String sType, String sTableFlag){
        WF_TRACE(TRACE_START, "getComplexType", "");

        WF_TRACE(TRACE_INFO, "getComplexType", "sType        = " + sType);
        WF_TRACE(TRACE_INFO, "getComplexType", "sTableFlag   = " + sTableFlag);

        if (sessionAvailable()){
            if (LoadingObjectFromWorkflow != null){

                StringBuffer sMessage = new StringBuffer() ;
                sMessage.append( "getComplexType" ).append(CR) ;
                sMessage.append( sType ).append(CR) ;
                sMessage.append( sTableFlag );

                Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));

                WF_TRACE(TRACE_INFO, "getComplexType", vResult);
                WF_TRACE(TRACE_END, "getComplexType", "");
                return vResult;
            } else {
                WF_TRACE(TRACE_END, "getComplexType", "");
                Vector returnVector = new Vector();
                returnVector.addElement(new Boolean(false));
                return returnVector;
            }
        } else {
            WF_TRACE(TRACE_INFO, "getComplexType", " ! SESSION NO MORE AVAILABLE");
            WF_TRACE(TRACE_END, "getComplexType", "");
            Vector returnVector = new Vector();
            returnVector.addElement(new Boolean(false));
            returnVector.addElement(new String("SESSION_OBSOLETE"));
            return returnVector;
        }
    }

    /**
     * Type, then search text. Nothing is escaped, so a search text containing a line end adds an
     * extra line to the message.
     */
    public Vector searchForNameInList(String sType, String sNameToSearch){

        WF_TRACE(TRACE_START, "searchForNameInList", "");
        WF_TRACE(TRACE_INFO, "searchForNameInList", "Type = " + sType);
        WF_TRACE(TRACE_INFO, "searchForNameInList", "NameToSearch = " + sNameToSearch);

        if (sessionAvailable()){
            if (LoadingObjectFromWorkflow != null){

                StringBuffer sMessage = new StringBuffer() ;
                sMessage.append( "searchForNameInList" ).append(CR) ;
                sMessage.append( sType ).append(CR) ;
                sMessage.append( sNameToSearch );

                Vector vResult = new Vector((Vector)callActionServlet(sServletPathGetList, sMessage.toString() ));

                WF_TRACE(TRACE_INFO, "searchForNameInList", vResult);
                WF_TRACE(TRACE_END, "searchForNameInList", "");
                return vResult;
            } else {
                WF_TRACE(TRACE_END, "searchForNameInList", "");
                Vector returnVector = new Vector();
                returnVector.addElement(new Boolean(false));
                return returnVector;
            }
        } else {
            WF_TRACE(TRACE_INFO, "searchForNameInList", " ! SESSION NO MORE AVAILABLE");
            WF_TRACE(TRACE_END, "searchForNameInList", "");
            Vector returnVector = new Vector();
            returnVector.addElement(new Boolean(false));
            returnVector.addElement(new String("SESSION_OBSOLETE"));
            return returnVector;
        }
    }

  /*--------------------------PRIVATE METHODS---------------------------*/

// return the definition of a Block size from the WF_MOD_Config.properties
    public int getBlockByBlockThreshold()
    {
        // No trace call here, so the value is 0 until a traced method has loaded the
        // configuration.
        return iBLOCK_BY_BLOCK_THRESHOLD;
    }

    // return the possible values threshold from the WF_MOD_Config.properties
    public int getPossibleValueThreshold()
    {
        // Like the block threshold, this is 0 until the configuration has been loaded by a traced
        // method.
        return iPOSSIBLE_VALUES_THRESHOLD;
    }

  /**
   * Posts a text message and chooses how to read the reply by which static path field was passed:
   * a serialized object for start-session, delete, GetList, close and load; a string for
   * end-session and test-session; nothing for other paths. The choice uses ==, so the argument
   * must be the field itself. On failure, GetList and close get [false, error text], because their
   * callers wrap the reply in a new Vector; other paths get null.
   */
  private Object callActionServlet(String sServletFullPath, String sMessage){
    WF_TRACE(TRACE_START, "callActionServlet", "");

    try{
      //----------------------Open the servlet Connection------------------------//
      WF_TRACE(TRACE_INFO, "callActionServlet", "Servlet Full Path  = " + sServletFullPath);
      WF_TRACE(TRACE_INFO, "callActionServlet", "message to servlet = " + sMessage);

      URL uServletURL = new URL(sServletFullPath);
      // setDoOutput lets the connection send a body, which turns an HTTP request into a POST.
      // Caching is off, so every session test reaches the server.
      URLConnection uServletConnection = uServletURL.openConnection();
      uServletConnection.setDoOutput(true);
      uServletConnection.setUseCaches(false);

      //------------Send the String to the servlet----------------//

      PrintStream out = new PrintStream(uServletConnection.getOutputStream());
      // An empty message writes nothing, but the stream is still opened and closed before the
      // reply is read.
      if (!sMessage.equals("")){
        // println appends the platform line separator after the last field, and PrintStream
        // encodes with the platform default charset.
        out.println(sMessage);
        out.flush();
      }
      out.close();
      //------------HTTPServlet returns a serialized object----------------//

      if (sServletFullPath ==sServletPathStartSession ||
        sServletFullPath == sServletPathDeleteWorkflow ||
        sServletFullPath == sServletPathGetList ||
        sServletFullPath == sServletPathCloseWorkflow ||
        sServletFullPath == sServletPathLoadWorkflow
      ){
        WF_TRACE(TRACE_END, "callActionServlet", "");
        // ReadObjectFromServlet rethrows its failures, so they land in the catch below and receive
        // the error answer for their path.
        return ReadObjectFromServlet(uServletConnection);
      }

      //------------HTTPServlet builds a String and returns it----------------//
      if (sServletFullPath == sServletPathEndSession ||
          sServletFullPath == sServletPathTestSession){
            WF_TRACE(TRACE_END, "callActionServlet", "");
            return ReadFromServlet(uServletConnection);
      }

      //------------No answer is read from the other servlets-------------------//
      WF_TRACE(TRACE_END, "callActionServlet", "");
      return null;
    }catch (Exception e){
      WF_TRACE(TRACE_ERROR, "callActionServlet", "PROBLEM TO CONTACT THE SERVLET");
      e.printStackTrace();
      WF_TRACE(TRACE_END, "callActionServlet", "");
      // the answers of GetList and CloseWkfl are cast to a Vector by the callers, the others are null-checked
      if (sServletFullPath == sServletPathGetList || sServletFullPath == sServletPathCloseWorkflow){
        // The error vector keeps the Boolean-first shape of list replies: false, then "An error
        // occurred: " followed by the exception's toString.
        Vector vError = new Vector();
        vError.addElement(new Boolean(false));
        vError.addElement("An error occurred: " + e.toString());
        return vError;
      }
      return null;
    }

  }

  /**
   * Sends a WF_MOD_WorkflowInfo with Java serialization and reads a serialized reply for save,
   * check, activate, close and delete; any other path gets its reply as text. Any exception,
   * including a failed read, yields null, which analyseReturnObject turns into [FALSE]. Paths are
   * compared with ==, as in callActionServlet.
   */
  private Object callActionServletWithObject(String sServletFullPath, WF_MOD_WorkflowInfo myWorkflowInfo){
    WF_TRACE(TRACE_START, "callActionServletWithObject", "");
    URL servletURL;

    try{
      WF_TRACE(TRACE_INFO, "callActionServletWithObject", "Servlet Full Path = " + sServletFullPath);
      servletURL = new URL(sServletFullPath);
      URLConnection uServletConnection = servletURL.openConnection();
      uServletConnection.setDoInput(true);
      uServletConnection.setDoOutput(true);
      uServletConnection.setUseCaches(false);
      // The content type marks the body as a serialized Java object; closing the object stream
      // completes the body before getInputStream is used below.
      uServletConnection.setRequestProperty("Content-Type", "java-internal/java.lang.Object");

      OutputStream out = uServletConnection.getOutputStream();
      // ObjectOutputStream writes a stream header before the object, so the receiver has to decode
      // it with an ObjectInputStream, and WF_MOD_WorkflowInfo must be serializable.
      ObjectOutputStream oos = new ObjectOutputStream(out);
      oos.writeObject(myWorkflowInfo);
      oos.flush();
      oos.close();

      //------------Servlets return a serialized object----------------//
      if (sServletFullPath == sServletPathSaveWorkflow ||
          sServletFullPath == sServletPathCheckWorkflow ||
          sServletFullPath == sServletPathActivateWorkflow ||
          sServletFullPath == sServletPathCloseWorkflow ||
          sServletFullPath == sServletPathDeleteWorkflow){
            WF_TRACE(TRACE_END, "callActionServletWithObject", "");
            return ReadObjectFromServlet(uServletConnection);
          }

          WF_TRACE(TRACE_END, "callActionServletWithObject", "");
      return ReadFromServlet(uServletConnection);

    }catch (Exception e){
      WF_TRACE(TRACE_ERROR, "callActionServletWithObject", "PROBLEM TO CONTACT THE SERVLET");
      e.printStackTrace();
      WF_TRACE(TRACE_END, "callActionServletWithObject", "");
      return null;
    }
  }

  /**
   * Reads the whole reply one byte at a time, turning each byte into one char of value 0 to 255,
   * so multi-byte encodings are not decoded. Any read failure returns null, which sessionAvailable
   * counts as no session.
   */
  private String ReadFromServlet(URLConnection uServletConnection){

      WF_TRACE(TRACE_START, "ReadFromServlet", "");

      StringBuffer response = new StringBuffer();
      int read;

      // try-with-resources closes the stream even when a read fails.
      try (InputStream in = uServletConnection.getInputStream()) {
          while ((read = in.read()) != -1) {
              response = response.append((char) read);
          }
          in.close();
          WF_TRACE(TRACE_INFO, "ReadFromServlet", "String From Servlet = "+ response.toString());

      } catch (Exception e){
      WF_TRACE(TRACE_ERROR, "ReadFromServlet", "PROBLEM TO RECEIVE THE STRING FROM THE SERVLET");
      e.printStackTrace();
      WF_TRACE(TRACE_END, "ReadFromServlet", "");
      return null;
    }

      WF_TRACE(TRACE_END, "ReadFromServlet", "");
      return response.toString();

  }


    /**
     * Deserializes exactly one object from the reply and returns it uncast; the caller does the
     * cast. A failure is traced and rethrown, so callActionServlet can answer in the shape its own
     * caller needs. The reply's classes must be loadable on this side.
     */
    private Object ReadObjectFromServlet(URLConnection uServletConnection) throws Exception{
      WF_TRACE(TRACE_START, "ReadObjectFromServlet", "");

      Object loadedObject;
      try (InputStream inServlet = uServletConnection.getInputStream()) {
        ObjectInputStream in = new ObjectInputStream(inServlet);
        loadedObject = in.readObject();
        in.close();
      }catch (Exception e){
      WF_TRACE(TRACE_ERROR, "ReadObjectFromServlet", "PROBLEM TO RECEIVE THE OBJECT FROM THE SERVLET");
      e.printStackTrace();
      WF_TRACE(TRACE_END, "ReadObjectFromServlet", "");
      // the calling method answers the failure in the form its callers expect
      throw e;
      }

      WF_TRACE(TRACE_END, "ReadObjectFromServlet", "");
      return loadedObject;
  }

    /**
     * Summarises a workflow reply. On result code TRUE, element 0 is TRUE, or the workflow ID when
     * creationProcess is set; any other code gives FALSE. Element 1 exists only when the reply
     * carries a message vector, and joins the messages, each followed by a line end. A null reply
     * gives just [FALSE]. A save reply with ID W1 and messages a and b gives [W1, "a", line end,
     * "b", line end].
     */
    public Vector analyseReturnObject(WF_MOD_WorkflowInfo returnWorkflowObject, boolean creationProcess){
      WF_TRACE(TRACE_START, "sessionAvailable", "");
      Vector vReturn = new Vector();

      if (returnWorkflowObject != null){
      WF_TRACE(TRACE_INFO, "analyseReturnObject", "Workflow Object Info > " + returnWorkflowObject.toString());

        // Exact match on TRUE; lower-case true counts as failure.
        if (returnWorkflowObject.getresultOnAction().compareTo(RETURNCODE_TRUE) ==0){

          if (!creationProcess){
            vReturn.addElement(RETURNCODE_TRUE);
            WF_TRACE(TRACE_INFO, "analyseReturnObject", "Return > " + RETURNCODE_TRUE + " <");
          }else{
            vReturn.addElement(new String(returnWorkflowObject.getwkflID()));
            WF_TRACE(TRACE_INFO, "analyseReturnObject", "Workflow new ID = " + returnWorkflowObject.getwkflID());
          }

        }else{
          vReturn.addElement(RETURNCODE_FALSE);
          WF_TRACE(TRACE_INFO, "analyseReturnObject", "Return > " + RETURNCODE_FALSE + " <");
        }

        StringBuffer sMessage = new StringBuffer("");
        if (returnWorkflowObject.getwkflMessages() != null){
          Vector vMessage = returnWorkflowObject.getwkflMessages() ;
          Enumeration enumeration = vMessage.elements();

          while( enumeration.hasMoreElements() ){
            sMessage.append((String)enumeration.nextElement()).append(CR);
          }
          vReturn.addElement(sMessage.toString());
          WF_TRACE(TRACE_INFO, "analyseReturnObject", "Error  > " + sMessage.toString());
        }

      } else {
        WF_TRACE(TRACE_INFO, "analyseReturnObject", "Workflow Object Info > " + "NULL");
        WF_TRACE(TRACE_INFO, "analyseReturnObject", "Return > " + RETURNCODE_FALSE + " <");
        vReturn.addElement(RETURNCODE_FALSE);
      }

      WF_TRACE(TRACE_END, "analyseReturnObject", "");

      return vReturn;

    }

    /**
     * Replaces every non-overlapping occurrence from left to right: "a-b-c" with "-" replaced by
     * "+" finds tokens at 1 and 3, appends "a+", "b+" and then the rest "c", giving "a+b+c". A
     * null argument, or s without the token, returns s unchanged. The old token must be non-empty,
     * since an empty one is found at the same index forever and the loop does not end.
     */
    public String replaceSubString(String s, String oldToken, String newToken){

    StringBuffer strResult = new StringBuffer();
    if(s == null || oldToken == null || newToken == null)
    return s;
    int tokenPos = s.indexOf(oldToken);
    int oldTokenPos = 0;
    if (s != null && tokenPos == -1)
    return s;
    String start;
    for(; tokenPos != -1; tokenPos = s.indexOf(oldToken, oldTokenPos)){
        start = s.substring(oldTokenPos, tokenPos);
        strResult.append(start).append(newToken);
        // Searching resumes after the replaced token, so a new token that contains the old one is
        // not replaced again.
        oldTokenPos = tokenPos + oldToken.length();
    }
    // keep the text after the last replaced token
    strResult.append(s.substring(oldTokenPos));
    return strResult.toString();
}


    /**
     * Text trace. When TRACE_LEVEL is still null, it loads the configuration and, if tracing is
     * on, prints every setting once. A line prints only when TRACE_LEVEL is exactly TRUE: START
     * and END print the method name, INFO and ERROR print the text, and any other level prints
     * nothing. Each line carries a short date and time in the default locale.
     */
    private void WF_TRACE(String sLevel, String sMethod, String sText){

        if (TRACE_LEVEL == null) {
            readConfigFile();

            // Dump the configuration once, when it is read
            if (TRACE_LEVEL.compareTo(RETURNCODE_TRUE) == 0){
                System.out.println("WF_MOD_ComApplet > TRACE          = [" + TRACE_LEVEL + "]");
                System.out.println("WF_MOD_ComApplet > ACTION         = [" + ACTION_FEATURE + "]");
                System.out.println("WF_MOD_ComApplet > DEFAULT ROLE   = [" + DEFAULT_ROLE + "]");
                System.out.println("WF_MOD_ComApplet > IC ROLE        = [" + ROLE_IC + "]");
                System.out.println("WF_MOD_ComApplet > IC Expert ROLE = [" + ROLE_ICExpert + "]");
                System.out.println("WF_MOD_ComApplet > XI ROLE        = [" + ROLE_XI + "]");
                System.out.println("WF_MOD_ComApplet > SEPARATOR      = [" + SEPARATOR_WF_CMP + "]");
                System.out.println("WF_MOD_ComApplet > BLOCK_BY_BLOCK_THRESHOLD = [" + iBLOCK_BY_BLOCK_THRESHOLD + "]");
                System.out.println("WF_MOD_ComApplet > POSSIBLE_VALUES_THRESHOLD = [" + iPOSSIBLE_VALUES_THRESHOLD + "]");
            }
        }

        if (TRACE_LEVEL.compareTo(RETURNCODE_TRUE) == 0){
            GregorianCalendar calendar = new GregorianCalendar();
            Date d = calendar.getTime();
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            if (sLevel.equals(TRACE_START)) {
                System.out.println("WF_MOD_ComApplet " + df.format(d) + " > START METHOD : " + sMethod);
            } else if (sLevel.equals(TRACE_INFO)) {
                System.out.println("WF_MOD_ComApplet " + df.format(d) + " > " + sText);
            } else if (sLevel.equals(TRACE_ERROR)) {
                System.out.println("WF_MOD_ComApplet " + df.format(d) + " > ERROR : " + sText);
            } else if (sLevel.equals(TRACE_END)) {
                System.out.println("WF_MOD_ComApplet " + df.format(d) + " > END METHOD : " + sMethod);
            }
        }
    }

    /**
     * Formats a Vector as a count line plus one line per element, using each element's toString,
     * and passes the text to the text trace under the same level. It reads TRACE_LEVEL without
     * loading the configuration, so it relies on an earlier text trace; every use in this class
     * comes after a START trace in the same method.
     */
    private void WF_TRACE(String sLevel, String sMethod, Vector vInfo){

        if (TRACE_LEVEL.compareTo(RETURNCODE_TRUE) == 0){
            StringBuffer replyString = new StringBuffer();
            replyString.append("Return : ").append(vInfo.size()).append(" Entries").append(CR) ;

            for (int i = 0; i < vInfo.size(); i++) {
                replyString.append(" -> ").append(vInfo.elementAt(i).toString()).append(CR) ;
            }

            WF_TRACE(sLevel, sMethod, replyString.toString());
            return ;
    }
    }

    /**
     * Only writes a trace line. It neither ends the server session nor clears stored state;
     * closeSession is the method that ends the session.
     */
    public void destroy(){
    WF_TRACE(TRACE_START, "sessionAvailable", "");
    }
}
