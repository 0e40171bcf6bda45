/*
 * Renders a spherical harmonic on a disc as a pixel array and lets the mouse rotate the view.
 * paintCore derives the sphere radius from the panel size, sizes full- and low-resolution buffers
 * through initImage, and fills them with computeData. computeData maps each pixel inside the disc
 * back to sphere angles and colors it from the HarmonicCalculator. Mouse handlers and refresh
 * clear imageValid, and the next paint recomputes the buffer on show; while the mouse is down the
 * small buffer is stretched over the disc so dragging stays quick.
 */
package phy.quanta;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.MemoryImageSource;

import phy.graphe.BufferedPanel;

/**
 * Displays the spherical harmonic Y<SUB>L,M</SUB> on a sphere that can be rotated with the mouse.
 */
class HarmonicViewer extends BufferedPanel {

   /** full-resolution image */
   Image image = null;
   MemoryImageSource imageSource;
   int data[] = null;
   Applet applet;
   /** low-resolution image, shown while the mouse is down */
   Image lowResImage = null;
   MemoryImageSource lowResImageSource;
   int lowResData[] = null;
   int lowResR;

   /** for L,M symmetric visualization:
    * <UL>
    * <LI> display Y<SUB>L,M</SUB>+Y<SUB>L,-M</SUB> if <B>visuComplex</B> = false
    * <LI> display phase and modulus of Y<SUB>L,M</SUB> if <B>visuComplex</B> = true
    * </UL>
    */
   boolean visuComplex = false;
    public void setVisuComplex(boolean b) {
        visuComplex = b;
    }
    public boolean isVisuComplex() {
        return visuComplex;
    }

   /** light direction (two angles) */
   double thetaLight = Math.PI / 4;
   double phiLight = -0.4363323129985824;

   /** viewing direction (two angles) */
   double thetaView = Math.PI / 3;
   double phiView = Math.PI / 4;
   /**
    * Filled by computeSines from thetaView and read by computeData, yPixel and mouseDragged, so
    * they lag behind thetaView until computeSines runs again.
    */
   double cosThetaView;
   double sinThetaView;

   /** value of cos theta and sin theta at the current pixel when computing the image */
   double cosTheta = 1;
   double sinTheta = 0;
   int x0;
   int y0;
   int r;

   /** Y_lm calculator */
   HarmonicCalculator harmonicCalculator = new HarmonicCalculator();

    protected boolean imageValid = false;
    public void setImageValid(boolean b) {
        imageValid = b;
    }
    public boolean isImageValid() {
        return imageValid;
    }

   void setPhiView(double x) {
      phiView = x;
   }

   HarmonicViewer(Applet applet) {
      super();
      this.applet = applet;
      harmonicCalculator.setLM(3, 0);
   }

   /** compute and store sines and cosines */
   void computeSines() {
      cosThetaView = Math.cos(thetaView);
      sinThetaView = Math.sin(thetaView);
   }

   /** screen x coordinate associated wih (theta, phi) */
   int xPixel(double theta, double phi) {
      return -(int) (r * Math.sin(theta) * Math.sin(phi - phiView));
   }

   /** screen y coordinate associated wih (theta, phi) */
   int yPixel(double theta, double phi) {
      return (int) (r * Math.sin(theta) * cosThetaView * Math.cos(phi - phiView) - r * Math.cos(theta) * sinThetaView);
   }

 /**
  * Computes the pixel array.
  */
 void computeData(int newData [], int newR) {
   final int alphaMax = 10;
   final double lightCoupling = 0.5;
   computeSines();
   final int earthColor = Color.yellow.getRGB();
   final int spaceColor = getBackground().getRGB();
   // loop over pixels
   double rho2;
   double x;
   double y;
   int i = 0;
   // Scans the square of side 2*newR+1 row by row, with y outer and x inner, so index i matches a
   // row-major MemoryImageSource with scan width 2*newR+1; newData needs at least that many
   // entries.
   for (y = -newR; y <= newR; y++)
     for (x = -newR; x <= newR; x++) {
       // clear pixels that lie outside the sphere
       rho2 = newR * newR - x * x - y * y;
       // rho2 > 0 keeps only pixels strictly inside the disc; sqrt(rho2)/newR is then the depth of
       // the visible point on the unit sphere.
       if (rho2 > 0) {
         // Tilts the visible point by the view colatitude to get cos theta in sphere coordinates;
         // adding phiView to the longitude then undoes the horizontal turn.
         cosTheta = ((Math.sqrt(rho2) /  newR) * cosThetaView - (y / newR) * sinThetaView);
         sinTheta = Math.sqrt (1 - cosTheta * cosTheta); // >= 0 always
         double theta = Math.atan2 (sinTheta, cosTheta);
         double phi = Math.atan2 (((y / newR + sinThetaView * cosTheta) / sinTheta / cosThetaView),
                                  (x / sinTheta / newR)) + phiView;

         int rgbValue;
         if (isVisuComplex()) {
            double amplitude = harmonicCalculator.amplitude(theta, phi);
            double phase = harmonicCalculator.phase(phi);
            // A negative amplitude is folded into the phase: -A at phase p equals A at phase p +
            // pi, which keeps the brightness passed to getHSBColor non-negative.
            if (amplitude < 0) {
               amplitude = -amplitude;
               phase += Math.PI;
            }
            if (phase > 2 * Math.PI) {
               phase -= 2 * Math.PI;
            }
            Color c = Color.getHSBColor((float) (phase / 2 / Math.PI), 1.0F, (float) amplitude);
            rgbValue = 0xFF000000 | (c.getRed() << 16) | (c.getGreen() << 8) | c.getBlue();
         }
         else {
            double weight = harmonicCalculator.yLM(theta, phi);
            // Example: weight 0.5 gives gray = 75 and clight = 75 + 127 = 202, so a positive value
            // draws (75, 202, 75), greenish, and a negative one (202, 75, 75), reddish; weight 0
            // gives neutral gray 150.
            int gray = 150;
            gray = (int) (gray * (1 - Math.abs(weight)));
            int clight = gray + (int) (255 * Math.abs(weight));
            if (weight > 0) {
               rgbValue = (gray << 16) | (clight << 8) | gray;
            }
            else {
               rgbValue = (clight << 16) | (gray << 8) | gray;
            }
            rgbValue = 0xFF000000 | rgbValue;
         }
         newData [i] = rgbValue;
       }
       else {
         // transparent outside the sphere
         newData [i] = 0;
       }
       i++;
     } // for
   setImageValid (true);
 }


   public void refresh() {
      setImageValid(false);
      repaint();
   }

   /**
    * Allocates data[], imageSource, image and lowResData[], lowResImageSource, lowResImage.
    */
   void initImage() {
      // Each buffer is a square of side 2r+1 whose middle pixel is the sphere centre; setAnimated
      // lets later newPixels calls push changed data into the existing Image.
      data = new int [(2 * r + 1) * (2 * r + 1)];
      imageSource = new MemoryImageSource(2 * r + 1, 2 * r + 1, data, 0, 2 * r + 1);
      imageSource.setAnimated(true);
      image = createImage(imageSource);

      lowResData = new int [(2 * lowResR + 1) * (2 * lowResR + 1)];
      lowResImageSource = new MemoryImageSource(2 * lowResR + 1, 2 * lowResR + 1, lowResData, 0, 2 * lowResR + 1);
      lowResImageSource.setAnimated(true);
      lowResImage = createImage(lowResImageSource);
   }

   /**
    * Draws the picture.
    */
   public void paintCore() {

      super.paintCore();

     x0 = getSize().width / 2;
     y0 = getSize().height / 2;
     // Example: a 300 by 240 panel gives x0 = 150, y0 = 120, r = 120 * 5 / 6 = 100 and lowResR =
     // min(20, 50) = 20.
     r = Math.min(x0, y0) * 5 / 6;
     lowResR = Math.min(20, r / 2);

     // Runs on the first paint, when image is null, and whenever a resize changes r, so the
     // buffers always match the current radius.
     if (image == null || data.length != (2 * r + 1) * (2 * r + 1)) {
         initImage();
         computeData(data, r);
     }

     if (isMouseDown()) {
        if (! isImageValid()) {
           computeData(lowResData, lowResR);
           lowResImageSource.newPixels();
        }
        graphics.setColor(Color.gray);
        // The small image is stretched to the full disc size; the gray disc underneath shows
        // through its transparent outside pixels.
        graphics.getGraphics().fillOval(x0 - r, y0 - r, 2 * r + 1, 2 * r + 1);
        graphics.getGraphics().drawImage(lowResImage, x0 - r, y0 - r, 2 * r + 1, 2 * r + 1, this);
     }
     else {
        if (! isImageValid()) {
           computeData(data, r);
           imageSource.newPixels();
        }
        graphics.getGraphics().drawImage(image, x0 - r, y0 - r, this);
     }
     if (isFlagSet("EQ1")) {
        graphics.setColor(Color.white);
        if (isVisuComplex()) {
           graphics.drawTeX("Y_{L,M}(\\theta,\\varphi)", new Point(10, 10), 4);
        }
        else {
           graphics.drawTeX("Y_{L,M}(\\theta,\\varphi)+Y_{L,-M}(\\theta,\\varphi)", new Point(10, 10), 4);
        }
     }
   }

   public void mousePressed() {
      setImageValid(false);
      super.mousePressed();
   }

   public void mouseDragged() {
      super.mouseDragged();
      // Dragging r pixels to the right turns phiView by 1/sinThetaView radians; dragging r pixels
      // down lowers thetaView by one radian.
      phiView += (getXMouse() - getPrevMousePoint().x) / sinThetaView / r;
      thetaView += - (double)(getYMouse() - getPrevMousePoint().y) / r;
      refresh();
   }

   public void mouseReleased() {
      // Clearing validity here makes the next paint rebuild the full-resolution buffer at the
      // final view angles.
      setImageValid(false);
      super.mouseReleased();
   }
}
