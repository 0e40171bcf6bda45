package phy.quanta;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import phy.graphe.BufferedPanel;

/**
 * Class <b>FullereneViewer</b> : Affiche la vue 3D du fullerene
 */
class FullereneViewer extends BufferedPanel {

	/** param&egrave;tres de la Rotation : latitude, longitude et leurs
	 * sinus, cosinus*/
	double psi, psi0, psi1, cospsi, sinpsi;
	double xsi, xsi0, xsi1, cosxsi, sinxsi;

	/** param&egrave;tres de rotation autonome */
	double deltaPsi=0, deltaXsi=.05;

	/**
	 * rayon is the pixel length of one coordinate unit and x0, y0 the screen centre; paintCore
	 * sets them before drawing.
	 */
	int x0, y0, rayon;
	Point anchor;

	/** vecteur unitaire perpendiculaire au plan regard&eacute; */
	double[] vecteurUnitaire;

	/** num&eacute;ro dont la valeur propre donne la couleur de l'atome */
	int iVep = 0;
	/** change le num&eacute;ro dont la valeur propre donne la couleur de l'atome */
	public void setIVep(int iVep) { this.iVep = iVep;	}

	/** FullereneMolecule dont on affiche une repr&eacute;sentation 3D */
	FullereneMolecule mol;
	/** mode d'affichage */
	String mode = "NORMAL";

	/** cr&eacute;e une fen&ecirc;tre d'affichage de la molecule C<sub>60</sub><br>selon un mode simple */
	public FullereneViewer() {
		// This molecule is not diagonalised and vep is all zero, so maxVep stays 0 and no coloured
		// patches are drawn.
		this( new FullereneMolecule());
		setBackground( Color.green);
		mode = "DEMO";
	}

	/**
	 * cr&eacute;e une fen&ecirc;tre d'affichage de la molecule C<sub>60</sub>
	 */
	public FullereneViewer( FullereneMolecule mol) {
		this.mol = mol;
		setCursor( new Cursor( Cursor.HAND_CURSOR));
		// xsi is in radians but psi counts half-turns, since UpdateSin multiplies it by PI: 0.2
		// means 36 degrees.
		xsi = Math.PI * .25f;
		psi = .2f;
		vecteurUnitaire = new double[3];
		vecteurUnitaire[0] = 1f;
		vecteurUnitaire[2] = vecteurUnitaire[1] = 0f;
		UpdateSin();
	}

	/**
	 * affiche la molecule C<sub>60</sub>.
	 */
	public void paintCore() {
		Point asommet;
		x0 = getWidth() / 2; y0 = getHeight() / 2;
		// A 900x600 panel gives min(300, 200) / 3 = 66 pixels, so atoms at radius 3.5 stay within
		// about 231 pixels of the centre.
		rayon = Math.min(getWidth() / 3, getHeight()/3) / 3;
		// recherche du max
		double maxVep = 0;
		// The largest component scales the colours so each channel stays within the 0..1 range
		// Color accepts.
		for (int i=0; i<mol.nAtomes; i++)
			if (maxVep < Math.abs( mol.vep[i][iVep])) maxVep = Math.abs(mol.vep[i][iVep]);
		int[] xs = new int[6]; int[] ys = new int[6];
		int atome;

		// dessine une face colorée au début (dans la couleur de fond)
		// puis un contour noir...
		for (int f=0; f<mol.nPolygones; f++) {
			// Faces turned away from vecteurUnitaire are skipped; this is the only hidden-surface
			// removal.
			if (!mol.FaceUp( f, vecteurUnitaire)) continue;
			{for (int v=0; v<6; v++) {
					atome = mol.polygone[f][v];
					asommet = P2D( mol.r[atome][0], mol.r[atome][1], mol.r[atome][2]);
					xs[v] = asommet.x;
					ys[v] = asommet.y;
				}}
			if (mol.polygone[f][0] == mol.polygone[f][5]) {
				if (mode.equals("DEMO")) graphics.setColor( Color.black); else graphics.setColor( Color.red);
				graphics.getGraphics().fillPolygon( xs, ys, 5);
			}
			else {
				if (mode.equals("DEMO")) graphics.setColor( Color.white); else graphics.setColor( Color.yellow);
				graphics.getGraphics().fillPolygon( xs, ys, 6);
			}
		}

		// contours noirs
		graphics.setColor( Color.black);

		for (int f=0; f<mol.nPolygones; f++) {
			if (!mol.FaceUp( f, vecteurUnitaire)) continue;
			int nVerts = 6;
			if (mol.polygone[f][0] == mol.polygone[f][5]) nVerts = 5;

			int sumX = 0;
			int sumY = 0;

			for (int k=0; k<nVerts; k++) {
				atome = mol.polygone[f][k];
				// projeter le sommet courant...
				asommet = P2D( mol.r[atome][0], mol.r[atome][1], mol.r[atome][2]);
				xs[k] = asommet.x; sumX += asommet.x;
				ys[k] = asommet.y; sumY += asommet.y;
			}
			int cx = sumX / nVerts;
			int cy = sumY / nVerts;

			if (maxVep > 0) {
				for (int v=0; v<nVerts; v++) {
					atome = mol.polygone[f][v];
					int[] quadX = new int[4];
					int[] quadY = new int[4];

					// Each vertex gets a quadrilateral made of the vertex, the midpoints of its
					// two edges and the face centroid.
					quadX[0] = xs[v];
					quadY[0] = ys[v];

					int next = v + 1;
					if (next >= nVerts) next = 0;
					quadX[1] = (xs[v] + xs[next]) / 2;
					quadY[1] = (ys[v] + ys[next]) / 2;

					quadX[2] = cx;
					quadY[2] = cy;

					int prev = v - 1;
					if (prev < 0) prev = nVerts - 1;
					quadX[3] = (xs[v] + xs[prev]) / 2;
					quadY[3] = (ys[v] + ys[prev]) / 2;

					// Red marks positive components and green negative ones, with brightness
					// proportional to magnitude.
					if (mol.vep[atome][iVep] > 0) graphics.setColor( new Color( (float)Math.abs(mol.vep[atome][iVep] / maxVep), 0.f,0.f));
					else graphics.setColor( new Color( 0.f,(float)Math.abs(mol.vep[atome][iVep] / maxVep), 0.f));

					graphics.getGraphics().fillPolygon( quadX, quadY, 4);
					graphics.setColor( getForeground());
					asommet = P2D( mol.r[atome][0], mol.r[atome][1], mol.r[atome][2]);
					graphics.getGraphics().fillOval( asommet.x-3, asommet.y-3, 6, 6);
				}
			}
			// contour du polygone
			graphics.getGraphics().drawPolygon( xs, ys, nVerts);
		}
	}

	void UpdateSin() {
		sinpsi=Math.sin(psi * Math.PI); cospsi=Math.cos(psi * Math.PI);
		sinxsi=Math.sin(xsi); cosxsi=Math.cos(xsi);
		vecteurUnitaire[0] = cospsi*sinxsi;
		vecteurUnitaire[1] = cospsi*cosxsi;
		vecteurUnitaire[2] = sinpsi;
	}

	void NextAngle() {
		psi += deltaPsi; xsi += deltaXsi;
		UpdateSin();
		repaint();
	}

	public void mousePressed( MouseEvent event) {
		super.mousePressed( event);
		// Pressing stops the automatic spin, and psi0, xsi0 record the angles the drag is measured
		// from.
		deltaXsi = deltaPsi = 0;
		anchor = new Point(event.getX(), event.getY());
		psi0 = psi1 = psi;
		xsi0 = xsi1 = xsi;
	}

	public void mouseDragged( MouseEvent event) {
		super.mousePressed( event);
		// A vertical drag of 6.28*rayon pixels changes psi by 1, a half-turn. Horizontal motion is
		// damped by cos(psi*PI) toward the poles.
		psi = psi0 + (event.getY()-anchor.y) / (6.28 * rayon);
		xsi = xsi0 + (event.getX()-anchor.x)/(3.0*rayon) *
				Math.cos( psi*Math.PI);
		UpdateSin();
		repaint();
	}

	public void mouseReleased( MouseEvent event) {
		super.mousePressed( event);
		repaint();
	}

	Point P2D( double vx, double vy, double vz) {
		// transformation de coordonnees pour projeter dans le plan-ecran
		Point aPoint = new Point();
		// AWT y grows downward, so the vertical term is negated; the int casts truncate toward
		// zero.
		aPoint.x = (int)(rayon * (-vx*cosxsi + vy*sinxsi)) + x0;
		aPoint.y = -(int)(rayon * ((-vx*sinxsi - vy*cosxsi) *
														sinpsi
														+ vz*cospsi)) + y0;
		return aPoint;
	}

}
