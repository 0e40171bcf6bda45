/*
 * Static numeric helpers: small math functions, clamping, number-to-text formatting with a global
 * decimal separator, text-to-number parsing, hex byte conversion and a few geometry and memory
 * helpers. The formatte family builds on itself: the width-aligned and unit variants call
 * formatte(double,int), which hands negative precisions to formatte(double). The decimalPoint
 * character shared by all formatting is static, so changing it affects every caller.
 */
package phy.util;

import java.awt.Point;

public class MathTools
{
	//******************************************************************
	//*
	//* FONCTIONS MATHEMATIQUES
	//*
	//******************************************************************

	public static int sqr(int x)
	{
		// Int arithmetic wraps on overflow, so large magnitudes give wrong results.
		return(x*x);
	}

	public static double sqr(double x)
	{
		return(x*x);
	}

	//---

	public static double cube(double x)
	{
		return(x*x*x);
	}

	//---

	public static int sign(double x)
	{
		if(x>0) return(1);
		if(x<0) return(-1);
		return(0);
	}

	//---

	public static double log10(double x)
	{
		// Base-10 logarithm from natural logs; 0 gives -Infinity and negative input gives NaN.
		return(Math.log(x)/Math.log(10));
	}

	//---

	public static int[] getRamp(int n)
	{
		// Crée une rampe d'indices de 0 à n-1 de type int
		//
		// Arguments :
		//
		//	n		(!, int, in) Taille du tableau créé
		//
		// Résultat :
		//
		//	crée le tableau int[] ad-hoc
		//

		int[] i;

		i = new int[n];

		for(int j=0;j<n;j++) i[j]=j;

		return(i);

	} // getRamp

	//---

	public static int[] getIntArray(double[] d,double autoScale)
	{
		// Convertit un tableau de doubles en tableau d'entiers

		int i[] = new int[d.length];

		for(int j=0;j<i.length;j++)
		{
			// Math.rint rounds half to even: 2.5 times a scale of 1 gives 2, and 3.5 gives 4.
			i[j]=(int)Math.rint(d[j]*autoScale);
		}

		return i;
	}

	//---

	public static double min(double a,double b,double c)
		{ return(Math.min(a,Math.min(b,c))); }

	public static int min(int a,int b,int c)
		{ return(Math.min(a,Math.min(b,c))); }

	public static double max(double a,double b,double c)
		{ return(Math.max(a,Math.max(b,c))); }

	public static int max(int a,int b,int c)
		{ return(Math.max(a,Math.max(b,c))); }

	//---

	public static double minMax(double x,double min,double max)
		{ return(Math.min(max,Math.max(min,x))); }

	/**
	 * Clamps x into [min,max]: minMax(15,0,10) gives 10; when min exceeds max, max is returned.
	 */
	public static int minMax(int x,int min,int max)
		{ return(Math.min(max,Math.max(min,x))); }

	public static double minMax(double x,Interval interval)
	{
		// With reversed bounds the result is always interval.b; a null interval leaves x
		// unchanged.
		if(interval!=null)
			return minMax(x,interval.a,interval.b);
		else
			return x;
	}

	//******************************************************************
	//*
	//* CONVERSION DE NOMBRES EN CHAINES DE CARACTERES
	//*
	//******************************************************************

	public static String formatte(int i,int width,char fill)
	{
		String tmp=""+i;
		// Text too long keeps its last width characters: formatte(12345,3,'0') gives "345", while
		// formatte(7,3,'0') pads to "007" and -5 becomes "0-5".
		if(tmp.length()>=width)
		{
			return tmp.substring(tmp.length()-width,tmp.length());
		}
		while(tmp.length()<width) tmp=fill+tmp;
		return(tmp);
	} // formatte(int)

	public static String formatte(double x)
	{
		String str="";
		
		// Tolerance is relative (1e-5 times |x|), or absolute 1e-5 at zero; 2.000001 lies within
		// it and prints as "2".
		double eps = 0.00001*Math.abs(x);
		if(eps==0) eps=0.00001;

		if(Math.abs(x-Math.rint(x))<eps)
		{
			return formatte(x,0);
		}
		
		// Otherwise Java's default text is used with '.' swapped for decimalPoint, so 1.5 gives
		// "1,5" and exponent forms like "1.0E-5" keep their exponent.
		str=""+x;
		int i = str.indexOf(".");
		if(i>=0)
		{
			str=str.substring(0,i)+decimalPoint+str.substring(i+1);
		}

		return str;
	}// formatte(double)

	//---

	public static String formatte(double x,int prec)
	{
		// Negative precision falls back to the automatic format.
		if(prec<0)
		return formatte(x);

		String str="";

		double mult = 1.0;
		if(prec>0) mult = Math.pow(10,prec);

		String signe = "";
		if(x<0)
		{
			signe = "-";
			x = Math.abs(x);
		}

	
		// The sign is split off so rounding acts on the magnitude: 3.14159 at precision 2 scales
		// to 314.159 and rounds to "314". Values past the int range saturate at Integer.MAX_VALUE.
		String strint = Integer.toString((int)Math.rint(x*mult));

		
		
		if(prec==0) return signe+strint;

		// Inserts the separator prec digits from the right: "314" becomes "3,14".
		if(strint.length()>prec)
		{	
			int i = (strint.length()-prec);
			str=signe+strint.substring(0,i)+decimalPoint+strint.substring(i);
		}
		else
		{
			// Fewer digits than prec are left-padded with zeros: 0.05 at precision 2 gives "5",
			// then "0,05". A rounded zero keeps its sign, so -0.004 gives "-0,00".
			String tmp="0"+decimalPoint;
			for(int i=0;i<prec-strint.length();i++) tmp+="0";
			str=signe+tmp+strint;
		}

		
		return str;
		
	} // formatte(double,int)

	//---

	protected static char decimalPoint = ',';

	public static char getDecimalPoint()
	{
		return decimalPoint;
	}

	/**
	 * Sets the separator used by all formatting in the program; it starts as a comma.
	 */
	public static void setDecimalPoint(char c)
	{
		decimalPoint = c;
	}

	//----------------------------------------------------------------

	public static String formatte(double x,int prec,int fenetre)
	{
		// Retourne une chaine représentant x allignée dans une boite

		String str = MathTools.formatte(x,prec);

		// Estimates width in half-units: digits count 2 and the separator and signs count 1.
		// "3,14" gives 7, so a box of 5 adds 3 leading spaces to reach 10.
		int len = 2*str.length();
		if(str.indexOf(getDecimalPoint())>=0) len--;
		if(str.indexOf("-")>=0) len--;
		if(str.indexOf("+")>=0) len--;
		
		for(int i=len;i<2*fenetre;i++) str=" "+str;

		return str;
	
	} // formatte(double,int,int)

	//---

	public static String unitFormatte(double x,String unit,int prec)
	{
		// Zero is handled first because its logarithm is -Infinity.
		if(x==0) return formatte(x,prec)+" "+unit;
		// Chooses a power-of-1000 prefix: 4700 gives a log of about 3.67, dec 1, and "4,7" at
		// precision 1 followed by Unit.getPrefix(1). The 1.000001 factor keeps exact powers such
		// as 1000 from rounding down a step. Negative x gives NaN, which casts to 0, so no scaling
		// is applied.
		double logx = log10(x*1.000001);
		int dec = (int)Math.floor(logx/3);
		return formatte(x*Math.pow(10,-3*dec),prec)+" "+Unit.getPrefix(dec)+unit;
	}

	//---

	public static String halfByteFormatte(int x)
	{
		// Hex digit for 0 to 15, in upper case; any other value gives "X".
		switch(x)
		{
			case 0:	return "0";
			case 1:	return "1";
			case 2:	return "2";
			case 3:	return "3";
			case 4:	return "4";
			case 5:	return "5";
			case 6:	return "6";
			case 7:	return "7";
			case 8:	return "8";
			case 9:	return "9";
			case 10: return "A";
			case 11: return "B";
			case 12: return "C";
			case 13: return "D";
			case 14: return "E";
			case 15: return "F";
		}

		return "X";
	}

	public static String byteFormatte(byte b)
	{
		// The masks pick out the high and low nibbles and clear the sign bits the byte gains when
		// widened to int, so (byte)-1 gives "FF".
		return(halfByteFormatte((b&0xF0)>>4)+halfByteFormatte(b&0x0F));
	}

	//******************************************************************
	//*
	//* CONVERSION DE CHAINES DE CARACTERES EN NOMBRES
	//*
	//******************************************************************

	public static double doubleValue(String str)
	{
		// Invalid text throws NumberFormatException here, unlike parseDouble.
		Double d = new Double(str);
		return d.doubleValue();
	}
	
	public static double parseDouble(String str)
	{
		double valeur=0;

		// Only the first comma becomes a point, so "3,5" parses as 3.5; unparsable text prints an
		// error and gives 0.
		int i=str.indexOf(",");

		if(i>=0)
			{ str = str.substring(0,i)+"."+str.substring(i+1); }

		try
			{
				Double d = new Double(str);
				valeur = d.doubleValue();
			}
		catch(Exception e)
			{
				System.out.println("Erreur en convertissant "+str+" en double");
			}

		return valeur;
	}

	public static byte getByteValue(String str)
	{
		// Accepts only digits and upper-case A to F; lower case, other text and other lengths give
		// 0.
		if(str.length()==1)
		{
			switch(str.charAt(0))
			{
			case '0': return 0;
			case '1': return 1;
			case '2': return 2;
			case '3': return 3;
			case '4': return 4;
			case '5': return 5;
			case '6': return 6;
			case '7': return 7;
			case '8': return 8;
			case '9': return 9;
			case 'A': return 10;
			case 'B': return 11;
			case 'C': return 12;
			case 'D': return 13;
			case 'E': return 14;
			case 'F': return 15;
			}
		}
		else if(str.length()==2)
		{
			// Two digits combine as high*16 + low, then cast to byte: "FF" gives 255, which wraps
			// to -1.
			return(byte)((MathTools.getByteValue(str.substring(0,1))<<4)
			+getByteValue(str.substring(1)));
		}

		return 0;
	}
	
	public static byte[] makeByteArray(String str)
	{
		// An odd final character is ignored, since the length is halved with integer division.
		byte bytes[] = new byte[str.length()/2];
		
		for(int byte_i = 0;byte_i<str.length()/2;byte_i++)
		{
			bytes[byte_i] = getByteValue(str.substring(byte_i*2,(byte_i+1)*2));
		}
		
		return bytes;
	}

	public static double getDoubleValue(Object x)
		{ return ((Double)x).doubleValue(); }

	//---

	public static int intValue(String str)
	{
		Integer i = null;
			
		// Null or unparsable text gives 0, the same as the text "0".
		try { i = new Integer(str); } catch(Exception e){;}

		if(i!=null)
			return i.intValue();
		else
			return 0;
	}

	public static int getIntValue(Object x)
		{ return ((Integer)x).intValue(); }

	//******************************************************************
	//*
	//* DIVERS
	//*
	//******************************************************************

	public static double frac(double x)
	{
		// Uses floor, so negatives stay in [0,1): frac(-1.25) is 0.75.
		return(x-Math.floor(x));
	}

	/**
	 * Rounds half to even, and values outside the int range saturate.
	 */
	public static int rint(double x)
	{ return((int)Math.rint(x)); }

	public static boolean belongs(double x,double a,double b)
	{
		// Open range with ends in either order, the same test as Interval.contains.
		return((x<Math.max(a,b))&&(x>Math.min(a,b)));
	}

	public static long getUsedMemory()
	{
		// Heap in use now: allocated minus free, in bytes.
		return(Runtime.getRuntime().totalMemory()
			-Runtime.getRuntime().freeMemory());
	}

	//******************************************************************
	//*
	//* GEOMETRIE PLANE
	//*
	//******************************************************************

	public static double distance(Point p1,Point p2)
	{
		// Differences are squared in int arithmetic before the square root, so very distant points
		// can overflow.
		return(Math.sqrt(sqr(p2.x-p1.x)+sqr(p2.y-p1.y)));
	}

	//------------------------------------------------------

} // MathTools
