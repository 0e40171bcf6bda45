package phy.graphe;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import phy.util.DoublePoint;
import phy.util.Facet3D;
import phy.util.MathTools;
import phy.util.Object3D;
import phy.util.PhyTools;
import phy.util.Point3D;
import phy.util.Polygon3D;
import phy.util.RotationMatrix;
import phy.util.TeXDimension;
import phy.util.TeXTokenizer;
import phy.util.Vector3D;

/**
 * Surcouche de dessin autour de java.awt.Graphics.
 * <p>
 * En plus des commandes classiques d'affichage graphique, la classe gere la
 * conversion entre coordonnees utilisateur (DoublePoint) et pixels a l'aide de
 * deux objets Scaler, la projection de points et d'objets 3D par une
 * RotationMatrix, le trace de traits epais et de fleches, et l'affichage d'un
 * sous-ensemble de TeX.
 */
public class PhyGraphics {

	/* Emulation de la classe Graphics */

	public void graphics_fillRect(int x1, int y1, int w1, int h1) {
		graphics.fillRect(x1, y1, w1, h1);
	}

	public void graphics_drawRect(int x1, int y1, int w1, int h1) {
		graphics.drawRect(x1, y1, w1, h1);
	}

	public void graphics_drawRoundRect(int x1, int y1, int w1, int h1, int r1, int r2) {
		graphics.drawRoundRect(x1, y1, w1, h1, r1, r2);
	}

	public void graphics_fillRoundRect(int x1, int y1, int w1, int h1, int r1, int r2) {
		graphics.fillRoundRect(x1, y1, w1, h1, r1, r2);
	}

	public void graphics_clearRect(int x1, int y1, int w1, int h1) {
		graphics.clearRect(x1, y1, w1, h1);
	}

	public void graphics_drawString(String str, int x1, int y1) {
		graphics.drawString(str, x1, y1);
	}

	public void graphics_drawLine(int x1, int y1, int x2, int y2) {
		graphics.drawLine(x1, y1, x2, y2);
	}

	public void graphics_fillPolygon(Polygon p) {
		graphics.fillPolygon(p);
	}

	public void graphics_fillPolygon(int x[], int y[], int p) {
		graphics.fillPolygon(x, y, p);
	}

	public void graphics_drawPolygon(Polygon p) {
		graphics.drawPolygon(p);
	}

	public void graphics_drawPolygon(int x[], int y[], int p) {
		graphics.drawPolygon(x, y, p);
	}

	public void graphics_drawOval(int x1, int y1, int w1, int h1) {
		graphics.drawOval(x1, y1, w1, h1);
	}

	public void graphics_fillOval(int x1, int y1, int w1, int h1) {
		graphics.fillOval(x1, y1, w1, h1);
	}

	public void graphics_setFont(Font f1) {
		graphics.setFont(f1);
	}

	public void graphics_drawPolyline(int xPoints[], int yPoints[], int npoints) {
		graphics.drawPolyline(xPoints, yPoints, npoints);
	}

	public void graphics_setClip(Rectangle r1) {
		graphics.setClip(r1);
	}

	public void setColor(Color c) {
		graphics.setColor(c);
	}

	public Color getColor() {
		return graphics.getColor();
	}

	/* Proprietes graphiques internes */

	boolean orthonorme = false;
	protected Graphics graphics; // Objet Graphics sur lequel on va dessiner

	/**
	 * Passe le mode orthonorme a true ou a false. En mode orthonorme, les deux
	 * graduations des axes X et Y sont ajustees de facon a ce que les deux axes
	 * soient orthonormes.
	 */
	public void setOrthonorme(boolean b) {
		// The new mode takes effect the next time computeWindowParameter runs, as it does from
		// setWindow, setXAxis or setYAxis.
		orthonorme = b;
	}

	/* Fonctions de gestion de la taille des objets et des coordonnees */

	public int getWidth() {
		return xScaler.getNPixels();
	}

	public int getHeight() {
		return yScaler.getNPixels();
	}

	public void setSize(Dimension size) {
		xScaler.setNPixels(size.width);
		yScaler.setNPixels(size.height);
	}

	public Dimension getSize() {
		return new Dimension(xScaler.getNPixels(), yScaler.getNPixels());
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public void setGraphics(Graphics g) {
		graphics = g;
	}

	// CONSTRUCTEURS

	public PhyGraphics() {
		// Pas d'arguments
	}

	public PhyGraphics(Graphics g) {
		this();
		graphics = g;
	}

	public PhyGraphics(PhyGraphics pG) {
		// The Scaler objects are shared, not copied, so margin or bound changes made through one
		// PhyGraphics affect the other. Zoom, orthonormal mode, rotation matrix, 3D origin and pen
		// position are not copied and start from their defaults.
		xScaler = pG.xScaler;
		yScaler = pG.yScaler;
		graphics = pG.graphics;
	}

	protected double zoom = 1; // Coefficient de redimensionnement des objets
								// graphiques

	/** Modifie le coefficient zoom. */
	public void setZoom(double zoom) {
		this.zoom = zoom;
	}

	/** Renvoie le coefficient zoom. */
	public double getZoom() {
		return zoom;
	}

	protected Scaler xScaler = new Scaler(); // Objet Scaler pour x
	/**
	 * Renvoie l'objet Scaler relatif a l'axe x.
	 * <p>
	 * Possibilite de modifier l'objet Scaler pour les conversions de coordonnees
	 * x.
	 */
	public Scaler getXScaler() {
		return xScaler;
	}

	protected Scaler yScaler = new Scaler(); // Objet Scaler pour y
	/**
	 * Renvoie l'objet Scaler relatif a l'axe y.
	 * <p>
	 * Possibilite de modifier l'objet Scaler pour les conversions de coordonnees
	 * y.
	 */
	public Scaler getYScaler() {
		return yScaler;
	}

	protected Point lastPoint = new Point(0, 0);

	/**
	 * Met a jour les deux Scaler ; en mode orthonorme, la pente la plus forte
	 * est ramenee a la plus faible et la fenetre est recentree.
	 */
	protected void computeWindowParameter() {
		xScaler.update();
		yScaler.update();
		// In orthonormal mode the axis with the larger |alpha| is lowered to the smaller one. Its
		// own sign is kept, so that axis is not turned round. Equal slopes change nothing.
		if (orthonorme)
			if (Math.abs(xScaler.getAlpha()) > Math.abs(yScaler.getAlpha())) { // besoin
																				// d'influencer
																				// le
																				// xscaler
				xScaler.setAlpha(Math.abs(yScaler.getAlpha()) * MathTools.sign(xScaler.getAlpha()));
				// beta is rebuilt from the centre of the bounds and half the used pixels. Bounds 0
				// to 10, a new alpha of 20 and 400 used pixels give beta = -rint(5*20 - 400/2) =
				// 100. getNPixelsUsed()/2 is an integer division.
				xScaler.setBeta(-(int) Math
						.rint((xScaler.getX1() + xScaler.getX2()) / 2 * xScaler.getAlpha() - xScaler.getNPixelsUsed() / 2));
			} else if (Math.abs(yScaler.getAlpha()) > Math.abs(xScaler.getAlpha())) { // besoin
																						// d'influencer
																						// le
																						// yscaler
				yScaler.setAlpha(Math.abs(xScaler.getAlpha()) * MathTools.sign(yScaler.getAlpha()));
				yScaler.setBeta(-(int) Math
						.rint((yScaler.getX1() + yScaler.getX2()) / 2 * yScaler.getAlpha() - yScaler.getNPixelsUsed() / 2));
			}
	}

	protected boolean clipping = false;

	public void setClipping(boolean onoff) {
		clipping = onoff;
		// The clip rectangle is computed from the current margins and size. Later changes to them
		// do not move it until setClipping is called again.
		if (isClipping()) {
			graphics_setClip(new Rectangle(getXVuport(), getYVuport(), getWVuport(), getHVuport()));
		} else {
			graphics_setClip(new Rectangle(0, 0, getWidth(), getHeight()));
		}
	}

	public boolean isClipping() {
		return clipping;
	}

	/* Definitions des points de la feuille et des points utilisateur. */

	/**
	 * Passe d'une coordonnee user x a une coordonnee pixel a l'ecran.
	 * <p/>
	 * 
	 * @param x1
	 *            Abscisse user.
	 * @return Abscisse ecran en pixels.
	 * @see #xUser(int)
	 */
	public int xScreen(double x1) {
		// The zoom scales user coordinates before the Scaler conversion. xUser divides by it
		// again, so a zoom of 0 makes the reverse conversion infinite or NaN.
		return xScaler.getI(x1 * getZoom());
	}

	/**
	 * Passe d'une coordonnee user y a une coordonnee pixel a l'ecran.
	 * <p/>
	 * 
	 * @param y1
	 *            Ordonnee user en double.
	 * @return Ordonnee ecran en pixels.
	 * @see #yUser(int)
	 */
	public int yScreen(double y1) {
		return yScaler.getI(y1 * getZoom());
	}

	/**
	 * Passe d'un point (x1,y1) user a un pixel a l'ecran.
	 * <p/>
	 * 
	 * @param x1
	 *            Abscisse user en double(x).
	 * @param y1
	 *            Ordonnee user en double(y).
	 * @return <code>Point</code> ecran en pixels.
	 * @see #screenPoint(DoublePoint)
	 * @see #userPoint(Point)
	 */
	public Point screenPoint(double x1, double y1) {
		return new Point(xScreen(x1), yScreen(y1));
	}

	/**
	 * Passe d'une DoublePoint user a un pixel a l'ecran.
	 * <p/>
	 * 
	 * @param p
	 *            <code>DoublePoint</code> user .
	 * @return <code>Point</code> ecran en pixels.
	 * @see #screenPoint(double , double)
	 * @see #userPoint(Point)
	 */
	public Point screenPoint(DoublePoint p) {
		return screenPoint(p.x, p.y);
	}

	public int deltaXScreen(double x1) {
		return xScaler.getDeltaI(x1 * getZoom());
	}

	public int deltaYScreen(double y1) {
		return yScaler.getDeltaI(y1 * getZoom());
	}

	/**
	 * Passe d'une coordonnee pixel x a une coordonnee user.
	 * <p/>
	 * 
	 * @param x1
	 *            Abscisse pixel.
	 * @return Abscisse user en double.
	 * @see #xScreen(double)
	 */
	public double xUser(int x1) {
		return xScaler.getX(x1) / getZoom();
	}

	/**
	 * Passe d'une coordonnee pixel y a une coordonnee user.
	 * <p/>
	 * 
	 * @param y1
	 *            Ordonnee pixel.
	 * @return Ordonnee user en double.
	 * @see #yScreen(double)
	 */
	public double yUser(int y1) {
		return yScaler.getX(y1) / getZoom();
	}

	/**
	 * Passe d'un <code>Point</code> a un <code>DoublePoint</code>.
	 * <p/>
	 * 
	 * @param p
	 *            <code>Point</code> ecran.
	 * @return <code>DoublePoint</code> user.
	 * @see #screenPoint(DoublePoint)
	 */

	public DoublePoint userPoint(Point p) {
		return new DoublePoint(xUser(p.x), yUser(p.y));
	}

	public double deltaXUser(int x1) {
		// This is the difference of two conversions, so the window offset cancels and only the
		// scale remains.
		return xUser(x1) - xUser(0);
	}

	public double deltaYUser(int y1) {
		// The subtraction is reversed compared with deltaXUser. With the y axis pointing up, a
		// positive pixel count then gives a positive user height.
		return yUser(0) - yUser(y1);
	}

	/**
	 * Renvoie la dimension user horizontale du pixel.
	 */
	public double getHPixel() {
		return deltaXUser(1);
	}

	/**
	 * Renvoie la dimension user verticale du pixel.
	 */
	public double getVPixel() {
		return deltaYUser(1);
	}

	public double getX1() {
		return xScaler.getX1();
	}

	public double getX2() {
		return xScaler.getX2();
	}

	public double getY1() {
		// yScaler holds the y bounds in reverse order (see setWindow), so its second bound is y1.
		return yScaler.getX2();
	}

	public double getY2() {
		// Likewise, the first bound of yScaler is y2.
		return yScaler.getX1();
	}

	public double getUserWidth() {
		return Math.abs(getX2() - getX1());
	}

	public double getUserHeight() {
		return Math.abs(getY2() - getY1());
	}

	public int getXVuport() {
		return xScaler.getMargin1();
	}

	public int getWVuport() {
		return xScaler.getNPixelsUsed();
	}

	public int getYVuport() {
		return yScaler.getMargin1();
	}

	public int getHVuport() {
		return yScaler.getNPixelsUsed();
	}

	/**
	 * Renvoie un <code>Point</code> correspondant a l'origine du viewport.
	 */
	public Point getOriginVuport() {
		return new Point(getXVuport(), getYVuport());
	}

	/**
	 * Renvoie une <code>Dimension</code> correspondant a la taille du viewport.
	 */
	public Dimension getDimensionVuport() {
		return new Dimension(getWVuport(), getHVuport());
	}

	/**
	 * After computeWindowParameter in orthonormal mode this ratio is 1.
	 */
	public double getSlopeRatio() {
		return Math.abs(xScaler.getAlpha() / yScaler.getAlpha());
	}

	/* Reglages de la taille de la feuille et de la taille des marges */

	/**
	 * Definit les marges horizontales par une seule valeur.
	 */
	public void setHMargin(int margin) {
		xScaler.setMargin(margin);
	}

	public void setVMargin(int margin) {
		yScaler.setMargin(margin);
	}

	/**
	 * Redefinit la marge de gauche.
	 * <p/>
	 * 
	 * @param margin
	 *            Nombre de pixels definis comme marge.
	 */
	public void setLeftMargin(int margin) {
		xScaler.setMargin1(margin);
	}

	public int getLeftMargin() {
		return xScaler.getMargin1();
	}

	public void setRightMargin(int margin) {
		xScaler.setMargin2(margin);
	}

	public int getRightMargin() {
		return xScaler.getMargin2();
	}

	public void setTopMargin(int margin) {
		yScaler.setMargin1(margin);
	}

	public int getTopMargin() {
		return yScaler.getMargin1();
	}

	public void setBottomMargin(int margin) {
		yScaler.setMargin2(margin);
	}

	public int getBottomMargin() {
		return yScaler.getMargin2();
	}

	/**
	 * Definit la fenetre des axes a l'ecran.
	 * <p>
	 * L'axe y est positif dirige vers le haut de la feuille : les bornes de y
	 * sont donc permutees avant d'etre passees au Scaler vertical.
	 */
	public void setWindow(double x1, double y1, double x2, double y2) {
		xScaler.setBounds(x1, x2);
		// The y bounds are passed swapped because the y axis points up while pixel rows go down.
		// getY1 and getY2 swap them back.
		yScaler.setBounds(y2, y1);
		computeWindowParameter();
	}

	public void shiftWindow(int dx, int dy) {
		// All four arguments are computed with the old scaling before setWindow applies the new
		// one. Both bounds of an axis move by the same amount, so the user width and height are
		// kept.
		setWindow(getX1() - deltaXUser(dx), getY1() - deltaYUser(dy), getX2() - deltaXUser(dx),
				getY2() - deltaYUser(dy));
	}

	public void setYAxis(double y1, double y2) {
		yScaler.setBounds(y2, y1);
		computeWindowParameter();
	}

	public void setXAxis(double x1, double x2) {
		xScaler.setBounds(x1, x2);
		computeWindowParameter();
	}

	public void setOrthoWindow(DoublePoint p1, Point P1, DoublePoint p2, Point P2) {
		// hte is user units per pixel, the same on both axes. P1 and P2 must be distinct pixels,
		// otherwise the division gives an infinite or NaN scale. For example, p1 = (0, 0) at P1 =
		// (100, 100) and p2 = (1, 1) at P2 = (200, 0) give hte = sqrt(2) / sqrt(20000) = 0.01.
		double hte = p1.distanceTo(p2) / Math.sqrt(MathTools.sqr(P1.x - P2.x) + MathTools.sqr(P1.y - P2.y));// echelle
																												// graphique
		double hte_x = hte;
		double hte_y = hte;
		// An axis gets a negative step when user and pixel coordinates grow in opposite
		// directions. In the example y gains 1 while the pixel row drops by 100, so hte_y = -0.01.
		// A zero difference on either side keeps the positive sign.
		if ((p2.x - p1.x) * (P2.x - P1.x) < 0)
			hte_x = -hte_x;
		if ((p2.y - p1.y) * (P2.y - P1.y) < 0)
			hte_y = -hte_y;
		// Pixel 0 and the viewport size are mapped from p1. In the example x runs from -1 to
		// 0.01*(W - 100), and y runs from 1 at the top to -0.01*(H - 100) at the bottom.
		setXAxis(p1.x - P1.x * hte_x, p1.x + (getWVuport() - P1.x) * hte_x);
		setYAxis(p1.y + (getHVuport() - P1.y) * hte_y, p1.y - P1.y * hte_y);
	}

	/* I Vue 3D */

	protected RotationMatrix rotationMatrix = new RotationMatrix(); // Matrice
																	// de
																	// rotation

	/** Permet de changer la matrice de rotation de la vue. */
	public void setRotationMatrix(RotationMatrix r) {
		rotationMatrix = r;
	}

	/** Renvoie la matrice de rotation des axes. */
	public RotationMatrix getRotationMatrix() {
		return rotationMatrix;
	}

	protected Point3D origin3D = new Point3D(0, 0, 0);

	/**
	 * Definit l'origine des axes graphiques 3D.
	 */
	public void setOrigin3D(Point3D o) {
		origin3D = o;
	}

	/* Parametres optiques de la vue */

	protected Point3D lightSourcePosition = new Point3D(0.0, 0.0, 0.0);

	/**
	 * Permet de definir la position de la source lumineuse. Par defaut, elle est
	 * placee a l'origine du referentiel.
	 */
	public void setLightSourcePosition(Point3D lsp) {
		lightSourcePosition = lsp;
	}

	/** Renvoie la position de la source lumineuse. */
	public Point3D getLightSourcePosition() {
		return lightSourcePosition;
	}

	/* Modes d'alignement pour le texte et les traits epais */

	public static final int CENTER_BOTTOM = 0;
	public static final int LEFT_BOTTOM = 1;
	public static final int RIGHT_BOTTOM = 2;
	public static final int CENTER_TOP = 3;
	public static final int LEFT_TOP = 4;
	public static final int RIGHT_TOP = 5;
	public static final int LEFT_CENTER = 6;
	public static final int CENTER = 7;
	public static final int RIGHT_CENTER = 8;
	/**
	 * drawString draws nothing for TOP or BOTTOM, and drawTeX places them like LEFT_BOTTOM.
	 */
	public static final int TOP = 9;
	public static final int BOTTOM = 10;

	/* I Fonctions de projection de points et de polygones */

	/** Projete le Point3D <code>p1</code> par la matrice de rotation de la vue. */

	public DoublePoint project(Point3D p1) {
		return rotationMatrix.project(p1, origin3D);
	}

	/**
	 * Projete un polygone par la matrice de rotation de la vue, relativement a
	 * l'origine 3D.
	 * 
	 * @param p1    Le polygone 3D.
	 * @return Les points projetes en coordonnees utilisateur.
	 */
	public DoublePoint[] project(Polygon3D p1) {
		return rotationMatrix.project(p1, origin3D);
	}

	public DoublePoint[] project(Point3D p1[]) {
		return project(new Polygon3D(p1));
	}

	/**
	 * Projete le point 3D et renvoie le pixel correspondant a l'ecran.
	 * <p/>
	 * 
	 * @param p1
	 *            Point3D dans le repere utilisateur.
	 * @return le pixel projete sur l'ecran.
	 */

	public Point screenProject(Point3D p1) {
		return screenPoint(project(p1));
	}

	/**
	 * Projete le polygone 3D sur l'ecran en pixels.
	 * 
	 * @param p1    Le polygone 3D.
	 * @return <code>Polygon</code> l'image du polygone a l'ecran.
	 * @see #polyScreen(DoublePoint[])
	 */
	public Polygon screenProject(Polygon3D p1) {
		return polyScreen(project(p1));
	}

	/**
	 * Retrouve le Point3D dont la projection est le pixel p, en gardant la
	 * profondeur du point de reference.
	 * 
	 * @param p    Le Point a l'ecran.
	 * @param ref  Le Point3D de reference qui donne la profondeur.
	 * @return    Le point 3D correspondant.
	 * @see #getRotationMatrix()
	 */
	public Point3D inverseProject(Point p, Point3D ref) {
		// The reference point is taken relative to origin3D and rotated into view coordinates. Its
		// x and y are replaced by the user point of the pixel, while its z, which fixes the depth,
		// is kept. The rotation is then undone.
		Point3D ref2 = new Point3D(ref);
		ref2.sub(origin3D);
		Point3D mulRef = rotationMatrix.mul(ref2);
		DoublePoint up = userPoint(p);
		mulRef.x = up.x;
		mulRef.y = up.y;
		return rotationMatrix.inverseMul(mulRef);
	}

	/**
	 * Calcule la profondeur d'un Point3D : l'oppose de la composante z du point
	 * apres rotation.
	 * 
	 * @param p  Le Point3D dont on veut la profondeur.
	 * @return La profondeur du Point3D p.
	 */
	public double computeDepth(Point3D p) {
		Vector3D v = new Vector3D(origin3D, p);
		// Points whose rotated z is smaller get a larger depth.
		return (-rotationMatrix.mul(v).z);
	}

	/**
	 * Dessine les aretes de l'objet a l'aide de traits.
	 * 
	 * @param ob    L'objet 3D a dessiner.
	 */

	public void drawObject3D(Object3D ob) {
		int i, j;
		for (i = 0; i < ob.getNFacets(); i++) {
			Facet3D f = ob.getFacet(i);
			// Only consecutive vertices are joined, so a facet of n vertices gives n - 1 segments.
			for (j = 0; j + 1 < f.size(); j++) {
				drawLine(screenProject(ob.getPoint(f.vertex[j])), screenProject(ob.getPoint(f.vertex[j + 1])));
			}
		}
	}

	/**
	 * Dessine toutes les facettes de l'objet 3D, remplies puis contournees.
	 * 
	 * @param ob   L'objet a dessiner.
	 * @param cd   Couleur du contour.
	 * @param cf   Couleur de remplissage.
	 */

	public void fillObject3D(Object3D ob, Color cd, Color cf) {
		int i;
		// Le polygone est recree a chaque facette par screenProject.
		Polygon polygon;
		for (i = 0; i < ob.getNFacets(); i++) {

			// Facets are neither culled nor sorted. They are painted in index order, so later
			// facets cover earlier ones. The outline is drawn after the fill so it stays visible.
			polygon = screenProject(ob.getFacetPolygon(i));

			setColor(cf);
			fillPolygon(polygon);
			setColor(cd);
			drawPolygon(polygon);

		}
	}

	/**
	 * Dessine l'objet 3D convexe en n'affichant que les facettes tournees vers
	 * l'observateur.
	 * 
	 * @param ob        L'objet a dessiner.
	 * @param cd        Couleur du contour ; si null, la couleur de chaque facette
	 * @param cf        Couleur de remplissage ; si null, la couleur de
	 *                  remplissage de chaque facette
	 * @param translate Decalage en pixels applique aux facettes, ou null.
	 * @see Object3D
	 * @see Facet3D
	 * @see Polygon3D
	 */
	public void fillConvexObject3D(Object3D ob, Color cd, Color cf, Point translate) {
		int i;
		Polygon polygon;
		for (i = 0; i < ob.getNFacets(); i++) {
			Polygon3D pol3D = ob.getFacetPolygon(i);

			// La normale formee par les trois premiers points de la facette
			// indique si elle est tournee vers l'observateur.
			// Sinon, on ne l'affiche pas.

			Vector3D vec1 = new Vector3D(pol3D.getPoint(0), pol3D.getPoint(1));
			Vector3D vec2 = new Vector3D(pol3D.getPoint(1), pol3D.getPoint(2));

			Vector3D fnorm = Vector3D.vectorialProduct(vec1, vec2);

			// A facet is drawn when its rotated normal has z >= 0. The normal is (p1 - p0) x (p2 -
			// p1), so its direction follows the vertex order. Every facet must list its vertices
			// with the same winding. The first three must not be collinear, otherwise the normal
			// is zero and the facet is always drawn. Nothing is depth-sorted, so hiding back faces
			// gives a correct picture only when front faces cannot overlap, as for a convex
			// object.
			if (rotationMatrix.mul(fnorm).z >= 0) {
				polygon = screenProject(pol3D);

				// The offset is applied in pixels after projection, so it does not depend on the
				// window scaling.
				if (translate != null)
					polygon.translate(translate.x, translate.y);

				if (cf == null)
					setColor(ob.getFacet(i).getFillColor());
				else
					setColor(cf);

				fillPolygon(polygon);

				if (cd == null)
					setColor(ob.getFacet(i).getColor());
				else
					setColor(cd);

				drawPolygon(polygon);
			}
		}
	}

	public void fillConvexObject3D(Object3D ob, Color cd, Color cf) {
		fillConvexObject3D(ob, cd, cf, null);
	}

	/** Dessine l'objet avec les couleurs de ses facettes. */

	public void fillConvexObject3D(Object3D ob) {
		fillConvexObject3D(ob, null, null);
	}

	/* I Trace de fleches et de courbes reperees dans l'espace 3D */

	public void draw3DCurvedArrow(Point3D center, double radius, Vector3D normalVec, Vector3D beginVec, double alpha1,
			double alpha2, int tailleFleche, int nPx, int epaisseur) {
		int i;
		// The band polygon holds 2*nPx points. One edge is stored forward from index 0 and the
		// other backward from the end, so walking the array goes out along one edge and back along
		// the other. nPx must be at least 2; with 1 the angle step divides 0 by 0.
		Point[] line = new Point[2 * nPx];
		Point centerP;
		// Points on the arc are center + radius*(cos a*beginVec + sin a*normalVec2), with
		// normalVec2 = normalVec x beginVec. This is a circle of the given radius when beginVec
		// and normalVec are perpendicular unit vectors.
		Vector3D normalVec2 = Vector3D.vectorialProduct(normalVec, beginVec);
		double alphaCur;
		Point3D coord;
		Point3D vectTmp1, vectTmp2;
		Point pointV1, pointV2, direction;
		Point milieuFleche;

		centerP = screenProject(center);

		for (i = 0; i < nPx; i++) {

			// The angle goes from alpha1 at i = 0 to alpha2 at i = nPx - 1, both included.
			alphaCur = i / (double) (nPx - 1) * (alpha2 - alpha1) + alpha1;
			vectTmp1 = new Vector3D(beginVec);
			vectTmp1.mul(Math.cos(alphaCur));
			vectTmp2 = new Vector3D(normalVec2);
			vectTmp2.mul(Math.sin(alphaCur));
			vectTmp1.add(vectTmp2);
			vectTmp1.mul(radius);

			coord = new Point3D(vectTmp1);
			coord.add(center);

			pointV1 = screenProject(coord);// On place le point a l'ecran
			pointV2 = new Point(pointV1);// On le copie pour le bord oppose
											// de la bande.

			// Vecteur direction partant du centre projete et
			// allant vers le point.
			direction = new Point(pointV1);
			direction.x -= centerP.x;
			direction.y -= centerP.y;

			// On normalise la direction puis on ecarte les deux bords
			// d'une demi-largeur de part et d'autre du point.
			double dirNorm = Math.sqrt(MathTools.sqr(direction.x) + MathTools.sqr(direction.y));
			pointV1.x -= (int) Math.rint(direction.x / dirNorm * (tailleFleche / 2.0));
			pointV1.y -= (int) Math.rint(direction.y / dirNorm * (tailleFleche / 2.0));
			pointV2.x += (int) Math.rint(direction.x / dirNorm * (tailleFleche / 2.0));
			pointV2.y += (int) Math.rint(direction.y / dirNorm * (tailleFleche / 2.0));

			line[i] = pointV1;
			line[2 * nPx - i - 1] = pointV2;
		}
		fillPolygon(line);

		// Pointe de fleche, un peu au-dela de l'angle final.
		vectTmp1 = new Vector3D(beginVec);
		vectTmp1.mul(Math.cos(alpha2 + Math.PI / 50 * MathTools.sign(alpha2 - alpha1)));
		vectTmp2 = new Vector3D(normalVec2);
		vectTmp2.mul(Math.sin(alpha2 + Math.PI / 50 * MathTools.sign(alpha2 - alpha1)));
		vectTmp1.add(vectTmp2);
		vectTmp1.mul(radius);
		vectTmp1.add(center);
		milieuFleche = new Point((line[nPx - 1].x + line[nPx].x) / 2, (line[nPx - 1].y + line[nPx].y) / 2);
		// The head length is five times the band width. drawArrow draws the shaft thick from a
		// size of 15, which means from tailleFleche = 3.
		drawArrow(milieuFleche, screenProject(vectTmp1), tailleFleche * 5);

	}

	/* I Fonctions de trace de formes geometriques 2d */

	/** Efface tout le rectangle de l'image a la couleur de fond. */
	public void clear() {
		graphics_clearRect(0, 0, getWidth(), getHeight());
	}

	/** Efface tout le panel avec la couleur specifiee. */
	public void clear(Color color) {
		// The previous colour is restored, so clearing does not change the drawing colour.
		Color colorSave = getColor();
		setColor(color);
		graphics_fillRect(0, 0, getWidth(), getHeight());
		setColor(colorSave);
	}

	public void clearInside(Color color) {
		Color colorSave = getColor();
		setColor(color);
		// Only the viewport inside the margins is painted.
		graphics_fillRect(xScaler.getMargin1(), yScaler.getMargin1(), xScaler.getNPixelsUsed(), yScaler.getNPixelsUsed());
		setColor(colorSave);
	}

	/**
	 * Definit la police des caracteres.
	 * 
	 * @param f1 La police a utiliser.
	 * @see #getStringHeight()
	 * @see #getStringWidth(String)
	 */
	public void setFont(Font f1) {
		graphics_setFont(f1);
	}

	/** 
	 * Renvoie la longueur de la chaine de caractere str en pixels. 
	 */
	public int getStringWidth(String str) {
		return graphics.getFontMetrics().stringWidth(str);
	}

	/** Hauteur de la police utilisee. */
	public int getStringHeight() {
		return graphics.getFontMetrics().getHeight();
	}

	/** Hauteur minimum des caracteres de la police utilisee. */
	public int getStringMinHeight() {
		// This is integer arithmetic: a font height of 17 gives 12, and one of 15 gives 10.
		return graphics.getFontMetrics().getHeight() * 12 / 17;
	}

	public int getStringHeight(String str) {
		return graphics.getFontMetrics().getHeight();
	}

	public int getCharHeight(char c) {
		// Heights are fixed in pixels: 8 for letters with no ascender or descender, 10 with an
		// ascender, 15 with a descender. Any other character uses the font height.
		if (("aceimnorsuvwxz=").indexOf(c) >= 0)
			return 8;
		else if (("bdfhklt").indexOf(c) >= 0)
			return 10;
		else if (("gjpqy").indexOf(c) >= 0)
			return 15;
		else
			return getStringHeight();
	}

	public void drawLine(double x1, double y1, double x2, double y2) {
		graphics_drawLine(xScreen(x1), yScreen(y1), xScreen(x2), yScreen(y2));
	}

	/** Trace une ligne epaisse entre deux points en coordonnees user. */
	public void drawLineThick(double x1, double y1, double x2, double y2) {
		drawLineThick(new Point(xScreen(x1), yScreen(y1)), new Point(xScreen(x2), yScreen(y2)));
	}

	/**
	 * Trace une ligne epaisse d'un point a un autre en utilisant les DoublePoint.
	 * <p>
	 * @see #drawLine(DoublePoint,DoublePoint)
	 */
	public void drawLineThick(DoublePoint p1, DoublePoint p2) {
		drawLineThick(screenPoint(p1), screenPoint(p2));
	}

	public void drawLine(DoublePoint p1, DoublePoint p2) {
		drawLine(screenPoint(p1), screenPoint(p2));
	}

	/**
	 * Dessine un segment d'un point a un autre, en pixels.
	 * <p>
	 * @see #drawLineThick(Point,Point)
	 */
	public void drawLine(Point p1, Point p2) {
		graphics_drawLine(p1.x, p1.y, p2.x, p2.y);
	}

	/**
	 * Trace un segment d'un point a un autre avec une epaisseur de 3 pixels,
	 * en remplissant un polygone.
	 * @see #drawLine(Point,Point)
	 */
	public void drawLineThick(Point p1, Point p2) {
		// The line is 3 pixels thick, widened by one pixel on each side across its main direction.
		// A 45-degree line, with equal x and y extents, takes the horizontal branch.
		if (Math.abs(p1.x - p2.x) < Math.abs(p1.y - p2.y))
			// plutot vertical : on elargit en x
			graphics_fillPolygon(new Polygon(new int[] { p1.x - 1, p1.x + 1, p2.x + 1, p2.x - 1 },
					new int[] { p1.y, p1.y, p2.y, p2.y }, 4));
		else // plutot horizontal : on elargit en y
			graphics_fillPolygon(new Polygon(new int[] { p1.x, p1.x, p2.x, p2.x },
				new int[] { p1.y - 1, p1.y + 1, p2.y + 1, p2.y - 1 }, 4));
	}

	public static void drawLineThick(Graphics g, Point p1, Point p2) {
		// Same 3-pixel rule as the instance method, drawn on the given Graphics.
		if (Math.abs(p1.x - p2.x) < Math.abs(p1.y - p2.y)) // plutot vertical
			g.fillPolygon(new Polygon(new int[] { p1.x - 1, p1.x + 1, p2.x + 1, p2.x - 1 },
					new int[] { p1.y, p1.y, p2.y, p2.y }, 4));
		else // plutot horizontal
			g.fillPolygon(new Polygon(new int[] { p1.x, p1.x, p2.x, p2.x },
					new int[] { p1.y - 1, p1.y + 1, p2.y + 1, p2.y - 1 }, 4));

	}

	/**
	 * Trace une ligne horizontale d'epaisseur donnee ; fromTo vaut CENTER ou
	 * BOTTOM pour l'alignement vertical, sinon y est le bord superieur.
	 * 
	 * @see #drawLineThick(double,double,double,double)
	 */
	public void drawHorizontalLineThick(double x1, double x2, double y, int epaisseur, int fromTo) {
		// CENTER raises the rectangle by half the thickness in integer pixels (2 for a thickness
		// of 5), and BOTTOM by the whole thickness. Any other mode, TOP included, keeps y as the
		// top edge. x2 must map to the right of x1 for the width to be positive.
		int y1 = yScreen(y);
		switch (fromTo) {
		case CENTER:
			y1 -= epaisseur / 2;
			break;
		case BOTTOM:
			y1 -= epaisseur;
			break;
		}// gestion de l'alignement
		graphics_fillRect(xScreen(x1), y1, xScreen(x2) - xScreen(x1), epaisseur);
	}

	/**
	 * Place le crayon en l'emplacement utilisateur p.
	 * <p>
	 * @see #drawTo(DoublePoint)
	 */
	public void moveTo(DoublePoint p) {
		moveTo(screenPoint(p));
	}

	/** 
	 * Place le crayon en l'emplacement utilisateur (x,y).
	 * <p>
	 * @see #moveTo(Point)
	 */
	public void moveTo(double x, double y) {
		moveTo(screenPoint(x, y));
	}

	/**
	 * Place le crayon au pixel p1.
	 * <p>
	 * @see #drawTo(Point)
	 */
	public void moveTo(Point p1) {
		// The Point object itself is kept, not a copy, so changing it afterwards moves the pen.
		lastPoint = p1;
	}

	/** 
	 * Trace une ligne entre le point precedent et le point (x,y)
	 * <p>
	 * @param x Abscisse du point.
	 * @param y Ordonnee du point.
	 * @see #moveTo(double,double)
	 * @see #drawToThick(double,double)
	 */
	public void drawTo(double x, double y) {
		drawTo(screenPoint(x, y));
	}

	/** 
	 * Trace une ligne entre le point precedent et le point p
	 * <p>
	 * @param p Le DoublePoint d'arrivee.
	 * @see #moveTo(DoublePoint)
	 */
	public void drawTo(DoublePoint p) {
		drawTo(screenPoint(p));
	}

	/** 
	 * Trace une ligne entre le point precedent et le point p1
	 * <p>
	 * @param p1 Le Point d'arrivee.
	 * @see #moveTo(Point)
	 * @see #drawToThick(Point)
	 */
	public void drawTo(Point p1) {
		// The line is drawn before the pen moves, so it starts at the previous point.
		drawLine(lastPoint, p1);
		moveTo(p1);
	}

	/** Trace une ligne epaisse jusqu'au point user (x,y). */
	public void drawToThick(double x, double y) {
		drawToThick(screenPoint(x, y));
	}

	/** 
	 * Trace une ligne epaisse entre le point precedent et le point p
	 * <p>
	 * @param p Le Point d'arrivee.
	 * @see #moveTo(Point)
	 * @see #drawTo(Point)
	 */
	public void drawToThick(Point p) {
		drawLineThick(lastPoint, p);
		moveTo(p);
	}

	/** 
	 * Trace une ligne en pointilles verticale de largeur 1 pixel, avec des
	 * traits et des intervalles de pas pixels.
	 */
	public void drawVerticalDashedLine(int x, int y1, int y2, int pas) {
		// pas must be positive; with 0 the loop never advances. Each dash spans pas + 1 pixels
		// because drawLine includes both ends. The period is 2*pas, and the last dash can end past
		// y2.
		for (int y = y1; y < y2; y += 2 * pas) {
			drawLine(new Point(x, y), new Point(x, y + pas));
		}
	}

	/** 
	 * Dessine un rectangle dont les arguments sont en coordonnees user.
	 * <p>
	 * @see #drawRect(Point,Point)
	 */
	public void drawRect(double x1, double y1, double w1, double h1) {
		int x_1 = xScreen(x1);
		int y_1 = yScreen(y1);
		int x_2 = xScreen(x1 + w1);
		int y_2 = yScreen(y1 + h1);
		// min and abs keep the rectangle correct whichever way each axis is oriented, since a
		// positive user height can map to a negative pixel height.
		graphics_drawRect(Math.min(x_1, x_2), Math.min(y_1, y_2), Math.abs(x_2 - x_1), Math.abs(y_2 - y_1));
	}

	/** 
	 * Appel simple de la methode drawRect(int,int,int,int) de la classe Graphics.
	 * <p>
	 * @see #drawRect(double,double,double,double)
	 * @see #fillRect(Point,Point)
	 */
	public void drawRect(Point p1, Dimension size1) {
		graphics_drawRect(p1.x, p1.y, size1.width, size1.height);
	}

	/** 
	 * Dessine un rectangle defini par deux coins opposes, en pixels.
	 * <p>
	 * @param p1 Le premier coin du rectangle.
	 * @param p2 Le deuxieme coin du rectangle.
	 * @see #drawRect(Point,Dimension)
	 */
	public void drawRect(Point p1, Point p2) {
		int x3 = Math.min(p1.x, p2.x);
		int larg_x = Math.abs(p2.x - p1.x);
		graphics_drawRect(x3, Math.min(p1.y, p2.y), larg_x, Math.abs(p2.y - p1.y));
	}

	/** 
	 * Appel simple de la methode drawRoundRect de la classe Graphics.
	 */
	public void drawRoundRect(Point p1, Dimension size3, Dimension size4) {
		graphics_drawRoundRect(p1.x, p1.y, size3.width, size3.height, size4.width, size4.height);
	}

	/**
	 * Dessine un rectangle plein en coordonnees user.
	 * <p>
	 * @param x1 Abscisse user du 1er coin.
	 * @param y1 Ordonnee user du 1er coin.
	 * @param w1 Largeur horizontale .
	 * @param h1 Hauteur .
	 * @see #fillRect(DoublePoint,DoublePoint)
	 */
	public void fillRect(double x1, double y1, double w1, double h1) {
		fillRect(new DoublePoint(x1, y1), new DoublePoint(x1 + w1, y1 + h1));
	}

	/** 
	 * Dessine un rectangle plein defini par deux coins opposes en coordonnees
	 * user.
	 */
	public void fillRect(DoublePoint p1, DoublePoint p2) {
		int x_1 = xScreen(p1.x);
		int y_1 = yScreen(p1.y);
		int x_2 = xScreen(p2.x);
		int y_2 = yScreen(p2.y);
		graphics_fillRect(Math.min(x_1, x_2), Math.min(y_1, y_2), Math.abs(x_2 - x_1), Math.abs(y_2 - y_1));
	}

	/**
	 * Dessine un rectangle plein.
	 * <p>
	 * @param p1 Position du rectangle.
	 * @param size1  Dimensions du rectangle.
	 */
	public void fillRect(Point p1, Dimension size1) {
		graphics_fillRect(p1.x, p1.y, size1.width, size1.height);
	}

	/**
	 * Dessine un rectangle plein defini par deux coins opposes.
	 * <p>
	 * @param p1     Premier coin.
	 * @param p2     Coin oppose.
	 */
	public void fillRect(Point p1, Point p2) {
		int xU = Math.min(p1.x, p2.x);
		int yU = Math.min(p1.y, p2.y);
		int xL = Math.max(p1.x, p2.x);
		int yL = Math.max(p1.y, p2.y);
		graphics_fillRect(xU, yU, xL - xU, yL - yU);
	}

	/**
	 *  Dessin d'un rectangle arrondi plein.
	 *  
	 * @param p1     Position du rectangle.
	 * @param size2  Dimensions du rectangle.
	 * @param size3  Dimensions des arrondis.
	 */
	public void fillRoundRect(Point p1, Dimension size2, Dimension size3) {
		graphics_fillRoundRect(p1.x, p1.y, size2.width, size2.height, size3.width, size3.height);
	}

	/**
	 * Trace un polygone quelconque en coordonnees user.
	 * <p>
	 * @param x Les abscisses user. 
	 * @param y Les ordonnees user.
	 */

	public void drawPolygon(double[] x, double[] y) {
		graphics_drawPolygon(polyScreen(x, y));
	}

	/** 
	 * Trace un polygone dont les sommets sont en coordonnees user.
	 */
	public void drawPolygon(DoublePoint p[]) {
		graphics_drawPolygon(polyScreen(p));
	}

	public void drawPolygon(Polygon p) {
		graphics_drawPolygon(p);
	}

	public void drawPolyline(DoublePoint P[]) {
		Polygon p = polyScreen(P);
		graphics_drawPolyline(p.xpoints, p.ypoints, p.npoints);
	}

	public void drawPolyline(double x[], double y[]) {
		Polygon p = polyScreen(x, y);
		graphics_drawPolyline(p.xpoints, p.ypoints, p.npoints);
	}

	public void drawPolyline(Polygon p) {
		graphics_drawPolyline(p.xpoints, p.ypoints, p.npoints);
	}

	public void fillPolygon(double[] x, double[] y) {
		graphics_fillPolygon(polyScreen(x, y));
	}

	public void fillPolygon(DoublePoint p[]) {
		graphics_fillPolygon(polyScreen(p));
	}

	public void fillPolygon(Polygon p) {
		graphics_fillPolygon(p);
	}

	/**
	 * Remplit le polygone dont les sommets sont donnes en pixels.
	 */
	public void fillPolygon(Point[] points) {
		int[] x = new int[points.length];
		int[] y = new int[points.length];
		int i;
		for (i = 0; i < x.length; i++) {
			x[i] = points[i].x;
			y[i] = points[i].y;
		}
		fillPolygon(new Polygon(x, y, x.length));
	}

	/**
	 * Trace une fleche epaisse entre deux points user.
	 * <p>
	 * @see #drawArrow(Point,Point,int)
	 */
	public void drawArrowThick(DoublePoint p0, DoublePoint pF, int sizeA) {
		drawLineThick(screenPoint(p0), screenPoint(pF));
		drawArrow(screenPoint(p0), screenPoint(pF), sizeA);
	}

	public void drawArrowThick(DoublePoint p1, DoublePoint p2) {
		drawArrowThick(p1, p2, -1); // On utilise la longueur de la fleche par
									// defaut.
	}

	/**
	 * Definit une double fleche epaisse.
	 * <p>
	 * Elle est constituee d'un segment avec une fleche a chaque extremite.
	 */
	public void drawDoubleArrowThick(DoublePoint pInitial, DoublePoint pFinal, int sizeA, int sen) {
		drawLineThick(screenPoint(pInitial), screenPoint(pFinal));
		drawDoubleArrow(pInitial, pFinal, sizeA, sen);
	}

	public void drawDoubleArrowThick(Point pInitial, Point pFinal, int sizeA, int sen) {
		drawLineThick(pInitial, pFinal);
		drawDoubleArrow(pInitial, pFinal, sizeA, sen);
	}

	/**
	 * Dessin d'une fleche entre deux points user.
	 * <p>
	 * @param p0 Coordonnee utilisateur du premier point.
	 * @param pF Coordonnee utilisateur du point final.
	 * @param sizeA Longueur de la pointe.
	 * @see #drawArrow(Point,Point,int)
	 */
	public void drawArrow(DoublePoint p0, DoublePoint pF, int sizeA) {
		drawArrow(screenPoint(p0), screenPoint(pF), sizeA);
	}

	/** Idem que ci-dessus avec la longueur de pointe par defaut. */
	public void drawArrow(DoublePoint p0, DoublePoint pF) {
		drawArrow(p0, pF, -1);
	}

	/** Fleche avec la longueur de pointe par defaut : 15 pixels, ou 10 si la
	 * largeur est inferieure a 250 pixels.
	 */
	public void drawArrow(Point p0, Point pF) {
		drawArrow(p0, pF, -1);
	}

	/** 
	 * Trace un segment epais avec une fleche a la fin. 
	 * <p>
	 * @param p1 Le premier point.
	 * @param p2 Le deuxieme point.
	 * @see #drawArrow(Point,Point,int)
	 */
	public void drawArrowThick(Point p1, Point p2) {
		drawLineThick(p1, p2);
		drawArrow(p1, p2, -1);
	}

	/** 
	 * Trace un segment epais avec une fleche de taille donnee a la fin.
	 */
	public void drawArrowThick(Point p1, Point p2, int sizeA) {
		drawLineThick(p1, p2);
		drawArrow(p1, p2, sizeA);
	}

	/** 
	 * Trace un segment termine par une pointe triangulaire remplie.
	 * <p>
	 * Le segment est epais si sizeA vaut au moins 15 ; une valeur negative
	 * donne la longueur de pointe par defaut.
	 * @param p1 Le premier point.
	 * @param p2 Le deuxieme point.
	 * @see #drawArrowThick(Point,Point,int)
	 */
	public void drawArrow(Point p1, Point p2, int sizeA) {
		// A negative sizeA asks for the default head and also selects the thin shaft.
		if (sizeA < 15)
			graphics_drawLine(p1.x, p1.y, p2.x, p2.y);
		else
			drawLineThick(p1, p2);
		float dx = p2.x - p1.x;
		float dy = p2.y - p1.y;
		float h = (float) Math.sqrt(dx * dx + dy * dy);
		// Segments of 2 pixels or less get no head. This also keeps h away from 0 in the divisions
		// below.
		if (h > 2) {
			Point p11 = new Point(p2.x, p2.y);
			Point p12 = new Point(p2.x, p2.y);
			// The default head length is 15 pixels, or 10 on sheets narrower than 250 pixels. Any
			// sizeA of 0 or more replaces it.
			int La = 15;

			if (getWidth() < 250)
				La = 10;
			if (sizeA >= 0)
				La = sizeA;
			// p11 premier point du triangle
			// p2 second point du triangle --> derniere pointe du segment
			// p12 troisieme point du triangle
			float cos_orientation = (float) Math.cos(Math.PI / 8);
			float sin_orientation = (float) Math.sin(Math.PI / 8);
			// The two base corners are the backward direction turned by +pi/8 and -pi/8 (22.5
			// degrees) and scaled to La. For dx = 100, dy = 0 and La = 15, they lie 14 pixels
			// behind the tip and 6 pixels on either side.
			p11.x += (int) Math.rint(La * (-cos_orientation * dx + sin_orientation * dy) / h);
			p11.y += (int) Math.rint(La * (-sin_orientation * dx - cos_orientation * dy) / h);
			p12.x += (int) Math.rint(La * (-cos_orientation * dx - sin_orientation * dy) / h);
			p12.y += (int) Math.rint(La * (+sin_orientation * dx - cos_orientation * dy) / h);
			int[] xp = { p2.x, p11.x, p12.x };
			int[] yp = { p2.y, p11.y, p12.y };
			graphics_fillPolygon(xp, yp, 3);
			graphics_drawPolygon(xp, yp, 3);
		}
	}

	public void drawDoubleArrow(DoublePoint p1, DoublePoint p2, int sizeA) {
		drawDoubleArrow(screenPoint(p1), screenPoint(p2), sizeA);
	}

	public void drawDoubleArrow(DoublePoint p1, DoublePoint p2, int sizeA, int sen) {
		drawDoubleArrow(screenPoint(p1), screenPoint(p2), sizeA, sen);
	}

	public void drawDoubleArrow(DoublePoint p1, DoublePoint p2) {
		drawDoubleArrow(p1, p2, -1);
	}

	public void drawDoubleArrow(Point p0, Point pF) {
		drawDoubleArrow(p0, pF, -1);
	}

	public void drawDoubleArrow(Point p0, Point pF, int sizeA) {
		drawDoubleArrow(p0, pF, sizeA, 0);
	}

	/**
	 * Trace une double fleche. sen vaut 1 pour des pointes retournees, 2 pour
	 * les retourner seulement si le segment est trop court.
	 */
	public void drawDoubleArrow(Point p0, Point pF, int sizeA, int sen) {
		if (sizeA < 15)
			graphics_drawLine(p0.x, p0.y, pF.x, pF.y);
		else
			drawLineThick(p0, pF);
		int La = 15;
		if (getWidth() < 250)
			La = 10;
		if (sizeA >= 0)
			La = sizeA;
		double dx = pF.x - p0.x;
		double dy = pF.y - p0.y;
		double h = Math.sqrt(dx * dx + dy * dy);
		if (p0.x == pF.x) {
			// Vertical segments use upright triangles whose half-width is La*tan(pi/8), truncated:
			// 6 pixels for La = 15. Turned heads have their base beyond the end and point back
			// toward the segment.
			int Lx = (int) (La * Math.tan(Math.PI / 8));
			int xp = p0.x;
			int yp, yF;
			// sen = 1 always turns the heads round. sen = 2 turns them only when the segment is
			// shorter than two head lengths, where outward heads would overlap. Any other value, 0
			// included, keeps them pointing outward.
			if ((sen == 1) || ((sen == 2) && (h < 2 * La))) {
				yp = Math.max(p0.y, pF.y);
				yF = Math.min(p0.y, pF.y);
			} else {
				yp = Math.min(p0.y, pF.y);
				yF = Math.max(p0.y, pF.y);
			}
			if (sizeA < 15) {
				graphics_fillPolygon(new int[] { xp + 0, xp + Lx, xp - Lx }, new int[] { yp, yp + La, yp + La }, 3);
				graphics_fillPolygon(new int[] { xp + 0, xp + Lx, xp - Lx }, new int[] { yF, yF - La, yF - La }, 3);
			} else {
				// Thick shafts get four-point heads whose tip is 2 pixels wide, to match the
				// 3-pixel line.
				graphics_fillPolygon(new int[] { xp - 1, xp + 0, xp + Lx, xp - Lx - 1 },
						new int[] { yp, yp, yp + La, yp + La }, 4);
				graphics_fillPolygon(new int[] { xp - 1, xp + 0, xp + Lx + 1, xp - Lx - 1 },
						new int[] { yF, yF, yF - La, yF - La }, 4);
			}
		} else {
			// Negating the direction turns both heads round, so their base lies beyond the end
			// points.
			if ((sen == 1) || ((sen == 2) && (h < 2 * La))) {
				dx = -dx;
				dy = -dy;
			}
			if (h > 0) {
				// p11 premier point du triangle
				// pF second point du triangle --> derniere pointe du segment
				// p12 troisieme point du triangle
				int Lx = (int) (La * Math.cos(Math.PI / 8));
				Point p11 = new Point(pF.x, pF.y);
				Point p12 = new Point(pF.x, pF.y);
				double cos_orientation = Math.cos(Math.PI / 8);
				double sin_orientation = Math.sin(Math.PI / 8);
				p11.x += (int) Math.rint(Lx * (-cos_orientation * dx + sin_orientation * dy) / h);
				p11.y += (int) Math.rint(Lx * (-sin_orientation * dx - cos_orientation * dy) / h);
				p12.x += (int) Math.rint(Lx * (-cos_orientation * dx - sin_orientation * dy) / h);
				p12.y += (int) Math.rint(Lx * (+sin_orientation * dx - cos_orientation * dy) / h);
				graphics_fillPolygon(new int[] { pF.x, p11.x, p12.x }, new int[] { pF.y, p11.y, p12.y }, 3);
				p11 = new Point(p0.x, p0.y);
				p12 = new Point(p0.x, p0.y);
				// The direction is negated again, so the second head, at p0, points the opposite
				// way to the first.
				dx = -dx;
				dy = -dy;
				p11.x += (int) Math.rint(Lx * (-cos_orientation * dx + sin_orientation * dy) / h);
				p11.y += (int) Math.rint(Lx * (-sin_orientation * dx - cos_orientation * dy) / h);
				p12.x += (int) Math.rint(Lx * (-cos_orientation * dx - sin_orientation * dy) / h);
				p12.y += (int) Math.rint(Lx * (+sin_orientation * dx - cos_orientation * dy) / h);
				graphics_fillPolygon(new int[] { p0.x, p11.x, p12.x }, new int[] { p0.y, p11.y, p12.y }, 3);
			}
		}
	}

	/**
	 * Trace une double fleche verticale en pixels ; au-dessous de 20 pixels,
	 * les pointes sont placees a l'exterieur du segment.
	 * @see #drawVerticalDoubleArrow(int, int, int, int)
	 */
	public void drawVerticalDoubleArrow(int x, int y1, int y2) {
		// Up to 20 pixels long, the heads go outside the segment, since two 8-pixel heads would
		// fill it.
		if (Math.abs(y2 - y1) > 20)
			drawVerticalDoubleArrow(x, y1, y2, 0);
		else
			drawVerticalDoubleArrow(x, y1, y2, 1);
	}

	/** 
	 * Trace une double fleche verticale entre les pixels (x,y1) et (x,y2).
	 * <p>
	 * @param x  Abscisse, en pixels.
	 * @param y1 Ordonnee d'une extremite, en pixels.
	 * @param y2 Ordonnee de l'autre extremite, en pixels.
	 * @param r  Pointes vers l'exterieur sur le segment (r=0) ou placees
	 *           au-dela des extremites et pointant vers l'interieur (sinon).
	 */
	public void drawVerticalDoubleArrow(int x, int y1, int y2, int r) {
		graphics_drawLine(x, y1, x, y2);
		int y3 = Math.min(y1, y2);
		int y4 = Math.max(y1, y2);
		// Heads are 8 pixels long and 8 wide, la on each side.
		int la = 4;
		if (r == 0) {
			graphics_fillPolygon(new int[] { x, x - la, x + la }, new int[] { y3, y3 + 2 * la, y3 + 2 * la }, 3);
			graphics_fillPolygon(new int[] { x, x - la, x + la }, new int[] { y4, y4 - 2 * la, y4 - 2 * la }, 3);
		} else {
			// Heads placed beyond the ends point inward, toward the segment.
			graphics_fillPolygon(new int[] { x, x - la, x + la }, new int[] { y4, y4 + 2 * la, y4 + 2 * la }, 3);
			graphics_fillPolygon(new int[] { x, x - la, x + la }, new int[] { y3, y3 - 2 * la, y3 - 2 * la }, 3);
		}
	}

	/** 
	 * Trace une double fleche horizontale en pixels ; au-dessous de 20 pixels,
	 * les pointes sont placees a l'exterieur du segment.
	 *
	 * @param x1 Abscisse d'une extremite, en pixels.
	 * @param x2 Abscisse de l'autre extremite, en pixels.
	 * @param y  Ordonnee, en pixels.
	 * @see #drawVerticalDoubleArrow(int,int,int)
	 */
	public void drawHorizontalDoubleArrow(int x1, int x2, int y) {
		if (Math.abs(x2 - x1) > 20)
			drawHorizontalDoubleArrow(x1, x2, y, 0);
		else
			drawHorizontalDoubleArrow(x1, x2, y, 1);
	}

	/** 
	 * Trace une double fleche horizontale a l'ordonnee y, en pixels.
	 * 
	 * @param x1 Abscisse d'une extremite.
	 * @param x2 Abscisse de l'autre extremite.
	 * @param y  Ordonnee ou l'on trace la fleche.
	 * @param r  Pointes sur le segment (r=0) ou au-dela des extremites (sinon).
	 */
	public void drawHorizontalDoubleArrow(int x1, int x2, int y, int r) {
		graphics_drawLine(x1, y, x2, y);
		int la = 4;
		if (r == 0) {
			graphics_fillPolygon(new int[] { x1, x1 + 2 * la, x1 + 2 * la }, new int[] { y, y - la, y + la }, 3);
			graphics_fillPolygon(new int[] { x2, x2 - 2 * la, x2 - 2 * la }, new int[] { y, y - la, y + la }, 3);
		} else {
			graphics_fillPolygon(new int[] { x2, x2 + 2 * la, x2 + 2 * la }, new int[] { y, y - la, y + la }, 3);
			graphics_fillPolygon(new int[] { x1, x1 - 2 * la, x1 - 2 * la }, new int[] { y, y - la, y + la }, 3);
		}
	}

	/** 
	 * Affiche une grosse double fleche horizontale magenta centree en (x,y),
	 * en pixels.
	 */
	public void drawBigHorizontalDoubleArrow(int x, int y) {
		// The colour is left set to magenta.
		setColor(Color.magenta);
		// The shape spans 28 pixels on each side of x and 10 above and below y. The bar between
		// the heads is 8 pixels high.
		graphics_fillPolygon(new int[] { x - 10, x - 28, x - 10, x - 10, x + 10, x + 10, x + 28, x + 10, x + 10, x - 10 },
				new int[] { y - 10, y, y + 10, y + 4, y + 4, y + 10, y, y - 10, y - 4, y - 4 }, 10);
	}

	/**
	 * Trace une fleche horizontale fine.
	 * @param x1   Abscisse d'une extremite.
	 * @param x2   Abscisse de l'autre extremite.
	 * @param y    Ordonnee.
	 * @param h    Taille de la pointe.
	 */
	public void drawThinHorizontalArrow(int x1, int x2, int y, int h) {
		graphics_drawLine(x1, y, x2, y);
		// The head is always at the larger x and points toward +x, whatever the order of x1 and
		// x2.
		if (x1 < x2) {
			graphics_drawLine(x2, y, x2 - h, y - h);
			graphics_drawLine(x2, y, x2 - h, y + h);
		} else {
			graphics_drawLine(x1, y, x1 - h, y - h);
			graphics_drawLine(x1, y, x1 - h, y + h);
		}
	}

	/**
	 * Trace une fleche horizontale fine a double trait.
	 * @param x1   Abscisse d'une extremite.
	 * @param x2   Abscisse de l'autre extremite.
	 * @param y    Ordonnee.
	 * @param h    Taille de la pointe.
	 */
	public void drawThin2HorizontalArrow(int x1, int x2, int y, int h) {
		if (x1 < x2) {
			// The shaft is two parallel lines, 1 pixel above and below y, stopping one pixel short
			// of the tip.
			graphics_drawLine(x1, y - 1, x2 - 1, y - 1);
			graphics_drawLine(x1, y + 1, x2 - 1, y + 1);
			graphics_drawLine(x2, y, x2 - h, y - h);
			graphics_drawLine(x2, y, x2 - h, y + h);
		} else {
			graphics_drawLine(x1 - 1, y - 1, x2, y - 1);
			graphics_drawLine(x1 - 1, y + 1, x2, y + 1);
			graphics_drawLine(x1, y, x1 - h, y - h);
			graphics_drawLine(x1, y, x1 - h, y + h);
		}
	}

	/**
	 * Trace une grosse fleche horizontale pleine, composee d'un corps et d'une
	 * pointe.
	 * 
	 * @param x1    Abscisse du debut de la fleche.
	 * @param x2    Abscisse de la pointe de la fleche.
	 * @param y     Ordonnee.
	 * @param larg1 Demi-largeur du corps.
	 * @param larg2 Demi-largeur et longueur de la pointe.
	 */
	public void drawBigHorizontalArrow(int x1, int x2, int y, int larg1, int larg2) {
		// larg2 is both the half-width and the length of the head. The body runs from x1 to larg2
		// pixels before x2.
		if (x1 < x2)
			graphics_fillPolygon(new int[] { x1, x2 - larg2, x2 - larg2, x2, x2 - larg2, x2 - larg2, x1, x1 },
					new int[] { y - larg1, y - larg1, y - larg2, y, y + larg2, y + larg1, y + larg1, y - larg1 }, 8);
		else
			graphics_fillPolygon(new int[] { x1, x2 + larg2, x2 + larg2, x2, x2 + larg2, x2 + larg2, x1, x1 },
					new int[] { y - larg1, y - larg1, y - larg2, y, y + larg2, y + larg1, y + larg1, y - larg1 }, 8);
	}

	/** 
	 * Affiche une grosse double fleche verticale magenta centree en (x,y), en
	 * pixels.
	 */
	public void drawBigVerticalDoubleArrow(int x, int y) {
		setColor(Color.magenta);
		// Same shape as the horizontal version, turned upright; the colour is left magenta.
		graphics_fillPolygon(new int[] { x - 10, x, x + 10, x + 4, x + 4, x + 10, x, x - 10, x - 4, x - 4 },
				new int[] { y - 10, y - 28, y - 10, y - 10, y + 10, y + 10, y + 28, y + 10, y + 10, y - 10 }, 10);
	}

	/**
	 * Dessin d'un pixel en coordonnees user.
	 * @see #drawPixel(Point)
	 */
	public void drawPixel(DoublePoint p1) {
		int x1 = xScreen(p1.x);
		int y1 = yScreen(p1.y);
		graphics_drawLine(x1, y1, x1, y1);
	}

	/**
	 * Dessin d'un pixel.
	 * @param p1 Le pixel a dessiner.
	 * @see #drawPixel(DoublePoint)
	 */
	public void drawPixel(Point p1) {
		graphics_drawLine(p1.x, p1.y, p1.x, p1.y);
	}

	/** 
	 * Dessine une croix centree en (x1,y1), de largeur w1 et de hauteur h1
	 * (coordonnees user).
	 */
	public void drawCross(double x1, double y1, double w1, double h1) {
		drawLine(x1 - w1 / 2, y1, x1 + w1 / 2, y1);
		drawLine(x1, y1 - h1 / 2, x1, y1 + h1 / 2);
	}

	/**
	 * Dessine une croix.
	 * @param p1   Le point central
	 * @param long_croix la longueur et la largeur, en pixels
	 * @see #drawCross(double,double,double,double)
	 */
	public void drawCross(DoublePoint p1, Integer long_croix) {
		int h = long_croix.intValue();
		int x1 = xScreen(p1.x);
		int y1 = yScreen(p1.y);
		graphics_drawLine(x1 - h / 2, y1, x1 + h / 2, y1);
		graphics_drawLine(x1, y1 - h / 2, x1, y1 + h / 2);
	}

	/**
	 * Trace un cercle de rayon user.
	 * <p>
	 * @see #drawDisk(Point,int)
	 * @see #drawDisk(DoublePoint,Integer)
	 * @see #fillDisk(double,double,double)
	 */

	public void drawDisk(double x1, double y1, double rayon1) {
		// The radius goes through drawOval, so it is in user units on each axis separately. The
		// circle is round on screen only when both axes have the same scale.
		drawOval(x1, y1, 2 * rayon1, 2 * rayon1);
	}

	/**
	 * Dessine une ellipse centree en (x1,y1).
	 * @param x1  Abscisse.
	 * @param y1  Ordonnee.
	 * @param w1  La largeur suivant les abscisses.
	 * @param h1  La largeur suivant les ordonnees.
	 * @see #drawDisk(double,double,double)
	 */
	public void drawOval(double x1, double y1, double w1, double h1) {
		int x_1 = xScreen(x1 - w1 / 2);
		int y_1 = yScreen(y1 - h1 / 2);
		int x_2 = xScreen(x1 + w1 / 2);
		int y_2 = yScreen(y1 + h1 / 2);
		graphics_drawOval(Math.min(x_1, x_2), Math.min(y_1, y_2), Math.abs(x_2 - x_1), Math.abs(y_2 - y_1));
	}

	public void fillDisk(double x1, double y1, double rayon1) {
		fillOval(x1, y1, 2 * rayon1, 2 * rayon1);
	}

	public void fillDisk(DoublePoint p1, double rayon1) {
		fillDisk(p1.x, p1.y, rayon1);
	}

	/**
	 * Dessine une ellipse pleine centree en (x1,y).
	 * 
	 * @param x1 Abscisse.
	 * @param y  Ordonnee.
	 * @param w  La largeur suivant les abscisses.
	 * @param h  La largeur suivant les ordonnees.
	 * @see #fillDisk(double,double,double)
	 */
	public void fillOval(double x1, double y, double w, double h) {
		int x_1 = xScreen(x1 - w / 2);
		int y_1 = yScreen(y - h / 2);
		int x_2 = xScreen(x1 + w / 2);
		int y_2 = yScreen(y + h / 2);
		graphics_fillOval(Math.min(x_1, x_2), Math.min(y_1, y_2), Math.abs(x_2 - x_1), Math.abs(y_2 - y_1));
	}

	/** Dessine un disque plein centre en un point user, de rayon en pixels.
	 *
	 * @param x1  Abscisse user.
	 * @param y1  Ordonnee user.
	 * @param rayon1  Rayon du cercle, en pixels.
	 * @see #fillDisk(double,double,double)
	 */
	public void fillDisk(double x1, double y1, Integer rayon1) {
		fillDisk(screenPoint(x1, y1), rayon1.intValue());
	}

	public void fillDisk(DoublePoint p1, Integer rayon1) {
		fillDisk(screenPoint(p1), rayon1.intValue());
	}

	/**
	 * Dessine un disque plein en pixels.
	 * @param p0 Centre.
	 * @param r  Rayon, en pixels.
	 */
	public void fillDisk(Point p0, int r) {
		graphics_fillOval(p0.x-r,p0.y-r, 2*r, 2*r);
	   }

	/**
	 * Dessine un cercle centre en un point user, de rayon en pixels.
	 */

	public void drawDisk(double x1, double y1, Integer rayon1) {
		drawDisk(screenPoint(new DoublePoint(x1, y1)), rayon1.intValue());
	}

	public void drawDisk(Point p0, int r) {
		graphics_drawOval(p0.x-r,p0.y-r, 2*r, 2*r);

	}

	public void drawDisk(DoublePoint p1, Integer rayon1) {
		drawDisk(p1.x, p1.y, rayon1);
	}

	/**
	 * Trace une croix pleine formee de deux rectangles.
	 * @param p0 Le centre
	 * @param la Demi-longueur des branches (en pixels)
	 * @param w Demi-epaisseur des branches (en pixels)
	 */
	public void drawBigCross(Point p0, int la, int w) {
		// The +1 centres each bar on p0: a half-thickness w gives 2w + 1 pixels.
		graphics_fillRect(p0.x - w, p0.y - la, 2 * w + 1, 2 * la + 1);
		graphics_fillRect(p0.x - la, p0.y - w, 2 * la + 1, 2 * w + 1);
	}

	/* I Fonctions d'affichage de textes scientifiques */

	public TeXDimension drawTeX(String texString, DoublePoint p, int mode) {
		return drawTeX(texString,screenPoint(p), mode);
	}

	public TeXDimension drawTeX(String texString, Point p, int mode) {
		// Drawing takes two passes. The first pass only measures; the second draws at the anchor
		// shifted by the measured size. Raising the anchor by the descent puts the bottom of the
		// deepest part on p.y in the BOTTOM modes. LEFT_BOTTOM, TOP, BOTTOM and any other value
		// keep x and only get that shift.
		TeXDimension dim = drawTeX(texString, p, false);
		Point p2 = new Point(p);
		p2.y -= dim.descent;
		switch (mode) {
		case CENTER_BOTTOM:
			p2.x -= dim.width / 2;
			break;
		case RIGHT_BOTTOM:
			p2.x -= dim.width;
			break;
		case CENTER_TOP:
			p2.x -= dim.width / 2;
			p2.y += dim.height;
			break;
		case LEFT_TOP:
			p2.y += dim.height;
			break;
		case RIGHT_TOP:
			p2.x -= dim.width;
			p2.y += dim.height;
			break;
		case LEFT_CENTER:
			p2.y += dim.height / 2;
			break;
		case CENTER:
			p2.x -= dim.width / 2;
			p2.y += dim.height / 2;
			break;
		case RIGHT_CENTER:
			p2.x -= dim.width;
			p2.y += dim.height / 2;
			break;// Pas de default
		}
		return drawTeX(texString, p2, true);
	}

	/**
	 * Mesure et, si draw vaut true, dessine la chaine TeX a partir du point p.
	 */
	public TeXDimension drawTeX(String texString, Point p, boolean draw) {
		TeXTokenizer tex = new TeXTokenizer(texString);
		Point p2 = new Point(p);
		Point p0 = new Point(p);
		TeXDimension dim1 = new TeXDimension(0, 0);
		TeXDimension dim2 = new TeXDimension(0, 0);
		// dim1 is carried from one token to the next. A plain character only overwrites its width,
		// so it keeps the height and descent of the token before it, such as the 5-pixel descent
		// left by a subscript. The starting box has the minimum font height and no descent.
		dim1.height = getStringMinHeight();
		try {
			while (tex.hasMoreTokens()) {
				tex.nextToken();
				switch (tex.getType()) {
				case TeXTokenizer.CHAR: // texte
					dim1.width = getStringWidth(tex.getToken());
					if (draw)
						drawString(tex.getToken(), p2, LEFT_BOTTOM);
					// Each run of text gets one extra pixel of spacing after it. FUNCTION tokens
					// get none.
					dim1.width++;
					p2.x += dim1.width;
					break;

				case TeXTokenizer.SET: // sous-groupe
					dim1 = drawTeX(tex.getToken(), p2, draw);
					p2.x += dim1.width;
					break;

				case TeXTokenizer.COMMAND: // macro
					// Subscript: the baseline is lowered by 5 pixels for the next group and raised
					// back afterwards, so later tokens return to the main baseline. The box grows
					// by 5 pixels and gets a 5-pixel descent.
					if (tex.getToken().equals("_")) {
						p2.x += 0;
						p2.y += 5;

						tex.nextToken();
						dim1 = drawTeX(tex.getTeXToken(), p2, draw);
						dim1.height += 5;
						dim1.descent = 5;
						p2.x += dim1.width;
						p2.y -= 5;
					} else if (tex.getToken().equals("^")) {
						p2.x += 0;
						p2.y -= 5;

						tex.nextToken();
						dim1 = drawTeX(tex.getTeXToken(), p2, draw);
						dim1.height += 6;
						p2.x += dim1.width;
						p2.y += 5;
					} else if (tex.getToken().equals("frac")) {
						tex.nextToken();
						String top = tex.getTeXToken();
						tex.nextToken();
						String bottom = tex.getTeXToken();

						// Both parts are measured without drawing first, so the bar width and the
						// centring are known before anything is painted.
						TeXDimension dimTop = drawTeX(top, p2, false);
						TeXDimension dimBottom = drawTeX(bottom, p2, false);
						dim1.width = Math.max(dimTop.width, dimBottom.width) + 10;
						dim1.height = dimTop.height + dimBottom.height + 5;
						// The bar sits 10/25 of the minimum font height above the baseline, in
						// integer pixels. With a minimum height of 12 it is 12*10/25 = 4 pixels
						// up.
						int y0 = p2.y - getStringMinHeight() * 10 / 25;

						if (draw) {
							drawLine(new Point(p2.x + 1, y0), new Point(p2.x + dim1.width - 4, y0));
							// The lowest point of the numerator stays 2 pixels above the bar, and
							// the top of the denominator 2 pixels below it. Each part is centred
							// in the width, which is the wider part plus 10 pixels.
							drawTeX(top, new Point(p2.x + (dim1.width - dimTop.width) / 2, y0 - 2 - dimTop.descent), true);
							drawTeX(bottom, new Point(p2.x + (dim1.width - dimBottom.width) / 2,
									y0 + 2 + dimBottom.height - dimBottom.descent), true);
						}
						// The descent is the distance from the baseline to the bottom of the
						// denominator. With the bar 4 pixels up and a denominator 12 pixels high,
						// it is 12 - 4 + 2 = 10.
						dim1.descent = Math.max(dim1.descent, dimBottom.height + y0 + 2 - p2.y);
						p2.x += dim1.width;
					} else if (tex.getToken().equals("sqrt")) {
						tex.nextToken();
						String top = tex.getTeXToken();

						dim1 = drawTeX(top, p2, false);
						if (draw) {
							drawTeX(top, new Point(p2.x + 6, p2.y), true);
							// The radical is a short stroke from half height down to the descent,
							// then a long stroke up to the top of the content, then the bar over
							// it. The content is drawn 6 pixels to the right to leave room.
							moveTo(new Point(p2.x, p2.y - dim1.height / 2 + dim1.descent));
							drawTo(new Point(p2.x + 2, p2.y + dim1.descent));
							drawTo(new Point(p2.x + 6, p2.y - dim1.height + dim1.descent));
							drawTo(new Point(p2.x + 6 + dim1.width, p2.y - dim1.height + dim1.descent));
						}
						dim1.width += 6;
						dim1.height += 3;
						p2.x += dim1.width;
					} else if (tex.getToken().equals("int")) {
						tex.nextToken();
						String top = tex.getTeXToken();

						dim1 = drawTeX(top, p2, false);

						if (draw) {
							drawTeX(top, new Point(p2.x + 10, p2.y), true);
							moveTo(new Point(p2.x + 4, p2.y + dim1.descent - 3));
							drawTo(new Point(p2.x + 6, p2.y + dim1.descent - dim1.height + 3));
							// drawArc angles are in degrees, counterclockwise from the positive x
							// axis, and a negative extent runs clockwise. These two arcs form the
							// lower and upper hooks around the stroke.
							graphics.drawArc(p2.x - 4, p2.y + dim1.descent - 10, 10, 10, 250, 120);
							graphics.drawArc(p2.x + 6, p2.y + dim1.descent - dim1.height - 1, 10, 10, 190, -120);
						}
						dim1.width += 10;
						dim1.height += 3;
						p2.x += dim1.width;
					} else if (tex.getToken().equals("brackett")) {
						tex.nextToken();
						String top = tex.getTeXToken();

						dim1 = drawTeX(top, p2, false);
						if (draw) {
							drawTeX(top, new Point(p2.x + 4, p2.y), true);
							moveTo(new Point(p2.x + 3, p2.y - dim1.height + dim1.descent + 2));
							drawTo(new Point(p2.x, p2.y - dim1.height + dim1.descent + 2));
							drawTo(new Point(p2.x, p2.y + dim1.descent + 2));
							drawTo(new Point(p2.x + 3, p2.y + dim1.descent + 2));

							moveTo(new Point(p2.x + 3 + dim1.width, p2.y - dim1.height + dim1.descent + 2));
							drawTo(new Point(p2.x + 6 + dim1.width, p2.y - dim1.height + dim1.descent + 2));
							drawTo(new Point(p2.x + 6 + dim1.width, p2.y + dim1.descent + 2));
							drawTo(new Point(p2.x + 3 + dim1.width, p2.y + dim1.descent + 2));
						}
						dim1.width += 10;
						dim1.height += 6;
						p2.x += dim1.width;
					} else if (tex.getToken().equals("vec")) {
						tex.nextToken();
						String text = tex.getTeXToken();
						dim1 = drawTeX(text, p2, false);
						if (draw) {
							drawTeX(text, new Point(p2.x, p2.y), true);
							drawThinHorizontalArrow(p2.x, p2.x + dim1.width, p2.y - dim1.height + dim1.descent - 3, 2);
						}
						dim1.height += 6;
						p2.x += dim1.width;
					} else if (tex.getToken().equals("mbox")) {
						tex.nextToken();
						// The argument is drawn with drawString and is not passed back to drawTeX,
						// so its content is shown as plain text.
						dim1.width = getStringWidth(tex.getToken());
						if (draw)
							drawString(tex.getToken(), p2, LEFT_BOTTOM);
						dim1.width++;
						p2.x += dim1.width;
					} else if (tex.getToken().equals("red")) {
						// The colour commands change the Graphics colour, and nothing restores it
						// at the end of the string, so it also applies to later drawing. They also
						// run during the measuring pass, so measuring already sets the colour.
						setColor(Color.red);
					} else if (tex.getToken().equals("yellow")) {
						setColor(Color.yellow);
					} else if (tex.getToken().equals("white")) {
						setColor(Color.white);
					} else if (tex.getToken().equals("black")) {
						setColor(Color.black);
					}
					break;

				case TeXTokenizer.SPECIAL_SYMBOL: // symbole
					if (tex.getToken().equals("rightarrow")) {
						dim1.width = 12;
						dim1.height = 10;
						if (draw)
							drawThinHorizontalArrow(p2.x + 1, p2.x + 11, p2.y - 5, 2);
						p2.x += dim1.width + 2;
					} else if (tex.getToken().equals("Rightarrow")) {
						dim1.width = 12;
						dim1.height = 10;
						if (draw)
							drawThin2HorizontalArrow(p2.x + 1, p2.x + 11, p2.y - 5, 2);
						p2.x += dim1.width + 2;
					} else if (tex.getToken().equals("hbar")) {

						dim1.width = getStringWidth("h");
						if (draw) {
							drawString("h", p2, LEFT_BOTTOM);
							drawLine(new Point(p2.x, p2.y - 5), new Point(p2.x + 4, p2.y - 9));
						}
						dim1.width++;
						p2.x += dim1.width;

					} else if (tex.getToken().equals("Gcal")) {
						dim1.width = 15;

						int x0 = p2.x;
						int y0 = p2.y - 10;
						if (draw)
							getGraphics().drawPolyline(new int[] { x0 + 8, x0 + 9, x0 + 8, x0 + 6, x0 + 3, x0 + 2, x0 + 1,
									x0 + 2, x0 + 4, x0 + 7, x0 + 9, x0 + 7, x0 + 5, x0 + 2 },
									new int[] { y0 + 3, y0 + 2, y0 + 0, y0 + 0, y0 + 2, y0 + 4, y0 + 6, y0 + 9, y0 + 10,
											y0 + 10, y0 + 7, y0 + 12, y0 + 13, y0 + 13 },
									13);
						p2.x += dim1.width;
					} else if (tex.getToken().equals("rangle")) {
						dim1.width = getStringWidth("h");
						// This branch sets only the width, so it uses the dim1.height left by the
						// previous token.
						dim1.width /= 2;
						if (draw) {
							drawLine(new Point(p2.x, p2.y + 1), new Point(p2.x + dim1.width, p2.y - dim1.height / 4));
							drawLine(new Point(p2.x + dim1.width, p2.y - dim1.height / 4),
									new Point(p2.x, p2.y - dim1.height / 2 - 2));
						}
						dim1.width += 2;
						p2.x += dim1.width;
					} else if (tex.getToken().equals("bullet")) {
						dim1 = new TeXDimension(9, 7);
						if (draw) {
							fillDisk(new Point(p2.x + 3, p2.y - 3), 3);
						}
						p2.x += dim1.width;
					} else if (tex.getToken().equals(",")) {
						dim1 = new TeXDimension(5, 2);
						p2.x += 2;
					} else if (tex.getToken().equals(":")) {
						dim1 = new TeXDimension(5, 4);
						p2.x += 4;
					} else if (tex.getToken().equals(";")) {
						dim1 = new TeXDimension(5, 6);
						p2.x += 6;
					} else
						System.out.println("Symbole inconnu : " + tex.getToken());
					break;

				case TeXTokenizer.FUNCTION: // valeur
					dim1.width = getStringWidth(tex.getToken());
					if (draw)
						drawString(tex.getToken(), p2, LEFT_BOTTOM);
					p2.x += dim1.width;
					break;

				default:
					break;
				}
				// Merges this token's box into the running total. The descent is the largest
				// descent seen so far. The height is the largest part above the baseline plus that
				// descent. A total of height 10 and descent 0, merged with a token of height 15
				// and descent 5, gives descent 5 and height max(10, 10) + 5 = 15.
				int descent2 = dim2.descent;
				dim2.descent = Math.max(dim2.descent, dim1.descent);
				dim2.height = Math.max(dim2.height - descent2, dim1.height - dim1.descent) + dim2.descent;
			}
		} catch (Exception e) {
			// Any exception stops parsing at the current token. The message is printed, and the
			// dimension measured so far is still returned, with its width up to the current pen
			// position.
			System.out.println("Exception : " + e);
		}
		dim2.width = p2.x - p0.x;
		return dim2;
	}

	/**
	 * Affiche la chaine aligne sur le point p selon le mode.
	 * @param string La chaine a afficher.
	 * @param p      Le point d'ancrage, en pixels.
	 * @param mode   Mode d'alignement (CENTER_BOTTOM ... RIGHT_CENTER).
	 * @return les dimensions de la chaine.
	 */
	public Dimension drawString(String string, Point p, int mode) {
		int x0 = p.x;
		int y0 = p.y;
		Dimension size1 = new Dimension(getStringWidth(string), getStringHeight());
		// p.y is the baseline for Graphics.drawString. The TOP modes lower it by the full font
		// height, and the CENTER modes by half the height minus one. A mode outside the nine
		// listed draws nothing but still returns the size.
		switch (mode) {
		case CENTER_BOTTOM:
			graphics_drawString(string, x0 - size1.width / 2, y0);
			break;
		case LEFT_BOTTOM:
			graphics_drawString(string, x0, y0);
			break;
		case RIGHT_BOTTOM:
			graphics_drawString(string, x0 - size1.width, y0);
			break;
		case CENTER_TOP:
			graphics_drawString(string, x0 - size1.width / 2, y0 + size1.height);
			break;
		case LEFT_TOP:
			graphics_drawString(string, x0, y0 + size1.height);
			break;
		case RIGHT_TOP:
			graphics_drawString(string, x0 - size1.width, y0 + size1.height);
			break;
		case LEFT_CENTER:
			graphics_drawString(string, x0, y0 + size1.height / 2 - 1);
			break;
		case CENTER:
			graphics_drawString(string, x0 - size1.width / 2, y0 + size1.height / 2 - 1);
			break;
		case RIGHT_CENTER:
			graphics_drawString(string, x0 - size1.width, y0 + size1.height / 2 - 1);
			break;// Pas de default
		}
		return size1;
	}

	public void drawString(String string, DoublePoint p, int mode) {
		drawString(string, screenPoint(p), mode);
	}

	public void drawStringCBPixel(String string, int x, int y) {
		drawString(string, new Point(x, y), CENTER_BOTTOM);
	}

	public void drawStringCB(String string, double x, double y) {
		drawString(string, new DoublePoint(x, y), CENTER_BOTTOM);
	}

	public void drawStringLB(String string, Point p) {
		drawString(string, p, LEFT_BOTTOM);
	}

	public void drawStringLB(String string, double x, double y) {
		drawString(string, new DoublePoint(x, y), LEFT_BOTTOM);
	}

	public void drawStringRBPixel(String string, int x, int y) {
		drawString(string, new Point(x, y), RIGHT_BOTTOM);
	}

	public void drawStringRB(String string, double x, double y) {
		drawString(string, new DoublePoint(x, y), RIGHT_BOTTOM);
	}

	public void drawStringRT(String string, double x, double y) {
		drawString(string, new DoublePoint(x, y), RIGHT_TOP);
	}

	public void drawStringLT(String string, double x, double y) {
		drawString(string, new DoublePoint(x, y), LEFT_TOP);
	}

	public void drawStringCTPixel(String string, int x, int y) {
		drawString(string, new Point(x, y), CENTER_TOP);
	}

	public void drawStringCT(String string, double x, double y) {
		drawString(string, new DoublePoint(x, y), CENTER_TOP);
	}

	public void drawStringRCPixel(String string, int x, int y) {
		drawString(string, new Point(x, y), RIGHT_CENTER);
	}

	public void drawStringRC(String string, double x, double y) {
		drawString(string, new DoublePoint(x, y), RIGHT_CENTER);
	}

	/* I Fonctions pour les polygones */
	/**
	 * Fonction qui convertit un polygone de coordonnees utilisateur en un polygone de points
	 */
	public Polygon polyScreen(double x[], double y[]) {
		// A length mismatch is only reported, and processing continues with x.length points.
		if (x.length != y.length) {
			PhyTools.issueMessage("ERROR : PhyGraphics.polyScreen(). x et y n'ont pas la m\u00eame taille");
		}
		int nPoint = x.length;
		int[] xS = new int[nPoint];
		int[] yS = new int[nPoint];
		for (int i = 0; i < nPoint; i++) {
			xS[i] = xScreen(x[i]);
			yS[i] = yScreen(y[i]);
		}
		return new Polygon(xS, yS, nPoint);
	}

	/** 
	 * Convertit un polygone de coordonnees utilisateur (DoublePoint) en un
	 * polygone de pixels.
	 * @param P Le polygone a convertir.
	 */
	public Polygon polyScreen(DoublePoint P[]) {

		int nPoint = P.length;
		int[] xS = new int[nPoint];
		int[] yS = new int[nPoint];
		for (int i = 0; i < nPoint; i++) {
			xS[i] = xScreen(P[i].x);
			yS[i] = yScreen(P[i].y);
		}
		return new Polygon(xS, yS, nPoint);
	}

	/* I Fonctions annexes d'animation */

	public void drawAttractAttention(DoublePoint p1) {
		drawAttractAttention(screenPoint(p1));
	}

	public void drawAttractAttention(Point p1) {
		setColor(Color.red);
		// Three circles of radius 20, 21 and 22 form a ring 3 pixels thick. The colour is left
		// red.
		drawDisk(new Point(p1.x, p1.y), 20);
		drawDisk(new Point(p1.x, p1.y), 21);
		drawDisk(new Point(p1.x, p1.y), 22);
	}
}
