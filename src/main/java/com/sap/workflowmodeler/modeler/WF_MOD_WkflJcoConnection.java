/*
 * Opens and manages the SAP JCo connections for one modeler user. establishConnection looks up the
 * WorkflowConnection bean and asks it for authorization with the caller's connection data. On
 * USER_CREATED it builds a WF_MOD_WkflUser and, from it, four separately connected clients with
 * one repository each: general actions, events, components and possible values. The restart
 * methods rebuild one pair and return it, the getters hand the current pairs out as two-element
 * vectors, and cutConnection releases the user at the bean and disconnects each client that
 * exists. All clients and repositories come from createClient and createRepository, which pick the
 * real JCo factory or the simulator from configuration.
 */
package com.sap.workflowmodeler.modeler;

import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;
import com.sap.workflowmodeler.sapServerSimulator.JcoSimulator;
import com.sap.workflowmodeler.sapServerSimulator.JcoSimulatorRecordingData;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Holds the state of one user's connection: the bean stub, the user object and the four
 * client/repository pairs, all set by establishConnection and read by most other methods
 * afterwards.
 */
public final class WF_MOD_WkflJcoConnection extends WF_MOD_WkflGlobal
  {
  /**
   * Static, so shared by all instances, but each constructor reassigns it; the class is final, so
   * getClass() always yields this class's name and the value never changes.
   */
  private static com.sap.tc.logging.Location myLocation;

/* Fields for the EVENT tasks */
  private JCO.Client jcoC_myClientEvent = null;
  /**
   * This and the events client stay null until createConnectionEvent runs; getJcoConnectInfoEvent
   * hands them out as they are, nulls included.
   */
  private IRepository myRepositoryEvent = null;
  /**
   * Repository name for the events client; each of the four clients gets its own repository,
   * created by createRepository under one of these names.
   */
  private final static String sEventsRepository = "workflowmodeler_events";

/* Fields for the COMPONENTS tasks*/
  private JCO.Client jcoC_myClientComponent = null;
  private IRepository myRepositoryComponent = null;
  private final static String sComponentsRepository = "workflowmodeler_components";

/* Fields for all other JCO actions */
  private JCO.Client jcoC_allJCOAction = null;
  private IRepository myRepositoryOthers = null;
  private final static String sOthersRepository = "workflowmodeler_others";

/* Fields for the possible values mechanism */
  private JCO.Client jcoC_myClientPo = null;
  private IRepository myRepositoryPo = null;
  private final static String sPoRepository = "workflowmodeler_po";

  /**
   * Package-visible bean references set only by the lookup in establishConnection; before that,
   * freeUser and restartWkflActionConnection hit a NullPointerException that their catch blocks
   * absorb.
   */
  WF_MOD_WorkflowConnectionHome home = null;
  WF_MOD_WorkflowConnectionRemote myWorkflowConnection = null;

  /**
   * Built only when the bean answers USER_CREATED; supplies the logon data for every client and
   * the connection data given back to the bean on release.
   */
  private WF_MOD_WkflUser oWkflUser = null;


  public WF_MOD_WkflJcoConnection()
    {
    myLocation = com.sap.tc.logging.Location.getLocation(this.getClass().getName());
    WF_TRACE(myLocation, "START", "WF_MOD_WkflJcoConnection", "");
    WF_TRACE(myLocation, "END", "WF_MOD_WkflJcoConnection", "");
    }

  /**
   * Returns a vector whose first element is the status string (USER_CREATED, MAX_REACHED or
   * INCORRECT_PARAMETER) and whose second is the user object, which is null if this instance never
   * built one; a JCo failure adds its message as a third element. Index 1 is the user name; on
   * USER_CREATED, indices 0 and 2 to 7 fill the WF_MOD_WkflUser constructor around the split name,
   * so the vector needs eight entries. A null argument throws from the trace, outside the try.
   */
  public Vector establishConnection(Vector vConnectionData)
    {
    WF_TRACE(myLocation, "START", "establishConnection", "");
    // the connection data holds credentials, so only its size is traced
    WF_TRACE(myLocation, "INFO", "establishConnection", "Connection Data entries = " + vConnectionData.size());

    String sConnectionAuthorization = null;
    String sUser = null;
    String sUserConnection = null;

    Vector vReturnInfo = new Vector();

    try
      {
	  WF_TRACE(myLocation, "INFO", "establishConnection", "Call the connection bean");
	  // 
	  //    lookup the connection bean
	  //
	  Context ctx = new InitialContext();
          // A missing JNDI entry, a failed narrow or a failed create() lands in the generic catch
          // and is reported as INCORRECT_PARAMETER.
          home = (WF_MOD_WorkflowConnectionHome) PortableRemoteObject.narrow(
							   ctx.lookup("java:comp/env/ejb/WorkflowConnection"),
							   WF_MOD_WorkflowConnectionHome.class);

       	  myWorkflowConnection = home.create();

	  WF_TRACE(myLocation, "INFO", "establishConnection", "Call the getAuthorization method");

	  // 
	  //    get the authorization or not for the JCO connection
	  //
	  sConnectionAuthorization = new String(myWorkflowConnection.getAuthorization(vConnectionData));

	  // 
	  // The parameter received in the User variable of the User object
	  // is either a plain-text user or prefixed by $MYSAPSSO2$
	  // (role name or SSO ticket).
	  // The case of the ticket must not be changed.
          //

          String sUserReceived = new String(vConnectionData.elementAt(1).toString());
          // indexOf()==0 matches the prefix only at the very start, and 11 is its length:
          // "$MYSAPSSO2$ABC" gives sUser "ABC" and sUserConnection "$MYSAPSSO2$", while "WFUSER"
          // gives "WFUSER" for both. No case conversion is applied. Index 1 is read before the
          // authorization check, so a vector shorter than two entries already fails here as
          // INCORRECT_PARAMETER.
          if (sUserReceived.indexOf("$MYSAPSSO2$")==0)
          {
            // This string is a SSO2 ticket
            sUser = new String(sUserReceived.substring(11));
            sUserConnection = new String("$MYSAPSSO2$");
          }
          else
          {
            // This string is just a plain user name
            sUser = new String(sUserReceived);
            sUserConnection = new String(sUserReceived);
          }


          // 
          // sUser is the name without the $MYSAPSSO2$ prefix
          // sUserConnection is either the plain user name or the $MYSAPSSO2$ prefix
          // 

	  if(sConnectionAuthorization.equals("USER_CREATED"))
	    {
            //
	    //    Create and fill the WkflUser object
	    //
	    oWkflUser = new WF_MOD_WkflUser( vConnectionData.elementAt(0).toString(),
				  sUser,               // username without prefix
				  sUserConnection,     // "normal" username or $MYSAPSSO2$
				  vConnectionData.elementAt(2).toString(),
				  vConnectionData.elementAt(3).toString(),
				  vConnectionData.elementAt(4).toString(),
				  vConnectionData.elementAt(5).toString(),
				  vConnectionData.elementAt(6).toString(),
				  vConnectionData.elementAt(7).toString());

  	    // Each of the four creations needs oWkflUser from the step above. If one throws, the
  	    // clients created before it stay connected until the catch blocks call cutConnection.
  	    WF_TRACE(myLocation, "INFO", "establishConnection", "Create client for all JCO ACTION");
	    //    Create client and repository for ALL JCO ACTION
	    createConnectionAll();

	    WF_TRACE(myLocation, "INFO", "establishConnection", "Create client for EVENTS");
	    //    Create client and repository for EVENTS
	    createConnectionEvent();

	    WF_TRACE(myLocation, "INFO", "establishConnection", "Create client for COMPONENTS");	
	    //    Create client and repository for COMPONENTS
	    createConnectionComponent();

		// The function module prefix is set only after all four clients are up, so any failure
		// leaves sFM_Prefix as it was.
		WF_TRACE(myLocation, "INFO", "establishConnection", "Create client for POSSIBLE VALUES (block-by-block mechanism)");
  	    //    Create client and repository for POSSIBLE VALUES (block-by-block mechanism)
	    createConnectionPo();

	    //
	    //    Set the prefix of the function modules
	    //
	    this.setFM_Prefix("SWFMOD_");
	    }
	  else
	    {
	    if(sConnectionAuthorization.equals("MAX_REACHED"))
	      {
	      WF_TRACE(myLocation, "INFO", "establishConnection", "Cannot connect: Maximum of connections reached");
	      vReturnInfo.addElement("MAX_REACHED");
	      // oWkflUser is not built on this path, so this is null unless an earlier call on this
	      // instance created it.
	      vReturnInfo.addElement(oWkflUser);

	      return vReturnInfo;
	      }
	    }
	  

      }

    catch(JCO.Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "establishConnection", "Caught an JCO exception: " + ex.getMessage());
      // getAuthorization has already reserved a connection for this user, so it is given back,
      // and the clients already connected are disconnected, before the failure is reported.
      this.cutConnection();
      vReturnInfo.addElement("INCORRECT_PARAMETER");
      vReturnInfo.addElement(oWkflUser);
      // The createConnection methods rethrow with the original group, key and message, so this is
      // the backend's text.
      vReturnInfo.addElement(ex.getMessage().toString());
      return vReturnInfo;
      }
    catch(Exception ex)
      {
      // Bare Exceptions rethrown by the createConnection methods carry no message, so this trace
      // shows null for them; lookup, bean and vector-index errors keep their own.
      WF_TRACE(myLocation, "ERROR", "establishConnection", "Caught an exception: " + ex.getMessage());
      this.cutConnection();
      vReturnInfo.addElement("INCORRECT_PARAMETER");
      vReturnInfo.addElement(oWkflUser);
      return vReturnInfo;
      }

    WF_TRACE(myLocation, "END", "establishConnection", "");
    vReturnInfo.addElement("USER_CREATED");
    vReturnInfo.addElement(oWkflUser);
    return vReturnInfo;
    }


  /**
   * Builds the general-purpose client from oWkflUser's logon data, connects it and only then
   * creates its repository. A null oWkflUser ends up rethrown as a bare Exception.
   */
  private void createConnectionAll() throws Exception, JCO.Exception
    {
    WF_TRACE(myLocation, "START", "createConnectionAll", "");	

    try
      {
      //
      // Create the JCO Client         
      //
      jcoC_allJCOAction = createClient(
        oWkflUser.getClient(),
        oWkflUser.getUserConnection(),
        oWkflUser.getPasswd(),
        oWkflUser.getLanguage(),
        oWkflUser.getHost(),
        oWkflUser.getSysnr());

      jcoC_allJCOAction.setTrace( false );

      // connect the client to the SAP system
      jcoC_allJCOAction.connect();

      // Created after connect(), bound to this client under the "others" repository name.
      myRepositoryOthers = createRepository( sOthersRepository, jcoC_allJCOAction );
      }
    catch(JCO.Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "createConnectionAll", "Caught an JCO exception: ");
      WF_TRACE(myLocation, "ERROR", "createConnectionAll", "Group:[" + ex.getGroup() + "] - Key:[" + ex.getKey() + "]");
      WF_TRACE(myLocation, "ERROR", "createConnectionAll", "Message:[" + ex.getMessage() + "]");
      // A new JCO.Exception with the same group, key and message replaces the original, so callers
      // can still read all three but get a new stack and no cause.
      throw new JCO.Exception(ex.getGroup(), ex.getKey(), ex.getMessage());
      }
    catch(Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "createConnectionAll", "Caught an exception: " + ex.getMessage());
      // Any other failure, for example a missing MODELER_SIMULATOR entry, becomes an Exception
      // with neither message nor cause.
      throw new Exception();
      }

    WF_TRACE(myLocation, "END", "createConnectionAll", "");
    }

  /**
   * Same steps as createConnectionAll for the events pair; restartWkflEventConnection also calls
   * it on its own, replacing both fields.
   */
  private void createConnectionEvent() throws Exception, JCO.Exception
    {
    WF_TRACE(myLocation, "START", "createConnectionEvent", "");

    try
      {
      jcoC_myClientEvent = createClient(
        oWkflUser.getClient(),
        oWkflUser.getUserConnection(),
        oWkflUser.getPasswd(),
        oWkflUser.getLanguage(),
        oWkflUser.getHost(),
        oWkflUser.getSysnr());

      jcoC_myClientEvent.setTrace( false );
      
      // connect the client to the SAP system
      jcoC_myClientEvent.connect();

      myRepositoryEvent = createRepository( sEventsRepository, jcoC_myClientEvent );
      }
    catch(JCO.Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "createConnectionEvent", "Caught an JCO exception: ");
      WF_TRACE(myLocation, "ERROR", "createConnectionEvent", "Group:[" + ex.getGroup() + "] - Key:[" + ex.getKey() + "]");
      WF_TRACE(myLocation, "ERROR", "createConnectionEvent", "Message:[" + ex.getMessage() + "]");
      throw new JCO.Exception(ex.getGroup(), ex.getKey(), ex.getMessage());
      }
    catch(Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "createConnectionEvent", "Caught an exception: " + ex.getMessage());
      throw new Exception();
      }

    WF_TRACE(myLocation, "END", "createConnectionEvent", "");
    }


// for possible values mechanism
  private void createConnectionPo() throws Exception, JCO.Exception
    {
    WF_TRACE(myLocation, "START", "createConnectionPo", "");

    try
      {
      jcoC_myClientPo = createClient(
        oWkflUser.getClient(),
        oWkflUser.getUserConnection(),
        oWkflUser.getPasswd(),
        oWkflUser.getLanguage(),
        oWkflUser.getHost(),
        oWkflUser.getSysnr());

      jcoC_myClientPo.setTrace( false );
      
      // connect the client to the SAP system
      jcoC_myClientPo.connect();

      myRepositoryPo = createRepository( sPoRepository, jcoC_myClientPo );
      }
    catch(JCO.Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "createConnectionPo", "Caught an JCO exception: ");
      WF_TRACE(myLocation, "ERROR", "createConnectionPo", "Group:[" + ex.getGroup() + "] - Key:[" + ex.getKey() + "]");
      WF_TRACE(myLocation, "ERROR", "createConnectionPo", "Message:[" + ex.getMessage() + "]");
      throw new JCO.Exception(ex.getGroup(), ex.getKey(), ex.getMessage());
      }
    catch(Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "createConnectionPo", "Caught an exception: " + ex.getMessage());
      throw new Exception();
      }

    WF_TRACE(myLocation, "END", "createConnectionPo", "");
    }

/* For component tasks */ 
  private void createConnectionComponent() throws Exception, JCO.Exception
    {
    WF_TRACE(myLocation, "START", "createConnectionComponent", "");

    try
      {
      jcoC_myClientComponent = createClient(
        oWkflUser.getClient(),
        oWkflUser.getUserConnection(),
        oWkflUser.getPasswd(),
        oWkflUser.getLanguage(),
        oWkflUser.getHost(),
        oWkflUser.getSysnr());

      jcoC_myClientComponent.setTrace( false );

      // connect the client to the SAP system
      jcoC_myClientComponent.connect();

      myRepositoryComponent = createRepository( sComponentsRepository, jcoC_myClientComponent );
      }
    catch(JCO.Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "createConnectionComponent", "Caught an JCO exception: ");
      WF_TRACE(myLocation, "ERROR", "createConnectionComponent", "Group:[" + ex.getGroup() + "] - Key:[" + ex.getKey() + "]");
      WF_TRACE(myLocation, "ERROR", "createConnectionComponent", "Message:[" + ex.getMessage() + "]");
      throw new JCO.Exception(ex.getGroup(), ex.getKey(), ex.getMessage());
      }
    catch(Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "createConnectionComponent", "Caught an exception: " + ex.getMessage());
      throw new Exception();
      }

    WF_TRACE(myLocation, "END", "createConnectionComponent", "");
    }



  /**
   * Releases the user at the bean and asks for authorization again with the same connection data
   * before rebuilding only the action pair. Returns client then repository on success; on any
   * other bean answer, or on any exception, the vector is empty, so callers must check its size.
   */
  public Vector restartWkflActionConnection()
    {
    WF_TRACE(myLocation, "START", "restartWkflActionConnection", "");
    Vector vDataJCOReturned = new Vector();

    try
      {
      WF_TRACE(myLocation, "INFO", "restartWkflActionConnection", "Release user before restarting");
      // Because the release runs first, a later failure of getAuthorization or createConnectionAll
      // leaves the user released with no new client built.
      myWorkflowConnection.releaseUser(oWkflUser.getUserConnectionData());
      
      WF_TRACE(myLocation, "INFO", "restartWkflActionConnection", "Restart the connection");
      if( myWorkflowConnection.getAuthorization(oWkflUser.getUserConnectionData()).equals("USER_CREATED") )
	{
        //
	//    Create client and repository for ALL JCO ACTION
	//
	this.createConnectionAll();
	vDataJCOReturned.addElement(jcoC_allJCOAction);
	vDataJCOReturned.addElement(myRepositoryOthers);
	}
      }
    catch(Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "restartWkflActionConnection", "Caught an exception: " + ex.getMessage());
      }

    WF_TRACE(myLocation, "END", "restartWkflActionConnection", "");
    return vDataJCOReturned;
    }

  /**
   * Rebuilds only the event pair without asking the bean for authorization; returns client then
   * repository, or an empty vector if creation throws.
   */
  public Vector restartWkflEventConnection()
    {
    WF_TRACE(myLocation, "START", "restartWkflEventConnection", "");
    Vector vDataJCOReturned = new Vector();

    try
      {
      WF_TRACE(myLocation, "INFO", "restartWkflEventConnection", "Restart the connection for events only");
      //
      // only the client and repository for events are recreated
      //
      this.createConnectionEvent();
      vDataJCOReturned.addElement(jcoC_myClientEvent);
      vDataJCOReturned.addElement(myRepositoryEvent);
      }
    catch(Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "restartWkflEventConnection", "Caught an exception: " + ex.getMessage());
      }

    WF_TRACE(myLocation, "END", "restartWkflEventConnection", "");
    return vDataJCOReturned;
    }

  /**
   * Same as the event restart for the component pair; no bean call is made.
   */
  public Vector restartWkflComponentConnection()
    {
    WF_TRACE(myLocation, "START", "restartWkflComponentConnection", "");
    Vector vDataJCOReturned = new Vector();

    try
      {
      WF_TRACE(myLocation, "INFO", "restartWkflComponentConnection", "Restart the connection for component only");
      //
      // only the client and repository for components are recreated
      //
      this.createConnectionComponent();
      vDataJCOReturned.addElement(jcoC_myClientComponent);
      vDataJCOReturned.addElement(myRepositoryComponent);
      }
    catch(Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "restartWkflComponentConnection", "Caught an exception: " + ex.getMessage());
      }

    WF_TRACE(myLocation, "END", "restartWkflComponentConnection", "");
    return vDataJCOReturned;
    }

  /**
   * Same as the event restart for the possible-values pair; no bean call is made.
   */
  public Vector restartWkflPoConnection()
    {
    WF_TRACE(myLocation, "START", "restartWkflPoConnection", "");
    Vector vDataJCOReturned = new Vector();

    try
      {
      WF_TRACE(myLocation, "INFO", "restartWkflPoConnection", "Restart the connection for possible values only");
      //
      // only the repository for the possible value mechanism
      //
      this.createConnectionPo();
      vDataJCOReturned.addElement(jcoC_myClientPo);
      vDataJCOReturned.addElement(myRepositoryPo);
      }
    catch(Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "restartWkflPoConnection", "Caught an exception: " + ex.getMessage());
      }

    WF_TRACE(myLocation, "END", "restartWkflPoConnection", "");
    return vDataJCOReturned;
    }

  /**
   * Can run after a partial establishConnection: freeUser absorbs a missing bean or user, and only
   * clients that were created get disconnect(). All disconnects share one try, so a JCO.Exception
   * from one skips the clients after it; the order is actions, events, components, possible
   * values.
   */
  public void cutConnection()
    {
    WF_TRACE(myLocation, "START", "cutConnection", "");
    Vector vResult = new Vector();

    // freeUser catches its own errors, so a failing release of the user skips none of the
    // disconnects below.
    try
      {
        //
        // Inform the connection bean about the disconnecting 
        // to update the pool by the current number of connections
        //
        this.freeUser();
     
      //
      // JCO client for the actions
      // 
      if(this.jcoC_allJCOAction != null)
        {
        this.jcoC_allJCOAction.disconnect();
        // isAlive() only decides whether the disconnect is logged.
        if( !jcoC_allJCOAction.isAlive() )
          WF_TRACE(myLocation, "INFO", "cutConnection", "Action JCO client disconnected");
        }

      //
      // JCO client for the events
      // 
      if(this.jcoC_myClientEvent != null)
        {
        this.jcoC_myClientEvent.disconnect();
        if( !jcoC_myClientEvent.isAlive() )
          WF_TRACE(myLocation, "INFO", "cutConnection", "Event JCO client disconnected");
        }

      //
      // JCO client for the components
      // 
      if(this.jcoC_myClientComponent != null)
        {
        this.jcoC_myClientComponent.disconnect();
        if( !jcoC_myClientComponent.isAlive() )
          WF_TRACE(myLocation, "INFO", "cutConnection", "Component JCO client disconnected");
        }

      //
      // JCO client for the possible value mechanism
      // 
      if(this.jcoC_myClientPo != null)
        {
        this.jcoC_myClientPo.disconnect();
        if( !jcoC_myClientPo.isAlive() )
          WF_TRACE(myLocation, "INFO", "cutConnection", "Possible Values JCO client disconnected");
        }
      }
    catch(JCO.Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "cutConnection", "Caught an JCO exception: " + ex.getMessage());
      }
    catch(Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "cutConnection", "Caught an exception: " + ex.getMessage());
      }

    WF_TRACE(myLocation, "END", "cutConnection", "");
    }

   
  /**
   * Tells the bean this user's connection is gone. Any exception, such as the NullPointerException
   * when establishConnection never obtained the bean or the user, is only traced.
   */
  private void freeUser()
    {
    WF_TRACE(myLocation, "START", "freeUser", "");

    try
      {
        //
        // Inform the connection bean about the disconnecting 
        // to update the pool by the current number of connections
        //
        myWorkflowConnection.releaseUser(oWkflUser.getUserConnectionData());
    }
    catch(Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "freeUser", "Caught an exception: " + ex.getMessage());
      }

    WF_TRACE(myLocation, "END", "freeUser", "");
    }


  /**
   * The clients and repositories come from the simulator when MODELER_SIMULATOR in WF_MOD_Config
   * says "replay", from the simulator recording the backend's answers when it says "record", and
   * from the backend otherwise.
   */
  private JCO.Client createClient(String sClient, String sUser, String sPasswd, String sLang, String sHost, String sSysnr)
    {
    // The bundle named by the inherited sWorkflowConfigFile is read on every call; the value is
    // trimmed and compared case-sensitively. So " replay " selects the simulator, while "Replay"
    // or any other value selects real JCo; a missing key throws MissingResourceException into the
    // calling createConnection method.
    String sMode = ResourceBundle.getBundle(sWorkflowConfigFile).getString("MODELER_SIMULATOR").trim();
    if (sMode.equals("replay"))
      return JcoSimulator.createClient(sClient, sUser, sPasswd, sLang, sHost, sSysnr);
    if (sMode.equals("record"))
      return JcoSimulatorRecordingData.createClient(sClient, sUser, sPasswd, sLang, sHost, sSysnr);
    return JCO.createClient(sClient, sUser, sPasswd, sLang, sHost, sSysnr);
    }

  private IRepository createRepository(String sName, JCO.Client client)
    {
    // Uses the same mode lookup as createClient, so a client and its repository come from the same
    // source unless the setting changes between the two calls.
    String sMode = ResourceBundle.getBundle(sWorkflowConfigFile).getString("MODELER_SIMULATOR").trim();
    if (sMode.equals("replay"))
      return JcoSimulator.createRepository(sName, client);
    if (sMode.equals("record"))
      return JcoSimulatorRecordingData.createRepository(sName, client);
    return JCO.createRepository(sName, client);
    }

  /**
   * sFM_Prefix is inherited from WF_MOD_WkflGlobal; only establishConnection sets it, to SWFMOD_,
   * after all four connections are up.
   */
  private void setFM_Prefix(String strPrefix)
    {
    sFM_Prefix = strPrefix;
    }


  /**
   * Before a successful establishConnection this returns whatever WF_MOD_WkflGlobal holds in the
   * field.
   */
  public String getFM_Prefix()
    {
    return sFM_Prefix;
    }


  /**
   * Always two elements, client then repository; both are null until establishConnection reaches
   * createConnectionAll, and addElement accepts null, so the catch is not triggered by that.
   */
  public Vector getJcoConnectInfoAll()
    {
    Vector vAllJcoParam = new Vector();

    try
      {
      vAllJcoParam.addElement(jcoC_allJCOAction);
      vAllJcoParam.addElement(myRepositoryOthers);
      }
    catch(Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "getJcoConnectInfoAll", "Caught an exception: " + ex.getMessage());
      }

    return vAllJcoParam;
    }

  /**
   * Same two-element layout for the event pair, nulls included before creation.
   */
  public Vector getJcoConnectInfoEvent()
    {
    Vector vEventJcoParam = new Vector();

    try
      {
      vEventJcoParam.addElement(jcoC_myClientEvent);
      vEventJcoParam.addElement(myRepositoryEvent);
      }
    catch(Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "getJcoConnectInfoEvent", "Caught an exception: " + ex.getMessage());
      }

    return vEventJcoParam;
    }

  /**
   * Same two-element layout for the component pair.
   */
  public Vector getJcoConnectInfoComponent()
    {
    Vector vComponentJcoParam = new Vector();

    try
      {
      vComponentJcoParam.addElement(jcoC_myClientComponent);
      vComponentJcoParam.addElement(myRepositoryComponent);
      }
    catch(Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "getJcoConnectInfoComponent", "Caught an exception: " + ex.getMessage());
      }

    return vComponentJcoParam;
    }

  /**
   * Same two-element layout for the possible-values pair.
   */
  public Vector getJcoConnectInfoPo()
    {
    Vector vPoJcoParam = new Vector();

    try
      {
      vPoJcoParam.addElement(jcoC_myClientPo);
      vPoJcoParam.addElement(myRepositoryPo);
      }
    catch(Exception ex)
      {
      WF_TRACE(myLocation, "ERROR", "getJcoConnectInfoPo", "Caught an exception: " + ex.getMessage());
      }

    return vPoJcoParam;
    }


  /**
   * Returns the current field; restart methods replace it, so a reference taken earlier keeps
   * pointing at the previous client.
   */
  public JCO.Client getJcoC_allJCOAction()
    {
    return jcoC_allJCOAction;
    }

  public JCO.Client getJcoC_JCOEvents()
    {
    return jcoC_myClientEvent;
    }

  public JCO.Client getJcoC_JCOComponents()
    {
    return jcoC_myClientComponent;
    }

  public JCO.Client getJcoC_JCOPo()
    {
    return jcoC_myClientPo;
    }

  /**
   * Null until establishConnection has looked up the home and created the bean.
   */
  public WF_MOD_WorkflowConnectionRemote getEntityBean()
    {
    return myWorkflowConnection;
    }

}
