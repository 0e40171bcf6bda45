/*
 * Exposes phy.quanta.Quasicla in this package with no added behaviour.
 */
package phy.applet.quantacd;

public class Quasicla
extends phy.quanta.Quasicla {
}
