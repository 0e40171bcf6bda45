package phy.graphe;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

import phy.control.HotSpot;
import phy.control.HotSpotVector;
import phy.util.CrackedString;
import phy.util.PhysicApplet;
import phy.util.Point3D;

/**
 * Classe d'origine avec plein de fonctionnalite graphique
 */
public class MyPanel extends Panel {

  /**
   * Index 0 of getGraphics returns this same object.
   */
  public PhyGraphics graphics = new PhyGraphics();
  public PhyGraphics getPhyGraphics() {return graphics;}
  public void setPhyGraphics(PhyGraphics graphics) {this.graphics = graphics;}

  // origin
  protected Point origin = new Point(0,0);
  public Point getOrigin() {return origin;}
  public int getXOrigin() {return getOrigin().x;}
  public int getYOrigin() {return getOrigin().y;}
  public void setOrigin(Point origin) {this.origin = origin;}

  //additional graphics system for affichage multiples
  Vector graphicsVector = new Vector();
  /**
   * Extra graphics are created on demand up to n, and n is stored at n-1. On an empty vector
   * getGraphics(3) creates three and returns the third.
   */
  public PhyGraphics getGraphics(int n) {
    if (n==0)
      return graphics;
    for (int i=graphicsVector.size(); i<n; ++i)
      graphicsVector.addElement(new PhyGraphics());
    return (PhyGraphics)graphicsVector.elementAt(n-1);
  }

  /**
   * The count includes the main graphics held in the graphics field.
   */
  public int getNGraphics() {
    return graphicsVector.size()+1;
  }


  // flag system

  protected Hashtable flagTable = new Hashtable();
  /**
   * Only the presence of the key matters; the stored Object is a placeholder.
   */
  public void setFlag(String flag) {
    if (!flagTable.containsKey(flag))
      flagTable.put(flag, new Object());
  }

  public void setFlags(String flags) {
    // flags is a comma-separated list whose fields are trimmed, so "a, b" sets "a" and "b".
    CrackedString cs = new CrackedString(flags, ',');
    for(int i=0; i<cs.getNFields(); ++i) {
      setFlag(cs.getField(i).trim());
    }
  }

  public void clearFlag(String flag) {
    if (flagTable.containsKey(flag))
      flagTable.remove(flag);
  }

  public void clearFlags(String flags) {
    // Uses the same comma-separated, trimmed format as setFlags.
    CrackedString cs = new CrackedString(flags, ',');
    for(int i=0; i<cs.getNFields(); ++i) {
      clearFlag(cs.getField(i).trim());
    }
  }

  public void clearFlags() {
    flagTable.clear();
  }

  public boolean isFlagSet(String flag) {
    return flagTable.containsKey(flag);
  }

  // default font
  protected Font defaultFont = PhysicApplet.getDefaultFont();
  public void setDefaultFont(Font defaultFont) {this.defaultFont = defaultFont;}
  public Font getDefaultFont() {return defaultFont;}

  // cornerRadius, a positive value makes the background transparent
  protected int cornerRadius = 0;
  /**
   * A positive radius also turns on transparency. Setting the radius back to 0 leaves transparency
   * as it was.
   */
  public void setCornerRadius(int cornerRadius) {
    this.cornerRadius = cornerRadius;
    if (this.cornerRadius>0)
      setBackgroundTransparent(true);
  }

  public int getCornerRadius() {
    return cornerRadius;
  }


  // Permet d'afficher un fond d'ecran
  Image backgroundImage = null;
  public PhyGraphics backgroundGraphics;
  public void setBackgroundImage(Image image) {backgroundImage = image;}

  protected boolean backgroundInUse = false;
  public void setBackgroundInUse(boolean b) {backgroundInUse = b;}
  public boolean isBackgroundInUse() {return backgroundInUse;}

  // Set to true if we want a transparent background
  protected boolean backgroundTransparent = false;
  public void setBackgroundTransparent(boolean b) {backgroundTransparent = b;}
  public boolean isBackgroundTransparent() {return backgroundTransparent;}

  protected boolean mouseActive = true;
  public void setMouseActive(boolean aFlag) {
    mouseActive = aFlag;
    // isMouseActive is false in remote mode, so a remote panel keeps the default cursor even when
    // aFlag is true.
    if (isMouseActive())
      setCursor(new Cursor(Cursor.HAND_CURSOR));
    else {
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      // Deactivating drops the selected hotspot and repaints so its highlight disappears.
      if (currentHotSpot>=0) {
        currentHotSpot = -1;
        repaint();
      }
    }

    // Only direct children that are BufferedPanel receive the new state.
    for (int i=0; i<getComponentCount(); ++i) {
      if (getComponent(i) instanceof BufferedPanel)
        ((BufferedPanel)getComponent(i)).setMouseActive(aFlag);
    }
  }

  public boolean isMouseActive() {
    // Remote mode overrides the local setting and disables mouse handling.
    return mouseActive && !isMouseRemote();
  }

    /**
     * Indique la position de la source lumineuse.
     */
    public void setLightSourcePosition(Point3D p){graphics.setLightSourcePosition(p);}


  // indique si l'applet permet les rotations par souris 3D
  protected boolean mouse3D = false;
  public void setMouse3D(boolean mode) {
    mouse3D = mode;
    // Calling this with either value leaves the mouse active.
    setMouseActive(true);
  }
  public boolean isMouse3D() {return mouse3D;}

  // angles de rotation
  protected double rotationAngleX = 0;
  public void setRotationAngleX(double a) {rotationAngleX = a;}
  public double getRotationAngleX() {return rotationAngleX;}
  protected double rotationAngleY = 0;
  public void setRotationAngleY(double a) {rotationAngleY = a;}
  public double getRotationAngleY() {return rotationAngleY;}

  public void xRotateDeg(double angle) {
    // The angle is converted from degrees to radians, so 90 becomes PI/2. rotationAngleX is not
    // changed here.
    graphics.getRotationMatrix().xRotate(angle*Math.PI/180);
  }
  public void yRotateDeg(double angle) {
    graphics.getRotationMatrix().yRotate(angle*Math.PI/180);
  }

  /**
   * Resets both the matrix and the stored angles so they agree again.
   */
  public void clearRotation() {
    graphics.getRotationMatrix().init();
    setRotationAngleX(0);
    setRotationAngleY(0);
  }


  // pour definir les rotations de l'applet si pas de souris
  public void setMouseRotationX(double d) {}
  public void setMouseRotationY(double d) {}

  // indique si le mode distant est actif
  //---------------------------------------------
  protected boolean mouseRemote = false;
  protected Image imageMouseRemote;
  public void setMouseRemote(boolean aFlag) {
    // Propagated so remote children ignore their own mouse too.
    mouseRemote = aFlag;

    // propage a tous les enfants
    for (int i=0; i<getComponentCount(); ++i) {
      if (getComponent(i) instanceof BufferedPanel)
        ((BufferedPanel)getComponent(i)).setMouseRemote(aFlag);
    }
  }

  public boolean isMouseRemote() {
    return mouseRemote;
  }
  //=============================================

  // Position de la souris
  //-----------------------------
  protected int xMouse = -1;
  private int xMousePressed = -1;
  public void setXMouse(int xm) {xMouse = xm; updateMouseComponents();}
  public int getXMouse() {return xMouse;}
  public int getXMousePressed() {return xMousePressed;}
  protected int yMouse = -1;
  private int yMousePressed = -1;
  protected Point prevMousePoint;
  public int getYMousePressed() {return yMousePressed;}
  public void setYMouse(int ym) {yMouse = ym; updateMouseComponents();}
  public int getYMouse() {return yMouse;}
  public void setXYMouse(int xm, int ym) {
    xMouse = xm;
    yMouse = ym;
    updateMouseComponents();
  }
  /**
   * In remote mode children get the position in their own coordinates. A child at x=50 with the
   * mouse at x=120 gets 70.
   */
  protected void updateMouseComponents() {
    if (isMouseRemote()) {
      for (int i=0; i<getComponentCount(); ++i) {
        if (getComponent(i) instanceof BufferedPanel) {
          BufferedPanel p = (BufferedPanel)getComponent(i);
          p.setXYMouse(getXMouse() - p.getBounds().x, getYMouse() - p.getBounds().y);
        }
      }
    }
  }

  /**
   * A new Point is built each time, so changing it does not move the panel's mouse position.
   */
  public Point getMousePoint() {
    return new Point(getXMouse(), getYMouse());
  }

  public Point getMousePressedPoint() {
    return new Point(xMousePressed, yMousePressed);
  }
  //=============================

  public void setPrevMousePoint(Point p) {prevMousePoint = p;}
  public Point getPrevMousePoint() {return prevMousePoint;}

  // flag indiquant si la souris est appuyee
  private boolean flagMouseDown = false;
  public boolean isMouseDown() {return flagMouseDown;}

  // Hot Spots (a l'usage des Applets)
  // ==================================
  boolean helpMode = false;
  public void setHelpMode(boolean aFlag){
    System.out.println ("helpMode disapproved");
    // Repaints only when the value actually changes.
    if (aFlag != helpMode) {
      helpMode = aFlag;
      repaint();
    }
  }

  public boolean getHelpMode() {
    return helpMode;
  }

  public MyPanel()
  {
      System.out.println ("MyPanel constructor");
  }

  HotSpotVector hotSpotVector = new HotSpotVector();

  // hotspot actuellement selectionne
  int currentHotSpot = -1;

  /**
   * Returns null while no hotspot is selected (index -1).
   */
  public HotSpot getCurrentHotSpot() {
    if (currentHotSpot>=0)
      return hotSpotVector.getHotSpot(currentHotSpot);
    else
      return null;
  }
  public int getCurrentHotSpotIndex() {return currentHotSpot;}
  /**
   * The index is not checked against hotSpotVector.
   */
  public void setCurrentHotSpotIndex(int index) {currentHotSpot = index;}

  public void addHotSpot(HotSpot hs){
    hotSpotVector.addElement(hs);
  }

  public HotSpotVector getHotSpotVector(){
    return hotSpotVector;
  }

  public HotSpot getHotSpot(int index){
    return hotSpotVector.getHotSpot(index);
  }
  //=====================================================

  // Systeme de Scaling des coordonnees logiques vers coordonnees ecran
  //=================================================================
    /**
     * A remplacer par un appel à {@code graphics.setZoom} plus tard.
     */
    public void setZoom(double z){graphics.setZoom(z);}

    /**
     * A remplacer par un appel à {@code graphics.getZoom} plus tard.
     */
    public double getZoom(){return graphics.getZoom();}

    /**
     * A remplacer par un appel à {@code graphics.setWindow} plus tard.
     */
    public void setWindow(double a, double b,double c,double d){
        graphics.setWindow(a, b, c, d);
    }

    /**
     * A remplacer par un appel à {@code graphics.setXAxis} plus tard.
     */
    public void setXAxis(double a, double b){graphics.setXAxis(a, b);}

  // get windows parameters
    /**
     * A remplacer par un appel à {@code graphics.getX?} plus tard.
     */
  public double getX1() {return graphics.getX1();}
    /**
     * A remplacer par un appel à {@code graphics.getX?} plus tard.
     */
  public double getX2() {return graphics.getX2();}
    /**
     * A remplacer par un appel à {@code graphics.getY?} plus tard.
     */
  public double getY1() {return graphics.getY1();}
    /**
     * A remplacer par un appel à {@code graphics.getY?} plus tard.
     */
  public double getY2() {return graphics.getY2();}


  // indique si la taille est en cours de changement
  protected boolean sizeBeingChanged = true;
  /**
   * Starts true. QuantumViewer2D.computeData does nothing until this is cleared.
   */
  public boolean isSizeBeingChanged() {return sizeBeingChanged;}
  public void setSizeBeingChanged(boolean b) {sizeBeingChanged = b;}

  // Activation/desactivation du mode orthonorme (1 pixel X = 1 pixel Y)
  public void setOrthonorme(boolean b) {
    graphics.setOrthonorme(b);
  }

  // retourne vrai si les dimensions de graphics
  // correspondent aux dimensions physiques de la fenetre
  public boolean isSizeValid() {
    // False until the graphics buffer has been sized to the current component size.
    return graphics.getWidth()==getSize().width && graphics.getHeight()==getSize().height;
  }
}
