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
	TextField param1;
	TextField param2;

	SpinControlPanel(Larmor parent) {
		this.parent = parent;

		add(new QuantaLabel("| \\psi> =", 30, 28)); // &psi;
		label = new PhyLabel("(- 0.120 + 0.215 i) |+> + (- 0.541 + 0.184 i) |->     ", 0);
		add(label);
		add(new PhySeparator());

		add(new QuantaLabel("\\theta [\u00b0] :", 30, 28)); // &theta;
		param1 = new TextField("0", 3);
		param1.addActionListener(this);
		add(param1);
		add(new QuantaLabel("\\varphi [\u00b0] :", 30, 28)); // &phi;
		param2 = new TextField("0", 3);
		param2.addActionListener(this);
		add(param2);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof TextField)
			parent.larmorWindow.UpdateSpin(this);
		else if (e.getActionCommand().equals("SHOW THETA")) {
			param1.setBackground(Color.yellow);
			param1.repaint();
		}
		else if (e.getActionCommand().equals("HIDE THETA")) {
			param1.setBackground(Color.white);
			param1.repaint();
		}
		else if (e.getActionCommand().startsWith("THETA ")) {
			param1.setText(CrackedString.getField(e.getActionCommand(), 1));
			parent.larmorWindow.UpdateSpin(this);
		}
		else if (e.getActionCommand().equals("SHOW PHI")) {
			param2.setBackground(Color.yellow);
			param2.repaint();
		}
		else if (e.getActionCommand().equals("HIDE PHI")) {
			param2.setBackground(Color.white);
			param2.repaint();
		}
		else if (e.getActionCommand().startsWith("PHI ")) {
			param2.setText(MathTools.formatte(CrackedString.getDouble(e.getActionCommand(),
					1), 0));
			parent.larmorWindow.UpdateSpin(this);
		}
	}
}
