/*
 * Double-buffered AWT panel that renders several layers into an offscreen image through a main
 * PhyGraphics. It also keeps named drawable objects whose visibility is toggled by string flags,
 * picks hotspots by mouse proximity and can rotate the view with the mouse. Each paint first calls
 * checkSizeIsCorrect, which rebuilds the drawing target when the component size no longer matches
 * the graphics size, runs build once, then sizeHasChanged, initHotSpots and paintBackground. Real
 * mouse events become origin-relative coordinates. Text commands received in actionPerformed can
 * emulate a mouse, and in remote mode presses, drags, moves and releases are forwarded to
 * BufferedPanel children with coordinates shifted by each child's bounds.
 */
package phy.graphe;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import phy.acq.DataObservable;
import phy.acq.DataObserver;
import phy.acq.ParamSupport;
import phy.acq.PhyBean;
import phy.control.HotCross;
import phy.control.HotSlope;
import phy.control.HotSpot;
import phy.control.HotSpotVector;
import phy.control.TabsPanel;
import phy.util.AbsoluteLayout;
import phy.util.ActionEventSupport;
import phy.util.CrackedString;
import phy.util.FileToolkit;
import phy.util.MathTools;
import phy.util.PhyTools;
import phy.util.PhysicApplet;
import phy.util.Point3D;
import phy.util.RotationMatrix;
import phy.util.TimeEvent;

/**
 * A Panel with offscreen image capability and attached PhyGraphics.
 * The graphics is constructed only once, and is correctly sized on the fly
 * in checkSizeIsCorrect. The same goes for the offscreen image.
 * This panel also supports remote mouse events.
 */
public class BufferedPanel extends Panel implements MouseListener, MouseMotionListener, ActionListener, PhyBean, DataObserver {

    //-------------------------------- inset
    protected int inset = 0;
    /**
     * getInsets reports this one value on all four sides, so an inset of 5 gives Insets(5, 5, 5,
     * 5).
     */
    public void setInset(int newInset) { this.inset = newInset; }
    public int getInset() { return(inset); }
    @Override
    public Insets getInsets() { return new Insets(inset, inset, inset, inset); }

    //----------------------------------- back image
    /**
     * The backImage holds the last rendered image of this panel. Transparent
     * children use the back image of their parent to draw their background.
     */
    protected Image backImage;
    /**
     * paint stores the freshly rendered offscreen image here after every repaint, and doLayout may
     * first store a cut-out of the parent's image; children read it, shifted by their bounds, to
     * fake transparency.
     */
    public void setBackImage(Image i) { this.backImage = i; }
    public Image getBackImage() { return(backImage); }
    
    //------------------------------- corner filename
    protected String cornerFileName;
    public void setCornerFileName(String newCornerFileName) { this.cornerFileName = newCornerFileName; }
    public String getCornerFileName() { return(cornerFileName); }
    /**
     * Loaded once, on the first checkSizeIsCorrect, from cornerFileName with 4 frames; paint draws
     * frame 0 top-left, 1 bottom-left, 2 bottom-right and 3 top-right.
     */
    protected ImageSet cornerImageSet;
    
    //-----------------------------------Double buffering
    protected boolean doubleBuffering = true;
    public boolean isDoubleBuffering() { return doubleBuffering; }
    /**
     * The flag is only read when checkSizeIsCorrect finds the size invalid, so a change takes
     * effect at the next resize or first paint.
     */
    public void setDoubleBuffering(boolean b) {
        doubleBuffering = b;
    }
    /**
     * Created at the component's size by checkSizeIsCorrect when double buffering; paint copies it
     * to the screen and publishes it as backImage.
     */
    protected Image offscreenImage = null;

    //----------------------------------Graphics
    public PhyGraphics graphics = new PhyGraphics();
    /**
     * This is index 0 of getGraphics(int); all the axis, zoom and coordinate delegates below use
     * it.
     */
    public PhyGraphics getPhyGraphics() { return graphics; }
    public void setPhyGraphics(PhyGraphics g) { graphics = g; }

    //-----------------------------------Origin
    protected Point origin = new Point(0, 0);
    public Point getOrigin() { return origin; }
    public int getXOrigin() { return getOrigin().x; }
    public int getYOrigin() { return getOrigin().y; }
    /**
     * The main graphics is translated by this origin only when the size is rebuilt, while the
     * mouse handlers subtract it from every event position.
     */
    public void setOrigin(Point p) { origin = p; }

    //----------------------------------Graphics Array
    Vector graphicsVector = new Vector();
    /**
     * Return an array of PhyGraphics Object. Index 0 designates the main graphics,
     * further ones are created on demand.
     */
    public PhyGraphics getGraphics(int i) {
        // Index 0 is the main graphics; higher indices live in graphicsVector at i-1.
        if (i==0) return graphics;
        // Grows the vector until it holds i elements, e.g. with an empty vector getGraphics(3)
        // adds three PhyGraphics and returns the third, after which getNGraphics returns 4.
        for (int j=graphicsVector.size(); j<i; j++) {
            graphicsVector.addElement(new PhyGraphics());
        }
        return (PhyGraphics) graphicsVector.elementAt(i-1);
    }
    /**
     * Counts the main graphics plus the extra ones, which is why loops over all graphics start at
     * 0 and loops over extras start at 1.
     */
    public int getNGraphics() { return (graphicsVector.size() + 1); }

    //----------------Object Visibility
    protected java.util.Hashtable flagTable = new java.util.Hashtable();
    /**
     * Only the key matters, the value is a placeholder object; setting an already present flag
     * changes nothing.
     */
    public void setFlag(String s) { if (!flagTable.containsKey(s)) flagTable.put(s, new Object()); }
    public void setFlags(String s) {
        // Splits on commas and trims each field, so "axes, grid" sets the two flags "axes" and
        // "grid".
        CrackedString cf = new CrackedString(s, ',');
        for(int i = 0; i < cf.getNFields(); i++) {
            setFlag(cf.getField(i).trim());
        }
    }
    /**
     * Clearing an absent flag is a no-op.
     */
    public void clearFlag(String s) { if (flagTable.containsKey(s)) flagTable.remove(s); }
    
    public void clearFlags(String s) {
        CrackedString cf = new CrackedString(s, ',');
        for(int i = 0; i < cf.getNFields(); i++) {
            clearFlag(cf.getField(i).trim());
        }
    }
    public void clearFlags() { flagTable.clear(); }
    /**
     * isObjectVisible and the SHOW/HIDE commands rely on this lookup.
     */
    public boolean isFlagSet(String s) { return flagTable.containsKey(s); }
    
    //-----------------------------------Default Font
    protected Font defaultFont = PhysicApplet.getDefaultFont();
    public void setDefaultFont(Font f) { defaultFont = f; }
    public Font getDefaultFont() { return defaultFont; }

    //------------------------------------Drawable Objects
    /*
     * Parallel vectors holding the DrawableObjects,
     * their names and their drawing positions
     */
    protected Vector vectorDrawableObjects = new Vector();
    /**
     * These two vectors are kept index-aligned with vectorDrawableObjects: the name (or null) and
     * the paint position of the object at the same index.
     */
    protected Vector vectorNameObjects = new Vector();
    protected Vector vectorPositionObjects = new Vector();
    public int getNDrawableObjects() { return vectorDrawableObjects.size(); }
    public DrawableObject getDrawableObject(int pos) {
        return (DrawableObject)vectorDrawableObjects.elementAt(pos);
    }
    /**
     * paint draws position 1 below paintCore and position 0 on top of everything but the hotspot
     * and remote cursor; any other value is not drawn by paint.
     */
    public int getPositionDrawableObject(int pos) {
        return ((Integer)vectorPositionObjects.elementAt(pos)).intValue();
    }
    public void addDrawableObject(DrawableObject dob) { addDrawableObject(null, dob); }
    public void addDrawableObject(DrawableObject dob, int position) { addDrawableObject(null, dob, position); }
    /**
     * Without a position the object goes to the top layer (0).
     */
    public void addDrawableObject(String name, DrawableObject dob) { addDrawableObject(name, dob, 0); }
    /**
     * The color is stored on the object; paint switches to it while drawing the object and
     * restores the previous color afterwards.
     */
    public void addDrawableObject(String name, DrawableObject dob, java.awt.Color color) { addDrawableObject(name, dob); dob.setColor(color); }
    /**
     * All three vectors get exactly one element per call so indices stay aligned.
     */
    public void addDrawableObject(String name, DrawableObject dob, int position) {
        vectorDrawableObjects.addElement(dob);
        vectorPositionObjects.addElement(new Integer(position));
        if (name != null) {
            // The name is interned and immediately flagged, so a named object is visible as soon
            // as it is added; HIDE with that name clears the flag.
            vectorNameObjects.addElement(name.intern());
            setFlag(name.intern());
        } else vectorNameObjects.addElement(null);
    }
    /**
     * Flags set by named additions are left in flagTable, so a later object added under the same
     * name is visible again anyway.
     */
    public void removeAllDrawableObjects() {
        vectorDrawableObjects.removeAllElements();
        vectorPositionObjects.removeAllElements();
        vectorNameObjects.removeAllElements();
    }
    public boolean isObjectVisible(int n) {
        // if no name, then by default it is visible
        Object s = vectorNameObjects.elementAt(n);
        // Unnamed objects cannot be hidden through flags; named ones are visible only while their
        // flag is set.
        return s == null || isFlagSet((String) s);
    }

    //------------------------------------RoundRectangle
    protected int cornerRadius = 0;
    public void setCornerRadius(int r) {
        // should there be a redraw method ?
        cornerRadius = r;
        // A positive radius switches on background transparency so the rounded corners show the
        // parent; setting the radius back to 0 leaves transparency on.
        if (cornerRadius > 0) setBackgroundTransparent(true);
    }
    public int getCornerRadius() { return cornerRadius; }

    //-----------------------------------Background
    java.awt.Image backgroundImage = null;
    /**
     * When non-null, paint draws this image as background instead of the transparent or cleared
     * background.
     */
    public void setBackgroundImage(java.awt.Image i) { backgroundImage = i; }
    protected boolean backgroundInUse = false;
    /**
     * When true, every size rebuild creates a new backgroundImage and lets paintBackground draw
     * into it through backgroundGraphics.
     */
    public void setBackgroundInUse(boolean b) { backgroundInUse =b; }
    public boolean isBackgroundInUse() { return backgroundInUse; }
    /**
     * Made once as a copy of the main graphics, then retargeted to each new backgroundImage;
     * paintBackground overrides draw through it.
     */
    public PhyGraphics backgroundGraphics;

    //-----------------------------------Background Transparent
    protected boolean backgroundTransparent = false;
    public void setBackgroundTransparent(boolean b) { backgroundTransparent = b; }
    public boolean isBackgroundTransparent() {
        return backgroundTransparent;
    }

    //------------------------------------Mouse facility
    protected boolean mouseActive = true;
    public void setMouseActive(boolean b) {
        mouseActive = b;
        // Uses isMouseActive, so in remote mode the cursor stays the default one even when
        // mouseActive is true.
        if (isMouseActive()) setCursor(new Cursor(Cursor.HAND_CURSOR));
        else {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // Dropping the current hotspot and repainting erases any hotspot highlight left on
            // screen.
            if (currentHotSpot >= 0) { currentHotSpot=-1;  repaint();}
        }
        // children also
        for(int i = 0; i < getComponentCount(); i++) {
            // Only BufferedPanel children are updated, and each recurses to its own children.
            if (getComponent(i) instanceof BufferedPanel)
                ((BufferedPanel) getComponent(i)).setMouseActive(mouseActive);
        }
    }
    /**
     * In remote mode the real mouse is ignored: every mouse handler returns early when this is
     * false.
     */
    public boolean isMouseActive() { return mouseActive && !isMouseRemote(); }

    public void setLightSourcePosition(Point3D source) {
        // Delegates to the main graphics only; extra graphics are not changed.
        graphics.setLightSourcePosition(source);
    }
    
    // ------------------ Looks like 3D viewer ----------------------- 
    // if mouse 3D, mouse rotates image as if dealing with 3D
    protected boolean mouse3D = false;
    /**
     * if set to true, then mouse will rotate the viewport as if
     * interacting with a 3D object.
     * In reality there is no associated Mesh,
     * so it is more like a 360 degree object viewer
     */
    public void setMouse3D(boolean b) {
        mouse3D = b;
        // Turning 3D on or off also activates the mouse, so drags reach mouseDragged where the
        // rotation is computed.
        setMouseActive(true);
    }
    public boolean isMouse3D() {return mouse3D;}

    // --------- support for Rotation Angles
    
    protected double rotationAngleX = 0;
    /**
     * ROTATE commands store radians here and use the stored value as the previous absolute angle;
     * calling this setter alone does not touch the rotation matrix.
     */
    public void setRotationAngleX(double d) { rotationAngleX = d; }
    public double getRotationAngleX() { return rotationAngleX; }

    protected double rotationAngleY = 0;
    public void setRotationAngleY(double d) { rotationAngleY = d; }
    public double getRotationAngleY() { return rotationAngleY; }

    /** rotation in degrees */
    public void xRotateDeg(double angle) {
        // Converts degrees to radians and composes a relative rotation, e.g. 90 becomes PI/2,
        // without updating rotationAngleX, so later ROTATE X commands still measure from the old
        // stored angle.
        graphics.getRotationMatrix().xRotate(angle*Math.PI/180);
    }
    public void yRotateDeg(double angle) {
        graphics.getRotationMatrix().yRotate(angle*Math.PI/180);
    }
    /** clear rotations, and the rotation angles too */
    public void clearRotation() {
        // Resetting the stored angles along with the matrix makes the next ROTATE command measure
        // from zero.
        graphics.getRotationMatrix().init();
        setRotationAngleX(0);
        setRotationAngleY(0);
    }

    // to set Rotation with the mouse !
    // we just issue the corresponding action to myself
    public void setMouseRotationX(double d) {
        // d is an absolute angle in degrees; the command becomes e.g. "ROTATE X 30.0", handled in
        // actionPerformed.
        actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ROTATE X "+d)); 
    }
    public void setMouseRotationY(double d) {
        actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ROTATE Y "+d)); 
    }
    
    // ---------- support for Remote Mouse Actions ---------
    /*
     * Remote mouse commands are received in actionPerformed.
     * They emulate mouse pressed, released, dragged and moved
     * with coordinates set from the command.
     */
    protected boolean mouseRemote = false;
    /**
     * When mouse remote is set, a hand cursor is drawn and
     * coordinates received in actionPerformed drive the mouse handling.
    */
    public void setMouseRemote(boolean b) {
        // The flag is pushed down to every BufferedPanel descendant so the whole tree switches
        // mode together.
        mouseRemote = b;
        for(int i = 0; i < getComponentCount(); i++) {
            if (getComponent(i) instanceof BufferedPanel)
                ((BufferedPanel) getComponent(i)).setMouseRemote(mouseRemote);
        }
    }
    public boolean isMouseRemote() { return mouseRemote; }

    protected java.awt.Image imageMouseRemote;
    public void remoteMouseOff() {
        // Release must come first: mouseReleased forwards the release to children only while
        // remote mode is still on.
        mouseReleased();
        setMouseRemote(false);
    }

    //---------- convenient variables ---------
    /** 
     * Mouse coordinates, relative to the origin,
     * populated for both real and remote mouse.
     */
    protected int xMouse = -1;
    /**
     * Set from the mouse position at each press and never cleared on release.
     */
    private int xMousePressed = -1;
    
    /**
     * Each setter calls updateMouseComponents, so in remote mode the new position reaches the
     * children at once.
     */
    public void setXMouse(int xMouse) { this.xMouse = xMouse; updateMouseComponents(); }
    public int  getXMouse() { return xMouse; }
    public int getXMousePressed() { return xMousePressed; }

    protected int yMouse = -1;
    private int yMousePressed = -1;

    /**
     * Refreshed after each press and drag; relative hotspot motion and 3D rotation use the
     * difference between it and the current position.
     */
    protected Point prevMousePoint;

    public int getYMousePressed() { return yMousePressed; }
    public void setYMouse(int yMouse) { this.yMouse = yMouse; updateMouseComponents(); }
    public int getYMouse() { return yMouse; }
    public void setXYMouse(int x, int y) { this.xMouse = x; this.yMouse = y; updateMouseComponents(); }

    protected void updateMouseComponents() {
        // Children only follow the parent's coordinates in remote mode; with a real mouse AWT
        // delivers their own events.
        if (isMouseRemote()) 
            for(int i = 0; i < getComponentCount(); i++) {
                if (getComponent(i) instanceof BufferedPanel) {
                    BufferedPanel bp = (BufferedPanel)getComponent(i);
                    // Child coordinates are the parent's minus the child's bounds origin, e.g.
                    // parent (120,80) and child at (100,50) give (20,30); the child's setXYMouse
                    // then recurses into its own children.
                    bp.setXYMouse(getXMouse() - bp.getBounds().x, getYMouse() - bp.getBounds().y);
                }
            }
    }
    
    public Point getMousePoint() { return new Point(getXMouse(), getYMouse()); }
    public Point getMousePressedPoint() { return new Point(xMousePressed, yMousePressed); }
    public void setPrevMousePoint(Point prevMousePoint) { this.prevMousePoint = prevMousePoint; }
    public Point getPrevMousePoint() { return prevMousePoint; }
    /**
     * Set by mousePressed and cleared by mouseReleased; remote coordinate commands use it to
     * choose between a drag and a move.
     */
    private boolean flagMouseDown = false;
    public boolean isMouseDown() { return flagMouseDown; }

    boolean helpMode = false;
    public void setHelpMode(boolean modeAide) {
    	System.out.println("helpMode disapproved");
        // Repaints only when the mode actually changes.
        if (modeAide != helpMode) {
            helpMode = modeAide;
            repaint();
        }
    }
    public boolean getHelpMode() { return helpMode; }

    //********************************** Construction

    /** The Constructor. 
     * The panel always listens to its own mouse events.
     */
    public BufferedPanel() {
    	// The mouse listeners are always added; mouseActive decides whether events are handled
    	addMouseListener(this);
    	addMouseMotionListener(this);
        // Children are placed by AbsoluteLayout.
        setLayout(new AbsoluteLayout());
    }

    //***********************************HOTSPOTS

    HotSpotVector hotSpotVector = new HotSpotVector();
    /**
     * -1 means no hotspot is selected; otherwise it indexes hotSpotVector.
     */
    int currentHotSpot = -1;
    public int  getCurrentHotSpotIndex() { return currentHotSpot; }
    public void setCurrentHotSpotIndex(int hs) { currentHotSpot = hs; }
    public void addHotSpot(HotSpot h) { hotSpotVector.addElement(h); }
    public HotSpotVector getHotSpotVector() { return hotSpotVector; }
    public HotSpot getHotSpot(int n) { return hotSpotVector.getHotSpot(n); }
    public HotSpot getCurrentHotSpot() { 
        // Returns null when no hotspot is selected, so callers must check before using the result.
        if (currentHotSpot>=0) return hotSpotVector.getHotSpot(currentHotSpot); 
        else return null;
    }
    
    public void setZoom(double z) { graphics.setZoom(z); }
    public double getZoom() { return graphics.getZoom(); }
    public void setWindow(double x1, double x2, double y1, double y2) { graphics.setWindow(x1, x2, y1, y2); }
    public void setXAxis(double x1, double x2) { graphics.setXAxis(x1,x2); }
    public double getX1() { return graphics.getX1(); }
    public double getX2() { return graphics.getX2(); }
    public double getY1() { return graphics.getY1(); }
    public double getY2() { return graphics.getY2(); }
    public void setYAxis(double y1, double y2) { graphics.setYAxis(y1,y2); }
    /**
     * Converts user coordinates to pixels through the main graphics' current window; results
     * change after each size rebuild.
     */
    public int xScreen(double x) { return graphics.xScreen(x); }
    public int yScreen(double y) { return graphics.yScreen(y); }
    public double xUser(int x) { return graphics.xUser(x); }
    public double yUser(int y) { return graphics.yUser(y); }

    // with version > 1 the component size is used, otherwise the size of the graphics
    public int getWidth() {
        // With version above 1 this is the component width; otherwise it is the graphics width,
        // which only follows the component after checkSizeIsCorrect has run.
        if (PhyTools.getVersion() > 1) return super.getWidth();
        else return graphics.getWidth(); 
    }
    public int getHeight() {
        if (PhyTools.getVersion() > 1) return super.getHeight();
        else return graphics.getHeight(); 
    }
    
    /**
     * Half the graphics size, not the component size, so it can differ from getWidth()/2 until the
     * next size rebuild.
     */
    public int getXCenter() { return graphics.getWidth()/2; }
    public int getYCenter() { return graphics.getHeight()/2;}
    
    /**
     * Starts true, is set true at the start of a rebuild and false once sizeHasChanged and the
     * window recomputation are done; subclasses can query it.
     */
    protected boolean sizeBeingChanged = true;
    public boolean isSizeBeingChanged() { return sizeBeingChanged; }
    public void setSizeBeingChanged(boolean b) { sizeBeingChanged = b; }
    
    public void setOrthonorme(boolean b) { graphics.setOrthonorme(b); }

    public boolean isSizeValid() {
    	// Any mismatch between graphics and component size makes checkSizeIsCorrect rebuild the
    	// drawing target.
    	return graphics.getWidth() == getSize().width && graphics.getHeight() == getSize().height;
    }

    // should look at error handling 
    protected boolean neverPainted = true;
    /**
     * The order is fixed: rebuild the target, run build once, call sizeHasChanged, translate by
     * the origin, recompute windows, init hotspots, then rebuild the background.
     */
    public void checkSizeIsCorrect() {
        // check size is correct
        boolean isValid = isSizeValid();
        // really reset everything when size is no more valid
        if (!isValid) {
            // sizeBeingChanged means I will not draw myself !
            setSizeBeingChanged(true); 
            if (isDoubleBuffering()) {
                // A new offscreen image at the current component size; the main graphics draws
                // into it from now on.
                offscreenImage = createImage(getSize().width, getSize().height);
                graphics.setGraphics(offscreenImage.getGraphics());
                graphics.setSize(getSize());
            }
            else {
                // Without double buffering the main graphics draws straight onto the component's
                // own graphics.
                graphics.setGraphics(getGraphics());
                graphics.setSize(getSize());
            }
            graphics.computeWindowParameter();
            for(int i = 1; i < getNGraphics(); i++) {
                // Each extra graphics gets its own create() copy of the main target, made before
                // the origin translation below, so only the main graphics is translated.
                getGraphics(i).setGraphics(graphics.getGraphics().create());
                getGraphics(i).setSize(getSize());
                getGraphics(i).computeWindowParameter();
            }
        }
        
        // build runs exactly once, on the first check, after the target has been sized, so build
        // can already use the window and graphics.
        if (neverPainted) {
            neverPainted = false;
            if (getCornerFileName() != null) cornerImageSet = new ImageSet (getCornerFileName(),4);
            build();
        }
        if (!isValid) { 
            // Called on every invalid size, including the first paint right after build.
            sizeHasChanged();
            // Translating by the origin lets drawing coordinates be origin-relative, matching the
            // mouse coordinates.
            if (graphics.getGraphics() != null) 
                graphics.getGraphics().translate(getXOrigin(), getYOrigin());
            // Recomputed for the main and extra graphics alike after build and sizeHasChanged have
            // run, so window changes they made are applied.
            for(int i = 0; i < getNGraphics(); i++) getGraphics(i).computeWindowParameter();
            // now the size has been changed !
            setSizeBeingChanged(false); 
            // Runs after sizeBeingChanged is false, so hotspots are placed with the final window.
            initHotSpots();   
            if (isBackgroundInUse()) {
                // The copy is made only once; later resizes reuse it and just point it at the new
                // image.
                if (backgroundGraphics == null) backgroundGraphics = new PhyGraphics(graphics); // construct a mere copy of my graphics
                backgroundImage = createImage(getSize().width, getSize().height);
                backgroundGraphics.setGraphics(backgroundImage.getGraphics());
                // With a transparent background the parent's image is laid down first, so
                // paintBackground draws over it.
                if (isBackgroundTransparent()) drawBackImage(backgroundGraphics);

                // here... we draw background for this Panel.
                paintBackground();
            }
        }
    }

    protected void drawBackImage(PhyGraphics g) {
        // Emulates transparency by drawing the parent's image (or background
    	// color) shifted by this panel's position.
    	if (getParent() instanceof BufferedPanel) {
	        Image img = ((BufferedPanel) getParent()).getBackImage();
	        // Drawing the parent's image at minus this panel's bounds puts the area under the
	        // panel at (0,0), e.g. a panel at (30,40) draws it at (-30,-40).
	        if (img != null) g.getGraphics().drawImage(img, -getBounds().x, -getBounds().y, this);
	        else {
    	        // Without a parent image, the parent's background color fills the panel instead.
    	        g.setColor(getParent().getBackground());
    	        g.getGraphics().fillRect(0, 0, getWidth(), getHeight());
	        }
	        if (getCornerRadius() > 0) {
                g.setColor(getBackground());
	            // Arc sizes of 2*radius give corners of the given radius, painted in this panel's
	            // own background color so only the corners show the parent.
	            g.getGraphics().fillRoundRect(0, 0, getWidth(), getHeight(), 2*getCornerRadius(), 2*getCornerRadius());
                // When the grandparent is a TabsPanel, a square of side 2*radius refills the
                // bottom-left corner.
                if (getParent() != null && getParent().getParent() instanceof TabsPanel) {
	                // in a TabsPanel, the bottom left corner stays square
                    g.getGraphics().fillRect(0, getHeight()-2*getCornerRadius(), 2*getCornerRadius(), 2*getCornerRadius());
	            }
	        }
    	}
    	// the parent is an applet
        else if (getParent() instanceof PhysicApplet) {
           // An applet parent supplies its own background image; without one the area is cleared.
           java.awt.Image img = ((PhysicApplet) getParent()).getBackgroundImage();
           if (img != null) g.getGraphics().drawImage(img, -getBounds().x, -getBounds().y, this);
           else g.getGraphics().clearRect(0, 0, getWidth(), getHeight()); 
           if (getCornerRadius() > 0) {
               g.setColor(getBackground());
               g.getGraphics().fillRoundRect(0, 0, getWidth(), getHeight(), 2*getCornerRadius(), 2*getCornerRadius());
           }
         }
    }

    public void doLayout() {
        // a transparent panel without back image gets one cut out of its parent's image
        if (getSize().width > 0) {
           // Only a transparent panel with no back image yet gets one, so the cut-out is made
           // once; paint later replaces it with the rendered image.
           if (isBackgroundTransparent() && getBackImage() == null) {
               Image img = null;
               if (getParent() instanceof BufferedPanel) img = ((BufferedPanel) getParent()).getBackImage();
               else if (getParent() instanceof PhysicApplet) img = ((PhysicApplet) getParent()).getBackgroundImage();
               if (img != null) {
                   // The size check above avoids creating an image of zero width.
                   java.awt.Image offScreenImage = createImage(getSize().width, getSize().height);
                   offScreenImage.getGraphics().drawImage(img, -getBounds().x, -getBounds().y, null);
                   this.setBackImage(offScreenImage);
               }
           }
        }
        // Children are laid out after this panel's back image exists, so transparent children can
        // cut theirs from it.
        super.doLayout();
    }
    
    public void paint(Graphics g) {
        // Container painting comes first; everything below draws into the main graphics and is
        // copied over it at the end.
        super.paint(g);
        // Ensures the drawing target matches the current size and that build has run before
        // anything is drawn.
        checkSizeIsCorrect();
        // We First draw the background then we put it in the OffScreen
        if (backgroundImage != null)
            graphics.getGraphics().drawImage(backgroundImage, -getXOrigin(), -getYOrigin(), this);
        else if (isBackgroundTransparent()) {
            drawBackImage(graphics);
        }
        else graphics.clear();
        // The default font is reapplied on every paint, overriding any font left by earlier
        // drawing.
        graphics.setFont(getDefaultFont());
        // Draw objects below the core drawing
        if (getNDrawableObjects() > 0) {
            for(int i = 0; i < getNDrawableObjects(); i++) {
                // Position 1 objects form the layer under paintCore.
                if ((getPositionDrawableObject(i) == 1)
                        && isObjectVisible(i)) {
                    // Saving and restoring keeps one object's color from leaking into the next
                    // drawing.
                    java.awt.Color savedColor = graphics.getColor();
                    if (getDrawableObject(i).getColor() != null) {
                        graphics.setColor(getDrawableObject(i).getColor());
                    }
                    
                    // we save and restore the colors to prevent wrong
                    // redrawings.
                    getDrawableObject(i).paint(graphics);
                    graphics.setColor(savedColor);
                }
            }
        }
        // Classes override it to draw their own plots
        paintCore(); 

        // ask to draw the corners
     	if (cornerImageSet != null) {
            // Corners are drawn after paintCore so they cover the plot; frames 1 to 3 are shifted
            // by their own size to sit flush with the edges.
            graphics.getGraphics().drawImage(cornerImageSet.getFrame(0), 0, 0, null);
            graphics.getGraphics().drawImage(cornerImageSet.getFrame(1), 
            		0, getHeight() - cornerImageSet.getFrame(1).getHeight(null), null);
            graphics.getGraphics().drawImage(cornerImageSet.getFrame(2), 
            		getWidth() - cornerImageSet.getFrame(2).getWidth(null), 
            		getHeight() - cornerImageSet.getFrame(2).getHeight(null), null);
            graphics.getGraphics().drawImage(cornerImageSet.getFrame(3), 
            		getWidth() - cornerImageSet.getFrame(3).getWidth(null),
            		0, null);
     	}
        // Draw Objects on top of the rest
        if (getNDrawableObjects() > 0) {
            for(int i = 0; i < getNDrawableObjects(); i++) {
                // Position 0 objects are drawn on top of paintCore and the corners.
                if ((getPositionDrawableObject(i) == 0) && isObjectVisible(i)) {
                  java.awt.Color savedColor = graphics.getColor();
                  if (getDrawableObject(i).getColor() != null)
                      graphics.setColor(getDrawableObject(i).getColor());
                  // we save and restore the colors to prevent wrong
                  // redrawings.
                  getDrawableObject(i).paint(graphics);
                  graphics.setColor(savedColor);
                }
            }
        }

        // Draw HotSpot if any
        if (currentHotSpot >= 0) {

            HotSpot hs = hotSpotVector.getHotSpot(currentHotSpot);
            // Clipping is forced on only for HotSlope and HotCross and then restored to its
            // previous state.
            boolean savedClipping = graphics.isClipping();
            if (hs instanceof HotSlope || hs instanceof HotCross) {
              // clip the drag cross and slope to the window
              graphics.setClipping(true);
              hs.paint(graphics.getGraphics(), isMouseDown());
              graphics.setClipping(savedClipping);
            }
            else
              hotSpotVector.getHotSpot(currentHotSpot).paint(graphics.getGraphics(), isMouseDown());
       }
       
       // draw the remote mouse cursor
       if (isMouseRemote()) {
           // The hand cursor image is made lazily once; if that fails a radius 3 disk marks the
           // remote mouse position.
           if (imageMouseRemote == null) imageMouseRemote = FileToolkit.makeHandCursorImage();
           if (imageMouseRemote != null) {
               // Drawn 4 pixels left of the mouse x, at the mouse y.
               graphics.getGraphics().drawImage(imageMouseRemote,
                       getXMouse() - 4, getYMouse(), this);
           }
           else graphics.fillDisk(new Point(getXMouse(), getYMouse()), 3);
       }

       // keep the rendered image for transparent children
       setBackImage(offscreenImage); 
       // The rendered offscreen image is copied to the screen at (0,0).
       g.drawImage(offscreenImage, 0, 0, this);
    }

    /** update, as by default, should not clear, but paint.
      * suposing Phy stuff is not incremental
      */
    public void update(Graphics g) { paint(g); }
    public void mouseClicked(MouseEvent e) {};
    public void mouseEntered(MouseEvent e) {};
    public void mouseExited (MouseEvent e) {
        if (!isMouseActive()) return;
        // While the button is down the hotspot is kept, so a drag can continue outside the panel.
        if (currentHotSpot >= 0 && !isMouseDown()) {
            currentHotSpot = -1;
            hotSpotApproached();
            repaint();
        }
    }

    protected boolean altDown = false;
    public boolean isAltDown() { return altDown; }
    protected boolean controlDown = false;
    public boolean isControlDown() { return controlDown; }
    protected boolean shiftDown = false;
    public boolean isShiftDown() { return shiftDown; }
    /**
     * Modifiers are captured before the active check, so the debug position message works even
     * when the mouse is inactive.
     */
    public void mousePressed(MouseEvent evt) {
        altDown = evt.isAltDown();
        controlDown = evt.isControlDown();
        shiftDown = evt.isShiftDown();
        // The message shows origin-relative, parent-relative (plus bounds) and user coordinates
        // for the pressed point.
        if (isAltDown() && PhyTools.isDebug()) PhyTools.issueMessage(
                "position = ["+(evt.getX() - getXOrigin()) + "(" +
                (evt.getX() - getXOrigin() + getBounds().x) + " " + graphics.xUser(evt.getX() - getXOrigin()) + ")," +
                (evt.getY() - getYOrigin()) + "(" +
                (evt.getY() - getYOrigin() + getBounds().y) + " " + graphics.yUser(evt.getY() - getYOrigin()) + ")]");
        
        if (!isMouseActive()) return;
        // Mouse coordinates are stored relative to the origin.
        xMouse = evt.getX() - getXOrigin();
        yMouse = evt.getY() - getYOrigin();
        mousePressedInternal();
    }
    protected void mousePressedInternal() {
        mousePressed();
        // prevMousePoint is set after mousePressed, so the first drag delta is measured from the
        // press point.
        setPrevMousePoint(new Point(getMousePoint()));
    }
    protected void mousePressed() {
        flagMouseDown = true;
        xMousePressed = xMouse;
        yMousePressed = yMouse;
        // Selects the nearest hotspot within reach before the action callback runs.
        findCurrentHotSpot(xMouse, yMouse);
        if (currentHotSpot >= 0) {
            // hotSpotAction may change or clear currentHotSpot, so it is checked again before
            // repainting for a selectable hotspot.
            hotSpotAction(currentHotSpot);
            // after an hotSpot action, I have to re-check !
            if (currentHotSpot >= 0 && getCurrentHotSpot().isSelectable())
               repaint();
        }
        if (isMouseRemote()) {
            for(int i = 0; i < getComponentCount(); i++) {
              // In remote mode only children whose bounds contain the parent-relative point get
              // the press; their coordinates were already pushed down by updateMouseComponents.
              if (getComponent(i).getBounds().contains(xMouse, yMouse) 
                 && getComponent(i) instanceof BufferedPanel)
                      ((BufferedPanel) getComponent(i)).mousePressedInternal();
            }
        }
    }
    public void mouseReleased(MouseEvent evt) { 
        if (!isMouseActive()) return;
        xMouse = evt.getX() - getXOrigin();
        yMouse = evt.getY() - getYOrigin();
        mouseReleased();
    }
    protected void mouseReleased() {
        // All modifiers are reset on release, including those set by a remote DOWN CONTROL or DOWN
        // SHIFT.
        flagMouseDown = false;
        controlDown = false;
        shiftDown = false;
        altDown = false;
        // The repaint is requested before hotSpotReleased runs and before the hotspot is cleared.
        mouseReleasedEnd();
        if (currentHotSpot >= 0) hotSpotReleased(currentHotSpot);
        currentHotSpot = -1;
        if (isMouseRemote()) {
            for(int i = 0; i < getComponentCount(); i++) {
              // Every BufferedPanel child is released, wherever the mouse is, so none stays in the
              // down state.
              if (getComponent(i) instanceof BufferedPanel)
                      ((BufferedPanel) getComponent(i)).mouseReleased();
            }
        }
    }
    /**
     * Overridable end-of-release hook; the default just repaints.
     */
    public void mouseReleasedEnd() { repaint(); }
    
    public void mouseDragged(MouseEvent evt) {
        if (!isMouseActive()) return;
        // The event position is clamped to the viewport before the origin is subtracted, e.g.
        // viewport x 10 and width 200 turn 250 into 209, giving 199 with origin 10.
        xMouse = MathTools.minMax(evt.getX(), graphics.getXVuport(), graphics.getXVuport() + graphics.getWVuport()-1)
        	- getXOrigin();
        yMouse = MathTools.minMax(evt.getY(), graphics.getYVuport(), graphics.getYVuport() + graphics.getHVuport()-1)
        	- getYOrigin();
        mouseDraggedInternal();
    }
    protected void mouseDraggedInternal() {
        mouseDragged();
        // Updating prevMousePoint after each drag keeps relative motion measured between
        // consecutive drag steps.
        setPrevMousePoint(new Point(getMousePoint()));
    }
    protected void mouseDragged() {
        // move the hotspot only if there is one and the mouse is inside
        if (currentHotSpot >= 0 && xMouse >= 0 && xMouse < getWidth()
                && yMouse >= 0 && yMouse < getHeight()) {
            // Relative hotspots receive the step since the previous point, e.g. prev (50,50) and
            // now (53,48) give setXY(3,-2); others receive the absolute position.
            if (getCurrentHotSpot().isMotionRelative())
                getCurrentHotSpot().setXY(getXMouse() - getPrevMousePoint().x, getYMouse() - getPrevMousePoint().y);
            else getCurrentHotSpot().setXY(xMouse, yMouse);
            // Hotspots move only while the mouse is inside [0,width) by [0,height).
            hotSpotHasMoved(currentHotSpot);
        }
        else if (isMouse3D()) {
            RotationMatrix m = new RotationMatrix();
            // A drag over the full height rotates 2*PI about x, upward drags being positive; e.g.
            // height 200 and 50 pixels up give PI/2.
            m.xRotate((getPrevMousePoint().y - getYMouse())*2*Math.PI
              /this.getHeight());
            m.yRotate((getXMouse() - getPrevMousePoint().x)*2*Math.PI
              /this.getWidth());
            // The step rotation is composed into the current matrix, so successive drags
            // accumulate.
            graphics.getRotationMatrix().mul(m);
            repaint();
        }
        // In remote mode each drag repaints to move the drawn cursor.
        if (isMouseRemote()) repaint();
        if (isMouseRemote()) {
            // Only children already in the down state, those that received the press, follow the
            // drag.
            for(int i = 0; i < getComponentCount(); i++) {
              if (getComponent(i) instanceof BufferedPanel)
                  if (((BufferedPanel) getComponent(i)).isMouseDown())
                      ((BufferedPanel) getComponent(i)).mouseDraggedInternal();
            }
        }
    }
    protected void findCurrentHotSpot(int x, int y) {
        // Only hotspots closer than 50 are candidates; the strict comparison keeps the first of
        // equal distances, e.g. distances 30, 30, 20 select index 2.
        int maxDistance = 50;
        int distance;
        currentHotSpot = -1;
        for(int i = 0; i < hotSpotVector.size(); i++) {
            if ((distance =
                    hotSpotVector.getHotSpot(i).weightedDistanceTo(x, y)) < maxDistance) {
                // In case of equality, the first one is kept
                currentHotSpot = i;
                maxDistance = distance;
            }
        }
        if (maxDistance > 1000) currentHotSpot=-1;
    }
    
    public void mouseMoved(MouseEvent e) { 
        if (!isMouseActive()) return;
        // setXYMouse also pushes the position to children when remote.
        setXYMouse(e.getX() - getXOrigin(), e.getY() - getYOrigin());
        mouseMoved();
    }
    protected void mouseMoved() {
        // The previous index is kept to detect a change of approached hotspot.
        int oldCurrentHotSpot = currentHotSpot;
        findCurrentHotSpot(getXMouse(), getYMouse());
        // repaint only when the approached hotspot changed,
        // or to move the remote mouse cursor
        if (oldCurrentHotSpot != currentHotSpot) {
            // hotSpotApproached runs only when the nearest hotspot changes, including to or from
            // none.
            hotSpotApproached();
            repaint();
        }
        else if (isMouseRemote()) repaint();
        if (isMouseRemote()) {
            for(int i = 0; i < getComponentCount(); i++) {
                // In remote mode every BufferedPanel child re-evaluates its nearest hotspot with
                // the coordinates already pushed to it.
                if (getComponent(i) instanceof BufferedPanel) 
                    ((BufferedPanel) getComponent(i)).mouseMoved();
            }
        }
    }

    //***************** Odds and Ends...

    /* paintCore is a method that subclasses implement instead
     * of overriding the paint method by themselves.
     * paint is not meant to be overriden,
     * only build, and or paintBackground, or paintCore
     */
    public void paintCore() {}
    
    /**
     * This method is supposed to be overriden by subclasses
     * to draw their non transparent prefered background 
     */
    public void paintBackground() {}

    /** Called once, before the first painting, to let
     * subclasses initialize what they need.
     */
    public void build() {}

    /** This method is called when the size has changed.
     */
    public void sizeHasChanged() {};

    /**
     * initHotSpots: initialisation happens when the size has changed.
     */
    public void initHotSpots() {};

    /** Hotspot callbacks, to be overriden by subclasses.
     */
    public void hotSpotHasMoved(int hotSpot) {};
    /**
     * Receives the index of the hotspot that was active at release, just before it is cleared.
     */
    public void hotSpotReleased(int hotSpot) {};
    /**
     * Called with no argument; overrides read getCurrentHotSpotIndex, which may be -1.
     */
    public void hotSpotApproached () {};
    /* This method is called when the mouse is DOWN
     */
    public void hotSpotAction(int hotSpot) { }

    /**
     * Repaints this panel and, recursively, its BufferedPanel children.
     */
    public void refresh() {
        // Each BufferedPanel descendant repaints, so one call updates the whole subtree.
        repaint();
        for(int i = 0; i < getComponentCount(); i++) {
            if (getComponent(i) instanceof BufferedPanel) 
                ((BufferedPanel) getComponent(i)).refresh();
        }
    }
    
    public void update(DataObservable source) {
        // Any data change from an observed source repaints the whole subtree.
        refresh();
    }

    /**
     * Handles the commands MOUSE, REMOTE_MOUSE, ROTATE, SHOW, HIDE and REFRESH.
     */
    public void actionPerformed(ActionEvent ev) {
        // Commands are split into fields, e.g. "ROTATE X 30" gives fields ROTATE, X and 30.
        CrackedString cf = new CrackedString(ev.getActionCommand());
        // MOUSE OFF deactivates the mouse; MOUSE with any other second field activates it.
        if (cf.getField(0).equals("MOUSE")) {
            // mouse activate mouse inactivate
            if (cf.getField(1).equals("OFF")) setMouseActive(false); 
            else setMouseActive(true);
        }
        else if (cf.getField(0).equals("REMOTE_MOUSE")) {
            // Any REMOTE_MOUSE command switches remote mode on first, which also disables the real
            // mouse.
            if (!isMouseRemote()) setMouseRemote(true);
            // Coordinate commands, such as "REMOTE_MOUSE XY 120 80", become a drag while the
            // remote button is down and a move otherwise.
            if (cf.getField(1).equals("X")) {
                // set the coordinates and forward them to all the sub components
                setXMouse(cf.getInt(2));
                if (isMouseDown()) mouseDraggedInternal(); else mouseMoved();
            }
            else if (cf.getField(1).equals("Y")) {
                setYMouse(cf.getInt(2));
                if (isMouseDown()) mouseDraggedInternal(); else mouseMoved();
            }
            else if (cf.getField(1).equals("XY")) {
                setXYMouse(cf.getInt(2), cf.getInt(3));
                if (isMouseDown()) mouseDraggedInternal(); else mouseMoved();
            }
            else if (cf.getField(1).equals("DOWN")) {
                // An optional third field CONTROL or SHIFT sets that modifier before the press is
                // emulated.
                if (cf.getNFields() > 2) 
                  if (cf.getField(2).equals("CONTROL")) controlDown = true;
                  else if (cf.getField(2).equals("SHIFT")) shiftDown = true;
                mousePressedInternal();
                repaint();
            }
            else if (cf.getField(1).equals("UP")) {
                // The release resets modifiers and clears the hotspot, here and in the children.
                mouseReleased();
                repaint();
            }
            else if (cf.getField(1).equals("OFF")) {
                // repaint everything to remove the remote cursor
               mouseReleased(); 
               // Release happens while still remote so the children are released too; all direct
               // children repaint to remove the drawn cursor.
               setMouseRemote(false);
               repaint();
               for(int i = 0; i < getComponentCount(); i++) getComponent(i).repaint();
            }
        }
        else if (cf.getField(0).equals("ROTATE")) {
        	if (cf.getField(1).equals("X")) {
                // Angles are absolute: the matrix turns only by the difference from the stored
                // angle, e.g. stored 30 degrees and command 90 rotate by PI/3 and store PI/2.
                double d = cf.getDouble(2)*Math.PI/180;
                graphics.getRotationMatrix().xRotate(d - getRotationAngleX());
                setRotationAngleX(d);
                repaint();
        	}
        	else if (cf.getField(1).equals("Y")) {
                double d = cf.getDouble(2)*Math.PI/180;
                graphics.getRotationMatrix().yRotate(d - getRotationAngleY());
                setRotationAngleY(d);
                repaint();
        	}
        }
        else if (cf.getField(0).equals("SHOW")) {
            // "SHOW name panel" sets the flag on the named component found by searchComponent,
            // "SHOW name" sets it here, and plain "SHOW" makes this panel visible and revalidates
            // the parent.
            if (cf.getNFields() > 2) {
                 Component c = searchComponent(cf.getField(2));
                 if (c != null && c instanceof BufferedPanel)
                     ((BufferedPanel) c).setFlag(cf.getField(1).intern());
                 if (c != null) c.repaint();
            }
            else if (cf.getNFields() > 1) { setFlag(cf.getField(1).intern()); repaint(); }
            else { setVisible(true); getParent().validate(); }
        }
        else if (cf.getField(0).equals("HIDE")) {
            // HIDE mirrors SHOW, clearing the flag or hiding this panel.
            if (cf.getNFields() > 2) {
                 Component c = searchComponent(cf.getField(2));
                 if (c != null && c instanceof BufferedPanel)
                     ((BufferedPanel) c).clearFlag(cf.getField(1).intern());
                 if (c != null) c.repaint();
            }
            else if (cf.getNFields() > 1) { clearFlag(cf.getField(1).intern()); repaint(); }
            else { setVisible(false); getParent().validate(); }
        }
        else if (ev.getActionCommand().equals("REFRESH") || ev instanceof TimeEvent) {
            // Any TimeEvent refreshes, whatever its command.
            refresh();
        }
    }
    
    public Component searchComponent(String name) {
        // name must be non-null, since equals is called on it.
        if (name.equals(getName())) return this;
        else {
            for(int i = 0; i < getComponentCount(); i++) {
                // Direct children are checked by name before any deeper search.
                if (name.equals(getComponent(i).getName())) return getComponent(i);
            }
            // search children. The first match is returned
            for(int i = 0; i < getComponentCount(); i++) {
                if (getComponent(i) instanceof BufferedPanel) {
                    // The search then goes depth-first through BufferedPanel children only,
                    // returning the first match.
                    Component c = ((BufferedPanel) getComponent(i)).searchComponent(name);
                    if (c != null) return c;
                }
            }
        }
        // null when nothing in this subtree carries the name.
        return null;
    }

    // property part
    public void setPropertyAsText(String n, String v) {
        // Each property change refreshes the whole subtree.
        ParamSupport.setPropertyAsText(this, n, v);
        refresh();
    }

    public void setProperty(String n, Object v) {
        ParamSupport.setProperty(this, n, v);
        refresh();
    }

    public Object getProperty(String n) {
        return ParamSupport.getProperty(this, n);
    }
    
    public String getPropertyAsText(String n) {
        return ParamSupport.getPropertyAsText(this, n);
    }

    /**
     * Registers property change listeners for this panel.
     */
    protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) { propertyChangeSupport.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l){ propertyChangeSupport.removePropertyChangeListener(l); }

    /**
     * Action event support.
     */
    ActionEventSupport actionEventSupport = new ActionEventSupport(this);
    /**
     * Listener management is delegated to actionEventSupport, which fireActionEvent uses to notify
     * them.
     */
    public synchronized void addActionListener(ActionListener al) { actionEventSupport.addActionListener(al); }
    public synchronized void removeActionListener(ActionListener al) { actionEventSupport.removeActionListener(al); }
    public void fireActionEvent(String s) { actionEventSupport.fireActionEvent(s); }
    /** supports dispatch of action events up the hierarchy */
    public void fireActionEvent(ActionEvent ev) { actionEventSupport.fireActionEvent(ev); }
}
