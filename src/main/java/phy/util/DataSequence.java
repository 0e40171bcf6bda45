/*
 * Holds DataPoints sampled at a fixed time step, indexed by absolute sample number, where index i
 * is at time timeOrigin+timeStep·i. firstIndex is the number of the oldest point kept. Once
 * maxSize points are held, FIXED mode ignores new points, while SCROLLING mode drops the oldest
 * one and advances firstIndex.
 */
package phy.util;

import java.util.Vector;

public class DataSequence 
{
	public static int FIXED =0;
	public static int SCROLLING =1;
	protected int mode=FIXED;
	public void setScrollingMode(int mode)
	{
		this.mode = mode;
	}
	
	protected Vector vector =new Vector();
	protected double timeStep;
	public double getTimeStep() { return timeStep; }
	public void setTimeStep(double timeStep) { this.timeStep = timeStep; }
	public int size() { return vector.size(); }
	protected double timeOrigin=0;
	public double getTimeOrigin() { return timeOrigin; }
	
	public double getTime(int index) 
	{
		return timeOrigin + timeStep*index;
	}
	
	public double getTimeEnd() 
	{
		// With no points lastIndex is -1, so this gives timeOrigin-timeStep.
		return getTime(lastIndex);
	}
	
	public double getTimeNext() 
	{
		return getTime(lastIndex+1);
	}
	
	protected int firstIndex=0;
	protected int maxSize;
	public int getFirstIndex() { return firstIndex; }
	public int getLastIndex() { return firstIndex+size()-1; }
	public int getMaxSize() { return maxSize; }
	public void setMaxSize(int value) { maxSize = value; }
	public boolean isFull() { return (size() >= getMaxSize() && mode == FIXED); }
	int lastIndex=-1;
	
	public DataSequence(double timeStep) 
	{
		this();
		this.timeStep=timeStep;
	}
	
	public DataSequence() 
	{
		maxSize=1000;
	}
	
	public void reset()
	{
		vector.removeAllElements();
		firstIndex=0;
		lastIndex=-1;
	}
	
	public DataPoint getDataPoint(int index) 
	{ 
		// index is absolute; an index already scrolled out makes elementAt throw.
		return  (DataPoint)vector.elementAt(index-firstIndex);
	}

	public double getData(String key, int index) 
	{ 
		return getDataPoint(index).get(key);
	}

	public void putDataPoint(DataPoint dataPoint)
	{
		if (size() >= maxSize)
		{ 
			// A full FIXED sequence drops the new point without notice.
			if (mode == FIXED) return;
			vector.removeElementAt(0);
			firstIndex++;
		}
		vector.addElement(dataPoint);
		lastIndex++;
	} 
	
	public double getInterpolatedData(String key, double time) 
	{
		// With timeOrigin 0, step 0.5 and time 1.2, position is 2.4, giving
		// 0.6·data(2)+0.4·data(3). An exact sample time never reads index+1, so the last sample
		// can be queried.
		double position = (time-timeOrigin)/timeStep;
		int index = (int)Math.floor(position);
		if (position == index) return getData(key,index); // $$a revoir, test plus fiable ?
		return getData(key,index)*(index+1-position)+getData(key,index+1)*(position-index);
	}
}
