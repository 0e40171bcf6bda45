package phy.quanta;

import java.util.Hashtable;
import java.util.Vector;

import phy.util.Point3D;

/**
 * Class <b>Molecule</b> : liste ordonn&eacute;e d'atomes, chacun avec son
 * &eacute;l&eacute;ment, sa position et sa luminosit&eacute;
 */
class Molecule {

	/** un Atom par &eacute;l&eacute;ment, rang&eacute; sous son nom en minuscules */
	static Hashtable atomTable = new Hashtable();
	static {
		atomTable.put("c", new Atom("c", 150, 150, 150));
		atomTable.put("h", new Atom("h", 230, 230, 230));
		atomTable.put("n", new Atom("n", 80, 80, 255));
	}

	/** les atomes, leurs positions (Point3D) et leurs luminosit&eacute;s (Float) */
	Vector atoms = new Vector();
	Vector positions = new Vector();
	Vector brightnesses = new Vector();

	/** si vrai, la vue reste centr&eacute;e sur l'origine, &agrave; &eacute;chelle fixe */
	boolean centeredCube = false;

	/** cr&eacute;e une mol&eacute;cule vide */
	Molecule() {
	}

	/** cr&eacute;e la mol&eacute;cule NH3 ou CH4 */
	Molecule(String formula) {
		if (formula.equals("NH3")) {
			addVert("N", 0, 0, 0);
			addVert("H", -1, 1, 1);
			addVert("H", 1, -1, 1);
			addVert("H", 1, 1, -1);
		} else if (formula.equals("CH4")) {
			addVert("C", 0, 0, 0);
			addVert("H", -1, 1, 1);
			addVert("H", 1, -1, 1);
			addVert("H", 1, 1, -1);
			addVert("H", -1, -1, -1);
		}
	}

	void setCenteredCube(boolean centeredCube) {
		this.centeredCube = centeredCube;
	}

	synchronized void addVert(String name, float x, float y, float z) {
		atoms.addElement(atomTable.get(name.toLowerCase()));
		positions.addElement(new Point3D(x, y, z));
		brightnesses.addElement(new Float(1));
	}

	synchronized void removeVert(int i) {
		atoms.removeElementAt(i);
		positions.removeElementAt(i);
		brightnesses.removeElementAt(i);
	}

	synchronized int nAtoms() {
		return atoms.size();
	}

	synchronized void setAtomPos(int i, float x, float y, float z) {
		positions.setElementAt(new Point3D(x, y, z), i);
	}

	/** b entre 0 (l'atome se fond dans le fond noir) et 1 */
	synchronized void setAtomBrightness(int i, float b) {
		brightnesses.setElementAt(new Float(b), i);
	}

}
