package com.sap.workflowmodeler.modeler;

import com.sap.tc.logging.Location;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class fetches the differents constants of the modeler from the resources files (i.e. configuration and system files).
 * There are 2 resources files: one for the system and another one for the configuration.
 */
public final class WF_MOD_WkflRessources extends WF_MOD_WkflGlobal
{
	/** Logs and traces */
	private static Location myLocation;

	/**
	 * These attributes are read from the configuration file (trace flag to type of deletion)
	 * and from the system file (component name to branch).
	 */
	
	/** Trace flag */
    private String MODELER_TRACE = "MODELER_TRACE";
    /**
     * Each default below is kept when its key cannot be read. Otherwise it is replaced by the
     * trimmed value from the bundle.
     */
    private String TRACE = "TRUE";
    
    /** Action flag */
    private String MODELER_ACTION = "MODELER_ACTION";
    private String ACTION = "on";

    /** Maximum number of users allowed to run in the modeler */
    private String MODELER_MAX_NB_USER_ALLOWED = "MODELER_MAX_NB_USER_ALLOWED";
    private int	MAX_NB_USER_ALLOWED = 0;

	/** Lock user flag */
	private String MODELER_LOCK_USER = "MODELER_LOCK_USER";
    private String LOCK_USER = "on";
    
    /** Type of deletion in database */
    private String MODELER_LOGICAL_DELETE = "MODELER_LOGICAL_DELETE";
    private String LOGICAL_DELETE = "X";

    /** Modeler component name */
    private String MODELER_COMPONENT_NAME = "MODELER_COMPONENT_NAME";
    /**
     * System defaults equal their own key text, so without the system file getBranch() returns
     * "BRANCH".
     */
    private String COMPONENT_NAME = "COMPONENT_NAME";

    /** Modeler component version */
    private String MODELER_COMPONENT_VERSION = "MODELER_COMPONENT_VERSION";
    private String COMPONENT_VERSION = "COMPONENT_VERSION";

    /** Modeler delivery version */
    private String MODELER_DELIVERY_VERSION = "MODELER_DELIVERY_VERSION";
    private String DELIVERY_VERSION = "DELIVERY_VERSION";

    /** Modeler service pack */
    private String MODELER_DELIVERY_SERVICEPACK = "MODELER_DELIVERY_SERVICEPACK";
    private String DELIVERY_SERVICEPACK = "DELIVERY_SERVICEPACK";

    /** Modeler build time stamp */
    private String MODELER_BUILDTIMESTAMP = "MODELER_BUILDTIMESTAMP";
    private String BUILDTIMESTAMP = "BUILDTIMESTAMP";

    /** Modeler attribute branch */
    private String MODELER_BRANCH = "MODELER_BRANCH";
    private String BRANCH = "BRANCH";
    
	/** 
	 * These attributes correspond to the CONFIGURATION resource properties for the modeler
	 */
    
	/** Threshold above which the modeler downloads data block by block */
	private String BLOCK_BY_BLOCK_THRESHOLD = "BLOCK_BY_BLOCK_THRESHOLD";
	private int iBLOCK_BY_BLOCK_THRESHOLD = 0;
    
	/** Threshold for the possible values */
	private String POSSIBLE_VALUES_THRESHOLD = "POSSIBLE_VALUES_THRESHOLD";
	private int iPOSSIBLE_VALUES_THRESHOLD = 0;
	
	/** Maximum waiting time */
	private String MAX_WAITING_TIME = "MAX_WAITING_TIME";
	/**
	 * Only this integer has a non-zero default. The others stay 0 unless they are read from the
	 * file.
	 */
	private int iMAX_WAITING_TIME = 30;

	// /////////////////////////////////////////////////////////////////

	/** 
	 * Constructor 
	 */
	public WF_MOD_WkflRessources ()
	{
		// Sets the global variables: the class
		myLocation = Location.getLocation (getClass().getName());
		WF_TRACE(myLocation, "START", "WF_MOD_WkflRessources", "");
		try {
			// Reads the ressources files
	    	WF_TRACE(myLocation, "INFO", "WF_MOD_WkflRessources", "Reads Configuration.properties file");
	    	// The configuration file is read first. An exception escaping readConfigFile skips
	    	// readSystemFile, so every system value keeps its default.
	    	readConfigFile (); 
	    	WF_TRACE(myLocation, "INFO", "WF_MOD_WkflRessources", "Reads System properties file");
	    	readSystemFile (); 
			}
		catch (Exception ex){
			WF_TRACE(myLocation, "ERROR", "WF_MOD_WkflRessources", "Caught an exception: " + ex.getMessage());
		}
		WF_TRACE(myLocation, "END", "WF_MOD_WkflRessources", "");
	}

	// /////////////////////////////////////////////////////////////////
    /**
     * Global CONFIGURATION parameters: trace flag for the modeler
     */
    public String getTraceFlag ()
    {
    	return TRACE;
    }

    /**
     * Global CONFIGURATION parameters: action flag
     */
    public String getActionFlag ()
    {
    	return ACTION;
    }

    /**
     * Global CONFIGURATION parameters: max. number of users allowed simultaneously in modeler
     */
    public int getMaxNbOfUserAllowed ()
    {
    	return MAX_NB_USER_ALLOWED;
    }

    /**
     * Global CONFIGURATION parameters: lock user flag
     */
    public String getLockUser ()
    {
    	return LOCK_USER;
    }

	/**
	 * Global CONFIGURATION parameters: type of deletion in database
	 */
	public String getDeleteFlag ()
	{
		return LOGICAL_DELETE;
	}
    
	/**
	 * Global SYSTEM parameters: modeler component
	 */
	public String getComponentName ()
	{
		return COMPONENT_NAME;
	}
    
	/**
	 * Global SYSTEM parameters: modeler version
	 */
	public String getComponentVersion ()
	{
		return COMPONENT_VERSION;
	}
	
	// /////////////////////////////////////////////////////////////////
	/**
     * Global SYSTEM parameters: delivery version
     */
    public String getDeliveryVersion ()
    {
    	return DELIVERY_VERSION;
    }

	/**
	 * Global SYSTEM parameters: delivery service pack
	 */
    public String getDeliveryServicePack ()
    {
    	return DELIVERY_SERVICEPACK;
    }

	/**
	 * Global SYSTEM parameters: build time stamp
	 */
    public String getBuildTimeStamp ()
    {
    	return BUILDTIMESTAMP;
    }

	/**
	 * Global SYSTEM parameters: branch
	 */
    public String getBranch ()
    {
    	return BRANCH;
    }

	// /////////////////////////////////////////////////////////////////
    /**
     * Global CONFIGURATION parameters: Maximum number of elements to be downloaded, above which the modeler will download these
     * data by block.
     */
    public int getBlockByBlockThreshold ()
    {
    	return iBLOCK_BY_BLOCK_THRESHOLD;
    }

    /**
     * Global CONFIGURATION parameters: threshold for the possible values.
     */
    public int getPossibleValueThreshold ()
    {
    	return iPOSSIBLE_VALUES_THRESHOLD;
    }

    /**
     * Global CONFIGURATION parameters: Maximum waiting time.
     */
    public int getMaxWaitingTime ()
    {
    	return iMAX_WAITING_TIME;
    }

	// /////////////////////////////////////////////////////////////////

	/**
	 * To read the default parameters within the configuration file 
	 */
	private void readConfigFile () 
	{
		try {
			// Initializes the resources bundle
			ResourceBundle resourceBundle = ResourceBundle.getBundle (WF_MOD_WkflGlobal.sWorkflowConfigFile);

			// Values are read one by one. If a key is missing, reading stops there: keys before it
			// keep the file values and all later ones keep their defaults.
			TRACE = resourceBundle.getString (MODELER_TRACE).trim();
			WF_TRACE(myLocation, "INFO", "readConfigFile", "TRACE = [" + TRACE + "]");
	
			ACTION = resourceBundle.getString (MODELER_ACTION).trim();
			WF_TRACE(myLocation, "INFO", "readConfigFile", "ACTION = [" + ACTION + "]");
	
			// A non-numeric value throws NumberFormatException, which is traced below; the keys
			// after it keep their defaults.
			MAX_NB_USER_ALLOWED = new Integer(resourceBundle.getString (MODELER_MAX_NB_USER_ALLOWED).trim()).intValue();
			WF_TRACE(myLocation, "INFO", "readConfigFile", "MAX_NB_USER_ALLOWED = [" + MAX_NB_USER_ALLOWED + "]");

			LOCK_USER = resourceBundle.getString (MODELER_LOCK_USER).trim();
			WF_TRACE(myLocation, "INFO", "readConfigFile", "LOCK_USER = [" + LOCK_USER + "]");

			LOGICAL_DELETE = resourceBundle.getString (MODELER_LOGICAL_DELETE).trim();
			WF_TRACE(myLocation, "INFO", "readConfigFile", "LOGICAL_DELETE = [" + LOGICAL_DELETE + "]");

			iBLOCK_BY_BLOCK_THRESHOLD = new Integer(resourceBundle.getString (BLOCK_BY_BLOCK_THRESHOLD).trim()).intValue();
			WF_TRACE(myLocation, "INFO", "readConfigFile", "BLOCK_BY_BLOCK_THRESHOLD = [" + iBLOCK_BY_BLOCK_THRESHOLD+ "]");

			iPOSSIBLE_VALUES_THRESHOLD = new Integer(resourceBundle.getString (POSSIBLE_VALUES_THRESHOLD).trim()).intValue();
			WF_TRACE(myLocation, "INFO", "readConfigFile", "POSSIBLE_VALUES_THRESHOLD = [" + iPOSSIBLE_VALUES_THRESHOLD+ "]");
	
			// The value is stored as given. No unit or range is applied here.
			iMAX_WAITING_TIME = new Integer(resourceBundle.getString (MAX_WAITING_TIME).trim()).intValue();
			WF_TRACE(myLocation, "INFO", "readConfigFile", "MAX_WAITING_TIME = [" + iMAX_WAITING_TIME+ "]");
	    } 
		catch (MissingResourceException ex) {
			System.out.println ("readConfigFile : WF_MOD_WkflRessources > resource missing");
			ex.printStackTrace ();
		}
		catch (NumberFormatException ex) {
			WF_TRACE(myLocation, "ERROR", "readConfigFile", "Caught an exception: " + ex.getMessage());
		}
    }

	/**
	 * To read the default parameters of the modeler stored within the system file 
	 */
	private void readSystemFile () 
	{
		try {
			// Initializes the resources bundle
			ResourceBundle resourceBundle = ResourceBundle.getBundle (WF_MOD_WkflGlobal.sWorkflowSystemFile);

			COMPONENT_NAME = resourceBundle.getString (MODELER_COMPONENT_NAME).trim();
			WF_TRACE(myLocation, "INFO", "readSystemFile", "COMPONENT_NAME = [" + COMPONENT_NAME + "]");
	
			COMPONENT_VERSION = resourceBundle.getString (MODELER_COMPONENT_VERSION).trim();
			WF_TRACE(myLocation, "INFO", "readSystemFile", "COMPONENT_VERSION = [" + COMPONENT_VERSION + "]");
	
			DELIVERY_VERSION = resourceBundle.getString (MODELER_DELIVERY_VERSION).trim();
			WF_TRACE(myLocation, "INFO", "readSystemFile", "DELIVERY_VERSION = [" + DELIVERY_VERSION + "]");
	
			DELIVERY_SERVICEPACK = resourceBundle.getString (MODELER_DELIVERY_SERVICEPACK).trim();
			WF_TRACE(myLocation, "INFO", "readSystemFile", "DELIVERY_SERVICEPACK = [" + DELIVERY_SERVICEPACK + "]");
	
			BUILDTIMESTAMP = resourceBundle.getString (MODELER_BUILDTIMESTAMP).trim();
			WF_TRACE(myLocation, "INFO", "readSystemFile", "BUILDTIMESTAMP = [" + BUILDTIMESTAMP + "]");
	
			BRANCH = resourceBundle.getString (MODELER_BRANCH).trim();
			WF_TRACE(myLocation, "INFO", "readSystemFile", "BRANCH = [" + BRANCH + "]");
	    } 
		catch (MissingResourceException ex) {
			System.out.println ("readSystemFile : WF_MOD_WkflRessources > resource missing");
			ex.printStackTrace ();
		}
    }

}
