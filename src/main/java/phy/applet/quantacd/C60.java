/*
 * Runs the inherited C60 applet with the toolbar disabled until flushApplet turns it back on.
 */
package phy.applet.quantacd;

public class C60 extends phy.quanta.C60
{
	public void init()
	{
		super.init();
		disableToolBar();
		setRewindable(false);
	}

	public void flushApplet()
	{
        enableToolBar();
        // Mouse input on the level viewer is turned back on unless the "mode" parameter is
        // "wireframe". "normal" is the default when the parameter is absent.
        if (!getParameter("mode", "normal").equals("wireframe")) getLevelViewer().setMouseActive(true);
	}
}
