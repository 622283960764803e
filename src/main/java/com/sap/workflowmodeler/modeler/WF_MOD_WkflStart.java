/*
 * Collects everything the workflow modeler needs when it opens and packs it into one
 * WF_MOD_LoadInfo: the user's UI and folder rights, the user's workflows, the templates and
 * components as flattened folder trees, optional action data, transport request settings, optional
 * XI message data, and a help text. getLoadingInfo is the only public entry point. It calls the
 * private fetchers in a fixed order, because the first call, getAuthorizationObject, sets flags on
 * the shared WF_MOD_WkflCommon object, and those flags decide which later fetches run. Each
 * fetcher checks the shared JCo client, reconnects if it is dead, runs one remote function whose
 * name is the common prefix plus a fixed suffix, and copies the returned tables into Vectors. The
 * three tree lists are built by the recursive helpers AddChildtoVector, addToVector and getPath.
 */
package com.sap.workflowmodeler.modeler;

import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Holds one JCo client and repository, taken from the common connection object, and keeps them
 * current across reconnects. The class is final. All of its state is filled on demand, so nothing
 * is cached between calls to getLoadingInfo except the replaced client and repository.
 */
public final class WF_MOD_WkflStart extends WF_MOD_WkflGlobal{

  //Private Statics - Logging
  private static Location myLocation;

  //Private Attributes - Basis JCo Components
  private JCO.Client       jcoC_StartClient   = null;
  /**
   * Function metadata comes from this repository, which always belongs to the current client. Each
   * reconnect replaces the client and the repository together, so the two never come from
   * different connections.
   */
  private IRepository      iStartRepository   = null;
  /**
   * These four fields hold the state of whichever remote call ran last. Every fetcher fetches a
   * fresh function, reassigns them and then reads them, so no method may rely on the values
   * another method left behind. The synchronized blocks cover only the execute call and not these
   * assignments.
   */
  private JCO.Function     jcoF_function      = null;
  private JCO.ParameterList jcoPL_import      = null;
  private JCO.ParameterList jcoPL_export      = null;
  private JCO.Table        jcoT_table         = null;

  //Private Attributes - Basis Components
  private WF_MOD_WkflCommon oWkflCommon        =null;

  //Public  Methods  - Basis Components
  public WF_MOD_WkflStart(WF_MOD_WkflCommon oCommon){
       // The logger location is static but is reassigned on every construction, so all instances
       // share the most recent one.
       myLocation=Location.getLocation(this.getClass().getName());
       WF_TRACE(myLocation, "START", "WF_MOD_WkflStart", "");
       try{
            oWkflCommon=oCommon;
            // Position 0 of the connection vector must be the JCO.Client and position 1 the
            // IRepository. If the lookup or either cast fails, both fields stay null. Every later
            // fetcher then throws in its isAlive check, lands in its generic catch, and returns
            // its empty default.
            Vector vJcoParam=oWkflCommon.oWkflJcoConnection.getJcoConnectInfoAll();
            jcoC_StartClient=(JCO.Client)vJcoParam.elementAt(0);
            iStartRepository=(IRepository)vJcoParam.elementAt(1);
           }
       catch(Exception ex){
           WF_TRACE(myLocation, "ERROR", "WF_MOD_WkflStart", "Caught an exception: "+ex.getMessage());
           }
       WF_TRACE(myLocation, "END", "WF_MOD_WkflStart", "");
        }


  //Private Methods - Basis Components
//------------------------------------------------------------------------
// Function :getAuthorizationObject
// Purpose  :function to get authorization object for folder and action creation
// Scope    :
// Options  :
//------------------------------------------------------------------------
private Vector getAuthorizationObject(String sUser){
// Returns a two-element Vector. Position 0 holds the UI rights from ET_VALUES and position 1 holds
// the folder and content rights from ET_FOLDER_VALUES, each entry as "OBJECT:LOWVAL". If the
// function template is missing, the result is empty. If an exception is thrown after the first
// add, the result holds only position 0. As a side effect the method decides the XI-event and
// action flags on oWkflCommon, which getLoadingInfo reads afterwards.
WF_TRACE(myLocation, "START", "getAuthorizationObject", "getAuthorizationObject for");
WF_TRACE(myLocation, "INFO", "getAuthorizationObject", "getAuthorizationObject for"+sUser);
Vector vAuthObject=new Vector();
Vector vAuthFolder=new Vector();
Vector vAuthority=new Vector();
WF_TRACE(myLocation, "INFO", "getAuthorizationObject","vector created");
// When isAlive is false, the connection object is asked for a fresh client and repository. If it
// returns null, the old client stays in place and the call goes ahead with it. An exception from
// that client then ends in the catch blocks below.
try{
   //test to be done for the connection
   if (!jcoC_StartClient.isAlive()) {
   WF_TRACE(myLocation, "INFO", "getAuthorizationObject","Connection is cut");
   Vector vNewJCOConnection=oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
   if(vNewJCOConnection!=null){
    jcoC_StartClient=(JCO.Client)vNewJCOConnection.elementAt(0);
    iStartRepository=(IRepository)vNewJCOConnection.elementAt(1);
    WF_TRACE(myLocation, "INFO", "getAuthorizationObject", "Connection was reactivated");
    }
   }else{
    WF_TRACE(myLocation, "INFO", "getAuthorizationObject","Connection is established");
   }

   // The remote name is built from the common prefix plus a fixed suffix. The same pattern is used
   // by every fetcher in this class.
   jcoF_function = iStartRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"GET_AUTHORITY_OBJECT").getFunction();
   if (jcoF_function!=null){
       jcoPL_import  = jcoF_function.getImportParameterList();
       jcoPL_import.setValue(sUser, "IV_USER");
       // Execution locks on the client object, so only one remote call at a time runs on this
       // connection from code that uses the same lock.
       synchronized (jcoC_StartClient){
          jcoC_StartClient.execute(jcoF_function);
       }
       jcoPL_export= jcoF_function.getExportParameterList();
       WF_TRACE(myLocation, "INFO", "getAuthorizationObject", ""+jcoPL_export.getField("EV_RETCODE"));
       //Add messages to TRACE (RFC function)
       oWkflCommon.addToTrace("GET_AUTHORITY_OBJECT", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
       // Extract the authorization for action creation
       jcoT_table = jcoF_function.getTableParameterList().getTable("ET_VALUES");
       // Both flags are reset before the rows are scanned. A user with no matching rows therefore
       // ends up with neither feature, even if an earlier call had switched one on.
       oWkflCommon.setXITriggerEvent(false);
       oWkflCommon.setTriggerAction(false);
       if(jcoT_table.getNumRows()>0){
            for (int i=0;i<jcoT_table.getNumRows();i++){
                jcoT_table.setRow(i);
                // Each UI right is stored as the object name, a colon and the low value. For
                // example, object S_WFMODOBJ with value 05 is stored as "S_WFMODOBJ:05".
                vAuthObject.addElement(jcoT_table.getString("OBJECT")+":"+jcoT_table.getString("LOWVAL"));
                WF_TRACE(myLocation, "INFO", "getAuthorizationObject", jcoT_table.getString("OBJECT")+jcoT_table.getString("LOWVAL"));
                // A "06" entry for S_WFMODOBJ leaves the XI event flag false and is only traced.
                if (jcoT_table.getString("OBJECT").equals("S_WFMODOBJ") && jcoT_table.getString("LOWVAL").equals("06")){
                                                                                   oWkflCommon.setXITriggerEvent(false);
                                                                                   WF_TRACE(myLocation, "INFO", "getAuthorizationObject", "Xi event not supported in current release");
                                                                                  }
                // A "05" entry for S_WFMODOBJ turns action support on. getLoadingInfo then fetches
                // namespaces and profiles and builds a WF_MOD_LoadActionInfo.
                if (jcoT_table.getString("OBJECT").equals("S_WFMODOBJ") && jcoT_table.getString("LOWVAL").equals("05")){
                                                                                  oWkflCommon.setTriggerAction(true);
                                                                                  WF_TRACE(myLocation, "INFO", "getAuthorizationObject", "Support Action");
                                                                                 }
                 }
             }
            else{
                WF_TRACE(myLocation, "INFO", "getAuthorizationObject", "No UI right management for current user"+sUser);
                }
         // The UI rights are added even when the table was empty, so position 0 exists whenever
         // the function ran.
         vAuthority.addElement(vAuthObject);
         // Extract the authorization on the folders and content for the user
         jcoT_table = jcoF_function.getTableParameterList().getTable("ET_FOLDER_VALUES");
         if(jcoT_table.getNumRows()>0){
            for (int i=0;i<jcoT_table.getNumRows();i++){
                jcoT_table.setRow(i);
                vAuthFolder.addElement(jcoT_table.getString("OBJECT")+":"+jcoT_table.getString("LOWVAL"));
              }
            }
        else{
            WF_TRACE(myLocation, "INFO", "getAuthorizationObject", "No Folder/Content access rights defined for user "+sUser);
             }
        // The folder rights always go to position 1, after the UI rights, which is the order
        // getLoadingInfo unpacks them in.
        vAuthority.addElement(vAuthFolder);
       }
   else{
      WF_TRACE(myLocation, "ERROR", "getAuthorizationObject", "Could not find the function to get authorization object");
      }
  }
catch(JCO.AbapException ex) {
          WF_TRACE(myLocation, "ERROR", "getAuthorizationObject", "Caught an ABAP exception: "+ex.getMessage());
         }
catch(JCO.Exception ex) {
          WF_TRACE(myLocation, "ERROR", "getAuthorizationObject", "Caught an JCO exception: "+ex.getMessage());
       }
catch(Exception ex) {
          WF_TRACE(myLocation, "ERROR", "getAuthorizationObject", "Caught an exception: "+ex.getMessage());
       }
WF_TRACE(myLocation, "END", "getAuthorizationObject", "");
 // Exceptions are only traced. The caller therefore receives whatever was added before the
 // failure, possibly an empty Vector.
 return vAuthority;


 }
//------------------------------------------------------------------------
// Function :getLoadingInfo
// Purpose  :function to get the loading info containing all information
//           required to generate the HTML page
// Scope    :
// Options  :
//------------------------------------------------------------------------
 public WF_MOD_LoadInfo getLoadingInfo(){
   // Runs the fetchers in order. Authorization comes first because it sets the action and XI flags
   // that gate the action and XI sections further down. Any exception that escapes, such as a cast
   // or index error on a short result vector, is caught at the end and leaves the return value
   // null. Callers must therefore handle a null WF_MOD_LoadInfo.
   WF_TRACE(myLocation, "START", "getLoadingInfo", "");

   //other info
   Vector vRepository=new Vector();
   Vector vTemplates=new Vector();
   Vector vComponents=new Vector();
   Vector vUserProcesses=new Vector();
   String sLastProcessUsed= new String();
   Vector vWorkRequest=new Vector();
   Vector vProfile=new Vector();
   Vector vMSG=new Vector();
   String sBaseClass=new String();
   Vector vMsgDefinitions=new Vector();
   Vector vMsgHierarchy=new Vector();
   Vector vCORR=new Vector();
   Vector vCorrelationIDs=new Vector();
   Vector vCorrelationText=new Vector();

   //Authorization Vector for the UI
   Vector vAuthorizationObject=new Vector();
   Vector vFolderRights=new Vector();
   Vector vAuthority=new Vector();
   WF_MOD_LoadInfo myLoadInfo=null;

  try{
     //get the authorization object (according to the UI needs)
     WF_TRACE(myLocation, "INFO", "getLoadingInfo", "Authorization object: "+oWkflCommon.oWkflUser.getUser());
     // The user name comes from the common user object and is used for both the authorization and
     // repository lookups.
     vAuthority=getAuthorizationObject(oWkflCommon.oWkflUser.getUser());
     // Only emptiness is checked here. A one-element result makes elementAt(1) throw, and the
     // whole method then returns null.
     if(!vAuthority.isEmpty()){
         vAuthorizationObject=(Vector)vAuthority.elementAt(0);
         vFolderRights=(Vector)vAuthority.elementAt(1);
        }
     //Trace authorization objects received
     if(!vAuthorizationObject.isEmpty()){
        WF_TRACE(myLocation, "INFO", "getLoadingInfo", "Number of authorization objects: "+vAuthorizationObject.size());
          for(int j=0; j<vAuthorizationObject.size(); j++){
              WF_TRACE(myLocation, "INFO", "getLoadingInfo", " "+vAuthorizationObject.elementAt(j).toString());
             }
        }
      else{
        WF_TRACE(myLocation, "INFO", "getLoadingInfo", "NO Authorization object for UI access right!");
        }
      //Trace authorization folders received
      if(!vFolderRights.isEmpty()){
        WF_TRACE(myLocation, "INFO", "getLoadingInfo", "Number of authorized folders: "+vFolderRights.size());
          for(int j=0; j<vFolderRights.size(); j++){
              WF_TRACE(myLocation, "INFO", "getLoadingInfo", " "+vFolderRights.elementAt(j).toString());
             }
        }
      else{
        WF_TRACE(myLocation, "INFO", "getLoadingInfo", "NO Authorization object for Content/folder access right!");
        }

     //Get the repository for the user
     vRepository=getRepository(oWkflCommon.oWkflUser.getUser(),oWkflCommon.oWkflUser.getModelerRole());
     // getRepository is expected to return the user workflows, the last used workflow, the
     // templates and the components, in that order. An empty result from a failed call makes
     // elementAt(0) throw, and the method returns null.
     vUserProcesses = (Vector)vRepository.elementAt(0);
     sLastProcessUsed = (String)vRepository.elementAt(1);
     vTemplates = (Vector)vRepository.elementAt(2);
     vComponents = (Vector)vRepository.elementAt(3);
     //Trace result to check
     if(!vUserProcesses.isEmpty()){
        WF_TRACE(myLocation, "INFO", "getLoadingInfo", "Number of user workflows: "+vUserProcesses.size());
          for(int j=0; j<vUserProcesses.size(); j++){
              WF_TRACE(myLocation, "INFO", "getLoadingInfo", " "+vUserProcesses.elementAt(j).toString());
             }
        WF_TRACE(myLocation, "INFO", "getLoadingInfo", "Most recently used workflow: "+sLastProcessUsed);
        }
      else{
        WF_TRACE(myLocation, "INFO", "getLoadingInfo", "NO USER WORKFLOWS FOUND");
        }
     if(!vTemplates.isEmpty()){
        WF_TRACE(myLocation, "INFO", "getLoadingInfo", "Number of templates: "+vTemplates.size());
          for(int j=0; j<vTemplates.size(); j++){
              WF_TRACE(myLocation, "INFO", "getLoadingInfo", " "+vTemplates.elementAt(j).toString());
             }
        }
      else{
        WF_TRACE(myLocation, "INFO", "getLoadingInfo", "NO TEMPLATES FOUND");
        }
     if(!vComponents.isEmpty()){
          WF_TRACE(myLocation, "INFO", "getLoadingInfo", "Number of components: "+vComponents.size());
            for(int j=0; j<vComponents.size(); j++){
                WF_TRACE(myLocation, "INFO", "getLoadingInfo", " "+vComponents.elementAt(j).toString());
               }
          }
      else{
        WF_TRACE(myLocation, "INFO", "getLoadingInfo", "NO COMPONENTS FOUND");
        }

     //Get the information for the action part of the model in case of need
     if(oWkflCommon.getTriggerAction()){
        //Get the action namespaces available in the system
        Vector vActionCustNamespace=getActionCustNamespace();
        // The namespaces are handed to the common object instead of the load info, so other parts
        // of the modeler can read them later.
        oWkflCommon.setActionCustNamespace(vActionCustNamespace);
        //Trace action customization namespace found
        if(!vActionCustNamespace.isEmpty()){
          WF_TRACE(myLocation, "INFO", "getLoadingInfo", "ACTION Namespace in the system: "+vActionCustNamespace.size());
            for(int j=0; j<vActionCustNamespace.size(); j++){
                WF_TRACE(myLocation, "INFO", "getLoadingInfo", " "+vActionCustNamespace.elementAt(j).toString());
               }
          }
        else{
           WF_TRACE(myLocation, "INFO", "getLoadingInfo", "No Action namespace found");
          }
        vProfile=getActionProfiles();
        //Trace Action profiles found in the system
        if(!vProfile.isEmpty()){
          WF_TRACE(myLocation, "INFO", "getLoadingInfo", "ACTION PROFILES in the system: "+vProfile.size());
            for(int j=0; j<vProfile.size(); j++){
                WF_TRACE(myLocation, "INFO", "getLoadingInfo", " "+vProfile.elementAt(j).toString());
               }
          }
        else{
           WF_TRACE(myLocation, "INFO", "getLoadingInfo", "No Action Profile found");
          }
       }
     //Ask for the client settings (is a request needed or not)
     boolean bREQUEST_NECESSARY=getClientSettings();
     // The flag is stored on the common object before it is used to decide whether requests are
     // loaded. getClientSettings returns false on any failure, which skips both request lookups.
     oWkflCommon.setRequestNecessary(bREQUEST_NECESSARY);
     WF_TRACE(myLocation, "INFO", "getLoadingInfo", "System needs request to work with actions: "+bREQUEST_NECESSARY);
     //Get the workbench request for the action assignment if necessary
     if(bREQUEST_NECESSARY){
        // Workbench requests are looked up with order type "K" and category "SYST". They are only
        // traced here, then passed into the load info.
        vWorkRequest=getLastRequest(oWkflCommon.oWkflUser.getUser(),"K", "SYST");
        if(!vWorkRequest.isEmpty()){
            WF_TRACE(myLocation, "INFO", "getLoadingInfo", "Workbench requests in the system: "+vWorkRequest.size());
              for(int j=0; j<vWorkRequest.size(); j++){
                  WF_TRACE(myLocation, "INFO", "getLoadingInfo", " "+vWorkRequest.elementAt(j).toString());
               }
            }
        else{
           WF_TRACE(myLocation, "INFO", "getLoadingInfo", "No Workbench requests found!");
          }
       }
     //Get the customizing request for the action assignment if necessary
     if(bREQUEST_NECESSARY){
         // Customizing requests are looked up with order type "W" and category "CUST" and stored
         // on the common object for WF_MOD_LoadActionInfo.
         Vector vCustRequest=getLastRequest(oWkflCommon.oWkflUser.getUser(),"W", "CUST");
         oWkflCommon.setCustRequest(vCustRequest);
         if(!vCustRequest.isEmpty()){
            WF_TRACE(myLocation, "INFO", "getLoadingInfo", "Customizing requests in the system: "+vCustRequest.size());
              // When requests are required, actions can be created only if at least one
              // customizing request exists. With zero results the flag is set to false in the else
              // branch.
              oWkflCommon.setActionCreatable(true);
              for(int j=0; j<vCustRequest.size(); j++){
                   WF_TRACE(myLocation, "INFO", "getLoadingInfo", " "+vCustRequest.elementAt(j).toString());
                  }
             }
         else{
            WF_TRACE(myLocation, "INFO", "getLoadingInfo", "No Customizing requests found!");
            oWkflCommon.setActionCreatable(false);
          }
       }
      else{
        // When the client needs no change request, action creation is always allowed.
        oWkflCommon.setActionCreatable(true);
        }
     //Get the XI information for the event part of the model in case of need
     if(oWkflCommon.getXITriggerEvent()){
        //Get the message type information
        vMSG=getMessageDefinitions();
        if(!vMSG.isEmpty()){
           // getMessageDefinitions puts a String at position 0 and the definition and hierarchy
           // Vectors at positions 1 and 2. These casts depend on that order.
           sBaseClass=(String)vMSG.elementAt(0);
           WF_TRACE(myLocation, "INFO", "getLoadingInfo", "Base class"+sBaseClass);
           vMsgDefinitions=(Vector)vMSG.elementAt(1);
           for(int j=0; j<vMsgDefinitions.size(); j++){
                WF_TRACE(myLocation, "INFO", "getLoadingInfo", vMsgDefinitions.elementAt(j).toString());
               }
           vMsgHierarchy=(Vector)vMSG.elementAt(2);
           for(int j=0; j<vMsgHierarchy.size(); j++){
             WF_TRACE(myLocation, "INFO", "getLoadingInfo", vMsgHierarchy.elementAt(j).toString());
            }
           }
        else{
            WF_TRACE(myLocation, "INFO", "getLoadingInfo", "No message definitions found");
            }
        //Get the correlation part of the message
        vCORR=getCorrelationIDs();
        if(!vCORR.isEmpty()){
         // getCorrelationIDs puts the correlation rows at position 0 and their texts at position
         // 1.
         vCorrelationIDs=(Vector)vCORR.elementAt(0);
         for(int j=0; j<vCorrelationIDs.size(); j++){
            WF_TRACE(myLocation, "INFO", "getLoadingInfo", vCorrelationIDs.elementAt(j).toString());
           }
         vCorrelationText=(Vector)vCORR.elementAt(1);
         for(int j=0; j<vCorrelationText.size(); j++){
            WF_TRACE(myLocation, "INFO", "getLoadingInfo", vCorrelationText.elementAt(j).toString());
           }
        }
       else{
           WF_TRACE(myLocation, "INFO", "getLoadingInfo", "No correlations found");
         }
      }
    //structure for information specific to the events and actions
    Object myLoadingObject=null;
    // Only one event or action object is passed on. When both flags are true, the XI object
    // created next replaces the action object. When neither is set, the value stays null.
    if(oWkflCommon.getTriggerAction()){
      myLoadingObject=new WF_MOD_LoadActionInfo(vProfile,oWkflCommon.getCustRequest(),oWkflCommon.getActionCreatable());
    }
    if (oWkflCommon.getXITriggerEvent()){
      myLoadingObject=new WF_MOD_LoadXiInfo(sBaseClass,vMsgDefinitions,vMsgHierarchy,vCorrelationIDs,vCorrelationText);
    }
    //creation of the loading object
    String sHelpInfo=new String(getHelpInfoString());
    // The argument order must match the WF_MOD_LoadInfo constructor. Templates come before user
    // processes, and authorization objects before folder rights.
    myLoadInfo=new WF_MOD_LoadInfo(vTemplates,vUserProcesses,vComponents,sLastProcessUsed, vWorkRequest,myLoadingObject,vAuthorizationObject, vFolderRights,sHelpInfo);
  }
  catch(Exception ex) {
          WF_TRACE(myLocation, "ERROR", "getLoadingInfo", "Caught an exception: "+ex.getMessage());
         }
  WF_TRACE(myLocation, "END", "getLoadingInfo", "");
  // The result is null if any step before the constructor threw.
  return myLoadInfo;
 }
//------------------------------------------------------------------------
// Function :getHelpInfoString
// Purpose  :to get the information for the version host user ...
//-------------------------------------------------------------------------
private String getHelpInfoString() {
  // Builds an HTML fragment of five lines, each ended with "<br>", in the form "label: value". The
  // lines cover the system ID with the partner host in parentheses, the user, the client, the
  // connection language, and the delivery version with its service pack. The labels come from a
  // resource bundle. An empty string is returned if no client is available or if neither bundle
  // can be loaded.
  WF_TRACE(myLocation, "START", "getHelpInfoString", "");
  StringBuffer sHelpInfo = new StringBuffer("");
  try {
    JCO.Client jcoClientHelpInfo = null;
    // The help data is read from the connection object's action client, not from jcoC_StartClient,
    // so it reflects that connection's system, host, client and language.
    if(oWkflCommon!=null && oWkflCommon.oWkflJcoConnection!=null){
      jcoClientHelpInfo = oWkflCommon.oWkflJcoConnection.getJcoC_allJCOAction(); 
    }
    if(jcoClientHelpInfo!=null) {
      String sConnectedLanguage = jcoClientHelpInfo.getAttributes().getISOLanguage();
      StringBuffer sTextPropertiesFileWithLanguage = new StringBuffer(sTextPropertiesFile);
      // The bundle name is the base name, an underscore and the lowercase ISO language of the
      // connection. For example, a German logon with language "DE" appends "_de".
      sTextPropertiesFileWithLanguage.append("_").append(sConnectedLanguage.toLowerCase());
      WF_TRACE (myLocation, "INFO", "getHelpInfoString", "Text properties file used = ["+sTextPropertiesFileWithLanguage.toString()+".properties]");
      //1. first try to create the ResourceBundle with the language provided by JCO connection
      try {
        // All five label texts are read before anything is appended. A missing bundle or key
        // therefore throws before the buffer changes, and the fallback below starts from an empty
        // buffer.
        ResourceBundle resourceBundleWithLang  = ResourceBundle.getBundle(sTextPropertiesFileWithLanguage.toString());
        String sHostText = new String(resourceBundleWithLang.getString(HOST_TEXT).trim());
        WF_TRACE (myLocation, "INFO", "getHelpInfoString", "sHostText = ["+sHostText+"]"); 
        String sUserText = new String(resourceBundleWithLang.getString(USER_TEXT).trim());
        WF_TRACE (myLocation, "INFO", "getHelpInfoString", "sUserText = ["+sUserText+"]"); 
        String sClientText = new String(resourceBundleWithLang.getString(CLIENT_TEXT).trim());
        WF_TRACE (myLocation, "INFO", "getHelpInfoString", "sClientText = ["+sClientText+"]"); 
        String sLanguageText = new String(resourceBundleWithLang.getString(LANGUAGE_TEXT).trim());
        WF_TRACE (myLocation, "INFO", "getHelpInfoString", "sLanguageText = ["+sLanguageText+"]"); 
        String sVersionText = new String(resourceBundleWithLang.getString(VERSION_TEXT).trim());
        WF_TRACE (myLocation, "INFO", "getHelpInfoString", "sVersionText = ["+sVersionText+"]"); 
        // The buffer is cleared before it is filled, so the result never mixes text from two
        // attempts.
        sHelpInfo.delete(0, sHelpInfo.length());
        sHelpInfo.append(sHostText).append(": ")
          .append(jcoClientHelpInfo.getAttributes().getSystemID()).append(" (")
          .append(jcoClientHelpInfo.getAttributes().getPartnerHost()).append(")<br>");
        sHelpInfo.append(sUserText).append(": ")
          .append(oWkflCommon.oWkflUser.getUser()).append(
          "<br>");
        sHelpInfo.append(sClientText).append(": ")
          .append(jcoClientHelpInfo.getAttributes().getClient()).append(
          "<br>");
        sHelpInfo.append(sLanguageText).append(": ")
          .append(sConnectedLanguage).append("<br>");
        // The version and service pack come from the shared resources instance of the common
        // object. The output reads like "Version: <version> SP<pack>".
        WF_MOD_WkflRessources oRessources = oWkflCommon.getWkflRessourcesInstance();
        sHelpInfo.append(sVersionText).append(": ")
          .append(oRessources.getDeliveryVersion()).append(" SP")
          .append(oRessources.getDeliveryServicePack()).append("<br>");
      }
      //2. if fails, then the last try is to use the original properties file - ie: without sap language extension
      catch (MissingResourceException exWithLanguage){
        WF_TRACE (myLocation, "ERROR", "getHelpInfoString", "Caught an exception: " + exWithLanguage.getMessage());
        WF_TRACE (myLocation, "INFO", "getHelpInfoString", "Try to create with the default properties file = ["+sTextPropertiesFile+".properties]");
        try {
          // The fallback uses the base bundle without a language suffix but still prints the
          // connected language code in its language line. If this bundle is missing too, the
          // exception is only traced and the string stays empty.
          ResourceBundle resourceBundleDefault = ResourceBundle.getBundle(sTextPropertiesFile);
          String sHostText = new String (resourceBundleDefault.getString (HOST_TEXT).trim());
          WF_TRACE (myLocation, "INFO", "getHelpInfoString", "sHostText = ["+sHostText+"]"); 
          String sUserText = new String (resourceBundleDefault.getString (USER_TEXT).trim());
          WF_TRACE (myLocation, "INFO", "getHelpInfoString", "sUserText = ["+sUserText+"]"); 
          String sClientText = new String (resourceBundleDefault.getString (CLIENT_TEXT).trim());
          WF_TRACE (myLocation, "INFO", "getHelpInfoString", "sClientText = ["+sClientText+"]"); 
          String sLanguageText = new String(resourceBundleDefault.getString (LANGUAGE_TEXT).trim());
          WF_TRACE (myLocation, "INFO", "getHelpInfoString", "sLanguageText = ["+sLanguageText+"]"); 
          String sVersionText = new String(resourceBundleDefault.getString(VERSION_TEXT).trim());
          WF_TRACE (myLocation, "INFO", "getHelpInfoString", "sVersionText = ["+sVersionText+"]"); 
          sHelpInfo.delete(0, sHelpInfo.length());
          sHelpInfo.append(sHostText).append(": ")
            .append(jcoClientHelpInfo.getAttributes().getSystemID()).append(" (")
            .append(jcoClientHelpInfo.getAttributes().getPartnerHost()).append(")<br>");
          sHelpInfo.append(sUserText).append(": ")
            .append(oWkflCommon.oWkflUser.getUser()).append("<br>");
          sHelpInfo.append(sClientText).append(": ")
            .append(jcoClientHelpInfo.getAttributes().getClient()).append("<br>");
          sHelpInfo.append(sLanguageText).append(": ")
            .append(sConnectedLanguage).append("<br>");
          WF_MOD_WkflRessources oRessources = oWkflCommon.getWkflRessourcesInstance();
          sHelpInfo.append(sVersionText).append(": ")
            .append(oRessources.getDeliveryVersion()).append(" SP")
            .append(oRessources.getDeliveryServicePack()).append("<br>");
        }
        catch (MissingResourceException exDefault) {
          WF_TRACE (myLocation, "ERROR", "getHelpInfoString", "Caught an exception: " + exDefault.getMessage());
        }
      }
    }
  }
  catch(JCO.Exception ex) {
          WF_TRACE(myLocation, "ERROR", "getHelpInfoString", "Caught an JCO exception: "+ex.getMessage());
         }
  catch(Exception ex) {
          WF_TRACE(myLocation, "ERROR", "getHelpInfoString", "Caught an exception: "+ex.getMessage());
       }
  WF_TRACE(myLocation, "END", "getHelpInfoString", "");
  // Returns an empty string on every failure path, never null.
  return sHelpInfo.toString();
}
//------------------------------------------------------------------------
// Function :getMessageDefinitions
// Purpose  :function to get the message information to be used by
//           the trigger event or the signal event
//------------------------------------------------------------------------
private Vector getMessageDefinitions(){
 // Returns a three-element Vector. Position 0 is the base class name, position 1 is a Vector of
 // [interface name, interface namespace, class name] rows, and position 2 is a Vector of [class
 // name, referenced class name] rows for the type hierarchy. The result is empty if the function
 // is missing or the call fails before the final adds.
 WF_TRACE(myLocation, "START", "getMessageDefinitions", "");
 Vector vMessages      = new Vector();
 Vector vMsgDefinitions = new Vector();
 Vector vMsgDefinitionLine = new Vector();
 Vector vMsgHierarchy  = new Vector();
 Vector vMsgHierarchyLine = new Vector();

 String sBaseClass = new String();
 try{

 //test to be done for the connection
   if (!jcoC_StartClient.isAlive()) {
   WF_TRACE(myLocation, "INFO", "getMessageDefinitions","Connection is cut");
   Vector vNewJCOConnection=oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
   if(vNewJCOConnection!=null){
    jcoC_StartClient=(JCO.Client)vNewJCOConnection.elementAt(0);
    iStartRepository=(IRepository)vNewJCOConnection.elementAt(1);
    WF_TRACE(myLocation, "INFO", "getMessageDefinitions", "Connection was reactivated");
  }
   }else{
    WF_TRACE(myLocation, "INFO", "getMessageDefinitions","Connection is established");
   }

   // This function takes no import parameters. Everything it returns is read after execution.
   jcoF_function = iStartRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"XMP_XI_DEFINITIONS_GET").getFunction();
   if (jcoF_function!=null){
    synchronized (jcoC_StartClient){
       jcoC_StartClient.execute(jcoF_function);
       }
     jcoPL_export = jcoF_function.getExportParameterList();
     // The base class comes from a single export field and is added to the result first.
     sBaseClass = jcoPL_export.getField("MOD_EX_XI_BASECLASS").getString();

     jcoT_table = jcoF_function.getTableParameterList().getTable("MOD_EX_XI_DEFINITIONS");
     if(jcoT_table.getNumRows()>0){
        for (int i=0;i<jcoT_table.getNumRows();i++){
            jcoT_table.setRow(i);
            // A new inner Vector is made for every row, so each entry of the outer list is an
            // independent three-element record.
            vMsgDefinitionLine=new Vector();
            vMsgDefinitionLine.addElement(jcoT_table.getString("XI_IFNAME"));
            vMsgDefinitionLine.addElement(jcoT_table.getString("XI_IFNS"));
            vMsgDefinitionLine.addElement(jcoT_table.getString("CLASSNAME"));
            vMsgDefinitions.addElement(vMsgDefinitionLine);
          }
        }
      else{
        WF_TRACE(myLocation, "INFO", "getMessageDefinitions", "No message definitions found");
        }

     jcoT_table = jcoF_function.getTableParameterList().getTable("MOD_EX_XI_INHERITANCE");
     if(jcoT_table.getNumRows()>0){
        for (int i=0;i<jcoT_table.getNumRows();i++){
          jcoT_table.setRow(i);
          vMsgHierarchyLine=new Vector();
          // Each hierarchy row pairs a class with the class it refers to, both as strings from
          // MOD_EX_XI_INHERITANCE.
          vMsgHierarchyLine.addElement(jcoT_table.getString("CLSNAME"));
          vMsgHierarchyLine.addElement(jcoT_table.getString("REFCLSNAME"));
          vMsgHierarchy.addElement(vMsgHierarchyLine);
         }
       }
     else{
       WF_TRACE(myLocation, "INFO", "getMessageDefinitions", "No type hierarchy found");
       }

      // All three parts are added only after both tables have been read. A failure in between
      // therefore leaves the result empty, not partial.
      vMessages.addElement(sBaseClass);
      vMessages.addElement(vMsgDefinitions);
      vMessages.addElement(vMsgHierarchy);
     }
   else{
     WF_TRACE(myLocation, "ERROR", "getMessageDefinitions", "Could not find the function to look for message definitions!");
     }
  }
catch(JCO.AbapException ex) {
          WF_TRACE(myLocation, "ERROR", "getMessageDefinitions", "Caught an ABAP exception: "+ex.getMessage());
         }
catch(JCO.Exception ex) {
          WF_TRACE(myLocation, "ERROR", "getMessageDefinitions", "Caught an JCO exception: "+ex.getMessage());
       }
catch(Exception ex) {
          WF_TRACE(myLocation, "ERROR", "getMessageDefinitions", "Caught an exception: "+ex.getMessage());
       }
WF_TRACE(myLocation, "END", "getMessageDefinitions", "");
return vMessages;
}

//------------------------------------------------------------------------
// Function :getClientSettings
// Purpose  :function to get the basic customization setting to assign actions
//           for example - to know actions need a change request or not
// Scope    :
// Options  :
//------------------------------------------------------------------------
private boolean getClientSettings(){
// Returns true only when the export field EV_TRANS_STATE is "1" or "2". Any other value, a missing
// function, or any exception gives false. getLoadingInfo treats true as meaning that changes must
// be recorded in a transport request.
WF_TRACE(myLocation, "START", "getClientSettings", "");

try{

 //test to be done for the connection
   if (!jcoC_StartClient.isAlive()) {
   WF_TRACE(myLocation, "INFO", "getClientSettings","Connection is cut");
   Vector vNewJCOConnection=oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
   if(vNewJCOConnection!=null){
    jcoC_StartClient=(JCO.Client)vNewJCOConnection.elementAt(0);
    iStartRepository=(IRepository)vNewJCOConnection.elementAt(1);
    WF_TRACE(myLocation, "INFO", "getClientSettings", "Connection was reactivated");
    }
   }else{
    WF_TRACE(myLocation, "INFO", "getClientSettings","Connection is established");
   }

// Executes with no import parameters. The client state is read from the export list afterwards.
jcoF_function = iStartRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"GET_CLIENT_STATE").getFunction();
 if (jcoF_function!=null){
    synchronized (jcoC_StartClient){
       jcoC_StartClient.execute(jcoF_function);
      }
    //Add messages to TRACE
    oWkflCommon.addToTrace("GET_CLIENT_STATE", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
    // The messages are traced before the export is evaluated, so they are recorded even when the
    // state check returns false.
    jcoPL_export= jcoF_function.getExportParameterList();
    //Takes the flag for recording changes (transport state 1 or 2)
    if(jcoPL_export.getField("EV_TRANS_STATE").getString().equals("1")||jcoPL_export.getField("EV_TRANS_STATE").getString().equals("2")){
          return true; //changes recorded in a change request
         }
     }
  else{
    WF_TRACE(myLocation, "ERROR", "getClientSettings", "Could not find the function to look up client setting!");
    }
  }
catch(JCO.AbapException ex) {
          WF_TRACE(myLocation, "ERROR", "getClientSettings", "Caught an ABAP exception: "+ex.getMessage());
         }
catch(JCO.Exception ex) {
          WF_TRACE(myLocation, "ERROR", "getClientSettings", "Caught an JCO exception: "+ex.getMessage());
       }
catch(Exception ex) {
          WF_TRACE(myLocation, "ERROR", "getClientSettings", "Caught an exception: "+ex.getMessage());
       }
// Reached on every path except the early return, including after a caught exception.
return false;
}

//------------------------------------------------------------------------
// Function :getCorrelationIDs
// Purpose  :function to get the correlation information to be used by
//           the trigger event or the signal event
// Scope    :
// Options  :
//------------------------------------------------------------------------

private Vector getCorrelationIDs(){
// Returns a two-element Vector. Position 0 holds the correlation rows as [CRL_NAME, TYPEID, CATID]
// and position 1 holds their texts as [CRL_NAME, LANGU, DESCR]. The two lists are linked only by
// the shared CRL_NAME value. The result is empty when the function is missing or the call fails.
WF_TRACE(myLocation, "START", "getCorrelationIDs", "");

//tables holding correlation IDs and text
Vector vReturn = new Vector();
Vector vCorrelations = new Vector();
Vector vCorrelationLine = new Vector();
Vector vCorrelationTexts = new Vector();
Vector vCorrelationTextsLine = new Vector();

try{
  //test to be done for the connection
   if (!jcoC_StartClient.isAlive()) {
      WF_TRACE(myLocation, "INFO", "getCorrelationIDs","Connection is cut");
      Vector vNewJCOConnection=oWkflCommon.oWkflJcoConnection.
                restartWkflActionConnection();
      if(vNewJCOConnection!=null){
        jcoC_StartClient=(JCO.Client)vNewJCOConnection.elementAt(0);
        iStartRepository=(IRepository)vNewJCOConnection.elementAt(1);
        WF_TRACE(myLocation, "INFO", "getCorrelationIDs", "Connection was reactivated");
        }
      }else{
        WF_TRACE(myLocation, "INFO", "getCorrelationIDs","Connection is established");
      }

// No import parameters are set, so the function returns correlations independent of the user.
jcoF_function = iStartRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"XMP_XI_CORRELATIONS_GET").getFunction();
 if (jcoF_function!=null){
    synchronized (jcoC_StartClient){
       jcoC_StartClient.execute(jcoF_function);
      }

     jcoT_table=jcoF_function.getTableParameterList().getTable("MOD_EX_CORRELATIONS");
     if(jcoT_table.getNumRows()>0){
        for (int i=0;i<jcoT_table.getNumRows();i++){
          jcoT_table.setRow(i);
          // A fresh Vector per row keeps each correlation record separate inside vCorrelations.
          vCorrelationLine = new Vector();
          vCorrelationLine.addElement(jcoT_table.getString("CRL_NAME"));
          vCorrelationLine.addElement(jcoT_table.getString("TYPEID"));
          vCorrelationLine.addElement(jcoT_table.getString("CATID"));
          vCorrelations.addElement(vCorrelationLine);
         }
       }
     else{
        WF_TRACE(myLocation, "INFO", "getCorrelationIDs", "No type hierarchy found");
        }

     jcoT_table=jcoF_function.getTableParameterList().getTable("MOD_EX_CORRELATION_TEXTS");
     if(jcoT_table.getNumRows()>0){
         for (int i=0;i<jcoT_table.getNumRows();i++){
           jcoT_table.setRow(i);
           // Texts are kept per language. One correlation name can therefore appear once for each
           // LANGU value.
           vCorrelationTextsLine = new Vector();
           vCorrelationTextsLine.addElement(jcoT_table.getString("CRL_NAME"));
           vCorrelationTextsLine.addElement(jcoT_table.getString("LANGU"));
           vCorrelationTextsLine.addElement(jcoT_table.getString("DESCR"));
           vCorrelationTexts.addElement(vCorrelationTextsLine);
          }
        }
      else{
        WF_TRACE(myLocation, "INFO", "getCorrelationIDs", "No message definitions found");
        }

      // Both lists are added only after both tables have been read, which keeps the two positions
      // in the order getLoadingInfo expects.
      vReturn.addElement(vCorrelations);
      vReturn.addElement(vCorrelationTexts);
     }
  else{
    WF_TRACE(myLocation, "ERROR", "getCorrelationIDs", "Could not find the function to look for message definitions!");
    }
  }
catch(JCO.AbapException ex) {
          WF_TRACE(myLocation, "ERROR", "getCorrelationIDs", "Caught an ABAP exception: "+ex.getMessage());
         }
catch(JCO.Exception ex) {
          WF_TRACE(myLocation, "ERROR", "getCorrelationIDs", "Caught an JCO exception: "+ex.getMessage());
       }
catch(Exception ex) {
          WF_TRACE(myLocation, "ERROR", "getCorrelationIDs", "Caught an exception: "+ex.getMessage());
       }
WF_TRACE(myLocation, "END", "getCorrelationIDs", "");
return vReturn;
}

//------------------------------------------------------------------------
// Function :getLastRequest
// Purpose  :function to get the workbench or customizing requests available for the user
// Scope    :
// Options  :
//------------------------------------------------------------------------

private Vector getLastRequest(String sUser, String sOrderType,String sCategory){
   // Returns the request numbers from ET_USER_REQUEST as Strings, in table order, for the given
   // user, order type and category. getLoadingInfo calls it with "K"/"SYST" for workbench requests
   // and "W"/"CUST" for customizing requests. The result is empty when nothing matches or the call
   // fails.
   WF_TRACE(myLocation, "START", "getLastRequest", "");
   Vector vRequests=new Vector();

   try{
   //test to be done for the connection
   if (!jcoC_StartClient.isAlive()) {
    WF_TRACE(myLocation, "INFO", "getLastRequest","Connection is cut");
   Vector vNewJCOConnection=oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
   if(vNewJCOConnection!=null){
    jcoC_StartClient=(JCO.Client)vNewJCOConnection.elementAt(0);
    iStartRepository=(IRepository)vNewJCOConnection.elementAt(1);
    WF_TRACE(myLocation, "INFO", "getLastRequest", "Connection was reactivated");
  }
   }else{
    WF_TRACE(myLocation, "INFO", "getLastRequest","Connection is established");
   }

   jcoF_function = iStartRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"GET_USER_REQUEST").getFunction();
   if (jcoF_function!=null){
       // All three import values must be set before execution. They are the user name, the order
       // type and the category passed by the caller.
       jcoPL_import  = jcoF_function.getImportParameterList();
       jcoPL_import.setValue(sUser, "IV_USER");
       jcoPL_import.setValue(sOrderType, "IV_ORDER_TYPE");
       jcoPL_import.setValue(sCategory, "IV_CATEGORY");
       synchronized (jcoC_StartClient){
         jcoC_StartClient.execute(jcoF_function);
             }
       // Add messages to TRACE
       oWkflCommon.addToTrace("GET_USER_REQUEST", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
       jcoT_table = jcoF_function.getTableParameterList().getTable("ET_USER_REQUEST");
        if(jcoT_table.getNumRows()>0){
             for (int i=0;i<jcoT_table.getNumRows();i++){
               jcoT_table.setRow(i);
               // Only the ORDERNUM column is kept. Other columns of the request table are ignored.
               vRequests.addElement(new String(jcoT_table.getString("ORDERNUM")));
               }
            }
          else{
             WF_TRACE(myLocation, "INFO", "getLastRequest", "No requests exist for the user");
               }
        }
       else{
            WF_TRACE(myLocation, "ERROR", "getLastRequest", "Could not find the function to look up the requests!");
           }
 }

catch(JCO.AbapException ex) {
           WF_TRACE(myLocation, "ERROR", "getLastRequest", "Caught an ABAP exception: "+ex.getMessage());
          }
catch(JCO.Exception ex) {
           WF_TRACE(myLocation, "ERROR", "getLastRequest", "Caught an JCO exception: "+ex.getMessage());
       }
catch(Exception ex) {
           WF_TRACE(myLocation, "ERROR", "getLastRequest", "Caught an exception: "+ex.getMessage());
       }
WF_TRACE(myLocation, "END", "getLastRequest", "");

// The caller treats an empty Vector as meaning that no request is available.
return vRequests;
}
//------------------------------------------------------------------------
// Function :getActionCustNamespace
// Purpose  :function to get the action namespace via RFC
// Scope    :
// Options  :
//------------------------------------------------------------------------
private Vector getActionCustNamespace(){
  // Returns the KEYLOW values from ET_ACT_CUST_NAMES as a Vector of Strings. getLoadingInfo stores
  // them on the common object. The result is empty when the function is missing, returns no rows,
  // or fails.
  WF_TRACE(myLocation, "START", "getActionCustNamespace", "");

  Vector vCustNamespace=new Vector();
  try{

         //test to be done for the connection
  if (!jcoC_StartClient.isAlive()) {
  WF_TRACE(myLocation, "INFO", "getActionCustNamespace","Connection is cut");
  Vector vNewJCOConnection=oWkflCommon.oWkflJcoConnection.
            restartWkflActionConnection();
  if(vNewJCOConnection!=null){
    jcoC_StartClient=(JCO.Client)vNewJCOConnection.elementAt(0);
    iStartRepository=(IRepository)vNewJCOConnection.elementAt(1);
    WF_TRACE(myLocation, "INFO", "getActionCustNamespace", "Connection was reactivated");
  }
  }else{
    WF_TRACE(myLocation, "INFO", "getActionCustNamespace","Connection is established");
  }

   jcoF_function = iStartRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"GET_CUST_NAMESPACE").getFunction();
   if (jcoF_function!=null){
    jcoPL_import = jcoF_function.getImportParameterList();
    // The table name passed as IV_TABNAME is a fixed constant, not a caller parameter.
    jcoPL_import.setValue("PPFTTTCU", "IV_TABNAME");
    synchronized (jcoC_StartClient){
       jcoC_StartClient.execute(jcoF_function);
        }
     oWkflCommon.addToTrace("GET_CUST_NAMESPACE", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
     jcoT_table = jcoF_function.getTableParameterList().getTable("ET_ACT_CUST_NAMES");
       if(jcoT_table.getNumRows()>0){
          for (int i=0;i<jcoT_table.getNumRows();i++){
            jcoT_table.setRow(i);
            // Only the lower key column is collected, one String per returned row.
            vCustNamespace.addElement(jcoT_table.getString("KEYLOW"));
           }
         }
       else{
          WF_TRACE(myLocation, "INFO", "getActionCustNamespace", "No cust action namespace found");
             }
     }
 else{
         WF_TRACE(myLocation, "ERROR", "getActionCustNamespace", "Could not find the function to look for cust action namespace!");
             }
 }
catch(JCO.AbapException ex) {
           WF_TRACE(myLocation, "ERROR", "getActionCustNamespace", "Caught an ABAP exception: "+ex.getMessage());
          }
catch(JCO.Exception ex) {
           WF_TRACE(myLocation, "ERROR", "getActionCustNamespace", "Caught an JCO exception: "+ex.getMessage());
       }
catch(Exception ex) {
           WF_TRACE(myLocation, "ERROR", "getActionCustNamespace", "Caught an exception: "+ex.getMessage());
       }
WF_TRACE(myLocation, "END", "getActionCustNamespace", "");
// Exceptions are only traced, so the caller cannot tell an empty namespace list from a failed
// call.
return vCustNamespace;
}
//------------------------------------------------------------------------
// Function : getRepository
// Purpose  : function to get the repository in different modes
// Scope    :
// Options  :
//-----------------------------------------------------------------------
private Vector getRepository(String sUser, String sRole){

     // Returns four entries. Position 0 is the user-workflow list, position 1 is a String for the
     // last used workflow as initialised in this method, position 2 is the template list and
     // position 3 is the component list. Each list starts with a root placeholder followed by the
     // flattened tree from AddChildtoVector. If the function is missing or a call fails, the
     // result has fewer than four entries, which makes getLoadingInfo return null.
     Vector vRepositoryInfo=new Vector();
     Vector vUserProcesses=new Vector();
     String sLastWorkflowUsed= new String();
     Vector vTemplates=new Vector();
     Vector vComponents=new Vector();
     String sParentFolderID=new String();
     int j=0;

     // A single call to GET_REPOSITORY with the user name fills all three tree tables. The role
     // argument is not passed to the function.
     try{

 //test to be done for the connection
       if (!jcoC_StartClient.isAlive()) {
       WF_TRACE(myLocation, "INFO", "getRepository","Connection is cut");
       Vector vNewJCOConnection=oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
       if(vNewJCOConnection!=null){
        jcoC_StartClient=(JCO.Client)vNewJCOConnection.elementAt(0);
        iStartRepository=(IRepository)vNewJCOConnection.elementAt(1);
        WF_TRACE(myLocation, "INFO", "getRepository", "Connection was reactivated");
       }
       }else{
        WF_TRACE(myLocation, "INFO", "getRepository","Connection is established");
       }
      //Get all processes of the user by RFC
      jcoF_function = iStartRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"GET_REPOSITORY").getFunction();
      if (jcoF_function!=null){
       jcoPL_import  = jcoF_function.getImportParameterList();
       jcoPL_import.setValue(sUser, "IV_USER");
       synchronized (jcoC_StartClient){
           jcoC_StartClient.execute(jcoF_function);
         }
     // Add messages to TRACE
     oWkflCommon.addToTrace("GET_REPOSITORY", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
     jcoPL_export=jcoF_function.getExportParameterList();
     jcoT_table=jcoF_function.getTableParameterList().getTable("ET_USER_WF");
     // Every tree walk starts from MOD_EMPTY_FOLDER. Rows whose FOLDER_ID_P equals it are treated
     // as top-level entries.
     String sFolder_id=MOD_EMPTY_FOLDER;
     // The root placeholder has five colon-separated fields: empty ID, empty path and empty name,
     // the root folder ID, and an empty technical name. It matches the field layout that
     // addToVector writes.
     vUserProcesses.addElement(":"+":"+":"+sFolder_id+":");  //folder for the repository
     if(jcoT_table.getNumRows()>0){
     // vComponents is passed as null, so user workflows are only listed and are not registered as
     // components.
     AddChildtoVector(vUserProcesses,jcoT_table,null,sFolder_id);
     for (int v=0;v<vComponents.size();v++){
          WF_TRACE(myLocation, "INFO", "getRepository", " "+vComponents.elementAt(v).toString());
         }
     }
    else{
     WF_TRACE(myLocation, "INFO", "getRepository", "No user workflows found");
     }

    // The user workflows and the last-used value are added before the templates are read, which
    // fixes their positions at 0 and 1.
    vRepositoryInfo.addElement(vUserProcesses);
    vRepositoryInfo.addElement(sLastWorkflowUsed);

    jcoT_table=jcoF_function.getTableParameterList().getTable("ET_WF_TEMPLATES");
     sFolder_id=MOD_EMPTY_FOLDER;
     vTemplates.addElement(":"+":"+":"+sFolder_id+":"); //folder for the repository
     if(jcoT_table.getNumRows()>0){
     AddChildtoVector(vTemplates,jcoT_table,null,sFolder_id);
     }
   else{
     WF_TRACE(myLocation, "INFO", "getRepository", "No templates were found");
     }
    // Templates go to position 2 and, with a null component list, are not registered as
    // components.
    vRepositoryInfo.addElement(vTemplates);

    jcoT_table=jcoF_function.getTableParameterList().getTable("ET_WF_COMPONENTS");
    sFolder_id=MOD_EMPTY_FOLDER;
    vComponents.addElement(":"+":"+":"+sFolder_id+":"); //folder for the repository
    if(jcoT_table.getNumRows()>0){
    // Passing the common object's component vector makes addToVector also call addVC for every
    // workflow row in the component tree.
    AddChildtoVector(vComponents,jcoT_table,oWkflCommon.getVC(), sFolder_id);
    }
   else{
    WF_TRACE(myLocation, "INFO", "getRepository", "No components were found");
    }
    // Components are added last, at position 3, which is the last index getLoadingInfo reads.
    vRepositoryInfo.addElement(vComponents);
  }
 else{
   WF_TRACE(myLocation, "INFO", "getRepository", "Function not found");
  }
 }
catch(JCO.AbapException ex) {
           WF_TRACE(myLocation, "ERROR", "getRepository", "Caught an ABAP exception: "+ex.getMessage());
          }
catch(JCO.Exception ex) {
           WF_TRACE(myLocation, "ERROR", "getRepository", "Caught an JCO exception: "+ex.getMessage());
       }
catch(Exception ex) {
           WF_TRACE(myLocation, "ERROR", "getRepository", "Caught an exception: "+ex.getMessage());
       }
WF_TRACE(myLocation, "END", "getRepository", "");
// Partial results are returned as they are after an exception. The caller depends on all four
// positions being present.
return vRepositoryInfo;
}
//------------------------------------------------------------------------
// Function : getActionProfiles
// Purpose  : function to retrieve action profile
// Scope    :
// Options  :
//------------------------------------------------------------------------
private Vector getActionProfiles(){
  // Returns the action profiles as "NAME:OBJTYPEID" Strings, without duplicates and in first-seen
  // order. For example, two rows with NAME P1 and type T1 produce a single "P1:T1". The result is
  // empty when the function is missing or the call fails.
  WF_TRACE(myLocation, "START", "getActionProfiles", "");
  Vector vActionProfiles = new Vector();

  try{
         //test to be done for the connection
         if (!jcoC_StartClient.isAlive()) {
         WF_TRACE(myLocation, "INFO", "getActionProfiles","Connection is cut");
         Vector vNewJCOConnection=oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
         if(vNewJCOConnection!=null){
    jcoC_StartClient=(JCO.Client)vNewJCOConnection.elementAt(0);
    iStartRepository=(IRepository)vNewJCOConnection.elementAt(1);
    WF_TRACE(myLocation, "INFO", "getActionProfiles", "Connection was reactivated");
    }
         }else{
    WF_TRACE(myLocation, "INFO", "getActionProfiles","Connection is established");
         }

  // No import values are set, so all profiles known to the system are returned.
  jcoF_function = iStartRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"GET_ACTION_PROFILES").getFunction();
  if (jcoF_function!=null){
      synchronized (jcoC_StartClient){
         jcoC_StartClient.execute(jcoF_function);
        }
    //add messages to the Trace (RFC function)
    oWkflCommon.addToTrace("GET_ACTION_PROFILES", jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));
    jcoPL_export=jcoF_function.getExportParameterList();
    // ET_PROFILES is read from the export parameter list, not from the table parameter list used
    // elsewhere in this class.
    jcoT_table=jcoPL_export.getTable("ET_PROFILES");
    int iActionProfiles=jcoT_table.getNumRows();
    if(iActionProfiles>0){
       for (int i=0;i<jcoT_table.getNumRows();i++){
            jcoT_table.setRow(i);
            String sNewElement= new String (jcoT_table.getString ("NAME"));
            // Vector.contains compares with equals, so a pair is skipped only when the same name
            // and type combination is already in the list.
            if (!vActionProfiles.contains(sNewElement+":"+jcoT_table.getString("OBJTYPEID"))){
                vActionProfiles.addElement(new String(sNewElement+":"+jcoT_table.getString("OBJTYPEID")));
                }
            }
          }
       else{
       WF_TRACE(myLocation, "INFO", "getActionProfiles", "No Action Profile found!");
          }
      }
    else{
      WF_TRACE(myLocation, "INFO", "getActionProfiles", "Could not find function to look for the action profiles!");
      }
  }
catch(JCO.AbapException ex) {
           WF_TRACE(myLocation, "ERROR", "getActionProfiles", "Caught an ABAP exception: "+ex.getMessage());
          }
catch(JCO.Exception ex) {
           WF_TRACE(myLocation, "ERROR", "getActionProfiles", "Caught an JCO exception: "+ex.getMessage());
       }
catch(Exception ex) {
           WF_TRACE(myLocation, "ERROR", "getActionProfiles", "Caught an exception: "+ex.getMessage());
       }

WF_TRACE(myLocation, "END", "getActionProfiles", "");
// Exceptions are only traced. The caller treats an empty list as meaning that no action profile
// exists.
return vActionProfiles;
}
//------------------------------------------------------------------------
// Function : AddChildtoVector
// Purpose  : function to add every child of a node to the vector
// Scope    :
// Options  :
//-----------------------------------------------------------------------
private void AddChildtoVector(Vector vResult,JCO.Table jcoT_table,Vector vComponents, String sFolder_id){
    // Appends the subtree under sFolder_id to vResult in depth-first order. It scans for rows
    // whose parent is sFolder_id and adds each one. Whenever the FOLDER_ID changes between
    // matching rows, it first recurses into the previous folder, so the rows of a folder are
    // directly followed by that folder's children. The walk expects the children of one parent to
    // be grouped by FOLDER_ID in the table.
    try{
        boolean bfirst=true;
        String scurrFolderid=new String();
        String sPreviousFolderId=new String();
        for (int i=0;i<jcoT_table.getNumRows();i++){
             jcoT_table.setRow(i);
             // A row is a direct child when its parent ID equals the folder being expanded. Every
             // row of the table is checked at each level of recursion.
             if(jcoT_table.getString("FOLDER_ID_P").equals(sFolder_id)){  //row is a child
                 jcoT_table.setRow(i);
                 scurrFolderid=jcoT_table.getString("FOLDER_ID");
                 // Recursion runs only when the folder ID changes and the previous one is real,
                 // not the empty start value and not the root. For example, with root rows in
                 // folders F1, F1, F2, the third row first expands F1, then is added itself.
                 if (!(sPreviousFolderId.equals(scurrFolderid)) && !sPreviousFolderId.equals("")&& !sPreviousFolderId.equals(MOD_EMPTY_FOLDER)){  //new folder to build
                           AddChildtoVector(vResult,jcoT_table,vComponents,sPreviousFolderId); //add previous sub-folder
                           // The recursive call and the path lookups move the table cursor. The
                           // cursor is restored to row i before the current row is read again.
                           jcoT_table.setRow(i);
                       }
                 // The current row is added after any pending subfolder expansion, which keeps
                 // each folder's contents grouped together in vResult.
                 addToVector(vResult,jcoT_table,i,vComponents);  //add current
                 jcoT_table.setRow(i);
                 sPreviousFolderId=scurrFolderid;
               }
          }
         // The loop expands a folder only when the next folder starts, so the last folder seen
         // still has to be expanded here. In the F1, F1, F2 example this is the step that expands
         // F2.
         if(!sPreviousFolderId.equals("")&& !sPreviousFolderId.equals(MOD_EMPTY_FOLDER)){   //add last sub-folder
            AddChildtoVector(vResult,jcoT_table,vComponents,sPreviousFolderId);
           }
         }
    catch(Exception ex) {
             WF_TRACE(myLocation, "ERROR", "AddChildtoVector", "Caught an exception: "+ex.getMessage());
       }
 }
//-------------------------------------------------------------------------
// Function : addToVector
// Purpose  : function to add each node information to the vector
// Scope    :
// Options  :
//-----------------------------------------------------------------------
private void addToVector(Vector vResult,JCO.Table jcoT_table, int j, Vector vComponents){
    // Writes one entry for row j into vResult. A workflow row becomes
    // "WF_ID:path:WF_NAME:FOLDER_ID:TECHNICAL_NAME". A folder row becomes
    // ":path::FOLDER_ID:TECHNICAL_NAME", with empty ID and name fields. When vComponents is not
    // null, a workflow row is also registered as a component on the common object.
    try {
          int k=j;
          jcoT_table.setRow(j);
          String sCompPath= new String();
          // A non-empty WF_ID marks the row as a workflow. Rows without one are treated as
          // folders.
          if(!jcoT_table.getString("WF_ID").equals("")){    //row holds a workflow
             if(!jcoT_table.getString("FOLDER_ID").equals(MOD_EMPTY_FOLDER)){ //inside a folder
                String sWFText=new String();
                sWFText=jcoT_table.getString("WF_STEXT");
                // A workflow inside a folder gets the folder path from this row followed by its
                // short text. For example, folder path "Sales/Orders" and text "Approve" give
                // "Sales/Orders/Approve".
                sCompPath = getPath(jcoT_table.getString("FOLDER_ID"),jcoT_table,k)+ "/"+sWFText;
                }
             else{
                // A workflow at the root has no folder prefix, so its path is its short text
                // alone.
                sCompPath=jcoT_table.getString("WF_STEXT");
                }
             // getPath moves the table cursor, so row j is selected again before its columns are
             // read for the entry.
             jcoT_table.setRow(j);
             vResult.addElement(jcoT_table.getString("WF_ID")+":"+sCompPath+":"+jcoT_table.getString("WF_NAME")+":"+jcoT_table.getString("FOLDER_ID")+":"+jcoT_table.getString("TECHNICAL_NAME"));
             //if component, add it to the components vector
             if(vComponents!=null){
                 Vector vComp=new Vector();
                 vComp.addElement(jcoT_table.getString("WF_ID"));
                 vComp.addElement(sCompPath);
                 vComp.addElement(jcoT_table.getString("WF_NAME"));
                 // Only the exact value "X" counts as created by the modeler. Any other value,
                 // including blank, stores false.
                 if (jcoT_table.getString("CREATED_BY_MODELER").equals("X")){
                     vComp.addElement(new Boolean(true));
                    }
                    else{
                     vComp.addElement(new Boolean(false));
                    }
                 // The component record is [WF_ID, path, WF_NAME, Boolean]. It is stored through
                 // addVC on the common object, not in the vComponents argument, which only acts as
                 // a switch here.
                 oWkflCommon.addVC(vComp);
                }
             }
           else{
              // For a folder row, the path is built from the row's own short text and its parent
              // chain.
              sCompPath=getPath(jcoT_table.getString("FOLDER_ID"),jcoT_table,k);
              jcoT_table.setRow(j);
              // The leading colon leaves the ID field empty and the double colon leaves the name
              // field empty, so folders keep the same five-field layout as workflows.
              vResult.addElement(":"+sCompPath+":"+":"+jcoT_table.getString("FOLDER_ID")+":"+jcoT_table.getString("TECHNICAL_NAME"));
             }
         }
     catch(Exception ex) {
           WF_TRACE(myLocation, "ERROR", "addToVector", "Caught an exception: "+ex.getMessage());
         }
 }

//------------------------------------------------------------------------
// Function : getPath
// Purpose  : function to get the path for a folder or workflow
// Scope    :
// Options  :
//-----------------------------------------------------------------------
private String getPath(String sFolderID, JCO.Table jcoT_Table,int j){
 // Builds a slash-separated path by walking up the parent IDs. For j of 0 or more it starts from
 // row j directly. For j of -1 it searches for the first row whose FOLDER_ID equals sFolderID. For
 // example, row Y with TXTSH "Orders" and parent X, where X has TXTSH "Sales" and parent root,
 // gives "Sales/Orders". An unknown folder ID gives "". The method moves the table cursor and may
 // rewrite a FOLDER_ID_P value.
 String sfolderID_p=new String();
 String sTxtsh=new String();
 boolean bfound=false;
 int i=0;
 String spath=new String();
    try {
         //get the folder object
         if(j==-1){
           bfound=false;
           // The search is linear and stops at the first match. When no row matches, i ends at the
           // row count and bfound stays false.
           while(!bfound && i<jcoT_Table.getNumRows()){
               jcoT_Table.setRow(i);
               if(jcoT_Table.getString("FOLDER_ID").equals(sFolderID)){
                  sfolderID_p=jcoT_Table.getString("FOLDER_ID_P");
                  sTxtsh=jcoT_Table.getString("TXTSH");
                  bfound=true;
                 }
               else{
                  i++;
                  }
              }
          }
         else{
           //get the parent
           i=j;
           // With an explicit row, that row's parent ID and short text are used without any
           // search.
           jcoT_Table.setRow(j);
           sfolderID_p=jcoT_Table.getString("FOLDER_ID_P");
           sTxtsh=jcoT_Table.getString("TXTSH");
           bfound=true;
          }
         if(!bfound){
             spath="";
            }
              else{
                  // The recursion ends when the parent is the root or blank. That folder's short
                  // text then becomes the first path segment.
                  if (sfolderID_p.equals(MOD_EMPTY_FOLDER)||sfolderID_p.equals("")){
                      spath=sTxtsh;
                     }    //last level folder
                  else{
                      // Recursion goes through the search variant, so each ancestor is found by ID
                      // wherever it sits in the table.
                      spath=getPath(sfolderID_p,jcoT_Table,-1);
                      if (spath.equals("")){
                            // When the parent cannot be found, the current row's parent ID is
                            // overwritten in the table with MOD_EMPTY_FOLDER. From then on the row
                            // reads as top-level to any later lookup on the same table.
                            jcoT_Table.setRow(i);
                            jcoT_Table.setValue(MOD_EMPTY_FOLDER,"FOLDER_ID_P"); //case the parent id is not in the tree
                           }
                      // With an unfound parent, spath is "" at this point, so the result begins
                      // with a slash, for example "/Orders".
                      spath=spath+ "/"+sTxtsh;
                      }
                 }
           }
   catch(Exception ex) {
        WF_TRACE(myLocation, "ERROR", "GetPath", "Caught an exception: "+ex.getMessage());
       }

// Returns "" when the folder was not found or when an exception was caught.
return spath;
}
  /**
   * Replaces only the client. The repository stays as it was, so a later function lookup may come
   * from the previous connection's repository.
   */
  private void setJCOClient(JCO.Client jcoClient){
   this.jcoC_StartClient=jcoClient;
   }
}
