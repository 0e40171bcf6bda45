package phy.quanta;

import phy.graphe.BufferedPanel;

/**
 * Base of the harmonic oscillator applets: the oscillator, its potential viewer
 * and the equation panel, filled in by the subclasses.
 */
public abstract class HarmonicAbstract extends QuantaApplet {

   protected HarmonicOscillator oscillator;
   protected HarmonicViewerPotential viewerPotential;
   protected BufferedPanel viewerEquation;
}
