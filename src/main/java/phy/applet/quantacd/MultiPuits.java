/*
 * Exposes the phy.quanta MultiPuits applet unchanged under this package.
 */
package phy.applet.quantacd;

public class MultiPuits extends phy.quanta.MultiPuits
{
}
