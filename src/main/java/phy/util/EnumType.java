/*
 * Splits a slash-separated string into interned fields kept in a vector, in order. toString joins
 * them back with slashes, getMaxValue gives the field count and getElement reads one field by
 * index.
 */
package phy.util;

import java.util.Vector;

public class EnumType {

	protected Vector vector = new Vector();

	public int getMaxValue() {
		return(vector.size());
	}

	public String getElement(int n) {
		return((String)vector.elementAt(n));
	}

	public String toString() {
		String str;
		if(getMaxValue() == 0) return("");
		str=getElement(0);
		for(int i=1;i<getMaxValue();i++) {
			str += ("/"+getElement(i));
		}
		return(str);
	}

	//------------------------------------------------------------------

	public EnumType(String str) {
		
		// Contruit un objet de type énuméré

		int n=0;

		int count = 0;
		// Counts one field plus one per slash found after index 0: for "a/b/c" i goes 0, 1, 3,
		// then -1, so count is 3, and an empty string still yields one empty field.
		for(int i=0;i>=0;i=str.indexOf('/',i+1)) count++;
		
		int j=0;
		for(int i=0;i<count;i++) {
			j=str.indexOf('/',n);
			// The last field has no slash after it, so it runs to the end of the string.
			if(j<0) j=str.length();
			vector.addElement(str.substring(n,j).intern());
			n=j+1;
		}

	} // EnumType

} // EnumType
