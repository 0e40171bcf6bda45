package phy.quanta;

import java.awt.Color;

import phy.graphe.BufferedPanel;
import phy.util.Object3D;
import phy.util.Point3D;
import phy.util.PhysicApplet;
import phy.util.Vector3D;

/**
 * A 3-D view of the Gerlach experiment: the source, the beam, the magnet
 * and the two deflected beams (spin up and spin down).
 * The mouse rotates the view.
 * @see phy.quanta.GerlachApparatus
 */
public class GerlachViewer extends BufferedPanel {

  /** The apparatus, centered on the origin, the source beam along x. */
  protected GerlachApparatus apparatus =
    new GerlachApparatus(new Vector3D(1, 0, 0), new Point3D(-3, 0, 0), 3);

  public GerlachViewer() {
    setBackground(PhysicApplet.getDefaultBackground());
    setOrthonorme(true);
    graphics.setWindow(-3.5, -3.5, 3.5, 3.5);
    yRotateDeg(-30);
    xRotateDeg(20);
    setMouse3D(true);
  }

  /** A box centered at c, with half sizes a, f, w along the beam axis, the field and their cross product. */
  protected Object3D makeBox(Point3D c, double a, double f, double w) {
    Vector3D ea = apparatus.getAxis();
    Vector3D ef = apparatus.getField();
    Vector3D ew = Vector3D.vectorialProduct(ea, ef);
    double s[][] = { {1, 1, -1}, {1, -1, -1}, {-1, -1, -1}, {-1, 1, -1},
                     {1, 1, 1}, {1, -1, 1}, {-1, -1, 1}, {-1, 1, 1} };
    Point3D v[] = new Point3D[8];
    for (int i = 0; i < 8; i++) {
      v[i] = new Point3D(c);
      v[i].add(Point3D.mul(ea, s[i][0] * a));
      v[i].add(Point3D.mul(ef, s[i][1] * f));
      v[i].add(Point3D.mul(ew, s[i][2] * w));
    }
    return new Object3D(v, new int[] { 0, 1, 2, 3, -1, 7, 6, 5, 4, -1, 0, 4, 5, 1, -1,
                                       1, 5, 6, 2, -1, 2, 6, 7, 3, -1, 3, 7, 4, 0, -1 });
  }

  public void paintCore() {
    Point3D center = apparatus.getCenter();
    Point3D source = apparatus.origin;
    Vector3D field = apparatus.getField();

    // the source
    graphics.fillConvexObject3D(makeBox(source, 0.3, 0.3, 0.3), Color.white, Color.gray);

    // the magnet: two pole pieces on each side of the beam along the field
    graphics.fillConvexObject3D(makeBox(Vector3D.sum(center, Point3D.mul(field, 0.7)), 1, 0.4, 0.6),
                                Color.white, Color.red.darker());
    graphics.fillConvexObject3D(makeBox(Vector3D.diff(center, Point3D.mul(field, 0.7)), 1, 0.4, 0.6),
                                Color.white, Color.blue.darker());

    // the field in the gap
    graphics.setColor(Color.white);
    graphics.drawArrow(graphics.screenProject(Vector3D.diff(center, Point3D.mul(field, 0.3))),
                       graphics.screenProject(Vector3D.sum(center, Point3D.mul(field, 0.3))));

    // the beam from the source to the magnet
    graphics.setColor(Color.yellow);
    graphics.drawLineThick(graphics.screenProject(source), graphics.screenProject(center));

    // the spin up and spin down beams
    graphics.setColor(Color.magenta);
    graphics.drawLineThick(graphics.screenProject(center),
                           graphics.screenProject(Vector3D.sum(center, Point3D.mul(apparatus.getUpAxis(), 4))));
    graphics.setColor(Color.cyan);
    graphics.drawLineThick(graphics.screenProject(center),
                           graphics.screenProject(Vector3D.sum(center, Point3D.mul(apparatus.getDownAxis(), 4))));
  }
}
