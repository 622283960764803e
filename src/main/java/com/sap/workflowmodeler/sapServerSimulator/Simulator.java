package com.sap.workflowmodeler.sapServerSimulator;

import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.Vector;

/**
 * Replays recorded function module results from the XML data file instead of calling a server.
 */
public class Simulator implements SimulatorGlobal {
 
	DataWareHouse data ;
	File file = null ;
	private static Location myLocation ;

	/**
	 * Create a new Simulator object, a xml file where is stored all the information (exceptions and default values) passed in parameter.
	 *
	 * @param file the xml file where is stored all the information (default values and exceptions) used by the Simulator to run a meaningful flow of execution.
	 */
	public Simulator(File file) {
		myLocation = Location.getLocation(getClass().getName());
		Utility.WF_TRACE(myLocation,"INFO","Simulator", "SAP Simulator is running") ;
		this.file = file ;
		loadDataWareHouse() ;
	}

	/**
	 * Create a new Simulator object, a xml file where is stored all the information (exceptions and default values) passed in parameter.
	 *
	 * @param file a xml file where stored all the disconnect exception and all information we allow to run a meaningful flow of execution.
	 * @param resetRecorData true to recreate the default xml data file
	 */
	public Simulator(File file, boolean resetRecorData) {
		myLocation = Location.getLocation(getClass().getName());
		Utility.WF_TRACE(myLocation,"INFO","Simulator", "SAP Simulator is running") ;
		this.file = file ;
		loadDataWareHouse() ;
		// The reset runs after loading. If loading failed, data is null, and the failure is caught
		// and traced here.
		if(resetRecorData){
			try {
				data.createDefaultXmlFile() ;
			} catch (Exception ex) {
				Utility.WF_TRACE_ERROR(myLocation,ex) ;
			}
		}
	}

	public void loadDataWareHouse() {
		Utility.WF_TRACE(myLocation,"START","loadData", "") ;
		// Loads only once. If the constructor's load failed, every execute tries again.
		if(data==null){
			try {
				data = new DataWareHouse(file);
			} catch (Exception e) {
				Utility.WF_TRACE_ERROR(myLocation,e) ;
			}
		}
		Utility.WF_TRACE(myLocation,"","loadData", "") ;
	}

	public void execute(JCO.Function fct) throws Exception {
		Utility.WF_TRACE(myLocation,"START","execute", "") ;
		loadDataWareHouse() ;
		// Functions outside functionModuleList are returned untouched.
		if(isAWorkflowMdelerFunctionModule(fct.getName())){
			fct.getImportParameterList() ;
			JCO.ParameterList outputParam = fct.getExportParameterList() ;
			JCO.ParameterList tableParam =  fct.getTableParameterList() ;
			Vector inputData = getInputParameter(fct) ;
			DataElement dataElement = data.getRootElement().getFunctionData(fct.getName(),inputData) ;
			tableParam = dataElement.updateParameters("TABLES", tableParam) ;
			outputParam =  dataElement.updateParameters("OUTPUT",outputParam) ;
			// A null result leaves the function's own list in place; only a non-null list replaces
			// it.
			if (tableParam!=null )
				fct.setTableParameterList(tableParam);
			if(outputParam != null)
				fct.setExportParameterList(outputParam) ;
		}
		Utility.WF_TRACE(myLocation,"","execute", "") ;
	}

	public DataWareHouse getDataWareHouse() {return data;}

	/**
	 * Case-insensitive membership test over functionModuleList.
	 */
	public static boolean isAWorkflowMdelerFunctionModule(String functionName){
		Utility.WF_TRACE(myLocation,"START","isAWorkflowMdelerFunctionModule", "") ;
		boolean found = false ;
		for (int i=0 ; !found && i<functionModuleList.length ; i++){
			if( functionModuleList[i].equalsIgnoreCase(functionName) )
				found = true ;
		}
		Utility.WF_TRACE(myLocation,"","isAWorkflowMdelerFunctionModule", "") ;
		return found ;
	}

	/**
	 * Returns the first matching importTableFunction row: the function name at index 0, then its
	 * import table names. Returns an empty array when there is no match.
	 */
	public static String[] hasImportTableParameter(String functionName){
		Utility.WF_TRACE(myLocation,"START","hasImportTableParameter", "") ;
		boolean found = false ;
		for (int i=0 ; !found && i<importTableFunction.length ; i++){
			if( importTableFunction[i][0].equalsIgnoreCase(functionName)){
				found = true ;
				return importTableFunction[i] ;
			}
		}
		String[] ret = new String[0] ; 
		Utility.WF_TRACE(myLocation,"","hasImportTableParameter", "") ;
		return ret ;
	}


	public static Vector getInputParameter(JCO.Function fct){
		Utility.WF_TRACE(myLocation,"START","getInputParameter", "") ;
		JCO.ParameterList inputParam = fct.getImportParameterList() ;
		JCO.ParameterList tableParam =  fct.getTableParameterList() ;
		Vector inputData = new Vector() ;
		// With no import list, the inputs start empty and may hold only import tables.
		if (inputParam!=null)
			inputData =  Variable.toVector(inputParam) ;

		String[]  tableImportParameter = hasImportTableParameter(fct.getName() ) ;
		// entry 0 is the function name, the following entries are the names of its import tables
		for (int i=1 ; i<tableImportParameter.length ; i++) {
			String tableName = tableImportParameter[i] ; 
			// Each listed table's toString form is added to the inputs used to select recorded
			// data. A function listed here must have a table parameter list.
			String tableValue = tableParam.getTable(tableName).toString() ;
			Variable v = new Variable(tableName,tableValue)  ;	
			inputData.add(v) ;
		}
		Utility.WF_TRACE(myLocation,"","getInputParameter", "") ;
		return inputData ;
	}

	public static void checkConfiguration() {
		Utility.WF_TRACE(myLocation,"START","checkConfiguration", "") ;
		 // Relative to the working directory. mkdir creates one level only, and its result is not
		 // checked.
		 File folder = new File("ModelerSimulatorData");
		  if ( !folder.isDirectory() ){
			  	folder.mkdir() ;
			}
		Utility.WF_TRACE(myLocation,"","checkConfiguration", "") ;
	}
}
