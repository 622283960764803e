/*
 * Checks WFUSER's folder actions against the simulated backend through WF_MOD_ComApplet. Each call
 * returns a Vector whose first element is the status. A create adds the new folder's id, and a
 * failure adds the backend's message. The tests compare the Vector's toString, so element order
 * and format must match exactly.
 */
package com.sap.workflowmodeler.modeler;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 16: WFUSER's folders created, renamed, moved into and deleted on the backend; an unknown
 * folder id gives the backend's error.
 */
public class WF_MOD_FolderTest extends WF_MOD_ServerTestBase
  {
  /**
   * Folder ids from the simulator's shipped data, which the base class restores by deleting
   * ModelerSimulatorData before the server starts.
   */
  private static final String PURCHASING     = "10000000000000000000000000000001";
  private static final String SALES          = "10000000000000000000000000000002";
  private static final String APPROVALS      = "10000000000000000000000000000003";
  private static final String APPROVAL_STEPS = "30000000000000000000000000000001";

  @Test
  public void foldersAreCreatedRenamedMovedIntoAndDeleted()
    {
    WF_MOD_ComApplet comApplet = login("WFUSER").use();
    assertEquals("[true, 10000000000000000000000000000004]", comApplet.createDirectory("Invoices", "U", PURCHASING, "").toString());
    assertEquals("[true, 30000000000000000000000000000002]",
      comApplet.createDirectory("Notification steps", "C", APPROVAL_STEPS, "ZWFC_NOTIFY").toString());
    assertEquals("[true]", comApplet.renameDirectory(APPROVALS, "Invoice approvals").toString());
    assertEquals("[true]", comApplet.moveToDirectory(SALES, "WS91000004", "U").toString());
    assertEquals("[true]", comApplet.moveToDirectory(APPROVAL_STEPS, "TS91000103", "C").toString());
    // Deletes the folder created first in this test, so it depends on the id that createDirectory
    // returned above.
    assertEquals("[true]", comApplet.deleteDirectory("10000000000000000000000000000004").toString());
    }

  @Test
  public void anUnknownFolderGivesTheBackendsError()
    {
    WF_MOD_ComApplet comApplet = login("WFUSER").use();
    assertEquals("[false, Folder does not exist]", comApplet.renameDirectory("99999999999999999999999999999999", "Old").toString());
    }
  }
