/*
 * Exposes the phy.quanta NH3 applet unchanged under this package.
 */
package phy.applet.quantacd;

public class NH3 extends phy.quanta.NH3
{

}
