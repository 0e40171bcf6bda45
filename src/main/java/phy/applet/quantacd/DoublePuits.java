/*
 * Inherited double-well applet, with the toolbar set to use a hand cursor.
 */
package phy.applet.quantacd;

public class DoublePuits extends phy.quanta.DoublePuits
{
    public void init()
        {
        super.init();
        useToolBarHandCursor();
        }
}
