package com.sap.workflowmodeler.modeler;

import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.util.Vector;

/**
 * Title:		WF_MOD_WkflMisc
 * Description: JCO Layer, dedicated class for events, components, possible values,
 *              org lists and message attributes
 */

public class WF_MOD_WkflMisc extends WF_MOD_WkflGlobal {

	/* -- Global Variables -- */
	/* -- Location where the traces are stored -- */
	private static Location myLocation;

	/* -- Initialize Objects for the "EVENT" JCO connection -- */
	private JCO.Client jcoC_ClientEvent                = null;
    /**
     * Replaced together with jcoC_ClientEvent when getEventList reconnects.
     */
    private IRepository iRepositoryEvent               = null;
	/**
	 * Every event-side method fetches a fresh function into this field before filling and
	 * executing it, so it holds the last one used.
	 */
	private JCO.Function jcoF_functionEvent            = null;
	private JCO.ParameterList jcoPL_importEvent        = null;
	private JCO.ParameterList jcoPL_exportEvent        = null;
	/**
	 * Loaded by fillBorAndAbapClassTreeTable. Null means not loaded yet, and getEventList loads
	 * when it or jcoT_AbapClassTable is null. Rows are linked through ID, CHILD and NEXT, with
	 * "000000" meaning none.
	 */
	private JCO.Table jcoT_BorTable                    = null;
	/**
	 * Set only when GET_ABAP_CLASS returns EV_RETCODE 0, so it may stay null while jcoT_BorTable
	 * is set.
	 */
	private JCO.Table jcoT_AbapClassTable              = null;

	/* -- Initialize Objects for the "COMPONENT" JCO connection -- */
	private JCO.Client jcoC_ClientComponent            = null;
    /**
     * Replaced together with its client when getListBusinessSystems or getComponentList
     * reconnects.
     */
    private IRepository iRepositoryComponent           = null;
	private JCO.Function jcoF_functionComponent        = null;
	private JCO.ParameterList jcoPL_importComponent    = null;
	private JCO.ParameterList jcoPL_exportComponent    = null;
	private JCO.Table jcoT_tableComponent              = null;

    /* -- Initialize Objects for the "PO" JCO connection -- */
	private JCO.Client jcoC_ClientPo                   = null;
    /**
     * Only handed to the list manager; this class executes no function on the PO client.
     */
    private IRepository iRepositoryPo                  = null;

	/* -- Initialize Objects for the "OTHERS" JCO connection -- */
	private JCO.Client jcoC_ClientOthers               = null;
    /**
     * Shared by possible values, org lists, attributes and complex types, and replaced on
     * reconnect through restartWkflActionConnection.
     */
    private IRepository iRepositoryOthers              = null;
	private JCO.Function jcoF_functionOthers           = null;
	private JCO.ParameterList jcoPL_importOthers       = null;
	private JCO.ParameterList jcoPL_exportOthers       = null;
	/**
	 * Reused by several methods and holds only the table from the last call.
	 */
	private JCO.Table jcoT_tableOthers                 = null;

	/* -- Global Objects -- */
	private Vector vExpression					       = null;	// One vector per org type: type followed by value and text pairs
	/**
	 * For the action and mail org types, a row with this value is stored in the expression folder
	 * as INITIATOR_VALUE.
	 */
	private static String INITIATOR                    = "%I";
	private static String INITIATOR_VALUE              = "&_WF_INITIATOR&";
	/**
	 * For the action and mail org types, a row with this value is stored in the expression folder
	 * as MANAGER_VALUE.
	 */
	private static String MANAGER                      = "%V";
	private static String MANAGER_VALUE                = "AC00000168";
	/**
	 * An sOrgType longer than 10 characters that starts with this word (any case) is an expression
	 * folder request. Folder ids are built as this word, ':' and the org type.
	 */
	private static String EXPRESSION                   = "EXPRESSION";

	/**
	 * Source of the connections, the FM name prefix, the VC cache, the resources and the trace and
	 * error helpers.
	 */
	private WF_MOD_WkflCommon oWkflCommon                      = null;
	/**
	 * Caches PO and ORG lists keyed by type and hands them out block by block.
	 */
	private WF_MOD_WkflListManager oWkflListManager            = null;

	/******************************************************************************
	 * Constructor to initialize global variables
	 *
	 *****************************************************************************/
	public WF_MOD_WkflMisc(WF_MOD_WkflCommon oCommon) {

		// For log message
		myLocation = Location.getLocation(this.getClass().getName());
		WF_TRACE(myLocation, "START", "WF_MOD_WkflMisc", "");

		// A failure here is only traced. Fields not yet assigned stay null, and later calls fail
		// inside their own try blocks.
		try {
			/* -- Initialize globals -- */
			oWkflCommon = oCommon;

			// Get the EVENT FM connection
			Vector vJcoParam = oWkflCommon.oWkflJcoConnection.getJcoConnectInfoEvent();
			jcoC_ClientEvent    = (JCO.Client) vJcoParam.elementAt(0);
			// Each connection info vector holds the client at index 0 and its repository at index
			// 1. The restart methods return the same layout.
			iRepositoryEvent    = (IRepository) vJcoParam.elementAt(1);

			// Get the COMPONENT FM connection
			vJcoParam = oWkflCommon.oWkflJcoConnection.getJcoConnectInfoComponent();
			jcoC_ClientComponent    = (JCO.Client) vJcoParam.elementAt(0);
			iRepositoryComponent    = (IRepository) vJcoParam.elementAt(1);

			// Get the OTHERS FM connection
			vJcoParam = oWkflCommon.oWkflJcoConnection.getJcoConnectInfoAll();
			jcoC_ClientOthers    = (JCO.Client) vJcoParam.elementAt(0);
			iRepositoryOthers    = (IRepository) vJcoParam.elementAt(1);

			// Get the PO FM connection
			vJcoParam = oWkflCommon.oWkflJcoConnection.getJcoConnectInfoPo();
			// The PO connection is passed on to the list manager below.
			jcoC_ClientPo    = (JCO.Client) vJcoParam.elementAt(0);
			iRepositoryPo    = (IRepository) vJcoParam.elementAt(1);

			// Create a new EXPRESSION intances
			if ( vExpression == null) {
				// A single list for all org types, kept for the lifetime of this object.
				// getOrgList appends to it and addExpressionInOrgList reads it.
				vExpression = new Vector();
			}

			// For "Get Possible Value" operations
			oWkflListManager = new WF_MOD_WkflListManager(oWkflCommon,jcoC_ClientPo,iRepositoryPo);

		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "WF_MOD_WkflMisc", "Caught an exception: "+ex.getMessage());
		}

		WF_TRACE(myLocation, "END", "WF_MOD_WkflMisc", "");

	} // End of WF_MOD_WkflMisc()

	/******************************************************************************
	 * Create part of the BOR tree and add it to the vector vTreeElement
	 *
	 * @param sId - Id which allow to know which part of the tree is requested
	 * @param sIdForEvent - BO id associated with the event for the creation of the event branch
	 * @param vTreeElement - Vector which contains elements found
	 *****************************************************************************/
	private void createBorTree(String sId, String sIdForEvent, Vector vTreeElement) {

		// Element 0 of the result is a Boolean status, followed by pairs. Folder pairs are
		// "<text>:BO<id>" with an empty StringBuffer; event pairs are a description with
		// "BO.<object type>.<event>". sId "Init" gives the top level, and a non-empty sIdForEvent
		// gives events. Otherwise sId names the first sibling of a branch. On an exception the
		// vector is cleared to [false].
		WF_TRACE(myLocation, "START", "createBorTree", "");

		WF_TRACE(myLocation, "INFO", "createBorTree", "Start with sId=["+sId+"] and sIdForEvent=["+sIdForEvent+"]");

		// BOR Initialisation case, in this case we display only the default tree
		try {

			// Init case, only display the default tree
			if (sId.equals("Init")) {

				WF_TRACE(myLocation, "INFO", "createBorTree", "The BOR top level tree is asked");

				// Everything goes fine
				vTreeElement.add(new Boolean(true));

				// The top level consists of level "02" rows that have children.
				for(int i=0; i<jcoT_BorTable.getNumRows(); i++) {
					jcoT_BorTable.setRow(i);
					if (jcoT_BorTable.getString("LEVEL").equals("02") && !jcoT_BorTable.getString("CHILD").equals("000000")) {
						vTreeElement.addElement(jcoT_BorTable.getString("SHORT_TEXT")+":BO"+jcoT_BorTable.getString("CHILD"));
						vTreeElement.addElement(new StringBuffer(""));
					}
				}

			} else {

				WF_TRACE(myLocation, "INFO", "createBorTree", "Bor Table size = "+jcoT_BorTable.getNumRows());
				WF_TRACE(myLocation, "INFO", "createBorTree", "Bor Column Table size = "+jcoT_BorTable.getNumColumns());

				// At least one BO set, we have to display events of the BO
				if ( !sIdForEvent.equals(""))
				{
					WF_TRACE(myLocation, "INFO", "createBorTree", "No child -> Get corresponding events");

					jcoF_functionEvent = iRepositoryEvent.getFunctionTemplate("SWO_QUERY_EVENTS").getFunction();

					// FM to get BOR events
					if (jcoF_functionEvent != null) {

						// Import Parameter List
						jcoPL_importEvent = jcoF_functionEvent.getImportParameterList();

						jcoPL_importEvent.setValue(sIdForEvent,"OBJTYPE");
						jcoPL_importEvent.setValue("*","EVENT");
						jcoPL_importEvent.setValue("X","TEXT");

						// Several methods execute on this client, and each holds its lock during
						// execute so that calls do not overlap on one connection.
						synchronized (jcoC_ClientEvent) {
							jcoC_ClientEvent.execute(jcoF_functionEvent);
						} // End of - synchronized (jcoC_ClientEvent)

						// Function executed
						JCO.ParameterList parameterList = jcoF_functionEvent.getExportParameterList();

						// A nonzero ERRORTYPE in RETURN yields [false, "<TEXT> : <object type>"]
						// and leaves at once, without the END trace.
						int iErrorType = parameterList.getField("RETURN").getStructure().getField("ERRORTYPE").getInt();

						if ( iErrorType != 0 ) {
							vTreeElement.add(new Boolean(false));
							vTreeElement.add(parameterList.getField("RETURN").getStructure().getField("TEXT").getString()+" : "+sIdForEvent);
							return;
						}

						// Everything goes fine
						vTreeElement.add(new Boolean(true));

						// Get the table(s) of final return
						JCO.Table jcoT_BOREvents = null;

						jcoT_BOREvents = jcoF_functionEvent.getTableParameterList().getTable("INFO");

						// Build event names structure
						for(int j=0; j<jcoT_BOREvents.getNumRows(); j++) {
							jcoT_BOREvents.setRow(j);
							// A blank description falls back to the event name.
							String sDecription  = jcoT_BOREvents.getString("DESCRIPT");
							String sEventName   = jcoT_BOREvents.getString("EVENT");
							if ( sDecription.equals("") )
								sDecription     = sEventName;

							vTreeElement.addElement(sDecription);
							vTreeElement.addElement("BO."+sIdForEvent+"."+sEventName);

						} // End of - for

						if ( vTreeElement.size() == 0 )
							WF_TRACE(myLocation, "INFO", "createBorTree", "NO BO events found for this BO id! : "+sIdForEvent);

					} else { // End of - if (jcoF_functionEvent != null)
						WF_TRACE(myLocation, "ERROR", "createBorTree", "Could not find the function to get BOR events");
						vTreeElement.add(new Boolean(false));
					}

				} else { // End of - if ( !sIdForEvent.equals(""))
					vTreeElement.add(new Boolean(true));

					WF_TRACE(myLocation, "INFO", "createBorTree", "Try to create a branch from ID received");

					int iIndex    = 0;
					// Walks the sibling chain: find the row whose ID equals sNext, emit it, then
					// follow NEXT until "000000".
					String sNext  = sId;

					// If it is the TOP LEVEL of BOR tree it has already been included in the tree
					if (!sId.equals("000000")) {
						while(!sNext.equals("")) {
							jcoT_BorTable.setRow(iIndex);
							// The expected ID is found
							if (sNext.equals(jcoT_BorTable.getString("ID"))) {
								jcoT_BorTable.getString("EXPANDABLE");
								String sChildInList = jcoT_BorTable.getString("CHILD");
								String sShortText   = jcoT_BorTable.getString("SHORT_TEXT");
								// The EXT_NAME fallback is used only here; the name search matches
								// SHORT_TEXT alone.
								if ( sShortText.equals(""))
									sShortText      = jcoT_BorTable.getString("EXT_NAME");

								// CHILD "000000" marks a leaf object. Its id gets INT_ID appended,
								// so getEventList sees a length over 8 and asks for events. Leaves
								// with a blank INT_ID are left out.
								if (sChildInList.equals("000000")) {
									if (jcoT_BorTable.getString("INT_ID").trim().length() != 0) {
										vTreeElement.addElement(sShortText+":BO"+sChildInList+jcoT_BorTable.getString("INT_ID"));
										vTreeElement.addElement(new StringBuffer(""));
									}
								} else {
									vTreeElement.addElement(sShortText+":BO"+sChildInList);
									vTreeElement.addElement(new StringBuffer(""));
								}
								if (jcoT_BorTable.getString("NEXT").equals("000000"))
									sNext   = "";
								else
									sNext   = jcoT_BorTable.getString("NEXT");
								// NEXT can point to any row, so each hop scans again from row 0; n
								// siblings cost up to n full scans.
								iIndex  = 0;
							} else
								iIndex++;
						} // End of - while(!sNext.equals(""))
					} // End of - if (!sId.equals("000000")) {
				} // End of - if ( !sIdForEvent.equals(""))
			}

		} catch (JCO.AbapException ex) {
			WF_TRACE(myLocation, "ERROR", "createBorTree", "Caught an ABAP exception: " + ex.getMessage());
			// The vector is cleared so that callers get [false] rather than a partly built tree.
			vTreeElement.clear();
			vTreeElement.add(new Boolean(false));
		} catch (JCO.Exception ex) {
			WF_TRACE(myLocation, "ERROR", "createBorTree", "Caught an JCO exception: " + ex.getMessage());
			vTreeElement.clear();
			vTreeElement.add(new Boolean(false));
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "createBorTree", "Caught an exception: " + ex.getMessage());
			vTreeElement.clear();
			vTreeElement.add(new Boolean(false));
		}

		WF_TRACE(myLocation, "END", "createBorTree", "");

	} // End of - createBorTree(String sId, String sIdForEvent, Vector vTreeElement)

	/******************************************************************************
	 * Create part of the ABAP CLASS tree and add it to the vector vTreeElement
	 *
	 * @param sId - Id which allow to know which part of the tree is requested
	 * @param vTreeElement - Vector which contains elements found
	 *****************************************************************************/
	private void createAbapClassTree(String sId, Vector vTreeElement) {

		// The result layout matches createBorTree: the status, then folders "<class>:CL<class>"
		// with an empty StringBuffer, or an event description with "CL.<class>.<event>". sId is
		// either "Init" or a class name.
		WF_TRACE(myLocation, "START", "createAbapClassTree", "");

		WF_TRACE(myLocation, "INFO", "createAbapClassTree", "Start with sId=["+sId+"]");

		// Try to create a page
		try {

			// Init case, only display the default tree
			if (sId.equals("Init")) {

				// Everything goes fine
				vTreeElement.add(new Boolean(true));

				WF_TRACE(myLocation, "INFO", "createAbapClassTree", "The ABAP Class top level tree is asked");

				for(int i=0; i<jcoT_AbapClassTable.getNumRows(); i++) {
					jcoT_AbapClassTable.setRow(i);
					// The class name serves as both label and id; class X gives "X:CLX".
					vTreeElement.addElement(jcoT_AbapClassTable.getString("TYPEID")+":CL"+jcoT_AbapClassTable.getString("TYPEID"));
					vTreeElement.addElement(new StringBuffer(""));
				}

			} else {  // Need to bring down some ABAP CLASS events to the JSP

				WF_TRACE(myLocation, "INFO", "createAbapClassTree", "Search for ABAP Class events");

				jcoF_functionEvent = iRepositoryEvent.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"GET_ABAP_CLASS_EVENTS").getFunction();

				// FM to get ABAP CLASS events
				if (jcoF_functionEvent != null) {

					// Import Parameter List
					jcoPL_importEvent = jcoF_functionEvent.getImportParameterList();

					jcoPL_importEvent.setValue(sId,"IV_CLASSNAME");

					synchronized (jcoC_ClientEvent) {
						jcoC_ClientEvent.execute(jcoF_functionEvent);
					} // End of - synchronized (jcoC_ClientEvent)

					// Function executed
					oWkflCommon.addToTrace("GET_ABAP_CLASS_EVENTS",jcoF_functionEvent.getTableParameterList().getTable("ET_MESSAGE_LINES"));

					// Only EV_RETCODE 0 counts as success here, unlike the org and value calls,
					// which also accept 2.
					if ( jcoF_functionEvent.getExportParameterList().getField("EV_RETCODE").getInt() == MOD_SUCCESS ) {

						// Everything goes fine
						vTreeElement.add(new Boolean(true));

						// Get the table(s) of final return
						JCO.Table jcoT_ABAPEvents = null;

						jcoT_ABAPEvents = jcoF_functionEvent.getTableParameterList().getTable("ET_EVENTS");

						// Build event names structure
						for(int j=0; j<jcoT_ABAPEvents.getNumRows(); j++) {
							jcoT_ABAPEvents.setRow(j);
							String sDecription  = jcoT_ABAPEvents.getString("DESCRIPT");
							String sEventName   = jcoT_ABAPEvents.getString("CPDNAME");
							if ( sDecription.equals("") )
								sDecription     = sEventName;

							vTreeElement.addElement(sDecription);
							vTreeElement.addElement("CL."+sId+"."+sEventName);

						} // End of - for
						if ( vTreeElement.size() == 0 )
							WF_TRACE(myLocation, "INFO", "createAbapClassTree", "NO ABAP Class events found for this class! : "+sId);
					} // - E.O.Script execution
					else {
						// On failure the vector holds only what the helper builds from the message
						// lines.
						oWkflCommon.addErrorToReturnVector(jcoF_functionEvent.getTableParameterList().getTable("ET_MESSAGE_LINES"),vTreeElement,sId);
						WF_TRACE(myLocation, "ERROR", "createAbapClassTree", "Error occured while retrieving ABAP CLASS Events");
					}

				} else { // End of - if (jcoF_functionEvent != null)
					WF_TRACE(myLocation, "ERROR", "createAbapClassTree", "Could not find the function to get ABAP CLASS events");
					vTreeElement.add(new Boolean(false));
				}

			}

		} catch (JCO.AbapException ex) {
			WF_TRACE(myLocation, "ERROR", "createAbapClassTree", "Caught an ABAP exception: " + ex.getMessage());
			vTreeElement.clear();
			vTreeElement.add(new Boolean(false));
		} catch (JCO.Exception ex) {
			WF_TRACE(myLocation, "ERROR", "createAbapClassTree", "Caught an JCO exception: " + ex.getMessage());
			vTreeElement.clear();
			vTreeElement.add(new Boolean(false));
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "createAbapClassTree", "Caught an exception: " + ex.getMessage());
			vTreeElement.clear();
			vTreeElement.add(new Boolean(false));
		}

		WF_TRACE(myLocation, "END", "createAbapClassTree", "");

	} // End of - createAbapClassTree(String sId, Vector vTreeElement)

	/******************************************************************************
	 * Fill in the BOR and ABAP class tables
	 *
	 * @return vReturnStatus - Return vector with boolean and error message
	 *****************************************************************************/
	private Vector fillBorAndAbapClassTreeTable() {

		// Loads both trees in turn on the event connection. Element 0 of the result is the status,
		// and it becomes true only after the ABAP classes are loaded.
		WF_TRACE(myLocation, "START", "fillBorAndAbapClassTreeTable", "");

		Vector vReturnStatus = new Vector();

		try {
			WF_TRACE(myLocation, "INFO", "fillBorAndAbapClassTreeTable", "----------------------------");
			WF_TRACE(myLocation, "INFO", "fillBorAndAbapClassTreeTable", "BOR tree table is empty -> Get the BOR tree structure");

			// Requests the BOR tree with all relationships (ALLRELSHIP "X").
			jcoF_functionEvent = iRepositoryEvent.getFunctionTemplate("RPY_BOR_TREE_INIT").getFunction();

			// FM to get BOR
			if (jcoF_functionEvent == null) {
				WF_TRACE(myLocation, "ERROR", "fillBorAndAbapClassTreeTable", "Could not find the function to get the BOR");
				WF_TRACE(myLocation, "END", "fillBorAndAbapClassTreeTable", "");
				vReturnStatus.add(new Boolean(false));
				return vReturnStatus;
			}

			// Import Parameter List
			jcoPL_importEvent = jcoF_functionEvent.getImportParameterList();

			JCO.Structure mStructure = null;

			// Format parameter array
			mStructure = jcoPL_importEvent.getStructure("FILTER_RELATIONSHIPS");
			mStructure.setValue("X","ALLRELSHIP");

			synchronized (jcoC_ClientEvent) {
				jcoC_ClientEvent.execute(jcoF_functionEvent);
			} // End of - synchronized (jcoC_ClientEvent)

			// Status stays false until the ABAP classes are loaded
			vReturnStatus.clear();
			// From here on, a failed class load leaves element 0 false even though the BOR tree is
			// loaded.
			vReturnStatus.add(new Boolean(false));

			// Get the table(s) of final return
			jcoT_BorTable = jcoF_functionEvent.getTableParameterList().getTable("BOR_TREE");

			// jcoT_BorTable is already set at this point. If the class lookup below fails,
			// jcoT_AbapClassTable stays null, and getEventList calls this method again.
			WF_TRACE(myLocation, "INFO", "fillBorAndAbapClassTreeTable", "ABAP Class table is empty -> Get the ABAP Class tree structure");

			jcoF_functionEvent = iRepositoryEvent.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"GET_ABAP_CLASS").getFunction();

			// FM to get ABAP Class null
			if (jcoF_functionEvent == null) {
				WF_TRACE(myLocation, "ERROR", "fillBorAndAbapClassTreeTable", "Could not find the function to get ABAP CLASSES");
				WF_TRACE(myLocation, "END", "fillBorAndAbapClassTreeTable", "");
				// Element 0 is already false, and callers read only element 0.
				vReturnStatus.add(new Boolean(false));
				return vReturnStatus;
			} // End of - if (jcoF_functionEvent == null)

			// Import Parameter List
			jcoPL_importEvent = jcoF_functionEvent.getImportParameterList();

			jcoPL_importEvent.setValue("CL","IV_CLASS_CATID");

			synchronized (jcoC_ClientEvent) {
				jcoC_ClientEvent.execute(jcoF_functionEvent);
			} // End of - synchronized (jcoC_ClientEvent)

			// Function executed
			oWkflCommon.addToTrace("GET_ABAP_CLASS",jcoF_functionEvent.getTableParameterList().getTable("ET_MESSAGE_LINES"));

			if ( jcoF_functionEvent.getExportParameterList().getField("EV_RETCODE").getInt() == MOD_SUCCESS ) {

				// Everything goes fine
				vReturnStatus.clear();
				vReturnStatus.add(new Boolean(true));

				// Get the table(s) of final return
				jcoT_AbapClassTable = jcoF_functionEvent.getTableParameterList().getTable("ET_CLASSES");

			} else		{
				// The messages follow the false already at index 0.
				oWkflCommon.addErrorToReturnVector(jcoF_functionEvent.getTableParameterList().getTable("ET_MESSAGE_LINES"),vReturnStatus);
				WF_TRACE(myLocation, "ERROR",  "fillBorAndAbapClassTreeTable", "Error occured while retrieving ABAP CLASS");
			}  // - E.O.Script execution

		} catch (JCO.AbapException ex) {
			WF_TRACE(myLocation, "ERROR", "fillBorAndAbapClassTreeTable", "Caught an ABAP exception: " + ex.getMessage());
			vReturnStatus.clear();
			vReturnStatus.add(new Boolean(false));
		} catch (JCO.Exception ex) {
			WF_TRACE(myLocation, "ERROR", "fillBorAndAbapClassTreeTable", "Caught an JCO exception: " + ex.getMessage());
			vReturnStatus.clear();
			vReturnStatus.add(new Boolean(false));
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "fillBorAndAbapClassTreeTable", "Caught an exception: " + ex.getMessage());
			vReturnStatus.clear();
			vReturnStatus.add(new Boolean(false));
		}

		WF_TRACE(myLocation, "END", "fillBorAndAbapClassTreeTable", "");

		return vReturnStatus;

	} // End of - fillBorAndAbapClassTreeTable()

	/******************************************************************************
	 * Browse through the BOR tree -> Get next Events/Bor object
	 *
	 * @param sId - Id specify which branch of the tree is loaded
	 * @return  vEventList - Bor tree levels defined by the array depth, 1st result = boolean value
	 *   Tree description:
	 *    "ABAP CLASS":CL
	 *      "USER":CLUSER
	 *        "CREATED":CLUSER.Created
	 *        "CHANGED":CLUSER.Changed
	 *
	 *****************************************************************************/
	public Vector getEventList(String sId) {

		// Id grammar: "" gives the two root folders "BOInit" and "CLInit". Otherwise the first two
		// characters pick the tree ("BO", or anything else for classes), and the rest is passed
		// on. An sId shorter than 2 characters throws inside the try and gives [false].
		WF_TRACE(myLocation, "START", "getEventList", "");

		WF_TRACE(myLocation, "INFO", "getEventList", "Start with "+sId);

		// Create vector which will contain all information to populate QueryResult vector
		Vector vEventList = new Vector();

		// Try to create a page
		try {

			// Verify that the JCO connection is still up
			if (!jcoC_ClientEvent.isAlive()) {
				// If the restart returns null, the old client and repository are kept.
				WF_TRACE(myLocation, "INFO", "getEventList", "Connection is cut");
				// Reestablish the connection
				Vector vNewJCOConnection  = oWkflCommon.oWkflJcoConnection.restartWkflEventConnection();
				if (vNewJCOConnection != null) {
					// Store new value
					jcoC_ClientEvent    = (JCO.Client) vNewJCOConnection.elementAt(0);
					iRepositoryEvent    = (IRepository) vNewJCOConnection.elementAt(1);

					WF_TRACE(myLocation, "INFO", "getEventList", "Connection was reactivated");
				}
			}
			else
				WF_TRACE(myLocation, "INFO", "getEventList", "Connection is established");

			// Init case, only display the default tree
			if (sId.equals("")) {

				// We ask the BOR structure only if it has not been done yet
				if ( jcoT_BorTable == null || jcoT_AbapClassTable == null) {
					// A null jcoT_BorTable or jcoT_AbapClassTable triggers loading both tables. The
					// load result is returned as is when its element 0 is false.
					Vector vRC = fillBorAndAbapClassTreeTable();
					if ( !(Boolean) vRC.elementAt(0)) {
						WF_TRACE(myLocation, "INFO", "getEventList", "Leave with "+vRC.toString());
						WF_TRACE(myLocation, "END", "getEventList", "");
						return vRC;
					}
				} else
					WF_TRACE(myLocation, "INFO", "getEventList", "BOR and ABAP CLASS trees table are already filled in");

				// Everything goes fine
				vEventList.add(new Boolean(true));

				// Top Level, add the 2 folder
				vEventList.addElement("BOR Object Type"+":BOInit");
				// Root folders pair their id with an empty StringBuffer, like the other folder
				// entries; event entries pair with a String id.
				vEventList.addElement(new StringBuffer(""));

				// Top Level, add the other folder
				vEventList.addElement("ABAP Class"+":CLInit");
				vEventList.addElement(new StringBuffer(""));

			} else { // End of - if (sId.equals(""))

				// We ask the BOR structure only if it has not been done yet
				if ( jcoT_BorTable == null || jcoT_AbapClassTable == null) {
					Vector vRC = fillBorAndAbapClassTreeTable();
					if ( !(Boolean) vRC.elementAt(0)) {
						WF_TRACE(myLocation, "INFO", "getEventList", "Leave with "+vRC.toString());
						WF_TRACE(myLocation, "END", "getEventList", "");
						return vRC;
					}
				} else
					WF_TRACE(myLocation, "INFO", "getEventList", "BOR and ABAP CLASS trees table are already filled in");

				String sWhichTree   = sId.substring(0,2);	// Select the expected tree
				String sTreeId;

				if (sWhichTree.equals("BO")) {
					String sIdForEvent = new String("");

					// Ids are "BO" plus a six-digit tree id, optionally followed by an object
					// type. Example: "BO000000BUS1001" gives tree id "000000" and object
					// "BUS1001", which is an event request. "BO123456" gives "123456", which is a
					// branch request. "BOInit" has length 6 and gives "Init", the top level.
					if (sId.length() > 8) {
						sTreeId      = sId.substring(2,8);	// Get the ID of the BOR
						sIdForEvent  = sId.substring(8,sId.length());	// Get the BO id
						WF_TRACE(myLocation, "INFO", "getEventList", "REQUEST for Events");
						WF_TRACE(myLocation, "INFO", "getEventList", "The branch id received is ["+sTreeId+"] for the tree ["+sWhichTree+"]");
					} else {
						sTreeId    = sId.substring(2,sId.length());	// This is just a level browsing
						WF_TRACE(myLocation, "INFO", "getEventList", "REQUEST for Branch");
						WF_TRACE(myLocation, "INFO", "getEventList", "The branch id received is ["+sTreeId+"] for the tree ["+sWhichTree+"]");
					}
					// An empty sIdForEvent makes createBorTree browse a branch instead of loading
					// events.
					createBorTree(sTreeId,sIdForEvent,vEventList);
				} else {
					sTreeId    = sId.substring(2,sId.length());	// This is just a level browsing
					// Everything not starting with "BO" goes to the class tree. "CLInit" gives
					// "Init", and "CLX" gives class "X".
					createAbapClassTree(sTreeId,vEventList);
				}

			} // - E.O. - Case thry trying to get a tree branch or the events

		} catch (JCO.AbapException ex) {
			WF_TRACE(myLocation, "ERROR", "getEventList", "Caught an ABAP exception: " + ex.getMessage());
			vEventList.clear();
			vEventList.add(new Boolean(false));
		} catch (JCO.Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getEventList", "Caught an JCO exception: " + ex.getMessage());
			vEventList.clear();
			vEventList.add(new Boolean(false));
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getEventList", "Caught an exception: " + ex.getMessage());
			vEventList.clear();
			vEventList.add(new Boolean(false));
		}

		WF_TRACE(myLocation, "INFO", "getEventList", "Leave with "+vEventList.toString());

		WF_TRACE(myLocation, "END", "getEventList", "");

		return vEventList;
	} // End of - getEventList()

	/******************************************************************************
	 * @return  vBusinessSystems - vector with the list of business systems
	 *
	 *****************************************************************************/
	private Vector getListBusinessSystems() {
		// Returns plain pairs with no status flag. The result is empty if the call fails or the
		// function is missing.
		WF_TRACE(myLocation, "START", "getListBusinessSystems", "");

		Vector vBusinessSystems = new Vector();
		try {
			// Verify that the JCO connection is still up
			if (!jcoC_ClientComponent.isAlive()) {
				WF_TRACE(myLocation, "INFO", "getListBusinessSystems", "Connection is cut");
				// Reestablish the connection
				Vector vNewJCOConnection  = oWkflCommon.oWkflJcoConnection.restartWkflComponentConnection();
				if (vNewJCOConnection != null) {
					// Store new value
					jcoC_ClientComponent    = (JCO.Client) vNewJCOConnection.elementAt(0);
					iRepositoryComponent    = (IRepository) vNewJCOConnection.elementAt(1);

					WF_TRACE(myLocation, "INFO", "getListBusinessSystems", "Connection was reactivated");
				}
			} else
				WF_TRACE(myLocation, "INFO", "getListBusinessSystems", "Connection is established");

			// A local function: getComponentList calls this between its call and the reading of its
			// tables, so the function of that call must stay in the field
			JCO.Function jcoF_functionComponent = iRepositoryComponent.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"GET_LIST_BUSINESS_SYSTEMS").getFunction();

			// FM to get the business systems
			if (jcoF_functionComponent != null) {

				synchronized (jcoC_ClientComponent) {
					jcoC_ClientComponent.execute(jcoF_functionComponent);
				} // End of - synchronized (jcoC_ClientComponent)

				oWkflCommon.addToTrace("GET_LIST_BUSINESS_SYSTEMS",jcoF_functionComponent.getTableParameterList().getTable("ET_MESSAGE_LINES"));

				jcoPL_exportComponent = jcoF_functionComponent.getExportParameterList();
				JCO.Table jcoT_table  = jcoPL_exportComponent.getTable("MOD_BUS_SYSTEMS");
				if (jcoT_table.getNumRows() > 0) {
					// Get all business systems
					for (int i=0; i<jcoT_table.getNumRows(); i++){
						jcoT_table.setRow(i);
						// The key name is added twice, as value and text, to match the value and
						// text pair layout of possible values.
						vBusinessSystems.addElement(jcoT_table.getString("BS_KEY_NAME"));
						vBusinessSystems.addElement(jcoT_table.getString("BS_KEY_NAME"));
					} // For
				} else {
					WF_TRACE(myLocation, "INFO", "getListBusinessSystems", "No business systems found");
				}
				WF_TRACE(myLocation, "INFO", "getListBusinessSystems", vBusinessSystems.toString());
			} else {
				WF_TRACE(myLocation, "INFO", "getListBusinessSystems", "Function getListBusinessSystems not found");
			}
		} catch (JCO.AbapException ex) {
			WF_TRACE(myLocation, "ERROR", "getListBusinessSystems", "Caught an ABAP exception: " + ex.getMessage());
		} catch (JCO.Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getListBusinessSystems", "Caught an JCO exception: " + ex.getMessage());
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getListBusinessSystems", "Caught an exception: " + ex.getMessage());
		}

		WF_TRACE(myLocation, "END", "getListBusinessSystems", "");
		return vBusinessSystems;
	}

	/******************************************************************************
	 * Ask the component list to the backend
	 *
	 * @param WorkflowName - Name of the workflow selected if all components are asked we got a blank variable
	 * @return  vComponent - Component list configured into the system
	 *****************************************************************************/
	public Vector getComponentList(String WorkflowName) {

		// An empty WorkflowName asks for every component in the VC cache, without possible values;
		// otherwise only the component with that id is asked for. Element 0 of the result is the
		// Boolean status.
		WF_TRACE(myLocation, "START", "getComponentList", "");

		WF_TRACE(myLocation, "INFO", "getComponentList", "WorkflowName = "+WorkflowName);

		// Create vector which will contain all information to populate data vector
		Vector vComponent = new Vector();

		// Try to create a page
		try {
			// Verify that the JCO connection is still up
			if (!jcoC_ClientComponent.isAlive()) {
				WF_TRACE(myLocation, "INFO", "getComponentList", "Connection is cut");
				// Reestablish the connection
				Vector vNewJCOConnection  = oWkflCommon.oWkflJcoConnection.restartWkflComponentConnection();
				if (vNewJCOConnection != null) {
					// Store new value
					jcoC_ClientComponent    = (JCO.Client) vNewJCOConnection.elementAt(0);
					iRepositoryComponent    = (IRepository) vNewJCOConnection.elementAt(1);

					WF_TRACE(myLocation, "INFO", "getComponentList", "Connection was reactivated");
				}
			}
			else
				WF_TRACE(myLocation, "INFO", "getComponentList", "Connection is established");

			jcoF_functionComponent = iRepositoryComponent.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"GET_ALL_COMP_INFO").getFunction();

			// FM to look up the component
			if (jcoF_functionComponent != null) {

				// Set the table expected by the backend function
				JCO.Table myTable_comp_list  = null;
				// This table is filled below and sent as input, with one row per requested
				// component.
				myTable_comp_list           = jcoF_functionComponent.getTableParameterList().getTable("ET_COMP_LIST");

				// Look in the VC if there are informations for this element
				Vector vC = oWkflCommon.getVC();

				WF_TRACE(myLocation, "INFO", "getComponentList", "Nb of Component stored in the Bean = ["+vC.size()+"]");

				// Each VC entry is a vector of at least four elements: id, folder, description,
				// agent flag.
				for (int i=0;i<vC.size();i++) {

					String sCompID      = new String(((Vector)vC.elementAt(i)).elementAt(0).toString());
					String sCompFolder  = new String(((Vector)vC.elementAt(i)).elementAt(1).toString());
					String sCompDecr    = new String(((Vector)vC.elementAt(i)).elementAt(2).toString());
					String sCompFlag    = new String(((Vector)vC.elementAt(i)).elementAt(3).toString());

					WF_TRACE(myLocation, "INFO", "getComponentList", "Component ID=["+sCompID+"] - Folder=["+sCompFolder+"]");

					// Build the component vector
					Vector vComp = new Vector();
					vComp.addElement(sCompID);			// ComponentID
					vComp.addElement(sCompFolder);	       // Folder describing the component
					vComp.addElement(sCompDecr);	       // Description of the component
					vComp.addElement(sCompFlag);	       // Flag: agent or not

					// The first two characters of a component id are the object type and the rest
					// is the object id; "TS1234" gives "TS" and "1234".
					if ( WorkflowName.equals("")) {
						// Set the ID of the component in the table to call the backend function
						myTable_comp_list.appendRow();
						myTable_comp_list.setValue(sCompID.substring(0,2),"OBJ_TYPE");
						myTable_comp_list.setValue(sCompID.substring(2),"OBJ_ID");

						vComponent.addElement(vComp);

						WF_TRACE(myLocation, "INFO", "getComponentList", "["+sCompID.substring(0,2)+"]["+sCompID.substring(2)+"] "+"---> REQUESTED");
					} else {	// Only the requested component
						if (sCompID.equals(WorkflowName)) {
							// Set the ID of the component in the table to call the backend function
							myTable_comp_list.appendRow();
							myTable_comp_list.setValue(sCompID.substring(0,2),"OBJ_TYPE");
							myTable_comp_list.setValue(sCompID.substring(2),"OBJ_ID");

							vComponent.addElement(vComp);

							WF_TRACE(myLocation, "INFO", "getComponentList", "["+sCompID.substring(0,2)+"]["+sCompID.substring(2)+"] "+"---> REQUESTED");
						} // if (sCompID == WorkflowName)
					}
				} // for (int i=0;i<vC
				// In case there are no components in the cache we should provide the ID of the component requires
				if ((vComponent.size() == 0) && (!WorkflowName.equals(""))) {
					// Set the ID of the component in the table to call the backend function
					myTable_comp_list.appendRow();
					myTable_comp_list.setValue(WorkflowName.substring(0,2),"OBJ_TYPE");
					myTable_comp_list.setValue(WorkflowName.substring(2),"OBJ_ID");

					// Build the component vector
					Vector vComp = new Vector();
					// A requested component that is not in the VC cache is still sent, with "Dummy
					// String" as folder, description and flag. For a task the flag is overwritten
					// below.
					vComp.addElement(WorkflowName);
					vComp.addElement("Dummy String");	       // Folder describing the component
					vComp.addElement("Dummy String");	       // Description of the component
					vComp.addElement("Dummy String");	       // Flag: agent or not

					vComponent.addElement(vComp);

					WF_TRACE(myLocation, "INFO", "getComponentList", "["+WorkflowName.substring(0,2)+"]["+WorkflowName.substring(2)+"] "+"---> REQUESTED");
				}// if vC.size()==0..

				// Only execute the query if vector of component not empty, call not required if no component needed
				if ( vComponent.size() != 0) {
					// Call backend to get the list of component from the backend
					synchronized (jcoC_ClientComponent) {
						// Executed only when at least one row was appended to ET_COMP_LIST.
						jcoC_ClientComponent.execute(jcoF_functionComponent);
					} // End of - synchronized (jcoC_ClientComponent)

					// Function executed
					oWkflCommon.addToTrace("GET_ALL_COMP_INFO",jcoF_functionComponent.getTableParameterList().getTable("ET_MESSAGE_LINES"));

					// Only retcode 1 is handled as an error; any other value continues.
					int retcode = jcoF_functionComponent.getExportParameterList().getField("EV_RETCODE").getInt();

					// Exit the FM in case of error
					if ( retcode == MOD_ERROR ) {
						if ( !WorkflowName.equals(""))
							oWkflCommon.addErrorToReturnVector(jcoF_functionComponent.getTableParameterList().getTable("ET_MESSAGE_LINES"),vComponent,WorkflowName);
						else
							oWkflCommon.addErrorToReturnVector(jcoF_functionComponent.getTableParameterList().getTable("ET_MESSAGE_LINES"),vComponent);

						WF_TRACE(myLocation, "ERROR", "getComponentList", "Error occured in getComponentList");
						WF_TRACE(myLocation, "END", "getComponentList", "");
						return vComponent;
					} // - Error occured -> Exit function return error

					// Update the agent flag if the component is a task
					if (( !WorkflowName.equals("")) && (WorkflowName.substring(0,2).equals("TS"))){
						JCO.ParameterList jcoPL_AgentComponent = null;
						Vector vComp = new Vector();
						jcoPL_AgentComponent = jcoF_functionComponent.getExportParameterList();
						vComp = (Vector) vComponent.firstElement();
						if (jcoPL_AgentComponent.getField("EV_AGENT_ASSIGN").getString().equals("X")){
							vComp.set(3,new String("true"));
						}else
							vComp.set(3,new String("false"));
						// The Boolean status is inserted only after all loops, so index 0 here is
						// still the requested component, and its index 3 is the agent flag.
						vComponent.set(0,vComp);

						WF_TRACE(myLocation, "INFO", "getComponentList", "vComp- Agent : "+vComponent);
					}

					// Get the input table returned
					JCO.Table myTable_I = null;
					myTable_I = jcoF_functionComponent.getTableParameterList().getTable("ET_COMP_INFO_I");

					WF_TRACE(myLocation, "INFO", "getComponentList", "Nb of INPUT found = ["+myTable_I.getNumRows()+"]");

					// Get the output table returned
					JCO.Table myTable_O = null;
					myTable_O = jcoF_functionComponent.getTableParameterList().getTable("ET_COMP_INFO_O");

					WF_TRACE(myLocation, "INFO", "getComponentList", "Nb of OUTPUT found = ["+myTable_O.getNumRows()+"]");

					// Get the other table returned
					JCO.Table myTable_OTHER = null;
					myTable_OTHER = jcoF_functionComponent.getTableParameterList().getTable("ET_COMP_INFO_OTHER");

					WF_TRACE(myLocation, "INFO", "getComponentList", "Nb of OTHER found = ["+myTable_OTHER.getNumRows()+"]");

					// Build the vector which will contain all information about the component for input/output/other
					for (int i=0;i<vComponent.size();i++) {

						// Each component vector ends as [id, folder, description, agent flag,
						// inputs, outputs, others]. Input entries are [name, type, description,
						// values]; output and other entries are [name, type, description].
						Vector vComponentInInfo = new Vector();

						WF_TRACE(myLocation, "INFO", "getComponentList", ">>> WORKFLOW NAME: "+vComponent.elementAt(i));

						for (int j=0;j<myTable_I.getNumRows();j++) {
							myTable_I.setRow(j);
							// Search input which belong to the component
							String sInputName = new String(myTable_I.getString("NAME"));
							// A row belongs to a component when COMP_ID equals the component id
							// without its two-character object type. Example: component "TS1234"
							// matches COMP_ID "1234".
							if (myTable_I.getString("COMP_ID").equals(((Vector)vComponent.elementAt(i)).elementAt(0).toString().substring(2))) {
								Vector vParam = new Vector();
								WF_TRACE(myLocation, "INFO", "getComponentList", "INPUT: "+myTable_I.getString("NAME") + " / TYPE: "+ myTable_I.getString("TYPE")+ " / DES: "+myTable_I.getString("DESCRIPTION")); //logging

								vParam.addElement(new String(myTable_I.getString("NAME")));
								vParam.addElement(new String(myTable_I.getString("TYPE")));
								vParam.addElement(new String(myTable_I.getString("DESCRIPTION")));
								// For an XI trigger event, a RECEIVER input gets the business
								// system list as its values instead of the element type values.
								// This costs one backend call per such row.
								if ( oWkflCommon.getXITriggerEvent() && myTable_I.getString("NAME").equals("RECEIVER")) {
									// Add the list of business systems when we require the trigger event the "Receiver" element
									Vector vBusinessSystems = new Vector(getListBusinessSystems());
									vParam.addElement(vBusinessSystems);
								} else {
									Vector vPossibleV = new Vector();
									// Loading time -> No call for possible values
									if ( WorkflowName.equals("")) {
										WF_TRACE(myLocation, "INFO", "getComponentList", "LOADING TIME : No more call for possible values");
										vParam.addElement(vPossibleV);
									} else {
										// Get the table possible values, depends on the complex type
										JCO.Table myTable_PossibleV = null;
										// Value rows are matched to an input when ELTTYPE equals
										// the input's TYPE, and are stored as flat value and text
										// pairs.
										myTable_PossibleV = jcoF_functionComponent.getTableParameterList().getTable("ET_ELTTYPE_VALUES_TEXTS");
										// We have any possible values -> Now we have to figure out if it is for the attribute we are looking for
										if ( myTable_PossibleV.getNumRows() > 0 ) {
											for (int k=0; k<myTable_PossibleV.getNumRows(); k++){
												myTable_PossibleV.setRow(k);

												// Add value and text of possible value
												if (myTable_I.getString("TYPE").equals(myTable_PossibleV.getString("ELTTYPE"))) {
													WF_TRACE(myLocation, "INFO", "getComponentList", "Possible Value VALUE: "+myTable_PossibleV.getString("VALUE"));   //logging
													vPossibleV.addElement(new String(myTable_PossibleV.getString("VALUE")));
													WF_TRACE(myLocation, "INFO", "getComponentList", "Possible Value TEXT: "+myTable_PossibleV.getString("TEXT")); //logging
													vPossibleV.addElement(new String(myTable_PossibleV.getString("TEXT")));
												} // if (myTable_I.getString("TYP

											} // for (int k=0; k<myTable_PossibleV.getNumRows(); k++){
										} // E.O. - if ( myTable_PossibleV.getNumRows() > 0 )
										vParam.addElement(vPossibleV);
									} // End of - Else branch of - if ( WorkflowName.equals(""))
								} // Receiver branch
								vComponentInInfo.addElement(vParam);
							} // if (myTable_I.getString("COMP
						} // for (int j=0;j<myTable_I
						((Vector) vComponent.get(i)).addElement(vComponentInInfo);
						// Now the output information
						Vector vComponentOutInfo = new Vector();
						for (int j=0;j<myTable_O.getNumRows();j++) {
							myTable_O.setRow(j);

							// Search output which belong to the component
							String sOutputName = new String(myTable_O.getString("NAME"));
							if (myTable_O.getString("COMP_ID").equals(((Vector)vComponent.elementAt(i)).elementAt(0).toString().substring(2))) {
								Vector vParam = new Vector();

								WF_TRACE(myLocation, "INFO", "getComponentList", "OUTPUT: "+myTable_O.getString("NAME") + " / TYPE: "+myTable_O.getString("TYPE") + " / DES: "+myTable_O.getString("DESCRIPTION")); //logging

								vParam.addElement(new String(myTable_O.getString("NAME")));
								vParam.addElement(new String(myTable_O.getString("TYPE")));
								vParam.addElement(new String(myTable_O.getString("DESCRIPTION")));

								vComponentOutInfo.addElement(vParam);
								vParam = new Vector();
							} // if (myTable_O.getString("COMP
						} // for (int j=0;j<myTable_O
						((Vector) vComponent.get(i)).addElement(vComponentOutInfo);
						// Now the other informations
						Vector vComponentOtherInfo = new Vector();
						for (int j=0;j<myTable_OTHER.getNumRows();j++) {
							myTable_OTHER.setRow(j);

							// Search other elements which belong to the component
							String sOtherName = new String(myTable_OTHER.getString("NAME"));
							if (myTable_OTHER.getString("COMP_ID").equals(((Vector)vComponent.elementAt(i)).elementAt(0).toString().substring(2))) {
								Vector vParam = new Vector();

								WF_TRACE(myLocation, "INFO", "getComponentList", "OTHER: "+myTable_OTHER.getString("NAME") + " / TYPE: "+myTable_OTHER.getString("TYPE") + " / DES: "+myTable_OTHER.getString("DESCRIPTION")); //logging

								vParam.addElement(new String(myTable_OTHER.getString("NAME")));
								vParam.addElement(new String(myTable_OTHER.getString("TYPE")));
								vParam.addElement(new String(myTable_OTHER.getString("DESCRIPTION")));

								vComponentOtherInfo.addElement(vParam);
								vParam = new Vector();
							} // if (myTable_OTHER.getString("COMP
						} // for (int j=0;j<myTable_OTHER
						((Vector) vComponent.get(i)).addElement(vComponentOtherInfo);
					} // for (int i=0;i<vCompo
				} // E.O. - Vector of component requested not empty - Else branch
				else
					WF_TRACE(myLocation, "INFO", "getComponentList", "No component requested !");
			}

			else {
				WF_TRACE(myLocation, "ERROR", "getComponentList", "Could not find the function to look up the componentList!");
			} // Else

			// The status goes in front only now, so that all component indices above could start
			// at 0. This line is also reached when the function is missing or nothing was
			// requested, which gives just [true]. The retcode 1 path has already returned without
			// this flag.
			vComponent.insertElementAt(new Boolean(true),0);

		} catch (JCO.AbapException ex) {
			WF_TRACE(myLocation, "ERROR", "getComponentList", "Caught an ABAP exception: " + ex.getMessage());
			vComponent.clear();
			vComponent.add(new Boolean(false));
		} catch (JCO.Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getComponentList", "Caught an JCO exception: " + ex.getMessage());
			vComponent.clear();
			vComponent.add(new Boolean(false));
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getComponentList", "Caught an exception: " + ex.getMessage());
			vComponent.clear();
			vComponent.add(new Boolean(false));
		}

		// Runs after every path that reaches the end, including the exception paths. The retcode 1
		// return above leaves before it.
		jcoC_ClientComponent.reset();

		WF_TRACE(myLocation, "END", "getComponentList", "");

		return vComponent;
	} // getComponentList()

	/******************************************************************************
	 * Get the possible values of a DDIC type or field
	 *
	 * @param sWhichMechanism - Which search mechanism "SEARCH" or "GET" is requested
	 * @param sSearchName - Name to search
	 * @param bMatchByPart - Boolean
	 * @param iBlockId - Defines the number of the block required
	 * @param sParam - Ressource ID which the possible values list is required
	 *
	 * @See oWkflListManager.loadAllPossibleValues()
	 * @return - vPossibleValues, first element is a boolean value if value is false an error occured
	 *****************************************************************************/
	public Vector getPossibleValues(String sWhichMechanism, String sSearchName, boolean bMatchByPart, int iBlockId, String sParam) {

		// Any mechanism other than "GET" calls the backend. "GET" serves a cached list for sParam
		// when one exists and calls the backend otherwise. A successful "GET" result is stored
		// in the list manager under "PO" and sParam, loading of the rest starts, and only block 1
		// is returned; search hits are returned without being stored.
		WF_TRACE(myLocation, "START", "getPossibleValues", "");

		WF_TRACE(myLocation, "INFO", "getPossibleValues", "Start with sWhichMechanism=["+sWhichMechanism+"] - iBlockId=["+iBlockId+"] - sParam=["+sParam+"] - sSearchName=["+sSearchName+"] - bMatchByPart=["+bMatchByPart+"]");

		// Create vector which will contain all needed information to populate values
		Vector vPossibleValues = new Vector();

		// Filled from EV_MAX_VALUE, the total number of values on the backend, and returned as a
		// string at index 1. The call itself asks for only IV_BLOCK_SIZE rows.
		int nbMaxElementsFound = 0;

		// Contact the backend to get the detailled name of the dtel
		try {
			// Verify that the JCO connection is still up
			if (!jcoC_ClientOthers.isAlive()) {
				WF_TRACE(myLocation, "INFO", "getPossibleValues", "Connection is cut");
				// Reestablish the connection
				Vector vNewJCOConnection  = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
				if (vNewJCOConnection != null) {
					// Store new value
					jcoC_ClientOthers    = (JCO.Client) vNewJCOConnection.elementAt(0);
					iRepositoryOthers    = (IRepository) vNewJCOConnection.elementAt(1);

					WF_TRACE(myLocation, "INFO", "getPossibleValues", "Connection was reactivated");
				}
			}
			else
				WF_TRACE(myLocation, "INFO", "getPossibleValues", "Connection is established");

			// Only called the function module in case of search, forced
			if ( !sWhichMechanism.equals("GET")) { // Search case, force the calling of the FM

				// Search case: the search name and match flag are sent with empty start indexes.
				jcoF_functionOthers = iRepositoryOthers.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"F4_DTEL_GET_VALUES_TXT").getFunction();

				// FM to look up the dtel structure
				if (jcoF_functionOthers != null) {

					// Import Parameter List
					jcoPL_importOthers  = jcoF_functionOthers.getImportParameterList();

					jcoPL_importOthers.setValue(sParam,"IV_DTEL_OR_FIELD");
					jcoPL_importOthers.setValue(sWhichMechanism.toUpperCase(),"IV_WHICH_MECHANISM");
					jcoPL_importOthers.setValue((new Boolean(bMatchByPart)).toString().toUpperCase(),"IV_MATCH_BY_PART");
					jcoPL_importOthers.setValue(sSearchName,"IV_SEARCH_NAME");
					jcoPL_importOthers.setValue("","IV_START_INDEX_CODE");
					jcoPL_importOthers.setValue("","IV_START_INDEX_TEXT");

					// Read DDIC parameter to know the amount of data loaded
					jcoPL_importOthers.setValue((new Integer(oWkflCommon.oWkflRessources.getBlockByBlockThreshold())).toString(),"IV_BLOCK_SIZE");

					WF_TRACE(myLocation, "INFO", "getPossibleValues", "Call "+oWkflCommon.getFM_Prefix()+"F4_DTEL_GET_VALUES_TXT"+" function module with:");
					WF_TRACE(myLocation, "INFO", "getPossibleValues", "  IV_DTEL_OR_FIELD=["+sParam+"]");
					WF_TRACE(myLocation, "INFO", "getPossibleValues", "  IV_WHICH_MECHANISM=["+sWhichMechanism.toUpperCase()+"]");
					WF_TRACE(myLocation, "INFO", "getPossibleValues", "  IV_MATCH_BY_PART=["+(new Boolean(bMatchByPart)).toString().toUpperCase()+"]");
					WF_TRACE(myLocation, "INFO", "getPossibleValues", "  IV_SEARCH_NAME=["+sSearchName+"]");
					WF_TRACE(myLocation, "INFO", "getPossibleValues", "  IV_START_INDEX_CODE=[]");
					WF_TRACE(myLocation, "INFO", "getPossibleValues", "  IV_START_INDEX_TEXT=[]");
					WF_TRACE(myLocation, "INFO", "getPossibleValues", "  IV_BLOCK_SIZE=["+(new Integer(oWkflCommon.oWkflRessources.getBlockByBlockThreshold())).toString()+"]");

					synchronized (jcoC_ClientOthers) {
						jcoC_ClientOthers.execute(jcoF_functionOthers);
					} // End of - synchronized (jcoC_ClientOthers)

					// Function executed
					oWkflCommon.addToTrace("F4_DTEL_GET_VALUES_TXT",jcoF_functionOthers.getTableParameterList().getTable("ET_MESSAGE_LINES"));

					jcoPL_exportOthers = jcoF_functionOthers.getExportParameterList();

					nbMaxElementsFound  = jcoPL_exportOthers.getField("EV_MAX_VALUE").getInt();

					// Both 0 and 2 count as success.
					int retcode = jcoPL_exportOthers.getField("EV_RETCODE").getInt();

					// Exit the FM in case of error
					if (( retcode != MOD_SUCCESS) && ( retcode != MOD_WARNING )) {
						// Return the error messages
						oWkflCommon.addErrorToReturnVector(jcoF_functionOthers.getTableParameterList().getTable("ET_MESSAGE_LINES"),vPossibleValues,sParam);

						WF_TRACE(myLocation, "ERROR", "getPossibleValues", "Error occured in getPossibleValues");
					} else {

						// Everything goes fine
						vPossibleValues.add(new Boolean(true));

						// Return the number maximal of possible values on the backend
						vPossibleValues.add(new Integer(nbMaxElementsFound).toString());

						// Get the table of values and texts
						jcoT_tableOthers = jcoF_functionOthers.getTableParameterList().getTable("ET_VALUES_TEXTS");

						if ( jcoT_tableOthers.getNumRows() > 0 ) {

							for(int i=0; i<jcoT_tableOthers.getNumRows(); i++) {
								jcoT_tableOthers.setRow(i);
								vPossibleValues.addElement(jcoT_tableOthers.getString("VALUE"));
								vPossibleValues.addElement(jcoT_tableOthers.getString("TEXT"));
							} // E.O. - for(int i=0; i<jcoT_tableOthers.getNumRows(); i++) {

						} else
							WF_TRACE(myLocation, "INFO", "getPossibleValues", "No possible values info found for : "+sParam);
					} // - E.O. - Check the return code of the script return code

				} else {
					WF_TRACE(myLocation, "ERROR", "getPossibleValues", "Could not find the function to look up the possible values!");
					// A missing function gives [false], so nothing is stored below.
					vPossibleValues.add(new Boolean(false));
				}
			} else { // E.O. - if ( ! sWhichMechanism.equals("GET"))

				// Block 0 (first request) gets block 1 straight from the cache.
				if (( oWkflListManager.existsTypeInList("PO",sParam)) && (iBlockId == 0)) {
					WF_TRACE(myLocation, "INFO", "getPossibleValues", "Return the block : 1");
					vPossibleValues = oWkflListManager.getSubListFromType(1,"PO",sParam);
					WF_TRACE(myLocation, "INFO", "getPossibleValues", "Leave with "+vPossibleValues.toString());
					WF_TRACE(myLocation, "END", "getPossibleValues", "");
					return vPossibleValues;
				} else if (( oWkflListManager.existsTypeInList("PO",sParam)) && (iBlockId != 0)) {
					WF_TRACE(myLocation, "INFO", "getPossibleValues", "Try to find first if the requested block is available in list");
					int iCount    = oWkflCommon.oWkflRessources.getMaxWaitingTime();
					WF_TRACE(myLocation, "INFO", "getPossibleValues", "Wait maximum ["+iCount+"]s before returning any values");

					// Blocks the calling thread in 1 s steps for at most getMaxWaitingTime()
					// seconds; a value of 10 means a wait of up to about 10 s. The sub-list is
					// returned afterwards whether or not the block arrived.
					while ((iCount > 0) && !oWkflListManager.isRequestedBlockIdReceived("PO",sParam,iBlockId)) {
						Thread.sleep(1000);
						iCount--;
					}

					vPossibleValues = oWkflListManager.getSubListFromType(iBlockId,"PO",sParam);
					WF_TRACE(myLocation, "INFO", "getPossibleValues", "Leave with "+vPossibleValues.toString());
					WF_TRACE(myLocation, "END", "getPossibleValues", "");
					return vPossibleValues;
				} else {

					// "GET" reaches this only when no list exists for sParam yet. It sends the
					// same parameters as the search call.
					jcoF_functionOthers = iRepositoryOthers.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"F4_DTEL_GET_VALUES_TXT").getFunction();

					// FM to look up the dtel structure
					if (jcoF_functionOthers != null) {

						// Import Parameter List
						jcoPL_importOthers  = jcoF_functionOthers.getImportParameterList();

						jcoPL_importOthers.setValue(sParam,"IV_DTEL_OR_FIELD");
						jcoPL_importOthers.setValue(sWhichMechanism.toUpperCase(),"IV_WHICH_MECHANISM");
						jcoPL_importOthers.setValue((new Boolean(bMatchByPart)).toString().toUpperCase(),"IV_MATCH_BY_PART");
						jcoPL_importOthers.setValue(sSearchName,"IV_SEARCH_NAME");
						jcoPL_importOthers.setValue("","IV_START_INDEX_CODE");
						jcoPL_importOthers.setValue("","IV_START_INDEX_TEXT");

						// Read DDIC parameter to know the amount of data loaded
						jcoPL_importOthers.setValue((new Integer(oWkflCommon.oWkflRessources.getBlockByBlockThreshold())).toString(),"IV_BLOCK_SIZE");

						WF_TRACE(myLocation, "INFO", "getPossibleValues", "Call "+oWkflCommon.getFM_Prefix()+"F4_DTEL_GET_VALUES_TXT"+" function module with:");
						WF_TRACE(myLocation, "INFO", "getPossibleValues", "  IV_DTEL_OR_FIELD=["+sParam+"]");
						WF_TRACE(myLocation, "INFO", "getPossibleValues", "  IV_WHICH_MECHANISM=["+sWhichMechanism.toUpperCase()+"]");
						WF_TRACE(myLocation, "INFO", "getPossibleValues", "  IV_MATCH_BY_PART=["+(new Boolean(bMatchByPart)).toString().toUpperCase()+"]");
						WF_TRACE(myLocation, "INFO", "getPossibleValues", "  IV_SEARCH_NAME=["+sSearchName+"]");
						WF_TRACE(myLocation, "INFO", "getPossibleValues", "  IV_START_INDEX_CODE=[]");
						WF_TRACE(myLocation, "INFO", "getPossibleValues", "  IV_START_INDEX_TEXT=[]");
						WF_TRACE(myLocation, "INFO", "getPossibleValues", "  IV_BLOCK_SIZE=["+(new Integer(oWkflCommon.oWkflRessources.getBlockByBlockThreshold())).toString()+"]");

						synchronized (jcoC_ClientOthers) {
							jcoC_ClientOthers.execute(jcoF_functionOthers);
						} // End of - synchronized (jcoC_ClientOthers)

						// Function executed
						oWkflCommon.addToTrace("F4_DTEL_GET_VALUES_TXT",jcoF_functionOthers.getTableParameterList().getTable("ET_MESSAGE_LINES"));

						jcoPL_exportOthers = jcoF_functionOthers.getExportParameterList();

						nbMaxElementsFound  = jcoPL_exportOthers.getField("EV_MAX_VALUE").getInt();

						int retcode = jcoPL_exportOthers.getField("EV_RETCODE").getInt();

						// Exit the FM in case of error
						if (( retcode != MOD_SUCCESS) && ( retcode != MOD_WARNING )) {
							// Return the error messages
							oWkflCommon.addErrorToReturnVector(jcoF_functionOthers.getTableParameterList().getTable("ET_MESSAGE_LINES"),vPossibleValues,sParam);

							WF_TRACE(myLocation, "ERROR", "getPossibleValues", "Error occured in getPossibleValues");
						} else {

							// Everything goes fine
							vPossibleValues.add(new Boolean(true));

							// Return the number maximal of possible values on the backend
							vPossibleValues.add(new Integer(nbMaxElementsFound).toString());

							// Get the table of values and texts
							jcoT_tableOthers = jcoF_functionOthers.getTableParameterList().getTable("ET_VALUES_TEXTS");

							if ( jcoT_tableOthers.getNumRows() > 0 ) {

								for(int i=0; i<jcoT_tableOthers.getNumRows(); i++) {
									jcoT_tableOthers.setRow(i);
									vPossibleValues.addElement(jcoT_tableOthers.getString("VALUE"));
									vPossibleValues.addElement(jcoT_tableOthers.getString("TEXT"));
								} // E.O. - for(int i=0; i<jcoT_tableOthers.getNumRows(); i++) {

							} else
								WF_TRACE(myLocation, "INFO", "getPossibleValues", "No possible values info found for : "+sParam);
						} // - E.O. - Check the return code of the script return code

					} else {
						WF_TRACE(myLocation, "ERROR", "getPossibleValues", "Could not find the function to look up the possible values!");
						vPossibleValues.add(new Boolean(false));
					}
				} // - E.O. - Get possible values for 1st time
			} // - E.O. - Cache available case or forced search or 1st time call
		} catch (JCO.AbapException ex) {
			// On an exception the vector is reduced to [false], so no list is stored below.
			WF_TRACE(myLocation, "ERROR", "getPossibleValues", "Caught an ABAP exception: " + ex.getMessage());
			vPossibleValues.clear();
			vPossibleValues.add(new Boolean(false));
		} catch (JCO.Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getPossibleValues", "Caught an JCO exception: " + ex.getMessage());
			vPossibleValues.clear();
			vPossibleValues.add(new Boolean(false));
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getPossibleValues", "Caught an exception: " + ex.getMessage());
			vPossibleValues.clear();
			vPossibleValues.add(new Boolean(false));
		}

		// Create a new list only if all values were retrieved successfully, not only search hits
		if ( sWhichMechanism.equals("GET") && vPossibleValues.get(0).toString().equals("true") ) {
			// Add element list to needed list
			oWkflListManager.addNewList("PO",sParam,vPossibleValues);

			// Runs only after the list is stored. The "GET" branch above polls for the blocks
			// beyond the first.
			WF_TRACE(myLocation, "INFO", "getPossibleValues", "Start a new thread to load all possible values block by block");
			oWkflListManager.loadAllPossibleValues(sParam);

			// Then only need to return elements of the list
			Vector vReturnFirstBlock = oWkflListManager.getSubListFromType(1,"PO",sParam);

			WF_TRACE(myLocation, "INFO", "getPossibleValues", "Leave with "+vReturnFirstBlock.toString());
			WF_TRACE(myLocation, "END", "getPossibleValues", "");
			return vReturnFirstBlock;
		} // - E.O. - Add new list because we asked the backend for possible values

		WF_TRACE(myLocation, "END", "getPossibleValues", "");

		return vPossibleValues;  // 0 -> Boolean, 1 -> Number of elements found, 2..n -> value and text 1st element
	} // End of - getPossibleValues()

	/******************************************************************************
	 * Ask to the backend the content of an org folder
	 *
	 * @param iBlockId - Defines the number of the block required
	 * @param sOrgType - Org folder type
	 * @return vOrgList - Org folder tree levels defined by the array depth
	 *
	 *****************************************************************************/
	public Vector getOrgList(int iBlockId, String sOrgType) {

		// An "EXPRESSION:<type>" org type is answered from stored expressions, and a cached type
		// is served by block. Otherwise GET_ORG_INFO is called, and a successful result is stored
		// and returned as block 1. Result: [status, count, value, text, ...].
		WF_TRACE(myLocation, "START", "getOrgList", "");

		WF_TRACE(myLocation, "INFO", "getOrgList", "Start with iBlockId=["+iBlockId+"] and sOrgType=["+sOrgType+"]");

		// Create a vector of vectors for organisation types
		Vector vOrgList = new Vector();

		// Contact the backend to get the type of organisation and send back the type
		try {
			// Verify that the JCO connection is still up
			if (!jcoC_ClientOthers.isAlive()) {
				WF_TRACE(myLocation, "INFO", "getOrgList", "Connection is cut");
				// Reestablish the connection
				Vector vNewJCOConnection  = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
				if (vNewJCOConnection != null) {
					// Store new value
					jcoC_ClientOthers    = (JCO.Client) vNewJCOConnection.elementAt(0);
					iRepositoryOthers    = (IRepository) vNewJCOConnection.elementAt(1);

					WF_TRACE(myLocation, "INFO", "getOrgList", "Connection was reactivated");
				}
			}
			else
				WF_TRACE(myLocation, "INFO", "getOrgList", "Connection is established");

			// Exit the function in case of expression
			if ((sOrgType.length() > 10) && (sOrgType.substring(0,10).toUpperCase().equals(EXPRESSION))) {
				// Add everything to the vector of org list except the first element
				vOrgList.add(new Boolean(true));
				// Expression folders are answered from vExpression, with no backend call and
				// nothing stored in the list manager. The length check above excludes the bare
				// word EXPRESSION.
				addExpressionInOrgList(sOrgType,vOrgList,null,null);
				WF_TRACE(myLocation, "INFO", "getOrgList", "Leave with "+vOrgList.toString());
				WF_TRACE(myLocation, "END", "getOrgList", "");
				return vOrgList;
			}

			// Get element to return in our local list
			if ( oWkflListManager.existsTypeInList("ORG",sOrgType)) {

				// Return the first element of the list, if it is the fist call
				if ( iBlockId == 0 ) {
					// Block 0 (first call) and block 1 both return the first block.
					WF_TRACE(myLocation, "INFO", "getOrgList", "Return the block : 1");
					vOrgList = oWkflListManager.getSubListFromType(1,"ORG",sOrgType);
				} else {
					WF_TRACE(myLocation, "INFO", "getOrgList", "Return the corresponding block");
					vOrgList = oWkflListManager.getSubListFromType(iBlockId,"ORG",sOrgType);
				}
				WF_TRACE(myLocation, "INFO", "getOrgList", "Leave with "+vOrgList.toString());
				WF_TRACE(myLocation, "END", "getOrgList", "");
				return vOrgList;
			} // Else

			Vector vExpressionOrgType = new Vector();

			// Type doesn't exists, call backend for the search
			jcoF_functionOthers = iRepositoryOthers.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"GET_ORG_INFO").getFunction();

			// FM to look up the org structure
			if (jcoF_functionOthers != null) {

				// Import Parameter List
				jcoPL_importOthers  = jcoF_functionOthers.getImportParameterList();

				jcoPL_importOthers.setValue(sOrgType.toUpperCase(),"IV_ORG_OTYPE");

				WF_TRACE(myLocation, "INFO", "getOrgList", "Call "+oWkflCommon.getFM_Prefix()+"GET_ORG_INFO"+" function module with:");
				WF_TRACE(myLocation, "INFO", "getOrgList", "  IV_ORG_OTYPE=["+sOrgType.toUpperCase()+"]");

				synchronized (jcoC_ClientOthers) {
					jcoC_ClientOthers.execute(jcoF_functionOthers);
				} // End of - synchronized (jcoC_ClientOthers)

				// Function executed
				oWkflCommon.addToTrace("GET_ORG_INFO",jcoF_functionOthers.getTableParameterList().getTable("ET_MESSAGE_LINES"));

				jcoPL_exportOthers = jcoF_functionOthers.getExportParameterList();

				int retcode = jcoPL_exportOthers.getField("EV_RETCODE").getInt();

				// Exit the FM in case of error
				if (( retcode != MOD_SUCCESS) && ( retcode != MOD_WARNING )) {
					oWkflCommon.addErrorToReturnVector(jcoF_functionOthers.getTableParameterList().getTable("ET_MESSAGE_LINES"),vOrgList,sOrgType);

					WF_TRACE(myLocation, "ERROR", "getOrgList", "Error occured in getOrgList with : "+sOrgType);
				} else {

					// Everything goes fine
					vOrgList.add(new Boolean(true));

					jcoT_tableOthers = jcoF_functionOthers.getTableParameterList().getTable("ET_VALUES_TEXTS");

					if ( jcoT_tableOthers.getNumRows() > 0 ) {

						for(int i=0; i<jcoT_tableOthers.getNumRows(); i++) {
							jcoT_tableOthers.setRow(i);
							if (((jcoT_tableOthers.getString("VALUE").toUpperCase().equals("")) ||
							    (jcoT_tableOthers.getString("VALUE").toUpperCase().equals(INITIATOR)) ||
							    (jcoT_tableOthers.getString("VALUE").toUpperCase().equals(MANAGER))) &&
							    (sOrgType.toUpperCase().equals("SWFMOD_ORG_ACT") || sOrgType.toUpperCase().equals("SWFMOD_ORG_MAIL"))) {
								WF_TRACE(myLocation, "INFO", "getOrgList", "Stored Expressions regarding org type received");
								addExpressionInOrgList(sOrgType,vOrgList,jcoT_tableOthers,vExpressionOrgType);
							} else {
								// Value and text of possible org type
								vOrgList.addElement(jcoT_tableOthers.getString("VALUE"));
								vOrgList.addElement(jcoT_tableOthers.getString("TEXT"));
							}
						} // E.O. - for(int i=0; i<jcoT_tableOthers.getNumRows(); i++) {

					} else {
						WF_TRACE(myLocation, "INFO", "getOrgList", "No org info found for : "+sOrgType);
					} //
				} // - E.O. - Check the return code of the script return code

			} else {
				// No list is stored when the function is missing.
				vOrgList.add(new Boolean(false));
				WF_TRACE(myLocation, "ERROR", "getOrgList", "Could not find the function to look up the org structure!");
			}

			// Appended each time this org type is fetched from the backend. Later vectors for the
			// same type are not read, because the lookup stops at the first match.
			if (vExpressionOrgType.size() != 0) {
				WF_TRACE(myLocation, "INFO", "getOrgList", "Store Expression Vector");
				// At least one expression stored for the current org type
				vExpression.addElement(vExpressionOrgType);
			} // - Else branch

		} catch (JCO.AbapException ex) {
			WF_TRACE(myLocation, "ERROR", "getOrgList", "Caught an ABAP exception: " + ex.getMessage());
			vOrgList.clear();
			vOrgList.add(new Boolean(false));
		} catch (JCO.Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getOrgList", "Caught an JCO exception: " + ex.getMessage());
			vOrgList.clear();
			vOrgList.add(new Boolean(false));
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getOrgList", "Caught an exception: " + ex.getMessage());
			vOrgList.clear();
			vOrgList.add(new Boolean(false));
		}

		// Create a new list only if the org list was retrieved successfully
		if ( vOrgList.get(0).toString().equals("true") ) {

			// Inserts the pair count at index 1, so the list has the same layout as possible
			// values: [true, count, value, text, ...]. Example: [true, a, A, b, B] has size 5, so
			// "2" is inserted. Expression requests returned earlier and are not stored in the list
			// manager.
			vOrgList.add(1,new Integer((vOrgList.size() - 1)/2).toString());

			// Add element list to needed list
			oWkflListManager.addNewList("ORG",sOrgType,vOrgList);

			// Then only need to return elements of the list
			Vector vReturnElements = oWkflListManager.getSubListFromType(1,"ORG",sOrgType);

			WF_TRACE(myLocation, "INFO", "getOrgList", "Leave with "+vReturnElements.toString());
			WF_TRACE(myLocation, "END", "getOrgList", "");
			return vReturnElements;
		}  // Missing list of ORG creation

		WF_TRACE(myLocation, "INFO", "getOrgList", "Leave with "+vOrgList.toString());
		WF_TRACE(myLocation, "END", "getOrgList", "");
		return vOrgList;
	} // End of - getOrgList(int iBlockId, String sOrgType)

	/******************************************************************************
	 * Ask the backend for the next message attributes
	 *
	 * @param vAttributeLevel - 1 => element name, 2 => object type, 3 => part of expression, 4 => filter type
	 * @return vAttributeList - Boolean status followed by attribute name and type pairs
	 *
	 *****************************************************************************/
	public Vector getAttributeList(Vector vAttributeLevel) {

		// vAttributeLevel needs at least five elements. Index 0 is not read; indices 1 to 4 are
		// element name, object, expression part and filter type.
		WF_TRACE(myLocation, "START", "getAttributeList", "");

		WF_TRACE(myLocation, "INFO", "getAttributeList", "Start with "+vAttributeLevel.toString());

		// Create a vector for the attributes
		Vector vAttributeList = new Vector();

		// Contact the backend to get the next attributes
		try {
			// Verify that the JCO connection is still up
			if (!jcoC_ClientOthers.isAlive()) {
				WF_TRACE(myLocation, "INFO", "getAttributeList", "Connection is cut");
				// Reestablish the connection
				Vector vNewJCOConnection  = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
				if (vNewJCOConnection != null) {
					// Store new value
					jcoC_ClientOthers    = (JCO.Client) vNewJCOConnection.elementAt(0);
					iRepositoryOthers    = (IRepository) vNewJCOConnection.elementAt(1);

					WF_TRACE(myLocation, "INFO", "getAttributeList", "Connection was reactivated");
				}
			}
			else
				WF_TRACE(myLocation, "INFO", "getAttributeList", "Connection is established");

			jcoF_functionOthers = iRepositoryOthers.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"GET_NEXT_ATTRIBUTES").getFunction();

			// FM to look up the next attributes
			if (jcoF_functionOthers != null) {

				// Import Parameter List
				jcoPL_importOthers  = jcoF_functionOthers.getImportParameterList();

				// Get the element name as 1st level
				String sElementName     = new String (vAttributeLevel.elementAt(1).toString());
				jcoPL_importOthers.setValue(sElementName,"IV_ELEMENT_NAME");
				WF_TRACE(myLocation, "INFO", "getAttributeList", "IV_ELEMENT_NAME: "+ sElementName);

				// Object structure like BO.BUS1001 for example
				String sObject     = new String (vAttributeLevel.elementAt(2).toString());
				WF_TRACE(myLocation, "INFO", "getAttributeList", "Oblect BO/CL: "+ sObject);

				// An object without "BO." or "CL." is a DDIC type: the part after the first '.' is
				// sent, or the whole string when there is no '.'. Otherwise the text before the
				// first '.' is the category and the rest is the type id; "BO.BUS1001" gives "BO"
				// and "BUS1001".
				if ((sObject.indexOf("BO.") == -1) && (sObject.indexOf("CL.") == -1)) {
					int i                   = sObject.indexOf(".");
					String sType            = new String(sObject.substring(i+1));
					jcoPL_importOthers.setValue(sType,"IV_DDIC_TYPE");
					WF_TRACE(myLocation, "INFO", "getAttributeList", "IV_DDIC_TYPE: "+ sType);
				} else {
					String sObject_CategoryID   = new String(sObject.substring(0,sObject.indexOf(".")));
					String sObject_TypeID       = new String(sObject.substring(sObject.indexOf(".")+1));
					jcoPL_importOthers.setValue(sObject_CategoryID,"IV_OBJECT_CAT");
					jcoPL_importOthers.setValue(sObject_TypeID,"IV_OBJECT_TYPE_ID");
					WF_TRACE(myLocation, "INFO", "getAttributeList", "IV_OBJECT_CAT: "+ sObject_CategoryID);
					WF_TRACE(myLocation, "INFO", "getAttributeList", "IV_OBJECT_TYPE_ID: "+ sObject_TypeID);
				}

				// Expression part
				jcoPL_importOthers.setValue(vAttributeLevel.elementAt(3).toString(),"IV_EXPRESSION");
				WF_TRACE(myLocation, "INFO", "getAttributeList", "IV_EXPRESSION: "+ vAttributeLevel.elementAt(3).toString());

				// Filter type
				jcoPL_importOthers.setValue(vAttributeLevel.elementAt(4).toString(),"IV_FILTER_TYPE");
				WF_TRACE(myLocation, "INFO", "getAttributeList", "IV_FILTER_TYPE: "+ vAttributeLevel.elementAt(4).toString());

				synchronized (jcoC_ClientOthers) {
					jcoC_ClientOthers.execute(jcoF_functionOthers);
				} // End of - synchronized (jcoC_ClientOthers)

				// Function executed
				oWkflCommon.addToTrace("GET_NEXT_ATTRIBUTES",jcoF_functionOthers.getTableParameterList().getTable("ET_MESSAGE_LINES"));

				jcoPL_exportOthers = jcoF_functionOthers.getExportParameterList();

				int retcode = jcoPL_exportOthers.getField("EV_RETCODE").getInt();

				// Exit the FM in case of error
				if (( retcode != MOD_SUCCESS) && ( retcode != MOD_WARNING )) {
					oWkflCommon.addErrorToReturnVector(jcoF_functionOthers.getTableParameterList().getTable("ET_MESSAGE_LINES"),vAttributeList,sElementName);

					WF_TRACE(myLocation, "ERROR", "getAttributeList", "Error occured in getAttributeList");
				} else {

					// Everything goes fine
					vAttributeList.add(new Boolean(true));

					// Get the table of attribute names
					jcoT_tableOthers = jcoF_functionOthers.getTableParameterList().getTable("ET_NAMES");

					WF_TRACE(myLocation, "INFO", "getAttributeList", "numb of attributes:"+ jcoT_tableOthers.getNumRows());
					// The results are flat name and type pairs after the status.
					if ( jcoT_tableOthers.getNumRows() > 0 ) {

						for(int i=0; i<jcoT_tableOthers.getNumRows(); i++) {
							jcoT_tableOthers.setRow(i);
							// Name and type of possible value
							vAttributeList.addElement(jcoT_tableOthers.getString("NAME"));
							WF_TRACE(myLocation, "INFO", "getAttributeList", "NAME:" + jcoT_tableOthers.getString("NAME"));
							vAttributeList.addElement(jcoT_tableOthers.getString("TYPE"));
							WF_TRACE(myLocation, "INFO", "getAttributeList", "TYPE" + jcoT_tableOthers.getString("TYPE"));
						} // E.O. - for(int i=0; i<jcoT_tableOthers.getNumRows(); i++) {

					} else {
						WF_TRACE(myLocation, "INFO", "getAttributeList", "No message attributes found for element : "+ sElementName);
					} //
				} // - E.O. - Check the return code of the script return code

			} else {
				WF_TRACE(myLocation, "ERROR", "getAttributeList", "Could not find the function to look up the next message attributes");
				vAttributeList.add(new Boolean(false));
			}

		} catch (JCO.AbapException ex) {
			WF_TRACE(myLocation, "ERROR", "getAttributeList", "Caught an ABAP exception: " + ex.getMessage());
			vAttributeList.clear();
			vAttributeList.add(new Boolean(false));
		} catch (JCO.Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getAttributeList", "Caught an JCO exception: " + ex.getMessage());
			vAttributeList.clear();
			vAttributeList.add(new Boolean(false));
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getAttributeList", "Caught an exception: " + ex.getMessage());
			vAttributeList.clear();
			vAttributeList.add(new Boolean(false));
		}

		WF_TRACE(myLocation, "END", "getAttributeList", "");
		return vAttributeList;
	} // End of - getAttributeList(Vector vAttributeLevel)

	/******************************************************************************
	 * Look for expressions stored in our Bean
	 *
	 * @param sOrgType - Org type requested for finding expression
	 * @param vOrgList - Vector which constains all names found
	 * @param jcoT_tableOrgList - Org structure returned
	 * @param vExpOrgType - Vector which contains expression names
	 *
	 *****************************************************************************/
	private void addExpressionInOrgList(String sOrgType, Vector vOrgList, JCO.Table jcoT_tableOrgList, Vector vExpOrgType) {

		// With vExpOrgType null, copies the stored expressions for "EXPRESSION:<type>" into
		// vOrgList and adds their count. Otherwise handles one org table row and adds it to
		// vExpOrgType. Exceptions are only traced, so the caller's vectors keep whatever was added
		// so far.
		WF_TRACE(myLocation, "START", "addExpressionInOrgList", "");

		WF_TRACE(myLocation, "INFO", "addExpressionInOrgList", "Start with "+sOrgType);

		try {
			if ( vExpOrgType == null) {
				// Drops the 11-character "EXPRESSION:" prefix; for example
				// "EXPRESSION:SWFMOD_ORG_ACT" gives "SWFMOD_ORG_ACT".
				String sType   = sOrgType.substring(11);
				WF_TRACE(myLocation, "INFO", "addExpressionInOrgList", "Add all standard expressions for org type : "+sType);
				int iNbExpression   = vExpression.size();
				for (int iExpression=0; iExpression<iNbExpression; iExpression++) {
					Vector vExpStored   = (Vector) vExpression.elementAt(iExpression);
					String sTypeStored  = vExpStored.elementAt(0).toString();
					WF_TRACE(myLocation, "INFO", "addExpressionInOrgList", "Org Type stored : "+sTypeStored);
					if ( sTypeStored.equals(sType)) {
						WF_TRACE(myLocation, "INFO", "addExpressionInOrgList", "Expression found !");
						// Vector found with this type, return all names found
						for (int iExpStored=1; iExpStored<vExpStored.size(); iExpStored++){
							vOrgList.addElement((vExpStored.elementAt(iExpStored)).toString());
						} // for (int iExpStored=1;
						// Only the first vector stored for a type is used.
						break;
					} // if (vExpStored.elementAt(0)
				} // for (int iExpression=0;
				// vOrgList arrives as [true], so a size above 1 means expressions were copied.
				// Example: two expressions give size 5, and "2" goes in at index 1; no expressions
				// give [true, "0"]. Expressions exist only after getOrgList has fetched the base
				// org type from the backend.
				if ( vOrgList.size() >  1)
					vOrgList.add(1,new Integer((vOrgList.size()-1)/2).toString());
				else
					vOrgList.add("0");
			} else {
				// The table is positioned on the row that getOrgList's loop is handling.
				if (jcoT_tableOrgList.getString("VALUE").toUpperCase().equals("")) {
					WF_TRACE(myLocation, "INFO", "addExpressionInOrgList", "Add new folder for standard expression");
					// When this folder value comes back as sOrgType, getOrgList takes the
					// expression branch, and the prefix is stripped again above.
					vOrgList.addElement(EXPRESSION+":"+sOrgType);
					vOrgList.addElement(jcoT_tableOrgList.getString("TEXT"));
					vExpOrgType.addElement(sOrgType);
				} else if (jcoT_tableOrgList.getString("VALUE").toUpperCase().equals(INITIATOR)) {
					vExpOrgType.addElement(INITIATOR_VALUE);
					vExpOrgType.addElement(jcoT_tableOrgList.getString("TEXT"));
				} else if (jcoT_tableOrgList.getString("VALUE").toUpperCase().equals(MANAGER)) {
					// %V is stored as MANAGER_VALUE with the row's text.
					vExpOrgType.addElement(MANAGER_VALUE);
					vExpOrgType.addElement(jcoT_tableOrgList.getString("TEXT"));
				} else {
					vExpOrgType.addElement(jcoT_tableOrgList.getString("VALUE"));
					vExpOrgType.addElement(jcoT_tableOrgList.getString("TEXT"));
				} // Else branch
			} // Else branch
		} catch (JCO.AbapException ex) {
			WF_TRACE(myLocation, "ERROR", "addExpressionInOrgList", "Caught an ABAP exception: " + ex.getMessage());
		} catch (JCO.Exception ex) {
			WF_TRACE(myLocation, "ERROR", "addExpressionInOrgList", "Caught an JCO exception: " + ex.getMessage());
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "addExpressionInOrgList", "Caught an exception: " + ex.getMessage());
		}
		WF_TRACE(myLocation, "END", "addExpressionInOrgList", "");
	} // End of - addExpressionInOrgList(String sOrgType,Vector vOrgList,JCO.Table jcoT_tableOrgList,Vector vExpOrgType)

	/******************************************************************************
	 * Ask to the backend the content of a DDIC type which is a structure
	 *
	 * @param sParam - DDIC type requested
	 * @param sTableFlag - Table flag passed to the backend
	 * @return vComplextype - First element is a boolean value if value is false an error occured
	 *****************************************************************************/
	public Vector getComplexType(String sParam, String sTableFlag) {

		// Returns [true, EV_COMPLEX_TYPE] on retcode 0 or 2. Otherwise returns what the error
		// helper adds, or [false].
		WF_TRACE(myLocation, "START", "getComplexType", "");

		// Create vector which will contain all needed information to populate values
		Vector vComplextype = new Vector();

		// Contact the backend to get the complex type
		try {
			// Verify that the JCO connection is still up
			if (!jcoC_ClientOthers.isAlive()) {
				WF_TRACE(myLocation, "INFO", "getComplexType", "Connection is cut");
				// Reestablish the connection
				Vector vNewJCOConnection  = oWkflCommon.oWkflJcoConnection.restartWkflActionConnection();
				if (vNewJCOConnection != null) {
					// Store new value
					jcoC_ClientOthers    = (JCO.Client) vNewJCOConnection.elementAt(0);
					iRepositoryOthers    = (IRepository) vNewJCOConnection.elementAt(1);

					WF_TRACE(myLocation, "INFO", "getComplexType", "Connection was reactivated");
				}
			}
			else
				WF_TRACE(myLocation, "INFO", "getComplexType", "Connection is established");

			jcoF_functionOthers = iRepositoryOthers.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"GET_COMPLEX_TYPE").getFunction();

			// FM to look up the complex type
			if (jcoF_functionOthers != null) {

				// Import Parameter List
				jcoPL_importOthers  = jcoF_functionOthers.getImportParameterList();

				jcoPL_importOthers.setValue(sParam,"IV_TYPE");
				jcoPL_importOthers.setValue(sTableFlag,"IV_TABLE_FLAG");

				synchronized (jcoC_ClientOthers) {
					jcoC_ClientOthers.execute(jcoF_functionOthers);
				} // End of - synchronized (jcoC_ClientOthers)

				// Function executed
				oWkflCommon.addToTrace("SWFMOD_GET_COMPLEX_TYPE",jcoF_functionOthers.getTableParameterList().getTable("ET_MESSAGE_LINES"));

				jcoPL_exportOthers = jcoF_functionOthers.getExportParameterList();

				int retcode = jcoPL_exportOthers.getField("EV_RETCODE").getInt();

				// Exit the FM in case of error
				if (( retcode != MOD_SUCCESS) && ( retcode != MOD_WARNING )) {
					oWkflCommon.addErrorToReturnVector(jcoF_functionOthers.getTableParameterList().getTable("ET_MESSAGE_LINES"),vComplextype,sParam);

					WF_TRACE(myLocation, "ERROR", "getComplexType", "Error occured in getComplexType");
				} else {

					// Everything goes fine
					vComplextype.add(new Boolean(true));

					vComplextype.addElement(new String(jcoPL_exportOthers.getField("EV_COMPLEX_TYPE").getString()));

				} // - E.O. - Check the return code of the script return code

			} else {
				WF_TRACE(myLocation, "ERROR", "getComplexType", "Could not find the function to look up the possible values!");
				vComplextype.add(new Boolean(false));
			}

		} catch (JCO.AbapException ex) {
			WF_TRACE(myLocation, "ERROR", "getComplexType", "Caught an ABAP exception: " + ex.getMessage());
			vComplextype.clear();
			vComplextype.add(new Boolean(false));
		} catch (JCO.Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getComplexType", "Caught an JCO exception: " + ex.getMessage());
			vComplextype.clear();
			vComplextype.add(new Boolean(false));
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "getComplexType", "Caught an exception: " + ex.getMessage());
			vComplextype.clear();
			vComplextype.add(new Boolean(false));
		}

		WF_TRACE(myLocation, "END", "getComplexType", "");

		return vComplextype;
	} // End of - getComplexType(String sParam, String sTableFlag)

	/******************************************************************************
	 * Get elements of the events, org or possible values lists which correspond with the name requested.
	 *
	 * @param sType - Branch (EVENT, ORG or PO) and type separated by ':'
	 * @param sNameToSearch - Name to search for, a leading or trailing '*' searches a part of the name
	 * @return vSearchResultList - Search result
	 *
	 *****************************************************************************/
	public Vector searchForNameInList(String sType, String sNameToSearch) {
		// sType is "<branch>:<type>", for example "ORG:SWFMOD_ORG_ACT". An unknown branch, a
		// missing ':' or an exception leaves an empty vector with no status.
		WF_TRACE(myLocation, "START", "searchForNameInList", "");

		Vector vSearchResultList = new Vector();
		try {
			boolean bMatchByPart = false;
			// Add or remove character if we have to search a part of word or not
			if (sNameToSearch.indexOf("*") >= 0) {
				WF_TRACE(myLocation, "INFO", "searchForNameInList", "'*' is found, try to find an identical region");
				bMatchByPart = true;
				// A '*' anywhere turns on part matching. A leading '*' is removed; otherwise the
				// last character is dropped. So "*abc" and "abc*" both search for "abc".
				int fromIndex = sNameToSearch.indexOf("*");
				if ( fromIndex == 0)
					sNameToSearch = sNameToSearch.substring(1);
				else
					sNameToSearch = sNameToSearch.substring(0,sNameToSearch.length()-1);
				WF_TRACE(myLocation, "INFO", "searchForNameInList", "Remove the '*' from the searched name" +sNameToSearch);
			} else {
				WF_TRACE(myLocation, "INFO", "searchForNameInList", "No '*' found, try to find exact search name");
				bMatchByPart = false;
			}

			// Select the expected tree
			String sWhichTree   = sType.substring(0,sType.indexOf(":"));
			String sTypeId      = sType.substring(sType.indexOf(":")+1,sType.length());

			WF_TRACE(myLocation, "INFO", "searchForNameInList", "BRANCH=["+sWhichTree+"] - TYPE=["+sTypeId+"]");
			if (sWhichTree.equals("EVENT")) {
				vSearchResultList   = searchForNameForEvents(bMatchByPart,sTypeId,sNameToSearch);
			} else if (sWhichTree.equals("ORG")) {
				vSearchResultList   = searchForNameForOrg(bMatchByPart,sTypeId,sNameToSearch);
			} else if (sWhichTree.equals("PO")) {
				vSearchResultList   = searchForNameForPossibleValues(bMatchByPart,sTypeId,sNameToSearch);
			} // - E.O. - Load elements to build org tree
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "searchForNameInList", "Caught an exception: " + ex.getMessage());
		}
		WF_TRACE(myLocation, "INFO", "searchForNameInList", "End with="+vSearchResultList.toString());

		WF_TRACE(myLocation, "END", "searchForNameInList", "");
		return vSearchResultList;
	} // End of - searchForNameInList(String sType, String sNameToSearch)

	/******************************************************************************
	 * For Events and ABAP trees, we have to bring back elements in the table and
	 * search for element matching with name given
	 *
	 * @param bMatchByPart - If true the search name is treated like a region of string if false we search exact string
	 * @param sType - [BO/CL] used to know which folder to search
	 * @param sNameToSearch - Name to search
	 * @return vObjectSearchResultList - List of object which match with name in
	 *****************************************************************************/
	private Vector searchForNameForEvents(boolean bMatchByPart, String sType, String sNameToSearch) {
		// Returns [true, "<text>:<id>", ...] as single id entries, not pairs. The vector is empty
		// when the matching table is not loaded. When exactly one object matches, an empty
		// StringBuffer and that object's event pairs are appended.
		WF_TRACE(myLocation, "START", "searchForNameForEvents", "");

		Vector vObjectSearchResultList = new Vector();
		try {
			if (sType.equals("BO") && (jcoT_BorTable != null) ) {
				WF_TRACE(myLocation, "INFO", "searchForNameForEvents", "Search:["+sNameToSearch+"] in BOR tree");
				vObjectSearchResultList.add(new Boolean(true));
				for(int i=0; i<jcoT_BorTable.getNumRows(); i++) {
					jcoT_BorTable.setRow(i);
					if (bMatchByPart) {
						// Part match: the trimmed SHORT_TEXT contains the trimmed name, ignoring
						// case. Exact match compares the two with equalsIgnoreCase.
						if (jcoT_BorTable.getString("SHORT_TEXT").trim().toUpperCase().indexOf(sNameToSearch.trim().toUpperCase()) >= 0) {
							String sChild = jcoT_BorTable.getString("CHILD");
							String sShortText = jcoT_BorTable.getString("SHORT_TEXT");
							if (sChild.equals("000000")) {
								if (jcoT_BorTable.getString("INT_ID").trim().length() != 0) {
									vObjectSearchResultList.addElement(sShortText+":BO"+sChild+jcoT_BorTable.getString("INT_ID"));
								}
							} else {
								vObjectSearchResultList.addElement(sShortText+":BO"+sChild);
							}
						}
					} else {
						if (jcoT_BorTable.getString("SHORT_TEXT").trim().equalsIgnoreCase(sNameToSearch.trim())) {
							String sChild = jcoT_BorTable.getString("CHILD");
							String sShortText = jcoT_BorTable.getString("SHORT_TEXT");
							if (sChild.equals("000000")) {
								if (jcoT_BorTable.getString("INT_ID").trim().length() != 0) {
									vObjectSearchResultList.addElement(sShortText+":BO"+sChild+jcoT_BorTable.getString("INT_ID"));
								}
							} else {
								vObjectSearchResultList.addElement(sShortText+":BO"+sChild);
							}
						}
					} // - E.O. else M - Matche by part
				} // for Bor object

				// If only one object found we load directly the associated events
				if ( vObjectSearchResultList.size() == 2 ) {
					// Size 2 means the status plus exactly one match.
					WF_TRACE(myLocation, "INFO", "searchForNameForEvents", "Only one BO found:["+vObjectSearchResultList.elementAt(1).toString()+"], try to find associated events");
					// Branch of events
					int iEventIdIndex       = vObjectSearchResultList.elementAt(1).toString().indexOf(":BO");

					String sIdForEvent      = "";
					if( iEventIdIndex != -1)
						sIdForEvent         = vObjectSearchResultList.elementAt(1).toString().substring(iEventIdIndex+9,vObjectSearchResultList.elementAt(1).toString().length());

					WF_TRACE(myLocation, "INFO", "searchForNameForEvents", "Get corresponding events");

					if ( !sIdForEvent.equals("")) {
						jcoF_functionEvent = iRepositoryEvent.getFunctionTemplate("SWO_QUERY_EVENTS").getFunction();

						// FM to get BOR events
						if (jcoF_functionEvent != null) {

							// Import Parameter List
							jcoPL_importEvent = jcoF_functionEvent.getImportParameterList();

							jcoPL_importEvent.setValue(sIdForEvent,"OBJTYPE");
							jcoPL_importEvent.setValue("*","EVENT");
							jcoPL_importEvent.setValue("X","TEXT");

							synchronized (jcoC_ClientEvent) {
								jcoC_ClientEvent.execute(jcoF_functionEvent);
							} // End of - synchronized (jcoC_ClientEvent)

							// Function executed
							JCO.ParameterList parameterList = jcoF_functionEvent.getExportParameterList();

							int iErrorType = parameterList.getField("RETURN").getStructure().getField("ERRORTYPE").getInt();

							// An error replaces the whole result with [false, message].
							if ( iErrorType != 0 ) {
								vObjectSearchResultList.clear();
								vObjectSearchResultList.add(new Boolean(false));
								vObjectSearchResultList.add(parameterList.getField("RETURN").getStructure().getField("TEXT").getString()+" : "+sIdForEvent);
								WF_TRACE(myLocation, "ERROR", "searchForNameForEvents", "Error is returned from the system");
								WF_TRACE(myLocation, "END", "searchForNameForEvents", "");
								return vObjectSearchResultList;
							}

							// Everything goes fine -> Add an empty entry for the event branch
							vObjectSearchResultList.addElement(new StringBuffer(""));

							// Get the table(s) of final return
							JCO.Table jcoT_BOREvents = null;

							jcoT_BOREvents = jcoF_functionEvent.getTableParameterList().getTable("INFO");

							// Build event names structure
							for(int j=0; j<jcoT_BOREvents.getNumRows(); j++) {
								jcoT_BOREvents.setRow(j);
								String sDecription  = jcoT_BOREvents.getString("DESCRIPT");
								String sEventName   = jcoT_BOREvents.getString("EVENT");
								if ( sDecription.equals("") )
									sDecription     = sEventName;

								vObjectSearchResultList.addElement(sDecription);
								vObjectSearchResultList.addElement("BO."+sIdForEvent+"."+sEventName);

							} // End of - for

							if ( jcoT_BOREvents.getNumRows() == 0 )
								WF_TRACE(myLocation, "INFO", "searchForNameForEvents", "NO BO events found for this BO id! : "+sIdForEvent);
							else
								WF_TRACE(myLocation, "INFO", "searchForNameForEvents", "BO events found for this BO id add added to search result list!");
						} else {
							WF_TRACE(myLocation, "ERROR", "searchForNameForEvents", "Could not find the function to get BOR events");
							vObjectSearchResultList.add(new Boolean(false));
						} // Do we find a event module
					} // sIdForEvent = ""
				} // One object found
			}  // Type = BO

			if (sType.equals("CL") && (jcoT_AbapClassTable != null)) {
				WF_TRACE(myLocation, "INFO", "searchForNameForEvents", "Search:["+sNameToSearch+"] in ABAP Classes tree");
				vObjectSearchResultList.add(new Boolean(true));
				for(int i=0; i<jcoT_AbapClassTable.getNumRows(); i++) {
					jcoT_AbapClassTable.setRow(i);
					if (bMatchByPart) {
						if (jcoT_AbapClassTable.getString("TYPEID").trim().toUpperCase().indexOf(sNameToSearch.trim().toUpperCase()) >= 0) {
							vObjectSearchResultList.addElement(jcoT_AbapClassTable.getString("TYPEID")+":CL"+jcoT_AbapClassTable.getString("TYPEID"));
						}
					} else {
						if (jcoT_AbapClassTable.getString("TYPEID").trim().equalsIgnoreCase(sNameToSearch.trim())) {
							vObjectSearchResultList.addElement(jcoT_AbapClassTable.getString("TYPEID")+":CL"+jcoT_AbapClassTable.getString("TYPEID"));
						}
					} // - E.O. else M - Matche by part
				}

				// If only one object found we load directly the associated events
				if ( vObjectSearchResultList.size() == 2 ) {
					WF_TRACE(myLocation, "INFO", "searchForNameForEvents", "Only one CL found["+vObjectSearchResultList.elementAt(1).toString()+"], try to find associated events");
					// Branch of events
					int iEventIdIndex       = vObjectSearchResultList.elementAt(1).toString().indexOf(":CL");

					String sIdForEvent = "";
					if ( iEventIdIndex != -1)
						sIdForEvent         = vObjectSearchResultList.elementAt(1).toString().substring(iEventIdIndex+3,vObjectSearchResultList.elementAt(1).toString().length());

					WF_TRACE(myLocation, "INFO", "searchForNameForEvents", "Search for ABAP Class events");

					if ( !sIdForEvent.equals("")) {
						jcoF_functionEvent = iRepositoryEvent.getFunctionTemplate(oWkflCommon.getFM_Prefix()+"GET_ABAP_CLASS_EVENTS").getFunction();

						// FM to get ABAP CLASS events
						if (jcoF_functionEvent != null) {

							// Import Parameter List
							jcoPL_importEvent = jcoF_functionEvent.getImportParameterList();

							jcoPL_importEvent.setValue(sIdForEvent,"IV_CLASSNAME");

							synchronized (jcoC_ClientEvent) {
								jcoC_ClientEvent.execute(jcoF_functionEvent);
							} // End of - synchronized (jcoC_ClientEvent)

							// Function executed
							oWkflCommon.addToTrace("GET_ABAP_CLASS_EVENTS",
							jcoF_functionEvent.getTableParameterList().getTable("ET_MESSAGE_LINES"));

							if ( jcoF_functionEvent.getExportParameterList().getField("EV_RETCODE").getInt() == MOD_SUCCESS ) {

								// Everything goes fine = > Add an empty entry for the event branch
								vObjectSearchResultList.addElement(new StringBuffer(""));

								// Get the table(s) of final return
								JCO.Table jcoT_ABAPEvents = null;

								jcoT_ABAPEvents = jcoF_functionEvent.getTableParameterList().getTable("ET_EVENTS");

								// Build event names structure
								for(int j=0; j<jcoT_ABAPEvents.getNumRows(); j++) {
									jcoT_ABAPEvents.setRow(j);
									String sDecription  = jcoT_ABAPEvents.getString("DESCRIPT");
									String sEventName   = jcoT_ABAPEvents.getString("CPDNAME");
									if ( sDecription.equals("") )
										sDecription     = sEventName;

									vObjectSearchResultList.addElement(sDecription);
									vObjectSearchResultList.addElement("CL."+sIdForEvent+"."+sEventName);

								} // End of - for

								if ( jcoT_ABAPEvents.getNumRows() == 0 )
									WF_TRACE(myLocation, "INFO", "searchForNameForEvents", "NO ABAP Class events found for this class! : "+sIdForEvent);


							} // - E.O.  - Script execution
							else
							{
								oWkflCommon.addErrorToReturnVector(jcoF_functionEvent.getTableParameterList().getTable("ET_MESSAGE_LINES"),vObjectSearchResultList,sIdForEvent);
								WF_TRACE(myLocation, "ERROR", "searchForNameForEvents", "Error occured while retrieving ABAP CLASS Events");
							}
						} else {
							WF_TRACE(myLocation, "ERROR", "searchForNameForEvents", "Could not find the function to get ABAP CLASS events");
							vObjectSearchResultList.add(new Boolean(false));
						}
					} // sIdForEvent = ""
				} // One object found
			}
		} catch (Exception ex) {
			// After an exception the vector is returned as far as it was filled, not as [false].
			WF_TRACE(myLocation, "ERROR", "searchForNameForEvents", "Caught an exception: " + ex.getMessage());
		}

		WF_TRACE(myLocation, "END", "searchForNameForEvents", "");
		return vObjectSearchResultList;
	} // End of - searchForNameForEvents(boolean bMatchByPart, String sType, String sNameToSearch)

	/******************************************************************************
	 * Search for organisation elements
	 *
	 * @param bMatchByPart - If true the search name is treated like a region of string if false we search exact string
	 * @param sType - Org type used to know which folder to search
	 * @param sNameToSearch - Name to search for
	 * @return vObjectSearchResultList - Search result
	 *
	 *****************************************************************************/
	private Vector searchForNameForOrg(boolean bMatchByPart, String sType, String sNameToSearch) {
		// A type not yet in the list manager is first loaded through getOrgList(0, ...), which
		// stores it on success. The search then runs on the stored list.
		WF_TRACE(myLocation, "START", "searchForNameForOrg", "");

		Vector vObjectSearchResultList = new Vector();
		try {

			// Search the name in function of the type
			if ( oWkflListManager.existsTypeInList("ORG",sType)) {
				WF_TRACE(myLocation, "INFO", "searchForNameForOrg", "Type["+sType+"] exists, search within the org list manager");
				vObjectSearchResultList         = oWkflListManager.searchForNameUsingType(sNameToSearch,bMatchByPart,"ORG",sType);
			} else { // if ( oWkflListManager.existsTypeInList
				// Build the org tree for the type required
				WF_TRACE(myLocation, "INFO", "searchForNameForOrg", "Type["+sType+"] doesn't exists, get list before searching");

				getOrgList(0,sType);

				vObjectSearchResultList         = oWkflListManager.searchForNameUsingType(sNameToSearch,bMatchByPart,"ORG",sType);
			} // Else
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "searchForNameForOrg", "Caught an exception: " + ex.getMessage());
		}

		WF_TRACE(myLocation, "INFO", "searchForNameForEvents", "Search result:"+vObjectSearchResultList.toString());

		WF_TRACE(myLocation, "END", "searchForNameForOrg", "");

		return vObjectSearchResultList;
	} // End of - searchForNameForOrg(boolean bMatchByPart, String sType, String sNameToSearch)

	/******************************************************************************
	 * Search for possible values
	 *
	 * @param bMatchByPart - If true the search name is treated like a region of string if false we search exact string
	 * @param sType - DDIC type or field used to know which list to search
	 * @param sNameToSearch - Name to search for
	 * @return vObjectSearchResultList - Search result
	 *
	 *****************************************************************************/
	private Vector searchForNameForPossibleValues(boolean bMatchByPart, String sType, String sNameToSearch) {
		WF_TRACE(myLocation, "START", "searchForNameForPossibleValues", "");

		Vector vObjectSearchResultList = new Vector();
		try {

			// Search the name in function of the type, return only existing values if the list is full
			if ( (oWkflListManager.existsTypeInList("PO",sType)) && ( oWkflListManager.isListFull("PO",sType))) {
				WF_TRACE(myLocation, "INFO", "searchForNameForOrg", "Type["+sType+"] exists and the local list is full, search within the org list manager");
				vObjectSearchResultList         = oWkflListManager.searchForNameUsingType(sNameToSearch,bMatchByPart,"PO",sType);
			} else {
				// Ask the backend for the search
				WF_TRACE(myLocation, "INFO", "searchForNameForOrg", "Type["+sType+"] doesn't exists, get list before searching");

				// Unless the cached list is full, the backend search runs. getPossibleValues
				// returns its hits without storing them under the "PO" key.
				vObjectSearchResultList         = getPossibleValues("SEARCH",sNameToSearch,bMatchByPart,0,sType);
			} // Else
		} catch (Exception ex) {
			WF_TRACE(myLocation, "ERROR", "searchForNameForPossibleValues", "Caught an exception: " + ex.getMessage());
		}

		WF_TRACE(myLocation, "END", "searchForNameForPossibleValues", "");

		return vObjectSearchResultList;
	} // End of - searchForNameForPossibleValues(boolean bMatchByPart, String sType, String sNameToSearch)

} // End of - WF_MOD_WkflMisc
