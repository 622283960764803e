/*
 * Holds a base class name plus four vectors of row data and renders them as a multi-line text
 * report. Each vector is expected to contain inner Vectors of Strings, and toString reads fixed
 * positions from every row. The constructor, getters and setters store and return the very
 * references they are given, so a caller that changes a vector it passed in changes this object
 * too. Implementing Serializable lets instances be serialized whole, since String and Vector are
 * serializable.
 */
package com.sap.workflowmodeler.modeler;

import java.util.Enumeration;
import java.util.Vector;

public class WF_MOD_LoadXiInfo implements java.io.Serializable{

    private String baseClass ;

    /**
     * Each element is a Vector whose positions 0, 1 and 2 toString prints as name, name space and
     * class name. A row with fewer than three entries makes toString throw
     * ArrayIndexOutOfBoundsException.
     */
    private java.util.Vector msgDefinitions ;
    /**
     * Rows of at least two Strings: a class name at position 0 and a referenced class at position
     * 1.
     */
    private java.util.Vector msgHierarchy   ;

    /**
     * Rows of at least three Strings: correlation name, type id and category id.
     */
    private java.util.Vector correlationIds ;
    /**
     * Rows of at least three Strings: correlation name, language and description.
     */
    private java.util.Vector correlationText;

    /**
     * Line separator for the report, always "\n" whatever the platform's own separator is.
     */
    private final String CR = "\n";

    /**
     * Leaves every field null, so toString prints a "null" line for each of the four sections.
     */
    public WF_MOD_LoadXiInfo() {
    }

    public WF_MOD_LoadXiInfo( String abaseClass
                            , java.util.Vector amsgDefinitions
                            , java.util.Vector amsgHierarchy
                            , java.util.Vector acorrelationIds
                            , java.util.Vector acorrelationText
                          ) {
        this.baseClass       = abaseClass;
        this.msgDefinitions  = amsgDefinitions;
        this.msgHierarchy    = amsgHierarchy;
        this.correlationIds  = acorrelationIds;
        this.correlationText = acorrelationText;
    }

    public String getbaseClass() {
        return baseClass;
    }

    public java.util.Vector getmsgDefinitions() {
        return msgDefinitions;
    }

    public java.util.Vector getmsgHierarchy() {
        return msgHierarchy;
    }

    public java.util.Vector getcorrelationIds() {
        return correlationIds;
    }

    public java.util.Vector getcorrelationText() {
        return correlationText;
    }

    public void setbaseClass(String abaseClass) {
        this.baseClass = abaseClass;
    }

    public void setmsgDefinitions(java.util.Vector amsgDefinitions) {
        this.msgDefinitions = amsgDefinitions;
    }

    public void setmsgHierarchy(java.util.Vector amsgHierarchy) {
        this.msgHierarchy = amsgHierarchy;
    }

    public void setcorrelationIds(java.util.Vector acorrelationIds) {
        this.correlationIds = acorrelationIds;
    }

    public void setcorrelationText(java.util.Vector acorrelationText) {
        this.correlationText = acorrelationText;
    }

    /**
     * Emits the base class line and then the four sections in a fixed order. A null vector prints
     * a single "null" line in place of its block, and an empty vector prints only its header. For
     * example, the definition row ["Order", "urn:a", "CL_ORDER"] becomes the lines " + Name ->
     * Order", " - Name Space -> urn:a" and " - Class Name -> CL_ORDER".
     */
    public String toString() {

       StringBuffer replyString = new StringBuffer();

       replyString.append(CR);
       replyString.append("Xi Information");
       replyString.append("Base Class      : ").append(this.baseClass).append(CR);

       Vector       line     = null;
       Enumeration  enVec    = null;

       if (this.msgDefinitions != null) { // Msg Definition

          replyString.append("Msg Definition  : ").append(CR);

          enVec = this.msgDefinitions.elements() ;

          while(enVec.hasMoreElements())        {
             // Copies the row before reading it. The cast throws ClassCastException if an element
             // is not a Vector, and the (String) casts below throw the same way for non-String
             // cells.
             line = new Vector((Vector) enVec.nextElement());

             replyString.append(" + Name       -> ").append((String) line.elementAt(0)).append(CR);
             replyString.append(" - Name Space -> ").append((String) line.elementAt(1)).append(CR);
             replyString.append(" - Class Name -> ").append((String) line.elementAt(2)).append(CR);
          }
       }
       else { replyString.append("Msg Definition  : null ").append(CR); }

       if (this.msgHierarchy != null) { // Msg Hierarchy

          replyString.append("Msg Hierarchy   : ").append(CR);

          enVec = this.msgHierarchy.elements() ;

          while(enVec.hasMoreElements())        {
             line = new Vector((Vector) enVec.nextElement());

             replyString.append(" + Class Name -> ").append((String) line.elementAt(0)).append(CR);
             replyString.append(" - Ref Class  -> ").append((String) line.elementAt(1)).append(CR);

          }
       }
       else { replyString.append("Msg Hierarchy   : null ").append(CR); }

       if (this.correlationIds != null) { // Correlation Ids

          replyString.append("Correlation Ids : ").append(CR);

          enVec = this.correlationIds.elements() ;

          while(enVec.hasMoreElements())        {
             line = new Vector((Vector) enVec.nextElement());

             replyString.append(" + Corel Name -> ").append((String) line.elementAt(0)).append(CR);
             replyString.append(" - Type Id    -> ").append((String) line.elementAt(1)).append(CR);
             replyString.append(" - Cat Id     -> ").append((String) line.elementAt(2)).append(CR);
          }
       }
       else { replyString.append("Correlation Ids : null ").append(CR); }

       if (this.correlationText != null) { // Correlation Text

          replyString.append("Correlation Txt : ").append(CR);

          enVec = this.correlationText.elements() ;

          while(enVec.hasMoreElements())        {
             line = new Vector((Vector) enVec.nextElement());

             replyString.append(" + Corel Name -> ").append((String) line.elementAt(0)).append(CR);
             replyString.append(" - Language   -> ").append((String) line.elementAt(1)).append(CR);
             replyString.append(" - Descript   -> ").append((String) line.elementAt(2)).append(CR);
          }
       }
       else { replyString.append("Correlation Txt : null ").append(CR); }

       replyString.append(CR);

       return replyString.toString();
    }
}
