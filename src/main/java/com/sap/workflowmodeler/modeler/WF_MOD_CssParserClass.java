package com.sap.workflowmodeler.modeler;

import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  Class to store all properties of a class name in the CSS file.
 *
 */
public final class WF_MOD_CssParserClass
	extends WF_MOD_WkflGlobal
{


	////////////////////////// Defaults ///////////////////////

    private Vector  vCssProperties = null;

    /**
     * Selector text as reduced by setCssClassName, including its leading dot.
     */
    private String  sCssClassName = null;

    private String  sCssProperties = null;


   	// location
	static private Location myLocation;

    ////////////////////////// Constructor ///////////////////////

    /***
     * WF_MOD_CssParserClass constructor
     */
    public WF_MOD_CssParserClass()
	{
        try
        {
            myLocation = Location.getLocation(this.getClass().getName());
        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "WF_MOD_CssParserClass",
                    "Caught an exception in WF_MOD_CssParserClass: "+ex);
		}
    }


    ////////////////////////// Public Method ////////////////////////


    /***
     * set a class name
     *
     * @param   sClassName - String containing the class name
     */
    public void setCssClassName(String sClassName)
        throws Exception
    {
        try
        {
            // A null name throws here; the exception is traced and the name stays as it was.
            // Tabs and line breaks separate the selector's parts as blanks do.
            sCssClassName = new String(sClassName).trim().replaceAll("\\s+", " ");

            int indexBlankCar = sCssClassName.indexOf(" ");

            if (indexBlankCar != -1)
            {
                int indexLastBlankCar = sCssClassName.lastIndexOf(" ");

                // The name is trimmed first, so the last token is never empty. Example: ".a .b"
                // and ".a .b " give ".b".
                if ((indexLastBlankCar+1) < sCssClassName.length())
                    sCssClassName = sCssClassName.substring(indexLastBlankCar+1,
                                                   sCssClassName.length());
                else sCssClassName = sCssClassName.trim();
            }
        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "setCssClassName",
                    "Caught an exception in setCssClassName: "+ex);
		}
    }


    /***
     * Get a class name
     *
     * @return  String containing the class
     */
    public String getCssClassName()
    {
        return sCssClassName;
    }



    /***
     * parse the properties string into property objects
     */
    private void parseCssProperties()
        throws Exception
    {
        try
        {
            // Reused across calls, so calling setCssProperties twice appends the second set to the
            // first.
            if (vCssProperties == null)
                vCssProperties = new Vector();

            String  sRemainder = sCssProperties;

            String  sProperty = null;

            String  sValue = null;


            int indexBeginValue;

            int indexEndValue;

            while (sRemainder.length() != 0)
            {
                indexBeginValue = sRemainder.indexOf(":");

                // Trailing text with no ":" after the last ";" (such as blanks) ends the loop.
                if (indexBeginValue == -1)
                    break;

                sProperty = sRemainder.substring(0, indexBeginValue);

                // Searched from the start of the remainder, so a value runs from the first ":" to
                // the first ";", and a last declaration without ";" runs to the end. Example:
                // "color: red; width:2px" yields ("color", " red") and ("width", "2px").
                indexEndValue = sRemainder.indexOf(";");
                if (indexEndValue == -1)
                    indexEndValue = sRemainder.length();

                sValue = sRemainder.substring(indexBeginValue+1,
                                        indexEndValue);

                WF_MOD_CssParserProperty classProperty  =
                        new WF_MOD_CssParserProperty();
                // Property names are trimmed in setProperty; values keep their surrounding blanks.
                classProperty.setProperty(sProperty);
                classProperty.setValue(sValue);

                vCssProperties.add(classProperty);

                // Skips the ";" so the next pass starts at the following declaration.
                if (indexEndValue != sRemainder.length())
                    sRemainder = sRemainder.substring(indexEndValue+1,
                                          sRemainder.length());
                else break;
            }
        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "parseCssProperties",
                    "Caught an exception in parseCssProperties: "+ex);
		}
    }


    /***
     * set the properties of the class
     *
     * @param   sProperties
     */
    public void setCssProperties(String sProperties)
        throws Exception
    {
        try
        {
            sCssProperties = new String(sProperties);

            parseCssProperties();
        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "setCssProperties",
                    "Caught an exception in setProperties: "+ex);
		}
    }



    /***
     * Get the first value  properties of the class
     *
     * @return  String containing the value
     */
    public String getPropertyValue()
    {
        // Null when the class has no declarations, through the traced out-of-range exception.
        String sPropertyValue = null;

		try
        {
            WF_MOD_CssParserProperty cssParserProperty =
                (WF_MOD_CssParserProperty)vCssProperties.elementAt(0);

            sPropertyValue = cssParserProperty.getValue();
        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "getPropertyValue",
                    "Caught an exception in getPropertyValue: "+ex);
		}


        return sPropertyValue;
    }


    /***
     * Get a value  properties of the class
     *
     * @param   sPropertyName - name of the property
     *
     * @return  String containing the value
     */
    public String getPropertyValue(String  sPropertyName)
    {
        // "" rather than null when the property is absent; the first declaration whose trimmed
        // name matches exactly, case-sensitively, wins.
        String sPropertyValue = new String();

		try
        {
            for (Enumeration e = vCssProperties.elements() ; e.hasMoreElements() ;)
            {
                WF_MOD_CssParserProperty cssParserProperty =
                        (WF_MOD_CssParserProperty)e.nextElement();

                if (cssParserProperty.getProperty().equals(sPropertyName))
                {
                    sPropertyValue = cssParserProperty.getValue();
                    break;
                }
            }
        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "getPropertyValue",
                    "Caught an exception in getPropertyValue: "+ex);
		}


        return sPropertyValue;
    }




    /***
     * Get the first property name of the class
     *
     * @return  String containing the name
     */
    public String getPropertyName()
    {
        String sPropertyName = null;

		try
        {
            WF_MOD_CssParserProperty cssParserProperty =
                (WF_MOD_CssParserProperty)vCssProperties.elementAt(0);

            sPropertyName = cssParserProperty.getProperty();
        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "getPropertyName",
                    "Caught an exception in getPropertyName: "+ex);
		}


        return sPropertyName;
    }




    /*******************************************************
     *  PURPOSE:   display trace of the parsed class for
     *             debug purpose
     *
     *******************************************************/
    protected void displayTreeClass()
	{
   		try
        {
          	WF_TRACE(myLocation, "INFO", "displayTree",
                            "-"+sCssClassName);

            for (int i=0; i < vCssProperties.size(); i++)
            {
                WF_MOD_CssParserProperty CssProperty =
                                (WF_MOD_CssParserProperty)vCssProperties.elementAt(i);

                CssProperty.displayTreeProperties();
            }

        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "displayTreeClass",
                    "Caught an exception in displayTreeClass: "+ex);
		}
    }
}
