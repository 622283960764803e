package com.sap.workflowmodeler.modeler;

import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Interface for <code>WF_MOD_WorkflowConnectionRemote</code>.
 */
public interface WF_MOD_WorkflowConnectionRemote extends EJBObject
{
	/**
	 * Every method can fail with RemoteException as well as returning a result, so callers must
	 * handle transport failures on each call.
	 */
	public String getAuthorization(Vector selectedProfiles) throws RemoteException ;
	
	public boolean isWkflAlreadyCheckout(Vector possible_libs, String workflowExecutableMode) throws RemoteException;
	
	public void checkoutWkfl(Vector possible_libs, String workflowExecutableMode) throws RemoteException;
	
	public void releaseUser (Vector possible_libs) throws RemoteException;
	
	public void releaseWkfl (Vector possible_libs, String workflowExecutableMode) throws RemoteException;
    
	
}
