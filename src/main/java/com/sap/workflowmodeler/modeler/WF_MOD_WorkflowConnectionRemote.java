/*
 * Remote EJB business interface whose five calls each take the connection data as a Vector: it
 * checks authorization, tests or sets a workflow checkout by name, and releases a user or a
 * workflow, each call able to throw RemoteException.
 */
package com.sap.workflowmodeler.modeler;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Interface for <code>WF_MOD_WorkflowConnectionRemote</code>.
 */
public interface WF_MOD_WorkflowConnectionRemote extends EJBObject
{
	public String getAuthorization(Vector vConnectionData) throws RemoteException ;
	
	public boolean isWkflAlreadyCheckout(Vector vConnectionData, String sWkflName) throws RemoteException;
	
	public void checkoutWkfl(Vector vConnectionData, String sWkflName) throws RemoteException;
	
	public void releaseUser (Vector vConnectionData) throws RemoteException;
	
	public void releaseWkfl (Vector vConnectionData, String sWkflName) throws RemoteException;
    
	
}
