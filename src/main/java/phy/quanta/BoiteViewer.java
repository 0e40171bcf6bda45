/*
 * Shows the two-dimensional function built from fx and fy, and keeps both so their parameters can
 * be set to the chosen quantum numbers. Events from a BoiteStateChooser copy its indices into them
 * and trigger a refresh. Any other event goes to QuantumViewer2D.
 */
package phy.quanta;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import phy.function.Factorized2DFunction;
import phy.function.ParametrizedFunction;
import phy.graphe.QuantumViewer2D;

/**
 *
 * Stationary state viewer working with the stationary state chooser.
 *
 */
public class BoiteViewer extends QuantumViewer2D implements ActionListener {
	ParametrizedFunction fx;
	ParametrizedFunction fy;

	public BoiteViewer(ParametrizedFunction fx, ParametrizedFunction fy)
	{
		super(new Factorized2DFunction(fx, fy));
		this.fx = fx;
		this.fy = fy;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() instanceof BoiteStateChooser)
		{
			BoiteStateChooser b = (BoiteStateChooser)e.getSource();
			setXY(b.getX(), b.getY());
			refresh();
		}
		else
			super.actionPerformed(e);
	}

	/**
	 * Only sets the parameters and does not redraw, so callers must refresh afterwards, as
	 * actionPerformed does.
	 */
	public void setXY(int x, int y)
	{
		fx.setParameter(x);
		fy.setParameter(y);
	}
}
