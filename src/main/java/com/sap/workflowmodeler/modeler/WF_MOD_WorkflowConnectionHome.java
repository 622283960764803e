/*
 * EJB home interface that gives clients remote references to workflow connection beans, either
 * newly created or looked up by a String key.
 */
package com.sap.workflowmodeler.modeler;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public interface WF_MOD_WorkflowConnectionHome extends EJBHome {
	WF_MOD_WorkflowConnectionRemote create() throws CreateException, RemoteException;
	
	/**
	 * ObjectNotFoundException, a subtype of FinderException, signals that no bean matches the
	 * given key.
	 */
	WF_MOD_WorkflowConnectionRemote findByPrimaryKey(final String primaryKey) throws ObjectNotFoundException, RemoteException, FinderException;
}
