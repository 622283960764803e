package com.sap.workflowmodeler.modeler;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Interface for <code>WorkflowRemote</code>.
 */
public interface WF_MOD_WorkflowRemote extends EJBObject
{
    /**
     * Establish a connection from the EJB version to the SAP system. 
     * @param selectedProfiles, this is a Vector that contains the profiles 
     * of the SAP system
     * Profile 1 : is the INVTYPE_ID, this parameter is used to be able to test 
     * that the user has the right to login in the Workflow Modeler. SAP TABLE ZWF_INVTYPEID
     * Profile 2 : is the IP address or DNS name used to connect to the SAP system
     * Profile 3 : the port number
     * Profile 4 : the system id
     * Profile 5 : the client id
     * Profile 6 : the user id on the SAP system
     * Profile 7 : its password
     * Profile 8 : its language
     * Profile 9 : the repository id
     * Profile 10: the group id
     * Profile 11: the language id
     * Profile 12 : the MAXCONNECT parameter   
     * Profile 13 : the BIND connection name
     */
    public String establishConnection(Vector selectedProfiles) throws RemoteException ; 
    
    /**
     * Get the information about the loading process
     */
    public WF_MOD_LoadInfo getLoadingInfo() throws RemoteException ;
    
    /**
     * Load a workflow on the server side
     * @param wkflID  The identifier of the workflow
     * @return The result of the loading, warnings
     */
    public WF_MOD_WorkflowInfo loadWorkflow(String wkflID) throws RemoteException ;

    /**
     * Save a workflow on the server side
     * @param workflowInfo  Information about a buiness workflow
     * @return The result of the save action
     */
    public WF_MOD_WorkflowInfo saveWorkflow(WF_MOD_WorkflowInfo workflowInfo) throws RemoteException ;
    
   /**
    * Deletes a workflow on the server side
    * @param wkflID  The identifier of the workflow
    * @return The result of the deletion
    */
   public WF_MOD_WorkflowInfo deleteWorkflow(String wkflID) throws RemoteException ;    
    
    /**
     * Activate a workflow on the server side
     * @param workflowInfo  Information about a business workflow
     * @return The result of the activation
     */
    public WF_MOD_WorkflowInfo activateWorkflow(WF_MOD_WorkflowInfo workflowInfo) throws RemoteException ;
    
    /**
     * Check a workflow on the server side
     * @param workflowInfo  Information about a business workflow
     * @return The result of the check
     */
    public WF_MOD_WorkflowInfo checkWorkflow(WF_MOD_WorkflowInfo workflowInfo) throws RemoteException ;

    /**
     * Close a workflow
     * @param objid  The identifier of the workflow
     * @return The result of the connection with SAP system
     */
    public Vector closeWorkflow(String objid) throws RemoteException ;
    
    /**
     * Verify if the workflow is active
     * @param typeId identifier of the workflow type
     * @return The Vector of concerned messages
     */
    public Vector isWorkflowActive(String typeId) throws RemoteException ;

    /**
     * Gets possible components for drop down
     * @param  owner_id
     * @return The Vector of strings
     */
    public Vector getComponentList(String owner_id) throws RemoteException ;
    
    /**
     * Gets Attributes for drop down
     * @return The Vector of strings
     */
    public Vector getAttributeList(Vector parameter) throws RemoteException ;
    
    /**
     * Gets Orgs for drop down
     * @param filling specific params for filling the organizations
     * @param layout information about the layout (attribute for A0, app_component for O0) 
     * @return The Vector of strings
     */
    public Vector getOrgList(int filling, String layout) 
    throws RemoteException ;
    
    /**
     * Gets possible values filter Criteria
     * @param parameter have to correspond to the object type as 
     * described in Function Module Definition
     *           2 parameters have to be passed to this method. The first one is
     *           the object type, the second one is the identifier
     *           Object Type 11 : Possible Values of a attribute(HR or CR)
     *           Object Type 12 : Possible Values of an correlation attribute (CR)
     *           Object Type 13 : return info about the message type
     * @return The Vector of strings
     */
    public Vector getPossibleValues(int iBlockId, String sParam) throws RemoteException ;
    
    /**
     * @param  parameters correspond to the object type as (ZWF_SEARCH)
     *     Second parameter ATTRI : used for attributes in Attribute definitions
     *                      ROLE  : used for ActorDefinition
     *                      CORREL : used for correlation attibutes
     *                      OTYPE : used for object type 
     * @return The Vector of strings
     */
    public Vector searchForName(String sType, String sNameToSearch) throws RemoteException ;
    
   /**
    * This method fills nodes to specify ParentName functionality
    * @param typeID id of the object, which parent name is sought for
    * @return The Vector of strings
    */
   public Vector getEventList(String typeID) throws RemoteException;    
    
   /**
    * Creates directories and sufdirectories. 
    */
    public Vector createDirectory(Vector parameter) 
    throws RemoteException; 
    
   /**
    * Function module parameter : header info(3), directory, 
    * workflow list, common parameters(3), (selectedProfiles), 
    * transport_no; type info, 
    * Moves workflows to new subdirectory.
    */
    public Vector moveToDirectory(Vector parameter) 
    throws RemoteException; 
    
    /**
    * Deletes directory. 
    */
    public Vector deleteDirectory(Vector parameter) 
    throws RemoteException;  

    /**
    * Renames directory. 
    */
    public Vector renameDirectory(Vector parameter) 
    throws RemoteException;     
    
    /**
     * Renames workflow. 
     */
    public Vector renameWorkflow(Vector parameter) 
    throws RemoteException;
    
    /**
     * Publishes version on the server side
     * @param parameter the loginData
     * @return The result of the saving
     */
    public Vector publishWorkflow(Vector parameter) throws RemoteException; 
    
    /**
    * Deletes(unpublishes) a workflow version on the server side
    * @param parameter the version that has to be deleted
    * @return The result
    */
   public Vector unPublishWorkflow(Vector parameter) throws RemoteException; 
    
    
    /**
     * This method gets information from SAP_System and put it into the LocalStorage
     */
    public Vector getLoginData() throws RemoteException ;
    
    /**
     * This method allows to get some information from SAP system and store it localy for caching mechanism
     * It treats mainly typeName attributeName
     * @param typeName object which could take the following values 
     * 
     *        Object Type 11 : Possible Values of a attribute(HR or CR)
     *        Object Type 12 : Possible Values of an correlation attribute (CR)
     *        Object Type 13 : return info about the message type
     * @param attributeName 
     */
    public Vector getComplexType(String typeName, String attributeName) throws RemoteException ;
    
      
        
} // end of WF_MOD_WorkflowRemote interface
