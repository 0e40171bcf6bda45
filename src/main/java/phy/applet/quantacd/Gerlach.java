/*
 * Reuses the inherited Gerlach applet under this package without changing it.
 */
package phy.applet.quantacd;

public class Gerlach extends phy.quanta.Gerlach
{
}
