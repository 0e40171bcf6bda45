/*
 * Shared plain-style AWT fonts built once when the class loads: Arial at 12 points and Times from
 * 9 to 14 points. As final statics, each caller gets the same Font instances.
 */
package phy.util;

import java.awt.Font;

public class Fonts
{
	public final static Font Arial12  = new Font("Arial",Font.PLAIN,12);
	public final static Font Times9   = new Font("Times",Font.PLAIN,9);
	public final static Font Times10  = new Font("Times",Font.PLAIN,10);
	public final static Font Times11  = new Font("Times",Font.PLAIN,11);
	public final static Font Times12  = new Font("Times",Font.PLAIN,12);
	public final static Font Times13  = new Font("Times",Font.PLAIN,13);
	public final static Font Times14  = new Font("Times",Font.PLAIN,14);
	
}
