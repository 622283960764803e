package com.sap.workflowmodeler.sapServerSimulator;

import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This object is the abstraction of the correseponding SAP  
 * function in the XML data file of the simulator.
 */ 
public class FunctionElement extends RootElement implements SimulatorGlobal {
    
    public FunctionElement (Element elt) {
        super(elt);
        myLocation = Location.getLocation(this.getClass().getName());
    }


    /** 
     * this methode search and returns the default tab form the function
     * @return DataElement contains the default Data Tab.
    */
    protected DataElement getDefaultTab () throws Exception    {
            Utility.WF_TRACE (myLocation, "START", "getDefaultTab","");
            // getElementsByTagName searches all descendants, not only direct children.
            NodeList testedNodeList = elt.getElementsByTagName("default");
            Utility.WF_TRACE (myLocation, "", "getDefaultTab","");
            // Exactly one "default" tag must exist. None, or two or more, throws.
            if ((testedNodeList.getLength() != 0) && (testedNodeList.getLength() < 2))
                return new DataElement ((Element)testedNodeList.item(0));
            else
                throw new Exception ("no default tag defined ");
    }
    
    /** 
     * This method search the corresponding set of data 
     * in the function identified by parameterList
     * @param parameterList, use to parse data element
     * @return DataElement if the data is found 
     * or default element in other case.
    */
    public DataElement getFunctionData (Vector parameterList )  throws Exception {
        NodeList dataTabList    = elt.getElementsByTagName("data");
        int i = 0;
        Element  dataFunction = null;
        boolean found = false;
     
        //we visit all the data tab until we have found the good one.
        //or we have parsed all the dataTab contained in Function
        //node
        while ((i < dataTabList.getLength()) && (found == false)) {
             dataFunction     = (Element)dataTabList.item(i);
             //we create a Vector to memorize attribute contained
             //in this node
             NamedNodeMap attributs = dataFunction.getAttributes();
             Vector xmlAttributVector  = new Vector ();
             for (int j=0; j< attributs.getLength();j++){
                 Node attribut      = attributs.item(j); 
                 // Each XML attribute becomes a name/value pair to compare against the input
                 // parameters.
                 Variable var       = new Variable(attribut.getNodeName(),attribut.getNodeValue());
                 xmlAttributVector.add(var);
             }
             //we verify if the inputParameters satisfies 
             //the attributes list contained on the XML file
             found = Variable.isEqual(parameterList, xmlAttributVector);
             i++;
        }
               
        //we test if the tab has been found.
        DataElement returnedData = null;
        if (found) returnedData = new DataElement(dataFunction);
        else returnedData = getDefaultTab ();
        return returnedData;
    }
    
    
    /** 
     * method to add data in the node
     * @param fct searched function, in the XMLDocument, the new tabData element
     * will have as attributes an association between InputParameters names
     * and InputParameters values and as child ELT the actual values of Output
     * Table
     * @precondition fct exists in the local repository 
    */
    protected void createTabData (JCO.Function fct)  throws Exception
    {       
        Utility.WF_TRACE (myLocation, "START", "createTabData","");
         Vector inputData                = Simulator.getInputParameter(fct);
         
          //we create the first "data" 
          //child to add the attributes containing 
          //the InputParameters
          Element dataNode = getDocument().createElement("data");
          elt.appendChild(dataNode);

          Variable var;

          for (int i =0;i<inputData.size(); i++)
          {
              var = (Variable)inputData.get(i);
              dataNode.setAttribute(var.getName(), var.getValue());
          }

          String[] tableInputParameter
          = Simulator.hasImportTableParameter(fct.getName());

          //this part is managed by the data Element
          //we add the correponding table to the Node 
            for (int i=1; i< tableInputParameter.length; i++){ 
                  String tableName = tableInputParameter[i];
                  JCO.Table tableValue = fct.getTableParameterList().getTable(tableInputParameter[i]);
                  // The table is stored as its toString form, so later matching compares against
                  // that string.
                  dataNode.setAttribute(tableName, tableValue.toString());
            }
          DataElement data = new DataElement (dataNode);
          // Output and table values are added only after all input attributes are set.
          data.setData (fct);
        Utility.WF_TRACE (myLocation, "", "createTabData","");
    }

}
