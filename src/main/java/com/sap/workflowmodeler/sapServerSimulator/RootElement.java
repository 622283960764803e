/*
 * Wraps one element of the simulator's XML data and keeps recorded SAP function replies in it.
 * Reads go from getFunctionData to getFunctionTab, which finds the function node by name, then to
 * FunctionElement for the entry matching the input parameters. saveData is the write path: it
 * finds or creates the function's node, stores the call's values as an entry and rewrites the XML
 * file at once through saveXmlDocument.
 */
package com.sap.workflowmodeler.sapServerSimulator;

import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.Vector;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RootElement implements SimulatorGlobal{

	Element elt ;
	protected Location myLocation ;
	public RootElement(Element elt){
		this.elt=elt ;
		this.myLocation =  Location.getLocation(getClass().getName());
	}
	
	/**
	 * Serializes the element with an identity Transformer into memory; a transform error is only
	 * traced, and whatever was written, possibly nothing, is returned.
	 */
	protected String xmlToString(Element elt) throws Exception{
		Utility.WF_TRACE(myLocation,"START","xmlToString", "") ;
		OutputStream outStream = new ByteArrayOutputStream();
		try {
			TransformerFactory transformFactory = TransformerFactory.newInstance();
			Transformer transform = transformFactory.newTransformer();
			DOMSource in = new DOMSource(elt);
			StreamResult out = new StreamResult(outStream);
			transform.transform(in, out);
			outStream.flush() ;
			outStream.close() ;
		} catch (TransformerConfigurationException e) {
			Utility.WF_TRACE_ERROR(myLocation,e,"Transformer Factory error");
		} catch (TransformerException e) {
			Utility.WF_TRACE_ERROR(myLocation,e,"Transformer Factory error");
		}
		Utility.WF_TRACE(myLocation,"","xmlToString", "") ;
		return outStream.toString();
	}
	
	/**
	 * Returns the attribute's value or throws when the element has no attributes or lacks the
	 * named one, so callers never get null.
	 */
	protected String getAttribut(String nomAttributRecherche) throws Exception{
		Utility.WF_TRACE(myLocation,"START","getAttribut", "") ;
		if (!elt.hasAttributes()){
			throw new Exception("Node "+elt.toString() +" don't own any attributes" );
		}
		NamedNodeMap attributs = elt.getAttributes() ;
		Node foundAttribut = attributs.getNamedItem(nomAttributRecherche);
		if (foundAttribut == null){
			throw new Exception("l'attribut "+nomAttributRecherche+" n'a pas ete trouve dans l'element "+elt) ;
		}
		Utility.WF_TRACE(myLocation,"","getAttribut", "") ;
		return foundAttribut.getNodeValue();
	}

	protected DataElement getFunctionData(String functionName, Vector inputParameters) throws Exception{
		Utility.WF_TRACE(myLocation,"START","getFunctionData", "") ;
		FunctionElement FunctionNode = getFunctionTab(functionName);
		DataElement returnedData = FunctionNode.getFunctionData(inputParameters);
		Utility.WF_TRACE(myLocation,"","getFunctionData", "") ;
		return returnedData;
	}

	protected FunctionElement getFunctionTab(String functionName) throws Exception{
		Utility.WF_TRACE(myLocation,"START","getFunctionTab", "") ;
		// Searches the whole owning document, not only this element's subtree, and compares names
		// ignoring case.
		NodeList functionNodeList = getDocument().getDocumentElement().getElementsByTagName("function");
		FunctionElement tempFunctionElement = null;
		boolean found= false;
		// The loop stops right after the match, leaving tempFunctionElement on it, so the first of
		// several same-name nodes wins.
		for(int nb = 0; (nb < functionNodeList.getLength()) && !found; nb++){
			tempFunctionElement = new FunctionElement((Element)functionNodeList.item(nb));
			String tempFunctionName = tempFunctionElement.getAttribut("name") ;
			if(tempFunctionName.equalsIgnoreCase(functionName)){ // c'est le noeud "function" du bon nom qu'on est en train de regarder
				found=true;
			}
		}
		Utility.WF_TRACE(myLocation,"","getFunctionTab", "") ;
		// An empty list or no match throws, which saveData relies on to tell an unrecorded
		// function apart.
		if(!found){
			throw new Exception("function "+functionName+" not found" );
		}else{
			return tempFunctionElement;
		}
	}

	/**
	 * Writes this element's subtree over the data file on each call; synchronized so two saves on
	 * the same instance do not interleave.
	 */
	public synchronized void saveXmlDocument(){
		File file= new File(xmlDataFileName) ;
		Utility.WF_TRACE(myLocation,"START","saveXmlDocument", "") ;
		try{
			DOMSource in = new DOMSource(elt);
			StreamResult out = new StreamResult(file);
			TransformerFactory transformFactory = TransformerFactory.newInstance();
			Transformer transform = null ;
			try{
				transform = transformFactory.newTransformer();
			}catch (TransformerConfigurationException e) {
				Utility.WF_TRACE_ERROR(myLocation,e,"Transformer Factory error");
			}
			transform.transform(in, out);
		}catch (TransformerException e) {
			Utility.WF_TRACE_ERROR(myLocation,e,"Transformer Factory error");
		}
		Utility.WF_TRACE(myLocation,"","saveXmlDocument", "") ;
	}

	public Document getDocument(){
		return elt.getOwnerDocument() ;
	}
	
	public Element getElement(){
		return elt ;
	}


	public void saveData(JCO.Function fct) {
		Utility.WF_TRACE(myLocation,"START","saveDatas", "") ;
		// Calls to functions outside the modeler list are not recorded.
		if (Simulator.isAWorkflowMdelerFunctionModule(fct.getName())){
			try{
				String functionName = fct.getName() ;
				try{
					Vector inputData = Simulator.getInputParameter(fct) ;
					Element dataFunctionElt = getFunctionData(functionName, inputData).getElement() ;
					// A data node is overwritten in place with fct's values; a default node makes
					// createTabData add an entry to its parent function node instead.
					if(dataFunctionElt.getNodeName().equalsIgnoreCase("data")){
						DataElement data = new DataElement(dataFunctionElt) ;
						data.setData(fct) ;
						saveXmlDocument() ;
					}else if (dataFunctionElt.getNodeName().equalsIgnoreCase("default")){
						FunctionElement functionNode = new FunctionElement((Element)dataFunctionElt.getParentNode()); 
						functionNode.createTabData(fct ) ;
						saveXmlDocument() ;
					}else{
						System.err.println("BUGGGGGGGGGGGGGGGG") ;
					}
				}catch(Exception e){
					// function not recorded yet: create its node with a default data entry. A
					// failure on a function already recorded goes to the outer handler.
					boolean recorded = true ;
					try{ getFunctionTab(functionName) ; }catch(Exception notFound){ recorded = false ; }
					if(recorded) throw e ;
					// Example: the first recorded call of a listed function X builds function
					// name=X with a default child holding fct's values, appends it, then
					// createTabData adds an entry as for a default hit.
					Element eltFunction = getDocument().createElement("function") ;
					eltFunction.setAttribute("name",functionName) ;
					Element functionDefault = getDocument().createElement("default") ;
					DataElement data =  new DataElement(functionDefault); 
					data.setData(fct) ;
					eltFunction.appendChild(data.getElement()) ;
					// If the document has no workflowSimulatorData element, item(0) is null and
					// the resulting exception is traced by the outer handler.
					getDocument().getElementsByTagName("workflowSimulatorData").item(0).appendChild(eltFunction) ;
					FunctionElement newFunction = new FunctionElement(eltFunction) ;
					newFunction.createTabData(fct) ;
					saveXmlDocument() ;
				}	
			}catch(Exception e){
				// No failure leaves saveData; the data file may then be left unchanged.
				Utility.WF_TRACE_ERROR(myLocation,e,"Heavy problem");
			}
		}
		Utility.WF_TRACE(myLocation,"","saveDatas", "") ;
	}

}
