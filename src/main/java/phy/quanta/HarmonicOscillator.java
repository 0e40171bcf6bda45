package phy.quanta;

import phy.acq.DataSrcSupport;

/**
 * The harmonic oscillator (units hbar = m = omega = 1): the levels n + 1/2, the wave functions
 * phi_n and the probability density |psi(x,t)|^2 of the state of weights |C_n|^2.
 * On each time step the simulator asks it to recompute |psi(x,t)|^2.
 */
public class HarmonicOscillator extends DataSrcSupport {

   int NNiveaux;                  // number of energy levels
   int NPoints = 200;             // number of points
   double xMax;

   double[] weight;               // weight table |C_n|^2
   double[][] phi;                // function table, phi_n / 2 so that it stays under 0.5
   double[] x;                    // scale table
   double[] proba;                // probability density

   double eMean = 0;              // mean energy
   double xMean = 0;              // mean position

   boolean coherentMode = false;
   public void setCoherentMode(boolean b) {
      coherentMode = b;
   }

   public int getNNiveaux() {
      return NNiveaux;
   }

   public int getNPoints() {
      return NPoints;
   }

   public double getXMax() {
      return xMax;
   }

   public void setMeanEnergy(double e) {
      eMean = e;
   }

   public double getMeanEnergy() {
      return eMean;
   }

   public double getMeanPosition() {
      return xMean;
   }

   public double getPotential(double x) {
      return x * x / 2;
   }

   public double xFromPotential(double e) {
      return Math.sqrt(2 * e);
   }

   /** allocates the tables for n levels and builds the grid and the wave functions */
   public void initNNiveaux(int n) {
      NNiveaux = n;
      // The top level n = N - 1 has energy N - 1/2 and turns back at x = sqrt(2N - 1), so the grid
      // reaches a little past it, with one more unit for the tail; for N = 8, xMax = 5.
      xMax = Math.sqrt(2 * NNiveaux) + 1;

      weight = new double[NNiveaux];
      phi = new double[NNiveaux][NPoints];
      x = new double[NPoints];
      proba = new double[NPoints];

      buildPhi();
   }

   void buildPhi() {
      double fact;
      for (int i = 0; i < NPoints; i++) {
         phi[0][i] = 1;
         // There are NPoints - 1 intervals, so the first point is exactly -xMax and the last is
         // exactly +xMax.
         x[i] = -xMax + 2 * xMax * i / (NPoints - 1);
         if (NNiveaux > 1)
            phi[1][i] = 2 * x[i];
         // Hermite recurrence H_n = 2x H_{n-1} - 2(n-1) H_{n-2}, built at the same point i, so
         // levels n-1 and n-2 must already be filled.
         for (int n = 2; n < NNiveaux; n++)
            phi[n][i] = 2 * x[i] * phi[n - 1][i] - 2 * (n - 1) * phi[n - 2][i];
      }

      fact = 1;
      for (int n = 0; n < NNiveaux; n++) {
         // fact holds 2^n n! here; for n = 3 it is 2 * 4 * 6 = 48 = 8 * 3!.
         if (n > 0)
            fact *= 2 * n;
         for (int i = 0; i < NPoints; i++)
            phi[n][i] *= Math.exp(-x[i] * x[i] / 2) / Math.sqrt(fact) / 2;
      }
   }

   /** Poisson weights of the coherent state of mean energy eMean */
   public void computeWeight() {
      double z, eT;

      // Asking for the coherent weights also switches computeProba to the coherent formula.
      coherentMode = true;

      // |z|^2 = eMean - 1/2, the energy above the ground level; eMean below 0.5 gives NaN weights.
      z = Math.sqrt(eMean - 0.5);
      eT = Math.exp(-z * z);

      weight[0] = eT;
      double zPow = 1;
      double fact = 1;
      // Poisson weights e^{-|z|^2} |z|^{2i} / i!, cut at NNiveaux, so their sum is below 1 until
      // normalizeWeight.
      for (int i = 1; i < NNiveaux; i++) {
         fact *= i;
         zPow = zPow * z * z;
         weight[i] = eT * zPow / fact;
      }
   }

   public void normalizeWeight() {
      double sommeWeight = 0;
      for (int i = 0; i < NNiveaux; i++)
         sommeWeight += weight[i];

      // If every weight is zero, the state falls back to the ground level alone.
      if (sommeWeight > 0) {
         for (int i = 0; i < NNiveaux; i++)
            weight[i] /= sommeWeight;
      }
      else
         weight[0] = 1;
   }

   protected void update() {
      computeProba();
   }

   public void computeProba() {
      if (coherentMode)
         computeProbaCoherentState();
      else
         computeProbaAnyState();
   }

   void computeProbaAnyState() {
      double real, imag;
      double sommeEnergie = 0;
      double sommePond = 0;
      double t = getTime();

      for (int n = 0; n < NNiveaux; n++) {
         sommePond += weight[n];
         sommeEnergie += (n + 0.5) * weight[n];
      }
      // With no weight at all, eMean, proba and xMean keep their previous values.
      if (sommePond == 0)
         return;
      eMean = sommeEnergie / sommePond;

      double somme = 0;
      double mean = 0;
      for (int i = 0; i < NPoints; i++) {
         real = imag = 0;
         for (int n = 0; n < NNiveaux; n++) {
            // Each level turns as e^{-i n t}; the common phase of the 1/2 is left out because it
            // does not change |psi|^2.
            real += Math.sqrt(weight[n]) * phi[n][i] * Math.cos(n * t);
            imag -= Math.sqrt(weight[n]) * phi[n][i] * Math.sin(n * t);
         }
         // Since phi holds phi_n / 2, this is 0.75 |psi|^2, and dividing by sommePond makes the
         // weights sum to 1.
         proba[i] = 3 * (real * real + imag * imag) / sommePond;

         somme += proba[i];
         mean += x[i] * proba[i];
      }
      xMean = mean / somme;
   }

   /** the Gaussian of the ground state (same scale as above: 3 phi_0^2), swinging as a classical particle of energy eMean */
   void computeProbaCoherentState() {
      // A classical swing of energy eMean - 1/2 has amplitude sqrt(2 (eMean - 1/2)).
      double x0 = Math.sqrt(2 * (eMean - 0.5)) * Math.cos(getTime());
      xMean = x0;

      for (int i = 0; i < NPoints; i++)
         proba[i] = 0.75 * Math.exp(-(x[i] - x0) * (x[i] - x0));
   }
}
