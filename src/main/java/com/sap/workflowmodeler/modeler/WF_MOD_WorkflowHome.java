/*
 * EJB home interface whose create() hands the client a WF_MOD_WorkflowRemote, failing with
 * RemoteException or CreateException.
 */
package com.sap.workflowmodeler.modeler;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for <code>WorkflowHome</code>.
 */
public interface WF_MOD_WorkflowHome extends EJBHome {

    public WF_MOD_WorkflowRemote create() throws RemoteException, CreateException;

}
