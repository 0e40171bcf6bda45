/*
 * Animates a one-dimensional harmonic oscillator. It tabulates Hermite functions on a grid and
 * mixes them with the weights in weight. On each timer tick it advances theta, recomputes the
 * density in proba, and redraws. updatePanel renders the potential, level lines, wave functions,
 * density, mean energy and mean position into offscreenImg, while paint draws the weight bars on
 * the right. Pressing on a bar edits one weight, which is normalised on release; dragging in the
 * left area sets eMean and switches to a coherent state with Poisson weights. updatePanel, paint,
 * mouseDown and mouseDrag each call SetVuport then SetWindow before mapping coordinates, because
 * they share the aX, bX, aY, bY transform.
 */
package phy.quanta;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.ActionEvent;

public class Quasicla extends QuantaApplet {

	long speed = 50;
	Button button;
	Label label;

	/**
	 * Each tick adds 2, and theta wraps to 0 once it passes thetaMax, so thetaMax ticks are one
	 * full turn of the level-1 phase.
	 */
	double theta;					// time
	int thetaMax;
	/**
	 * Pixel step used when tracing the parabola in updatePanel.
	 */
	int dx;							// building x step

	int xVuport, yVuport, wVuport, hVuport;

	// world window limits + scale
	double aX, aY;
	/**
	 * Screen coordinate = world value times a plus b; aY is negative, so larger world y is drawn
	 * higher.
	 */
	int bX, bY;

	// graphic limits
	int XA, XB, XC, YA, YB, YC;		// pointA, pointB, pointC coordinates

	int NNiveaux;					// number of energy levels
	int MaxNiveaux;
	double EMax;					// maximal energy

	double xMax;

	/**
	 * The amplitude of level n uses the square root of its weight; after mouseUp the weights sum
	 * to 1.
	 */
	double[] weight;				// weight table
	double[][] phi;					// function table
	double[] x;						// scale table
	double[] proba;					// probability or density

	int NPoints = 200;				// number of points

	boolean repaintPartial = false;
	double xMean = 0;
	double eMean = 2.5;				// mean energy

	Image potImg = null;
	Graphics potGraphics;

	public Image offscreenImg = null;
	Graphics offscreenGraphics;

	boolean flagMouseDown = false;
	/**
	 * Holds -1 while a press in the left area drives a coherent-state drag; otherwise it is the
	 * level whose bar is being edited.
	 */
	int iWeight = 0;				// current weight number

	boolean coherentMode = false;
	/**
	 * Horizontal full scale of the weight bars: 0.5, raised to 1 by ComputeWeight or
	 * normalizeWeight when any weight exceeds 0.5.
	 */
	double maxScaleWeight = 0.5;

	/**
	 * While true, updatePanel redraws the static layer in potImg and then clears the flag.
	 */
	boolean imageInvalid = true;

	HarmonicWindow harmonicWindow;

	public void SetVuport(int x0, int y0, int w0, int h0) {
		xVuport = x0;
		yVuport = y0;
		wVuport = w0;
		hVuport = h0;
	}

	double xW1, xW2, yW1, yW2;		// world window limits

	/**
	 * Maps this world rectangle onto the viewport set just before. Example: with a viewport of
	 * height 50 at row 0 and y from 0 to 15, aY = -3.33 and bY = 50, so y = 0 falls on the bottom
	 * row and y = 15 on the top.
	 */
	public void SetWindow(double x1, double y1, double x2, double y2) {
		xW1 = x1;
		xW2 = x2;
		yW1 = y1;
		yW2 = y2;

		aX = wVuport / (xW2 - xW1);
		bX = xVuport - (int) (xW1 * aX);

		aY = hVuport / (yW1 - yW2);
		bY = yVuport - (int) (yW2 * aY);
	}

	/**
	 * Drops the segment when its first end maps at or below the viewport's bottom row; only y1 is
	 * tested.
	 */
	public void PlotLine(Graphics g, double x1, double y1, double x2, double y2) {
		int y1wd, y2wd;
		y1wd = (int) (y1 * aY + bY);
		y2wd = (int) (y2 * aY + bY);
		if (y1wd < (yVuport + hVuport))
			g.drawLine((int) (x1 * aX + bX), y1wd, (int) (x2 * aX + bX), y2wd);
	}

	/**
	 * Fills the area between the curve and world y = 0 (screen row bY), closing it at the
	 * viewport's left and right edges; x and y must have the same length.
	 */
	public void PlotPoly(Graphics g, double[] x, double[] y) {
		int i;

		int[] xvp = new int[x.length + 2];
		int[] yvp = new int[x.length + 2];

		xvp[0] = xVuport;
		yvp[0] = bY;

		for (i = 0; i < x.length; i++) {
			xvp[i + 1] = (int) Math.rint(x[i] * aX + bX);
			yvp[i + 1] = (int) Math.rint(y[i] * aY + bY);
		}

		xvp[x.length + 1] = xVuport + wVuport;
		yvp[x.length + 1] = bY;

		g.fillPolygon(xvp, yvp, xvp.length);
	}

	/**
	 * Draws a bar wid pixels thick, centred on height y, from x1 to x2; like PlotLine, it skips
	 * bars at or below the bottom edge.
	 */
	public void PlotBroadHLine(Graphics g, double x1, double x2, double y, int wid) {
		int ywd;
		ywd = (int) (y * aY + bY);
		if (ywd < (yVuport + hVuport))
			g.fillRect((int) (x1 * aX + bX), ywd - wid / 2, (int) ((x2 - x1) * aX), wid);
	}

	/**
	 * The grid reaches one unit past the classical turning point sqrt(2·EMax), where x²/2 = EMax;
	 * with 15 levels that is about 6.48.
	 */
	void initNNiveaux(int n) {
		NNiveaux = n;

		EMax = NNiveaux;
		xMax = Math.sqrt(2 * EMax) + 1;

		BuildPhi();
	}

	public void init() {
		super.init();
		initSimulator();
		getSimulator().getTimer().addActionListener(this);

		speed = 100;
		thetaMax = 100;
		dx = 1;

		button = new Button("Pause");
		button.addActionListener(this);
		label = new Label();

		harmonicWindow = new HarmonicWindow(this);

		label.setText("<E> = 0.000");
		add(harmonicWindow);
		add(label);
		add(button);

		// The arrays must be allocated before initNNiveaux, because it fills them through
		// BuildPhi.
		MaxNiveaux = 15;
		weight = new double[MaxNiveaux];
		phi = new double[MaxNiveaux][NPoints];
		x = new double[NPoints];
		proba = new double[NPoints];

		initNNiveaux(MaxNiveaux);

		// initialisation of the weight table
		for (int i = 0; i < NNiveaux; i++)
			weight[i] = 0;

		// Starting state puts equal weights on levels 9 to 12, giving eMean = 0.25·(9.5 + 10.5 +
		// 11.5 + 12.5) = 11.
		weight[9] = weight[10] = weight[11] = weight[12] = 0.25;

		ComputeProba();
	}

	public void start() {
		// XB and YB split the applet: the harmonic window lies left of XB, with the weight bars
		// above YB and the label and button below on the right.
		XA = 5;
		XB = (getSize().width) * 5 / 8;
		XC = getSize().width - 10;
		YA = 5;
		YB = (getSize().height) * 3 / 4;
		YC = getSize().height - 10;
		super.start();
		repaint();
	}

	/**
	 * Evaluates Hermite polynomials with H_n = 2x·H_{n-1} − 2(n−1)·H_{n-2} on an even grid from
	 * −xMax to xMax, then multiplies each by exp(−x²/2)/sqrt(2ⁿ·n!)/2. The running product fact
	 * equals 2ⁿ·n!, e.g. 2, 8 and 48 for n = 1, 2, 3.
	 */
	public void BuildPhi() {
		double fact;
		for (int i = 0; i < NPoints; i++) {
			proba[i] = phi[0][i] = 1;
			x[i] = -xMax + 2 * xMax * i / (NPoints - 1);
			phi[1][i] = 2 * x[i];
			for (int n = 2; n < NNiveaux; n++)
				phi[n][i] = 2 * x[i] * phi[n - 1][i] - 2 * (n - 1) * phi[n - 2][i];
		}

		fact = 1;
		for (int n = 0; n < MaxNiveaux; n++) {
			if (n > 0)
				fact *= 2 * n;
			for (int i = 0; i < NPoints; i++)
				phi[n][i] *= Math.exp(-x[i] * x[i] / 2) / Math.sqrt(fact) / 2;
		}
	}

	/**
	 * With z² = eMean − 0.5, sets weight[n] = exp(−z²)·z²ⁿ/n!, a Poisson law with mean z², so Σ(n
	 * + 0.5)·weight[n] = eMean. For eMean = 2.5 this gives 0.135, 0.271, 0.271 and 0.180 for n = 0
	 * to 3; the tail beyond NNiveaux is cut off.
	 */
	void ComputeWeight() {
		double z, eT;

		maxScaleWeight = 0.5;

		z = Math.sqrt(eMean - 0.5);
		eT = Math.exp(-z * z);

		weight[0] = eT;
		if (weight[0] > maxScaleWeight)
			maxScaleWeight = 1;

		// Poisson distribution of the coherent state
		double zPow = 1;
		double fact = 1;
		for (int i = 1; i < NNiveaux; i++) {
			fact *= i;
			zPow = zPow * z * z;
			weight[i] = eT * zPow / fact;
			if (weight[i] > maxScaleWeight)
				maxScaleWeight = 1;
		}
	}

	/**
	 * Scales the weights to sum to 1; if they are all zero, it falls back to the ground state.
	 */
	void normalizeWeight() {
		double sommeWeight = 0;
		maxScaleWeight = 0.5;
		for (int i = 0; i < NNiveaux; i++)
			sommeWeight += weight[i];

		if (sommeWeight > 0) {
			for (int i = 0; i < NNiveaux; i++) {
				weight[i] /= sommeWeight;
				if (weight[i] > maxScaleWeight)
					maxScaleWeight = 1;
			}
		}
		else
			weight[0] = 1;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("TIME") && getSimulator().isRunning()) {

			// theta runs 0, 2, …, 100 and then restarts, and 100 gives every level the same phase
			// as 0.
			theta += 2;
			if (theta > thetaMax)
				theta = 0;

			ComputeProba();

			updatePanel();
			harmonicWindow.repaint();
		}
		else if (e.getSource() == button)
			if (getSimulator().isRunning()) {
				button.setLabel("Start");
				getSimulator().pause();
			}
			else {
				button.setLabel("Pause");
				getSimulator().resume();
			}
	}

	double Potentiel(double x) {
		return (x * x / 2);
	}

	public synchronized void updatePanel() {
		double p, a, t;
		int i, n;

		// The images are created on first use, so start() must already have set the XA to YC
		// layout.
		if (potImg == null) {
			offscreenImg = createImage(XB - XA, YC - YA);
			offscreenGraphics = offscreenImg.getGraphics();

			potImg = createImage(XB - XA, YB - YA);
			potGraphics = potImg.getGraphics();
		}

		// The static layer holds the parabola, the level lines and each wave function drawn on its
		// level n + 0.5; it is drawn once, then copied every frame.
		if (imageInvalid == true) {
			SetVuport(0, 0, XB - XA, YB - YA);
			SetWindow(x[0], 0, x[NPoints - 1], EMax);

			potGraphics.setColor(getBackground());
			potGraphics.fillRect(0, 0, XB - XA, YC - YA);

			potGraphics.setColor(getForeground());
			for (i = 0; i < wVuport; i += dx) {
				// Turns pixel column i back into world x and draws to the column dx pixels further
				// on.
				a = (i - bX) / aX;
				p = a + dx / aX;
				PlotLine(potGraphics, a, Potentiel(a), p, Potentiel(p));
			}

			// energy levels n + 1/2
			for (n = 0; n < NNiveaux; n++)
				PlotLine(potGraphics, xW1, n + 0.5, xW2, n + 0.5);

			// draw the wave functions
			potGraphics.setColor(Color.green);

			for (n = 0; n < NNiveaux; n++) {
				for (i = 1; i < NPoints; i++) {
					PlotLine(potGraphics, x[i - 1], n + 0.5 + phi[n][i - 1], x[i], n + 0.5
							+ phi[n][i]);
				}
			}

			imageInvalid = false;
		}

		offscreenGraphics.drawImage(potImg, 0, 0, this);

		// probability density
		SetVuport(0, YB - YA, XB - XA, YC - YB);
		// The density strip runs from y = −0.1 to 2, so its zero baseline sits just above the
		// strip's bottom.
		SetWindow(x[0], -0.1, x[NPoints - 1], 2);

		offscreenGraphics.setColor(getBackground());
		offscreenGraphics.fillRect(0, YB - YA, XB - XA, YC - YB);

		offscreenGraphics.setColor(getForeground());
		PlotPoly(offscreenGraphics, x, proba);

		// mean energy
		SetVuport(0, 0, XB - XA, YB - YA);
		SetWindow(x[0], 0, x[NPoints - 1], EMax);

		offscreenGraphics.setColor(Color.yellow);
		// t is the classical turning point where x²/2 = eMean, so the yellow bar spans the
		// classically allowed region at height eMean; eMean = 2.5 gives ±2.24.
		t = Math.sqrt(2 * eMean);
		offscreenGraphics.fillRect((int) (-aX * t + bX), (int) (aY * eMean + bY - 1),
				(int) (aX * 2 * t), 3);

		// mean position
		offscreenGraphics.setColor(Color.blue);
		// A 20-pixel blue disc sits on the parabola above xMean.
		offscreenGraphics.fillOval((int) (aX * xMean + bX) - 10,
				(int) (aY * Potentiel(xMean) + bY) - 10, 20, 20);
	}

	public synchronized void paint(Graphics g) {

		harmonicWindow.setBounds(XA, YA, XB - XA, YC - YA);

		// Cuts eMean to three decimals rather than rounding it: 11.0006 is shown as 11.0.
		label.setText("<E> = ".concat(String.valueOf(Math.floor(eMean * 1000) / 1000)));

		label.setLocation(XB + 10, YB + 10);
		button.setLocation(XB + 20, YB + 40);

		int w = getSize().width;
		int h = getSize().height;

		// draw a box around the applet's drawing area
		g.setColor(Color.white);
		g.fillRect(0, h - 3, w, 3);
		g.fillRect(w - 3, 0, 3, h - 1);

		g.setColor(Color.darkGray);
		g.drawLine(0, 0, w - 1, 0);
		g.drawLine(1, 1, w - 2, 1);
		g.drawLine(2, 2, w - 3, 2);

		g.setColor(Color.gray);
		g.drawLine(0, 0, 0, h - 1);
		g.drawLine(1, 1, 1, h - 2);
		g.drawLine(2, 2, 2, h - 3);

		g.setColor(getForeground());

		g.setColor(getBackground());

		g.fillRect(XB, YA, w - XB - 3, YB - YA);

		SetVuport(XB, YA, XC - XB, YB - YA);

		// Starting the window at −maxScaleWeight/10 puts zero weight a little right of XB;
		// mouseDown and mouseDrag redo this mapping to turn clicks back into weights.
		SetWindow(-maxScaleWeight / 10, 0, maxScaleWeight, EMax);

		g.setColor(Color.yellow);
		// Each bar is 60% of one level spacing thick, plus one pixel.
		int wid = (int) Math.abs(aY * 0.6) + 1;
		for (int n = 0; n < NNiveaux; n++)
			PlotBroadHLine(g, 0, weight[n], n + 0.5, wid);
	}

	public void update(Graphics g) {
		// Calling paint directly skips AWT's default background clear.
		paint(g); // no special double-buffering
	}

	void ComputeProba() {
		if (coherentMode == true)
			computeProbaCoherentState();
		else
			computeProbaAnyState();
	}

	/**
	 * Sets eMean to the weight-averaged level energy. The density is |Σ
	 * sqrt(weight[n])·phi[n]·e^{i·n·2π·theta/thetaMax}|², times 3, divided by the weight sum.
	 * xMean is the density-weighted mean grid position. The phase shared by all levels from the
	 * 0.5 in n + 0.5 is left out, since it does not change the modulus.
	 */
	void computeProbaAnyState() {
		int n, i;
		double real, imag;
		double as, z;
		double somme, mean, sommePond;

		as = 0;
		sommePond = 0;
		for (n = 0; n < NNiveaux; n++) {
			sommePond += weight[n];
			as += (n + 0.5) * weight[n];
		}

		// When all weights are zero, the state falls back to the ground state with eMean = 0.5.
		if (sommePond == 0) {
			weight[0] = 1;
			sommePond = 1;
			eMean = 0.5;
		}
		else
			eMean = as / sommePond;

		z = 3;

		somme = 0;
		mean = 0;
		for (i = 0; i < NPoints; i++) {
			real = imag = 0;
			for (n = 0; n < NNiveaux; n++) {
				real += Math.sqrt(weight[n]) * phi[n][i] * Math.cos(n * theta / thetaMax * 2 * Math.PI);
				imag += Math.sqrt(weight[n]) * phi[n][i] * Math.sin(n * theta / thetaMax * 2 * Math.PI);
			}
			proba[i] = z * (real * real + imag * imag) / sommePond;

			somme += proba[i];
			mean += x[i] * proba[i];
		}
		mean /= somme;
		xMean = mean;
	}

	/**
	 * Builds a Gaussian exp(−(x − x0)²) whose centre swings with amplitude sqrt(2·(eMean − 0.5))
	 * over thetaMax ticks; eMean = 2.5 gives an amplitude of 2. Values below 1e-6 are zeroed.
	 */
	void computeProbaCoherentState() {
		int i;
		double proba0, x0, df;

		x0 = Math.sqrt(eMean - 0.5) * Math.sqrt(2) * Math.cos(2 * Math.PI * theta / thetaMax);
		df = 1;
		xMean = x0;

		for (i = 0; i < NPoints; i++) {
			proba0 = Math.exp(-(x[i] - x0) * (x[i] - x0));
			proba[i] = df * proba0;
			if (proba[i] < 0.000001)
				proba[i] = 0;
		}
	}

	public synchronized boolean mouseDown(Event e, int x, int y) {
		double t;

		// A press in the animation area arms a coherent-state drag and restarts time; presses
		// below YB do nothing.
		if (x < XB && y < YB) {
			iWeight = -1;
			flagMouseDown = true;
			theta = 0;
		}
		else if (x > XB && y < YB) {
			SetVuport(XB, YA, XC - XB, YB - YA);
			SetWindow(-maxScaleWeight / 10, 0, maxScaleWeight, EMax);
			// Inverts the bar mapping used by paint: world y minus 0.5, rounded, is the level, so
			// a click at height 3.7 picks level 3, whose bar sits at 3.5.
			iWeight = (int) Math.rint((y - bY) / aY - 0.5);
			if (iWeight >= 0 && iWeight < NNiveaux) {
				coherentMode = false;
				flagMouseDown = true;
				theta = 0;
				t = (x - bX) / aX;
				// Clamps the weight to [0, 1]; normalisation waits until mouseUp.
				weight[iWeight] = Math.max(0, Math.min(t, 1));
				ComputeProba();
				updatePanel();
				harmonicWindow.repaint();
			}
		}
		return true;
	}

	public synchronized boolean mouseDrag(Event e, int x, int y) {
		double t;

		if (flagMouseDown) {
			if (iWeight < 0) {
				coherentMode = true;

				// The viewport is offset by XA and YA here because mouse coordinates are in applet
				// space, while updatePanel draws from the image origin.
				SetVuport(XA, YA, XB - XA, YB - YA);
				SetWindow(this.x[0], 0, this.x[NPoints - 1], EMax);

				t = (y - bY) / aY;

				// The lower bound of 0.5 keeps sqrt(eMean − 0.5) in ComputeWeight real.
				eMean = Math.min(EMax, Math.max(0.5, t));

				ComputeWeight();
				ComputeProba();

				updatePanel();
				repaint();
				harmonicWindow.repaint();
			}
			else {
				coherentMode = false;

				SetVuport(XB, YA, XC - XB, YB - YA);
				SetWindow(-maxScaleWeight / 10, 0, maxScaleWeight, EMax);

				t = (x - bX) / aX;

				weight[iWeight] = Math.max(0, Math.min(t, 1));
				ComputeProba();
				updatePanel();
				repaint();
				harmonicWindow.repaint();
			}
		}
		return true;
	}

	/**
	 * Only bar edits are normalised here; a coherent drag already leaves Poisson weights.
	 */
	public boolean mouseUp(Event e, int x, int y) {
		flagMouseDown = false;
		if (iWeight >= 0) {
			normalizeWeight();
			repaint();
		}
		return true;
	}

}
