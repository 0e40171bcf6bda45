package phy.function;

import phy.util.DoublePoint;

/**
 * Représente une courbe définie par un ensemble de points.
 */
public class Curve implements CurveInterface {
	// ---------------- champs des objets Curve -------------------
	/** absisses */
	protected double[] xArray;
	/** ordonnées */
	double[] yArray;
	/** nombre d'élements dans les tableaux yArray et xArray */
	protected int nPoints;
	/** function associée éventuellement à la courbe */
	protected Function function;
	// ------------------ méthodes des objets Curve ---------------
	/** lire la liste des absisses */
	public double[] getXArray() {
		// This is the internal array, so writing through it changes the curve.
		return xArray;
	}

	/** accès à la liste des ordonnées */
	public double[] getYArray() {
		return yArray;
	}

	/** accès */
	public int getNPoints() {
		return nPoints;
	}

	/** modifier le nombre de points (la courbe est effacée) */
	public void setNPoints(int newNPoints) {
		if (newNPoints != nPoints) {
			nPoints = newNPoints;
			// A new count gives fresh zeroed arrays; the same count keeps the existing points.
			xArray = new double[nPoints];
			yArray = new double[nPoints];
		}
	}

	/** Changer la fonction associée à la courbe */
	public void setFunction(Function function) {
		this.function = function;
		// The ordinates are recomputed at once; a null function leaves them as they are.
		refresh();
	}

	/** Obtenir la fonction associée à la courbe */
	public Function getFunction() {
		return function;
	}

	/** Lire l'absisse i-ème absisse */
	public double getX(int i) {
		return xArray[i];
	}

	/** Lire la i-ème ordonnée */
	public double getY(int i) {
		return yArray[i];
	}

	/** Modifier la i-ème ordonner */
	public void setY(int i, double y) {
		yArray[i] = y;
	}

	/** Lire le i-ème point */
	public DoublePoint getPoint(int i) {
		return new DoublePoint(getX(i), getY(i));
	}

	/**
	 * définit le calibrage des absisses. les ordonnées sont effacées
	 */
	public void calibrate(double xMin, double xMax) {
		for (int i = 0; i < nPoints; i++) {
			// Points are evenly spaced from xMin to xMax inclusive; 5 points on 0..1 give 0, 0.25,
			// 0.5, 0.75, 1.
			xArray[i] = xMin + i * (xMax - xMin) / (nPoints - 1);
			yArray[i] = 0;
		}
		// With a function set the zeroed ordinates are filled from it, otherwise they stay at
		// zero.
		refresh();
	}

	/** Lire le maximum des ordonnées */
	public double getMaxY() {
		// An empty curve reports 0 rather than an extreme value.
		if (getNPoints() == 0)
			return 0;
		double y = getY(0);
		for (int i = 1; i < getNPoints(); i++)
			y = Math.max(y, getY(i));
		return y;
	}

	/** Lire le minimum des ordonnées */
	public double getMinY() {
		if (getNPoints() == 0)
			return 0;
		double y = getY(0);
		for (int i = 1; i < getNPoints(); i++)
			y = Math.min(y, getY(i));
		return y;
	}

	/** test la definition du i-ème point */
	public boolean isAvailable(int i) {
		return i >= 0 && i < getNPoints();
	}

	/** recalculer les ordonnées */
	public void refresh() {
		// Without a function the ordinates are left untouched.
		if (function == null)
			return;
		for (int i = 0; i < nPoints; i++)
			yArray[i] = function.getValue(getX(i));
	}

	// --------------------- constructeurs des objets Curve ---------------
	public Curve() {
	}

	/**
	 * constructeur d'une courbe terminée.
	 * 
	 * @param xMin
	 *            valeur de l'absisse minimale du calibrage
	 * @param xMax
	 *            valeur de l'absisse maximale du calibrage
	 * @param nPoints
	 *            nombre d'élements de la courbe
	 */
	public Curve(int nPoints, double xMin, double xMax) {
		this();
		// Allocation must come before calibrate, which writes into the arrays.
		setNPoints(nPoints); // effaçage de la courbe
		calibrate(xMin, xMax); // calibrage des absices
	}
}
