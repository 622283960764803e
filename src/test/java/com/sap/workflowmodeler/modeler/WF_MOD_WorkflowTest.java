/*
 * Runs the workflow actions of WF_MOD_ComApplet against the simulator's data and compares whole
 * result Vectors built with v. A view or load that succeeds starts with the BPML and the active
 * flag. A refusal starts with a status string and false, followed by four empty fields and the
 * backend's message ending in a newline. Locks are held per session, so a second login of the same
 * user counts as another holder.
 */
package com.sap.workflowmodeler.modeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * Jobs 4-15 on the simulator's workflows of WFUSER: WS91000001 (active, two versions, with an
 * action), WS91000002 (in transport request WFMK900021), WS91000003 (checked out by WFADMIN),
 * WS91000007 (left checked out by WFUSER in an earlier session), the task TS91000101 and the
 * component TS91000102; an unknown id gets the backend's error.
 */
public class WF_MOD_WorkflowTest extends WF_MOD_ServerTestBase
  {
  /** The BPML of WS91000001 as the modeler gets it: the backend's dummy condition is empty again */
  static final String BPML = "<package xmlns=\"http://www.bpmi.org/2003/BPML\" xmlns:dublin=\"http://purl.org/dc/elements/1.1/\">"
    + "<process name=\"ZPO_APPROVE\" instantiation=\"message\"><dublin:title>Purchase order approval</dublin:title>"
    + "<switch><case><condition></condition><action name=\"ZAPPROVE_PO\"/></case></switch></process></package>";
  /**
   * Folder ids from the simulator's shipped data, used as targets for create and duplicate.
   */
  static final String PURCHASING = "10000000000000000000000000000001", APPROVAL_STEPS = "30000000000000000000000000000001";

  /**
   * Builds the expected Vector; Vector.equals compares element by element, and true autoboxes to
   * Boolean.TRUE.
   */
  static Vector v(Object... aElements)
    {
    return new Vector(Arrays.asList(aElements));
    }

  @Test
  public void viewGivesBpmlActiveFlagAndAction()
    {
    // The BPML and active flag are followed by the action's id, text and profile, then two empty
    // fields.
    assertEquals(v(BPML, true, "POAPPROVE", "Approve purchase orders", "ZWF_MODELER_ACTIONS", "", ""),
      login("WFUSER").use().viewWF("WS91000001"));
    }

  @Test
  public void loadIsRefusedToASecondSessionUntilCloseOrSessionEnd()
    {
    WF_MOD_TestUser first = login("WFUSER"), second = login("WFUSER");
    assertEquals(BPML, first.use().loadWF("WS91000001").elementAt(0));
    // The second session is refused while the first holds the lock. A closeWF or the end of a
    // session frees the lock for the other session.
    assertEquals(v("FALSE", false, "", "", "", "", "WS91000001 is already locked\n"), second.use().loadWF("WS91000001"));
    assertEquals(v(true), first.use().closeWF("WS91000001"));
    assertEquals(BPML, second.use().loadWF("WS91000001").elementAt(0));
    second.use().closeSession();
    assertEquals(BPML, first.use().loadWF("WS91000001").elementAt(0));
    }

  @Test(timeout = 20000)
  public void sessionEndsAlthoughItsCheckedOutWorkflowCannotBeClosed()
    {
    // the simulator knows the versions of WS91000001 in English only, so a German session cannot
    // close it; the session is closed here, not after the test
    WF_MOD_TestUser german = new WF_MOD_TestUser();
    // This user is made with new rather than newUser, so closeSessions does not close it a second
    // time.
    assertEquals("SESSION_OK", german.use().openSession(serverURL, "800", "WFUSER", "secret", "DE", "localhost", "00", "ic", "1.0"));
    assertEquals(BPML, german.use().loadWF("WS91000001").elementAt(0));
    german.use().closeSession();
    // The session must end even though its checked-out workflow stays locked.
    assertFalse(german.use().sessionAvailable());
    // A fresh English session closes the workflow and frees the lock this test left behind.
    assertEquals(v(true), login("WFUSER").use().closeWF("WS91000001"));
    }

  @Test
  public void workflowInATransportRequestIsRefused()
    {
    // The status names the transport lock, and the message gives the request.
    assertEquals(v("WORKFLOW_TRANSPORT_LOCKED", false, "", "", "", "", "WFMK900021\n"), login("WFUSER").use().loadWF("WS91000002"));
    }

  @Test
  public void workflowCheckedOutByAnotherUserIsRefused()
    {
    assertEquals(v("FALSE", false, "", "", "", "", "E:Process definition WS91000003 is locked by user WFADMIN\n"),
      login("WFUSER").use().loadWF("WS91000003"));
    }

  @Test
  public void workflowLeftCheckedOutByTheSameUserIsOpened()
    {
    // WS91000007's BPML differs from WS91000001's only in its process name, title and action.
    assertEquals(BPML.replace("ZPO_APPROVE", "ZTRIP_APPROVE").replace("Purchase order approval", "Business trip approval")
      .replace("ZAPPROVE_PO", "ZNOTIFY_REQ"), login("WFUSER").use().loadWF("WS91000007").elementAt(0));
    }

  @Test
  public void closeDequeuesTheLastVersionAlsoWhenItIsTheActiveOne()
    {
    WF_MOD_ComApplet comApplet = login("WFUSER").use();
    // Only viewed, not loaded, yet closing it still succeeds.
    comApplet.viewWF("WS91000002");
    assertEquals(v(true), comApplet.closeWF("WS91000002"));
    }

  @Test
  public void createGivesTheNewId()
    {
    // createWF returns only the new id.
    assertEquals(v("WS91000005"), login("WFUSER").use().createWF("ZTRAVEL_REQ", "Travel request", PURCHASING, "", "", "", "", "",
      BPML.replace("ZPO_APPROVE", "ZTRAVEL_REQ").replace("Purchase order approval", "Travel request")));
    }

  @Test
  public void saveChecksInAndKeepsTheWorkflowCheckedOut()
    {
    WF_MOD_ComApplet comApplet = login("WFUSER").use();
    comApplet.loadWF("WS91000001");
    // saveWF returns the id, and the following load from another session fails, which shows the
    // workflow stays checked out.
    assertEquals(v("WS91000001"), comApplet.saveWF("WS91000001", "", "", "POAPPROVE", "Approve purchase orders", "ZWF_MODELER_ACTIONS", BPML));
    assertEquals("FALSE", login("WFUSER").use().loadWF("WS91000001").elementAt(0));
    }

  @Test
  public void duplicateCopiesAWorkflowByItsBpmlAndATaskOnTheBackend()
    {
    WF_MOD_ComApplet comApplet = login("WFUSER").use();
    // A workflow and a task are each duplicated into a folder and return their new ids.
    assertEquals(v("WS91000006"), comApplet.duplicateWF("WS91000001", "ZPO_APPROVE2", "Purchase order approval, second level", PURCHASING));
    assertEquals(v("TS91000201"), comApplet.duplicateWF("TS91000101", "ZAPPROVE_PO2", "Approve purchase order, second level", APPROVAL_STEPS));
    }

  @Test
  public void check()
    {
    // check, activate and delete return the status as the string TRUE, not as a Boolean.
    assertEquals(v("TRUE"), login("WFUSER").use().checkWF("WS91000001", BPML));
    }

  @Test
  public void activate()
    {
    assertEquals(v("TRUE"), login("WFUSER").use().activateWF("WS91000001", "POAPPROVE", "Approve purchase orders", "ZWF_MODELER_ACTIONS",
      "WFMK900012", BPML));
    }

  @Test
  public void delete()
    {
    assertEquals(v("TRUE"), login("WFUSER").use().deleteWF("WS91000001"));
    }

  @Test
  public void renameChecksOutAndActivates()
    {
    // The new name is given as a path plus a technical name, together with a text.
    assertEquals(v(true), login("WFUSER").use().renameWorkflow("WS91000001", "U", "Purchasing/ZPO_RELEASE", "Purchase order release"));
    }

  @Test
  public void publishingATaskMadeOutsideTheModelerGivesItsBackendTexts()
    {
    // Publishing returns the status together with the task's technical name and text from the
    // backend.
    assertEquals(v(true, "ZSEND_MAIL", "Send mail to requester"),
      login("WFUSER").use().publishWorkflow("TS91000104", "C", APPROVAL_STEPS, "NONE", "NONE"));
    }

  @Test
  public void unpublishSendsTheUserForAComponentBuiltInTheModeler()
    {
    assertEquals(v(true), login("WFUSER").use().unPublishWorkflow("TS91000102", "C", APPROVAL_STEPS, "ZNOTIFY_REQ", "Notify requester"));
    }

  @Test
  public void isActiveReadsTheFirstVersion()
    {
    // The answer is the status followed by the active flag.
    assertEquals(v(true, true), login("WFUSER").use().isWorkflowActive("WS91000001"));
    }

  @Test
  public void unknownWorkflowGivesTheBackendsMessage()
    {
    // An unknown id gets the refusal layout with the backend's message.
    assertEquals(v("FALSE", false, "", "", "", "", "E:Process definition does not exist\n"), login("WFUSER").use().viewWF("WS99999999"));
    }
  }
