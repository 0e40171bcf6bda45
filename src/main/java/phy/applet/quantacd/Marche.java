/*
 * Sets up the step-potential applet. It loads six data sets and selects index 3. initApplet resets
 * the simulation to potential 0 and height 3 with the toolbar disabled, and flushApplet enables
 * the toolbar again.
 */
package phy.applet.quantacd;

public class Marche extends phy.quanta.Marche
{
	public Marche()
	{	setImmediateLoad(true);
	}

	public void init()
	{	super.init();
		for (int i = 0; i < 6; i++) setDataSetCore(i);	// Charge les six critères dans l'ordre
		setDataSet(3);	// choix du critère d'indice 3
	}

	public void initApplet()
	{	super.initApplet();
		useToolBarHandCursor();
		// PAUSE is sent only while running, so a stopped simulation is left as it is.
		if (isRunning()) actionPerformed("PAUSE");
		actionPerformed("POTENTIAL 0");
		actionPerformed("HEIGHT 3");
		disableToolBar();
		// The plot is rewound after the settings change, so it starts from the new state.
		rewindPlot();
	}

	public void flushApplet()
	{	enableToolBar();
	}

}
