/*
 * Plain stand-in for the EJB container that hosts the entity bean WF_MOD_WorkflowConnection: the
 * home bound at java:comp/env/ejb/WorkflowConnection. The bean's key is always "EntityBean", so
 * the container keeps one instance, on which setEntityContext and ejbCreate run once, and every
 * create() hands out a remote view of it: all sessions share one lock table.
 */
package com.sap.workflowmodeler.modeler;

import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

public class WF_MOD_WorkflowConnectionContainerHome implements WF_MOD_WorkflowConnectionHome
  {
  private WF_MOD_WorkflowConnection oBean = null;
  private String sPrimaryKey = null;
  private WF_MOD_WorkflowConnectionRemote oRemote = new Remote();

  public synchronized WF_MOD_WorkflowConnectionRemote create() throws CreateException
    {
    if (oBean == null)
      {
      WF_MOD_WorkflowConnection oNewBean = new WF_MOD_WorkflowConnection();
      oNewBean.setEntityContext(null);
      sPrimaryKey = oNewBean.ejbCreate();
      oNewBean.ejbPostCreate();
      oBean = oNewBean;
      }
    return oRemote;
    }

  public synchronized WF_MOD_WorkflowConnectionRemote findByPrimaryKey(String primaryKey) throws ObjectNotFoundException
    {
    if (oBean == null || !sPrimaryKey.equals(primaryKey))
      throw new ObjectNotFoundException("No WorkflowConnection bean with key " + primaryKey);
    return oRemote;
    }

  public void remove(Handle handle) throws RemoveException
    {
    throw new RemoveException("The WorkflowConnection bean is kept by its container");
    }

  public void remove(Object primaryKey) throws RemoveException
    {
    throw new RemoveException("The WorkflowConnection bean is kept by its container");
    }

  public EJBMetaData getEJBMetaData()
    {
    return null;
    }

  public HomeHandle getHomeHandle()
    {
    return null;
    }

  /**
   * The remote view: each call runs on the one bean, one call at a time, as the container does.
   */
  private class Remote implements WF_MOD_WorkflowConnectionRemote
    {
    public String getAuthorization(Vector vConnectionData)
      {
      synchronized (WF_MOD_WorkflowConnectionContainerHome.this)
        {
        return oBean.getAuthorization(vConnectionData);
        }
      }

    public boolean isWkflAlreadyCheckout(Vector vConnectionData, String sWkflName)
      {
      synchronized (WF_MOD_WorkflowConnectionContainerHome.this)
        {
        return oBean.isWkflAlreadyCheckout(vConnectionData, sWkflName);
        }
      }

    public void checkoutWkfl(Vector vConnectionData, String sWkflName)
      {
      synchronized (WF_MOD_WorkflowConnectionContainerHome.this)
        {
        oBean.checkoutWkfl(vConnectionData, sWkflName);
        }
      }

    public void releaseUser(Vector vConnectionData)
      {
      synchronized (WF_MOD_WorkflowConnectionContainerHome.this)
        {
        oBean.releaseUser(vConnectionData);
        }
      }

    public void releaseWkfl(Vector vConnectionData, String sWkflName)
      {
      synchronized (WF_MOD_WorkflowConnectionContainerHome.this)
        {
        oBean.releaseWkfl(vConnectionData, sWkflName);
        }
      }

    public EJBHome getEJBHome()
      {
      return WF_MOD_WorkflowConnectionContainerHome.this;
      }

    public Object getPrimaryKey()
      {
      return sPrimaryKey;
      }

    public void remove() throws RemoveException
      {
      throw new RemoveException("The WorkflowConnection bean is kept by its container");
      }

    public Handle getHandle()
      {
      return null;
      }

    public boolean isIdentical(javax.ejb.EJBObject other)
      {
      return other == this;
      }
    }
  }
