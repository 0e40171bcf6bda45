/*
 * Shows one 3D molecule view above a toolbar that offers NH3, CH4 or C60. Each selection change
 * rebuilds the layout with a freshly built viewer for the chosen item.
 */
package phy.quanta;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import phy.control.NavigationPanel;

public class Demo3D extends QuantaApplet implements ItemListener {

	Choice choice = new Choice();
	Panel toolBar = new NavigationPanel();

	public Demo3D() {

		choice.add("NH3");
		choice.add("CH4");
		choice.add("C60");
		toolBar.add(choice);
		choice.addItemListener(this);

		layoutComponents();

	}

	void layoutComponents() {

		// All children are removed and re-added so the old viewer is dropped, and validate
		// afterwards lays out the new children.
		removeAll();

		setLayout(new BorderLayout());
		add("South", toolBar);

		switch (choice.getSelectedIndex()) {
		case 0:
			add("Center", new MolecularViewer(new Molecule("NH3")));
			break;
		case 1:
			add("Center", new MolecularViewer(new Molecule("CH4")));
			break;
		case 2:
			add("Center", new FullereneViewer());
			break;
		}

		validate();

	}

	public void itemStateChanged(ItemEvent e) {

		this.layoutComponents();

	}

}
