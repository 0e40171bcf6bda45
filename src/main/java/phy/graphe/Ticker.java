/*
 * Works out where an axis's tick marks fall and how each one is labelled, between the axis ends x1
 * and x2. update() must run before getX, getI, isVisible or getTickLabel, because they read the
 * outerX1, outerX2 and nTicks values it sets. The bounds are first divided by the unit's scale, so
 * step choice and labels work in display units. The bounds are then scaled back, so tick positions
 * stay in the scaler's raw units. Scaler.getI turns each tick value into a pixel.
 */
package phy.graphe;

import phy.util.MathTools;
import phy.util.Unit;

/**
 *
 * Classe composant les graduations d'un axe.
 *
 */
public class Ticker {

	public int HORIZONTAL;

	public int VERTICAL;

	protected int orientation = 0;

	protected Scaler scaler;

	protected double x1,
			x2;

	protected double outerX1,
			outerX2;

	protected int nTicks;

	public void setOrientation(int orientation)
	{ this.orientation = orientation; }

	public void setScaler(Scaler s)
	{ scaler = s; }

	public Scaler getScaler() {
		return scaler;
	}

	public double getX1() { return x1; }

	public void setX1(double x1)
	{ this.x1 = x1; }

	public double getX2() { return x2; }

	public void setX2(double x2)
	{ this.x2 = x2; }

	public double getOuterX1() { return outerX1; }

	public double getOuterX2() { return outerX2; }

	public int getNTicks() { return nTicks; }

	protected int maxTicks = 8;

	protected int additionalDigits = 0;

	protected int charSize = 10;

	protected Unit unit;

	public void setUnit(Unit u)
	{ this.unit = u; }

	public Unit getUnit()
	{ return unit; }

	public Ticker() {}

	public Ticker(Scaler s)
	{
		this();
		setScaler(s);
	}

	/**
	 * Spreads the ticks evenly from outerX1 (i = 0) to outerX2 (i = nTicks - 1).
	 */
	public double getX(int i)
		{ return getOuterX1() + (getOuterX2() - getOuterX1())*i/(nTicks - 1.0); }

		public boolean isVisible(int i) {
		double x = getX(i);
		// The tolerance of one thousandth of the axis range keeps a tick sitting on an end from
		// being hidden by rounding error.
		double dx = Math.abs(getX2() - getX1())/1000;
		return
			(x > Math.min(getX1(), getX2()) - dx) &&
			(x < Math.max(getX1(), getX2()) + dx);


	}

	public int getI(int i) {
		return scaler.getI(getX(i));
	}

	public String getTickLabel(int i)
	{
		double x = getX(i);
		double step = Math.abs(getOuterX2() - getOuterX1())/(nTicks - 1.0);
		if (getUnit() != null)
		{
			x /= getUnit().getScale();
			step /= getUnit().getScale();
		}

		// Decimal places come from the step's decade, plus one for the 0.25 and 2.5 steps. A step
		// of 0.25 gives 1 + 1 = 2 digits ("0.25"), and a step of 2.5 gives 0 + 1 = 1. A step of
		// 100 would give -2, which is clamped to 0.
		int digits = -(int)Math.floor(MathTools.log10(step)) + additionalDigits;
		if (digits < 0)
			digits = 0;

			double power10 = Math.pow(10.0, digits);
		x = Math.round(x*power10)/power10;

		return MathTools.formatte(x, digits);

	}

	/**
	 * Choisit le pas de graduation donnant au plus maxTicks graduations
	 * sur l'intervalle le plus serré.
	 */
	public void update()
	{
		double scale = 1;
		if (getUnit() != null)
		scale = getUnit().getScale();

		double dx = (x2 - x1)/scale;

		// Pulling each end inward by dx/1000 stops an end that lies exactly on a multiple of the
		// step from gaining an extra interval.
		double x0 = x1/scale + dx/1000,
			   x3 = x2/scale - dx/1000;
		// power10 is set so that dx/power10 is plus or minus 10^floor(log10(|dx|/1.2)). Each
		// candidate in steps is scaled by that decade.
		double power10 = Math.pow(10.0, (Math.log(Math.abs(dx))/Math.log(10.0) - Math
				.floor(
					(Math.log(Math.abs(dx)) -
					Math.log(1.2))/Math.log(10.0))));

		int bestOne = 0;
		// Starts larger than any real span, so the first candidate that fits is always accepted.
		double nearestFactor = 10*Math.abs(x3 - x0);

		for (int i = 0; i < 10; i++)
		{
			double step = steps[i]*dx/power10;
			outerX1 = Math.floor(x0/Math.abs(step))*Math.abs(step);
			outerX2 = Math.floor(x3/Math.abs(step))*Math.abs(step);

			if (dx > 0)
				outerX2 += step;
			else
				outerX1 -= step;

			// Keeps the candidate with the narrowest outer span that gives at most maxTicks ticks.
			// The strict < keeps the smaller step on a tie. For x1=0, x2=7: step 1 spans 0..7 with
			// 8 ticks and is chosen. Step 0.5 gives 15 ticks, and step 2 spans 0..8.
			if (
				(
					(int)Math.abs((outerX2 - outerX1)/step + 0.2) + 1 <= maxTicks)
					&& (Math.abs(outerX2 - outerX1) < nearestFactor))
			{
				nearestFactor = Math.abs(outerX2 - outerX1);
				bestOne = i;
			}
		}

		power10 = steps[bestOne]*dx/power10;
		if (bestOne == 3 || bestOne == 7)
			additionalDigits = 1;
		else
			additionalDigits = 0;
		outerX1 = Math.floor(x0/Math.abs(power10))*Math.abs(power10);
		outerX2 = Math.floor(x3/Math.abs(power10))*Math.abs(power10);
		if (dx > 0)
			outerX2 += power10;
		else
			outerX1 -= power10;

		nTicks = (int)Math.abs((outerX2 - outerX1)/power10 + 0.2) + 1;

		outerX1 *= scale;
		outerX2 *= scale;
	}

	protected static double steps[] = {
			0.05,
			0.1,
			0.2,
			0.25,
			0.5,
			1.0,
			2.0,
			2.5,
			5.0,
			10.0};

}
