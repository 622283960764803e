/*
 * Checks the lists the modeler's UI asks for: components, events, attributes, possible values,
 * organizations, searches and complex types. Most come back as a flat Vector with a Boolean status
 * first, followed by an optional count and then pairs of key and text. One test swaps the webapp
 * for a small HttpServer that answers with serialized Java objects, which shows how the applet
 * fills in a short component and how it reports a missing servlet. Possible values arrive in
 * blocks of 200 pairs, and a background thread fetches the rest.
 */
package com.sap.workflowmodeler.modeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Jobs 17-23: the lists the modeler's UI fills from the backend, walked as the UI walks them.
 */
public class WF_MOD_ListTest extends WF_MOD_ServerTestBase
  {
  @Test
  public void componentListOfAllComponentsAndOfOne()
    {
    WF_MOD_ComApplet comApplet = login("WFUSER").use();
    // An empty id asks for every component. Each component has the fields id, path, technical
    // name, a flag, import parameters as [name, type, text, possible values], then two more
    // parameter lists and a last flag.
    Vector vAll = comApplet.getComponentList("");
    assertEquals(4, vAll.size());
    assertEquals("[TS91000102, Approval steps/Notify requester, ZNOTIFY_REQ, false, [[REQUESTER, ZWF_USER, Requester, []], "
      + "[MESSAGE, ZWF_TEXT, Message text, []]], [], [], true]", vAll.elementAt(2).toString());
    assertEquals("[true, [TS91000101, Approval steps/Approve purchase order, ZAPPROVE_PO, false, "
      + "[[PURCHASEORDER, BO.BUS2012, Purchase order, []], [PRIORITY, ZWF_PRIORITY, Priority, [1, High, 2, Medium, 3, Low]]], "
      + "[[DECISION, ZWF_DECISION, Approval decision]], [[AGENT, ZWF_USER, Actual agent]], true]]",
      comApplet.getComponentList("TS91000101").toString());
    }

  @Test
  public void componentListAndStyleSheetAfterTheSessionEndedAreRefused()
    {
    WF_MOD_ComApplet comApplet = login("WFUSER").use();
    comApplet.closeSession();
    // Once the session is closed, the list call gives only the status false, and the style sheet
    // call gives an empty string.
    assertEquals("[false]", comApplet.getComponentList("").toString());
    assertEquals("", comApplet.getCSSDescriptor(""));
    }

  /**
   * A server that answers a component of four elements, then no component list (not found): the
   * failure comes back as a list with the status false.
   */
  @Test
  public void componentListOfFourElementsAndOfAServerThatFails() throws Exception
    {
    WF_MOD_LoadInfo loadInfo = new WF_MOD_LoadInfo();
    loadInfo.setresultOnAction("Workflow Info Loaded");
    String sServlets = "/Modeler/servlet/com.sap.workflowmodeler.modeler.";
    // Port 0 lets the system pick a free loopback port, which is read back through getAddress for
    // the session URL.
    HttpServer modeler = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    modeler.createContext(sServlets + "WF_MOD_StartSession", exchange -> answer(exchange, loadInfo));
    // The session test is answered with the plain text TRUE rather than a serialized object.
    modeler.createContext(sServlets + "WF_MOD_TestSession", exchange -> {
      exchange.getRequestBody().readAllBytes();
      exchange.sendResponseHeaders(200, 0);
      exchange.getResponseBody().write("TRUE".getBytes());
      exchange.close();
      });
    modeler.createContext(sServlets + "WF_MOD_GetList", exchange -> answer(exchange, new Vector(Arrays.asList(Boolean.TRUE,
      new Vector(Arrays.asList("WS91000001", "Purchasing/Purchase order approval", "ZPO_APPROVE", "true"))))));
    modeler.start();
    WF_MOD_ComApplet comApplet = new WF_MOD_ComApplet();
    try
      {
      assertEquals("SESSION_OK", comApplet.openSession(new URL("http://127.0.0.1:" + modeler.getAddress().getPort() + "/Modeler"),
        "800", "WFUSER", "secret", "EN", "localhost", "00", "ic", "1.0"));
      // The server sent only four strings, yet the component comes back with [], [], [] and true
      // added, so the applet fills in the missing fields.
      assertEquals("[true, [WS91000001, Purchasing/Purchase order approval, ZPO_APPROVE, true, [], [], [], true]]",
        comApplet.getComponentList("").toString());
      // Without this context the server answers not found, and the applet turns that into a Vector
      // whose first element is false.
      modeler.removeContext(sServlets + "WF_MOD_GetList");
      assertEquals(Boolean.FALSE, comApplet.getComponentList("").elementAt(0));
      }
    finally
      {
      // Stopped in finally so the port is freed even when an assertion fails.
      modeler.stop(0);
      }
    }

  /**
   * Reads the whole request before answering. A length of 0 makes the response chunked. Closing
   * the object stream also closes the response body, and that ends the exchange.
   */
  private static void answer(HttpExchange exchange, Object oAnswer) throws java.io.IOException
    {
    exchange.getRequestBody().readAllBytes();
    exchange.sendResponseHeaders(200, 0);
    ObjectOutputStream objStream = new ObjectOutputStream(exchange.getResponseBody());
    objStream.writeObject(oAnswer);
    objStream.close();
    }

  @Test
  public void eventListFromTheRootDownToEvents()
    {
    WF_MOD_ComApplet comApplet = login("WFUSER").use();
    // Each entry is a pair. A node with children gives name:id followed by an empty string, while
    // an event gives its text followed by its event id.
    assertEquals("[true, BOR Object Type:BOInit, , ABAP Class:CLInit, ]", comApplet.getEventList("").toString());
    // a top node carries the id of its first child, so that expanding it lists its children
    assertEquals("[true, Financials:BO000004, , Purchasing:BO000006, ]", comApplet.getEventList("BOInit").toString());
    // Expanding BO000006 gives object types, and expanding BO000000BUS2012 then gives its events.
    assertEquals("[true, Purchase order:BO000000BUS2012, , Purchase requisition:BO000000ZPURCHREQ, ]",
      comApplet.getEventList("BO000006").toString());
    assertEquals("[true, Purchase order created, BO.BUS2012.CREATED, Purchase order released, BO.BUS2012.RELEASED, "
      + "CHANGED, BO.BUS2012.CHANGED]", comApplet.getEventList("BO000000BUS2012").toString());
    assertEquals("[true, ZCL_WF_INVOICE:CLZCL_WF_INVOICE, , ZCL_WF_VENDOR:CLZCL_WF_VENDOR, ]", comApplet.getEventList("CLInit").toString());
    assertEquals("[true, Invoice posted, CL.ZCL_WF_INVOICE.POSTED, Invoice paid, CL.ZCL_WF_INVOICE.PAID]",
      comApplet.getEventList("CLZCL_WF_INVOICE").toString());
    }

  @Test
  public void attributesListOfABusinessObjectElement()
    {
    WF_MOD_ComApplet comApplet = login("WFUSER").use();
    // The answer is the status followed by pairs of attribute name and type.
    assertEquals("[true, Vendor, BO.ZVENDOR, NetValue, ZWF_AMOUNT, Currency, ZWF_CURRENCY, CreatedBy, ZWF_USER]",
      comApplet.getAttributesList("PurchaseOrder", "BO.BUS2012", "", "").toString());
    }

  @Test
  public void possibleValuesBlockByBlockAndTheThreadEnds() throws Exception
    {
    WF_MOD_ComApplet comApplet = login("WFUSER").use();
    Vector vBlock = comApplet.getPossibleValuesList(1, "ZWF_COST_CENTER");
    // Block 1 holds the status, the total count of 230, then 200 pairs, which makes 2 + 400 = 402
    // elements.
    assertEquals(2 + 2 * 200, vBlock.size());
    assertEquals("[true, 230, CC1001, Cost center 1001]", vBlock.subList(0, 4).toString());
    // block 2 comes from the background thread, which stops once it holds all 230 values
    vBlock = comApplet.getPossibleValuesList(2, "ZWF_COST_CENTER");
    // Block 2 holds the remaining 230 - 200 = 30 pairs after the same two header elements, which
    // makes 62. Indices 60 and 61 are the last pair.
    assertEquals(2 + 2 * 30, vBlock.size());
    assertEquals("[CC1230, Cost center 1230]", vBlock.subList(60, 62).toString());
    assertFalse(listThreadRunsAfterWaiting());
    }

  @Test
  public void possibleValuesThreadEndsWhenTheBackendHasNoMoreValuesThanItCounted() throws Exception
    {
    // the backend counts 3 plants but gives 2; the thread's call for the rest gets none
    assertEquals("[true, 3, PL01, Plant Hamburg, PL02, Plant Munich]",
      login("WFUSER").use().getPossibleValuesList(1, "ZWF_PLANT").toString());
    // The status and the count of 3 still come first, but only two pairs follow.
    assertFalse(listThreadRunsAfterWaiting());
    }

  /**
   * Polls up to 50 times at 100 ms, about five seconds, while the thread runs. It returns the last
   * check, so true means the thread outlived the wait.
   */
  private static boolean listThreadRunsAfterWaiting() throws Exception
    {
    for (int i = 0; i < 50 && listThreadRuns(); i++)
      Thread.sleep(100);
    return listThreadRuns();
    }

  /**
   * Looks through the stack of every live thread for a frame whose class name equals the list
   * thread's class name exactly.
   */
  private static boolean listThreadRuns()
    {
    for (StackTraceElement[] aStack : Thread.getAllStackTraces().values())
      for (int i = 0; i < aStack.length; i++)
        if (aStack[i].getClassName().equals(WF_MOD_WkflListManagerThread.class.getName()))
          return true;
    return false;
    }

  @Test
  public void organizationListWithItsExpressionFolder()
    {
    WF_MOD_ComApplet comApplet = login("WFUSER").use();
    Vector vOrg = comApplet.getOrganizationList(0, "SWFMOD_ORG_ACT");
    // After the status and the count of 4, the first pair is the expressions folder, whose key is
    // EXPRESSION: plus the list's name.
    assertEquals("[true, 4, EXPRESSION:SWFMOD_ORG_ACT, Expressions, USWFUSER, Workflow user, O 50000001, Purchasing department, "
      + "S 50000010, Buyer]", vOrg.toString());
    // Element 2 is that folder's key, and listing it gives its two expressions.
    assertEquals("[true, 2, &_WF_INITIATOR&, Workflow initiator, AC00000168, Manager of the initiator]",
      comApplet.getOrganizationList(0, (String) vOrg.elementAt(2)).toString());
    }

  @Test
  public void searchForAnEventAndForAnOrganization()
    {
    WF_MOD_ComApplet comApplet = login("WFUSER").use();
    // The event list is read first, as the UI does, before a search in it. The match of purchase
    // order against Purchase order ignores case and returns the node together with its events.
    comApplet.getEventList("");
    assertEquals("[true, Purchase order:BO000000BUS2012, , Purchase order created, BO.BUS2012.CREATED, "
      + "Purchase order released, BO.BUS2012.RELEASED, CHANGED, BO.BUS2012.CHANGED]",
      comApplet.searchForNameInList("EVENT:BO", "purchase order").toString());
    // Buy* matches Buyer, so the result holds the status and a single pair.
    assertEquals("[true, S 50000010, Buyer]", comApplet.searchForNameInList("ORG:SWFMOD_ORG_ACT", "Buy*").toString());
    }

  @Test
  public void searchForAPossibleValueLeavesTheWholeListToTheNextGet()
    {
    WF_MOD_ComApplet comApplet = login("WFUSER").use();
    // A search gives the status, the count 1 and the matching pair. The following get still
    // returns the full first block of 402 elements.
    assertEquals("[true, 1, CC1001, Cost center 1001]",
      comApplet.searchForNameInList("PO:ZWF_COST_CENTER", "Cost center 1001").toString());
    assertEquals(2 + 2 * 200, comApplet.getPossibleValuesList(1, "ZWF_COST_CENTER").size());
    }

  @Test
  public void complexTypeOfAStructure()
    {
    WF_MOD_ComApplet comApplet = login("WFUSER").use();
    // The structure comes back as the status followed by a single XML Schema string.
    assertEquals("[true, <xsd:complexType name=\"ZWF_ADDRESS\"><xsd:sequence><xsd:element name=\"STREET\" type=\"xsd:string\"/>"
      + "<xsd:element name=\"CITY\" type=\"xsd:string\"/><xsd:element name=\"POSTCODE\" type=\"xsd:string\"/></xsd:sequence>"
      + "</xsd:complexType>]", comApplet.getComplexType("ZWF_ADDRESS", "").toString());
    }
  }
