package phy.util;

/**
* @description This class implements the extrinsic physical properties of Vector3D space (vectors: displacement, velocity, force...)
*/
public class Vector3D extends Point3D {

    // CONSTRUCTORS
    public Vector3D() {	this(0.,0., 0.); }

    /** Vector from (0,0,0) to pt.
     @param pt the point in 3D space
     */
    public Vector3D(Point3D pt) {	this(pt.x,pt.y,pt.z); }

    /**  Vector from pt0 to pt1.
     @param pt0 the origin
     @param pt1 the extremity
     */
    public Vector3D(Point3D pt0, Point3D pt1) {
        // The result is pt1 - pt0.
        this(pt1); 
        sub(pt0);
    }

    public Vector3D(double x, double y, double z) {	super (x,y,z);  }

    /** This function replaces the vector by its projection on another one.
     @param v a Vector3D 
     */
    public void projectOn(Vector3D v) {
        // A copy is used so v is not normalized in place; the scalar product is taken before the
        // components of this vector are overwritten.
        Point3D u=new Vector3D(v);
        u.normalize();
        u.mul(scalarProduct(this,u));
        x=u.x;
        y=u.y;
        z=u.z;
    }

    /* This function adds u and v.
	 * @param u the first vector to be added
	 * @param v the second vector to be added
	 * @return the sum of u and v.
	 */
    public static Vector3D sum(Point3D u, Point3D v) {
        Vector3D w=new Vector3D(u);
        w.add(v);
        return w;
    }

    /* This function subtracts v from u.
	 * @param u
	 * @param v
	 * @return the difference u-v.
	 */
    public static Vector3D diff(Point3D u, Point3D v) {
        Vector3D w=new Vector3D(u);
        w.sub(v);
        return w;
    }

    // w = u x v
    public static Vector3D vectorialProduct(Vector3D u, Vector3D v) {
        // Writing into a new vector keeps u and v intact while the components are computed, even
        // when u and v are the same object.
        Vector3D w=new Vector3D();
        w.x=u.y*v.z-u.z*v.y;
        w.y=u.z*v.x-u.x*v.z;
        w.z=u.x*v.y-u.y*v.x;
        return w;
    }
}
