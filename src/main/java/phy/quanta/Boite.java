/*
 * Applet showing states of a particle in a two-dimensional box, with its layout chosen by the
 * "mode" parameter (default "sinus"). "demo" shows one viewer fixed at state (3, 5). "sinus" puts
 * a sine-based viewer beside a state chooser whose indices start at 1. Any other value uses
 * Hermite functions on a ±5 square, with indices starting at 0. The chooser reports each selection
 * to the viewer through its action listener.
 */
package phy.quanta;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import phy.function.SineFunction;
import phy.graphe.QuantumViewer2D;

/**
 *
 * Applet montrant le mouvement d'une particule dans une boîte bidimensionnelle.
 *
 */
public class Boite extends QuantaApplet
{
	void initDemo()
	{
		setLayout(new BorderLayout());

		BoiteViewer w = new BoiteViewer(new SineFunction(), new SineFunction());
		w.setRange(-1.0, 1.0);
		w.setXY(3, 5);

		add("Center", w);
	}

	public void init()
	{
		super.init();

		if (getParameter("mode", "sinus").equals("demo"))
		{
			initDemo();
			return;
		}

		setLayout(new GridLayout(1, 2));
		BoiteStateChooser bsc = new BoiteStateChooser();
		QuantumViewer2D viewer;

		if (getParameter("mode", "sinus").equals("sinus"))
		{
			viewer = new BoiteViewer(
					new SineFunction(),
					new SineFunction());
			viewer.setRange(-1.0, 1.0);
			bsc.setMinIndex(1);
		}
		else
		{
			viewer = new BoiteViewer(
					new HermiteFunction(),
					new HermiteFunction());
			viewer.setRange(-0.5, 0.5);
			viewer.getXScaler().setBounds(-5.0, 5.0);
			viewer.getYScaler().setBounds(-5.0, 5.0);
			bsc.setMinIndex(0);
		}

		bsc.addActionListener(viewer);

		add(viewer);
		add(bsc);
	}
}
