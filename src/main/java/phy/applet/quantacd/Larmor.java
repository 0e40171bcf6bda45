/*
 * Connects the inherited Larmor window and control panel as listeners after the parent's setup.
 */
package phy.applet.quantacd;

public class Larmor extends phy.quanta.Larmor
{
	public void init()
	{	super.init();
		setDefaultListener(getLarmorWindow());
		addAppletListener(getControlPanel());
	}
}
