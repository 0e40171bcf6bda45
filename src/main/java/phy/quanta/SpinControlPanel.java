/*
 * Control panel for a Larmor parent: it shows the spin state and two degree fields for θ and φ,
 * and every change is passed to parent.larmorWindow.UpdateSpin.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;

import phy.control.PhyLabel;
import phy.control.PhySeparator;
import phy.util.CrackedString;
import phy.util.MathTools;

class SpinControlPanel extends AbstractControlPanel {
	Larmor parent;
	Label label;
	TextField thetaField;
	TextField phiField;

	SpinControlPanel(Larmor parent) {
		this.parent = parent;

		add(new QuantaLabel("| \\psi> =", 30, 28)); // &psi;
		label = new PhyLabel("(- 0.120 + 0.215 i) |+> + (- 0.541 + 0.184 i) |->     ", 0);
		add(label);
		add(new PhySeparator());

		add(new QuantaLabel("\\theta [\u00b0] :", 30, 28)); // &theta;
		thetaField = new TextField("0", 3);
		thetaField.addActionListener(this);
		add(thetaField);
		add(new QuantaLabel("\\varphi [\u00b0] :", 30, 28)); // &phi;
		phiField = new TextField("0", 3);
		phiField.addActionListener(this);
		add(phiField);
	}

	/**
	 * Any action from a text field, such as pressing Enter, goes straight to UpdateSpin. Other
	 * events are matched on their command: SHOW and HIDE switch a yellow highlight on the field,
	 * while "THETA v" or "PHI v" copies field 1 of the command into the box and then updates. PHI
	 * passes that field through MathTools.formatte with 0.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof TextField)
			parent.larmorWindow.UpdateSpin(this);
		else if (e.getActionCommand().equals("SHOW THETA")) {
			thetaField.setBackground(Color.yellow);
			thetaField.repaint();
		}
		else if (e.getActionCommand().equals("HIDE THETA")) {
			thetaField.setBackground(Color.white);
			thetaField.repaint();
		}
		else if (e.getActionCommand().startsWith("THETA ")) {
			thetaField.setText(CrackedString.getField(e.getActionCommand(), 1));
			parent.larmorWindow.UpdateSpin(this);
		}
		else if (e.getActionCommand().equals("SHOW PHI")) {
			phiField.setBackground(Color.yellow);
			phiField.repaint();
		}
		else if (e.getActionCommand().equals("HIDE PHI")) {
			phiField.setBackground(Color.white);
			phiField.repaint();
		}
		else if (e.getActionCommand().startsWith("PHI ")) {
			phiField.setText(MathTools.formatte(CrackedString.getDouble(e.getActionCommand(),
					1), 0));
			parent.larmorWindow.UpdateSpin(this);
		}
	}
}
