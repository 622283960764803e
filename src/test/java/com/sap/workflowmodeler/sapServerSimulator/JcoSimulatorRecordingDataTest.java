package com.sap.workflowmodeler.sapServerSimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;

/**
 * Job 26: a record run stores the backend's answer and the templates in ModelerSimulatorData/, and
 * a later replay gives the answer back from those files. The test drives the simulator as
 * WF_MOD_WkflJcoConnection does, for a user no other test uses. The webapp's tests replay in this
 * JVM from the simulator's static state: it is set aside for the replay from the files and given
 * back after, and the files are removed, so that a later first load starts from the shipped data.
 */
public class JcoSimulatorRecordingDataTest implements SimulatorGlobal
  {
  private static JCO.Function userRequest(IRepository repository)
    {
    JCO.Function function = repository.getFunctionTemplate("SWFMOD_GET_USER_REQUEST").getFunction();
    function.getImportParameterList().setValue("WFRECORD", "IV_USER");
    function.getImportParameterList().setValue("K", "IV_ORDER_TYPE");
    function.getImportParameterList().setValue("SYST", "IV_CATEGORY");
    return function;
    }

  @Test
  public void recordRunIsReplayedFromItsFiles()
    {
    boolean bFirstExecution = DataWareHouse.firstExecution;
    RootElement rootElt = DataWareHouse.rootElt;
    DataWareHouseRepository.Repository repository = DataWareHouseRepository.myRepository;
    Simulator simulator = JcoSimulator.JcoClientSimulator.simuConnexion;
    int iConnections = JcoSimulator.JcoClientSimulator.connectionNumber;
    new File(xmlDataFileName).delete();
    new File(repositoryFileName).delete();
    try
      {
      JCO.Client client = JcoSimulatorRecordingData.createClient("800", "WFRECORD", "secret", "EN", "localhost", "00");
      client.connect();
      JCO.Function function = userRequest(JcoSimulatorRecordingData.createRepository("WFRECORD", client));
      // the backend's answer: its stand-in leaves the function as it is
      function.getTableParameterList().getTable("ET_USER_REQUEST").appendRow();
      function.getTableParameterList().getTable("ET_USER_REQUEST").setValue("DEVK900123", "ORDERNUM");
      client.execute(function);
      client.disconnect();
      assertTrue(new File(repositoryFileName).exists());

      DataWareHouse.firstExecution = true;
      DataWareHouse.rootElt = null;
      DataWareHouseRepository.myRepository = null;
      JcoSimulator.JcoClientSimulator.simuConnexion = null;
      client = JcoSimulator.createClient("800", "WFRECORD", "secret", "EN", "localhost", "00");
      client.connect();
      function = userRequest(JcoSimulator.createRepository("WFRECORD", client));
      client.execute(function);
      client.disconnect();
      assertEquals("[ORDERNUM=DEVK900123]", function.getTableParameterList().getTable("ET_USER_REQUEST").toString());
      }
    finally
      {
      DataWareHouse.firstExecution = bFirstExecution;
      DataWareHouse.rootElt = rootElt;
      DataWareHouseRepository.myRepository = repository;
      JcoSimulator.JcoClientSimulator.simuConnexion = simulator;
      JcoSimulator.JcoClientSimulator.connectionNumber = iConnections;
      new File(xmlDataFileName).delete();
      new File(repositoryFileName).delete();
      }
    }
  }
