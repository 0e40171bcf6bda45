/*
 * Adapts the Hermite decomposition applet into a sum of 10 Hermite functions. init fixes the basis
 * size at 10 and recomputes the sum. It builds a tab panel holding an equation page, with a title
 * in French or English, and the function graph. It then hides and locks the tuner, the toolbar and
 * the tabs. flushApplet unlocks them and shows the equations. actionPerformed handles tab
 * selection and enabling, and passes all other commands on.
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
import phy.util.AbsoluteLayout;
import phy.util.CrackedString;
import phy.util.PhysicApplet;

/**
 *  Hermite decomposition.
 */

public class HermiteDecomposition1 extends phy.quanta.HermiteDecomposition
{
	protected BufferedPanel equationViewer;	
	protected TabsPanel tabsPanel;	
	
	public void init()
	{
		super.init();	
		
		// The tuner point count and the basis-size choice are both set to 10. The sum is then
		// recomputed so the graph matches that size before it is first shown.
		tuner.setNPoints(10);
		getChoiceBasisSize().select("10");
		functionWindow.computeHermiteSum(tuner,hermitePolynomials);
		
	 	// View Equation		
		equationViewer = new BufferedPanel();
		equationViewer.setBackground(Color.lightGray);
		// The title text depends on the language: "FR" gets the French wording, and any other
		// value gets English.
		if (PhysicApplet.getLanguage().equals("FR"))
			equationViewer.addDrawableObject("EQ1",new DrawableEquation(
				"\\mbox{Superposition de fonctions de Hermite}",new Point(140,30),PhyGraphics.CENTER_TOP),Color.blue);
		else
			equationViewer.addDrawableObject("EQ1",new DrawableEquation(
				"\\mbox{Sum of Hermite functions}",new Point(140,30),PhyGraphics.CENTER_TOP),Color.blue);
		
		equationViewer.addDrawableObject("EQ2",new DrawableEquation(
				"f(x) = \\Sigma C_n \\Phi_n(x)",new Point(30,80),PhyGraphics.LEFT_TOP),Color.black);
		equationViewer.addDrawableObject("EQ2",new DrawableEquation(
				"n = 0 .. n_{max}",new Point(30,110),PhyGraphics.LEFT_TOP),Color.black);						
		// The equations are added hidden and only appear when flushApplet sets these flags.
		equationViewer.clearFlags("EQ1,EQ2");	
		
		// Set graphic
		getFunctionWindow().setForeground(Color.black);	
		getFunctionWindow().setBackground(Color.lightGray);
		getFunctionWindow().setColor1(Color.blue);
		getFunctionWindow().setColor3(Color.gray);
		
		// Layout
		tabsPanel = new TabsPanel();
		tabsPanel.setTabCornerRadius(20);
		// Page ids "EQ" and "Function" are the names that a "TAB <id>" command selects.
		tabsPanel.addPage("EQ"," Equations ",equationViewer);
		tabsPanel.addPage("Function",PhysicApplet.getWord("Graph"),getFunctionWindow());		
		
		setLayout(new AbsoluteLayout());
		add(tuner,new Rectangle(10,10,280,275));
		add(tabsPanel,new Rectangle(310,10,280,275));
		add(toolBar,new Rectangle(0,289,620,31));
		
	 	// Finalisation		
		setDefaultListener(tuner);	
		tuner.setMouseActive(false);		
		tuner.setVisible(false);
		disableToolBar();		
		tabsPanel.getPanelControl().setEnabled(false);
		
		setRewindable(false);		
		useToolBarHandCursor();
	}	
	
	/**
	 * "TAB <id>" switches pages using the second field, for example "TAB Function", and "TABS
	 * ENABLE" unlocks tab switching. Any other command goes to the superclass.
	 */
	public void actionPerformed(ActionEvent e)
	{		
		// The trailing space in "TAB " keeps "TABS ENABLE" from matching, because its fourth
		// character is 'S'.
		if (e.getActionCommand().startsWith("TAB "))
		{		
			tabsPanel.setPage(CrackedString.getField(e.getActionCommand(),1));
		}
		else if (e.getActionCommand().equals("TABS ENABLE"))
		{
			tabsPanel.getPanelControl().setEnabled(true);
		}
		else
			super.actionPerformed(e);
	}
	
	/**
	 * Undoes the locks set at the end of init, then turns off the basis display. The event is sent
	 * through this class's actionPerformed, which forwards it to the superclass because it does
	 * not start with "TAB ".
	 */
	public void flushApplet()
	{			
		tuner.setMouseActive(true);		
		tuner.setVisible(true);
		enableToolBar();	
		tabsPanel.getPanelControl().setEnabled(true);		
		equationViewer.setFlags("EQ1,EQ2");
		equationViewer.repaint();

		actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"SHOW_BASIS OFF"));

        // Re-validates the layout after the tuner becomes visible again.
        validate();
	}
}
