/*
 * Applet whose init fills the centre of a BorderLayout with a single MyPanel painted red.
 */
package phy.menu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import phy.graphe.MyPanel;
import phy.quanta.QuantaApplet;

public class Test extends QuantaApplet {
	public void init() {
	Component panel = new MyPanel();
	panel.setBackground(Color.red);
	this.setLayout(new BorderLayout());
	this.add("Center", panel);
	}
}
