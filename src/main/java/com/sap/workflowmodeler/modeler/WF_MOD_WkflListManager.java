package com.sap.workflowmodeler.modeler;

import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

//$JL-EXC$

//....................................................................
/// Class holding lists of values to be displayed in Combo boxes
/// Lists of values are stored according to the following hierarchy :
/// i.e : Category name = Possible Object
///       Type name = Responsibility   x   Forward type group    x   Allowed Agents Group
//////.................................................................
//Global structure of maps and Vectors for the application
//////.................................................................
//mapGlobalList = Map => Map => Vector of String [bValid][nbMaxElements][Key1][Desc1][Key2][Desc2] ...[KeyN][DescN]
//////.................................................................

public class WF_MOD_WkflListManager extends WF_MOD_WkflGlobal {

  static private Location myLocation;

  protected WF_MOD_WkflCommon oWkflCommon = null;

  /**
   * Two-level store: category name maps to a map of type name to value Vector, laid out as
   * [Boolean valid][count as text][Key1][Desc1]...[KeyN][DescN]. Vectors are stored by reference,
   * not copied, so callers and this class share them.
   */
  private Map mGlobalList = null;        //Main map containing all the list
  private int miBlock_size = 0;          //Size of the block of data

  private JCO.Client jcoC_ClientPo=null; //Only used for possible object value
  private IRepository iRepositoryPo=null; //Only used for possible object value

  /// ------------------------------------------------ ----------------------
  ///  WF_MOD_WkflListManager function
  ///  Class Constructor : Init the list manager
  ///
  ///  Parameters
  ///   input           : common object, JCO client and repository for possible values
  ///   output          : none
  ///  Exceptions       : none
  /////------------------------------------------------ ----------------------
  public WF_MOD_WkflListManager(WF_MOD_WkflCommon oCommon,JCO.Client jcoClient,IRepository iRepository) {

    // myLocation is static, so each new instance reassigns the one shared logger location.
    myLocation = Location.getLocation(this.getClass().getName());
    WF_TRACE(myLocation,"START","WF_MOD_WkflListManager","");

    try {
      oWkflCommon = oCommon;
      jcoC_ClientPo=jcoClient;
      iRepositoryPo=iRepository;

      // Must run after oWkflCommon is set, because it reads the block size through it. If it
      // throws, mGlobalList is never created, and every later method then fails inside its own
      // catch.
      setBlockByBlockThreshold();
      mGlobalList = new HashMap();

    } catch (Exception ex) {
      WF_TRACE(myLocation,"ERROR","WF_MOD_WkflListManager","Caught an exception: " + ex.getMessage());
    }

    WF_TRACE(myLocation,"END","WF_MOD_WkflListManager","");
  }


  //........................................................................................................
  /// addNewList
  ///  This method is used to add a list to the global List.
  ///  If the List exists, it is replaced by a new one (in case more elements are received)
  ///  If the category name and type do not exist, both are created.
  //........................................................................................................
  synchronized public void addNewList(String sCategory,String sType,Vector vElements)   {

    WF_TRACE(myLocation,"START","addNewList","");

    try {
      Map mTypeList = null;
      if (mGlobalList.containsKey(sCategory)) {

        //The category exists, find the Map associated to this Category
        mTypeList = (Map)mGlobalList.get(sCategory);
        if (!mTypeList.containsKey(sType)) {

          //The type doesn't exist, add it with the Vector
          mTypeList.put(sType,vElements);
          // This count assumes vElements already carries the two header cells. For example, a size
          // of 22 gives 10 key/description pairs.
          int iNbAddedElements = (vElements.size()-2)/2;
          WF_TRACE(myLocation,"INFO","addNewList","Type[" + sType + "] doesn't exist, Add type and associated values - [" + iNbAddedElements + "] elements added");
        }
        else {
          //The type exist, verify if more elements are received
          if ( ((Vector)mTypeList.get(sType)).size() < vElements.size()) {
            //Add the bigger list - means more elements are coming
            WF_TRACE(myLocation,"INFO","addNewList","Category and Type already exist, replace with new values in case of more values are received");
            // A stored list is replaced only by a bigger one. A new list of the same size or
            // smaller leaves the old one in place.
            mTypeList.remove(sType);
            mTypeList.put(sType,vElements);
          }
        }
      }
      else {
        //The category doesn't exist : create the category with the type and values
        WF_TRACE(myLocation,"INFO","addNewList","Category[" + sCategory + "] doesn't exist, add category and type and associated values");
        mTypeList = new HashMap();
        mTypeList.put(sType,vElements);
        mGlobalList.put(sCategory,mTypeList);
      }

    } catch (Exception ex) {
      WF_TRACE(myLocation,"ERROR","addNewList","Caught an exception: " + ex.getMessage());
    }

    WF_TRACE(myLocation,"END","addNewList","");
  }


  //........................................................................................................
  /// concatenateList
  ///  This method is used to concatenate a list to the global List.
  ///  If the List exists, it concatenates the given list to the existing one (in case more elements are received)
  ///  If the category name and type do not exist, both are created.
  //........................................................................................................
  synchronized public void concatenateList(String sCategory,String sType,Vector vElements)   {

    WF_TRACE(myLocation,"START","concatenateList","");

    try {
      Map mTypeList = null;
      if (mGlobalList.containsKey(sCategory)) {

        //The category exists, find the Map associated to this Category
        mTypeList = (Map)mGlobalList.get(sCategory);
        if (!mTypeList.containsKey(sType)) {

          //The type doesn't exist, add
          //Add before the records, 2 elements => validity of the list (true) and number of elements
          int iNbElements = vElements.size()/2;
          // The count is taken before the header is inserted, so it counts pairs only. For
          // example, 20 cells give 10. Inserting at 0 and then at 1 shifts all pairs right by two.
          // This changes the caller's Vector.
          vElements.add(0,new Boolean(true));
          // The count is stored as text. Readers parse it through toString(), which accepts either
          // form.
          vElements.add(1,(new Integer(iNbElements)).toString());

          mTypeList.put(sType,vElements);
        }
        else {
          //The type exist, append the new Vector
          Vector vList = (Vector)((Map)mGlobalList.get(sCategory)).get(sType);
          // Appended pairs are not reflected in the header count. It keeps the number from the
          // first chunk, so isListFull and loadAllPossibleValues compare against that value.
          vList.addAll(vElements);
        }
      }
      else {
        //The category doesn't exist : create the category with the type and values
        mTypeList = new HashMap();

        int iNbElements = vElements.size()/2;
        // Same header insertion as for a new type: the count is taken first, then the header goes
        // in at index 0 and index 1.
        vElements.add(0,new Boolean(true));
        vElements.add(1,(new Integer(iNbElements)).toString());

        mTypeList.put(sType,vElements);
        mGlobalList.put(sCategory,mTypeList);
      }

    } catch (Exception ex) {
      WF_TRACE(myLocation,"ERROR","concatenateList","Caught an exception: " + ex.getMessage());
    }

    WF_TRACE(myLocation,"END","concatenateList","");
  }

  //........................................................................................................
  /// existsTypeInList
  ///  Check if the category and type exist in the list
  //........................................................................................................
  synchronized public boolean existsTypeInList(String sCategory,String sType)   {

    WF_TRACE(myLocation,"START","existsTypeInList","");

    try {

      // The && short-circuit keeps the cast from running on a missing category.
      boolean bReturn = ((mGlobalList.containsKey(sCategory))&&(((Map)mGlobalList.get(sCategory)).containsKey(sType)));

      WF_TRACE(myLocation,"INFO","existsTypeInList","End with [" + bReturn + "]");
      WF_TRACE(myLocation,"END","existsTypeInList","");

      return bReturn;

    } catch (Exception ex) {
      WF_TRACE(myLocation,"ERROR","existsTypeInList","Caught an exception: " + ex.getMessage());
      WF_TRACE(myLocation,"INFO","existsTypeInList","End with [false]");
    }

    WF_TRACE(myLocation,"END","existsTypeInList","");
    return false;
  }

  //........................................................................................................
  /// isListFull
  ///  Check if the number received is equal to the number of max elements
  ///   => meaning : the full list has already been downloaded
  //........................................................................................................
  synchronized public boolean isListFull(String sCategory,String sType)   {

    WF_TRACE(myLocation,"START","isListFull","");

    try {

      //[bValid][nbMaxElements][Key1][Desc1][Key2][Desc2] ... [KeyN][DescN]
      Vector vList = (Vector)((Map)mGlobalList.get(sCategory)).get(sType);
      if (vList != null) {
        int iNbElements    = new Integer(vList.get(1).toString()).intValue();
        WF_TRACE(myLocation,"INFO","isListFull","Nb of elements in system=[" + iNbElements + "]");
        // Pairs held locally: (size - 2) / 2. The list is full when this equals the header count.
        int iNbElementsAlreadyInList = new Integer((vList.size()-2)/2).intValue();
        WF_TRACE(myLocation,"INFO","isListFull","Nb of elements in local list=[" + iNbElementsAlreadyInList + "]");

        if (iNbElements!= iNbElementsAlreadyInList) {
          WF_TRACE(myLocation,"INFO","isListFull","The local list is NOT full");
          return false;
        }
        else {
          WF_TRACE(myLocation,"INFO","isListFull","The local list is full");
          return true;
        }
      }
    } catch (Exception ex) {
      WF_TRACE(myLocation,"ERROR","isListFull","Caught an exception: " + ex.getMessage());
    }
    WF_TRACE(myLocation,"END","isListFull","");
    return false;
  }



  //........................................................................................................
  /// isRequestedBlockIdReceived
  ///  Check if the requested block id is already received
  ///      => meaning : the block with requested block id has already been downloaded
  //........................................................................................................
  synchronized public boolean isRequestedBlockIdReceived(String sCategory,String sType,int iBlockIdRequested)   {

    WF_TRACE(myLocation,"START","isRequestedBlockIdReceived","");

    try {

      //[bValid][nbMaxElements][Key1][Desc1][Key2][Desc2] ... [KeyN][DescN]
      Vector vList = (Vector)((Map)mGlobalList.get(sCategory)).get(sType);
      if (vList != null) {
        int iNbBlocksAlreadyInList = getNbOfBlocksDownloaded(sCategory,sType);
        WF_TRACE(myLocation,"INFO","isRequestedBlockIdReceived","Nb of blocks in local list=[" + iNbBlocksAlreadyInList + "]");
        WF_TRACE(myLocation,"INFO","isRequestedBlockIdReceived","Blockid requested is=[" + iBlockIdRequested + "]");

        // Block ids start at 1. Any id up to the number of blocks held counts as received,
        // including 0 or negative ids.
        if (iBlockIdRequested <= iNbBlocksAlreadyInList) {
          WF_TRACE(myLocation,"INFO","isRequestedBlockIdReceived","The block requested is already received");
          return true;
        }
        else {
          WF_TRACE(myLocation,"INFO","isRequestedBlockIdReceived","The block requested is not received yet");
          return false;
        }
      }
    } catch (Exception ex) {
      WF_TRACE(myLocation,"ERROR","isRequestedBlockIdReceived","Caught an exception: " + ex.getMessage());
    }
    WF_TRACE(myLocation,"END","isRequestedBlockIdReceived","");
    return false;
  }

  //........................................................................................................
  /// getSubListFromType
  ///   Extract a sub list of element from a list given in parameter
  /// return of the Vector Structure :  vReturnList.add(new Boolean(result of the request));
  ///                                   vReturnList.add(nbMaxElements);
  ///                                   vReturn.addAll(vListOfKeyDesc);
  //........................................................................................................
  synchronized public Vector getSubListFromType(int iBlockId,String sCategory,String sType)   {

    WF_TRACE(myLocation,"START","getSubListFromType","");
    WF_TRACE(myLocation,"INFO","getSubListFromType","Start with block id=[" + iBlockId + "] - Category=[" + sCategory + "] - Type=[" + sType + "]");
    Vector vReturnList = new Vector();

    try {
      // A missing type or a block id of 0 or less returns just [true], with no count cell.
      if ((existsTypeInList(sCategory,sType))&&(iBlockId>0)) {
        Vector vList = (Vector)((Map)mGlobalList.get(sCategory)).get(sType);

        int iNbElements    = new Integer(vList.get(1).toString()).intValue();

        int iBeginIndex = 0;
        int iEndIndex = 0;

        vReturnList.add(new Boolean(true));
        vReturnList.add(vList.get(1)); //nb max of elements in the backend system

        // A count of 0 returns [true][0] with no pairs.
        if (iNbElements == 0) {

          WF_TRACE(myLocation,"INFO","getSubListFromType","Nb elements in list=[0], No Blocks are available, Empty list is returned");

        }
        else {
          //Verification that the blockid requested is not wrong : not too high !!!
          if (getNbOfBlocksToDownload(sCategory,sType)<iBlockId) {
            // A block id above the backend block count returns [true][count] with no pairs.
            WF_TRACE(myLocation,"ERROR","getSubListFromType","Blockid[" + iBlockId + "] requested is wrong" );
          }
          else {

            WF_TRACE(myLocation,"INFO","getSubListFromType","BlockId[" + iBlockId + "] requested is correct" );

            // Pair cells start at index 2, so block b covers cells 2 + (b-1)*size*2 up to 2 +
            // b*size*2. For example, with a block size of 50, block 2 starts at 100, ends at 202,
            // and the sub-list spans 102..202, which is pairs 51 to 100.
            iBeginIndex = (iBlockId -1 ) * miBlock_size * 2;

            iEndIndex = iBeginIndex + 2*miBlock_size + 2;
            // The last block may be short, so the end is clamped to the vector size. If the block
            // is within the backend count but not yet held locally, the start can pass the end.
            // subList then throws, and the catch turns the result into [false].
            if (iEndIndex>vList.size()) {
              iEndIndex = vList.size();
            }

            vReturnList.addAll(vList.subList(iBeginIndex+2,iEndIndex));
          }
        }
      }
      else {
        vReturnList.add(new Boolean(true));
      }
    } catch (Exception ex) {
      WF_TRACE(myLocation,"ERROR","getSubListFromType","Caught an exception: " + ex.getMessage());
      // Any partial result is discarded, so callers see only [false] on failure.
      vReturnList.clear();
      vReturnList.add(new Boolean(false)); //result of the request => false
    }

    WF_TRACE(myLocation,"END","getSubListFromType","");
    return vReturnList;
  }


  //........................................................................................................
  ///searchForNameUsingType
  ///   Return the sublist from the PO list
  ///   if bMatchPart => description contains the search name
  ///   if !bMatchPart => description equals the search name
  //........................................................................................................
  synchronized public Vector searchForNameUsingType(String sSearchName,boolean bMatchPart,String sCategory,String sType)   {

    WF_TRACE(myLocation,"START","searchForNameUsingType","");
    WF_TRACE(myLocation,"INFO","searchForNameUsingType","Start with search name=[" + sSearchName + "] - Match by part=[" + bMatchPart + "] - Category=[" + sCategory + "] - Type=[" + sType + "]");
    Vector vReturnList = new Vector();

    try {
      vReturnList.add(new Boolean(true)); //result of the request => true

      //Test if the type exists in the local list
      if (existsTypeInList(sCategory,sType)) {
        Vector vList = (Vector)((Map)mGlobalList.get(sCategory)).get(sType);

        // Steps over pairs starting after the two header cells. get(i+1) needs an even number of
        // cells after the header.
        for (int i=2;i<vList.size();i+=2) {
          if (bMatchPart) {
            //Compare part of the description
            if (vList.get(i+1).toString().toUpperCase().indexOf(sSearchName.toUpperCase()) >= 0) {
              vReturnList.addElement(vList.get(i).toString());
              vReturnList.addElement(vList.get(i+1).toString());
            }
          }
          else {
            //Compare whole description
            if (vList.get(i+1).toString().equalsIgnoreCase(sSearchName)) {
              vReturnList.addElement(vList.get(i).toString());
              vReturnList.addElement(vList.get(i+1).toString());
            }
          }
        }
      }

    } catch (Exception ex) {
      WF_TRACE(myLocation,"ERROR","searchForNameUsingType","Caught an exception: " + ex.getMessage());
      vReturnList.clear();
      vReturnList.add(new Boolean(false)); //result of the request => false
    }

    WF_TRACE(myLocation,"END","searchForNameUsingType","");
    return vReturnList;
  }



  //........................................................................................................
  /// setBlockByBlockThreshold
  ///  Set the threshold to get the list block by block
  //........................................................................................................
  private void  setBlockByBlockThreshold()   {

    // Every block calculation divides by this value. If it is zero, the divisions throw, the
    // errors are caught, and the block counts come out as 0.
    miBlock_size = oWkflCommon.oWkflRessources.getBlockByBlockThreshold();
    WF_TRACE(myLocation,"INFO","setBlockByBlockThreshold","Block size is defined to:[" + miBlock_size +"]" );

  }


  //........................................................................................................
  /// loadAllPossibleValues
  ///  Check if all possible values are already in the J2EE container.
  ///    If not, a new thread is launched to get the remaining possible values
  //........................................................................................................
  synchronized public void loadAllPossibleValues(String sType)   {

    WF_TRACE(myLocation,"START","loadAllPossibleValues","");

    try {

      //Check if Vector is already available
      Vector vList = (Vector)((Map)mGlobalList.get("PO")).get(sType);

      int iNbTotalElements = 0;
      int iNbElementsAlreadyInList = 0;
      // When the type is missing, both counts stay 0 and the branch below is skipped. Because of
      // that, vList is never dereferenced there while null.
      if (vList != null) {
        //the vector exists => elements has already been downloaded or part of them
        iNbTotalElements = new Integer(vList.get(1).toString()).intValue();
        WF_TRACE(myLocation,"INFO","loadAllPossibleValues","Nb of elements in system=[" + iNbTotalElements + "]");

        iNbElementsAlreadyInList = new Integer((vList.size()-2)/2).intValue();
        WF_TRACE(myLocation,"INFO","loadAllPossibleValues","Nb of elements in local list=[" + iNbElementsAlreadyInList + "]");
      }

      if (iNbTotalElements != iNbElementsAlreadyInList) {
        //not all the elements of the backend system are downloaded yet

        //Get last key and description text
        String sLastCodeInList = vList.elementAt((vList.size()-2)).toString();
        WF_TRACE(myLocation,"INFO","loadAllPossibleValues","Last code found in local list=[" + sLastCodeInList + "]");

        String sLastTextInList = vList.lastElement().toString();
        WF_TRACE(myLocation,"INFO","loadAllPossibleValues","Last text found in local list=[" + sLastTextInList + "]");

        WF_TRACE(myLocation,"INFO","loadAllPossibleValues","Launch a new thread to get last possible values according to the type");
        new WF_MOD_WkflListManagerThread(jcoC_ClientPo,iRepositoryPo,this,sType,sLastCodeInList,sLastTextInList,miBlock_size,iNbTotalElements,iNbElementsAlreadyInList);
      }
      else {
        WF_TRACE(myLocation,"INFO","loadAllPossibleValues","All possible values are already loaded");
      }

    } catch (Exception ex) {
      WF_TRACE(myLocation,"ERROR","loadAllPossibleValues","Caught an exception: " + ex.getMessage());
    }
    WF_TRACE(myLocation,"END","loadAllPossibleValues","");
  }

  //........................................................................................................
  ///restartPoConnection
  ///   Restart the connection used for possible values
  //........................................................................................................
  synchronized public Vector restartPoConnection()   {

    WF_TRACE(myLocation,"START","restartPoConnection","");
    Vector vDataJCOReturned = new Vector();

    try {

      WF_TRACE(myLocation,"INFO","restartPoConnection","Restart the connection for possible values only");
      // On an exception, an empty Vector is returned instead of the JCo result.
      vDataJCOReturned = oWkflCommon.oWkflJcoConnection.restartWkflPoConnection();

    } catch (Exception ex) {
      WF_TRACE(myLocation,"ERROR","restartPoConnection","Caught an exception: " + ex.getMessage());
    }
    WF_TRACE(myLocation,"END","restartPoConnection","");
    return vDataJCOReturned;
  }



  //........................................................................................................
  /// getNbOfBlocksDownloaded
  ///  Check HOW MANY  blocks of the list are already in the J2EE container.
  //........................................................................................................
  synchronized private int getNbOfBlocksDownloaded(String sCategory,String sType)   {

    WF_TRACE(myLocation,"START","getNbOfBlocksDownloaded","");
    WF_TRACE(myLocation,"INFO","getNbOfBlocksDownloaded","Start with sCategory=[" + sCategory + "] - sType=[" + sType + "]");

    int iNbOfBlocksDownloaded = 0;

    try {

      //Take back the number of blocks already in the local list
      //In form of a Vector : [bValid][nbMaxElements][Key1][Desc1][Key2][Desc2] ... [KeyN][DescN]

      if (existsTypeInList(sCategory,sType)) {
        Vector vList = (Vector)((Map)mGlobalList.get(sCategory)).get(sType);

        // Pairs held locally, excluding the two header cells.
        int iNbElementsAlreadyInList = new Integer((vList.size()-2)/2).intValue();
        WF_TRACE(myLocation,"INFO","getNbOfBlocksDownloaded","Nb of elements in local list=[" + iNbElementsAlreadyInList + "]");

        if (iNbElementsAlreadyInList != 0) {
          // Rounds up, so a partial last block still counts. For example, 120 elements with a
          // block size of 50 gives 2 with a remainder of 20, so 3 blocks.
          iNbOfBlocksDownloaded = iNbElementsAlreadyInList/miBlock_size;
          int iRemainder =  iNbElementsAlreadyInList%miBlock_size;
          if (iRemainder!=0) {
            iNbOfBlocksDownloaded ++;
          }
        }
      }
    } catch (Exception ex) {
      WF_TRACE(myLocation,"ERROR","getNbOfBlocksDownloaded","Caught an exception: " + ex.getMessage());
    }

    WF_TRACE(myLocation,"INFO","getNbOfBlocksDownloaded","[" + iNbOfBlocksDownloaded + "] blocks in the list manager (J2EE)");
    WF_TRACE(myLocation,"END","getNbOfBlocksDownloaded","");

    return iNbOfBlocksDownloaded;
  }


  //........................................................................................................
  /// getNbOfBlocksToDownload
  ///  Check HOW MANY  blocks of the list are in the backend system.
  //........................................................................................................
  synchronized private int getNbOfBlocksToDownload(String sCategory,String sType)   {

    WF_TRACE(myLocation,"START","getNbOfBlocksToDownload","");
    int iNbOfBlocksToDownload = 0;

    try {

      //Compute the number of blocks from the number of max elements
      //In form of a Vector : [bValid][nbMaxElements][Key1][Desc1][Key2][Desc2] ... [KeyN][DescN]

      if (existsTypeInList(sCategory,sType)) {
        Vector vList = (Vector)((Map)mGlobalList.get(sCategory)).get(sType);

        int iNbMaxElements    = new Integer(vList.get(1).toString()).intValue();
        WF_TRACE(myLocation,"INFO","getNbOfBlocksToDownload","Nb of elements in backend system=[" + iNbMaxElements + "]");

        // A count of 0 means 0 blocks without dividing.
        if (iNbMaxElements != 0) {
          // Rounds up in the same way as getNbOfBlocksDownloaded, but uses the header count. For
          // example, 101 elements with a block size of 50 gives 3 blocks.
          iNbOfBlocksToDownload = iNbMaxElements/miBlock_size;
          int iRemainder =  iNbMaxElements%miBlock_size;
          if (iRemainder!=0) {
            iNbOfBlocksToDownload ++;
          }
        }
      }

    } catch (Exception ex) {
      WF_TRACE(myLocation,"ERROR","getNbOfBlocksToDownload","Caught an exception: " + ex.getMessage());
    }
    WF_TRACE(myLocation,"INFO","getNbOfBlocksToDownload","[" + iNbOfBlocksToDownload + "] blocks in the backend system (DB)");
    WF_TRACE(myLocation,"END","getNbOfBlocksToDownload","");

    return iNbOfBlocksToDownload;
  }
}
