/*
 * Holds the simulator's shared constants: where its data files live, the XML tag names of its data
 * file, build-time switches, and the function modules it handles. Interface fields are implicitly
 * public, static and final, so any class that implements or references this interface reads them
 * as compile-time constants.
 */
package com.sap.workflowmodeler.sapServerSimulator;

import java.io.File;

public interface SimulatorGlobal {

	/**
	 * Both working paths below are built from this relative folder name with File.separator. They
	 * therefore resolve against the process working directory and use the platform separator, e.g.
	 * ModelerSimulatorData/SimulatorRepository.dat on Unix-like systems.
	 */
	static final String defaultSimulatorDataPath =
		"ModelerSimulatorData";
	static final String repositoryFileName =
		defaultSimulatorDataPath + File.separator + "SimulatorRepository.dat";
	static final String xmlDataFileName =
		defaultSimulatorDataPath + File.separator + "SimulatorData.xml";
	/**
	 * The default files are given as slash-separated package paths rather than File.separator
	 * paths, which is the form used for class-path resource names.
	 */
	static final String defaultRepositoryFileName =
		"com/sap/workflowmodeler/sapServerSimulator/resources/defaultSimulatorRepository.dat";
	static final String defaultxmlDataFileName =
		"com/sap/workflowmodeler/sapServerSimulator/resources/defaultSimulatorData.xml";

	/**
	 * Like every constant here, this flag is inlined wherever it is read. Changing it means
	 * recompiling those classes, not just this interface.
	 */
	static final boolean debugMode = true;
	
	//used for xml Format of SimulatorData.xml
	static final String rootXmlTag    = "workflowSimulatorData";  
	static final String tableXmlTag   = "TABLES";
	static final String outputXmlTag  = "OUTPUT";

	/**
	 * A compile-time true flag, so any branch that tests it is fixed when the reading class is
	 * built.
	 */
	static final boolean updataGet_Repository = true;

	//************************************************************
	//Contains a list of all supported function modules
	static final  
		String[] functionModuleList = {"RPY_BOR_TREE_INIT",
									   "RH_READ_HRS_OBJECT_TEXT",
									   "SWO_QUERY_EVENTS",
									   "SWFMOD_ACTIVATE_PROCESS_DEF",
									   "SWFMOD_ADD_TO_TRANSPORT",
									   "SWFMOD_ADD_USER_PROCESS_DEF",
									   "SWFMOD_CHECKIN_PROCESS_DEF",
									   "SWFMOD_CHECKOUT_PROCESS_DEF",
									   "SWFMOD_CHECK_CUSTOMER_NAME",
									   "SWFMOD_CHECK_FOLDER_EMPTY",
									   "SWFMOD_CHECK_FOLDER_EXIST",
									   "SWFMOD_CHECK_PROCESS_DEF",
									   "SWFMOD_CREATE_FOLDER",
									   "SWFMOD_CREATE_PROCESS_DEF",
									   "SWFMOD_DELETE_FOLDER",
									   "SWFMOD_DELETE_TEMPORARY_ACTION",
									   "SWFMOD_DEQUEUE_PROCESS_DEF",
									   "SWFMOD_DUPLICATE_TASK",
									   "SWFMOD_F4_DTEL_GET_VALUES_TXT",
									   "SWFMOD_GENERALIZE_PROCESS_DEF",
									   "SWFMOD_GET_ABAP_CLASS",
									   "SWFMOD_GET_ABAP_CLASS_EVENTS",
									   "SWFMOD_GET_ACTION_INFO",
									   "SWFMOD_GET_ACTION_OF_PROCESS",
									   "SWFMOD_GET_ACTION_PROFILES",
									   "SWFMOD_GET_ALL_COMP_INFO",
									   "SWFMOD_GET_AUTHORITY_OBJECT",
									   "SWFMOD_GET_CLIENT_STATE",
									   "SWFMOD_GET_COMPLEX_TYPE",
									   "SWFMOD_GET_CUST_NAMESPACE",
									   "SWFMOD_GET_LAST_WF_FROM_USER",
									   "SWFMOD_GET_NEXT_ATTRIBUTES",
									   "SWFMOD_GET_ORG_INFO",
									   "SWFMOD_GET_PROCESS_DEF",
									   "SWFMOD_GET_REPOSITORY",
									   "SWFMOD_GET_RULE_DEF",
									   "SWFMOD_GET_USER_PROCESS_DEF",
									   "SWFMOD_GET_USER_REQUEST",
									   "SWFMOD_GET_VERSION_PROCESS_DEF",
									   "SWFMOD_GET_WF_AND_COMP_DEF",
									   "SWFMOD_IS_OBJECT_LOCKED",
									   "SWFMOD_MOVE_COMPTMPL_TO_FOLDER",
									   "SWFMOD_MOVE_PROCESS_TO_FOLDER",
									   "SWFMOD_PUBLISH_PROCESS_DEF",
									   "SWFMOD_REMOVE_PROCESS_DEF",
									   "SWFMOD_RENAME_FOLDER",
									   "SWFMOD_TRIGGER_CREATE",
									   "SWFMOD_TRIGGER_DELETE",
									   "SWFMOD_UNPUBLISH_PROCESS_DEF",
									   "SWFMOD_UPDATE_ACTION_WF_TABLE",
									   "SWFMOD_UPDATE_LAST_WF_OF_USER"
		};
		
		//this is the name of the table to be imported and the name of the list where ist is stored
		static final
		  String importTableFunction[][] = {{"SWFMOD_GET_ALL_COMP_INFO", "ET_COMP_LIST"}};
		

}
