package phy.function;

import phy.util.DoublePoint;

/**
 * Read access to a sampled curve; valid indices run from 0 to getNPoints()-1, as isAvailable
 * checks.
 */
public interface CurveInterface {
	/** accès */
	public int getNPoints();

	/** Lire l'absisse i-ème absisse */
	public double getX(int i);

	/** Lire la i-ème ordonnée */
	public double getY(int i);

	/** Lire le i-ème point */
	public DoublePoint getPoint(int i);

	/** test la definition du i-ème point */
	public boolean isAvailable(int i);

	/** recalculer les ordonnées */
	public void refresh();
}
