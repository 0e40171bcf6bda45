package phy.acq;

/**
A data source is a device which can be asked to return some data at any given time.
*/

public interface DataSrc extends PhyBean
{
/** changes the time and modify the data accordingly.*/ 
public void setTime(double time);

/** returns a data at the current time, or actualizes this data.*/
public double getDoubleProperty(String param);

/**
 * Simulator.reset() calls this after moving the source to the new time.
 */
public void reset();
}
