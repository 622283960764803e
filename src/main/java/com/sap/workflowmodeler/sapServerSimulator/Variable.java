/*
 * Holds one name/value pair taken from a JCo parameter list and compares such pairs without regard
 * to case. toVector turns a parameter list into a Vector of pairs. isEqual compares two such
 * Vectors as unordered collections by checking that each pair of the first appears somewhere in
 * the second.
 */
package com.sap.workflowmodeler.sapServerSimulator;

import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;

import java.util.Vector;

/**
 * Variable is used to test a function module. For this test, you must know what the inputParameter is for a given output parameter
 * 
 */
public class Variable {

	/**
	 * Static, yet reassigned by every constructor, so it is set before any instance method can
	 * trace.
	 */
	private static Location myLocation;

	private String  name;
	private String  value;

	public Variable(String name, String value) {
		myLocation = Location.getLocation(getClass().getName());
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
	
	public void setName(String name) {
		this.name= name;
	}
	public void setValue(String value) {
		this.value= value;
	}

	public boolean equals( Variable variable  )
	{
		// Names and values both compare case-insensitively, so a=X equals A=x. A null argument, or
		// a null name or value on the argument, throws NullPointerException.
		if( variable.getName().equalsIgnoreCase(this.getName())
		 && variable.getValue().equalsIgnoreCase(this.getValue())
		) {
			return true;
		}
		return false;
	}
	/**
	 * @return true if the Variable is anytime in the vector v.
	 */
	public boolean isContainted( Vector v )
	{
		Utility.WF_TRACE( myLocation, Utility.TRACE_START, "isContainted", "");

		boolean found = false;
		for(int i = 0; !found && i< v.size(); i++) {
			Variable testedVariable = (Variable) v.get(i);
			found = this.equals(testedVariable);
		}
		
		Utility.WF_TRACE( myLocation, Utility.TRACE_END, "isContainted", "");
		return found;
	}
	public String toString()
	{
		return  this.getName() + "=" + this.getValue() + " ";
	}
	public static String toString(Vector v)
	{
		String string = "";
		for(int i = 0 ; i < v.size(); i++) {
			Variable variable = (Variable)v.get(i);
			// Each entry ends with two spaces, one from toString() and one here, e.g. [a=1, b=2]
			// gives "a=1  b=2  ".
			string = string + variable +  " ";
		}
		return string;
	}
	

	static public Vector toVector(JCO.ParameterList parameter)
	{
		Vector parameterVector = new Vector  ();
		
		for (int i = 0; i < parameter.getNumFields(); i++) {
			JCO.Field field = parameter.getField(i);
			String name = field.getName();
			// getString yields the field as text, so fields of any JCo type are compared as
			// strings.
			String value = field.getString();
			Variable variable= new Variable(name, value);
			parameterVector.add  (variable);
		}

		return parameterVector;
	}
	static public boolean isEqual(JCO.ParameterList parameter1, JCO.ParameterList parameter2)
	{
		return isEqual( toVector( parameter1), toVector( parameter2) );
	}
	static public boolean isEqual( Vector  v1, Vector v2)
	{
		// Only size and membership are checked. For example, v1=[a=1, a=1] and v2=[a=1, b=2] both
		// have size 2 and each v1 entry is found in v2, so the result is true. The nested loops
		// make the cost quadratic in the list length.
		if( v1.size() == v2.size() ) {
			boolean stillEqual=true;
			for(int i= 0 ; stillEqual && i< v1.size();i++) {
				Variable var1 = (Variable) v1.get(i);
				boolean foundInTheSecondVector=false;
				for(int j=0;!foundInTheSecondVector && j< v2.size();j++) {
					Variable var2 = (Variable) v2.get(j);
					if( var1.equals(var2) ) {
						foundInTheSecondVector = true;
					}
				}
				if(!foundInTheSecondVector) {
					stillEqual=false;	
				}
			}
			return stillEqual;
		}else {
			return false;
		}
	}
}
