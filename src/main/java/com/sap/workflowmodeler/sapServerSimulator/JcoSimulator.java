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
public class JcoSimulator extends JCO implements SimulatorGlobal{

	private static Location myLocation ;
	static IRepository myRepository = null; 
	
	public JcoSimulator(){
		myLocation = Location.getLocation(getClass().getName());
	}
	
	/**
	 * Ignores name and client. Function templates are read from repositoryFileName, the file
	 * JcoSimulatorRecordingData binds its live repository to.
	 */
	public static synchronized IRepository createRepository(String name, Client client) {
		Utility.WF_TRACE(myLocation,"START","createRepository", "") ;
		DataWareHouseRepository dataRepository= new DataWareHouseRepository(new File(repositoryFileName)) ;
		myRepository = dataRepository.getRepository() ;
		Utility.WF_TRACE(myLocation,"","createRepository", "") ;
		return( myRepository);
	}
	
	public static Client createClient(String client, String user, String passwd, String lang, String ashost, String sysnr) {
		Utility.WF_TRACE(myLocation,"START","createClient", "") ;
		Client jcoClient = new JcoClientSimulator(client, user, passwd, lang, ashost, sysnr);
		Utility.WF_TRACE(myLocation,"","createClient", "") ;
		return( jcoClient );
	}

	/**
	 * Replaying client. execute answers from one Simulator shared by all instances, and a shared
	 * count tracks the connected clients.
	 */
	public static class JcoClientSimulator extends JCO.Client {

		static int connectionNumber = 0 ;
		static Simulator simuConnexion=null ;
		boolean connected=false ;
		
		protected JcoClientSimulator(String client, String user, String passwd, String lang, String ashost, String sysnr) {
			super(client, user, passwd, lang, ashost, sysnr);
			Utility.WF_TRACE(myLocation,"INFO","","Create an JCO Client Simulator") ;
		}

		/**
		 * Errors are traced and never thrown. If no Simulator exists, or replay fails, the caller
		 * gets fct back without replayed values.
		 */
		public synchronized void execute(Function fct) {
			Utility.WF_TRACE(myLocation,"START","execute", "") ;
			try{
				Utility.WF_TRACE(myLocation,"INFO","JcoClientSimulator", "** function: "+fct.getName()+" is called" ) ;
				if(isAlive()){
					try {
						simuConnexion.execute(fct) ;
					} catch (java.lang.Exception e) {
						Utility.WF_TRACE_ERROR(myLocation,e);
					}
				}else{
					throw new java.lang.Exception("Impossible to execute "+fct.getName() +" no host connected");
				}
				Utility.WF_TRACE(myLocation,"INFO","JcoClientSimulator", "** function: "+fct.getName()+" is finished"  ) ;
			}catch(java.lang.Exception e){
				Utility.WF_TRACE_ERROR(myLocation,e);
			}
			Utility.WF_TRACE(myLocation,"","execute", "") ;
		}

		public void connect() {
			Utility.WF_TRACE(myLocation,"START","connect", "") ;
			// Each connected client is counted once, so the Simulator stays while another client
			// is still connected.
			if(! isAlive()){
				createSimulatorConnection() ;
				connected=true ;
			}
			Utility.WF_TRACE(myLocation,"","connect", "") ;
		}
	
		
		/**
		 * The first call loads the XML data file and sets the count to 1. Later calls reuse that
		 * instance and add one each.
		 */
		public static Simulator createSimulatorConnection() {
			Utility.WF_TRACE(myLocation,"START","createSimulatorConnection", "") ;
			if(simuConnexion ==null){
				simuConnexion= new Simulator(new File(xmlDataFileName));
				connectionNumber = 1 ;
			}else{
				connectionNumber++ ;
			}
			Utility.WF_TRACE(myLocation,"","createSimulatorConnection", "") ;
			return( simuConnexion) ;
		}

		public void disconnect() {
			Utility.WF_TRACE(myLocation,"START","disconnect", "") ;
			// Only a connected client is counted off, so a second disconnect does nothing.
			if(connected){
				connected=false ;
				connectionNumber-- ;
			}
			// The Simulator is released only when the count is exactly 0. The next connect then
			// reloads the data file.
			if(connectionNumber==0){
				Utility.WF_TRACE(myLocation,"INFO","", "Connection to the simulator is close") ;
				simuConnexion=null;
				System.gc();
			}
			Utility.WF_TRACE(myLocation,"","disconnect", "") ;
		}

		public boolean isAlive() {
			Utility.WF_TRACE(myLocation,"START","isAlive", "") ;
			boolean ret = (connected && simuConnexion!=null) ;
			Utility.WF_TRACE(myLocation,"","isAlive", "") ;
			return (ret);
		}
	
	}
	
}
