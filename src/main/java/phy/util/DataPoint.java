/*
 * Maps string keys to doubles. A key that was never put reads as 0, so isAvailable is the only way
 * to tell a stored 0 from a missing key.
 */
package phy.util;

import java.util.Hashtable;

public class DataPoint
{
	Hashtable table =new Hashtable();
	
	public void put(String key, double value)
	{
		table.put(key,new Double(value));
	}
	
	public double get(String key)
	{
		Double result = (Double) table.get(key);
		if (result!=null) return result.doubleValue();
		return 0;
	}
	
	public boolean isAvailable(String key) 
	{ 
		return table.get(key)!=null;
	}
}
