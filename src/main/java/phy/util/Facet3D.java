/*
 * Holds one polygon face as an array of vertex indices into a point list kept elsewhere, plus a
 * fill color (dark gray by default) and an edge color (white by default) that callers may replace.
 */
package phy.util;

import java.awt.Color;

public class Facet3D
{
	public	int 	vertex[];
	
	public int size() { return(vertex.length); }
	
	public 	Color	fillColor = Color.darkGray;
	
	public void setFillColor(Color col)
	{
		fillColor = col;
	}
	
	public Color getFillColor()
	{
		return fillColor;
	}
	
	public 	Color	color = Color.white;

	public void setColor(Color col)
	{
		color = col;
	}
	
	public Color getColor()
		{ return color; }

	//----------------------------------------------------------------------

	public Facet3D(int v[])
	{
		// The caller's array is kept by reference, so later writes to it change this facet.
		vertex = v;
	}
	
} // Facet3D
