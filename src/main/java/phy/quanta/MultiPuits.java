/*
 * Applet around a MultiPuitsWindow. The constructors build the window and may replace its
 * potential. init adds a toolbar with three mutually exclusive mode checkboxes and a symmetry
 * checkbox. itemStateChanged turns each checkbox into a call on the window.
 */
package phy.quanta;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import phy.control.NavigationPanel;
import phy.control.PhySeparator;
import phy.util.PhysicApplet;

/**
 * Potential made of steps: its energy levels, its eigenfunctions
 * and a trial function at the energy E chosen with the mouse.
 */
public class MultiPuits extends QuantaApplet implements ItemListener {

	protected MultiPuitsWindow multiPuitsWindow;
	public MultiPuitsWindow getMultiPuitsWindow() { return multiPuitsWindow; }

	Checkbox trialCheckbox, levelsCheckbox, functionsCheckbox, symCheckbox;

	public MultiPuits() {
		multiPuitsWindow = new MultiPuitsWindow();
	}

	/**
	 * starting potential: 1 a constant, 2 a step, otherwise the default one
	 */
	public MultiPuits(int nSteps) {
		// this() creates the window before its potential is replaced; an nSteps other than 1 or 2
		// keeps the window's own potential.
		this();
		if (nSteps == 1)
			multiPuitsWindow.getPuits().setPotential(new double[]{2}, new double[]{1});
		else if (nSteps == 2)
			multiPuitsWindow.getPuits().setPotential(new double[]{0, 2}, new double[]{3, 0});
	}

	public void init() {

		super.init();

		setToolBar(new NavigationPanel());
		// The shared group makes the three mode checkboxes act as radio buttons; all three start
		// unchecked, so no mode is shown as selected at first.
		CheckboxGroup group = new CheckboxGroup();
		getToolBar().add(trialCheckbox = new Checkbox(PhysicApplet.getWord("TrialFunction"), group, false));
		getToolBar().add(levelsCheckbox = new Checkbox(PhysicApplet.getWord("ShowLevels"), group, false));
		getToolBar().add(functionsCheckbox = new Checkbox(PhysicApplet.getWord("ShowFunctions"), group, false));
		getToolBar().add(new PhySeparator());
		// The symmetry checkbox is outside the group and starts from the window's current symmetry
		// state.
		getToolBar().add(symCheckbox = new Checkbox(PhysicApplet.getWord("Sym"), multiPuitsWindow.isSym()));
		trialCheckbox.addItemListener(this);
		levelsCheckbox.addItemListener(this);
		functionsCheckbox.addItemListener(this);
		symCheckbox.addItemListener(this);

		setLayout(new BorderLayout());
		add("Center", multiPuitsWindow);
		add("South", getToolBar());

		setDefaultListener(multiPuitsWindow);
	}

	public void itemStateChanged(ItemEvent e) {
		// A symmetry change only calls setSym and returns, with no recomputation here; the mode
		// checkboxes map to modes 0, 1 and 2 and are followed by doComputation and then refresh.
		if (e.getSource() == symCheckbox) {
			multiPuitsWindow.setSym(symCheckbox.getState());
			return;
		}
		if (e.getSource() == trialCheckbox) multiPuitsWindow.setMode(0);
		else if (e.getSource() == levelsCheckbox) multiPuitsWindow.setMode(1);
		else if (e.getSource() == functionsCheckbox) multiPuitsWindow.setMode(2);
		multiPuitsWindow.doComputation();
		multiPuitsWindow.refresh();
	}
}
