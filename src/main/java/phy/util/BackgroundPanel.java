/*
 * A plain AWT panel whose background colour is fixed at construction.
 */
package phy.util;

import java.awt.Color;
import java.awt.Panel;

public class BackgroundPanel extends Panel
{
	public BackgroundPanel(Color color)
	{
		setBackground(color);
	}
}
