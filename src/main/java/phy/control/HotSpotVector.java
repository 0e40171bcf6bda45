/*
 * Vector of hot spots with a typed accessor; a non-HotSpot element makes getHotSpot throw
 * ClassCastException.
 */
package phy.control;

import java.util.Vector;

public class HotSpotVector extends Vector{
  public HotSpot getHotSpot(int i){
    return (HotSpot)elementAt(i);
  }
}
