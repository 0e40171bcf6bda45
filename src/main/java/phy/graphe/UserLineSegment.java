/*
 * Groups two public, mutable DoublePoint endpoints, a and b, as one segment.
 */
package phy.graphe;

import phy.util.DoublePoint;

public class UserLineSegment {
	public DoublePoint a,
			b;

	public UserLineSegment(DoublePoint a, DoublePoint b) {
		this.a = a;
		this.b = b;
	}
}
