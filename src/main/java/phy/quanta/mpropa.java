/*
 * Animates a Gaussian bump that moves right, widens and flattens. A background thread calls
 * repaint every speed milliseconds, and each paint advances theta and draws f as a polyline with
 * steps of dx pixels.
 */
package phy.quanta;

import java.applet.Applet;
import java.awt.Graphics;

public class mpropa extends Applet implements Runnable 
{
	Thread blinker;
	int speed;
	float theta;
	int dx;
	
	public void init() 
	{
		String param;
		param = getParameter("speed");
		// The parameter is in repaints per second: 5 gives a 200 ms sleep, and without it the
		// sleep is 400 ms.
		speed = (param == null) ? 400 : 1000/Integer.valueOf(param).intValue();
		theta = 0;
		param = getParameter("Pas");
		dx = (param ==null) ? 5: Integer.valueOf(param).intValue();
	}

	double f(double y)
	{
		// Maps x in [0,1] to [-5,15]. The bump is centred at theta/10, its width grows by
		// sqrt(1+(theta/30)²) and its height shrinks by the same factor. Taking 1-g flips it so it
		// rises from the bottom edge.
		y= y*20-5;
		return ((1-Math.exp(-(y-theta/10)*(y-theta/10)/(1+theta/30*(theta/30)))/Math.sqrt(1+theta/30*(theta/30))))*getSize().height;
	}

	public void paint(Graphics g) 
	{
		// theta cycles through 0..100, one step per paint.
		theta +=1f;
		if (theta > 100) theta = 0;
		float x0,x1;
		for(int i =0; i< getSize().width;i+=dx)
		{
			x0 = (float) i/getSize().width;
			x1 = ((float) i+dx)/getSize().width;
			g.drawLine(i,(int) f(x0),i+dx,(int) f(x1));
		}
	}
	
	public void start() 
	{
		blinker = new Thread(this);
		blinker.start();
	}

	public void stop() 
	{
		blinker.stop();
	}

	public void run() 
	{
		while (true)
		{
			try 
			{ 
				Thread.currentThread().sleep(speed); 
			}
			catch (InterruptedException e) {}
			repaint();
		}
	}
}
