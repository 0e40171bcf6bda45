package phy.quanta;

import java.awt.Point;

import phy.graphe.BufferedPanel;
import phy.util.Point3D;

/**
 * Class <b>MolecularViewer</b> : affiche la vue 3D d'une Molecule,
 * tourn&eacute;e en faisant glisser la souris
 */
class MolecularViewer extends BufferedPanel {

	/** demi-c&ocirc;t&eacute; du cube centr&eacute; sur l'origine (Molecule.centeredCube) */
	static final double CUBE = 2;
	/** diam&egrave;tre d'un atome, en unit&eacute;s de la mol&eacute;cule */
	static final double ATOM_SIZE = 1.2;

	/** Molecule dont on affiche une repr&eacute;sentation 3D */
	Molecule mol;

	public MolecularViewer(Molecule mol) {
		this.mol = mol;
		setOrthonorme(true);
		setMouse3D(true);
	}

	/** rotation autour de l'axe x de l'&eacute;cran, en degr&eacute;s */
	public void xRot(double angle) {
		xRotateDeg(angle);
	}

	/** rotation autour de l'axe y de l'&eacute;cran, en degr&eacute;s */
	public void yRot(double angle) {
		yRotateDeg(angle);
	}

	/**
	 * tourne et projette chaque atome, puis les dessine du plus
	 * lointain au plus proche.
	 */
	public void paintCore() {
		// The three vectors are read at the same index i; holding mol's monitor keeps out code
		// that also locks mol while the paint runs.
		synchronized (mol) {
			int n = mol.nAtoms();
			Point3D center = new Point3D(0, 0, 0);
			double radius = CUBE;
			// A centered molecule, or one with no atom, keeps the fixed cube of half-side CUBE
			// around the origin.
			if (!mol.centeredCube && n > 0) {
				// centre de la boite englobante, et plus grande distance a ce centre
				Point3D min = new Point3D((Point3D) mol.positions.elementAt(0));
				Point3D max = new Point3D(min);
				for (int i = 1; i < n; i++) {
					Point3D p = (Point3D) mol.positions.elementAt(i);
					for (int k = 0; k < 3; k++) {
						min.setData(k, Math.min(min.getData(k), p.getData(k)));
						max.setData(k, Math.max(max.getData(k), p.getData(k)));
					}
				}
				center = new Point3D((min.x + max.x) / 2, (min.y + max.y) / 2, (min.z + max.z) / 2);
				radius = 0;
				for (int i = 0; i < n; i++) {
					Point3D p = new Point3D((Point3D) mol.positions.elementAt(i));
					p.sub(center);
					radius = Math.max(radius, p.norm());
				}
			}
			// Half an atom is added so that the disc of the outermost atom stays inside the
			// window.
			double w = radius + ATOM_SIZE / 2;
			graphics.setOrigin3D(center);
			graphics.setWindow(-w, -w, w, w);
			float size = Math.abs(graphics.deltaXScreen(ATOM_SIZE));

			// profondeurs, puis tri du plus lointain au plus proche
			double[] z = new double[n];
			int[] order = new int[n];
			for (int i = 0; i < n; i++) {
				Point3D p = new Point3D((Point3D) mol.positions.elementAt(i));
				p.sub(center);
				// Depth is taken relative to the center, the same origin that was given to
				// setOrigin3D.
				z[i] = graphics.getRotationMatrix().mul(p).z;
				int pos;
				// Insertion sort by increasing z. An atom is placed before earlier atoms of equal
				// depth, so of two equal depths the later atom is drawn first.
				for (pos = 0; pos < i && z[i] > z[order[pos]]; pos++) {}
				for (int k = i; k > pos; k--) order[k] = order[k - 1];
				order[pos] = i;
			}

			for (int k = 0; k < n; k++) {
				int i = order[k];
				Point s = graphics.screenProject((Point3D) mol.positions.elementAt(i));
				((Atom) mol.atoms.elementAt(i)).paint(graphics.getGraphics(), s.x, s.y, size,
						((Float) mol.brightnesses.elementAt(i)).floatValue());
			}
		}
	}

}
