/*
 * A mutable 3D vector whose instance methods change it in place, while the static helpers return
 * new points. Components can be reached by index 0 to 2 through setData and getData.
 */
package phy.util;

public class Point3D {
  public double x;
  public double y;
  public double z;

  public Point3D() { }

  public Point3D(Point3D m) {
      this(m.x, m.y, m.z);
  }

  public Point3D(double _x, double _y, double _z) {
      x = _x;
      y = _y;
      z = _z;
  }

  /**
   * An index outside 0 to 2 is ignored.
   */
  public void setData( int _n, double _data ) {
    switch (_n) {
        case 0 : x = _data; break;
        case 1 : y = _data; break;
        case 2 : z = _data; break;
    }
  }

  public double getData( int _n ) {
    switch (_n) {
        case 0 : return x; 
        case 1 : return y;
        case 2 : return z;
        // An index outside 0 to 2 reads as zero.
        default: return 0.0;
    }
  }

  public void sub(Point3D m) {
    x -= m.x;
    y -= m.y;
    z -= m.z;
  }

  public void add(Point3D m){
    x += m.x;
    y += m.y;
    z += m.z;
  }

  public void mul(double m){
    x *= m;
    y *= m;
    z *= m;
  }

  public double sqr() {
      return x*x + y*y + z*z;
  }

  public double norm() {
        return Math.sqrt(sqr());
  }

  public void normalize() {
    double s  = Math.sqrt(sqr());
    // A zero vector is left unchanged instead of being divided by zero.
    if (s > 0) {
      x /= s;
      y /= s;
      z /= s;
    }
  }

  /* removes the component along n, then normalizes */
  public void orthonormalize(Point3D n) {
    // Example: (1,1,0) with n=(1,0,0) has a dot product of 1; subtracting (1,0,0) leaves (0,1,0),
    // which is already unit length.
    sub(mul(n,Point3D.scalarProduct(this,n)));
    normalize();
  }

  public static double scalarProduct(Point3D m1, Point3D m2){
    double res = 0.0;
    for (int i=0; i<3; i++){
        res += m1.getData(i)*m2.getData(i);
    }
    return res;
  }

  public static Point3D mul(Point3D m1, double c) {
    Point3D res = new Point3D(m1);
    res.mul(c);
    return res;
  }

  public String toString(){
    return "["+x+","+y+","+z+"]";
  }
}
