package com.sap.workflowmodeler.modeler;

import com.sap.tc.logging.Location;

/**
 *  Class to store the  property of a class.
 *
 */
public final class WF_MOD_CssParserProperty
	extends WF_MOD_WkflGlobal
{


	////////////////////////// Defaults ///////////////////////

    private String  sCssProperty = null;

    /**
     * Value as written between ":" and ";", untrimmed, unlike the property name.
     */
    private String  sCssValue = null;


   	// location
	static private Location myLocation;

    ////////////////////////// Constructor ///////////////////////

    /***
     * WF_MOD_CssParserProperty constructor
     */
    public WF_MOD_CssParserProperty()
	{
        try
        {
            myLocation = Location.getLocation(this.getClass().getName());
        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "WF_MOD_CssParserProperty",
                    "Caught an exception in WF_MOD_CssParserProperty: "+ex);
		}
    }


    /***
     * set the property name
     *
     * @param   sProperty - property name
     *
     */
    public void setProperty(String  sProperty)
    {
        try
        {
            // Trimmed so lookups by name ignore the blanks around it in the source. A null name is
            // traced and leaves the field null.
            sCssProperty = new String(sProperty).trim();
        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "setProperty",
                    "Caught an exception in setProperty: "+ex);
		}
    }
    
    
    /***
     * get the property name
     *
     *
     * @return  String containing the property name
     *
     */
    public String getProperty()
    {
        return sCssProperty;
    }


    /***
     *  set the value of the property
     *
     * @param   sValue - property value
     *
     */
    public void setValue(String  sValue)
    {
        try
        {
            // Not trimmed, so " red" is stored and returned with its leading blank.
            sCssValue = new String(sValue);
        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "setValue",
                    "Caught an exception in setValue: "+ex);
		}
    }
    
    
    /***
     * get the property value
     *
     *
     * @return  String containing the property value
     *
     */
    public String getValue()
    {
        return sCssValue;
    }



    /*******************************************************
     *  PURPOSE:   display trace of the parsed property for
     *             debug purpose
     *
     *******************************************************/
    protected void displayTreeProperties()
	{
   		try
        {
          	WF_TRACE(myLocation, "INFO", "displayTree",
                            " -"+sCssProperty+":"+sCssValue);
        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "displayTreeProperties",
                    "Caught an exception in displayTreeProperties: "+ex);
		}
    }
}
