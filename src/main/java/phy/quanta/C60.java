/*
 * Applet that shows a FullereneViewer alone in "wireframe" mode. Otherwise it shows a
 * DisplayWindow with a toolbar. The Diago button, or an action with command "GO", calls
 * window.go(), hides that button and reveals the − and + buttons, which call vepDown and vepUp.
 * run() advances the viewer's angle once a second while the applet is running.
 */
package phy.quanta;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import phy.control.NavigationPanel;
import phy.graphe.BufferedPanel;
import phy.util.PhysicApplet;

public class C60 extends QuantaApplet implements ActionListener {
	Button buttonVepUp,
			buttonVepDown,
			buttonGo;

	DisplayWindow window;

	void initWireframe()
	{
		setLayout(new BorderLayout());

		add("Center", new FullereneViewer());
	}

	public void init() {
		super.init();

		if (getParameter("mode", "normal").equals("wireframe"))
		{
			initWireframe();
			return;
		}

		// boutons
		setToolBar(new NavigationPanel());
		buttonGo = new Button(PhysicApplet.getWord("Diago"));
		buttonGo.setForeground(Color.black);
		buttonVepDown = new Button("-");
		buttonVepUp = new Button("+");
		buttonVepDown.setForeground(Color.black);
		buttonVepUp.setForeground(Color.black);

		getToolBar().add(buttonGo);
		getToolBar().add(buttonVepDown);
		getToolBar().add(buttonVepUp);

		// − and + stay hidden until the diagonalisation has been started.
		buttonVepUp.setVisible(false);
		buttonVepDown.setVisible(false);

		buttonGo.addActionListener(this);

		buttonVepUp.addActionListener(this);

		buttonVepDown.addActionListener(this);


		window = new DisplayWindow(this);
		this.setLayout(new BorderLayout());
		add("Center", window);
		add("South", getToolBar());
	}



	public void run()
	{
		// window stays null in wireframe mode, so this loop exits at once there.
		while(window != null && isRunning())
		{
			window.getViewer().NextAngle();
			try {
			Thread.sleep(1000);
			}
			catch (InterruptedException e) { }
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == buttonVepDown)
		{window.vepDown();}
		else if (e.getSource() == buttonVepUp)
		{window.vepUp();}
		else if ((e.getSource() == buttonGo) || e.getActionCommand().equals("GO"))
		{
			buttonGo.setVisible(false);
			window.go();
			buttonVepDown.setVisible(true);
			buttonVepUp.setVisible(true);
			// Re-lays out the toolbar after the buttons have been shown and hidden.
			validate();
		}
		else
			super.actionPerformed(e);
	}

	/**
	 * Depends on window, which is set only in the normal mode.
	 */
	public BufferedPanel getLevelViewer()
	{ return window.getLevelViewer(); }
}
