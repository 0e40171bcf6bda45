package phy.applet.quantacd;

/**
 *  Hermite functions.
 */
public class HermiteDecomposition extends phy.quanta.HermiteDecomposition
{
}
