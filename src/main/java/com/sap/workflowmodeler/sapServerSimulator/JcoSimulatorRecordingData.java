/*
 * Passes JCO calls through to a real SAP server and writes each reply into the simulator's XML
 * data, so the replaying client can later answer from that file. createRepository builds a live
 * repository from a client and hands it to a DataWareHouseRepository on the repository file.
 * Connecting clients create or join one shared Simulator, each execute runs on the server before
 * its result is stored through that Simulator's root element, and disconnect fetches one more
 * function module first so its reply is recorded too.
 */
package com.sap.workflowmodeler.sapServerSimulator;

import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.io.File;

/**
 * This is the class to interface the different classes implemented in the SAP Server simulator with the application using the SAP server JCO API.
 * <P>
 * This is the copy of the JCO class but adjust for the SAP server simulator.
 */
public class JcoSimulatorRecordingData extends JCO implements SimulatorGlobal{

	private static Location myLocation ;
	static IRepository myRepository = null; 

	
	/**
	 * The repository comes from the live client, so the client must reach the server; it is kept
	 * in myRepository for updateFunctionModuleBeforeDisconnect.
	 */
	public static synchronized IRepository createRepository(String name, Client client) {
		Utility.WF_TRACE(myLocation,"START","createRepository", "") ;
		DataWareHouseRepository dataRepository= new DataWareHouseRepository(new File(repositoryFileName)) ;
		myRepository = new JCO.Repository(name, client);
		dataRepository.setRepository(myRepository) ;
		Utility.WF_TRACE(myLocation,"","createRepository", "") ;
		return( myRepository);
	}
	
	public static Client createClient(String client, String user, String passwd, String lang, String ashost, String sysnr) {
		Utility.WF_TRACE(myLocation,"START","createClient", "") ;
		Client jcoClient = new JcoClientSimulator(client, user, passwd, lang, ashost, sysnr);
		Utility.WF_TRACE(myLocation,"","createClient", "") ;
		return( jcoClient );
	}

	public static Client createClient(String client, String user, String passwd, String lang, String ashost, String sysnr, boolean resetRecorData) {
		Utility.WF_TRACE(myLocation,"START","createClient", "") ;
		Client jcoClient = new JcoClientSimulator(client, user, passwd, lang, ashost, sysnr, resetRecorData);
		Utility.WF_TRACE(myLocation,"","createClient", "") ;
		return( jcoClient );
	}

	public  static class JcoClientSimulator extends JCO.Client {

		static int connectionNumber = 0 ;
		static Simulator simuConnexion=null ;
		boolean resetRecorData=false ;
		
		protected JcoClientSimulator(String client, String user, String passwd, String lang, String ashost, String sysnr) {
			super(client, user, passwd, lang, ashost, sysnr);
			Utility.WF_TRACE(myLocation,"START","JcoClientSimulator", "") ;
			Utility.WF_TRACE(myLocation,"","JcoClientSimulator", "") ;
		}

		protected JcoClientSimulator(String client, String user, String passwd, String lang, String ashost, String sysnr, boolean resetRecorData) {
			super(client, user, passwd, lang, ashost, sysnr);
			Utility.WF_TRACE(myLocation,"START","JcoClientSimulator", "") ;
			this.resetRecorData=resetRecorData ;
			Utility.WF_TRACE(myLocation,"","JcoClientSimulator", "") ;
		}

		public synchronized void execute(Function fct) {
			Utility.WF_TRACE(myLocation,"START","execute", "") ;
			try{
				Utility.WF_TRACE(myLocation,"INFO","JcoClientSimulator", "** function: "+fct.getName()+" is called" ) ;
				// The real call fills fct first and saveData records those filled values; if the
				// call throws, nothing is saved and the error is only traced, so callers never see
				// it.
				super.execute(fct);
				simuConnexion.getDataWareHouse().getRootElement().saveData(fct) ;
				Utility.WF_TRACE(myLocation,"INFO","JcoClientSimulator", "** function: "+fct.getName()+" is finished"  ) ;
			}catch(java.lang.Exception e){
				Utility.WF_TRACE_ERROR(myLocation,e);
			}		
			Utility.WF_TRACE(myLocation,"","execute", "") ;
		}

		public void connect() {
			Utility.WF_TRACE(myLocation,"START","connect", "") ;
			super.connect();
			// Runs only after the real connect returns, so a connect that throws does not add to
			// the shared count.
			createSimulatorConnection(this.resetRecorData) ;
			Utility.WF_TRACE(myLocation,"","connect", "") ;
		}
	
		
		/**
		 * The first call creates the Simulator and sets the count to 1, later calls only add one;
		 * e.g. A connects with reset true, then B with false: one Simulator built with reset,
		 * count 2.
		 */
		public static Simulator createSimulatorConnection(boolean resetRecorData) {
			Utility.WF_TRACE(myLocation,"START","createSimulatorConnection", "") ;
			if(simuConnexion ==null){
				simuConnexion= new Simulator(new File(xmlDataFileName), resetRecorData) ;
				connectionNumber = 1 ;
			}else{
				connectionNumber++ ;
			}
			Utility.WF_TRACE(myLocation,"","createSimulatorConnection", "") ;
			return( simuConnexion) ;
		}

		public void disconnect() {
			Utility.WF_TRACE(myLocation,"START","disconnect", "") ;
			// Must run while the server connection is still open, since it executes a real call
			// whose reply gets recorded.
			updateFunctionModuleBeforeDisconnect() ;
			super.disconnect();
			// When the count reaches zero the shared Simulator is dropped, so the next connect
			// builds a fresh one from the XML file.
			connectionNumber-- ;
			if(connectionNumber==0){
				Utility.WF_TRACE(myLocation,"INFO","", "Connection to the simulator and to the SAP server is close") ;
				simuConnexion=null;
				System.gc();
			}
			Utility.WF_TRACE(myLocation,"","disconnect", "") ;
		}

		public void updateFunctionModuleBeforeDisconnect(){
			// Uses the repository stored by createRepository and goes through this class's
			// execute, so the SWFMOD_GET_REPOSITORY reply for the current user is saved like any
			// other call.
			Function function = myRepository.getFunctionTemplate("SWFMOD_GET_REPOSITORY").getFunction();
			ParameterList jcoParameterList_import = function.getImportParameterList();
			jcoParameterList_import.setValue(this.getUser(),"IV_USER");
			this.execute(function) ;
		}
		
		public boolean isAlive() {
			Utility.WF_TRACE(myLocation,"START","isAlive", "") ;
			// Needs both the live server connection and the shared Simulator.
			boolean ret = ( super.isAlive() && simuConnexion!=null) ;
			Utility.WF_TRACE(myLocation,"","isAlive", "") ;
			return (ret);
		}
	
	}

	public  static class JcoRepositorySimulator extends JCO.Repository {

		public JcoRepositorySimulator(String name, Client backend) {
			super(name, backend);
			Utility.WF_TRACE(myLocation,"START","JcoRepositorySimulator", "") ;
			Utility.WF_TRACE(myLocation,"","JcoRepositorySimulator", "") ;
		}

		public void saveRepository(){
			Utility.WF_TRACE(myLocation,"START","saveRepository", "") ;
			// Each call builds a new DataWareHouseRepository on the same repository file and hands
			// it this repository.
			DataWareHouseRepository dataRepository= new DataWareHouseRepository(new File(repositoryFileName)); 
			dataRepository.setRepository(this) ;
			Utility.WF_TRACE(myLocation,"","saveRepository", "") ;
		}
	}

	


}
