/*
 * Fills a PhyDictionnary with the English text for a set of interface keys, all added through
 * putWord in the constructor, so the table is complete as soon as the object exists.
 * QuantaDictionnaryFR registers the same keys with French text, so a key added here needs its
 * counterpart there.
 */
package phy.quanta;

import phy.util.PhyDictionnary;

/**
 * English dictionnary.
 */
public
class QuantaDictionnaryEN extends PhyDictionnary {
	public
	QuantaDictionnaryEN() {
		putWord("NShots", "Number of shots per chanel");
		putWord("NShotsTotal", "Total number of shots");
		putWord("IChanel", "Chanel number");
		putWord("Pause", "Pause");
		putWord("Reset", "Reset");
		putWord("Clear", "Clear");
		putWord("Rate", "Rate");
		// \043 is a Java octal escape for a single character, and the French entry uses the same
		// escape before its own word.
		putWord("NFringes", "\043 fringes");
		putWord("PropaWP", "Propagation of a wavepacket");
		putWord("ProbaPre", "Probability density [a.u.]");
		putWord("DataShown", "Data shown");
		putWord("Width", "Width");
		putWord("Position", "Position");
		putWord("RealPart", "Real part");
		putWord("Height", "Height");
		putWord("Potential", "Potential");
		putWord("StepHeight", "Step height");
		// The barrier height and width are written into the label text itself, so changing these
		// numbers means editing Tunnel1 and Tunnel2 in both dictionaries.
		putWord("Tunnel1", "Barrier of height 225 meV and width 10 nm");
		putWord("Tunnel2", "Barrier of height 225 meV and width 5 nm");
		putWord("TrialFunction", "Trial function");
		putWord("ShowLevels", "Show energy levels");
		putWord("ShowFunctions", "Show eigenstates");
		putWord("ConstantPotential", "Constant potential");
		putWord("Step", "Step");
		putWord("Barrier", "Barrier");
		putWord("SingleWell", "Single well");
		putWord("DoubleWell", "Double well");
		putWord("Sym", "Symmetric");
		putWord("Current", "Current");
		putWord("Shape", "Shape");
		putWord("BasisSize", "Basis size");
		putWord("Gaussian", "Gaussian");
		putWord("Adjust", "Adjust");
		putWord("Energy", "Energy");
		putWord("Complex", "Complex");
		putWord("Index", "Index");
		putWord("Prev", "Previous");
		putWord("Next", "Next");
		putWord("OtherVision", "Other vision");
		putWord("Selection", "Selection");
		putWord("Graph", "Graph");
		putWord("Diago", "Diagonalize");
		putWord("PleaseWait", "Please wait while data is loading ...");
	}
}
