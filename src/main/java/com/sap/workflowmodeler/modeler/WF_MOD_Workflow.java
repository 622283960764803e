/*
 * Exposes workflow-modeler operations as a session bean by passing each call to one of four helper
 * objects, all built around one shared WF_MOD_WkflCommon instance. That common instance is created
 * in ejbCreate, or again in establishConnection if it is still null. The helpers are created
 * lazily on first use, and all four are replaced after a successful establishConnection. Most
 * public operations wrap their work in START and END traces, catch any Exception, trace its
 * message as ERROR and return a default value instead of throwing. When the bean leaves its HTTP
 * session, valueUnbound closes each checked-out workflow and then cuts the connection; ejbRemove
 * cuts it as well.
 */
package com.sap.workflowmodeler.modeler;

import com.sap.tc.logging.Location;

import java.util.Vector;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Implements SessionBean for the EJB container lifecycle and HttpSessionBindingListener so the
 * same object is notified when it is removed from an HTTP session. WF_TRACE is not declared here
 * and is reached through WF_MOD_WkflGlobal.
 */
public class WF_MOD_Workflow extends WF_MOD_WkflGlobal implements SessionBean, HttpSessionBindingListener{

    /**
     * Context handed over by the container in setSessionContext and only stored here.
     */
    private SessionContext  sessionContext;

    /**
     * Static, so all instances of this class share one Location, and each ejbCreate overwrites it;
     * until the first ejbCreate runs, every WF_TRACE call receives null here.
     */
    private static Location myLocation;

/********************************************************************************************************/
/* Instance of the different classes                                                                    */
/********************************************************************************************************/

    private WF_MOD_WkflCommon  oWkflCommon = null;
    /**
     * Helper for workflow-level calls such as rename, publish, load, save, check, activate, delete
     * and close. It is created either lazily from oWkflCommon or eagerly by establishConnection,
     * and it holds the checked-out list read in valueUnbound.
     */
    private WF_MOD_WkflAction  oWkflAction = null;
    /**
     * Helper used by the four directory methods; it is built from whatever oWkflCommon holds when
     * it is first needed.
     */
    private WF_MOD_WkflFolder  oWkflFolder = null;
    /**
     * Helper used only by getLoadingInfo.
     */
    private WF_MOD_WkflStart   oWkflStart = null;
    /**
     * Helper for the lookup calls: attributes, possible values, events, organisations, name
     * search, components and complex types.
     */
    private WF_MOD_WkflMisc    oWkflMisc = null;
/*************************************************************************************************/

    protected static final String TRACE_INFO = "INFO";
    /**
     * These tags are passed as the second argument of WF_TRACE to mark a method's start, its end
     * or a caught error; TRACE_INFO above is used only in valueUnbound.
     */
    protected static final String TRACE_ERROR = "ERROR";
    protected static final String TRACE_START = "START";
    protected static final String TRACE_END = "END";


/***********************************************************/
/* Methods to handle the different Bean status              */
/***********************************************************/

    public void ejbCreate() {
        // getLocation is a static method, so calling it through the still-null static field does
        // not throw, because Java ignores the reference for static calls. The Location is keyed by
        // the runtime class name.
        myLocation = myLocation.getLocation(this.getClass().getName());
        WF_TRACE( myLocation,
                  TRACE_START,
                  "ejbCreate",
                  "");
        // If construction throws, oWkflCommon stays null; establishConnection checks for null and
        // builds it again, while the lazy helper constructors elsewhere receive whatever value the
        // field holds.
        try{
            oWkflCommon = new WF_MOD_WkflCommon();
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "ejbCreate",
                       "Caught an exception: " + ex.getMessage());                            
        }
        WF_TRACE( myLocation,
                  TRACE_END,
                  "ejbCreate",
                  "");
    }
/******************************************************************************************************************/
    public void ejbRemove() {
        // Cuts the connection held by the shared common object, the same instance every helper was
        // constructed with.
        oWkflCommon.oWkflJcoConnection.cutConnection();
    }
/******************************************************************************************************************/
    public void ejbActivate() {
    }
/******************************************************************************************************************/
    public void ejbPassivate() {}
/******************************************************************************************************************/

    public void setSessionContext(SessionContext cxt) {
        // Under the EJB session bean lifecycle the container calls this before ejbCreate.
        this.sessionContext = cxt;
    }

/*************************************************************************************************/
/* Methods of the Workflow EJB consumer                                                          */
/*************************************************************************************************/

    public Vector createDirectory (Vector vDirectoryInfo){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "createDirectory",
                  "");

        // Starts as an empty Vector, so a failure anywhere in the try block, including building
        // the helper, returns an empty Vector rather than null.
        Vector vFolderCreated = new Vector();

        try{
            // Built once and then reused by createDirectory, moveToDirectory, deleteDirectory and
            // renameDirectory.
            if (oWkflFolder == null)
                oWkflFolder = new WF_MOD_WkflFolder(oWkflCommon);

            vFolderCreated = oWkflFolder.createDirectory (vDirectoryInfo);                         
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "createDirectory",
                       "Caught an exception: " + ex.getMessage());                            
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "createDirectory",
                  "");
            
        return vFolderCreated; 
    }

    /**
     * Same pattern as createDirectory: build the folder helper if needed, pass the request on, and
     * return an empty Vector if anything throws.
     */
    public Vector moveToDirectory (Vector vDirectoryInfo){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "moveToDirectory",
                  "");

        Vector vMove = new Vector();

        try{
            if (oWkflFolder == null)
                oWkflFolder = new WF_MOD_WkflFolder(oWkflCommon);

            vMove = oWkflFolder.moveToDirectory (vDirectoryInfo);                         
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "moveToDirectory",
                       "Caught an exception: " + ex.getMessage());                            
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "moveToDirectory",
                  "");
        
        return  vMove;
    }

    /**
     * Returns the folder helper's result, or an empty Vector if the helper could not be built or
     * its call threw.
     */
    public Vector deleteDirectory (Vector vDirectoryInfo){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "deleteDirectory",
                  "");

        Vector vFolderDeleted = new Vector();

        try{
            if (oWkflFolder == null)
                oWkflFolder = new WF_MOD_WkflFolder(oWkflCommon);

            vFolderDeleted = oWkflFolder.deleteDirectory (vDirectoryInfo);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "deleteDirectory",
                       "Caught an exception: " + ex.getMessage());                            
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "deleteDirectory",
                  "");
        return vFolderDeleted; 
    }

    /**
     * Same lazy-helper and empty-Vector fallback pattern as the other directory methods.
     */
    public Vector renameDirectory (Vector vDirectoryInfo){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "renameDirectory",
                  "");

        Vector vFolderRenamed = new Vector();
        
        try{
            if (oWkflFolder == null)
                oWkflFolder = new WF_MOD_WkflFolder(oWkflCommon);

            vFolderRenamed = oWkflFolder.renameDirectory(vDirectoryInfo);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "renameDirectory",
                       "Caught an exception: " + ex.getMessage());                            
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "renameDirectory",
                  "");
        
        return vFolderRenamed;
    }

    /**
     * Uses the action helper, creating it from oWkflCommon if no earlier call or
     * establishConnection has done so.
     */
    public Vector renameWorkflow(Vector vWkflInfo){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "renameWorkflow",
                  "");

        Vector vWkflRenamed = new Vector();

        try{
            if (oWkflAction == null)
                oWkflAction = new WF_MOD_WkflAction(oWkflCommon);
    
            vWkflRenamed = oWkflAction.renameWorkflow (vWkflInfo);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "renameWorkflow",
                       "Caught an exception: " + ex.getMessage());                            
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "renameWorkflow",
                  "");
        
        return vWkflRenamed;
    }

    public Vector publishWorkflow (Vector vPublishInfo){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "publishWorkflow",
                  "");

        Vector vWkflPublished = new Vector();

        try{
            if (oWkflAction == null)
                oWkflAction = new WF_MOD_WkflAction(oWkflCommon);
    
            vWkflPublished = oWkflAction.publishWorkflow(vPublishInfo);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "publishWorkflow",
                       "Caught an exception: " + ex.getMessage());                            
            // Unlike the other methods, a failure fills a fixed fallback: Boolean false, then two
            // empty strings. The helper's result is assigned only when it returns normally, so the
            // Vector is still the empty one created above and ends up with exactly three elements.
            vWkflPublished.addElement(new Boolean(false));
            vWkflPublished.addElement(new String(""));
            vWkflPublished.addElement(new String(""));
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "publishWorkflow",
                  "");
        
        return vWkflPublished;
    }

    /**
     * On failure this returns an empty Vector, without the three-element fallback that
     * publishWorkflow builds.
     */
    public Vector unPublishWorkflow (Vector vPublishInfo){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "unPublishWorkflow",
                  "");

        Vector vWkflUnPublished = new Vector();

        try{
           if (oWkflAction == null)
                oWkflAction = new WF_MOD_WkflAction(oWkflCommon);
    
            vWkflUnPublished = oWkflAction.unPublishWorkflow(vPublishInfo);                                           
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "unPublishWorkflow",
                       "Caught an exception: " + ex.getMessage());                            
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "unPublishWorkflow",
                  "");
        
        return vWkflUnPublished;
    }

    /**
     * Takes a single workflow id string and returns the action helper's Vector, or an empty Vector
     * on failure.
     */
    public Vector isWorkflowActive (String sWorkflowID){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "isWorkflowActive",
                  "");

        Vector vWkflActive = new Vector();

        try{
           if (oWkflAction == null)
                oWkflAction = new WF_MOD_WkflAction(oWkflCommon);
    
            vWkflActive = oWkflAction.isWorkflowActive(sWorkflowID);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "isWorkflowActive",
                       "Caught an exception: " + ex.getMessage());                            
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "isWorkflowActive",
                  "");
        
        return vWkflActive;
    }

    /**
     * Adds START and END traces around getConnectionData. That call catches its own exceptions, so
     * the try block here does not see a failure from it.
     */
    public Vector getLoginData (){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "getLoginData",
                  "");

        Vector vData = new Vector();

        try{
            vData = getConnectionData();
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "getLoginData",
                       "Caught an exception: " + ex.getMessage());                            
        }   

        WF_TRACE( myLocation,
                 TRACE_END,
                 "getLoginData",
                 "");

        return vData;
    }

    public String establishConnection(Vector vConnectionData){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "establishConnection",
                  "");

        // The method returns either the common object's answer or INCORRECT_PARAMETER from the
        // catch.
        String sConnectionAuthorization = "USER_CREATED";
        
        try{
            // Rebuilds the common object when ejbCreate failed to create it, so a connection can
            // still be tried.
            if (oWkflCommon == null)
                oWkflCommon = new WF_MOD_WkflCommon();
        
            sConnectionAuthorization = oWkflCommon.establishConnection (vConnectionData);

            // indexOf matches the marker anywhere in the returned string, so any answer containing
            // INCORRECT_PARAMETER returns at once and the helpers keep their earlier instances. If
            // the answer is null, indexOf throws and the catch returns INCORRECT_PARAMETER.
            if (sConnectionAuthorization.indexOf("INCORRECT_PARAMETER") != -1 ){
             WF_TRACE( myLocation,
                       TRACE_END,
                       "establishConnection",
                       "");
                return sConnectionAuthorization;     
            }
            
            
            //Instantiate other required classes
            oWkflAction = new WF_MOD_WkflAction(oWkflCommon);
            // With the line above, all four helpers are replaced by new instances built from the
            // current oWkflCommon, discarding any that were created lazily before.
            oWkflFolder = new WF_MOD_WkflFolder(oWkflCommon);
            oWkflStart = new WF_MOD_WkflStart(oWkflCommon);
            oWkflMisc = new WF_MOD_WkflMisc(oWkflCommon);            
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "establishConnection",
                       "Caught an exception: " + ex.getMessage());
             // Any exception, including one from a helper constructor after a good answer, is
             // reported as INCORRECT_PARAMETER; helpers assigned before the failing constructor
             // stay replaced.
             return "INCORRECT_PARAMETER";
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "establishConnection",
                  "");

        // Here the string is exactly what the common object's establishConnection returned.
        return sConnectionAuthorization;
    }
    
    /**
     * Uses the misc helper and returns its Vector, or an empty Vector if anything throws.
     */
    public Vector getAttributeList(Vector vAttributeLevel){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "getAttributeList",
                  "");

        Vector vAttributeList = new Vector();

        try{
            if (oWkflMisc == null)
                oWkflMisc = new WF_MOD_WkflMisc(oWkflCommon);
                
            vAttributeList = oWkflMisc.getAttributeList(vAttributeLevel);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "getAttributeList",
                       "Caught an exception: " + ex.getMessage());                            
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "getAttributeList",
                  "");

        return vAttributeList;
    }

    public Vector getPossibleValues(int iBlockId, String sParam){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "getPossibleValues",
                  "");

        Vector vPossibleValues = new Vector();

        try{
            if (oWkflMisc == null)
                oWkflMisc = new WF_MOD_WkflMisc(oWkflCommon);

            // The fixed arguments "GET", "" and false go ahead of the caller's block id and
            // parameter; this bean offers no way to call the helper with other values for them.
            vPossibleValues = oWkflMisc.getPossibleValues("GET","",false,iBlockId, sParam);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "getPossibleValues",
                       "Caught an exception: " + ex.getMessage());                            
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "getPossibleValues",
                  "");
        return vPossibleValues; 
    }

    /**
     * Passes the id straight to the misc helper; failures give an empty Vector.
     */
    public Vector getEventList(String sId){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "getEventList",
                  "");

        Vector vEventList = new Vector();

        try{
            if (oWkflMisc == null)
                oWkflMisc = new WF_MOD_WkflMisc(oWkflCommon);

            vEventList = oWkflMisc.getEventList(sId);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "getEventList",
                       "Caught an exception: " + ex.getMessage());                            
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "getEventList",
                  "");
        return vEventList;        
    }

    /**
     * Passes the block id and organisation type on unchanged; failures give an empty Vector.
     */
    public Vector getOrgList(int iBlockId, String sOrgType){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "getOrgList",
                  "");

        Vector vOrgList = new Vector();

        try{
            if (oWkflMisc == null)
                oWkflMisc = new WF_MOD_WkflMisc(oWkflCommon);

            vOrgList = oWkflMisc.getOrgList(iBlockId, sOrgType);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "getOrgList",
                       "Caught an exception: " + ex.getMessage());                            
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "getOrgList",
                  "");
        return vOrgList;
    }

    public Vector searchForName(String sType, String sNameToSearch){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "searchForName",
                  "");

        Vector vSearchResult = new Vector();

        try{
            if (oWkflMisc == null)
                oWkflMisc = new WF_MOD_WkflMisc(oWkflCommon);

            // Passes the call on to the helper's searchForNameInList, which has a different name
            // from this bean method.
            vSearchResult = oWkflMisc.searchForNameInList(sType, sNameToSearch);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "searchForName",
                       "Caught an exception: " + ex.getMessage());                            
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "searchForName",
                  "");
        return vSearchResult;
    }

    public WF_MOD_LoadInfo getLoadingInfo(){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "getLoadingInfo",
                  "");

        // A new, unfilled WF_MOD_LoadInfo is returned if the start helper cannot be built or its
        // call throws.
        WF_MOD_LoadInfo myLoadInfo = new WF_MOD_LoadInfo();

        try{
            if (oWkflStart == null)
                oWkflStart = new WF_MOD_WkflStart(oWkflCommon);
            
            myLoadInfo = oWkflStart.getLoadingInfo();
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "getLoadingInfo",
                       "Caught an exception: " + ex.getMessage());                            
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "getLoadingInfo",
                  "");

        return myLoadInfo;
    }

    /**
     * Same lazy misc-helper pattern, with the traces written on single lines.
     */
    public Vector getComponentList(String WorkflowName ) {
        WF_TRACE(myLocation,TRACE_START, "getComponentList", "");
        Vector vComponent = new Vector();
        try {
            if(oWkflMisc == null) {
                oWkflMisc = new WF_MOD_WkflMisc(oWkflCommon);
            }
            vComponent = oWkflMisc.getComponentList(WorkflowName);
        }
        catch(Exception ex) {
             WF_TRACE( myLocation,
                     TRACE_ERROR,
                     "getComponentList",
                     "Caught an exception: " + ex.getMessage());
        }
        WF_TRACE(myLocation,TRACE_END,"getComponentList","");
        return vComponent;
    }

    /**
     * Both strings go to the misc helper unchanged; the result is an empty Vector on failure.
     */
    public Vector getComplexType(String sParam,String sTableFlag){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "getComplexType",
                  "");

        Vector vComplexType = new Vector();

        try{
            if (oWkflMisc == null)
                oWkflMisc = new WF_MOD_WkflMisc(oWkflCommon);

            vComplexType = oWkflMisc.getComplexType(sParam, sTableFlag);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "getComplexType",
                       "Caught an exception: " + ex.getMessage());                            
        }   

        WF_TRACE( myLocation,
                  TRACE_END,
                  "getComplexType",
                  "");
        return vComplexType;
    }

    public WF_MOD_WorkflowInfo loadWorkflow(String sWorkflowID){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "loadWorkflow",
                  "");

        // A new, empty WF_MOD_WorkflowInfo is the fallback if the load throws.
        WF_MOD_WorkflowInfo returnWorkflowInfo = new WF_MOD_WorkflowInfo();
        try{
            if(oWkflAction == null)
                oWkflAction = new WF_MOD_WkflAction(oWkflCommon);
            
            returnWorkflowInfo = oWkflAction.loadWorkflow(sWorkflowID);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "loadWorkflow",
                       "Caught an exception: " + ex.getMessage());                            
        }   
        
        WF_TRACE( myLocation,
                  TRACE_END,
                  "loadWorkflow",
                  "");
        return returnWorkflowInfo;
    }

    public WF_MOD_WorkflowInfo saveWorkflow(WF_MOD_WorkflowInfo myWorkflowInfo){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "saveWorkflow",
                  "");

        try{
            if(oWkflAction == null)
                oWkflAction = new WF_MOD_WkflAction(oWkflCommon);
            
            // The parameter is reassigned only when the helper returns normally, so on failure the
            // caller gets back the same object it passed in.
            myWorkflowInfo = oWkflAction.saveWorkflow(myWorkflowInfo);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "saveWorkflow",
                       "Caught an exception: " + ex.getMessage());                            
        }   
        
        WF_TRACE( myLocation,
                  TRACE_END,
                  "saveWorkflow",
                  "");
        return myWorkflowInfo;
    }

    public WF_MOD_WorkflowInfo deleteWorkflow(String sWorkflowID){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "deleteWorkflow",
                  "");
        // Unlike saveWorkflow, a failure here returns a new, empty WF_MOD_WorkflowInfo rather than
        // anything tied to the id.
        WF_MOD_WorkflowInfo returnWorkflowInfo = new WF_MOD_WorkflowInfo();
        try{
            if(oWkflAction == null)
                oWkflAction = new WF_MOD_WkflAction(oWkflCommon);
            
           returnWorkflowInfo = oWkflAction.deleteWorkflow(sWorkflowID);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "deleteWorkflow",
                       "Caught an exception: " + ex.getMessage());                            
        }   
        
        WF_TRACE( myLocation,
                  TRACE_END,
                  "deleteWorkflow",
                  "");
        return returnWorkflowInfo;
    }

    public WF_MOD_WorkflowInfo activateWorkflow(WF_MOD_WorkflowInfo myWorkflowInfo){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "activateWorkflow",
                  "");

        try{
            if(oWkflAction == null)
                oWkflAction = new WF_MOD_WkflAction(oWkflCommon);
            
            // As in saveWorkflow, a failure returns the caller's own object unchanged.
            myWorkflowInfo = oWkflAction.activateWorkflow(myWorkflowInfo);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "activateWorkflow",
                       "Caught an exception: " + ex.getMessage());                            
        }   
        
        WF_TRACE( myLocation,
                  TRACE_END,
                  "activateWorkflow",
                  "");
        return myWorkflowInfo;
    }

    public WF_MOD_WorkflowInfo checkWorkflow(WF_MOD_WorkflowInfo myWorkflowInfo){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "checkWorkflow",
                  "");

        try{
            if(oWkflAction == null)
                oWkflAction = new WF_MOD_WkflAction(oWkflCommon);
            
            // As in saveWorkflow, a failure returns the caller's own object unchanged.
            myWorkflowInfo = oWkflAction.checkWorkflow(myWorkflowInfo);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "checkWorkflow",
                       "Caught an exception: " + ex.getMessage());                            
        }   
        
        WF_TRACE( myLocation,
                  TRACE_END,
                  "checkWorkflow",
                  "");
        return myWorkflowInfo;
    }

    /**
     * valueUnbound also calls this once per checked-out workflow. Because it catches its own
     * exceptions, one failed close does not stop that loop from closing the rest.
     */
    public Vector closeWorkflow(String sWorkflowID){
        WF_TRACE( myLocation,
                  TRACE_START,
                  "closeWorkflow",
                  "");
       Vector vWorkflowClosed = new Vector();
       try{
            if(oWkflAction == null)
                oWkflAction = new WF_MOD_WkflAction(oWkflCommon);
            
            vWorkflowClosed  = oWkflAction.closeWorkflow(sWorkflowID);
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "closeWorkflow",
                       "Caught an exception: " + ex.getMessage());                            
        }   
        
        WF_TRACE( myLocation,
                  TRACE_END,
                  "closeWorkflow",
                  "");
        return vWorkflowClosed;
    }

    /**
     * Writes no START or END trace; getLoginData adds them. It reads oWkflCommon.oWkflUser
     * directly, so if no common object exists, the resulting exception is traced and an empty
     * Vector is returned.
     */
    public Vector getConnectionData(){
        Vector vConnectData = new Vector();
        try{
            vConnectData = oWkflCommon.oWkflUser.getUserConnectionData();
        }catch(Exception ex){
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "getConnectionData",
                       "Caught an exception: " + ex.getMessage());                            
        }

        return vConnectData;
    }

/*************************************************************************************************/
/* Methods related to the Session Object Events                                                  */
/*************************************************************************************************/
    public void valueBound(HttpSessionBindingEvent event) {
    }
    
    /**
     * The servlet container calls this when the bean is removed from an HTTP session, which
     * includes session invalidation and timeout.
     */
    public void valueUnbound(HttpSessionBindingEvent event) {
        
         WF_TRACE( myLocation,
                   TRACE_START,
                   "valueUnbound",
                   "");
        try{
            WF_TRACE( myLocation,
                      TRACE_INFO,
                      "valueUnbound",
                      "HTTP Session Timed out or client application closed, Workflow Bean will be closed and destroyed");
             
            // The loop closes each entry of a copy once, since closeWorkflow removes an id from
            // the live list only when it could close it. Workflows are closed before the
            // connection is cut because closing them uses that connection.
            Vector vCheckedOutCopy = new Vector(oWkflAction.getCheckedOutWkflList());
             
            // Each entry is turned into the id string with toString() before it is handed to
            // closeWorkflow, which writes its own START and END traces.
            for (int i = 0; i < vCheckedOutCopy.size(); i++)
                closeWorkflow (vCheckedOutCopy.elementAt(i).toString());
                             
            // Finally, cut the JCo connection.
            oWkflCommon.oWkflJcoConnection.cutConnection();

        }catch(Exception ex){
             // An exception thrown here, for example while reading the checked-out list, skips any
             // remaining closes and the connection cut; it is only traced.
             WF_TRACE( myLocation,
                       TRACE_ERROR,
                       "valueUnbound",
                       "Caught an exception: " + ex.getMessage());                            
        }
        WF_TRACE( myLocation,
                  TRACE_END,
                  "valueUnbound",
                  "");
        
    }
 
    /**
     * Returns the shared common object, which is null until ejbCreate or establishConnection has
     * built one.
     */
    public WF_MOD_WkflCommon getWkflCommonInstance(){return oWkflCommon;}

}
