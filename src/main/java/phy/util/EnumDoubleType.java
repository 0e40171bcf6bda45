package phy.util;

import java.util.Vector;

public class EnumDoubleType extends EnumType {

	protected Vector vectorDouble = new Vector();

	public double getDouble(int n) {
		return((Double)vectorDouble.elementAt(n)).doubleValue();
	}
	//------------------------------------------------------------------

	public EnumDoubleType(String str,String values) {

		// contruit un objet Type de Double
		//
		// Arguments :
		//
		//	str		(!, String, in) Nom de la classe de type
		//	values	(!, String, in) Chaine de caractères contenant les valeurs:
		//				val1/val2/val3..., où vali sont des doubles
		// Résultat :
		//	--

		super(str);
		int n=0;
		// One double is read per enum name, so values needs at least getMaxValue() fields. Extra
		// fields are ignored, and a missing or empty field makes Double.valueOf throw.
		for(int i=0;i<getMaxValue();i++) {
			int j=values.indexOf('/',n);
			if(j<0) j=values.length();
			vectorDouble.addElement(Double.valueOf(values.substring(n,j)));
			n=j+1;
		}
	}

}
