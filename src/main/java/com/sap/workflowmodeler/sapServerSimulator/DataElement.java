package com.sap.workflowmodeler.sapServerSimulator;

import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.io.StringReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This object is the abstraction of the data of a sapFunction
 * This can be the default attribute or a unique tab
 */ 
public class DataElement extends RootElement implements SimulatorGlobal 
{
    /**
     * Wraps a "data" or "default" element of a function node. The logging location is named after
     * the runtime class.
     */
    public DataElement (Element elt)
    {
        super(elt);
        myLocation = Location.getLocation(this.getClass().getName());  
    }
   
    /** 
     * This method is used to add the corresponding data in the XML File
     * This set of data are found in the fct
     * @param fct, the function whose export and table parameters
     *             replace the data of this element in the XML File.
    */
    protected void setData (JCO.Function fct)  throws Exception
    {
        // After this call the element has exactly two children, in order: the export parameters,
        // then the table parameters.
        Utility.WF_TRACE (myLocation, "START", "addDataFromFunctionToNode","");
        JCO.ParameterList outputParam;
           
          Node  node;
        outputParam = fct.getExportParameterList();    
        JCO.ParameterList tableParam = fct.getTableParameterList();
        

        //before update the XML File;
        //we delete all the child Element of this ELT
        // before add new node.        
        while(elt.hasChildNodes()){
            // Each pass removes the current first child, so no node is skipped while the live
            // child list shrinks.
            node = elt.getFirstChild();
            elt.removeChild(node);
        } 

        // A null export list still leaves an empty OUTPUT node, so later lookups by tag find a
        // node.
        if (outputParam != null)node = parameterListToNode(outputParam);
        else node = stringToNode("<OUTPUT></OUTPUT>");
        
        elt.appendChild(node);
        
        if (tableParam != null) node = parameterListToNode(tableParam);
        else node = stringToNode("<TABLES></TABLES>");
        
        elt.appendChild(node);
            
        Utility.WF_TRACE (myLocation, "", "addDataFromFunctionToNode","");
    }
    
     /** 
     * This method is used to update the JCO parameter list in
     * the tagName, and replace them with the ones on the XML
     * local file. The tagName has to be "TABLES" or "OUTPUT".
     * @param tagName name of the tag  
     * @param parameters JCO recored 
     * @return parameters after modifications
     * 
    */
    protected JCO.ParameterList updateParameters (String tagName, JCO.ParameterList parameters) throws Exception
    {
        Utility.WF_TRACE (myLocation, "START", "updateParameters","");
        // Upper-casing lets callers pass "tables" or "output" and still match the stored tag
        // names.
        tagName = tagName.toUpperCase();
        
        if (!tagName.equalsIgnoreCase("TABLES") && !tagName.equalsIgnoreCase("OUTPUT"))
        throw new Exception("no table or output tab defined on the XML file "+ elt );
        
        NodeList parameterNodeList = elt.getElementsByTagName(tagName);
        
        // With no matching node the parameters are returned unchanged. With exactly one, they are
        // read from it. With two or more, an exception is thrown below.
        if (parameterNodeList.getLength() ==1)
        {
            Node parameterNode = parameterNodeList.item(0);
            StringReader reader = new StringReader(xmlToString((Element)parameterNode));
            try{
                    parameters.readXML(reader);
                }catch(Exception e){
                    // A readXML failure is only traced, and the parameters are returned in
                    // whatever state the read left them.
                    Utility.WF_TRACE (myLocation, "ERROR", "","error while we try to read the XML string : "
                                             +parameterNode+" in element "+elt);
                }
         }
                if (parameterNodeList.getLength()>=2 )throw new Exception("wrong data format "+tagName+"element is: "+elt);
         Utility.WF_TRACE (myLocation, "", "updateParameters","");
        return parameters;
     }
    
   /** 
     * this method transforms the parameterList
     * in Node
     * @param param   JCO record to parse in XML
     * @return the correspondig Node.
    */
    protected Node parameterListToNode (JCO.ParameterList param) throws Exception
    {
        Utility.WF_TRACE (myLocation, "START", "parameterListToNode","");
        String parameterInXML = param.toXML(); 
        Utility.WF_TRACE (myLocation, "", "parameterListToNode","");
        return stringToNode(parameterInXML);
    } 
    
    /** 
     * This method is used to transform the xml string
     * into an XML node
     * @param s , XML String
     * @return the correspondig Node.
    */
    protected Node stringToNode (String s) throws Exception
    {
        
        Utility.WF_TRACE (myLocation, "START", "stringToNode","");
        Document doc = DataWareHouse.parse(s);
       
        NodeList nodeList =  doc.getChildNodes();
        // The parsed document must have exactly one top-level child. A comment or processing
        // instruction beside the root element also fails this check.
        if (nodeList.getLength() !=1) throw new Exception("parsing error"); 
        Node node   = nodeList.item(0);
        // imports the node from the parsed document
        // into the document of this element
        node   = getDocument().importNode(node, true);
        Utility.WF_TRACE (myLocation, "", "stringToNode","");
        return node ;
    }
    
    public boolean isFunctionData ()
    {
        // The name is compared ignoring case, so "DATA" also counts.
        return elt.getNodeName().equalsIgnoreCase("data");
    }
    
    public boolean isDefaultData ()
    {
        return elt.getNodeName().equalsIgnoreCase("default");
    }

}
