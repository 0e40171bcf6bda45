/*
 * A fixed-size sequence of Point3D vertices, which can be scaled as a whole.
 */
package phy.util;

public class Polygon3D {
  Point3D[] array;

  public int getSize() {
      return array.length;
  }

  public Polygon3D(Point3D[] _a) {
      // Keeps the given array itself, so later changes to it show through.
      array = _a;
  }
  public Polygon3D(int _n) {
      // Slots start null, and setPoint must fill each one before mul.
      array = new Point3D[_n];
  }
  public Polygon3D(double[][] _a) {
      this(_a.length);
      for (int i = 0; i < getSize(); i++) {
          setPoint(i,new Point3D(_a[i][0], _a[i][1], _a[i][2]));
      }
  }

  public void setPoint(int _i, Point3D _p) {
      array[_i] = _p;
  }

  public Point3D getPoint(int _i) {
      return array[_i];
  }

  public void mul(double _m){
      for (int i=0;i<getSize();i++) {
          // Scales the stored points in place, so shared Point3D objects change too.
          array[i].x *= _m;
          array[i].y *= _m;
          array[i].z *= _m;
      }
  }

}
