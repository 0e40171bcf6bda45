package phy.quanta;

import phy.util.Point3D;
import phy.util.Vector3D;

/**
 * The apparatus for the Gerlach experiment.
 */
public class GerlachApparatus {

  /** Center of initial beam */
  protected Point3D origin;
  /** Distance between beam source and center of the apparatus */
  protected double distance;
  /** Center of magnet at center of field */
  protected Point3D center;
  /** axis of initial beam */
  protected Vector3D axis;
  /** axis of up-deflected beam */
  protected Vector3D upAxis;
  /** axis of down-deflected beam */
  protected Vector3D downAxis;
  /** perpendicular in (axis, B) plane */
  protected Vector3D vertical;
  /** Magnetic field, counter-clockwise
   * perpendicular to beam axis and maximal
   * when vertical.*/
  protected Vector3D field;
  /** angle of the field around the beam axis. */
  protected double angle;

  /** Gives the center of the apparatus. */
  public Point3D getCenter() {
    return center;
  }

  /** Sets the axis of the source beam, to which the vertical axis is perpendicular. */
  public void setAxis( Vector3D axis) {
    // The setters call update so the derived vectors stay consistent; assigning the protected
    // fields directly bypasses this.
    this.axis = axis;
    update();
  }

  /** Gives the axis of the source beam, to which the vertical axis is perpendicular. */
  public Vector3D getAxis() {
    return axis;
  }

  /** Gives a unit vector pointing in the direction of deviation of spin up particles. */
  public Vector3D getUpAxis() {
    return upAxis;
  }

  /** Gives a unit vector pointing in the direction of the deviation of spin down particules. */
  public Vector3D getDownAxis() {
    return downAxis;
  }

  /** Gives a unit vector normal to the source beam in the plane
   * containing the source beam and the field direction.
   */
  public Vector3D getVertical() {
    return vertical;
  }

  /** Returns the direction of the field. */
  public Vector3D getField() {
    return field;
  }

  /** Sets the angle that the apparatus will make with respect to vertical planes containing the source beam. */
  public void setAngle(double angle) {
    this.angle = angle;
    update();
  }

  /** Gives the angle that the apparatus makes with respect to vertical planes containing the source beam.
  * @return angle, in radians
  */
  public double getAngle() {
    return angle;
  }

  /** Creates a Gerlach experiment apparatus. */
  public GerlachApparatus(Vector3D axis, Point3D origin, double distance) {
    this.distance = distance;
    this.origin = origin;
    this.axis = axis;
    update();
  }

  /** Update physical parameters. */
  public void update() {
    // center lies distance times axis from origin, which is distance along the beam only when axis
    // has unit length.
    center = Vector3D.sum(origin, Point3D.mul(axis, distance));

    // Starts from the y axis made orthonormal to the beam axis; cross then completes the frame
    // with axis and vertical.
    vertical = new Vector3D(0, 1, 0);
    vertical.orthonormalize(axis);
    Vector3D cross = Vector3D.vectorialProduct(axis, vertical);

    Point3D vertPart = new Point3D(vertical);
    vertPart.mul(Math.cos(angle));
    Point3D crossPart = new Point3D(cross);
    crossPart.mul( -Math.sin(angle));
    // angle 0 gives field = vertical, and angle PI/2 gives field = -cross.
    field = Vector3D.sum( vertPart, crossPart);

    // The beams tilt by PI/50, or 3.6 degrees, toward and away from field, with cos = 0.998 and
    // sin = 0.063.
    final double azimutalAngle = Math.PI / 50.0;
    Point3D axisPart = new Point3D(axis);
    axisPart.mul(Math.cos(azimutalAngle));
    Point3D fieldPart = new Point3D(field);
    fieldPart.mul(Math.sin(azimutalAngle));
    upAxis = Vector3D.sum(axisPart, fieldPart);
    downAxis = Vector3D.diff(axisPart, fieldPart);
  }
}
