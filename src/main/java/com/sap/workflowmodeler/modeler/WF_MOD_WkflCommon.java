/*
 * Per-user backend state for the modeler: a connection wrapper, user, resources and a set of flags
 * and vectors that callers read and set. The constructor builds the connection and resource
 * objects. establishConnection fills oWkflUser, so code that reads the user must run after it.
 * getFM_Prefix and getDeleteFlag simply delegate to the objects made in the constructor. The
 * protected helpers read JCO return tables with MSG_TYPE and LINE columns and turn them into error
 * vectors or trace output.
 */
package com.sap.workflowmodeler.modeler;

import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.util.Vector;

public final class WF_MOD_WkflCommon extends WF_MOD_WkflGlobal {

    /**
     * Static, so it is shared by all instances; each constructor reassigns it to the same location
     * name.
     */
    private static Location myLocation;

    private java.util.Vector vComponents          = new java.util.Vector();
    private java.util.Vector vActionCustNamespace = new java.util.Vector();
    private java.util.Vector vCustRequest         = new java.util.Vector();

    /**
     * These three public fields stay null until the constructor (connection, resources) or
     * establishConnection (user) sets them.
     */
    public  WF_MOD_WkflJcoConnection oWkflJcoConnection = null;
    public  WF_MOD_WkflUser          oWkflUser          = null;
    public  WF_MOD_WkflRessources    oWkflRessources    = null;

    private boolean bACTION_CREATABLE = false;
    private boolean bREQUEST_NECESSARY= true;
    private boolean bTriggerAction    = false;
    private boolean bXITriggerEvent   = false;

    public WF_MOD_WkflCommon() {

        myLocation = Location.getLocation(this.getClass().getName());
        this.WF_TRACE(myLocation,"START","WF_MOD_WkflCommon","");

        // If either creation fails, the exception is only traced. The failed field stays null, and
        // the methods that delegate to it then throw NullPointerException.
        try {
           oWkflJcoConnection = new WF_MOD_WkflJcoConnection();
           oWkflRessources    = new WF_MOD_WkflRessources();
        }
        catch(Exception ex) {
           WF_TRACE(myLocation,"ERROR","WF_MOD_WkflCommon","Caught an exception: "+ex.getMessage());
        }

        this.WF_TRACE(myLocation,"END","WF_MOD_WkflCommon","");
    }

    public String establishConnection(Vector vConnectionData) {

        this.WF_TRACE(myLocation,"START","establishConnection","");

        // only the number of entries is traced, the connection data may hold credentials
        this.WF_TRACE(myLocation,"INFO","establishConnection","Connection Data entries = "+vConnectionData.size());

        String sConnectionAuthorization = "USER_CREATED";

        try {
           Vector vConnectInfoReturn = new java.util.Vector();

           // The returned vector holds the authorization string at position 0 and the user object
           // at position 1. An optional third element is appended after a colon: ["AUTH", user, 5]
           // gives "AUTH:5".
           vConnectInfoReturn         = oWkflJcoConnection.establishConnection(vConnectionData);

           sConnectionAuthorization   = (String)            vConnectInfoReturn.elementAt(0);
           oWkflUser                  = (WF_MOD_WkflUser)   vConnectInfoReturn.elementAt(1);

           if (vConnectInfoReturn.size() == 3) {
              sConnectionAuthorization= sConnectionAuthorization.concat(":").concat((vConnectInfoReturn.elementAt(2)).toString());
           }
        }
        catch(JCO.Exception ex) {
           this.WF_TRACE(myLocation,"ERROR","establishConnection","Caught an JCO exception: "+ex.getMessage());
           return "INCORRECT_PARAMETER";
        }
        catch(Exception ex) {
           this.WF_TRACE(myLocation,"ERROR","establishConnection","Caught an exception: "+ex.getMessage());
           return "INCORRECT_PARAMETER";
        }
        this.WF_TRACE(myLocation,"INFO","establishConnection","Ends with:["+sConnectionAuthorization+"]");

        this.WF_TRACE(myLocation,"END","establishConnection","");
        return sConnectionAuthorization;
    }

    /**
     * Java requires every platform to support UTF-8, so the encoding itself cannot fail. A null
     * sText throws NullPointerException, which the catch turns into an InternalError.
     */
    protected byte[] toUTF8(String sText) {

       try         {
          return(sText.getBytes("UTF-8"));
       }
       catch(Exception ex) {
          this.WF_TRACE(myLocation,"ERROR","toUTF8","Caught an exception: "+ex.getMessage());
          throw new InternalError (ex.toString());
       }
    }

    /**
     * Clears the caller's vector, puts Boolean false at position 0, then adds the LINE text of
     * each row whose MSG_TYPE is "E", ignoring all other types. For example, rows (E,"a"),
     * (W,"b"), (E,"c") give [false, "a", "c"]. Exceptions are traced and swallowed, which can
     * leave the vector only partly filled.
     */
    protected void addErrorToReturnVector(JCO.Table jTable, java.util.Vector vReturnErrorMessage) {

      try {
         if (vReturnErrorMessage == null) {
            vReturnErrorMessage = new java.util.Vector();
         }
         vReturnErrorMessage.clear();
         vReturnErrorMessage.add(new Boolean(false));

         String sErrorMsg = "";

         if (jTable.getNumRows() > 0) {
            for (int i = 0; i < jTable.getNumRows(); i++) {
                jTable.setRow(i);

                if ( (jTable.getString("MSG_TYPE")).equals("E") ) {
                  sErrorMsg = jTable.getString("LINE").toString();
                  vReturnErrorMessage.add(sErrorMsg);
                }
            }
         }
      }
      catch(Exception ex) {
         this.WF_TRACE(myLocation,"ERROR","addErrorToReturnVector","Caught an exception: "+ex.getMessage());
      }
   }

    /**
     * Same as the two-argument form, but each message gets " : " plus sMoreInfo, so "a" with "ctx"
     * becomes "a : ctx". A null sMoreInfo makes concat throw, and the exception is caught, leaving
     * only Boolean false.
     */
    protected void addErrorToReturnVector(JCO.Table jTable, java.util.Vector vReturnErrorMessage, String sMoreInfo) {

      try {
         if (vReturnErrorMessage == null) {
            vReturnErrorMessage = new java.util.Vector();
         }
         vReturnErrorMessage.clear();
         vReturnErrorMessage.add(new Boolean(false));

         String sErrorMsg = "";

         if (jTable.getNumRows() > 0) {
            for (int i = 0; i < jTable.getNumRows(); i++) {
                jTable.setRow(i);

                if ( (jTable.getString("MSG_TYPE")).equals("E") ) {
                  sErrorMsg = jTable.getString("LINE").toString().concat(" : ").concat(sMoreInfo);
                  vReturnErrorMessage.add(sErrorMsg);
                }
            }
         }
      }
      catch(Exception ex) {
         this.WF_TRACE(myLocation,"ERROR","addErrorToReturnVector","Caught an exception: "+ex.getMessage());
      }
   }

    /**
     * Traces every row as "Name : type : line", at ERROR level for MSG_TYPE "E" and at INFO level
     * for every other type.
     */
    protected void addToTrace(String FunctionName, JCO.Table jTable) {
      try {
        if(jTable.getNumRows() > 0) {
          for (int i = 0; i < jTable.getNumRows(); i++) {
            jTable.setRow(i);
            if( (jTable.getString("MSG_TYPE")).equals("E") )
              this.WF_TRACE(myLocation,"ERROR",FunctionName,FunctionName + " : " +
                                                    jTable.getString("MSG_TYPE") + " : " +
                                                    jTable.getString("LINE")      );
            else
              this.WF_TRACE(myLocation,"INFO",FunctionName,FunctionName + " : " +
                                            jTable.getString("MSG_TYPE") + " : " +
                                            jTable.getString("LINE")      );
          }
        }
      }
      catch(Exception ex) {
         this.WF_TRACE(myLocation,"ERROR","addToTrace","Caught an exception: "+ex.getMessage());
      }
   }

    public boolean getTriggerAction(){
        return bTriggerAction;
    }

    public void setTriggerAction(boolean bTriggerAction){
        this.bTriggerAction = bTriggerAction;
    }

    public java.util.Vector getActionCustNamespace(){
        return vActionCustNamespace;
    }

    public void setActionCustNamespace(java.util.Vector vActCustNs){
        vActionCustNamespace = vActCustNs;
    }

    /**
     * Replaces the list reference itself, whereas addVC appends a single row to the current list.
     */
    public void setVC(java.util.Vector vComp)
    {
      vComponents = vComp ;

    }

    public void addVC(java.util.Vector vComp)
    {
      try{
        vComponents.addElement(vComp);
      }
      catch(Exception ex) {
         this.WF_TRACE(myLocation,"ERROR","addVC","Caught an exception: "+ex.getMessage());
      }
    }

    /**
     * Removes only the first row whose element 0, as a string, equals sWorkflowId. Returning right
     * after remove avoids the index shift the removal would cause. A null id or a malformed row
     * throws, and the exception is caught and traced.
     */
    public void removeCompFromVC(String sWorkflowId) {

      try {
       for(int i=0;i<vComponents.size();i++) {
          String sWFID = new String( ((java.util.Vector) vComponents.elementAt(i)).elementAt(0).toString());
          if ( (sWorkflowId).equals(sWFID) ) {
             Vector removedComponent = (java.util.Vector) vComponents.remove(i) ;
             this.WF_TRACE(myLocation,"INFO","removeCompFromVC",
                                      "remove Workflow " +  removedComponent.toString());
             return;
          }
       }
      }
      catch(Exception ex) {
         this.WF_TRACE(myLocation,"ERROR","removeCompFromVC","Caught an exception: "+ex.getMessage());
      }
    }


    public java.util.Vector getVC() {
       return vComponents;
    }
    public boolean getRequestNecessary() {
        return bREQUEST_NECESSARY;
    }
    public void setRequestNecessary(boolean bRequestNecessary){
        this.bREQUEST_NECESSARY = bRequestNecessary;
    }

    /**
     * Requires the constructor to have created the connection object.
     */
    public String getFM_Prefix() {
       return oWkflJcoConnection.getFM_Prefix();
    }

    public boolean getActionCreatable()
    {
       return bACTION_CREATABLE ;
    }

    public void setActionCreatable(boolean bActionCreatable)
    {
       bACTION_CREATABLE = bActionCreatable ;
    }

    public java.util.Vector getCustRequest()
    {
      return vCustRequest;
    }
    public void setCustRequest(java.util.Vector vCustRqst)
    {
      vCustRequest = vCustRqst ;
    }

    /**
     * Returns the same vector as getActionCustNamespace.
     */
    public Vector getActionCustNs() {
       return vActionCustNamespace;
    }

    public void setXITriggerEvent( boolean bXITriggerEvent) {
       this.bXITriggerEvent= bXITriggerEvent;
    }

    public boolean getXITriggerEvent() {
       return bXITriggerEvent;
    }

    /**
     * Requires the constructor to have created the resources object.
     */
    public String getDeleteFlag() {
      return oWkflRessources.getDeleteFlag();
    }

    public WF_MOD_WkflRessources getWkflRessourcesInstance() {
       return oWkflRessources;
    }
}
