/*
 * Keeps one lock table, shared by every bean instance, that caps how many distinct modeler
 * sessions may connect and records which workflows each session has checked out. Each lock method
 * takes the same connection vector and builds a six-string key from it: client, user, host number,
 * system number, modeler role and modeler version. The user is read from index 1, with any leading
 * "$MYSAPSSO2$" marker cut off. getAuthorization admits a new key while the table is below
 * MAX_NB_OF_USER; checkoutWkfl and releaseWkfl add and drop workflow names under a key;
 * isWkflAlreadyCheckout tests for one name; releaseUser drops a key once it holds no workflows.
 * ejbCreate must run first, because it reads the configuration that sets MAX_NB_OF_USER and
 * LOCK_USER; with LOCK_USER equal to "off", the lock methods return at once.
 */
package com.sap.workflowmodeler.modeler;

import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * Entity bean whose container callbacks are all empty; the lock state lives in the static fields,
 * so an instance carries only its configuration values and its context.
 */
public class WF_MOD_WorkflowConnection extends WF_MOD_WkflGlobal implements EntityBean {
	// Entity Context
    private EntityContext entityContext;
    // Location used for trace
	private static Location myLocation;
	// Variable containing the maximum number of user allowed
	private int MAX_NB_OF_USER = 0;
	/**
	 * Read from MODELER_LOCK_USER by readConfigFile; only the exact value "off" switches locking
	 * off. It stays null until readConfigFile sets it, and each lock method calls equals on it
	 * inside its try, so a null value ends up in that method's catch.
	 */
	private String LOCK_USER = null;
    /**
     * Each element is a Vector whose element 0 is the six-string ArrayList key and whose later
     * elements are checked-out workflow names, in the order they were added. For example [[100,
     * USER1, h1, 00, R, 2], WF_A, WF_B] is one session with two workflows.
     */
    private static Vector vLockTable = null;
    /**
     * bInit and vLockTable are static and shared by every instance, so each instance the container
     * hands out works on the one lock table. Nothing shown ever resets bInit to false.
     */
    private static boolean bInit = false;

	/** Instantiates the bean. */
    public String ejbCreate() throws CreateException {
    	// myLocation is static, so each create replaces the one trace location used by all
    	// instances; before any create has run it is null.
    	myLocation = Location.getLocation(this.getClass().getName());
		WF_TRACE(myLocation, "START", "ejbCreate", "");
    	try {
			// readConfigFile sets MAX_NB_OF_USER and LOCK_USER on this instance; if LOCK_USER is
			// left null, the equals call below throws and the catch still lets the method return
			// the key.
			readConfigFile();
			if (LOCK_USER.equals("off")){
				WF_TRACE(myLocation, "INFO", "ejbCreate", "Le Lock Table mechanism is OFF");
				WF_TRACE(myLocation, "END", "ejbCreate", "");
				// Both exits return the same fixed string, so every created bean reports the same
				// primary key.
				return new String("EntityBean");
			}
			WF_TRACE(myLocation, "INFO", "ejbCreate", "Le Lock Table mechanism is ON");
			// The table is created only on the first create with locking on, so later creates keep
			// the sessions and checkouts already recorded.
			if (bInit == false) {
				WF_TRACE(myLocation, "INFO", "ejbCreate", "The first time all parameters are initialized");
				vLockTable = new Vector();
				bInit = true;
			}
			else {
				WF_TRACE(myLocation, "INFO", "ejbCreate", "WorkflowConnectionBean is already initialized");
				// Recreates the table if it is null even though bInit is true; each lock method
				// repeats this same check before touching the table.
				if (vLockTable == null) {
					WF_TRACE(myLocation, "INFO", "getAuthorization", "The Lock Table is null, EntityBean perhaps crashed before, Lock Table is created again!");
					vLockTable = new Vector();
				}
			}
        }
        catch (Exception ex) {
            // Failures are traced and swallowed, so no CreateException comes from here and the key
            // is returned even if the table was not set up.
            WF_TRACE(myLocation, "ERROR", "ejbCreate", "Caught an exception in ejbCreate: "+ex);
        }
        WF_TRACE(myLocation, "END", "ejbCreate", "");
        return new String("EntityBean");
    }     
    
    /** Does nothing. */
    public void ejbPostCreate() throws CreateException {
    }

    /** Does nothing. */
    public void ejbLoad() {
    }

    /** Does nothing. */
    public void ejbStore() {
    }

    /** Does nothing. */
    public void ejbRemove() {
    }

    /** Does nothing. */
    public void ejbActivate() {
    }

    /** Does nothing. */
    public void ejbPassivate() {
    }

    /** This method is called by the EJB container. */
    public void setEntityContext(EntityContext entityContext) {
        this.entityContext = entityContext;
    }

    /** This method is called by the EJB container. */
    public void unsetEntityContext() {
        entityContext = null;
    }

	/**
	 * Always returns null.
	 */ 
    public String ejbFindByPrimaryKey(String primKey) throws ObjectNotFoundException, FinderException {
        return null;
    }
    
    /**
     * Return a string which indicates the status of the authorization for the user :
     * - "USER_CREATED" : User created in the list
     * - "MAX_REACHED" : Maximum number of user is already reached
     * 
     */ 
    public String getAuthorization(Vector vConnectionData) {
    	WF_TRACE(myLocation, "START", "getAuthorization", "");
    	// USER_CREATED is the default result: the off switch, an existing key and any exception
    	// caught below all return it, and only the capacity check replaces it.
    	String sAuthorization = "USER_CREATED";
		// This trace runs before the try, so a null vConnectionData throws to the caller instead
		// of being caught.
		WF_TRACE(myLocation, "INFO", "getAuthorization", "INPUT : "+vConnectionData.toString());
		String sUserConnection = null;
		String sUser = null;    	

		try {
			if (LOCK_USER.equals("off")){
				WF_TRACE(myLocation, "INFO", "getAuthorization", "Le Lock Table mechanism is OFF");
				WF_TRACE(myLocation, "END", "getAuthorization", "");
				return sAuthorization;
			}
			// substring(11) cuts exactly the 11-character "$MYSAPSSO2$" prefix, so
			// "$MYSAPSSO2$USER1" is keyed as "USER1"; the marker is only stripped when it starts
			// at position 0, and anywhere else it stays part of the name.
			String sUserReceived = new String(vConnectionData.elementAt(1).toString());
			if (sUserReceived.indexOf("$MYSAPSSO2$") == 0){
				sUser = new String(sUserReceived.substring(11));
				sUserConnection = new String("$MYSAPSSO2$");
			} else {
				sUser = new String(sUserReceived); 
				sUserConnection = new String(sUserReceived);
			}
			String sClient = vConnectionData.elementAt(0).toString();
			// Indexes 2 and 3 are read and their results discarded; the calls still throw if those
			// entries are missing or null, which sends control to the catch and the default
			// result.
			vConnectionData.elementAt(2).toString();
			vConnectionData.elementAt(3).toString();
			String sHostNumber = vConnectionData.elementAt(4).toString();
			String sSystemNumber = vConnectionData.elementAt(5).toString();
			String sModelerRole = vConnectionData.elementAt(6).toString();
			String sModelerVersion = vConnectionData.elementAt(7).toString();
			
			if (vLockTable == null) {
				WF_TRACE(myLocation, "INFO", "getAuthorization", "The Lock Table is null, EntityBean perhaps crashed before, Lock Table is created again!");
				vLockTable = new Vector();
			}
			// A key already present returns early without adding a second entry, so a session that
			// asks again while the table is full is still admitted.
			if (!vLockTable.isEmpty()) {
				WF_TRACE(myLocation, "INFO", "getAuthorization", "The Lock Table is NOT empty, check if user already exists inside");
				if(isDataInLockTable(sClient, sUser, sHostNumber, sSystemNumber, sModelerRole, sModelerVersion))
				{
					WF_TRACE(myLocation, "INFO", "getAuthorization", "ACTION : [USER_CREATED]");
					WF_TRACE(myLocation, "END", "getAuthorization", "");
					return sAuthorization;
				}
			}
			else {
				WF_TRACE(myLocation, "INFO", "getAuthorization", "The Lock Table is empty!");
			}
			int currentCapacity = vLockTable.size();
			// The table counts as full once its size reaches MAX_NB_OF_USER, also when checkoutWkfl
			// has added keys beyond it. With a limit of 10, the eleventh distinct key gets
			// "MAX_REACHED". With a limit of 0, even an empty table gives "MAX_REACHED".
			if (currentCapacity >= MAX_NB_OF_USER){
				sAuthorization = "MAX_REACHED";
				WF_TRACE(myLocation, "INFO", "getAuthorization", "ACTION : ["+sAuthorization+"]");
				WF_TRACE(myLocation, "END", "getAuthorization", "");
				return sAuthorization;
			}
			WF_TRACE(myLocation, "INFO", "getAuthorization", "The current size of the lock table is : ["+currentCapacity+"]");
			
			// A new entry holds only the key and no workflows; checkoutWkfl appends names to it
			// later, and releaseUser can drop it while it has none.
			ArrayList arrayListUserClient = new ArrayList();
			arrayListUserClient.add(sClient);
			arrayListUserClient.add(sUser);
			arrayListUserClient.add(sHostNumber);
			arrayListUserClient.add(sSystemNumber);
			arrayListUserClient.add(sModelerRole);
			arrayListUserClient.add(sModelerVersion);
			
			Vector vUserTable = new Vector();
			vUserTable.add(arrayListUserClient);
			// The key order built above must match the order every search builds, since
			// ArrayList.equals compares position by position.
			vLockTable.add(vUserTable);
    			
			WF_TRACE(myLocation, "INFO", "getAuthorization", "ACTION : ["+sAuthorization+"]");
			WF_TRACE(myLocation, "INFO", "getAuthorization", "The new size of the lock table is : ["+vLockTable.size()+"]");
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getAuthorization", "Caught an exception in getAuthorization: "+ex);
        }
		WF_TRACE(myLocation, "END", "getAuthorization", "");
		return sAuthorization;
    }
    
    
    /**
     * Check if the data received are already in the "LOCK" table
	 * 
     * 
     */
    private boolean isDataInLockTable (String sClient, String sUser, String sHostNumber, String sSystemNumber, String sModelerRole, String sModelerVersion){
    	WF_TRACE(myLocation, "START", "isDataInLockTable", "");
    	ArrayList entryKey = null;
    	Vector vlocalUserTable = null;
    	// Builds the same six-string key as getAuthorization, in the same order, so a session's
    	// key compares equal here.
    	ArrayList dataReceived = new ArrayList();
    	dataReceived.add(sClient);
    	dataReceived.add(sUser);
    	dataReceived.add(sHostNumber);
    	dataReceived.add(sSystemNumber);
    	dataReceived.add(sModelerRole);
		dataReceived.add(sModelerVersion);
		if (vLockTable == null) {
			WF_TRACE(myLocation, "INFO", "isDataInLockTable", "The Lock Table is null, EntityBean perhaps crashed before, Lock Table is created again!");
			vLockTable = new Vector();
		}
       			
    	WF_TRACE(myLocation, "INFO", "isDataInLockTable", "Lock Table is = "+vLockTable.toString()+"");
		try
		{
			Enumeration e = vLockTable.elements();
			while(e.hasMoreElements()){
    			vlocalUserTable = (Vector)e.nextElement();
    			// Element 0 of each entry is cast to ArrayList; an entry of another shape throws
    			// ClassCastException, which the catch turns into a false result.
    			entryKey = (ArrayList)vlocalUserTable.elementAt(0);
				// Comparison is element by element with String.equals, so USER1 and user1 are
				// different keys.
				if(entryKey.equals(dataReceived))
				{
					WF_TRACE(myLocation, "INFO", "isDataInLockTable", "User ["+sUser+"] exists in lock table, return true");
					WF_TRACE(myLocation, "END", "isDataInLockTable", "");
					return true;
				}
    		}
		}
		catch (Exception ex)
		{
			// After a caught exception the method falls through to false, so getAuthorization then
			// treats the key as new and may add it.
			WF_TRACE(myLocation, "ERROR", "isDataInLockTable", "Caught an exception in isDataInLockTable: "+ex);
		}
		WF_TRACE(myLocation, "INFO", "isDataInLockTable", "User ["+sUser+"] doesn't exists in lock table, return false");
		WF_TRACE(myLocation, "END", "isDataInLockTable", "");
		return false;
    }

	
	
    /**
     * Check if a workflow is into the "LOCK" table
	 * 
     */
    public boolean isWkflAlreadyCheckout(Vector vConnectionData, String sWkflName){
    	WF_TRACE(myLocation, "START", "isWkflAlreadyCheckout", "");
    	WF_TRACE(myLocation, "INFO", "isWkflAlreadyCheckout", "Start with :");
    	WF_TRACE(myLocation, "INFO", "isWkflAlreadyCheckout", "  User info --> "+vConnectionData.toString());
    	WF_TRACE(myLocation, "INFO", "isWkflAlreadyCheckout", "  Workflow to check --> "+sWkflName);
    	
    	// bUserFound only chooses which trace line is written at the end; the return value depends
    	// on finding the workflow name alone.
    	boolean bUserFound = false;
    	String sUser = null;
		try {
			if (LOCK_USER.equals("off")){
				WF_TRACE(myLocation, "INFO", "isWkflAlreadyCheckout", "Le Lock Table mechanism is OFF");
				WF_TRACE(myLocation, "END", "isWkflAlreadyCheckout", "");
				return bUserFound;
			}
			// Strips the same 11-character marker as getAuthorization, so both methods build
			// identical keys for one session.
			String sUserReceived = new String(vConnectionData.elementAt(1).toString());
			String sUserConnection;
			if (sUserReceived.indexOf("$MYSAPSSO2$") == 0){
				sUser = new String(sUserReceived.substring(11));
				sUserConnection = new String("$MYSAPSSO2$");
			} else {
				sUser = new String(sUserReceived); 
				sUserConnection = new String(sUserReceived);
			}
			String sClient = vConnectionData.elementAt(0).toString();
			// Index 3 is read and discarded here, while index 2 is not read at all.
			vConnectionData.elementAt(3).toString();
			String sHostNumber = vConnectionData.elementAt(4).toString();
			String sSystemNumber = vConnectionData.elementAt(5).toString();
			String sModelerRole = vConnectionData.elementAt(6).toString();
			String sModelerVersion = vConnectionData.elementAt(7).toString();
			ArrayList entryKey = null;
	    	Vector vlocalUserTable = null;
	    	ArrayList dataToSearch = new ArrayList();
	    	dataToSearch.add(sClient);
	    	dataToSearch.add(sUser);
	    	dataToSearch.add(sHostNumber);
	    	dataToSearch.add(sSystemNumber);
	    	dataToSearch.add(sModelerRole);
			dataToSearch.add(sModelerVersion);
			
			if (vLockTable == null) {
				WF_TRACE(myLocation, "INFO", "isWkflAlreadyCheckout", "The Lock Table is null, EntityBean perhaps crashed before, Lock Table is created again!");
				vLockTable = new Vector();
			}
			
			WF_TRACE(myLocation, "INFO", "isWkflAlreadyCheckout", "Lock Table is = "+vLockTable.toString()+"");
			// Get the element inside the Lock Table
			Enumeration e = vLockTable.elements();
			while(e.hasMoreElements()){
    			vlocalUserTable = (Vector)e.nextElement();
    			entryKey = (ArrayList)vlocalUserTable.elementAt(0);
				if(entryKey.equals(dataToSearch))
				{
					bUserFound = true;
					WF_TRACE(myLocation, "INFO", "isWkflAlreadyCheckout", "User ["+sUser+"] found !");
				
					int iNbOfWkfl = vlocalUserTable.size();
					// Starts at 1 because element 0 is the key; a null sWkflName never matches,
					// since String.equals(null) is false. If the key matches but the name is
					// absent, the scan goes on through the later entries and ends with false.
					for (int i=1; i<iNbOfWkfl; i++){
						if (vlocalUserTable.elementAt(i).equals(sWkflName)){
							WF_TRACE(myLocation, "INFO", "isWkflAlreadyCheckout", "Workflow : ["+sWkflName+"] exists in lock table, already in checkout !");
							WF_TRACE(myLocation, "END", "isWkflAlreadyCheckout", "");
							return true;
						}
					}
				}
    		}
		} catch (Exception ex) {
			// A caught exception falls through to the false result below.
			WF_TRACE(myLocation, "ERROR", "isWkflAlreadyCheckout", "Caught an exception in isWkflAlreadyCheckout: "+ex);
        }
    	if (bUserFound == false){
    		WF_TRACE(myLocation, "INFO", "isWkflAlreadyCheckout", "User : ["+sUser+"] doesn't exists in lock table, no workflow in checkout for this user");
    	} else {
    		WF_TRACE(myLocation, "INFO", "isWkflAlreadyCheckout", "Workflow : ["+sWkflName+"] doesn't exists in lock table, this workflow is not in checkout for this user");
    	}
    	WF_TRACE(myLocation, "END", "isWkflAlreadyCheckout", "");
    	return false;
    }
    
       
	/**
	 * Method used to release the current user
	 * 
	 * @param vConnectionData : List of object containing the current connection data
	 * 
	 */
	public void releaseUser(Vector vConnectionData){
		WF_TRACE(myLocation, "START", "releaseUser", "");
    	WF_TRACE(myLocation, "INFO", "releaseUser", "Start with :");
    	WF_TRACE(myLocation, "INFO", "releaseUser", "  User info --> "+vConnectionData.toString());
		boolean bUserFound = false;
	   	String sUser = null;

		try{
			if (LOCK_USER.equals("off")){
				WF_TRACE(myLocation, "INFO", "releaseUser", "Le Lock Table mechanism is OFF");
				WF_TRACE(myLocation, "END", "releaseUser", "");
				return;
			}
			// If any index is missing, the catch traces the error and the not-found warning below
			// follows, since bUserFound is still false.
			String sClient = vConnectionData.elementAt(0).toString();
			String sHostNumber = vConnectionData.elementAt(4).toString();
			String sSystemNumber = vConnectionData.elementAt(5).toString();
			String sModelerRole = vConnectionData.elementAt(6).toString();
			String sModelerVersion = vConnectionData.elementAt(7).toString();

			// Get the user name to delete
			String sUserReceived = new String(vConnectionData.elementAt(1).toString());
			if (sUserReceived.indexOf("$MYSAPSSO2$") == 0){
				sUser = new String(sUserReceived.substring(11));
			} else {
				sUser = new String(sUserReceived); 
			}
			ArrayList entryKey = null;
	    	Vector vlocalUserTable = null;
	    	ArrayList dataToRemove = new ArrayList();
	    	dataToRemove.add(sClient);
	    	dataToRemove.add(sUser);
	    	dataToRemove.add(sHostNumber);
	    	dataToRemove.add(sSystemNumber);
	    	dataToRemove.add(sModelerRole);
			dataToRemove.add(sModelerVersion);

    		if (vLockTable == null) {
				WF_TRACE(myLocation, "INFO", "releaseUser", "The Lock Table is null, EntityBean perhaps crashed before, Lock Table is created again!");
				vLockTable = new Vector();
			}
        	WF_TRACE(myLocation, "INFO", "releaseUser", "Lock Table is = "+vLockTable.toString());
    		
	    	// Get the element inside the Lock Table
    		Enumeration e = vLockTable.elements();
	    		while(e.hasMoreElements()){
	    			vlocalUserTable = (Vector)e.nextElement();
					entryKey = (ArrayList)vlocalUserTable.elementAt(0);
					if(entryKey.equals(dataToRemove))
					{
						int iNbOfWkfl = vlocalUserTable.size();
						// Only an entry holding just its key (size 1) is removed; [[key], WF_A]
						// has size 2 and stays, so a session with checkouts keeps its slot against
						// MAX_NB_OF_USER until releaseWkfl empties it and releaseUser is called
						// again.
						if (iNbOfWkfl <=1){
							// Vector.remove(Object) drops the first element equal to this entry;
							// the break right after ends the loop, so the enumeration is not read
							// again once the table has changed.
							vLockTable.remove(vlocalUserTable);
							WF_TRACE(myLocation, "INFO", "releaseUser", "["+sUser+"] is removed from the Lock Table");
							WF_TRACE(myLocation, "INFO", "releaseUser", "The new size of the lock table is : ["+vLockTable.size()+"]");	
							WF_TRACE(myLocation, "INFO", "releaseUser", "New Lock Table is = "+vLockTable.toString());
						} else {
							WF_TRACE(myLocation, "INFO", "releaseUser", "["+sUser+"] is not removed from the Lock Table because there are still ["+(iNbOfWkfl-1)+"] workflow in checkout in another session");
						}
						// Set for both outcomes, so the warning below only means that no entry
						// matched the key.
						bUserFound = true;	
						break;
					}	
	    		}
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "releaseUser", "Caught an exception in releaseUser: "+ex);
		}
		
		if (bUserFound == false) {
			WF_TRACE(myLocation, "INFO", "releaseUser", "WARNING : ["+sUser+"] doesn't exist in the lock table !");
		}
		WF_TRACE(myLocation, "END", "releaseUser", "");
	}
	

	/**
	 * Method used to release the workflow for the current user
	 * 
	 * @param vConnectionData : List of object containing the current connection data
	 * @param sWkflName : The workflow name for the current user
	 * 
	 */
	public void releaseWkfl(Vector vConnectionData, String sWkflName){
		WF_TRACE(myLocation, "START", "releaseWkfl", "");
    	WF_TRACE(myLocation, "INFO", "releaseWkfl", "Start with :");
    	WF_TRACE(myLocation, "INFO", "releaseWkfl", "  User info --> "+vConnectionData.toString());
    	WF_TRACE(myLocation, "INFO", "releaseWkfl", "  Workflow to remove --> "+sWkflName);
    	try
    	{
    		if (LOCK_USER.equals("off")){
				WF_TRACE(myLocation, "INFO", "releaseWkfl", "Le Lock Table mechanism is OFF");
				WF_TRACE(myLocation, "END", "releaseWkfl", "");
				return;
			}
			String sClient = vConnectionData.elementAt(0).toString();
			String sHostNumber = vConnectionData.elementAt(4).toString();
			String sSystemNumber = vConnectionData.elementAt(5).toString();
			String sModelerRole = vConnectionData.elementAt(6).toString();
			String sModelerVersion = vConnectionData.elementAt(7).toString();
    		String sUser = null;
    		String sUserReceived = new String(vConnectionData.elementAt(1).toString());
			if (sUserReceived.indexOf("$MYSAPSSO2$") == 0){
				sUser = new String(sUserReceived.substring(11));
			} else {
				sUser = new String(sUserReceived); 
			}
			ArrayList entryKey = null;
	    	Vector vlocalUserTable = null;
	    	ArrayList dataToSearch = new ArrayList();
	    	dataToSearch.add(sClient);
	    	dataToSearch.add(sUser);
	    	dataToSearch.add(sHostNumber);
	    	dataToSearch.add(sSystemNumber);
	    	dataToSearch.add(sModelerRole);
			dataToSearch.add(sModelerVersion);
    		
    		if (vLockTable == null) {
				WF_TRACE(myLocation, "INFO", "releaseWkfl", "The Lock Table is null, EntityBean perhaps crashed before, Lock Table is created again!");
				vLockTable = new Vector();
			}
    		WF_TRACE(myLocation, "INFO", "releaseWkfl", "Lock Table is = "+vLockTable.toString());
	    	// Get the element inside the Lock Table
    		Enumeration e = vLockTable.elements();
    		while(e.hasMoreElements()){
    			vlocalUserTable = (Vector)e.nextElement();
    			entryKey = (ArrayList)vlocalUserTable.elementAt(0);
				if(entryKey.equals(dataToSearch))
				{
    				// Get all element in the vector
					int iNbOfWkfl = vlocalUserTable.size();
    				// Browse this workflow list and compare each element to the current workflow name
    				for (int i=1; i<iNbOfWkfl; i++){
    					// The workflow name is find into the user
    					if (vlocalUserTable.elementAt(i).equals(sWkflName)){
    						// Removes the first element equal to sWkflName, which is the index i
    						// just found, because element 0 is an ArrayList and never equals a
    						// String; if the name was checked out twice, one copy stays listed.
    						vlocalUserTable.remove(sWkflName);
    						WF_TRACE(myLocation, "INFO", "releaseWkfl", "Workflow ["+sWkflName+"] is removed from the User table");
    						WF_TRACE(myLocation, "INFO", "releaseWkfl", "New Lock Table is = "+vLockTable.toString());
    						WF_TRACE(myLocation, "END", "releaseWkfl", "");
    						// The entry stays in the table even when this was its last workflow;
    						// releaseUser removes it separately.
    						return;
    					}
    				}
				}
    		}
    	} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "releaseWkfl", "Caught an exception in releaseWkfl: "+ex);
		}
		// Reached when either the key or the name is not found, and also after a caught exception.
		WF_TRACE(myLocation, "INFO", "releaseWkfl", "Workflow ["+sWkflName+"] is not found from the User table");
		WF_TRACE(myLocation, "END", "releaseWkfl", "");
	}
	
	
	/**
	 * Method used to check out the current workflow for the current user
	 * 
	 * @param vConnectionData : List of object containing the current connection data
	 * @param sWkflName : The workflow name for the current user
	 * 
	 */
	public void checkoutWkfl(Vector vConnectionData, String sWkflName){
		WF_TRACE(myLocation, "START", "checkoutWkfl", "");
    	WF_TRACE(myLocation, "INFO", "checkoutWkfl", "Start with :");
    	WF_TRACE(myLocation, "INFO", "checkoutWkfl", "  User info --> "+vConnectionData.toString());
    	WF_TRACE(myLocation, "INFO", "checkoutWkfl", "  Workflow to check --> "+sWkflName);
    	try
    	{
    		if (LOCK_USER.equals("off")){
				WF_TRACE(myLocation, "INFO", "checkoutWkfl", "Le Lock Table mechanism is OFF");
				WF_TRACE(myLocation, "END", "checkoutWkfl", "");
				return;
			}
			String sClient = vConnectionData.elementAt(0).toString();
			String sHostNumber = vConnectionData.elementAt(4).toString();
			String sSystemNumber = vConnectionData.elementAt(5).toString();
			String sModelerRole = vConnectionData.elementAt(6).toString();
			String sModelerVersion = vConnectionData.elementAt(7).toString();
    		String sUser = null;
    		String sUserReceived = new String(vConnectionData.elementAt(1).toString());
			if (sUserReceived.indexOf("$MYSAPSSO2$") == 0){
				sUser = new String(sUserReceived.substring(11));
			} else {
				sUser = new String(sUserReceived); 
			}
			ArrayList entryKey = null;
	    	Vector vlocalUserTable = null;
	    	ArrayList dataToSearch = new ArrayList();
	    	dataToSearch.add(sClient);
	    	dataToSearch.add(sUser);
	    	dataToSearch.add(sHostNumber);
	    	dataToSearch.add(sSystemNumber);
	    	dataToSearch.add(sModelerRole);
			dataToSearch.add(sModelerVersion);
    		if (vLockTable == null) {
				WF_TRACE(myLocation, "INFO", "checkoutWkfl", "The Lock Table is null, EntityBean perhaps crashed before, Lock Table is created again!");
				vLockTable = new Vector();
			}
    		WF_TRACE(myLocation, "INFO", "checkoutWkfl", "Lock Table is = "+vLockTable.toString());
    		
  		
	    	// Get the element inside the Lock Table
    		Enumeration e = vLockTable.elements();
    		while(e.hasMoreElements()){
    			vlocalUserTable = (Vector)e.nextElement();
    			entryKey = (ArrayList)vlocalUserTable.elementAt(0);
				if(entryKey.equals(dataToSearch))
				{
    				// The name is appended without looking for a copy already present, so two
    				// checkouts of one workflow leave it listed twice.
    				vlocalUserTable.add(sWkflName);
    				WF_TRACE(myLocation, "INFO", "checkoutWkfl", "Workflow ["+sWkflName+"] is added to the User table");
    				WF_TRACE(myLocation, "INFO", "checkoutWkfl", "New Lock Table is = "+vLockTable.toString());
    				WF_TRACE(myLocation, "END", "checkoutWkfl", "");	
    				return;
				}
    		}
			// User is not found, so add this user and add the workflow to his list
			WF_TRACE(myLocation, "INFO", "checkoutWkfl", "User is not found, so add this user and add the workflow to his list");
			// An unknown key gets a new entry holding the key followed by this workflow, without
			// the capacity check that getAuthorization makes.
			vlocalUserTable = new Vector();
			vlocalUserTable.add(dataToSearch);
			vlocalUserTable.add(sWkflName);
			WF_TRACE(myLocation, "INFO", "checkoutWkfl", "Add this new element in the Lock Table");
			vLockTable.add(vlocalUserTable);
			WF_TRACE(myLocation, "INFO", "checkoutWkfl", "Workflow ["+sWkflName+"] is added to the User table");
			WF_TRACE(myLocation, "INFO", "checkoutWkfl", "New Lock Table is = "+vLockTable.toString());
    	} catch (Exception ex) {
		WF_TRACE(myLocation, "ERROR", "checkoutWkfl", "Caught an exception in checkoutWkfl: "+ex);
        }
		WF_TRACE(myLocation, "END", "checkoutWkfl", "");
	}
	
	
	
	/**
	 * Method used to get the complete workflow list for current user
	 * 
	 * @param vConnectionData : List of object containing the current connection data
	 * 
	 */
	private Vector getAllWkfl(Vector vConnectionData){
		WF_TRACE(myLocation, "START", "getAllWkfl", "");
		// Returned empty when locking is off, when the key is absent or after an early exception,
		// so those cases look the same as a session with no checkouts.
		Vector vWkflList = new Vector();
		try
		{
			if (LOCK_USER.equals("off")){
				WF_TRACE(myLocation, "INFO", "getAllWkfl", "Le Lock Table mechanism is OFF");
				WF_TRACE(myLocation, "END", "getAllWkfl", "");
				return vWkflList;
			}
			String sClient = vConnectionData.elementAt(0).toString();
			String sHostNumber = vConnectionData.elementAt(4).toString();
			String sSystemNumber = vConnectionData.elementAt(5).toString();
			String sModelerRole = vConnectionData.elementAt(6).toString();
			String sModelerVersion = vConnectionData.elementAt(7).toString();
			String sUser = null;
			String sUserReceived = new String(vConnectionData.elementAt(1).toString());
			if (sUserReceived.indexOf("$MYSAPSSO2$") == 0){
				sUser = new String(sUserReceived.substring(11));
			} else {
				sUser = new String(sUserReceived); 
			}
			ArrayList dataToSearch = new ArrayList();
	    	dataToSearch.add(sClient);
	    	dataToSearch.add(sUser);
	    	dataToSearch.add(sHostNumber);
	    	dataToSearch.add(sSystemNumber);
	    	dataToSearch.add(sModelerRole);
			dataToSearch.add(sModelerVersion);
			ArrayList entryKey = null;
	    	Vector vlocalUserTable = null;    		
			if (vLockTable == null) {
				WF_TRACE(myLocation, "INFO", "getAllWkfl", "The Lock Table is null, EntityBean perhaps crashed before, Lock Table is created again!");
				vLockTable = new Vector();
			}
    		// Get the element inside the Lock Table
    		Enumeration e = vLockTable.elements();
    		while(e.hasMoreElements()){
    			vlocalUserTable = (Vector)e.nextElement();
    			entryKey = (ArrayList)vlocalUserTable.elementAt(0);
				if(entryKey.equals(dataToSearch))
				{
					WF_TRACE(myLocation, "INFO", "getAllWkfl", "User ["+sUser+"] is found from the User table");
					int iNbOfWkfl = vlocalUserTable.size();
					WF_TRACE(myLocation, "INFO", "getAllWkfl", "This user has ["+(iNbOfWkfl-1)+"] workflow currently in checkout");
					
					// Display all workflow for the current user
					displayAllWkfl(vConnectionData);
					
					for (int i=1; i<iNbOfWkfl; i++){
						// The cast expects only strings after element 0, as checkoutWkfl stores
						// them; any other element throws, and the list is returned with the names
						// copied so far.
						String sWkfl = (String) vlocalUserTable.elementAt(i);
						WF_TRACE(myLocation, "INFO", "getAllWkfl", "New Workflow ["+sWkfl+"] is added to the return list");
						vWkflList.add(sWkfl);
					}
				}
    		}
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getAllWkfl", "Caught an exception in getAllWkfl: "+ex);
        }
        WF_TRACE(myLocation, "INFO", "getAllWkfl", "Nb of Workflow ["+vWkflList.size()+"] in the list");
        WF_TRACE(myLocation, "END", "getAllWkfl", "");
		return vWkflList;
	}
	

	
	/**
	 * Method used to trace the complete workflow list for current user
	 * 
	 * @param vConnectionData : List of object containing the current connection data
	 * 
	 */
	private void displayAllWkfl(Vector vConnectionData){
		WF_TRACE(myLocation, "START", "displayAllWkfl", "");
		// These reads sit outside the try, so a short vector throws to the caller rather than
		// being traced here; when called from getAllWkfl, that caller's catch takes it.
		String sClient = vConnectionData.elementAt(0).toString();
		String sHostNumber = vConnectionData.elementAt(4).toString();
		String sSystemNumber = vConnectionData.elementAt(5).toString();
		String sModelerRole = vConnectionData.elementAt(6).toString();
		String sModelerVersion = vConnectionData.elementAt(7).toString();
		String sUser = null;
		String sUserReceived;
    	try {
    		sUserReceived = new String(vConnectionData.elementAt(1).toString());
			if (sUserReceived.indexOf("$MYSAPSSO2$") == 0){
				sUser = new String(sUserReceived.substring(11));
			} else {
				sUser = new String(sUserReceived); 
			}
	    	ArrayList dataToSearch = new ArrayList();
	    	dataToSearch.add(sClient);
	    	dataToSearch.add(sUser);
	    	dataToSearch.add(sHostNumber);
	    	dataToSearch.add(sSystemNumber);
	    	dataToSearch.add(sModelerRole);
			dataToSearch.add(sModelerVersion);
			ArrayList entryKey = null;
	    	Vector vlocalUserTable = null;
	    		
    		// Unlike the public methods there is no LOCK_USER check here; its only caller shown,
    		// getAllWkfl, makes that check first.
    		if (vLockTable == null) {
				WF_TRACE(myLocation, "INFO", "displayAllWkfl", "The Lock Table is null, EntityBean perhaps crashed before, Lock Table is created again!");
				vLockTable = new Vector();
			}    		
	    	// Get the element inside the Lock Table
    		Enumeration e = vLockTable.elements();
    		while(e.hasMoreElements()){
    			vlocalUserTable = (Vector)e.nextElement();
    			entryKey = (ArrayList)vlocalUserTable.elementAt(0);
				if(entryKey.equals(dataToSearch))
				{
					WF_TRACE(myLocation, "INFO", "displayAllWkfl", "User ["+sUser+"] is found from the User table");
			
					int iNbOfWkfl = vlocalUserTable.size();
					// The numbers traced start at 1, matching each name's index within the entry.
					for (int i=1; i<iNbOfWkfl; i++){
						String sWkfl = (String) vlocalUserTable.elementAt(i);
						WF_TRACE(myLocation, "INFO", "displayAllWkfl", "Workflow ("+i+") : ["+sWkfl+"]");
					}
				}
	    	} 
    	} catch (Exception ex) {
		WF_TRACE(myLocation, "ERROR", "displayAllWkfl", "Caught an exception in displayAllWkfl: "+ex);
    	}
		WF_TRACE(myLocation, "END", "displayAllWkfl", "");
	}
	

	/**
	 * This method reads the configuration file of the MODELER
	 */
	private void readConfigFile(){
	
		WF_TRACE(myLocation, "START", "readConfigFile", "");
		try {
			WF_TRACE(myLocation, "INFO", "readConfigFile", "Read the configuration file");
			// sWorkflowConfigFile and WF_TRACE are not declared in this class; both keys read
			// below must be present in the bundle, or the fallback branch applies.
			ResourceBundle resourceBundle = ResourceBundle.getBundle(sWorkflowConfigFile);
			// The value is trimmed before parsing, so " 10 " gives 10. A value that is not a whole
			// number goes to the general catch, which leaves MAX_NB_OF_USER at its earlier value
			// (0 on a new instance) and LOCK_USER unread.
			MAX_NB_OF_USER = new Integer(resourceBundle.getString("MODELER_MAX_NB_USER_ALLOWED").trim()).intValue();
			WF_TRACE(myLocation, "INFO", "readConfigFile", "MAX_NB_OF_USER = ["+MAX_NB_OF_USER+"]");
			LOCK_USER = new String(resourceBundle.getString("MODELER_LOCK_USER").trim());
			WF_TRACE(myLocation, "INFO", "readConfigFile", "LOCK_USER = ["+LOCK_USER+"]");
		
		} catch (MissingResourceException ex) {
			WF_TRACE(myLocation, "ERROR", "readConfigFile", "WF_MOD_WorkflowConnection > resource missing");
        	ex.printStackTrace();
        	// A missing bundle or key gives a limit of 10 with locking off, so the limit has no
        	// effect until a configuration is found; this also overwrites a limit already parsed
        	// when only MODELER_LOCK_USER is missing.
        	MAX_NB_OF_USER = 10;
        	LOCK_USER = new String("off");
		} catch (Exception ex) {
			// Any other failure is only traced; unlike the branch above, no defaults are set.
			WF_TRACE(myLocation, "ERROR", "readConfigFile", "Caught an exception in readConfigFile: "+ex);
        }
		WF_TRACE(myLocation, "END", "readConfigFile", "");
	}//readConfigFile
}
