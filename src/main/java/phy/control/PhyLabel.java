/*
 * A Label whose preferred width is the pixel width of a sample string in its font, so a layout can
 * keep room for longer text.
 */
package phy.control;

import java.awt.Dimension;
import java.awt.Label;

/**
 * Specialized Labels
 */
public class PhyLabel extends Label {

	String sampleString;
	
	public PhyLabel(String s, int align) {
		super(s, align);
		sampleString = s;
	}

	public PhyLabel(String s) {
		this(s, LEFT);
		sampleString = s;
	}

	public void setSampleString(String s) {
		sampleString = s;
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		d.width = getFontMetrics(getFont()).stringWidth(sampleString);
		return d;
	}

}
