package phy.quanta;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * Infinite well: the mean energy <E>, set with the mouse between the
 * two first levels, and the probability density of the matching superposition.
 */
public class Puits extends QuantaApplet {

	LevelWindow levelWindow;
	ProbaWindow probaWindow;

	public void init() {

		super.init();

		probaWindow = new ProbaWindow();
		levelWindow = new LevelWindow(probaWindow);

		Container panel = new Panel();
		panel.setLayout(new GridLayout(1, 2));
		panel.add(levelWindow);
		panel.add(probaWindow);

		setLayout(new BorderLayout());
		add("Center", panel);

		setBackground(Color.black);
	}

}
