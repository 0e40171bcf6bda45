/*
 * Defines the callback a DataObservable invokes on each registered observer.
 */
package phy.acq;

public interface DataObserver
{
void update(DataObservable o);
}
