/*
 * Reuses the inherited Demo3D applet under this package without changing it.
 */
package phy.applet.quantacd;

public class Demo3D extends phy.quanta.Demo3D
{
}
