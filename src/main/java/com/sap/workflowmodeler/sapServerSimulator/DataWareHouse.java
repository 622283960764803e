package com.sap.workflowmodeler.sapServerSimulator;

import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXParseException;

/**
 * Contains the Simulator Data
 * this object encapsulates a Local Object which contains the instruction to read/write the 
 * JCO function parameters. In addition this object decides the XML default file used on the local
 * repository
 */ 
public class DataWareHouse implements SimulatorGlobal{
    /**
     * All fields are static and shared by every instance. Only the first constructor call loads
     * anything, and later calls ignore their sfile argument and reuse rootElt.
     */
    private static Location myLocation;
    protected static boolean firstExecution = true;
    protected static File file = null;
    protected static RootElement rootElt   = null;
    
    /**
     * construcutor of the class
     * @param sfile file to replay the interations
     * with the SAP system.
     */
    public DataWareHouse(File sfile) {
        synchronized(DataWareHouse.class)    {
            myLocation = Location.getLocation(this.getClass().getName());
            
            Utility.WF_TRACE (myLocation, "START", "DataWareHouse","");
            // firstExecution is cleared whether or not loading succeeded, so a failed load is
            // never retried by a later construction.
            if (firstExecution ) {
                Simulator.checkConfiguration();
                try {
                    file = sfile;                
                    // Step 1: create a DocumentBuilderFactory
                    DocumentBuilderFactory factory =
                        DocumentBuilderFactory.newInstance();
                    
                    // Step 2: create a DocumentBuilder that satisfies the constraints
                    // specified by the DocumentBuilderFactory
                    DocumentBuilder builder = factory.newDocumentBuilder();
                                   
                    // Step 3: parse the input file and create an XML Document Object
                    Document document = builder.parse(file);
                    rootElt = new RootElement (document.getDocumentElement());
                }catch (SAXParseException e)           
                {
                    // On a parse error, a missing file or any other failure, the file is rebuilt
                    // from the defaults instead of being reported to the caller.
                    String error = "catch Parse Exception "+e.getMessage();
                    Utility.WF_TRACE (myLocation, "ERROR","",error );
                    createXmlFile();
                }catch (FileNotFoundException e)     {
                    String error = "File not found "+file+"I rebuild it";
                    Utility.WF_TRACE (myLocation, "ERROR","",error );
                    createXmlFile();
                    
                }catch (Exception e){
                    e.printStackTrace();
                    createXmlFile();
                }
                firstExecution = false;                
            }

            
            Utility.WF_TRACE (myLocation, "", "DataWareHouse","");
        }
    }
    

    /**
     * This method is always called to create or overwrite XML File
    */
    public void createXmlFile(){
        // The bundled default data on the class path is used first. Only when that resource is
        // absent is a near-empty document written. Any failure is only traced, and rootElt is left
        // as it was, possibly null.
        Utility.WF_TRACE (myLocation, "START", "createXmlFile","");

        try{
           ClassLoader      cl         = this.getClass().getClassLoader();
           InputStream xmlFile = cl.getResourceAsStream ("com/sap/workflowmodeler/sapServerSimulator/resources/defaultSimulatorData.xml");
           if (xmlFile !=null){
			   // Step 1: create a DocumentBuilderFactory
			   DocumentBuilderFactory factory =DocumentBuilderFactory.newInstance();
			
			   // Step 2: create a DocumentBuilder that satisfies the constraints
			   // specified by the DocumentBuilderFactory
			   DocumentBuilder builder = factory.newDocumentBuilder();
			               
			   // Step 3: parse the input file and create an XML Document Object
			   Document document = builder.parse(xmlFile);
			   rootElt = new RootElement (document.getDocumentElement());
			   rootElt.saveXmlDocument();
        }else createDefaultXmlFile();
        }catch (Exception e) {
            Utility.WF_TRACE_ERROR(myLocation, e, "Impossible to creata an default data Rapository");
        }
        
        
        Utility.WF_TRACE (myLocation, "", "createXmlFile","");
    }
    
    
    public void createDefaultXmlFile() throws Exception
    {        
        // Writes a document with an empty workflowSimulatorData root, then parses it back so
        // rootElt points at a tree read from the file. The text is ASCII, so the platform charset
        // used by getBytes matches the declared utf-8.
        FileOutputStream  outputStream   = new FileOutputStream(file);
        String outputString = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><workflowSimulatorData> </workflowSimulatorData>"; 
        outputStream.write (outputString.getBytes());
        outputStream.flush();
        outputStream.close();
         // Step 1: create a DocumentBuilderFactory
         DocumentBuilderFactory factory =DocumentBuilderFactory.newInstance();
         
         // Step 2: create a DocumentBuilder that satisfies the constraints
         // specified by the DocumentBuilderFactory
         DocumentBuilder builder = factory.newDocumentBuilder();
                        
         // Step 3: parse the input file and create an XML Document Object
         Document document = builder.parse(file);
         rootElt = new RootElement (document.getDocumentElement());
         rootElt.saveXmlDocument();
    }

    /**
     * used to transform String to a document
     */
    public static Document parse (String s) throws Exception
    {
        Utility.WF_TRACE (myLocation, "START", "parse","");
        // The string is turned into UTF-8 bytes, so any encoding it declares must be utf-8 or the
        // parser misreads non-ASCII text.
        ByteArrayInputStream st = new ByteArrayInputStream(s.getBytes("UTF-8"));        
        DocumentBuilderFactory factory =
                DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
                       
        // parse the input string and create an XML Document Object
        Document doc = builder.parse(st);
        Utility.WF_TRACE (myLocation, "", "parse","");
        return doc;
    }    
    
    public RootElement getRootElement (){ return rootElt;}


}
