/*
 * Exposes the phy.quanta Puits applet unchanged under this package.
 */
package phy.applet.quantacd;

public class Puits extends phy.quanta.Puits
{

}
