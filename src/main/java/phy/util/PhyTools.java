/*
 * Static helpers: parse comma-separated key=value lists into Properties, print messages only when
 * a global debug flag is set, and detect the major AWT version once through reflection and cache
 * it.
 */
package phy.util;

import java.awt.Panel;
import java.io.StringBufferInputStream;
import java.util.Properties;

public class PhyTools
{
	public static Properties getProperties(String list)
	{
		Properties properties = new Properties();


		try
		{
			// Commas become line breaks so each pair is a properties line: "a=1,b=2" yields a=1
			// and b=2; a comma inside a value splits it too.
			String str = list.replace(',','\n');

			properties.load(new StringBufferInputStream(str));
		}
		catch (Exception e)
		{
			System.out.println("PhyTools.getProperties("+list+") Exception : "+e);
		}

		return properties;
	} // getProperties

	protected static boolean debug = false;

	public static void setDebug(boolean b)
	{
		debug = b;
	}

	public static boolean isDebug()
	{
		return debug;
	}

	public static void issueMessage(String str)
	{
		if(isDebug()) System.out.println(str);
	}

	protected static int version = -1; // Inconnue

	public static int getVersion()
	{
		//
		//	Renvoie le numero de version majeur (1 ou 2)
		//

		if(version>=0) return version;

		// Version 2 is reported when Panel has a public getWidth method, otherwise 1; the result
		// is stored so later calls skip the check.
		Panel panel = new Panel();

		try // Version 2 si Panel possède la méthode getWidth
		{
			panel.getClass().getMethod("getWidth");
			version = 2;
		}
		catch(Exception e)
		{
			version = 1;
		}

		return version;

	} // getVersion

} // PhyTools
