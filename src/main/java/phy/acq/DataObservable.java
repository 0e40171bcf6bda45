package phy.acq;

import java.util.Vector;

/**
A data observable object. It implements the methods of Observable. But it also implements the PhyBean interface, hence the observers will receive String events.
Implements also the observer interface, hence can be use to observe objects that are themeselves observable.
 *
 */

public class DataObservable implements PhyBean,DataObserver
{
/**
 * Set only by setChanged(); notifyObservers() sends nothing unless it is true, and clears it.
 */
private boolean changed=false;
private Vector obs = new Vector();





public synchronized void addObserver(DataObserver o)
{
	// Duplicates are ignored, so an observer added twice is still notified once per change.
	if (!obs.contains(o)) obs.addElement(o);
}

public synchronized void deleteObserver(DataObserver o)
{
	obs.removeElement(o);
	
}
public void notifyObservers()
{
	  int i,count;
	  DataObserver[] arr;

	// The list is copied and the flag cleared under the lock, but update() runs outside it, so
	// observers may add or remove observers during a notification without changing the current
	// round.
	synchronized(this)
	{
    	if (!hasChanged()) return;
    	count = obs.size();
    	arr = new DataObserver[ count ];
    	obs.copyInto(arr);
    	clearChanged();
	}

	
	// Observers are called from the most recently added to the first.
	for(i = count - 1; i >= 0; i--)
	{
		if (arr[i] != null)	arr[i].update(this);
	}
}

public synchronized void deleteObservers()
	{
	obs.removeAllElements();
	}


protected synchronized void setChanged()
	{
	changed=true;
	}
protected synchronized void clearChanged()
	{
	changed=false;
	}
	
public synchronized boolean hasChanged()
	{
	return changed;
	}

public void informObservers()
{
setChanged();
notifyObservers();
}

 public synchronized int countObservers()
    {
    return obs.size();
    }
public void setPropertyAsText(String paramName, String valueString)
{
	ParamSupport.setPropertyAsText(this,paramName,valueString);
    informObservers();
}

public void setProperty(String param, Object value)
{
    ParamSupport.setProperty(this,param,value);
    informObservers();
}
public Object getProperty(String param)
{
    return ParamSupport.getProperty(this,param);
}

public String getPropertyAsText(String param)
{
    return ParamSupport.getPropertyAsText(this,param);
}

public double getDoubleProperty(String param)
{
    return  ((Double)getProperty(param)).doubleValue();

    
}

public void setDoubleProperty(String name, double value)
{
    setProperty(name,new Double(value));
}

/**
 * Forwards any change of the observed object to this object's own observers, so chained
 * observables propagate.
 */
public void update(DataObservable observed)
{
    informObservers();
}
}
