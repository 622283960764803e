package com.sap.workflowmodeler.modeler;

import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.util.Vector;

/**
 * This class gets the possible values that are stored in the system of the user for a given data element.
 * It does this retrieving of data in a thread running on its own. This allows not to disturb the "normal"
 * operations of the modeler while there a big amount of data to be retrieved.
 */
public class WF_MOD_WkflListManagerThread extends WF_MOD_WkflGlobal implements Runnable
{
	/** Logs and traces */
	private static Location myLocation;
	
	/** Object that created the thread */
	private WF_MOD_WkflListManager	oListManagerObject		= null;

	/** Parameter type (either a data element or a field) for which we need the possible values */
	private String	sParamType					= null;
	
	/** Last index of the possible values table on the local host -used for reading sequentially possible values tables. */
	private String	msLastCodeInLocalList	= null;
	/** Last index of the possible values table on the local host -used for reading sequentially possible values tables. */
	private String	msLastTextInLocalList	= null;
	
	/** Max. block size to read data information in the backend */
	private int miBlockSize				= 0;

	/** Nb total elements of possible values table to be read */
	private int miNbTotalElements 		= 0;
	/** Nb total elements of the possible values table already read */
	private int miNbElementsAlreadyInList 	= 0;
	
	/** Java connector reference */
	private JCO.Client jcoC_ClientPo = null;
	/** Repository connector reference */
	private IRepository	iRepositoryPo = null;

	/** Function to read the possible values */
	private JCO.Function jcoF_functionPo = null;
	/** Import parameter list for the function for getting possible values */
	private JCO.ParameterList jcoPL_importPo = null;
	/** Export parameter list for the function for getting possible values */
	private JCO.ParameterList jcoPL_exportPo = null;
	
	/** Table of possible values */
	private JCO.Table jcoT_tablePo = null;
	
	/** Thread that gets the possible values in parallel of the normal behavior of the modeler */
	private Thread	mGetValuesThread		= null;

	/** 
	 * Constructor 
	 */
	public WF_MOD_WkflListManagerThread (JCO.Client jcoClient,
									IRepository iRepository, 
									WF_MOD_WkflListManager oListManager, 
									String sType,
									String sLastCodeInList,
									String sLastTextInList,
									int iBlockSize,
									int iNbTotalElements,
									int iNbElementsAlreadyInList)
	{
		// Sets the global variables: the class
		myLocation = Location.getLocation (getClass().getName());
		// The thread is started from inside this constructor, so run() can begin before the
		// constructor returns. Every field that run() reads must be assigned before the start call
		// below.
		WF_TRACE(myLocation, "START", "WF_MOD_WkflListManagerThread", "");

		try {
			// Sets the global variables: JCO parameters
			this.jcoC_ClientPo 		= jcoClient;
			this.iRepositoryPo 		= iRepository;
			
			// Sets the global variables
			this.oListManagerObject		= oListManager;
			// A null type makes this copy throw, and the catch below then skips the thread start,
			// so no values are fetched at all.
			this.sParamType				= new String(sType);
			this.msLastCodeInLocalList 	= sLastCodeInList;
			this.msLastTextInLocalList 	= sLastTextInList;
			this.miBlockSize			= iBlockSize;
			this.miNbTotalElements		= iNbTotalElements;
			this.miNbElementsAlreadyInList = iNbElementsAlreadyInList;

			// Starts execution of the thread
			this.mGetValuesThread = new Thread(this);
			// start() comes after all the assignments, so the new thread is guaranteed to see
			// every field set above.
			this.mGetValuesThread.start(); 
		}
		catch (Exception ex)
		{
			// Any exception is only traced here. The object still exists, but its thread was never
			// started.
			WF_TRACE(myLocation, "ERROR", "WF_MOD_WkflListManagerThread", "Caught an exception: " + ex.getMessage());
		}
		WF_TRACE(myLocation, "END", "WF_MOD_WkflListManagerThread", "");
	}

	/**
	 * Method called when the method start is called for this thread
	 */
	public void run()
	{
		WF_TRACE(myLocation, "START", "ThreadPossibleValues", "");
		
		try {
			// Checks if connection still alive
			if (jcoC_ClientPo.isAlive() == false)
			{
				WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "Connection is cut");
				
				// Re activates the connection
				Vector vNewJCOConnection = oListManagerObject.restartPoConnection();

				// If no new connection is returned, the old client and repository are kept
				// unchanged.
				if (vNewJCOConnection != null)
				{
					// The returned vector must hold the client at index 0 and the repository at
					// index 1. Any other order fails these casts.
					jcoC_ClientPo = ((JCO.Client)vNewJCOConnection.elementAt(0));
					iRepositoryPo = ((IRepository)vNewJCOConnection.elementAt(1));
					WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "Connection was reactivated");
				}
			}
			else
			{
				WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "Connection is established");
			}

			// Gets the function for getting possible values from data elements
			jcoF_functionPo = iRepositoryPo.getFunctionTemplate(oListManagerObject.oWkflCommon.getFM_Prefix()+"F4_DTEL_GET_VALUES_TXT").getFunction();
		
			// Gets all possible values of this parameter
			if (jcoF_functionPo != null)
			{
				// Gets the import parameter list of the function
				jcoPL_importPo = jcoF_functionPo.getImportParameterList();
		
				// Sets the IMPORTING parameter
				jcoPL_importPo = jcoF_functionPo.getImportParameterList();
				// These three import values stay the same for every call. Only the two start
				// indexes change inside the loop.
				jcoPL_importPo.setValue(sParamType, "IV_DTEL_OR_FIELD");
				jcoPL_importPo.setValue("GET", "IV_WHICH_MECHANISM");
				jcoPL_importPo.setValue(miBlockSize, "IV_BLOCK_SIZE");
				
				// Gets access to the exporting output of the function
				jcoPL_exportPo = jcoF_functionPo.getExportParameterList();
				
				// Vector which will be filled with all possible values and texts of this parameter
				Vector vValuesRetrieved = new Vector();
				int iNbElementsFound = 0;
				
				// Gets all data again if necessary (until the number of elements corresponding to the maximum one is reached)
				// It is quite possible that not all data and/or text in several languages are downloaded at a time.
				// This loop will send requests to JCo to get all existing texts.
				while (miNbTotalElements > miNbElementsAlreadyInList)
				{
					WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "Still [" + (miNbTotalElements - miNbElementsAlreadyInList) + "] elements have to be retrieved");
					WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "Last index CODE to be sent [" + msLastCodeInLocalList + "]");
					WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "Last index TEXT to be sent [" + msLastTextInLocalList + "]");
					// Each call resumes after the last code and text of the previous block, which
					// are the values passed in by the caller on the first pass.
					jcoPL_importPo.setValue(msLastCodeInLocalList, "IV_START_INDEX_CODE");
					jcoPL_importPo.setValue(msLastTextInLocalList, "IV_START_INDEX_TEXT");
		
					WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "Call " + oListManagerObject.oWkflCommon.getFM_Prefix() + "F4_DTEL_GET_VALUES_TXT" + " function module with:");
					WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "  IV_DTEL_OR_FIELD=[" + sParamType + "]");
					WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "  IV_WHICH_MECHANISM=[GET]");
					WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "  IV_MATCH_BY_PART=[]");
					WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "  IV_SEARCH_NAME=[]");
					WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "  IV_START_INDEX_CODE=[" + msLastCodeInLocalList + "]");
					WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "  IV_START_INDEX_TEXT=[" + msLastTextInLocalList + "]");
					WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "  IV_BLOCK_SIZE=[" + miBlockSize + "]");
			
					// Calls the function for getting possible values from data elements
					synchronized(jcoC_ClientPo) {
						jcoC_ClientPo.execute(jcoF_functionPo);
					}
			
					// Traces the BAPI message with the others
					oListManagerObject.oWkflCommon.addToTrace("F4_DTEL_GET_VALUES_TXT", jcoF_functionPo.getTableParameterList().getTable("ET_MESSAGE_LINES"));
					
					// Number of elements retrieved by the function
					iNbElementsFound = 0;
					iNbElementsFound = jcoF_functionPo.getTableParameterList().getTable("ET_VALUES_TEXTS").getNumRows();
					WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "[" + iNbElementsFound + "] elements retrieved" );
					miNbElementsAlreadyInList += iNbElementsFound;
	
					// Checks if the BAPI call was a success
					int retcode = jcoPL_exportPo.getField("EV_RETCODE").getInt();
	
					// Any return code other than 0 or 2 means an error occured during the function call
					if (retcode != MOD_SUCCESS && retcode != MOD_WARNING)
					{
						JCO.Table jErrorTable = jcoF_functionPo.getTableParameterList().getTable("ET_MESSAGE_LINES");
	
						if (jErrorTable.getNumRows()>0)
						{	
							// Loops on all error messages of the table and gets them
							for (int i = 0; i < jErrorTable.getNumRows(); i++)
							{
								jErrorTable.setRow(i);
								if (jErrorTable.getString("MSG_TYPE").equals("E"))
								{
									// Creates the error message
									String sErrorMsg = new StringBuffer().append(jErrorTable.getString("LINE")).toString();
									WF_TRACE(myLocation, "ERROR", "ThreadPossibleValues", "Error occured in getPossibleValues=[" + sErrorMsg + "]");
								}
							} // End of loop on all lines of the table
						}

						// Blocks already handed to the list manager stay in place. No further
						// calls are made.
						return;
					} // End of error management
	
					// All this part concerns the management of correct values
					jcoT_tablePo = jcoF_functionPo.getTableParameterList().getTable("ET_VALUES_TEXTS");
	
					if (jcoT_tablePo.getNumRows() > 0)
					{
						// The vector is reused, so it is cleared for each block and
						// concatenateList receives only the rows of this call.
						vValuesRetrieved.removeAllElements();
						// Reads the possible values
						// List of these values (field ET_VALUES_TEXTS in the output)
						for (int i = 0; i < jcoT_tablePo.getNumRows(); i++)
						{
							jcoT_tablePo.setRow(i);
		
							// Each row adds a value and then its text, so the vector always has an
							// even size and its pairs stay aligned.
							vValuesRetrieved.addElement(jcoT_tablePo.getString("VALUE"));
							vValuesRetrieved.addElement(jcoT_tablePo.getString("TEXT"));
						}

						// A list is available
						// Last element fixes the new indexes for the next call
						if (vValuesRetrieved.size() != 0)
						{
							// With [A, a, B, b], the next start code is B and the next start text
							// is b.
							msLastCodeInLocalList = vValuesRetrieved.elementAt(vValuesRetrieved.size()-2).toString();
							msLastTextInLocalList = vValuesRetrieved.lastElement().toString();

							// Concatenates the vector of elements on the elements already retrieved and stored into the possible values table
							oListManagerObject.concatenateList("PO", sParamType, vValuesRetrieved);
						}
					}
					else
					{
						WF_TRACE(myLocation, "INFO", "ThreadPossibleValues", "No possible values info found for : " + sParamType);
						// The backend has no more values, so the next call would bring none either
						break;
					}
				} // End of loop on all data/text to be retrieved
			}
			else
			{
				WF_TRACE(myLocation, "ERROR", "ThreadPossibleValues", "Could not find the function to look up the possible values!");
			}
		}
		catch (JCO.AbapException ex)
		{
			// AbapException is a subclass of JCO.Exception, so it must be caught first.
			WF_TRACE(myLocation, "ERROR", "ThreadPossibleValues", "Caught an ABAP exception: " + ex.getMessage());
		}
		catch (JCO.Exception ex)
		{
			WF_TRACE(myLocation, "ERROR", "ThreadPossibleValues", "Caught an JCO exception: " + ex.getMessage());
		}
		catch (Exception ex)
		{
			WF_TRACE(myLocation, "ERROR", "ThreadPossibleValues", "Caught an exception: " + ex.getMessage());
		}
		WF_TRACE(myLocation, "END", "ThreadPossibleValues", "");
	}
}
