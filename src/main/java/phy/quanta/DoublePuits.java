/*
 * Animates ammonia inversion. A timer drives updateDisplay, which moves the three hydrogens
 * between two mirror positions while the left panel plots the matching two-well probability. The
 * toolbar pauses or resumes the simulator and switches between two views of one shared Molecule:
 * four atoms where the hydrogens move, or seven atoms where brightness fades between both hydrogen
 * sets. An atom count below 5 tells the views apart.
 */
package phy.quanta;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import phy.control.NavigationPanel;
import phy.control.PhyButton;
import phy.dynaplot.PlotDataSet;
import phy.util.PhysicApplet;

public class DoublePuits extends QuantaApplet implements ActionListener {

	String message = null;
	DPLevelWindow levelWindow;
	MolecularViewer
		molecularViewer;
	Molecule molecule;
	int sleepTime = 50;
	double step = 1;
	PlotDataSet 
		dataSet;
	Button switchButton;
	PhyButton playButton;


	public void init() {

		super.init();

		initSimulator();

		// Simulated time is not capped, so the animation runs until it is paused.
		getSimulator().setTMax(Double.MAX_VALUE);
		getSimulator().getTimer().addActionListener(this);

		molecule = new Molecule();
	
		molecule.addVert("N", 0, 0, 0);
		molecule.addVert("H", -1, 1, 1);
		molecule.addVert("H", 1, -1, 1);
		molecule.addVert("H", 1, 1, -1);
		
		molecule.setCenteredCube(true);
		
		molecularViewer = new MolecularViewer(molecule);
		molecularViewer.yRot(20);
		molecularViewer.xRot(20);
		molecularViewer.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		setToolBar(new NavigationPanel());
		
		playButton = new PhyButton("PAUSE");
		getToolBar().add(playButton);
		playButton.addActionListener(this);
		getToolBar().add(switchButton = new Button(PhysicApplet.getWord("OtherVision")));
		switchButton.addActionListener(this);

		Container panel = new Panel();

		levelWindow = new DPLevelWindow();
		levelWindow.setMouseActive(false);
		panel.setLayout(new GridLayout(1, 2));
		panel.add(levelWindow);

		panel.add(molecularViewer);

		setLayout(new BorderLayout());
		add("Center", panel);
		add("South", getToolBar());

		setBackground(Color.black);
		molecularViewer.setBackground(Color.black);
	}

	protected double
		lastTime = 0;

	public void updateDisplay() {
		
		double t =  getSimulator().getTime();
		
		if ( !molecularViewer.isMouseDown() ) {
			// eta2 = cos²(πt/4) swings between 1 and 0 every 4 time units, and the view turns 12
			// degrees per time unit elapsed.
			double eta = Math.cos(t/4*Math.PI);
			double dy = 360 * (t - lastTime)/30;
			double eta2 = eta * eta;
			levelWindow.setEta(eta2);
			levelWindow.computeDataSet();
			levelWindow.refresh();
			if ( molecule.nAtoms()<5 ) {
				// eta2 = 0 gives a = -1 and b = 1, the start positions; eta2 = 1 gives a = -5/3
				// and b = 1/3, the mirrored positions that the switch button adds.
				float d = (float)(2*eta2/3);
				float a = -1-d;
				float b = 1-d;
				molecule.setAtomPos(1, a, b, b);
				molecule.setAtomPos(2, b, a, b);
				molecule.setAtomPos(3, b, b, a);
			}
			else {
				// The squared brightnesses sum to 1, so one hydrogen set fades in as the other
				// fades out.
				float a = (float)Math.sqrt(1-eta2);
				float b = (float)Math.sqrt(eta2);
				molecule.setAtomBrightness(1, a);
				molecule.setAtomBrightness(2, a);
				molecule.setAtomBrightness(3, a);
				molecule.setAtomBrightness(4, b);
				molecule.setAtomBrightness(5, b);
				molecule.setAtomBrightness(6, b);
			}
			molecularViewer.yRot(dy);
			molecularViewer.repaint();
		}
		
		// lastTime advances even while the mouse is down, so the rotation does not jump when the
		// mouse is released.
		lastTime = t;
	}

	public void actionPerformed(ActionEvent e) {

		if (e.getActionCommand().equals("TIME")) {

			updateDisplay();

		} else if (e.getActionCommand().equals("PLAY")) {

			playButton.setButtonType("PAUSE");
			getSimulator().resume();

		} else if (e.getActionCommand().equals("PAUSE")) {

			playButton.setButtonType("PLAY");
			getSimulator().pause();

		} else if (e.getSource() == switchButton) {

			// Switching to seven atoms first resets hydrogens 1..3 to the eta2 = 0 positions, then
			// adds the eta2 = 1 copies as atoms 4..6.
			if ( molecule.nAtoms()<5 ) {
				molecule.setAtomPos(1, -1, 1, 1);
				molecule.setAtomPos(2, 1, -1, 1);
				molecule.setAtomPos(3, 1, 1, -1);
				molecule.addVert("H", -1.6666667f, 0.3333333f, 0.3333333f);
				molecule.addVert("H", 0.3333333f, -1.6666667f, 0.3333333f);
				molecule.addVert("H", 0.3333333f, 0.3333333f, -1.6666667f);
			}
			else {
				// Switching back removes the vertex at index 4 three times and restores full
				// brightness on atoms 1..3.
				for ( int i=0 ; i<3 ; i++ ) {
					molecule.removeVert(4);
					molecule.setAtomBrightness(i+1, 1);
				}
			}
		}

	}

}
