/*
 * Spherical harmonics applet. The constructor passes its fixed settings to the superclass,
 * initApplet turns off the complex display and the toolbar, and flushApplet shows EQ1, restores
 * the mouse and enables the toolbar.
 */
package phy.applet.quantacd;

//////////////////////////////////////////////////////////////////
//  HarmoniquesSpheriques							Applet
//
// Quantacd Edition
//////////////////////////////////////////////////////////////////
public class HarmoniquesSpheriques extends phy.quanta.HarmoniquesSpheriques
{	
    public HarmoniquesSpheriques()
    {
        super(true,15,8);
        setRewindable(false);
    }

    public void initApplet()
        {
        setVisuComplex(false);
        useToolBarHandCursor();
	disableToolBar();
	}
	
	public void flushApplet()
    {
		actionPerformed("SHOW EQ1");
		actionPerformed("REMOTE_MOUSE OFF");
		actionPerformed("MOUSE ON");				
		actionPerformed("TOOLBAR ENABLE");
    }
}
