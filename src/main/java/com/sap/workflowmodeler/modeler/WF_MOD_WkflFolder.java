/*
 * Runs folder operations on a remote backend by calling remote function modules through a JCo
 * client and repository: creating, deleting and renaming folders, and moving a process or a
 * template into a folder. Each public method follows the same sequence. It checks that the client
 * is alive and reconnects through the shared common object if it is not, then looks up a function
 * by the configured prefix plus a fixed module name. It fills the import parameters, executes the
 * function while holding the client's monitor, passes the returned message lines to the trace, and
 * reads EV_RETCODE. The result is a Vector that starts with a Boolean on the paths built here; the
 * failure path leaves its content to addErrorToReturnVector. The function and parameter-list
 * fields are scratch state that every call overwrites.
 */
package com.sap.workflowmodeler.modeler;

import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.util.Vector;

public final class WF_MOD_WkflFolder extends WF_MOD_WkflGlobal {

    /**
     * Static, so all instances share it; every constructor reassigns it from the runtime class
     * name before the first trace call.
     */
    private static Location myLocation;
    /**
     * Taken from element 0 of the connection holder's vector, and replaced by any method that
     * finds the connection dead and gets a new one.
     */
    private JCO.Client jcoC_FolderClient = null;
    /**
     * Paired with the client (element 1 of the same vector) and replaced together with it on
     * reconnect, so lookups and executions use one connection.
     */
    private IRepository iFolderRepository = null;
    /**
     * Each operation sets this field and the two parameter-list fields below it before use, so
     * they carry no meaning between calls.
     */
    private JCO.Function jcoF_function = null;
    private JCO.ParameterList jcoPL_import = null;
    private JCO.ParameterList jcoPL_export = null;
    private JCO.Table jcoT_table = null;
    /**
     * Supplies the connection holder, module-name prefix, current user, customizing request, trace
     * sink and error formatter to every operation.
     */
    private WF_MOD_WkflCommon oWkflCommon = null;

    /** Creates a new instance of WF_MOD_WkflFolder */
    public WF_MOD_WkflFolder(WF_MOD_WkflCommon oCommon) {
        myLocation = Location.getLocation(this.getClass().getName());
        WF_TRACE(myLocation, "START", "WF_MOD_WkflFolder", "");
        try {
            oWkflCommon = oCommon;

            // If this lookup or either cast throws, the error is only traced and the fields stay
            // null; each later operation then fails inside its try block and returns [false].
            Vector vJcoParam = oWkflCommon.oWkflJcoConnection.getJcoConnectInfoAll();
            jcoC_FolderClient = (JCO.Client) vJcoParam.elementAt(0);
            iFolderRepository = (IRepository) vJcoParam.elementAt(1);
        } catch (Exception ex) {
            WF_TRACE(myLocation, "ERROR", "WF_MOD_WkflFolder", "Caught an exception: " + ex.getMessage());
        }
        WF_TRACE(myLocation, "END", "WF_MOD_WkflFolder", "");
    }

    /**
     * Reads vDirectoryInfo by position: 1 name, 2 type, 3 parent folder id, and 4 technical name,
     * which is read only when the type is not "U"; index 0 is never read. On success it returns
     * [true, folderId].
     */
    public Vector createDirectory(Vector vDirectoryInfo) {

        WF_TRACE(myLocation, "START", "createDirectory", "");
        WF_TRACE(myLocation, "INFO", "createDirectory", "Directory info = " + vDirectoryInfo.toString());

        // folder technical name
        String sFolderTechName = new String();
        // information about created folder
        Vector vFolderCreated = new Vector();
        try {

            // If restartWkflActionConnection returns null, the dead client and old repository are
            // kept, so the execute call below is expected to throw and the result becomes [false].
            if (jcoC_FolderClient.isAlive() == false) {
                WF_TRACE(myLocation, "INFO", "createDirectory", "Connection is cut");
                Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
                if (vNewJCOConnection != null) {
                    jcoC_FolderClient = (JCO.Client) vNewJCOConnection.elementAt(0);
                    iFolderRepository = (IRepository) vNewJCOConnection.elementAt(1);
                    WF_TRACE(myLocation, "INFO", "createDirectory", "Connection was reactivated");
                }
            } else {
                WF_TRACE(myLocation, "INFO", "createDirectory", "Connection is established");
            }

            String sFolderName = new String(vDirectoryInfo.elementAt(1).toString());
            String sFolderType = new String(vDirectoryInfo.elementAt(2).toString());
            String sParentID = new String(vDirectoryInfo.elementAt(3).toString());
            // For type "U", index 4 need not exist and the technical name stays an empty string.
            if (!sFolderType.equals("U")) sFolderTechName = vDirectoryInfo.elementAt(4).toString();

            String sFolderId = new String();


            // The module name is the common object's prefix followed by CREATE_FOLDER; for
            // example, a prefix of "ZX_" yields "ZX_CREATE_FOLDER".
            jcoF_function = iFolderRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix() + "CREATE_FOLDER").getFunction();

            if (jcoF_function != null) {

                // get importing parameters
                jcoPL_import = jcoF_function.getImportParameterList();

                // folder types C and T carry a technical name instead of a creator
                if (sFolderType.equals("C") || sFolderType.equals("T")) {
                    // IV_REQNUM is set only for types C and T, and only when a customizing request
                    // is present; every other type, including "U", sends the current user as
                    // creator and no request number.
                    jcoPL_import.setValue("", "IV_CREATED_BY");
                    jcoPL_import.setValue(sFolderTechName, "IV_TECHNICAL_NAME");
                    Vector vCustRequest = oWkflCommon.getCustRequest();
                    if (!vCustRequest.isEmpty()) jcoPL_import.setValue(vCustRequest.elementAt(0).toString(), "IV_REQNUM");
                } else {
                    jcoPL_import.setValue(oWkflCommon.oWkflUser.getUser(), "IV_CREATED_BY");
                    jcoPL_import.setValue("", "IV_TECHNICAL_NAME");
                }

                jcoPL_import.setValue(sFolderName, "IV_TXTSH");
                jcoPL_import.setValue(sParentID, "IV_FOLDER_ID_P");
                jcoPL_import.setValue(sFolderType, "IV_FOLDER_TYPE");

                // Locking the client object serialises executions among threads that lock this
                // same client instance.
                synchronized (jcoC_FolderClient) {
                    jcoC_FolderClient.execute(jcoF_function);
                }

                // The message lines are traced before the return code is checked, so successful
                // and failed calls are both logged.
                oWkflCommon.addToTrace("CREATE_FOLDER",
                        jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));

                // get exporting parameters
                jcoPL_export = jcoF_function.getExportParameterList();
                // Both success and warning count as created, and EV_FOLDER_ID becomes element 1 of
                // the result.
                if (jcoPL_export.getField("EV_RETCODE").getInt() == MOD_SUCCESS
                        || jcoPL_export.getField("EV_RETCODE").getInt() == MOD_WARNING) {
                    sFolderId = jcoPL_export.getField("EV_FOLDER_ID").getString();
                    WF_TRACE(myLocation, "INFO", "createDirectory", "Folder was created successfully");
                    vFolderCreated.add(new Boolean(true));
                    vFolderCreated.addElement(sFolderId);
                } else {
                    // What the vector holds on this path depends entirely on
                    // addErrorToReturnVector; no Boolean is added here.
                    oWkflCommon.addErrorToReturnVector(jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"), vFolderCreated);
                    WF_TRACE(myLocation, "INFO", "createDirectory", "Error occured while creating the folder");
                }
            } else {
                WF_TRACE(myLocation, "ERROR", "createDirectory", "Could not find the function to create a folder");
                vFolderCreated.add(new Boolean(false));
            }
        } catch (JCO.AbapException ex) {

            // In JCo, AbapException is a subclass of JCO.Exception, so it must be caught first or
            // its catch clause would be unreachable; every handler clears the vector first so the
            // result is exactly [false].
            WF_TRACE(myLocation, "ERROR", "createDirectory", "Caught an ABAP exception: " + ex.getMessage());
            vFolderCreated.clear();
            vFolderCreated.add(new Boolean(false));

        } catch (JCO.Exception ex) {

            WF_TRACE(myLocation, "ERROR", "createDirectory", "Caught an JCO exception: " + ex.getMessage());
            vFolderCreated.clear();
            vFolderCreated.add(new Boolean(false));

        } catch (Exception ex) {

            WF_TRACE(myLocation, "ERROR", "createDirectory", "Caught an exception: " + ex.getMessage());
            vFolderCreated.clear();
            vFolderCreated.add(new Boolean(false));

        }

        WF_TRACE(myLocation, "END", "createDirectory", "");
        return vFolderCreated;
    }


    /**
     * Expects the folder id at index 1 of vDirectoryInfo. Returns [true] when the return code is
     * success or warning, [false] on lookup failure or exception, and the error vector otherwise.
     */
    public Vector deleteDirectory(Vector vDirectoryInfo) {

        WF_TRACE(myLocation, "START", "deleteDirectory", "");
        WF_TRACE(myLocation, "INFO", "deleteDirectory", "Directory info = " + vDirectoryInfo.toString());

        // information about deleted folder
        Vector vFolderDeleted = new Vector();

        try {

            // Same reconnect step as in createDirectory; a null restart result leaves the old
            // client in place.
            if (jcoC_FolderClient.isAlive() == false) {
                WF_TRACE(myLocation, "INFO", "deleteDirectory", "Connection is cut");
                Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
                if (vNewJCOConnection != null) {
                    jcoC_FolderClient = (JCO.Client) vNewJCOConnection.elementAt(0);
                    iFolderRepository = (IRepository) vNewJCOConnection.elementAt(1);
                    WF_TRACE(myLocation, "INFO", "deleteDirectory", "Connection was reactivated");
                }
            } else {
                WF_TRACE(myLocation, "INFO", "deleteDirectory", "Connection is established");
            }

            jcoF_function = iFolderRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix() + "DELETE_FOLDER").getFunction();

            if (jcoF_function != null) {

                // The id is read only after the function was found, so a short vDirectoryInfo
                // fails here, inside the try, and yields [false].
                String sFolderId = new String(vDirectoryInfo.elementAt(1).toString());

                // get importing parameters
                jcoPL_import = jcoF_function.getImportParameterList();
                jcoPL_import.setValue(sFolderId, "IV_FOLDER_ID");
                Vector vCustRequest = oWkflCommon.getCustRequest();
                // Unlike createDirectory, the request number is sent for any folder, whenever the
                // common object has one.
                if (!vCustRequest.isEmpty()) jcoPL_import.setValue(vCustRequest.elementAt(0).toString(), "IV_REQNUM");

                synchronized (jcoC_FolderClient) {
                    jcoC_FolderClient.execute(jcoF_function);
                }

                oWkflCommon.addToTrace("DELETE_FOLDER",
                        jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));

                // get exporting parameters
                jcoPL_export = jcoF_function.getExportParameterList();

                // The return code is read once, and a warning is treated the same as success.
                int iRetCode = jcoPL_export.getField("EV_RETCODE").getInt();
                if (iRetCode == MOD_SUCCESS || iRetCode == MOD_WARNING) {
                    vFolderDeleted.addElement(new Boolean(true));
                    WF_TRACE(myLocation, "INFO", "deleteDirectory", "Folder was deleted successfully");
                } else {
                    oWkflCommon.addErrorToReturnVector(jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"), vFolderDeleted);
                    WF_TRACE(myLocation, "INFO", "deleteDirectory", "Error occured while deleting the folder");
                }
            } else {
                WF_TRACE(myLocation, "ERROR", "deleteDirectory", "Could not find the function to delete a folder");
                vFolderDeleted.addElement(new Boolean(false));
            }
        } catch (JCO.AbapException ex) {

            WF_TRACE(myLocation, "ERROR", "deleteDirectory", "Caught an ABAP exception: " + ex.getMessage());
            vFolderDeleted.clear();
            vFolderDeleted.add(new Boolean(false));

        } catch (JCO.Exception ex) {

            WF_TRACE(myLocation, "ERROR", "deleteDirectory", "Caught an JCO exception: " + ex.getMessage());
            vFolderDeleted.clear();
            vFolderDeleted.add(new Boolean(false));

        } catch (Exception ex) {

            WF_TRACE(myLocation, "ERROR", "deleteDirectory", "Caught an exception: " + ex.getMessage());
            vFolderDeleted.clear();
            vFolderDeleted.add(new Boolean(false));

        }
        WF_TRACE(myLocation, "END", "deleteDirectory", "");
        return vFolderDeleted;
    }


    /**
     * Expects the folder id at index 1 and the new short text at index 2; the request number is
     * attached whenever one is present.
     */
    public Vector renameDirectory(Vector vDirectoryInfo) {

        WF_TRACE(myLocation, "START", "renameDirectory", "");
        WF_TRACE(myLocation, "INFO", "renameDirectory", "Directory info = " + vDirectoryInfo.toString());

        // information about renamed folder
        Vector vFolderRenamed = new Vector();
        try {

            // Same reconnect step as in the other operations.
            if (jcoC_FolderClient.isAlive() == false) {
                WF_TRACE(myLocation, "INFO", "renameDirectory", "Connection is cut");
                Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
                if (vNewJCOConnection != null) {
                    jcoC_FolderClient = (JCO.Client) vNewJCOConnection.elementAt(0);
                    iFolderRepository = (IRepository) vNewJCOConnection.elementAt(1);
                    WF_TRACE(myLocation, "INFO", "renameDirectory", "Connection was reactivated");
                }
            } else {
                WF_TRACE(myLocation, "INFO", "renameDirectory", "Connection is established");
            }

            jcoF_function = iFolderRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix() + "RENAME_FOLDER").getFunction();

            if (jcoF_function != null) {

                String sFolderId = new String(vDirectoryInfo.elementAt(1).toString());
                String sFolderName_NEW = new String(vDirectoryInfo.elementAt(2).toString());

                // get importing parameters
                jcoPL_import = jcoF_function.getImportParameterList();
                jcoPL_import.setValue(sFolderId, "IV_FOLDER_ID");
                // The new name goes to IV_TXTSH, the same parameter createDirectory uses for the
                // folder name.
                jcoPL_import.setValue(sFolderName_NEW, "IV_TXTSH");
                Vector vCustRequest = oWkflCommon.getCustRequest();
                if (!vCustRequest.isEmpty()) jcoPL_import.setValue(vCustRequest.elementAt(0).toString(), "IV_REQNUM");

                synchronized (jcoC_FolderClient) {
                    jcoC_FolderClient.execute(jcoF_function);
                }

                oWkflCommon.addToTrace("RENAME_FOLDER",
                        jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));

                // get exporting parameters
                jcoPL_export = jcoF_function.getExportParameterList();
                // if return code = 0 then folder renamed successfully
                if (jcoPL_export.getField("EV_RETCODE").getInt() == MOD_SUCCESS) {
                    WF_TRACE(myLocation, "INFO", "renameDirectory", "Folder renamed successfully");
                    vFolderRenamed.addElement(new Boolean(true));
                } else  // renaming failed
                {
                    // A warning return code also lands here, unlike in create and delete, so
                    // renaming reports true only for plain success.
                    oWkflCommon.addErrorToReturnVector(
                            jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"),
                            vFolderRenamed);
                    WF_TRACE(myLocation, "INFO", "renameDirectory", "Error occured while renaming the folder");
                }
            } else {
                WF_TRACE(myLocation, "ERROR", "renameDirectory", "Could not find the function to rename a folder");
                vFolderRenamed.addElement(new Boolean(false));
            }
        } catch (JCO.AbapException ex) {

            // Any exception, including one from reading vDirectoryInfo, replaces whatever was
            // added with the single element false.
            WF_TRACE(myLocation, "ERROR", "renameDirectory", "Caught an ABAP exception: " + ex.getMessage());
            vFolderRenamed.clear();
            vFolderRenamed.add(new Boolean(false));

        } catch (JCO.Exception ex) {

            WF_TRACE(myLocation, "ERROR", "renameDirectory", "Caught an JCO exception: " + ex.getMessage());
            vFolderRenamed.clear();
            vFolderRenamed.add(new Boolean(false));

        } catch (Exception ex) {

            WF_TRACE(myLocation, "ERROR", "renameDirectory", "Caught an exception: " + ex.getMessage());
            vFolderRenamed.clear();
            vFolderRenamed.add(new Boolean(false));

        }
        WF_TRACE(myLocation, "END", "renameDirectory", "");
        return vFolderRenamed;
    }


    /**
     * Expects at index 1 the target folder id, at index 2 the id of the item to move, and at index
     * 3 the folder type. Type "U" calls MOVE_PROCESS_TO_FOLDER; any other type calls
     * MOVE_COMPTMPL_TO_FOLDER.
     */
    public Vector moveToDirectory(Vector vDirectoryInfo) {

        WF_TRACE(myLocation, "START", "moveToDirectory", "");
        WF_TRACE(myLocation, "INFO", "moveToDirectory", "Directory info = " + vDirectoryInfo.toString());

        Vector vMove = new Vector();
        try {


            // Same reconnect step as in the other operations.
            if (jcoC_FolderClient.isAlive() == false) {
                WF_TRACE(myLocation, "INFO", "moveToDirectory", "Connection is cut");
                Vector vNewJCOConnection = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
                if (vNewJCOConnection != null) {
                    jcoC_FolderClient = (JCO.Client) vNewJCOConnection.elementAt(0);
                    iFolderRepository = (IRepository) vNewJCOConnection.elementAt(1);
                    WF_TRACE(myLocation, "INFO", "moveToDirectory", "Connection was reactivated");
                }
            } else {
                WF_TRACE(myLocation, "INFO", "moveToDirectory", "Connection is established");
            }

            String sFolderId = new String(vDirectoryInfo.elementAt(1).toString());
            String sWorkflowID = new String(vDirectoryInfo.elementAt(2).toString());
            String sFolderType = new String(vDirectoryInfo.elementAt(3).toString());

            // The type check is an exact, case-sensitive comparison, so "u" takes the template
            // branch.
            if (sFolderType.equals("U")) {
                jcoF_function = iFolderRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix() + "MOVE_PROCESS_TO_FOLDER").getFunction();
                if (jcoF_function != null) {
                    jcoPL_import = jcoF_function.getImportParameterList();
                    // This branch sends no request number and accepts success or warning.
                    jcoPL_import.setValue(sWorkflowID, "IV_PROCESS_ID");
                    jcoPL_import.setValue(sFolderId, "IV_FOLDER_ID");

                    synchronized (jcoC_FolderClient) {
                        jcoC_FolderClient.execute(jcoF_function);
                    }

                    // The message lines are traced before the return code is checked, as in the
                    // other operations.
                    oWkflCommon.addToTrace("MOVE_PROCESS_TO_FOLDER",
                            jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));

                    jcoPL_export = jcoF_function.getExportParameterList();
                    if (jcoPL_export.getField("EV_RETCODE").getInt() == MOD_SUCCESS
                            || jcoPL_export.getField("EV_RETCODE").getInt() == MOD_WARNING) {
                        WF_TRACE(myLocation, "INFO", "moveToDirectory", "Workflow was moved successfully");
                        vMove.addElement(new Boolean(true));
                    } else {
                        oWkflCommon.addErrorToReturnVector(jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"), vMove);
                        WF_TRACE(myLocation, "INFO", "moveToDirectory", "Error occured while moving the workflow");
                    }
                } else {
                    WF_TRACE(myLocation, "ERROR", "moveToDirectory", "Could not find the function to move a folder");
                    vMove.addElement(new Boolean(false));
                }
            } else {
                // Any type other than "U" takes this branch: the item id still goes to
                // IV_PROCESS_ID, and the request number is added when one is present.
                jcoF_function = iFolderRepository.getFunctionTemplate(oWkflCommon.getFM_Prefix() + "MOVE_COMPTMPL_TO_FOLDER").getFunction();
                if (jcoF_function != null) {
                    jcoPL_import = jcoF_function.getImportParameterList();
                    jcoPL_import.setValue(sWorkflowID, "IV_PROCESS_ID");
                    jcoPL_import.setValue(sFolderId, "IV_FOLDER_ID");
                    Vector vCustRequest = oWkflCommon.getCustRequest();
                    if (!vCustRequest.isEmpty()) jcoPL_import.setValue(vCustRequest.elementAt(0).toString(), "IV_REQNUM");

                    synchronized (jcoC_FolderClient) {
                        jcoC_FolderClient.execute(jcoF_function);
                    }

                    oWkflCommon.addToTrace("MOVE_PROCESS_TO_FOLDER",
                            jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"));

                    jcoPL_export = jcoF_function.getExportParameterList();
                    // Only plain success counts in this branch; a warning goes to the error
                    // vector.
                    if (jcoPL_export.getField("EV_RETCODE").getInt() == MOD_SUCCESS) {
                        WF_TRACE(myLocation, "INFO", "moveToDirectory", "Workflow was moved successfully");
                        vMove.addElement(new Boolean(true));
                    } else {
                        oWkflCommon.addErrorToReturnVector(jcoF_function.getTableParameterList().getTable("ET_MESSAGE_LINES"), vMove);
                        WF_TRACE(myLocation, "ERROR", "moveToDirectory", "Error occured while moving the workflow");
                    }
                } else {
                    WF_TRACE(myLocation, "ERROR", "moveToDirectory", "Could not find the function to move a folder");
                    vMove.addElement(new Boolean(false));
                }
            }


        } catch (JCO.AbapException ex) {

            // Exceptions from either branch end here, and the result becomes exactly [false].
            WF_TRACE(myLocation, "ERROR", "moveToDirectory", "Caught an ABAP exception: " + ex.getMessage());
            vMove.clear();
            vMove.add(new Boolean(false));

        } catch (JCO.Exception ex) {

            WF_TRACE(myLocation, "ERROR", "moveToDirectory", "Caught an JCO exception: " + ex.getMessage());
            vMove.clear();
            vMove.add(new Boolean(false));

        } catch (Exception ex) {

            WF_TRACE(myLocation, "ERROR", "moveToDirectory", "Caught an exception: " + ex.getMessage());
            vMove.clear();
            vMove.add(new Boolean(false));

        }
        WF_TRACE(myLocation, "END", "moveToDirectory", "");
        return vMove;
    }
}
