package phy.acq;

import phy.util.PhyTools;

/**
Support class for object implementing the DataSrc interface.<br/>
The method setTime() act as a switch.<br/>
It stores the time, then calls update(), then sets lastTime=time.<br/>
The method update() will actualize the data; override it rather than setTime.<br/>
This simple DataSource contains these data :<br/>
<ul>
<li>"Time"
<li>"ElapsedTime"
<li>"RelativeTime"
</ul>
<br/>
Note, however, that the data available will strongly depends on what is specified in the data source information.

 
 */

public abstract class DataSrcSupport extends DataObservable implements DataSrc
{
/** stores absolue time */
protected double time=0,lastTime=0,t0=0;



public DataSrcSupport()
{	
}

/** Set the property "time" (but do not notify the observers).<br/>
    override this method if this is &agrave; function of your data source
*/
public void setTime(double time)
{
    // The new time is stored before update() and lastTime is moved only after it, so update() sees
    // getElapsedTime() as the step since the previous call, e.g. 2.5 after 2.0 gives 0.5.
    this.time=time;
    update();
    lastTime=this.time;
}

/** The property "time".
 * To ask the system time, use {@link java.lang.System}.
 */
public double getTime() {return time;}

/* returns time-lastTime */
public double getElapsedTime() {
	return getTime() -lastTime;}

/** returns relative "Time"= t-t0<br/>
 */
public double getRelativeTime() {
	return getTime()-getT0();}

public double getT0() {
	return t0;
}
public void setT0(double t0) {
	this.t0 = t0;
}


/** this method actualize the data returned by getDoubleProperty.<br/>
	It is possible override this method if the data should be computed rather than wait data being
	acquired and injecting them  (using setTime.)
*/
protected void update() {
	}

public void reset()
{}

/**
 * Warns and returns 0, so an unknown name yields a value instead of an exception.
 */
public static double unknownData(String nomDonnee)
{
PhyTools.issueMessage("*** WARNING *** Donnée inconnue : "+nomDonnee);		
return 0;
}



public double getDoubleProperty(String param)
{
    // The getter must exist and return a Double; a failed lookup returns null here.
    return  ((Double)getProperty(param)).doubleValue();

    
}

}
