/*
 * Shows the eigenstates of a 2D harmonic trap as products of two Hermite functions, with a state
 * chooser linked to the viewer and a tabbed page of equations. init builds and places the parts,
 * then initApplet clears the equations and locks the tabs and chooser. Unlike the box version, it
 * leaves the viewer visible. flushApplet reveals them by sending string commands through
 * actionPerformed, which handles TAB, TABS ENABLE and LISTENER and forwards the rest to the
 * superclass.
 */
package phy.applet.quantacd;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import phy.control.TabsPanel;
import phy.graphe.BufferedPanel;
import phy.graphe.DrawableEquation;
import phy.graphe.PhyGraphics;
import phy.quanta.BoiteStateChooser;
import phy.quanta.BoiteViewer;
import phy.quanta.HermiteFunction;
import phy.quanta.QuantaApplet;
import phy.util.AbsoluteLayout;
import phy.util.CrackedString;
import phy.util.PhysicApplet;

/**
 * Schroedinger equation in a 2D harmonic trap.
 * 
 */

public class HarmonicTrap extends QuantaApplet
{
	protected BufferedPanel equationViewer;
	
	protected TabsPanel tabsPanel;
	protected BoiteStateChooser chooser;
	protected BoiteViewer viewer;
		
	public void init()
	{
		super.init();				
		
		chooser = new BoiteStateChooser();
		chooser.setBackground(Color.lightGray);
		chooser.setForeground(Color.black);
		// Oscillator quantum numbers start at 0. The box applet starts at 1.
		chooser.setMinIndex(0);
		
		// One Hermite function per axis, matching the product form psi_{n1}(x) psi_{n2}(y) in EQ3.
		viewer = new BoiteViewer(new HermiteFunction(),new HermiteFunction());		
		viewer.setRange(-0.5,0.5);
		// Both axes span -5 to 5.
		viewer.getXScaler().setBounds(-5,5);
		viewer.getYScaler().setBounds(-5,5);	
						
		// connection
		chooser.addActionListener(viewer);
			
		// View Equation		
		equationViewer = new BufferedPanel();
		equationViewer.setBackground(Color.lightGray);
		// EQ1 to EQ4 are the flag keys cleared in initApplet and set in flushApplet.
		equationViewer.addDrawableObject("EQ1",
			new DrawableEquation("\\hat{H} = \\frac{p_x^2}{2m}+\\frac{p_y^2}{2m}+V(x,y)",new Point(30,10),PhyGraphics.LEFT_TOP,Color.black));			
		equationViewer.addDrawableObject("EQ2",
			new DrawableEquation("V(x,y) = \\frac{1}{2} m \\omega^2 x^2 + \\frac{1}{2} m \\omega^2 y^2",new Point(30,65),PhyGraphics.LEFT_TOP,Color.black));
		equationViewer.addDrawableObject("EQ3",
			new DrawableEquation("\\psi_{n_1,n_2}(x,y) = \\psi_{n_1}(x) \\psi_{n_2}(y)",new Point(30,100),PhyGraphics.LEFT_TOP,Color.blue));
		equationViewer.addDrawableObject("EQ4",
			new DrawableEquation("E_{n_1,n_2}=E_{n_1}+E_{n_2}",new Point(30,130),PhyGraphics.LEFT_TOP,Color.blue));

		// Tabs	
		tabsPanel = new TabsPanel();	
		tabsPanel.setTabCornerRadius(10);
		// "EQ" and "SELECTOR" are the page ids that the second field of "TAB <id>" selects.
		tabsPanel.addPage("EQ"," Equations ",equationViewer);			
		tabsPanel.addPage("SELECTOR",PhysicApplet.getWord("Selection"),chooser);
		
		// add
		setLayout(new AbsoluteLayout());
		// The viewer is added straight to the applet, with no wrapping buffered panel.
		add(viewer,new Rectangle(10,10,280,300));
		add(tabsPanel,new Rectangle(320,20,260,280));

		// end
		initApplet();
		setRewindable(false);
		// Runs after initApplet, so the equation panel is the default listener until flushApplet
		// switches to the chooser.
		setDefaultListener(equationViewer);
	}


	/**
	 * Hides all equations, disables tab switching and turns off the chooser's mouse. The viewer
	 * stays visible, and no SHOW IMAGE command is needed.
	 */
	public void initApplet()
	{
		equationViewer.clearFlags();
		tabsPanel.getPanelControl().setEnabled(false);		
		chooser.setMouseActive(false);				
	}
				

	/**
	 * The REMOTE_MOUSE OFF and MOUSE ON commands go to the superclass right after the chooser
	 * becomes the listener. The chooser remains the final default listener, and the Selection tab
	 * is opened last.
	 */
	public void flushApplet()
	{	
		equationViewer.setFlags("EQ1,EQ2,EQ3,EQ4");		
		actionPerformed("LISTENER SELECTOR");
		actionPerformed("REMOTE_MOUSE OFF");
		actionPerformed("MOUSE ON");
		actionPerformed("TABS ENABLE");
		actionPerformed("TAB SELECTOR");
	}
	

	public void actionPerformed(ActionEvent e)
	{	
		// For example, "LISTENER VIEWER" gives field 0 "LISTENER" and field 1 "VIEWER".
		CrackedString cm = new CrackedString(e.getActionCommand());
		
		// The whole first field is compared, so "TABS ENABLE" does not match "TAB" here.
		if (cm.getField(0).equals("TAB"))
		{
			tabsPanel.setPage(cm.getField(1));
		}
		else if (e.getActionCommand().equals("TABS ENABLE"))
		{
			tabsPanel.getPanelControl().setEnabled(true);
		}
		else if (cm.getField(0).equals("LISTENER"))
		{
			// LISTENER targets other than EQ, SELECTOR or VIEWER are ignored and do not reach the
			// superclass.
			if (cm.getField(1).equals("EQ")) 			
				setDefaultListener(equationViewer);
			else if (cm.getField(1).equals("SELECTOR")) 			
				setDefaultListener(chooser);
			else if (cm.getField(1).equals("VIEWER")) 			
				setDefaultListener(viewer);
		}
		else
			super.actionPerformed(e);
	}
}
