/*
 * Toolbar for the Larmor applet: a play/pause button and text fields for ω1/ω0 (default 10) and
 * ω/ω0 (default 1). actionPerformed matches on the action command first and on the source second.
 * PLAY and PAUSE swap the button type and resume or pause the simulator. SHOW and HIDE OMEGA turn
 * highlighting of the ω field on or off. Both an "OMEGA value" command and pressing Enter in a
 * field make the Larmor window update through UpdateB1.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;

import phy.control.PhyButton;
import phy.control.PhySeparator;
import phy.util.CrackedString;

class ControlPanel extends AbstractControlPanel {
	Larmor parent;
	TextField omega1Field,
			omegaField;

	protected PhyButton playButton;

	ControlPanel(Larmor parent)
	{
		this.parent = parent;
		playButton = new PhyButton("PLAY");
		add(playButton);
		add(new PhySeparator());
		Label l1 = new Label("\u03C91/\u03C90", Label.RIGHT);
		l1.setFont(new Font("Arial", Font.PLAIN, 16));
		add(l1);
		add(omega1Field = new TextField("10", 5));
		add(new PhySeparator());
		Label l2 = new Label("\u03C9/\u03C90", Label.RIGHT);
		l2.setFont(new Font("Arial", Font.PLAIN, 16));
		add(l2);
		add(omegaField = new TextField("1", 10));

		omega1Field.addActionListener(this);
		omegaField.addActionListener(this);
		playButton.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("PLAY"))
		{
			playButton.setButtonType("PAUSE");
			parent.getSimulator().resume();
			playButton.repaint();
		}
		else if (e.getActionCommand().equals("PAUSE"))
		{
			playButton.setButtonType("PLAY");
			parent.getSimulator().pause();
			playButton.repaint();
		}
		else if (e.getActionCommand().equals("SHOW OMEGA"))
		{
			omegaField.setBackground(Color.yellow);
			omegaField.repaint();
		}
		else if (e.getActionCommand().equals("HIDE OMEGA"))
		{
			omegaField.setBackground(Color.white);
			omegaField.repaint();
		}
		else if (e.getActionCommand().startsWith("OMEGA "))
		{
			// Writes field 1 of the command into the ω field before UpdateB1 reads the panel.
			omegaField.setText(CrackedString.getField(e.getActionCommand(), 1));
			parent.larmorWindow.UpdateB1(this);
		}
		else if (e.getSource() instanceof TextField)
		{
			parent.larmorWindow.UpdateB1(this);
		}
	}

	/**
	 * The hand cursor on the play button follows the enabled state.
	 */
	public void setEnabled(boolean a) {
		super.setEnabled(a);
		if (a)
		{playButton.setCursor(new Cursor(Cursor.HAND_CURSOR));}
		else
		{playButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));}
	}
}
