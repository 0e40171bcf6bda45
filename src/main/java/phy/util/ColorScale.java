package phy.util;

import java.awt.Color;

// classe gerant les echelles de couleurs en termes de double ( entre -1 et +1) et en termes de longueur d'onde ( en nm).
// fournit une image entiere sous la forme 0xff000000 | grey | grey<<8 | grey <<16 
// ou grey est compris entre 0 et 255


public class ColorScale 
{
	public static final int COLOR=0;
	public static final int GRAY=1;

	/**
	 * A global setting: it changes the result for every caller.
	 */
	protected static int mode=COLOR;
	
	public static void setMode(int mode) 
	{
		ColorScale.mode = mode;
	}
	
	public static final int BLACK=0;
	public static final int WHITE=1;

	// construit un index rgb en 0xffRRVVbb
	public static int doubleToColorIndex(double value)
	{
		return doubleToColorIndex(value,BLACK);
	}

	// construit un index rgb en 0xffRRVVbb, background est BLACK ou WHITE
	public static int doubleToColorIndex(double value, int background)
	{
		int intensity = Math.min((int)(255*Math.abs(value)),255);
		int nintensity = 255-intensity;
		// Gray mode ignores both the sign and the background.
		if (mode == GRAY) return 0xff000000 | intensity<<16 |intensity<<8 |intensity;
		if (value>0)
		{
			return 0xff000000 | intensity<<8 | background*nintensity | background*nintensity << 16;
		}
		else
		{
			return 0xff000000 | intensity<<16 | background*nintensity | background*nintensity <<8;
		}
	}

	public static Color doubleToColor(double value)
	{
		return new Color(doubleToColorIndex(value));
	}
	public static Color doubleToColor(double value, int background)
	{
		return new Color(doubleToColorIndex(value,background));
	}

	// donne la couleur correspondant a la teinte. La saturation et la luminosite sont a 1.
	public static int wavelengthToColorIndex(double wavelength)
	{
		return Color.HSBtoRGB(wavelengthToHue(wavelength),1.f,1.f);
	}
	
	// donne la couleur correspondant a la teinte et modifie la luminosite (entre 0. et 1.)
	public static int wavelengthToColorIndex(double wavelength, double intensity)
	{
		// The 0.2 exponent lifts weak intensities: 0.01 gives a brightness of about 0.40.
		double intens = Math.pow(intensity,0.2);
		return Color.HSBtoRGB(wavelengthToHue(wavelength),1.f,(float)intens);
	}
	
	public static Color wavelengthToColor(double wavelength)
	{
		return Color.getHSBColor(wavelengthToHue(wavelength),1.f,1.f);
	}
	
	/**
	 * Both tables must have the same length, and the wavelengths must be ascending for the
	 * bisection.
	 */
	protected static float[] tabWavelength={ 400,420, 495,520, 570, 600,620,640, 800} ; 
	protected static float[]  tabHue   = { 190,160, 120, 80,  40,   20, 14,  10,   0} ;
	
	/**
	 * Piecewise linear in the table and held flat outside 400..800 nm. Example: 510 nm lies
	 * between 495 and 520 with a = 0.6, so hue = 120*0.4 + 80*0.6 = 96, which returns 0.4.
	 */
	public static float wavelengthToHue(double waveLength)
	{
		float hue;
		int length=tabHue.length;
		if (waveLength<tabWavelength[0])  hue=tabHue[0];
		else if (waveLength>tabWavelength[length-1]) hue= tabHue[length-1];
		else
		{
			int i0=0; int i1=length-1;
			// Keeps tabWavelength[i0] <= waveLength <= tabWavelength[i1] while narrowing to
			// adjacent entries.
			while (i1>i0+1)
			{
				int i= (i0+i1)/2;
				if (waveLength<tabWavelength[i]) i1=i;
				else i0=i;
			}
			float a= ((float)waveLength - tabWavelength[i0])/(tabWavelength[i1]-tabWavelength[i0]);
			hue = tabHue[i0]*(1-a)+tabHue[i1]*a;
		}
		return hue/240;
	}
}
