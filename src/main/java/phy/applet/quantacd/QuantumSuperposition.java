/*
 * Exposes the shared quantum superposition applet in this package unchanged.
 */
package phy.applet.quantacd;

public class QuantumSuperposition
extends phy.quanta.QuantumSuperposition {
}
