/*
 * Splits a string into fields once, at construction, and serves them by index as text, int or
 * double, or rejoined. Each constructor makes two passes over the string: one counts the fields
 * and one fills an array of exactly that size. Out-of-range reads give an empty field, which
 * getInt turns into 0 and getDouble rejects with NumberFormatException.
 */
package phy.util;

/** hache (ou donne la longueur de) une chaine suivant les espaces (ou tout autre caractere, voire chaine de caracteres).
* cela peut servir a la conversion de types...
*/
public class CrackedString 
{
	protected String field []; // la serie des champs
	protected int nFields=0; // le nombre de champs;
	public String getField(int index) 
	{ 
		// Indices past the last field give an empty string instead of an exception.
		if (index<field.length) return field[index];
		return "";
	} 
	public void setField(int index, String value)
	{
		field[index]= value;
	}
	
	public double getDouble(int index) 
	{ 
		return Double.valueOf(getField(index)).doubleValue();
	} 
	
	
	public int getInt(int index) 
	{ 
		// Tries an integer first, then a double rounded with rint, which rounds half to even so
		// "2.5" gives 2. Returns 0 when both fail.
		int intValue=0;
		try
		{
			intValue =Integer.valueOf(getField(index)).intValue();
		}
		catch (Exception ex) 
		{	
			try 
			{
				intValue =(int) Math.rint(Double.valueOf(getField(index)).doubleValue());
			}
			catch (Exception ex2) 
			{
				intValue=0;
			}
		}	
		return intValue;
	}
	
	public static int getInt(String string, int index) { return new CrackedString(string).getInt(index); }
	public static double getDouble(String string, int index) { return new CrackedString(string).getDouble(index); }
	public static String getField(String string, int index) { return new CrackedString(string).getField(index); }
	
	public String getTail(int start) 
	{ 
		String s ="";
		// Joins fields with single spaces; trim removes the leading space, and a start past the
		// end gives an empty string.
		for(int index=start;index<getNFields();index++)
		{
			s+=" "+getField(index);
		}
		return s.trim();
	} 
	
	public String getTail(int start, char separator) 
	{ 
		String s ="";
		for(int index=start;index<getNFields();index++)
		{
			s+=separator+getField(index);
		}
		// substring(1) drops the separator put before the first field.
		return (s.length()>0) ? s.substring(1).trim() : s;
	} 
	
	public String getTail(int start, String separator) 
	{ 
		String s ="";
		for(int index=start;index<getNFields();index++)
		{
			s+=separator+getField(index);
		}
		// Drops the whole separator string put before the first field.
		return (s.length()>0) ? s.substring(separator.length()).trim() : s;
	} 
	
	public String getFullString(char separator)
	{
		String fullString="";
		// Fields are trimmed but empty ones are kept, so the field count is preserved.
		if (getNFields()>0) fullString=getField(0).trim();
		for(int i=1;i<getNFields();i++)
		{
			fullString +=separator+getField(i).trim();
		}
		return fullString;
	}
	
	public int getNFields() { return nFields;}

	public CrackedString(String string) 
	{
		this(string,' ',true);
	}

	public CrackedString(String string, char separator) 
	{
		this(string,separator,true);
	}
	
	public CrackedString(String string, String separator, boolean trimed)
	{
		String work = string;
		if (trimed) work =work.trim();
		// The String-separator form of the two-pass split: the same algorithm, but it skips
		// separator.length() characters after each match.
		while (work.length()>0)
		{
			nFields++;
			int pos = work.indexOf(separator);
			if (pos>=0) work = work.substring(pos+separator.length());
			else work="";
			if (trimed) work =work.trim();
		}
			
		field = new String[nFields];
		work=string;
		if (trimed) work =work.trim();
		for(int i=0;i<nFields;i++)
		{
			int pos = work.indexOf(separator);
			if (pos>=0) 
			{
				field[i] = work.substring(0,pos).trim();
				work = work.substring(pos+separator.length());
				if (trimed) work =work.trim();
			}
			else field[i]=work.trim();
		}
	}

	public CrackedString(String string, char separator, boolean trimed)
	{
		String work = string;
		if (trimed) work =work.trim();
		// First pass only counts the fields. With trimming, "a, b,,c" split on ',' gives 4 fields
		// (a, b, an empty one, c). A trailing separator adds no empty field, and with the space
		// separator runs of spaces count as one.
		while (work.length()>0)
		{
			nFields++;
			int pos = work.indexOf(separator);
			if (pos>=0) work = work.substring(pos+1);
			else work="";
			if (trimed) work =work.trim();
		}

		field = new String[nFields];
		work=string;
		if (trimed) work =work.trim();
		// Second pass makes the same cuts and stores each field trimmed; the last field is
		// whatever remains.
		for(int i=0;i<nFields;i++)
		{
			int pos = work.indexOf(separator);
			if (pos>=0) 
			{
				field[i] = work.substring(0,pos).trim();
				work = work.substring(pos+1);
				if (trimed) work =work.trim();
			}
			else field[i]=work.trim();
		}
	}

	public String toString()
	{
		// syntaxe a la C...
		String s ="";
		for(int i=0;i<getNFields();i++)
		{
			s+=getField(i);
			if (i<getNFields()-1) s+="; ";
		} 
		return s;
	}

}
