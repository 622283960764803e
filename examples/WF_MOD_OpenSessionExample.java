import com.sap.workflowmodeler.modeler.WF_MOD_ComApplet;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URL;

/**
 * Opens a modeler session as the modeler's UI does, prints the start data, tests the session and
 * closes it.
 * Arguments: server URL, client, user, password, language, host, system number
 * (e.g. http://localhost:8080/Modeler 800 WFUSER secret EN localhost 00).
 */
public class WF_MOD_OpenSessionExample
  {
  public static void main(String[] args) throws Exception
    {
    // The applet runtime keeps the servlet session cookie: here a CookieManager does
    CookieHandler.setDefault(new CookieManager());

    WF_MOD_ComApplet comApplet = new WF_MOD_ComApplet();
    comApplet.readConfigFile();
    String sResult = comApplet.openSession(new URL(args[0]), args[1], args[2], args[3], args[4], args[5], args[6], "ic", "1.0");
    System.out.println("openSession             : " + sResult);
    if (!sResult.equals("SESSION_OK"))
      return;
    System.out.println("workflows               : " + comApplet.getUsersList());
    System.out.println("templates               : " + comApplet.getTemplateList());
    System.out.println("components              : " + comApplet.getComponentShortList());
    System.out.println("access rights           : " + comApplet.getAccessRight());
    System.out.println("folder rights           : " + comApplet.getlistAuthFolder());
    System.out.println("action profiles         : " + comApplet.getProfileList());
    System.out.println("actions creatable       : " + comApplet.actionCreatable());
    System.out.println("workflow requests       : " + comApplet.getWorkflowTransportList());
    System.out.println("action requests         : " + comApplet.getActionTransportList());
    System.out.println("help info               : " + comApplet.getHelpInfo());
    System.out.println("sessionAvailable        : " + comApplet.sessionAvailable());
    comApplet.closeSession();
    System.out.println("sessionAvailable closed : " + comApplet.sessionAvailable());
    }
  }
