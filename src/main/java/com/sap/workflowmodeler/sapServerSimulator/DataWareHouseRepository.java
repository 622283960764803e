/*
 * Keeps the simulator's JCo repository metadata in a file. getRepository lazily creates one static
 * repository named "simulator". If the file is absent, it first seeds the file from a bundled
 * default resource, then loads the repository from it. setRepository, on its first call only, asks
 * the given repository for the template of each name in functionModuleList and saves that
 * repository to the file. The repository, the first-save flag and the logger are static, so all
 * instances share them.
 */
package com.sap.workflowmodeler.sapServerSimulator;

import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Contains the Simulator Data
 * this object deals with the repository part.
 * By this we mean the creation of it and it's fill out.
 * 
 */ 
public class DataWareHouseRepository implements SimulatorGlobal{
    /**
     * Reassigned by every constructor; being static, every instance logs through the same value.
     */
    private  static Location myLocation;
    File file;

    /** 
     * Subclass of JCO.BasicRepository used as the local
     * repository of the simulator.
     */
    public static class Repository extends JCO.BasicRepository implements IRepository
    {    
        /**
         * @param name Repository name
         */
        public Repository(String name)
        {
            super(name);
        }
    }
    static boolean firstSaveProcess = true;
    /**
     * Built once by the first getRepository call, using that caller's file; later instances get
     * the same object whatever file they hold.
     */
    static Repository myRepository = null;
    
     public DataWareHouseRepository(File file ) {
            myLocation = Location.getLocation(this.getClass().getName());
            Utility.WF_TRACE (myLocation, "START", "DataWareHouseRepository","");
            this.file = file;
            Simulator.checkConfiguration();
            Utility.WF_TRACE (myLocation, "", "DataWareHouseRepository","");   
    }    
    
    public IRepository getRepository()
    {
        Utility.WF_TRACE (myLocation, "START", "getRepository","");
        if (myRepository == null) {
            myRepository = new Repository("simulator");
            if (!file.exists()) {
                // copy the default repository shipped as resource to the file
                ClassLoader      cl         = this.getClass().getClassLoader();
                InputStream lecture   = cl.getResourceAsStream ("com/sap/workflowmodeler/sapServerSimulator/resources/defaultSimulatorRepository.dat");
                // Copies in chunks of up to 4096 bytes until read returns no bytes; for example, a
                // 10000-byte resource can take reads of 4096, 4096 and 1808.
                byte[] tampon = new byte[4096];    
                try{    
                    FileOutputStream ecriture  = new FileOutputStream(file);
                    int lu = lecture.read(tampon);        
                    while( lu > 0 ) {            
                        ecriture.write( tampon,0,lu); 
                        lu = lecture.read(tampon);
                    }
                    lecture.close();
                    ecriture.close();            
                }catch (IOException ioe)  
                {
                    Utility.WF_TRACE_ERROR(myLocation, ioe,"Load default Repository error: no repository defined ");
                }
            }
            // load repository file
                
            try {
            	myRepository.load(file.toString());
            } catch (Exception e) {
                // A failed load is only traced; myRepository is already set, so later calls return
                // it without retrying the load.
                Utility.WF_TRACE_ERROR(myLocation, e, "Impossible to load the Repository File, data are corruped, please run Workflow simulator in recordData mode");
            }
        }    
        Utility.WF_TRACE (myLocation, "", "getRepository","");
        return myRepository;
    } 
    
    
    public synchronized void setRepository(IRepository repository)
    { 
        Utility.WF_TRACE (myLocation, "START", "setRepository","");
        String currentfct = "";
        try
        {
            if(firstSaveProcess)
            {
                // Cleared before fetching, so a failure part-way through is not retried by later
                // calls.
                firstSaveProcess = false;
                    for (int i= 0; i < functionModuleList.length;i++)
                    {
                        currentfct = functionModuleList[i];
                        repository.getFunctionTemplate(functionModuleList[i]);
                    }
                    repository.save(file.toString());
            }
        } catch (Exception e) {
            // currentfct names the last function whose template was requested, even when the save
            // itself fails.
            Utility.WF_TRACE_ERROR(myLocation, e, "impossible to save Repository from SAP server on "+currentfct);
        }
        Utility.WF_TRACE (myLocation, "", "setRepository","");
        
    }    
    
}
