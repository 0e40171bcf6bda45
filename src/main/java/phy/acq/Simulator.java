package phy.acq;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import phy.util.ActionEventSupport;
import phy.util.DataPoint;
import phy.util.DataSequence;
import phy.util.PhyTools;
import phy.util.Timer;

/** A Simulator.<br/>
It stores a {@link phy.util.DataSequence} that records the output of a {@link DataSrc}.<br/>
A simulator has parameters powered by a {@link DataSrc}.

It runs in "real-time", following your watch.<br/>
Don't change your clock or change the Slow-Motion, otherwise the simulation will be screwed !<br/>
By default the data are record every 0.1 second.

use registerData to set the order of the parameter in the acquisition file

*/

public class Simulator extends DataObservable implements ActionListener
{
/**
 * May be null for the time-keeping methods, but the property methods and propertyChange() use it
 * unchecked.
 */
protected DataSrc source;
public void setDataSrc(DataSrc source)
	{this.source=source;}
public DataSrc getDataSrc()
	{return source;}

protected boolean running=true;
/** By default, the Simulator is running.
Put <tt> setRunning(false)</tt> to stop the simulator : the data will not evolve anymore.
*/
public boolean isRunning() {return running && !paused;}

public void setRunning(boolean run) {
	if (run!=running)
	{
running=run;
// Only a change to running resets; setRunning(true) while already running does nothing.
if (running) reset();
	}
	}

/**the pauses are made by calling pause() and resume() */
protected boolean paused=false;

//Pour l'arrêt de l'acquisition
protected Timer timer;

public boolean isPaused() {
			return paused;
		}
		
public void setPaused(boolean p) {
	if (p)
		pause();
	else resume();		}

/**
	 * @param timer The timer to set.
	 */
	public void setTimer(Timer timer) {
		this.timer = timer;
	}
	/**
	 * @return Returns the timer.
	 */
	public Timer getTimer() {
		return timer;
	}
	
											
/** Number > 1 increase slow motion without affecting evolution of data in the source */
public double slowMotion=1;

public void setSlowMotion(double slowMotion)
{
// The origin is shifted first so getSystemTime(), still using the old factor, is unchanged at the
// switch. At 10 s, changing to 2 gives origin = now - 20000 ms, and 20000/1000/2 = 10 s.
timeOrigin=System.currentTimeMillis()-(long)Math.rint(slowMotion*getSystemTime()*1000);
this.slowMotion=slowMotion;}

public double getSlowMotion() {return  slowMotion;}

protected double time=0;


public void setTime(double time)
	{
    this.time=time;
	}	



/** it is the time read on your watch. */
protected long timeOrigin=0;
private  long timePause=0;

/** in addition  the time is limited to tMax. By default tMax=0: there is no limit.*/
protected double tMax=0;
public double getTMax()
	{return tMax;}
public void setTMax(double val)
	{
	tMax=val;}


/* acquisition parameters */
/** if integrating set to true, then the source is stepped through every integration step between two clock ticks */
protected boolean integrating=false;
public void setIntegrating(boolean flag){
	this.integrating=flag;}
public boolean isIntegrating(){
	return this.integrating;}
protected double integrationStep=0.1;
public void setIntegrationStep(double val)
	{integrationStep=val;
	setIntegrating(true);
	}
public double getIntegrationStep()
	{return integrationStep;}




/** The sequence, which can be accessed externally thanks to the method getDataSequence().*/
protected DataSequence dataSequence=new DataSequence(0.1);

public DataSequence getDataSequence()
{
    return dataSequence;
}

public void setTimeStep(double timeStep)
{
	getDataSequence().setTimeStep(timeStep);
}

public Simulator()
	{
	super();
	resetTimeOrigin();
	}


public Simulator(DataSrc src)
	{
	this();
	setDataSrc(src);
	}

/** reset all data and the time origin.*/
public void reset()
	{
	// The origin is reset first so the source is moved to time 0, and only then reset.
	resetTimeOrigin();
	if (source!=null)
	{
		setTimeSource(getTime());
		source.reset();
	}
	dataSequence.reset();
	}

/** pause */
public void pause()
	{
	if (!isPaused())
		{
		setTime(getSystemTime());
		updateDataSequence();
		if (source!=null)
		    setTimeSource(getTime());
		paused=true;
		// Past a positive tMax, switching running off and on resets the origin, the source and the
		// sequence. The simulator restarts from 0 and stays paused.
		if((getTime()> getTMax()) &&(getTMax() >0))        //Si le temps acquis est superieur au Tmax(qui lui est limité par l'utilisateur) le dataseries s'arrête 
		{	
			setRunning(false);
			setRunning(true);
		}
		
		setTime(); //ecriture: setTime(getSystemTime()); et source.setTime(getTime())
		informObservers();
		// Recorded last so that resume() shifts the origin by the exact length of the pause.
		timePause=System.currentTimeMillis();
		}

	}

	


/** resume after a pause */
public void resume()
	{
	if (isPaused())
		{
		paused=false;
		// Moving the origin later by the pause length removes the paused interval from
		// getSystemTime(). After 3000 ms paused, time continues where it stopped.
		timeOrigin+=(System.currentTimeMillis()-timePause);
		setTime();
		}
	}
	

/** Look if the acquisition contains a specific data. The data can be "Incident", for example.*/
public boolean  containsData(String name)
	{
	int i;
	for (i=0;i<getDataSize();i++)
		if (getDataName(i).equals(name)) return true;
	return false;
	}
/** names of the registered data */
protected Vector listeData=new Vector();

public void registerData(String name)
	{
	int i;
	if (containsData(name)==false)
		{
		listeData.addElement(name);
		// A name like "DIFF(x)" also registers "x", so the argument is fetched in the first pass
		// of putDataPoint(). A "(" with no ")" after it makes substring throw.
		if ((i=name.indexOf("("))>=0)	// Si i est pas égal à -1 e.g. (...
			{
			registerData(name.substring(i+1,name.indexOf(")")));
			}
		}
		
	}
public String getDataName(int i)
	{return (String)listeData.elementAt(i);}
public int getDataSize()
	{return listeData.size();}


/** update the 'time' quantity */
public void setTime()
	{
	setTime(getSystemTime());
	if (source!=null) setTimeSource(getTime());	
	}
public double getTime()
	{return time;}


/** based on the system clock, count in seconds */
public double getSystemTime()
	{
	// Wall-clock seconds since timeOrigin divided by slowMotion: 5000 ms with slowMotion 2 gives
	// 2.5 s.
	return	(System.currentTimeMillis()-timeOrigin)/1000./getSlowMotion();
	}
protected void resetTimeOrigin()
	{
	timeOrigin=System.currentTimeMillis();
	timePause=timeOrigin;
	setTime(0);
	}


/** Note, the time is given in second*/
public void setNewTime(double time)
	{

	// Moves the origin back so getSystemTime() returns the given time now.
	timeOrigin=System.currentTimeMillis()-(long)(time*1000*getSlowMotion());
	timePause=System.currentTimeMillis();
	setTime();
	}


/** records the data points missing between the end of the sequence and the current time */
public void updateDataSequence()
{
	

if (dataSequence.isFull())return;
// nsup counts the steps missing after the sequence end. The loop starts at 1, so the last partial
// step waits for a later call. End 1.0, time 1.35 and step 0.1 give nsup 3.5 and three points.
if ((getDataSize()>0) && (getTime()> dataSequence.getTimeEnd()))
	{
	double nsup=(
		(getTime()-dataSequence.getTimeEnd())/dataSequence.getTimeStep()
		);
	int i;
	
	for (i=1;i<nsup;i++)
		{
		double timeNext=dataSequence.getTimeNext();
		
		
		/* Limitation du temps */
		if ((getTMax()>0) && (timeNext>getTMax()+dataSequence.getTimeStep()))
				
				return;
		/* chargement des données instantanées */
		setTimeSource(timeNext);
		
		// The source was moved to timeNext just before, so the recorded values belong to that
		// time.
		putDataPoint();
		}
	
	}
}

/** when receiving a "TIME" message, the simulator will request a new instantaneous set of data*/
public void actionPerformed(ActionEvent event)
{

	    	    // Only "TIME" commands advance the simulation, and not while it is stopped or
	    	    // paused. The sequence is filled first, and then the source is moved to the
	    	    // current time.
	    	    if (event.getActionCommand().equals("TIME"))
		if (isRunning()){
				setTime(getSystemTime());
				updateDataSequence();
				if (source!=null)
				    setTimeSource(getTime());
				informObservers();
		}

}


public void propertyChange(PropertyChangeEvent event)
{
PhyTools.issueMessage("propertyChange desapprouvé in Simulator "+event.getPropertyName());
source.setProperty(event.getPropertyName(),event.getNewValue());
informObservers();
}

public void informObservers()
{
super.informObservers();
	actionEventSupport.fireRefreshEvent();
}

public void setPropertyAsText(String paramName,String valueString)
{
   // "SlowMotion" is the only property held by the simulator; every other name goes to the data
   // source.
   if (!paramName.equals("SlowMotion"))
   ParamSupport.setPropertyAsText(getDataSrc(),paramName,valueString);
   else ParamSupport.setPropertyAsText(this,paramName,valueString);
   // Uses the inherited notification directly, so ActionListeners get no refresh event here,
   // unlike informObservers().
   setChanged();
   notifyObservers();	
}

public void setProperty(String param, Object value)
{
if (!param.equals("SlowMotion"))
	ParamSupport.setProperty(getDataSrc(),param,value);
else ParamSupport.setProperty(this,param,value);
setChanged();
notifyObservers();

}

public Object getProperty(String param)

{
	if (!param.equals("SlowMotion"))

    return ParamSupport.getProperty(getDataSrc(),param);
   else  return ParamSupport.getProperty(this,param);


}
public String getPropertyAsText(String param)
{
	if (!param.equals("SlowMotion"))
    return ParamSupport.getPropertyAsText(getDataSrc(),param);
   else return ParamSupport.getPropertyAsText(this,param);
   }

ActionEventSupport actionEventSupport=new ActionEventSupport();
	
public synchronized void addActionListener(ActionListener l) {
    PhyTools.issueMessage("DISAPPROVED : Mieux vaut utilisé Simulator.addObserver()");
    actionEventSupport.addActionListener(l);
}
public synchronized void removeActionListener(ActionListener l) {
    actionEventSupport.removeActionListener(l);
}

/** Obsolete: always returns 0. Use getDataSequence().getData().*/
public double getData(String name)
{
PhyTools.issueMessage("OBSOLETE");
return 0.;
}


 
protected void setTimeSource(double time)
{
	// Intermediate steps are fed only when the jump exceeds 1.1 steps. The 0.1 margin avoids a
	// duplicate call at the target: lastTime 0, step 0.1 and target 0.35 feed 0.1, 0.2 and 0.3,
	// then 0.35. A target of 0.3 feeds only 0.1 and 0.2.
	if (isIntegrating() && (time-lastTime)>1.1*getIntegrationStep())
		{
		/* thanks to this loop that steps over one integration step until
		the simulation time is reached, the datasource will experience every steps.
		*/
		int i;
		for (i=1;i<(((time)-lastTime)/getIntegrationStep())-0.1;i++)
			source.setTime(lastTime+i*getIntegrationStep());
		}
	source.setTime(time);
	// After reset() the time can fall below lastTime; the difference is then negative and no steps
	// are fed.
	lastTime=time; 
}
	
/** last time given to the datasource, so that it can integrate signals between two steps.
*/
private double lastTime=0;

/** transfers all variables of the source to the dataSequence.*/
protected void putDataPoint()
	{int i;
	DataPoint dp=new DataPoint();
	
	/*  first, put all simple values */
	for (i=0;i<getDataSize();i++)
		{String name=getDataName(i);
		if (name.indexOf('(')<0) // pas de fonction
			dp.put(name, 
			source.getDoubleProperty(name)
			);
		}
	/* then, compute & put all data that depends on simple values */
	for (i=0;i<getDataSize();i++)
		{String name=getDataName(i);
		int s=name.indexOf('(');
		if (s>=0)
		    {
		    int e=name.indexOf(")");
		    String func=name.substring(0,s).toUpperCase();
		    String arg=name.substring(s+1,e);
		    // DIFF is the change since the last stored point divided by the step, so the first
		    // point has no DIFF entry. Other function names are skipped.
		    if (func.equals("DIFF") && (dataSequence.size()>0))
		        {
		        dp.put(name,(source.getDoubleProperty(arg)
		            -dataSequence.getData(arg,dataSequence.getLastIndex()))
		            		/dataSequence.getTimeStep()
		            		);
		        }
			}
		}
	dataSequence.putDataPoint(dp);
	}

}
