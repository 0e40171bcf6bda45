/*
 * Fills a PhyDictionnary with the French text for the same keys that QuantaDictionnaryEN
 * registers, all through putWord calls in the constructor. The values stand in for the English
 * ones, so each key here must match its English counterpart exactly.
 */
package phy.quanta;

import phy.util.PhyDictionnary;

/**
 * French dictionnary.
 */
public
class QuantaDictionnaryFR extends PhyDictionnary {
	public
	QuantaDictionnaryFR() {
		putWord("NShots", "Nombre de coups par canal");
		putWord("NShotsTotal", "coups au total");
		putWord("IChanel", "Num\u00e9ro du canal");
		putWord("Pause", "Pause");
		putWord("Reset", "Recommencer");
		putWord("Clear", "Mise \u00e0 z\u00e9ro");
		putWord("Rate", "Taux");
		// Uses the same octal escape as the English NFringes entry, followed by the French word.
		putWord("NFringes", "\043 franges");
		putWord("PropaWP", "Propagation d'un paquet d'ondes");
		putWord("ProbaPre", "Probabilit\u00e9 de pr\u00e9sence");
		putWord("DataShown", "Quantit\u00e9 repr\u00e9sent\u00e9e");
		putWord("Width", "Largeur");
		putWord("Position", "Position");
		putWord("RealPart", "Partie r\u00e9elle");
		putWord("Height", "Hauteur");
		putWord("Potential", "Potentiel");
		putWord("StepHeight", "Marche de hauteur");
		// The 225 meV height and the 10 nm and 5 nm widths must match the English Tunnel1 and
		// Tunnel2 texts.
		putWord("Tunnel1", "Barri\u00e8re de 225 meV de haut et de 10 nm de large");
		putWord("Tunnel2", "Barri\u00e8re de 225 meV de haut et de 5 nm de large");
		putWord("TrialFunction", "Fonction d'essai");
		putWord("ShowLevels", "Visualise niveaux");
		putWord("ShowFunctions", "Visualise fonctions");
		putWord("ConstantPotential", "Potentiel constant");
		putWord("Step", "Marche");
		putWord("Barrier", "Barri\u00e8re");
		putWord("SingleWell", "Simple puits");
		putWord("DoubleWell", "Double puits");
		putWord("Sym", "Sym\u00e9trique");
		putWord("Current", "Courant");
		// BasisSize and Shape come in the reverse order from the English class. Each call uses a
		// distinct key, so the swap changes no entry.
		putWord("BasisSize", "Taille de la base");
		putWord("Gaussian", "Gaussienne");
		putWord("Shape", "Forme");
		putWord("Adjust", "Ajustement");
		putWord("Energy", "Energie");
		putWord("Complex", "Complexe");
		putWord("Index", "Sommaire");
		putWord("Prev", "Pr\u00e9c\u00e9dent");
		putWord("Next", "Suivant");
		putWord("OtherVision", "Autre vision");
		putWord("Selection", "S\u00e9lection");
		putWord("Graph", "Graphe");
		putWord("Diago", "Diagonaliser");
		putWord("PleaseWait", "Veuillez patienter quelques instants ...");
	}
}
