/*
 * Small working replacement of the JCo library (com.sap.mw.jco.JCO), which no registry serves:
 * only the members the modeler and its simulator call. Records, fields, tables, structures,
 * parameter lists, functions, their XML form and repositories of function templates work for real.
 * Client and Repository(name, client) are a plain stand-in of the backend system: connect() makes
 * the client alive, execute() leaves the function's answer as it is, and the templates come from
 * the simulator's shipped repository file.
 */
package com.sap.mw.jco;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class JCO
  {
  /** Class path of the template file the backend's stand-in serves */
  static final String sBackendRepository =
    "com/sap/workflowmodeler/sapServerSimulator/resources/defaultSimulatorRepository.dat";

  public static Client createClient(String client, String user, String passwd, String lang, String ashost, String sysnr)
    {
    return new Client(client, user, passwd, lang, ashost, sysnr);
    }

  public static IRepository createRepository(String name, Client client)
    {
    return new Repository(name, client);
    }

  /**
   * Unchecked error of the JCo layer, with its group and key.
   */
  public static class Exception extends RuntimeException
    {
    private int iGroup;
    private String sKey;

    public Exception(int group, String key, String message)
      {
      super(message);
      iGroup = group;
      sKey = key;
      }

    public int getGroup()
      {
      return iGroup;
      }

    public String getKey()
      {
      return sKey;
      }
    }

  /**
   * An exception raised by the function module itself.
   */
  public static class AbapException extends Exception
    {
    public AbapException(String key, String message)
      {
      super(0, key, message);
      }
    }

  /**
   * Connection to the backend system: here its plain stand-in.
   */
  public static class Client
    {
    private String sClient, sUser, sLanguage, sHost, sSysnr;
    private boolean bAlive = false;

    /**
     * The password is taken and then dropped: no logon in this stub ever uses it.
     */
    protected Client(String client, String user, String passwd, String lang, String ashost, String sysnr)
      {
      sClient = client;
      sUser = user;
      sLanguage = lang;
      sHost = ashost;
      sSysnr = sysnr;
      }

    public void connect()
      {
      // This only sets the flag, so a wrong user, password or host never fails here. JCo's connect
      // instead opens the RFC connection and throws when the logon fails.
      bAlive = true;
      }

    public void disconnect()
      {
      bAlive = false;
      }

    public boolean isAlive()
      {
      return bAlive;
      }

    /**
     * The backend's stand-in answers nothing: the function keeps the values it has.
     */
    public void execute(Function function)
      {
      // No call reaches a backend system here, so the function keeps whatever values its parameter
      // lists already hold. JCo's execute instead sends the function over RFC and fills its export
      // and table parameters from the answer. The only failure here is a client that was never
      // connected or has been disconnected.
      if (!bAlive)
        throw new Exception(0, "JCO_ERROR_STATE_BUSY", "Client not connected, cannot execute " + function.getName());
      }

    /**
     * This stub switches on no trace and ignores the flag, unlike JCo, where this call turns RFC
     * tracing on or off for the connection.
     */
    public void setTrace(boolean bTrace)
      {
      }

    public void reset()
      {
      }

    public String getUser()
      {
      return sUser;
      }

    public Attributes getAttributes()
      {
      return new Attributes(this);
      }
    }

  /**
   * Attributes of a connection, taken from its logon data.
   */
  public static class Attributes
    {
    private Client myClient;

    /**
     * Every attribute in this stub is read back from the logon data given to createClient, whereas
     * JCo reports what the backend says about the live connection. So getSystemID gives the system
     * number passed in, not a system ID. getISOLanguage gives the logon language in upper case,
     * and getPartnerHost gives the host name as it was given.
     */
    Attributes(Client client)
      {
      myClient = client;
      }

    public String getISOLanguage()
      {
      return myClient.sLanguage.toUpperCase();
      }

    public String getSystemID()
      {
      return myClient.sSysnr;
      }

    public String getPartnerHost()
      {
      return myClient.sHost;
      }

    public String getClient()
      {
      return myClient.sClient;
      }
    }

  /**
   * One typed value: characters (C), int (I), bytes (B), a structure (S) or a table (T).
   */
  public static class Field
    {
    private String sName;
    private char cType;
    private Object oValue;

    Field(String name, char type, Object value)
      {
      sName = name;
      cType = type;
      oValue = value;
      }

    /**
     * Makes an empty field from its description "NAME TYPE [COLUMN:TYPE ...]".
     */
    static Field create(String sSpec)
      {
      StringTokenizer st = new StringTokenizer(sSpec, " :");
      String sFieldName = st.nextToken();
      String sType = st.nextToken();
      // Only five kinds of field exist in this stub: CHAR, INT, BYTE, STRUCTURE and TABLE. JCo
      // also knows date, time, numeric-text, float and packed-number types, and a template naming
      // any of those fails here with an exception.
      if (sType.equals("CHAR"))
        return new Field(sFieldName, 'C', "");
      if (sType.equals("INT"))
        return new Field(sFieldName, 'I', new Integer(0));
      if (sType.equals("BYTE"))
        return new Field(sFieldName, 'B', new byte[0]);
      Vector vColumns = new Vector();
      while (st.hasMoreTokens())
        vColumns.addElement(st.nextToken() + " " + st.nextToken());
      if (sType.equals("STRUCTURE"))
        return new Field(sFieldName, 'S', new Structure(sFieldName, vColumns));
      if (sType.equals("TABLE"))
        return new Field(sFieldName, 'T', new Table(sFieldName, vColumns));
      throw new Exception(0, "JCO_ERROR_UNSUPPORTED_CODEPAGE", "Unknown type " + sType + " of field " + sFieldName);
      }

    public String getName()
      {
      return sName;
      }

    public String getString()
      {
      switch (cType)
        {
        case 'B':
          StringBuffer sHex = new StringBuffer();
          byte[] aBytes = (byte[]) oValue;
          for (int i = 0; i < aBytes.length; i++)
            sHex.append(Character.forDigit((aBytes[i] >> 4) & 0xF, 16)).append(Character.forDigit(aBytes[i] & 0xF, 16));
          return sHex.toString().toUpperCase();
        case 'S':
          return Record.rowText(((Record) oValue).aFields);
        default:
          return oValue.toString();
        }
      }

    public int getInt()
      {
      if (cType == 'I')
        return ((Integer) oValue).intValue();
      return toInt(getString());
      }

    private int toInt(String sValue)
      {
      try
        {
        return (sValue.trim().length() == 0) ? 0 : Integer.parseInt(sValue.trim());
        }
      catch (NumberFormatException ex)
        {
        throw new Exception(0, "JCO_ERROR_CONVERSION", "Cannot convert '" + sValue + "' of field " + sName + " to int");
        }
      }

    public byte[] getByteArray()
      {
      if (cType != 'B')
        throw new Exception(0, "JCO_ERROR_CONVERSION", "Field " + sName + " holds no bytes");
      return (byte[]) oValue;
      }

    /**
     * The length of the value held: bytes for a byte field, characters otherwise.
     */
    public int getLength()
      {
      return (cType == 'B') ? ((byte[]) oValue).length : getString().length();
      }

    public Structure getStructure()
      {
      if (cType != 'S')
        throw new Exception(0, "JCO_ERROR_CONVERSION", "Field " + sName + " is no structure");
      return (Structure) oValue;
      }

    Table getTable()
      {
      if (cType != 'T')
        throw new Exception(0, "JCO_ERROR_CONVERSION", "Field " + sName + " is no table");
      return (Table) oValue;
      }

    void setValue(String sValue)
      {
      if (cType == 'C')
        oValue = sValue;
      else if (cType == 'I')
        oValue = new Integer(toInt(sValue));
      else if (cType == 'B')
        {
        byte[] aBytes = new byte[sValue.length() / 2];
        for (int i = 0; i < aBytes.length; i++)
          aBytes[i] = (byte) Integer.parseInt(sValue.substring(2 * i, 2 * i + 2), 16);
        oValue = aBytes;
        }
      else
        throw new Exception(0, "JCO_ERROR_CONVERSION", "Cannot set a text into field " + sName);
      }

    void setValue(byte[] aValue)
      {
      if (cType != 'B')
        throw new Exception(0, "JCO_ERROR_CONVERSION", "Cannot set bytes into field " + sName);
      oValue = aValue;
      }
    }

  /**
   * A list of fields: the base of parameter lists, structures and tables (the current row).
   */
  public static class Record
    {
    String sName;
    Field[] aFields;

    Record(String name, Vector vSpecs)
      {
      sName = name;
      aFields = newFields(vSpecs);
      }

    static Field[] newFields(Vector vSpecs)
      {
      Field[] aNew = new Field[vSpecs.size()];
      for (int i = 0; i < aNew.length; i++)
        aNew[i] = Field.create((String) vSpecs.elementAt(i));
      return aNew;
      }

    public int getNumFields()
      {
      return aFields.length;
      }

    public Field getField(int index)
      {
      return aFields[index];
      }

    public Field getField(String name)
      {
      for (int i = 0; i < aFields.length; i++)
        if (aFields[i].getName().equals(name))
          return aFields[i];
      throw new Exception(0, "JCO_ERROR_FIELD_NOT_FOUND", "Field " + name + " not a member of " + sName);
      }

    public String getString(String name)
      {
      return getField(name).getString();
      }

    public void setValue(String value, String name)
      {
      getField(name).setValue(value);
      }

    public void setValue(int value, String name)
      {
      getField(name).setValue(String.valueOf(value));
      }

    public void setValue(byte[] value, String name)
      {
      getField(name).setValue(value);
      }

    public Table getTable(String name)
      {
      return getField(name).getTable();
      }

    public Structure getStructure(String name)
      {
      return getField(name).getStructure();
      }

    /**
     * The fields of a row as plain text, e.g. "[OBJ_TYPE=TS OBJ_ID=91000001]".
     */
    static String rowText(Field[] aRow)
      {
      StringBuffer sText = new StringBuffer("[");
      for (int i = 0; i < aRow.length; i++)
        sText.append(i == 0 ? "" : " ").append(aRow[i].getName()).append("=").append(aRow[i].getString());
      return sText.append("]").toString();
      }

    /**
     * An element named after the record with one child element per field; a table field has one
     * "item" child per row.
     */
    public String toXML()
      {
      StringBuffer sXml = new StringBuffer();
      sXml.append("<").append(sName).append(">");
      for (int i = 0; i < aFields.length; i++)
        {
        Field field = aFields[i];
        sXml.append("<").append(field.getName()).append(">");
        if (field.cType == 'T')
          {
          Vector vRows = field.getTable().vRows;
          for (int j = 0; j < vRows.size(); j++)
            sXml.append(fieldsToXML("item", (Field[]) vRows.elementAt(j)));
          }
        else if (field.cType == 'S')
          sXml.append(fieldsToXML(null, field.getStructure().aFields));
        else
          sXml.append(escape(field.getString()));
        sXml.append("</").append(field.getName()).append(">");
        }
      return sXml.append("</").append(sName).append(">").toString();
      }

    private static String fieldsToXML(String sElement, Field[] aRow)
      {
      StringBuffer sXml = new StringBuffer(sElement == null ? "" : "<" + sElement + ">");
      for (int i = 0; i < aRow.length; i++)
        sXml.append("<").append(aRow[i].getName()).append(">").append(escape(aRow[i].getString()))
          .append("</").append(aRow[i].getName()).append(">");
      return sXml.append(sElement == null ? "" : "</" + sElement + ">").toString();
      }

    private static String escape(String sText)
      {
      return sText.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
      }

    /**
     * Reads back what toXML writes: each child element sets the field of its name; a table gets
     * exactly the rows given.
     */
    public void readXML(Reader reader)
      {
      Element root;
      try
        {
        root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(reader)).getDocumentElement();
        }
      catch (java.lang.Exception ex)
        {
        throw new Exception(0, "JCO_ERROR_XML_PARSER", "Cannot read the XML of " + sName + ": " + ex.getMessage());
        }
      Vector vChildren = children(root);
      for (int i = 0; i < vChildren.size(); i++)
        {
        Element element = (Element) vChildren.elementAt(i);
        Field field = getField(element.getTagName());
        if (field.cType == 'T')
          {
          Table table = field.getTable();
          table.vRows.removeAllElements();
          Vector vItems = children(element);
          for (int j = 0; j < vItems.size(); j++)
            {
            table.appendRow();
            table.readFields((Element) vItems.elementAt(j));
            }
          }
        else if (field.cType == 'S')
          field.getStructure().readFields(element);
        else
          field.setValue(element.getTextContent());
        }
      }

    void readFields(Element element)
      {
      Vector vChildren = children(element);
      for (int i = 0; i < vChildren.size(); i++)
        setValue(((Element) vChildren.elementAt(i)).getTextContent(), ((Element) vChildren.elementAt(i)).getTagName());
      }

    private static Vector children(Element element)
      {
      Vector vChildren = new Vector();
      NodeList nodes = element.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++)
        if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
          vChildren.addElement(nodes.item(i));
      return vChildren;
      }
    }

  public static class ParameterList extends Record
    {
    ParameterList(String name, Vector vSpecs)
      {
      super(name, vSpecs);
      }
    }

  public static class Structure extends Record
    {
    Structure(String name, Vector vSpecs)
      {
      super(name, vSpecs);
      }
    }

  /**
   * Rows of fields with a row cursor: the inherited field methods work on the current row.
   */
  public static class Table extends Record
    {
    private Vector vColumns;
    Vector vRows = new Vector();

    Table(String name, Vector vSpecs)
      {
      super(name, vSpecs);
      vColumns = vSpecs;
      }

    public int getNumRows()
      {
      return vRows.size();
      }

    public int getNumColumns()
      {
      return vColumns.size();
      }

    public void setRow(int index)
      {
      if (index < 0 || index >= vRows.size())
        throw new Exception(0, "JCO_ERROR_INDEX", "Row " + index + " out of range in table " + sName);
      aFields = (Field[]) vRows.elementAt(index);
      }

    public void appendRow()
      {
      vRows.addElement(newFields(vColumns));
      setRow(vRows.size() - 1);
      }

    /**
     * Every row as plain text, one after the other.
     */
    public String toString()
      {
      StringBuffer sText = new StringBuffer();
      for (int i = 0; i < vRows.size(); i++)
        sText.append(rowText((Field[]) vRows.elementAt(i)));
      return sText.toString();
      }
    }

  public static class Function
    {
    private String sName;
    private ParameterList plImport, plExport, plTables;

    Function(String name, ParameterList importList, ParameterList exportList, ParameterList tableList)
      {
      sName = name;
      plImport = importList;
      plExport = exportList;
      plTables = tableList;
      }

    public String getName()
      {
      return sName;
      }

    public ParameterList getImportParameterList()
      {
      return plImport;
      }

    public ParameterList getExportParameterList()
      {
      return plExport;
      }

    public ParameterList getTableParameterList()
      {
      return plTables;
      }

    public void setExportParameterList(ParameterList list)
      {
      plExport = list;
      }

    public void setTableParameterList(ParameterList list)
      {
      plTables = list;
      }
    }

  /**
   * Describes the import, export and table parameters of one function module, each as
   * "NAME TYPE [COLUMN:TYPE ...]".
   */
  public static class FunctionTemplate
    {
    String sName;
    Vector vImport = new Vector(), vExport = new Vector(), vTables = new Vector();

    FunctionTemplate(String name)
      {
      sName = name;
      }

    /**
     * A fresh function; a list without parameters is null.
     */
    public Function getFunction()
      {
      return new Function(sName, newList("INPUT", vImport), newList("OUTPUT", vExport), newList("TABLES", vTables));
      }

    private static ParameterList newList(String sListName, Vector vSpecs)
      {
      return vSpecs.isEmpty() ? null : new ParameterList(sListName, vSpecs);
      }
    }

  /**
   * Function templates kept in memory and in a plain text file: a line "FUNCTION name", then one
   * line "IMPORT|EXPORT|TABLES NAME TYPE [COLUMN:TYPE ...]" per parameter, with TYPE one of CHAR,
   * INT, BYTE, STRUCTURE, TABLE. Blank lines and lines starting with # are skipped.
   */
  public static class BasicRepository implements IRepository
    {
    private String sName;
    private Vector vTemplates = new Vector();

    public BasicRepository(String name)
      {
      sName = name;
      }

    public FunctionTemplate getFunctionTemplate(String name)
      {
      for (int i = 0; i < vTemplates.size(); i++)
        if (((FunctionTemplate) vTemplates.elementAt(i)).sName.equalsIgnoreCase(name))
          return (FunctionTemplate) vTemplates.elementAt(i);
      return null;
      }

    public void load(String fileName)
      {
      try
        {
        load(new FileInputStream(fileName));
        }
      catch (java.io.IOException ex)
        {
        throw new Exception(0, "JCO_ERROR_RESOURCE", "Cannot load repository " + sName + " from " + fileName + ": " + ex.getMessage());
        }
      }

    void load(InputStream input) throws java.io.IOException
      {
      BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
      FunctionTemplate template = null;
      for (String sLine = reader.readLine(); sLine != null; sLine = reader.readLine())
        {
        sLine = sLine.trim();
        if (sLine.length() == 0 || sLine.startsWith("#"))
          continue;
        int iBlank = sLine.indexOf(' ');
        String sKind = sLine.substring(0, iBlank);
        String sRest = sLine.substring(iBlank + 1).trim();
        if (sKind.equals("FUNCTION"))
          {
          template = new FunctionTemplate(sRest);
          vTemplates.addElement(template);
          }
        else if (template == null)
          throw new Exception(0, "JCO_ERROR_RESOURCE", "Parameter before any FUNCTION line: " + sLine);
        else
          {
          Field.create(sRest);
          (sKind.equals("IMPORT") ? template.vImport : sKind.equals("EXPORT") ? template.vExport : template.vTables).addElement(sRest);
          }
        }
      reader.close();
      }

    public void save(String fileName)
      {
      try
        {
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"));
        for (int i = 0; i < vTemplates.size(); i++)
          {
          FunctionTemplate template = (FunctionTemplate) vTemplates.elementAt(i);
          writer.println("FUNCTION " + template.sName);
          String[] asKinds = {"IMPORT", "EXPORT", "TABLES"};
          Vector[] avSpecs = {template.vImport, template.vExport, template.vTables};
          for (int k = 0; k < asKinds.length; k++)
            for (int j = 0; j < avSpecs[k].size(); j++)
              writer.println(asKinds[k] + " " + avSpecs[k].elementAt(j));
          writer.println();
          }
        writer.close();
        }
      catch (java.io.IOException ex)
        {
        throw new Exception(0, "JCO_ERROR_RESOURCE", "Cannot save repository " + sName + " to " + fileName + ": " + ex.getMessage());
        }
      }
    }

  /**
   * The backend's repository: here the templates of the simulator's shipped repository file.
   */
  public static class Repository extends BasicRepository
    {
    public Repository(String name, Client client)
      {
      super(name);
      try
        {
        // The templates come from a file on the class path, not from the backend's dictionary over
        // the client as in JCo. The client argument is never used. If that file is missing, the
        // repository stays empty and every getFunctionTemplate call gives null.
        InputStream input = JCO.class.getClassLoader().getResourceAsStream(sBackendRepository);
        if (input != null)
          load(input);
        }
      catch (java.io.IOException ex)
        {
        throw new Exception(0, "JCO_ERROR_RESOURCE", "Cannot read the templates of " + name + ": " + ex.getMessage());
        }
      }
    }
  }
