package com.sap.workflowmodeler.modeler;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Vector;

import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.junit.After;
import org.junit.BeforeClass;

/**
 * Serves src/main/webapp at /Modeler in embedded Jetty on a free loopback port, with the JNDI of
 * WEB-INF/jetty-env.xml, once for all test classes; the simulator starts from its shipped data.
 * Each simulated user is a WF_MOD_TestUser; the sessions a test opens are closed after it.
 */
public abstract class WF_MOD_ServerTestBase
  {
  protected static Server server;
  protected static WebAppContext webapp;
  protected static URL serverURL;

  private Vector vUsers = new Vector();

  @BeforeClass
  public static synchronized void startServer() throws Exception
    {
    if (server != null)
      return;
    deleteFolder(new File("ModelerSimulatorData"));
    server = new Server(new InetSocketAddress("127.0.0.1", 0));
    webapp = new WebAppContext("src/main/webapp", "/Modeler");
    webapp.setConfigurations(new Configuration[] {new WebInfConfiguration(), new WebXmlConfiguration(),
      new EnvConfiguration(), new PlusConfiguration(), new JettyWebXmlConfiguration()});
    webapp.setParentLoaderPriority(true);
    server.setHandler(webapp);
    server.start();
    serverURL = new URL("http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/Modeler");
    }

  protected static void deleteFolder(File folder)
    {
    File[] aFiles = folder.listFiles();
    for (int i = 0; aFiles != null && i < aFiles.length; i++)
      aFiles[i].delete();
    folder.delete();
    }

  /**
   * A user of the modeler with its own applet and its own cookies, as in its own browser.
   */
  protected class WF_MOD_TestUser
    {
    private CookieManager cookies = new CookieManager();
    private WF_MOD_ComApplet comApplet = new WF_MOD_ComApplet();

    /** Makes this user's cookies the default and returns its applet, for the next calls. */
    public WF_MOD_ComApplet use()
      {
      CookieHandler.setDefault(cookies);
      return comApplet;
      }

    public String openSession(String sUser)
      {
      return use().openSession(serverURL, "800", sUser, "secret", "EN", "localhost", "00", "ic", "1.0");
      }
    }

  protected WF_MOD_TestUser newUser()
    {
    WF_MOD_TestUser user = new WF_MOD_TestUser();
    vUsers.addElement(user);
    return user;
    }

  /** A new user with an open session. */
  protected WF_MOD_TestUser login(String sUser)
    {
    WF_MOD_TestUser user = newUser();
    org.junit.Assert.assertEquals("SESSION_OK", user.openSession(sUser));
    return user;
    }

  @After
  public void closeSessions()
    {
    for (int i = 0; i < vUsers.size(); i++)
      ((WF_MOD_TestUser) vUsers.elementAt(i)).use().closeSession();
    }
  }
