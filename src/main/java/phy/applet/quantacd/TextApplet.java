/*
 * Displays the "text" applet parameter as one large white Times label at (300, 160), with
 * underscores turned into spaces.
 */
package phy.applet.quantacd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;

import phy.control.XYLabel;
import phy.graphe.BufferedPanel;
import phy.quanta.QuantaApplet;

/**
Applet showing the "text" parameter, with underscores displayed as spaces.
*/
public class TextApplet
extends QuantaApplet {
	public void init() {
		super.init();
		String param = getParameter("text", "");
		String text = "";
		// The loop walks one character at a time, so "n_equals_1" becomes "n equals 1"; an empty
		// parameter gives an empty label.
		for (int i = 0; i < param.length(); i++)
			if (param.substring(i, i+1).equals("_"))
				text += " ";
			else
				text += param.substring(i, i+1);
		BufferedPanel panel = new BufferedPanel();
		panel.addDrawableObject(new XYLabel(new Point(300, 160), text, new Font("Times", Font.PLAIN, 24), Color.white, 7));
		setDefaultListener(panel);
		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);
	}
}
