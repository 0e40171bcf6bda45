package phy.quanta;

/**
 * Computes the spherical harmonic Y<SUB>L,M</SUB>: its real combination
 * Y<SUB>L,M</SUB>+Y<SUB>L,-M</SUB>, its modulus and its phase, scaled for display.
 */
class HarmonicCalculator {

   int l = 0;
   int m = 0;

   /** maximum of |P<SUB>L</SUB><SUP>|M|</SUP>(cos theta)|, to scale the values to [-1, 1] */
   double pMax = 1;

   HarmonicCalculator() {
      setLM(0, 0);
   }

   /** sets L >= 0 and M with |M| <= L */
   void setLM(int l_, int m_) {
      l = Math.max(l_, 0);
      m = Math.max(-l, Math.min(m_, l));

      pMax = 0;
      int n = 2000;
      for (int i = 0; i <= n; i++) {
         double theta = Math.PI * i / n;
         pMax = Math.max(pMax, Math.abs(truePLM(Math.cos(theta), Math.sin(theta))));
      }
   }

   int getL() {
      return l;
   }

   int getM() {
      return m;
   }

   /** Y<SUB>L,M</SUB>+Y<SUB>L,-M</SUB>, real, scaled to [-1, 1] */
   double yLM(double theta, double phi) {
      return amplitude(theta, phi) * Math.cos(m * phi);
   }

   /** |Y<SUB>L,M</SUB>| with the sign of P<SUB>L</SUB><SUP>|M|</SUP>, scaled to [-1, 1] */
   double amplitude(double theta, double phi) {
      return truePLM(Math.cos(theta), Math.sin(theta)) / pMax;
   }

   /** phase of Y<SUB>L,M</SUB>: M phi in [0, 2 pi) */
   double phase(double phi) {
      double p = (m * phi) % (2 * Math.PI);
      if (p < 0) p += 2 * Math.PI;
      return p;
   }

   /** associated Legendre function P<SUB>L</SUB><SUP>|M|</SUP>(cos theta), by the upward recurrence on l */
   double truePLM(double cosTheta, double sinTheta) {
      int am = Math.abs(m);
      double pmm = 1;
      for (int i = 1; i <= am; i++) {
         pmm *= -(2 * i - 1) * sinTheta;
      }
      if (l == am) return pmm;
      double pmmp1 = cosTheta * (2 * am + 1) * pmm;
      if (l == am + 1) return pmmp1;
      double pll = 0;
      for (int ll = am + 2; ll <= l; ll++) {
         pll = (cosTheta * (2 * ll - 1) * pmmp1 - (ll + am - 1) * pmm) / (ll - am);
         pmm = pmmp1;
         pmmp1 = pll;
      }
      return pll;
   }
}
