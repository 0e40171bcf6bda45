/*
 * Adds nothing to BufferedPanel; only its type differs.
 */
package phy.graphe;

public class LayeredPanel extends BufferedPanel {
}
