package com.sap.workflowmodeler.modeler;

import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * Parser for a CSS file given as a string.
 * <br><br>
 * Stores the class names of the file with their properties.
 */
public final class WF_MOD_CssParser
	extends WF_MOD_WkflGlobal
{


	////////////////////////// Defaults ///////////////////////

    private Vector  vCssClassName = null;

    /**
     * Holds the input text; removeComment rewrites it in place, so after construction it no longer
     * matches the string passed in.
     */
    private String  sInputCssFileAsString = null;

    private boolean bParseDone = false;


    // location
	static private Location myLocation;


    ////////////////////////// Constructor ///////////////////////

    /***
     * WF_MOD_CssParser constructor
     */
    public WF_MOD_CssParser(String  sCssFileAsStringToParse)
		throws Exception
	{
		try
        {
            // The location is static, so every new parser overwrites it for all instances.
            myLocation = Location.getLocation(this.getClass().getName());

            // A null argument throws here; the exception is traced and the class list stays null,
            // so getNbOfClasses reports 0.
            sInputCssFileAsString = new String(sCssFileAsStringToParse);


            // Empty input skips parsing entirely; the class list stays null and each getter falls
            // back to its default through the traced exception.
            if (!sInputCssFileAsString.equals(""))
            {
                parseCssClassName();
            }

        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "WF_MOD_CssParser",
                    "Caught an exception in WF_MOD_CssParser: "+ex);
		}
	}


    ////////////////////////// Helper Methods ///////////////////////

    /***
     * Remove CSS comment in the file.
     *
     */
    private void removeComment()
    {
        try
        {
            String  sWithoutComment = new String();


            boolean bCommentExist = (sInputCssFileAsString.indexOf("/*") != -1);

            int indexBegin = 0;
            int indexEnd   = 0;

            while (bCommentExist)
            {
                // Search for the first Comment
                indexBegin = sInputCssFileAsString.indexOf("/*");
                indexEnd   = sInputCssFileAsString.indexOf("*/", indexBegin+2);
                // A comment left open runs to the end of the file
                if (indexEnd == -1)
                    indexEnd = sInputCssFileAsString.length()-2;

                // Keep the text before the comment
                sWithoutComment = sInputCssFileAsString.substring(0,indexBegin).trim();

                sWithoutComment = sWithoutComment + sInputCssFileAsString.substring(indexEnd+2,
                                                          sInputCssFileAsString.length());

                sInputCssFileAsString = sWithoutComment;
                sWithoutComment = null;

                if (sInputCssFileAsString.indexOf("/*") == -1)
                    bCommentExist = false;
                else bCommentExist = true;

            }
        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "removeComment",
                    "Caught an exception in removeComment: "+ex);
		}
    }


    ////////////////////////// Public Method ////////////////////////

    /***
     * get Nb of CSS Classes
     *
     * @returns int  number of classes
     */
    public int getNbOfClasses()
    {
        // Stays 0 when parsing never ran, because size() on the null list throws and is traced.
        int iNbOfClasses = 0;

		try
        {
            iNbOfClasses = vCssClassName.size();
        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "getNbOfClasses",
                    "Caught an exception in getNbOfClasses: "+ex);
		}

        return iNbOfClasses;
    }



    /***
     * get Class name for the position in the CSS file
     *
     * @returns String  class name
     */
    public String getClassName(int iPos)
    {
        String sClassName = null;

		try
        {
            // An out-of-range position or an unparsed file is traced and yields null.
            WF_MOD_CssParserClass cssParserClass = (WF_MOD_CssParserClass)vCssClassName.elementAt(iPos);
            sClassName = cssParserClass.getCssClassName();

        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "getClassName",
                    "Caught an exception in getClassName: "+ex);
		}


        return sClassName;
    }



    /***
     * get Property Value for the position in the CSS file
     *
     * @returns String  property value
     */
    public String getPropertyValue(int iPos)
    {
        String sPropertyValue = null;

		try
        {
            WF_MOD_CssParserClass cssParserClass = (WF_MOD_CssParserClass)vCssClassName.elementAt(iPos);
            sPropertyValue = cssParserClass.getPropertyValue();
        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "getPropertyValue",
                    "Caught an exception in getPropertyValue: "+ex);
		}


        return sPropertyValue;
    }


    /***
     * get Property Value for a class and a property
     *
     * @returns String  property value
     */
    public String getPropertyValue(String sClass, String sPropertyName)
    {
        // Starts as an empty string so an unknown class yields "" rather than null.
        String sPropertyValue = new String();

		try
        {
            // parse the vector
            for (Enumeration e = vCssClassName.elements() ; e.hasMoreElements() ;)
            {
                WF_MOD_CssParserClass cssParserClass = (WF_MOD_CssParserClass)e.nextElement();

                // Exact, case-sensitive match against the stored name, which keeps its leading
                // dot, so callers pass ".name". Only the first class with that name is consulted.
                if (cssParserClass.getCssClassName().equals(sClass))
                {
                    sPropertyValue = cssParserClass.getPropertyValue(sPropertyName);
                    return sPropertyValue;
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
     * get Property Name for the position in the CSS file
     *
     * @returns String  property name
     */
    public String getPropertyName(int iPos)
    {
        String sPropertyName = null;

		try
        {
            WF_MOD_CssParserClass cssParserClass = (WF_MOD_CssParserClass)vCssClassName.elementAt(iPos);
            sPropertyName = cssParserClass.getPropertyName();
        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "getPropertyName",
                    "Caught an exception in getPropertyName: "+ex);
		}


        return sPropertyName;
    }




    /***
     *   Parser for the class names of the CSS file.<br><br>
     *   <ul>
     *      <li> Find the class name and create container to contain properties
     *      <li> Call the parse properties to create structure containing properties of the class
     *   </ul>
     */
    private void parseCssClassName()
        throws Exception
    {
        try
        {
            // Created lazily; a second call would append to the classes already found.
            if (vCssClassName == null)
                vCssClassName = new Vector();

            // Remove comment in the file
            removeComment();

            String sRemainder = sInputCssFileAsString;
                    
            String sClassName  = null;
                    
                    
            // Each pass consumes one rule up to its first "}"; parsing ends at the first remainder
            // with no ".".
            while (sRemainder.length() != 0)
            {
                int indexBeginClass = sRemainder.indexOf(".");
                
                if (indexBeginClass == -1)
                    break;
                
                // Both braces are searched from the start of the remainder, so the body is the
                // text between the first "{" and the first "}". A "{" before the "." opens a rule
                // whose selector has no class (such as "body {"): that rule is skipped.
                int indexBeginProperties = sRemainder.indexOf("{");
                
                int indexEndProperties   = sRemainder.indexOf("}");
                
                if (indexBeginProperties < indexBeginClass && indexEndProperties != -1)
                {
                    sRemainder = sRemainder.substring(indexEndProperties+1, sRemainder.length());
                    continue;
                }
                
                // The classname is the first token
                sClassName = sRemainder.substring(indexBeginClass, indexBeginProperties);
        
                // Create Class and stored in the Vector
                WF_MOD_CssParserClass CssClass = new WF_MOD_CssParserClass();
                // Receives the text from the first "." up to "{"; setCssClassName keeps only its
                // last blank-separated token. Example: ".a .b{" gives ".b", ".x {" gives ".x".
                CssClass.setCssClassName(sClassName);
                CssClass.setCssProperties(sRemainder.substring(indexBeginProperties+1,
                                                        indexEndProperties));
        
                vCssClassName.add(CssClass);
                sRemainder = sRemainder.substring(indexEndProperties+1, sRemainder.length());
        
            }
        }
         catch (Exception ex)
        {
            WF_TRACE(myLocation, "ERROR", "parseCssClassName",
                    "Caught an exception in parseCssClassName: "+ex);
        }
    }




    /***
     * Display the object and it children  for debug purpose
     *
     */
    private void displayTree()
    {
        try
        {
            // Traces each class and then its properties, in stored order.
            for (int i=0; i < vCssClassName.size(); i++)
            {
                WF_MOD_CssParserClass CssClass = (WF_MOD_CssParserClass)vCssClassName.elementAt(i);

                CssClass.displayTreeClass();
            }

        }
        catch (Exception ex)
        {
			WF_TRACE(myLocation, "ERROR", "displayTree",
                    "Caught an exception in displayTree: "+ex);
		}
    }
}
