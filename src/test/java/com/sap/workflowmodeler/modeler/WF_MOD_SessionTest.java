/*
 * Opens sessions against the shared webapp and checks the start data, the availability test, and
 * the limit of three distinct users held in the lock table. Each test logs users in through the
 * base class, whose closeSessions frees the table after each test, so the limit counts start from
 * zero each time.
 */
package com.sap.workflowmodeler.modeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Jobs 1-3: open a session with its start data, test it, close it; the user limit of the lock
 * table.
 */
public class WF_MOD_SessionTest extends WF_MOD_ServerTestBase
  {
  @Test
  public void openSessionGivesTheStartData()
    {
    // The user is given in lower case, yet the help text shows WFUSER.
    WF_MOD_ComApplet comApplet = login("wfuser").use();
    // Each workflow entry is colon-separated: id, path, technical name, folder id and an empty
    // last field.
    assertTrue(comApplet.getUsersList().contains(
      "WS91000002:Purchasing/Approvals/Invoice release:ZINV_RELEASE:10000000000000000000000000000003:"));
    assertTrue(comApplet.getTemplateList().contains(
      ":Procurement templates::20000000000000000000000000000001:ZWFT_PROCUREMENT"));
    assertEquals(5, comApplet.getComponentShortList().size());
    assertEquals("[S_WFMODOBJ:05]", comApplet.getAccessRight().toString());
    assertEquals("[ZWF_MODELER_ACTIONS:BUS2012]", comApplet.getProfileList().toString());
    assertTrue(comApplet.actionCreatable());
    assertEquals("[WFMK900011]", comApplet.getWorkflowTransportList().toString());
    assertEquals("[WFMK900012]", comApplet.getActionTransportList().toString());
    assertTrue(comApplet.getHelpInfo().contains("User: WFUSER<br>Client: 800<br>"));
    }

  @Test
  public void aUserWithoutAuthorizationGetsNoActionsAndAnEmptyTree()
    {
    WF_MOD_ComApplet comApplet = login("WFGUEST").use();
    assertEquals(1, comApplet.getUsersList().size());
    assertTrue(comApplet.getAccessRight().isEmpty());
    assertFalse(comApplet.actionCreatable());
    assertTrue(comApplet.getWorkflowTransportList().isEmpty());
    }

  @Test
  public void sessionIsAvailableOnlyInsideIt()
    {
    WF_MOD_TestUser user = login("WFUSER");
    assertTrue(user.use().sessionAvailable());
    // A new user has its own cookies and no session, so the check fails.
    assertFalse(newUser().use().sessionAvailable());
    user.use().closeSession();
    assertFalse(user.use().sessionAvailable());
    }

  @Test
  public void aSessionGoesOnReplayingWhenAnotherCloses()
    {
    // The second session reads the event list before the first session closes, and its search
    // afterwards still gets the full result.
    WF_MOD_TestUser first = login("WFUSER1"), second = login("WFUSER");
    second.use().getEventList("");
    first.use().closeSession();
    assertEquals("[true, Purchase order:BO000000BUS2012, , Purchase order created, BO.BUS2012.CREATED, "
      + "Purchase order released, BO.BUS2012.RELEASED, CHANGED, BO.BUS2012.CHANGED]",
      second.use().searchForNameInList("EVENT:BO", "purchase order").toString());
    }

  @Test
  public void oneUserOverTheLimitIsRefusedUntilAnotherCloses()
    {
    WF_MOD_TestUser first = login("WFUSER1");
    login("WFUSER2");
    login("WFUSER3");
    // WFUSER1 to WFUSER3 fill the three places, so a fourth distinct user is refused until one of
    // them closes.
    assertEquals("LOGIN_ERROR", newUser().openSession("WFUSER4"));
    first.use().closeSession();
    assertEquals("SESSION_OK", newUser().openSession("WFUSER4"));
    }

  @Test
  public void aUserBackInTheTableThroughACheckoutCountsAgainstTheLimit()
    {
    // Closing first takes WFUSER out of the table even though second stays open, which is why
    // WFUSER2 to WFUSER4 all get in. The checkout by second brings WFUSER back as a fourth user,
    // so WFUSER5 is refused.
    WF_MOD_TestUser first = login("WFUSER"), second = login("WFUSER");
    first.use().closeSession();
    login("WFUSER2");
    login("WFUSER3");
    login("WFUSER4");
    second.use().loadWF("WS91000001");
    assertEquals("LOGIN_ERROR", newUser().openSession("WFUSER5"));
    }
  }
