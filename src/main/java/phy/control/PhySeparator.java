/*
 * A canvas that draws a vertical two-tone groove, thickness pixels wide and as tall as the
 * parent's height inside its insets.
 */
package phy.control;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class PhySeparator extends Canvas {
	
	int thickness = 2;
	public void setThickness(int s) {
		thickness = s;	
	}
	public int getThickness() {
		return thickness;	
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		d.width = thickness;
		d.height = getParent().getSize().height - getParent().getInsets().top - getParent().getInsets().bottom;
		return d;
	}
	public void paint(Graphics g) {
		Color dark, light;
		dark =  getBackground().brighter().brighter();
		light = getBackground().darker().darker();
		// A background that is the Color.black constant gets two fixed grays instead of the
		// derived shades.
		if (getBackground() == Color.black) {
			dark = Color.lightGray;
			light = Color.gray;
		}
		g.setColor(light);
		// Splits the thickness into two strips: thickness 3 gives a 1-pixel strip in the darker()
		// shade, then a 2-pixel strip in the brighter() shade.
		g.fillRect(getSize().width / 2 - thickness / 2, 0, thickness / 2, getSize().height);
		g.setColor(dark);
		g.fillRect(getSize().width / 2, 0, thickness - thickness / 2, getSize().height);
	}
}
