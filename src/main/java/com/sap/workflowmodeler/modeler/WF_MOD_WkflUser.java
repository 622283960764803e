package com.sap.workflowmodeler.modeler;

import com.sap.tc.logging.Location;

import java.util.Vector;

/**
 * Main class for the user information, including how to connect to the SAP system.
 */
public final class WF_MOD_WkflUser extends WF_MOD_WkflGlobal
{
	/** Logs and traces */
	private static Location myLocation;

	/** User connection parameters to the backend */
	private String sCLIENT 		    = new String();
	/**
	 * The fields start as empty strings, but the setters store whatever they receive, including
	 * null.
	 */
	private String sUSER     	    = new String();
	private String sUSER_CONNECTION = new String();
	private String sPASSWD   	    = new String();
	private String sLANGUAGE        = new String();
	private String sHOST     	    = new String();
	private String sSYSNR    	    = new String();
	private String sMOD_ROLE        = new String();
	private String sMOD_VER         = new String();

	// /////////////////////////////////////////////////////////////////

	/** 
	 * Constructor 
	 */
	public WF_MOD_WkflUser (String sClient, String sUser, String sUserConnection, String sPasswd, String sLanguage, String sHost, String sSysNb, String sModRole, String sModVer)
	{
		// Sets the global variables: the class
		myLocation = Location.getLocation (getClass().getName());
		WF_TRACE(myLocation, "START", "WF_MOD_WkflUser", "");
		try {
	    	WF_TRACE(myLocation, "INFO", "WF_MOD_WkflUser", "Store user parameters");
	
	    	this.setClient        (sClient);
			this.setUser          (sUser);
			this.setUserConnection(sUserConnection);
			this.setPasswd        (sPasswd);
			this.setLanguage      (sLanguage);
			this.setHost          (sHost);
			this.setSysnr         (sSysNb);
			this.setModelerRole   (sModRole);
			this.setModelerVersion(sModVer);
		}
		catch (Exception ex){
			WF_TRACE(myLocation, "ERROR", "WF_MOD_WkflUser", "Caught an exception: " + ex.getMessage());
		}
		WF_TRACE(myLocation, "END", "WF_MOD_WkflUser", "");
	}

	// /////////////////////////////////////////////////////////////////

	// SETTER
	public void setClient (String strClient)
	{
		sCLIENT = strClient;
	}

	public void setUser   (String strUser) 
	{
		sUSER = strUser;
	}

	public void setUserConnection (String strUserConnection) 
	{
		sUSER_CONNECTION = strUserConnection;
	}

	public void setPasswd (String strPasswd) 
	{
		sPASSWD = strPasswd;
	}

	public void setLanguage (String strLanguage) 
	{
		sLANGUAGE = strLanguage;
	}

	public void setHost   (String strHost) 
	{
		sHOST = strHost;
	}

	public void setSysnr  (String strSysnr) 
	{
		sSYSNR = strSysnr;
	}

	/**
	 * Sets the modeler version
	 */
	public void setModelerVersion (String strModelerVersion) 
	{
		sMOD_VER = strModelerVersion;
	}

	/**
	 * Sets the modeler role
	 */
	public void setModelerRole (String strModelerRole) 
	{
		sMOD_ROLE = strModelerRole;
	}

	// GETTER
	/**
	 * Gets the modeler role
	 */
	public String getModelerRole ()
	{
		return sMOD_ROLE;
	}

	/**
	 * Gets the client (e.g. '800') of the user.
	 */
	public String getClient ()
	{
		return sCLIENT;
	}

	/**
	 * Gets the user name of the user.
	 */
	public String getUser ()
	{
		return sUSER;
	}

	/**
	 * Gets the use connection name of the user.
	 */
	public String getUserConnection ()
	{
		return sUSER_CONNECTION;
	}

	/**
	 * Gets the passwd of the user.
	 */
	public String getPasswd ()
	{
		return sPASSWD;
	}

	/**
	 * Gets the language of the user.
	 */
	public String getLanguage ()
	{
		return sLANGUAGE;
	}

	/**
	 * Gets the host name of the user.
	 */
	public String getHost ()
	{
		return sHOST;
	}

	/**
	 * Gets the Sysnr number to be used in the backend system.
	 */
	public String getSysnr ()
	{
		return sSYSNR;
	}

	/**
	 * Gets the modeler version
	 */
	public String getModelerVersion ()
	{
		return sMOD_VER;
	}

	// /////////////////////////////////////////////////////////////////
	// other methods
	/**
	 * Gets the user connection to the backend in a vector.
	 */
	public Vector getUserConnectionData () 
	{
		Vector vConnectData = new Vector ();
		try {
			// The positions are fixed: 0 client, 1 user, 2 password, 3 language, 4 host, 5 system
			// number, 6 role, 7 version. The user connection name is not included. Readers that
			// index by position depend on this order.
			vConnectData.addElement (this.getClient());
			vConnectData.addElement (this.getUser());
			vConnectData.addElement (this.getPasswd());
			vConnectData.addElement (this.getLanguage());
			vConnectData.addElement (this.getHost());
			vConnectData.addElement (this.getSysnr());
			
			// Modeler parameters
			vConnectData.addElement (this.getModelerRole());
			vConnectData.addElement (this.getModelerVersion());
		}
		catch (Exception ex){
			WF_TRACE(myLocation, "ERROR", "getConnectionData", "Caught an exception: " + ex.getMessage());
		}
		return vConnectData;
	}
	
}
