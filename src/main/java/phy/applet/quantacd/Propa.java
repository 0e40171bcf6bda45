/*
 * initApplet sets the display type, width and a reset paused state with the toolbar disabled;
 * flushApplet resumes play with automatic restart.
 */
package phy.applet.quantacd;

public class Propa extends phy.quanta.Propa
{
	public void initApplet()
	{	super.initApplet();
		useToolBarHandCursor();
		disableToolBar();

		// The "affichage" parameter defaults to 0; any nonzero value selects display type 1.
		if (getParameter("affichage",0)==0)	actionPerformed("DISPLAYTYPE 0");
		else								actionPerformed("DISPLAYTYPE 1");
		actionPerformed("WIDTH 1");
		getSimulator().reset();
		actionPerformed("PAUSE");
	}

	public void flushApplet()
	{	enableToolBar();
		actionPerformed("PLAY");
		actionPerformed("AUTORESTART ON");
	}
}
