/*
 * Empty subclass that adds nothing to BufferedPanel.
 */
package phy.quanta;

import phy.graphe.BufferedPanel;

public class BufferedPanelBis extends BufferedPanel {}
