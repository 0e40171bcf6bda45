/*
 * Program-wide static table from codes to words; keys are interned, putting a code again replaces
 * its word, and an unknown code gives null.
 */
package phy.util;

import java.util.Hashtable;

public abstract class PhyDictionnary
{
	protected static Hashtable hashtable = new Hashtable();
	
	public static String getWord(String code)
	{
		return (String) hashtable.get(code.intern());
	}
	
	public static void putWord(String code,String word)
	{
		hashtable.put(code.intern(),word);
	}
	
} // PhyDictionnary
