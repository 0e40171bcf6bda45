/*
 * Simulates and draws a spin direction on a sphere as it precesses about a static field and is
 * tipped by a rotating transverse field, in several modes set by the constructor's mode value. Run
 * advances time on each step. Compute rotates each stored state in closed form in a frame turning
 * at w, and paintCore projects the sphere, axes, field arrows and spin arrows through P2D using
 * the view angles psi and xsi. Mouse drags change the spin direction with Control, the field
 * direction with Shift, or the view otherwise. Modes 3 and above move NI spins with spread
 * frequencies through a pulse sequence held in echoMode. Every change to the spin or the field
 * goes through SetTimeZero and InitTip, so the next Compute starts from the new state.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;

import phy.graphe.BufferedPanel;
import phy.util.MathTools;

public class LarmorWindow extends BufferedPanel {
	
	/**
	 * Mode 0 shows spin coordinates, 1 lets Shift-drag tilt the field, 2 shows a rotating field
	 * with frequency ratios, and 3 and 4 run the echo sequence on NI spins.
	 */
	int			mode;
	int			xpos;
	int			xold;
	float		theta;
	float		phi;
	float		theta0;
	float		phi0;
	float		phiAnchor;
	float		thetaAnchor;
	/**
	 * psi is the view tilt in units of pi, clamped by dragging to [0, 0.5]. Its sine and cosine
	 * are cached by UpdateSin.
	 */
	float		psi, psi0;
	float		cospsi, sinpsi;
	float		xsi,xsi0;
	float		cosxsi, sinxsi;
	int			x0,y0,r;
	/**
	 * Trail ring of up to maxPoints unit vectors, with tip[0..2][k] holding x, y and z. iTip is
	 * the next slot to write and nPoints the count of filled slots.
	 */
	float[][]	tip;
	int			iTip, maxPoints, nPoints;
	/**
	 * With the defaults, w0 = 2π is one turn per time unit, and dt is one frame of 1/30.
	 */
	float		dt,w0,w1,w;
	float		thetaB1,phiB1,rabi,bpr,bpi,bmr,bmi;
	/**
	 * t counts time since the last SetTimeZero, while tAbs counts time since Reset.
	 */
	float		t,tAbs,debug;
	Larmor		parent;
	/**
	 * Per-spin anchors and results. Index 0 also carries the single spin through Compute in modes
	 * below 3.
	 */
	float[]		Theta,Phi,Theta0,Phi0;
	int			NI,echoMode;
	float		thetaB10,phiB10;
	double		norme;
	
	LarmorWindow(Larmor parentApplet, int newMode) {
		super();
		iTip = 0;
		maxPoints = 200;
		nPoints = 0;
		dt = (float)(1./30.);
		w0 = (float)(1*2*Math.PI);
		w1 = w0/20;
		w = w0;
		thetaB1 = 0;
		phiB1 = 0;
		t = 0;
		tAbs = 0;
		debug = 0;
		NI = 10;
		echoMode = 0;
		norme = 1;
		
		setMouseActive(true);
		
		mode = newMode;
		parent = parentApplet;
		theta = 2*(float)Math.PI/10;
		theta0 = 2*(float)Math.PI/10;
		phi = 0;
		phi0 = 0;
		
		Theta = new float[NI];
		Phi = new float[NI];
		Theta0= new float[NI];
		Phi0 = new float[NI];
		
		xsi = (float)Math.PI/4;
		psi = (float)0.2;
		// P2D reads the cached sines, so they must be set before the first paint.
		UpdateSin();
		tip = new float[3][maxPoints];
		setFlag("FIELD");
	}
	/**
	 * Reset comes first, so the values pushed to the control panel are the reset ones.
	 */
	public void init() {
		Reset();
		
		switch (mode) {
			case 0 : ShowSpinCoordinates(); break;
			case 2 : ShowRMNParameters(); break;
		}
	}
	public int getR() {
		// Sphere radius in pixels, e.g. a 400 px high panel gives 100.
		return getHeight()/4;
	}
	void UpdateSin() {
		// psi = 0 gives cospsi = 1 and sinpsi = 0, an edge-on equator. psi = 0.5 makes sinpsi 1
		// and cospsi near zero, a view down the z axis.
		sinpsi = (float)Math.sin(psi*Math.PI);
		cospsi = (float)Math.cos(psi*3.14);
		sinxsi = (float)Math.sin(xsi);
		cosxsi = (float)Math.cos(xsi);
	}
	public boolean isShiftDown() {
		return (mode == 1) ? super.isShiftDown() : false;
	}
	public void mousePressed() {
		super.mousePressed();
		// Anchors let each drag recompute from the press point rather than add increments.
		psi0 = psi;
		xsi0 = xsi;
		thetaAnchor = theta;
		thetaB10 = thetaB1;
		phiB10 = phiB1;
		phiAnchor = phi;
	}
	public void mouseDragged() {
		super.mouseDragged();
		
		if (isControlDown()) {
			// 100 px of vertical drag turns theta by π, clamped to [0, π]. Horizontal drag sets
			// phi at the same rate, but only while the simulator is stopped.
			theta = (float)(thetaAnchor + ((double)getYMouse()-getYMousePressed())/100*3.14159);
			if (theta < 0) theta = 0;
			else if (theta > 3.14159 ) theta = (float)3.14159;
			if ((parent != null) && (!parent.getSimulator().isRunning())) { // phi is left alone while the simulation runs
				phi = (float)(phiAnchor + ((double)getXMouse()-getXMousePressed())/100*Math.PI);
			}
			// Re-anchoring and restarting the trail keep the next Run from carrying on the old
			// trajectory.
			SetTimeZero();
			InitTip();
			if (mode == 0) ShowSpinCoordinates();
		} else if (shiftDown) {
			// Each 100 px moves a field angle by one radian.
			thetaB1 = (float)(thetaB10 + ((double)getYMouse()-getYMousePressed())/100);
			phiB1 = (float)(phiB10 + ((double)getXMouse()-getXMousePressed())/100);
			if ((thetaB1 < 0)) thetaB1 = 0;
			else if ((thetaB1 > Math.PI)) thetaB1 = (float)Math.PI;
			initB1();
		} else {
			// A plain drag sets the view: 100 px of vertical drag changes psi by 1, and 100 px of
			// horizontal drag changes xsi by 1 radian.
			psi = (float)(psi0 + ((double)getYMouse()-getYMousePressed())/100);
			if (psi < 0) psi = 0;
			else if (psi > .5) psi = (float).5;
			xsi = (float)(xsi0 + ((double)getXMouse()-getXMousePressed())/100);
			
			UpdateSin();
		}
		repaint();
	}
	protected void initB1() {
		// The field magnitude stays 2π and is split between axis and plane, e.g. thetaB1 = 0 gives
		// w0 = 2π and w1 = 0, while thetaB1 = π/2 gives w0 ≈ 0 and w1 = 2π.
		w0 = (float)(2*Math.PI*Math.cos(thetaB1));
		w1 = (float)(2*Math.PI*Math.sin(thetaB1));
		SetTimeZero();
		InitTip();
	}
	void InitTip() {
		// The trail restarts from the current direction alone, so the next Run writes into slot 1.
		nPoints = 1;
		tip[0][0] = (float)(Math.cos(phi)*Math.sin(theta));
		tip[1][0] = (float)(Math.sin(phi)*Math.sin(theta));
		tip[2][0] = (float)(Math.cos(theta));
		iTip = 1;
	}
	float sqr(float x) {
		return x*x;
	}
	void SetTimeZero() {
		t = 0;
		if (mode >= 3) {
			int i;
			
			for (i=0;i<NI;i++) {
				// Anchors are stored in the frame rotating at w, and Compute adds w*tAbs back.
				// E.g. w = 2π, tAbs = 0.5 and phi = 0 give Phi0 = -π.
				Phi0[i] = Phi[i] - w*tAbs;
				Theta0[i] = Theta[i];
			}
		} else {
			phi0 = phi - w*tAbs;
			theta0 = theta;
		}
	}
	void Reset() {
		tAbs = 0;
		switch (mode) {
			case 0 : 
				// w1 = 0 sends Compute to its pure precession branch.
				w = 0;
				w1 = 0;
				break;
			case 1 :
				w0 = (float)(2*Math.PI*Math.cos(thetaB1));
				w1 = (float)(2*Math.PI*Math.sin(thetaB1));
				InitTip();
				w = 0;
				w1 = 0;
				break;
			case 2 : 
				// Modes 2 to 4 start with the spin along -z.
				theta = (float)Math.PI;
				theta0 = (float)Math.PI;
				break;
			case 3 :
			case 4 :
				theta = (float)Math.PI;
				theta0 = (float)Math.PI;
				for (int i = 0; i < NI; i++) {
					Theta[i] = Theta0[i] = theta0;
					Phi[i] = Phi0[i] = 0;
				}
		}
		// Runs last so the anchors match the state just reset.
		SetTimeZero();
	}
	/**
	 * Advances spin i from its anchor over time t, with axial frequency w00, transverse strength
	 * w1 and frame frequency w.
	 */
	void Compute(float w00, int i) {
		float w2;
		float a,b;
		float a0,a1,a2,a3;
		float b0,b1,b3;
		float r0,r1,r2,r3;

		if (w1 == 0)  {
			// Since tAbs - t equals tAbs at the last SetTimeZero, this is the set phase plus
			// w00*t.
			Phi[i] = Phi0[i] + w*(tAbs-t) + w00*t;
			Theta[i] = Theta0[i];
		} else { 
			// Effective rotation rate, e.g. on resonance (w00 = w) it is just w1.
			w2 = (float) Math.sqrt(sqr(w00-w) + sqr(w1));
			a = (float) Math.cos(w2*t/2);
			b = (float) Math.sin(w2*t/2);
			Phi0[i] -= phiB1;
			// a0 + i a1 = cos(θ/2) e^{-iφ/2} and a2 + i a3 = sin(θ/2) e^{iφ/2} are the same
			// amplitudes PsiString prints.
			a0 = (float)(Math.cos(Theta0[i]/2)*Math.cos(Phi0[i]/2));
			a1 = (float)(-Math.cos(Theta0[i]/2)*Math.sin(Phi0[i]/2));
			a2 = (float)(Math.sin(Theta0[i]/2)*Math.cos(Phi0[i]/2));
			a3 = (float)(Math.sin(Theta0[i]/2)*Math.sin(Phi0[i]/2));
			Phi0[i] += phiB1;
			b1 = a1*(w00-w)+a3*w1;
			b3 = -a3*(w00-w)+a1*w1;
			// r0 to r3 are the amplitudes after rotating by angle w2*t about the effective field,
			// using the half-angle terms a and b.
			r0 = a0*a + b1/w2*b;
			r1 = a1*a - (a0*(w00-w)+a2*w1)/w2*b;
			r2 = a2*a + b3/w2*b;
			r3 = a3*a - (-a2*(w00-w)+a0*w1)/w2*b;
			// b0 + i b1 is the conjugate upper amplitude times the lower one, whose argument is
			// the new phase. Near a pole it vanishes, so phi is set to 0.
			b0 = r0*r2 + r1*r3;
			b1 = r0*r3 - r1*r2;
			if (sqr(b0)+sqr(b1) > 0.000001 ) Phi[i] = (float)Math.atan2(b1,b0);
			else Phi[i] = 0;
			// θ = 2 atan2(|lower|, |upper|).
			Theta[i] = 2*(float)Math.atan2(Math.sqrt(sqr(r2)+sqr(r3)),Math.sqrt(sqr(r0)+sqr(r1)));
			// Converts the phase back to the lab frame.
			Phi[i] += w*tAbs + phiB1;
		}
	}
	void Run() {
		if (mode >= 3) {
			// Each stage moves on when a time threshold passes, e.g. with w0 = 2π the 8.5π mark is
			// reached at tAbs = 4.25, about 128 frames.
			EchoControlPanel ecp = (EchoControlPanel)parent.getControlPanel();
			
			switch (echoMode) {
				case 0 :
					w1 = w0/2;
					ecp.label.setText("Impulsion pi/2");
					echoMode++;
					break;
				case 1 :
					// Ends the first pulse once w1*tAbs passes π/2, a quarter turn of tipping.
					if (w1*tAbs > Math.PI/2) {
						ecp.label.setText("Décroissance de l'aimantation");
						w1 = 0;
						SetTimeZero();
						echoMode++;
					}
					break;
				case 2 :
					if (mode == 3) {
						if (w0*tAbs > 8.5*Math.PI) {
							w1 = w0/2;
							SetTimeZero();
							ecp.label.setText("Impulsion pi");
							echoMode++;
						}
					} else {
						// Mode 4 has no second pulse and stops the simulator after 12π.
						if (w0*tAbs > 12*Math.PI) {
							echoMode = 0;
							Reset();
							parent.setRunning(false);
							parent.getSimulator().pause();
							ecp.UpdateStartStopButton();
							ecp.repaint();
						}
					}
					break;
				case 3 :
					// Uses t, so the second pulse is timed from its own start and ends after a
					// half turn.
					if (w1*t > Math.PI) {
						w1 = 0;
						SetTimeZero();
						ecp.label.setText("");
						echoMode++;
					}
					break;
				case 4 :
					if (w0*tAbs > 18*Math.PI) {
						ecp.label.setText("Echo");
						echoMode++;
					}
					break;
				case 5 :
					if (w0*tAbs > 19*Math.PI) {
						ecp.label.setText("Décroissance de l'aimantation");
						echoMode++;
					}
					break;
				case 6 :
					if (w0*tAbs > 30*Math.PI) {
						ecp.label.setText("");
						echoMode = 0;
						Reset();
						repaint();
						// With autoMode not 0 the simulator keeps running, and the reset sequence
						// starts again.
						if (parent.autoMode == 0) {
							parent.setRunning(false);
							parent.getSimulator().pause();
						}
						ecp.UpdateStartStopButton();
						ecp.repaint();
						// Skips the time step for this frame.
						return;
					}
					break;
			}
		}
		if (mode == 4) {
			// Mode 4 moves at a third of the frame time.
			tAbs += dt/3;
			t += dt/3;
		} else {
			tAbs += dt;
			t += dt;
		}
		phi = phi0;
		if (mode >= 3) {
			int i;
			
			// Spreads the frequencies, e.g. with NI = 10, i = 0 gets factor 1 - 5/53.1548 ≈ 0.906.
			for (i=0;i<NI;i++)
				Compute(w0*(1+(i-NI/2)/53.1548F),i);
		} else {
			// phi0, theta0 et w0 sont mis à jour par la souris.
			Phi0[0] = phi0;
			Theta0[0] = theta0;
			Compute(w0,0);
			phi = Phi[0];
			theta = Theta[0];
			tip[0][iTip] = (float)(Math.cos(phi)*Math.sin(theta));
			tip[1][iTip] = (float)(Math.sin(phi)*Math.sin(theta));
			tip[2][iTip] = (float)(Math.cos(theta));
			// Once full, the newest point is copied to slot 0 and writing resumes at slot 1,
			// overwriting the oldest points.
			if (nPoints < maxPoints) nPoints++;
			if (iTip < nPoints-1) iTip++;
			else {
				tip[0][0] = tip[0][nPoints-1];
				tip[1][0] = tip[1][nPoints-1];
				tip[2][0] = tip[2][nPoints-1];
				iTip = 1;
			}
		}
	} 
	/**
	 * Orthographic projection: the horizontal plane is turned by xsi and tilted by psi, then
	 * scaled by getR with screen y flipped. E.g. with psi = 0, (0,0,1) lands R pixels above the
	 * centre.
	 */
	Point P2D(float x, float y, float z) {
		return new Point((int)(getR()*(-x*cosxsi + y*sinxsi)) + getXCenter(),
							- (int)(getR() * ((-x*sinxsi-y*cosxsi)*sinpsi + z*cospsi)) + getYCenter());
	}
	void DrawTipLoop(Graphics g) {
		Point p1,p2;
		int i;
		
		if (nPoints > 1) {
			p1 = P2D(tip[0][0],tip[1][0],tip[2][0]);
			for (i=1;i<nPoints;i++) {
				p2 = P2D(tip[0][i],tip[1][i],tip[2][i]);
				// The segment into slot iTip is skipped because it joins the newest point to stale
				// data.
				if (i != iTip) 
					graphics.getGraphics().drawLine(p1.x,p1.y,p2.x,p2.y);
				p1 = p2;
			} 
		}
	}
	void DrawArrow(Graphics g, Point p1, Point p2) {
		g.drawLine(p1.x, p1.y, p2.x, p2.y);
		float dx = p2.x - p1.x;
		float dy = p2.y - p1.y;
		float sqrl = (float)Math.sqrt(dx*dx+dy*dy);
		// Arrows of 10 px or less get no head. The two head corners sit El pixels back from the
		// tip, turned ±π/8 either side of the shaft.
		if (sqrl > 10) {
			Point p = new Point(p2.x,p2.y);
			Point q = new Point(p2.x,p2.y);
			int El = 15;
			if (getSize().width<250) El = 10;
			float cosHalfAngle = (float) Math.cos(Math.PI/8); 
			float sinHalfAngle = (float) Math.sin(Math.PI/8);
			p.x = (int)(p.x + El*(-cosHalfAngle*dx+sinHalfAngle*dy)/sqrl);
			p.y = (int)(p.y + El*(-sinHalfAngle*dx-cosHalfAngle*dy)/sqrl);
			q.x = (int)(q.x + El*(-cosHalfAngle*dx-sinHalfAngle*dy)/sqrl);
			q.y = (int)(q.y + El*(sinHalfAngle*dx-cosHalfAngle*dy)/sqrl);
			g.fillPolygon(new int[] {p2.x,p.x,q.x},new int[] {p2.y,p.y,q.y},3);
		}
	}
	public void paintCore() {
		Point p,q,o;
				
		graphics.setFont(new Font("Times",Font.PLAIN,18));
		graphics.setColor(getForeground());
		graphics.getGraphics().drawOval(getXCenter()-getR(),getYCenter()-getR(),2*getR(),2*getR());
		// The equator ellipse has height 2R*sinpsi.
		graphics.getGraphics().drawOval(getXCenter()-getR(),getYCenter()-(int)(getR()*sinpsi),2*getR(),(int)(2*getR()*sinpsi));
		p = new Point(getXCenter(), getYCenter());
		graphics.setColor(Color.green);
		if (mode == 1) {
			if (isFlagSet("FIELD")) {
				// The field arrow has length 2 along (thetaB1, phiB1). While Shift is held, its
				// foot in the equatorial plane is also drawn.
				q = P2D((float)(2*Math.sin(thetaB1)*Math.cos(phiB1)),
							  (float)(2*Math.sin(thetaB1)*Math.sin(phiB1)),(float)(2*Math.cos(thetaB1)));
				graphics.drawArrowThick(p, q);
				if (shiftDown) {
					o = P2D((float)(2*Math.sin(thetaB1)*Math.cos(phiB1)),
								  (float)(2*Math.sin(thetaB1)*Math.sin(phiB1)),0);
					graphics.getGraphics().drawLine(p.x, p.y, o.x, o.y);
					graphics.getGraphics().drawLine(o.x, o.y, q.x, q.y);
				}
			}
		} else if (mode == 2) {
			 q = P2D(0, 0, 2);
			 DrawArrow(graphics.getGraphics(), p, q);
			 graphics.getGraphics().drawString("Bo (/5)", q.x+8, q.y+8);
			 // The transverse field turns at w, drawn ten times larger relative to w0 than in
			 // modes 3 and above.
			 q = P2D((float)Math.cos(w*tAbs)*w1/w0*2*5, (float)Math.sin(w*tAbs)*w1/w0*2*5, 0);
			 DrawArrow(graphics.getGraphics(), p, q);
		} else if (mode >= 3) {
			q = P2D(0,0,2);
			DrawArrow(graphics.getGraphics(), p, q);
			graphics.getGraphics().drawString("Bo", q.x + 8, q.y + 8);
			q = P2D((float)Math.cos(w*tAbs)*w1/w0*2, (float)Math.sin(w*tAbs)*w1/w0*2, 0); // w = tilde(w)
			DrawArrow(graphics.getGraphics(), p, q);
		}
		
		// Each axis is drawn as a blue unit segment followed by a foreground-coloured arrow out to
		// 1.7 for z or 2 for x and y.
		q = P2D(0,0,1);
		o = P2D(0,0,(float)1.7);
		graphics.setColor(Color.blue);
		graphics.getGraphics().drawLine(p.x,p.y,q.x,q.y);
		graphics.setColor(getForeground());
		DrawArrow(graphics.getGraphics(), q, o);
		graphics.getGraphics().drawString("z", o.x + 7, o.y + 7);
		q = P2D(1,0,0);
		o = P2D(2,0,0);
		graphics.setColor(Color.blue);
		graphics.getGraphics().drawLine(p.x,p.y,q.x,q.y);
		graphics.setColor(getForeground());
		DrawArrow(graphics.getGraphics(), q, o);
		graphics.getGraphics().drawString("x", o.x - 10, o.y + 7);
		q = P2D(0,1,0);
		o = P2D(0,2,0);
		graphics.setColor(Color.blue);
		graphics.getGraphics().drawLine(p.x,p.y,q.x,q.y);
		graphics.setColor(getForeground());
		DrawArrow(graphics.getGraphics(), q, o);
		graphics.getGraphics().drawString("y", o.x + 7, o.y + 7);
		
		if (mode >= 3) {
			graphics.setColor(Color.blue);
			for (int i = 0; i < NI; i++) {
				// With NI = 10, spins 6 to 9 are drawn red.
				if (i > NI/2) graphics.setColor(Color.red);
				q = P2D((float)(Math.cos(Phi[i])*Math.sin(Theta[i])*norme),
							  (float)(Math.sin(Phi[i])*Math.sin(Theta[i])*norme),
			  		  		  (float)(Math.cos(Theta[i])*norme ));
				DrawArrow(graphics.getGraphics(), p, q);
			}
		} else {
			graphics.setColor(Color.yellow);
			// The arrow length is scaled by norme from setState.
			q = P2D((float)(Math.cos(phi)*Math.sin(theta)*norme),
				  (float)(Math.sin(phi)*Math.sin(theta)*norme),
					  (float)(Math.cos(theta)*norme ));
			
			DrawArrow(graphics.getGraphics(), p, q);
			DrawTipLoop(graphics.getGraphics());
		}
		graphics.setFont(getDefaultFont());
	}
	void ShowRMNParameters() {
		ControlPanel cp = (ControlPanel)parent.getControlPanel();
		
		if ((parent != null) && (parent.controlPanel != null)) {
			cp.omega1Field.setText(String.valueOf(w1/w0));
			cp.omegaField.setText(String.valueOf(w/w0));
		}
	}
	/**
	 * Text that is not a number throws NumberFormatException before any field changes. w1/w0 is
	 * clamped to [0, 1] and w/w0 to [0, 2], and the clamped values are written back.
	 */
	void UpdateB1(ControlPanel cp) {
		float w1Frac = Float.valueOf(cp.omega1Field.getText()).floatValue();
		float wFrac = Float.valueOf(cp.omegaField.getText()).floatValue();
		
		if (w1Frac < 0) w1Frac = 0;
		else if (w1Frac > 1) w1Frac = 1;
		if (wFrac < 0) wFrac = 0;
		else if (wFrac > 2) wFrac = 2;
		w1 = w0*w1Frac;
		w = w0*wFrac;
		ShowRMNParameters();
		SetTimeZero();
		InitTip();
	}
	String PsiString() {
		String S;
		double a, b, c, d;

		S = "(";
		a = Math.cos(theta/2)*Math.cos(phi/2);
		b = -Math.cos(theta/2)*Math.sin(phi/2);
		c = Math.sin(theta/2)*Math.cos(phi/2);
		d = Math.sin(theta/2)*Math.sin(phi/2);
		// A value of exactly zero prints as negative because the test is strictly greater.
		if (a > 0) S += "+ ";
		else S += "-  ";
		S += MathTools.formatte(Math.abs(a),3);
		if (b > 0) S += " + ";
		else S += " -  ";
		S += MathTools.formatte(Math.abs(b),3) + " i) |+> + (";
		if (c > 0) S += "+ ";
		else S += "-  ";
		S += MathTools.formatte(Math.abs(c),3);
		if (d > 0) S += " + ";
		else S += " -  ";
		S += MathTools.formatte(Math.abs(d),3) + " i) |->                    ";

		return(S);
	}
	void ShowSpinCoordinates() {
		if ((parent != null) && (parent.getControlPanel() instanceof SpinControlPanel)) {
			SpinControlPanel cp = (SpinControlPanel)parent.getControlPanel();

			cp.label.setText(PsiString());
			// Degrees are rounded, e.g. theta = π/5 shows 36.
			cp.thetaField.setText(String.valueOf(Math.round(theta/Math.PI*180)));
			cp.phiField.setText(String.valueOf(Math.round(phi/Math.PI*180)));
		}
	}
	void UpdateSpin(SpinControlPanel cp) {
		theta = (float)(Math.PI*(Float.valueOf(cp.thetaField.getText()).floatValue())/180);
		phi = (float)(Math.PI*(Float.valueOf(cp.phiField.getText()).floatValue())/180);
		repaint();
		ShowSpinCoordinates();
	}
	public void setState(double a, double b, double c, double d) {
		double B, C;
		
		// The arguments are the spinor amplitudes a + ib and c + id, and norme is their norm.
		norme = Math.sqrt(MathTools.sqr(a) + MathTools.sqr(b) + MathTools.sqr(c) + MathTools.sqr(d)); 
		// The argument of conj(a + ib)(c + id) gives the relative phase.
		phi = (float)Math.atan2(a*d-c*b,a*c+b*d);
		// B, C and the reused a, b hold both amplitudes rotated to a common phase. theta comes
		// from whichever pair has the larger magnitude.
		B = a*Math.cos(phi/2) - b*Math.sin(phi/2);
		C = a*Math.sin(phi/2) + b*Math.cos(phi/2);
		a = c*Math.cos(phi/2) - d*Math.sin(-phi/2);
		b = c*Math.sin(-phi/2)+d*Math.cos(phi/2);
		if ((MathTools.sqr(B) + MathTools.sqr(a)) > MathTools.sqr(C)+MathTools.sqr(b)) theta = (float)(2*Math.atan2(a,B));
		else theta = (float)(2*Math.atan2(b,C));
		repaint();
	}
	public void actionPerformed(ActionEvent evt) {
		// Resets to theta = π/5 with the field along z, so initB1 gives w0 = 2π and w1 = 0.
		if (evt.getActionCommand().equals("MSG_ALPHA")) {
			theta = (float)(Math.PI/5);
			thetaB1 = 0;
			phiB1 = 0;
			initB1();
		} else super.actionPerformed(evt);
	}
}
