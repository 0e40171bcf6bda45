package phy.quanta;

import phy.util.Complex;

/**
 * Same stepped model. Each step stores complex weights of e^{ikx} and e^{-ikx}, or of e^{|k|x} and
 * e^{-|k|x} on evanescent steps. Only the real part is used as psi.
 */
class MultiPuitsStructureNouvelleVersion {
	double xMin = -1; // Position minimale en x (corrige)
	double xMax = 1; // Position maximale en x (corrige)
	int nSteps = 5; // Nombre de marches dans le potentiel
	int maxSteps = 10; // Nombre de marches maximal
	double[] x; // Positions des marches
	double[] y; // Potentiels aux marches
	double energy; // Energie de la particule (flottante)
	Complex[] amplitude,offset;//onde montante et onde descendante
	double[] energyLevel; // Energies du niveau présent (flottante)
	int nLevels; // Nombre de niveaux présents
	int maxLevels = 20; // Nombre de niveaux maximal
	boolean sym = false; // Vrai cherche une solution symétrique

	/**
	 * Constructeur
	 */
	MultiPuitsStructureNouvelleVersion() {
		x = new double[maxSteps];
		y = new double[maxSteps];
		amplitude = new Complex[maxSteps];
		offset=new Complex[maxSteps];
		x[0] = -0.5;
		y[0] = 3.0;
		x[1] = 0.0;
		y[1] = 2.0;
		x[2] = 0.5;
		y[2] = 1.0;
		x[3] = 0.7;
		y[3] = 0.0;
		x[4] = 1.5;
		y[4] = 3.0;
		energyLevel = new double[maxLevels];

	}

	/**
	 * Fixe le potentiel
	 */
	void setPotential(double[] xx, double[] yy) {
		nSteps = xx.length;
		for (int i = 0; i < nSteps; i++) {
			x[i] = xx[i];
			y[i] = yy[i];
		}
	}

	/**
	 * Retourne le nombre de points a afficher
	 */
	int nPoints() {
		return 2 * nSteps - 1;
	}

	/**
	 * Retourne la coordonnee i
	 */
	double getX(int i) {
		return x[i / 2];
	}

	/**
	 * Retourne la valeur i
	 */
	double getY(int i) {
		return y[(i + 1) / 2];
	}

	/**
	 * Retourne le potentiel maximal atteint
	 */
	double maxPotential() {
		return Math.min(y[0], y[nSteps - 1]);
	}

	/**
	 * Retourne le potentiel minimal atteint
	 */
	double minPotential() {
		double yMin = maxPotential();
		for (int i = 0; i < nSteps; i++)
			yMin = Math.min(yMin, y[i]);
		return yMin;
	}

	/**
	 * Met ou enleve la symetrie
	 */
	public void setSym(boolean f) {
		sym = f;
		if (sym)
			for (int i = 0; i < nPoints() / 2 - 1; i++) {
				int i2 = nPoints() - i - 2;
				x[i2 / 2] = -x[i / 2];
				y[(i2 + 1) / 2] = y[(i + 1) / 2];
			}
	}

	/**
	 * Fixe l'energie
	 */
	void setEnergy(double nrj) {
		energy = nrj;
	}

	/**
	 * Retourne l'energie
	 */
	double getEnergy() {
		return energy;
	}

	/**
	 * Retourne l'energie d'un niveau donne
	 */
	double getEnergy(int level) {
		return energyLevel[level];
	}

	/**
	 * Retourne la position x minimale ou est possible lenergie actuelle
	 */
	double xMinEnergy() {
		return xMinEnergy(energy);
	}

	/**
	 * Retourne la position x maximale ou est possible lenergie actuelle
	 */
	double xMaxEnergy() {
		return xMaxEnergy(energy);
	}

	/**
	 * Retourne la position x minimale ou est possible lenergie specifiee
	 */
	double xMinEnergy(double ee) {
		// No refinement here: the result is always xMin or a step edge.
		if (ee > y[0])
			return xMin;
		for (int i = 1; i < nSteps; i++)
			if (ee > y[i])
				return x[i - 1];
		return xMin;
	}

	/**
	 * Retourne la position x maximale ou est possible lenergie specifiee
	 */
	double xMaxEnergy(double ee) {
		// Returns the right edge of the last step lying below ee, clamped to xMax.
		for (int i = nSteps - 1; i >= 0; i--)
			if (ee > y[i])
				return Math.min(xMax, x[i]);
		return xMax;
	}

	/**
	 * Fixe une des coordonnees du potentiel
	 */
	void setPoint(int i, double xx, double yy) {
		if (i >= 0 && i < nPoints()) {
			// No clamping to neighbours, unlike the stepped variant with a potential function.
			x[i / 2] = xx;
			y[(i + 1) / 2] = yy;
			if (sym) {
				int i2 = nPoints() - i - 2;
				x[i2 / 2] = -xx;
				y[(i2 + 1) / 2] = yy;
			}
		}
	}

	/**
	 * Retourne vrai si la fonction donde est evanescente
	 */
	boolean isEvanescent(int i) {
		return energy < y[i];
	}

	/**
	 * Retourne le nombre donde
	 */
	double waveVector(int i) {
		return (energy > y[i]) ? Math.sqrt(energy - y[i]) * 10
				: -Math.sqrt(y[i] - energy) * 10;
	}
	
	/**
	 * Retourne la fonction donde complexe
	 */
	Complex complexPsi(int i, double xx) {
		final double k = waveVector(i);
		if (k > 0){
			return Complex.add(Complex.mul(amplitude[i],Complex.expI(k*xx)),Complex.mul(offset[i],Complex.expI(-k*xx)));
		
		}
		// k <= 0 uses the exponential form. At k=0 it reduces to the constant amplitude+offset.
		return Complex.add(Complex.mul(amplitude[i],Math.exp(Math.abs(k)*xx)),Complex.mul(offset[i],Math.exp(-Math.abs(k)*xx)));
	}

	/**
	 * Retourne la fonction donde reelle
	 */
	double psi(int i, double xx) {
		return complexPsi(i,xx).re;
	}

	/**
	 * Retourne la derivee de la fonction donde complexe
	 */
	Complex complexPsiPrime(int i, double xx) {
		final double k = waveVector(i);
		if(k>0){
			// Derivative i k (A e^{ikx} - B e^{-ikx}).
			return Complex.mul( new Complex(0.0,k),Complex.add(Complex.mul(amplitude[i],Complex.expI(k*xx)),Complex.mul(new Complex(-offset[i].re,-offset[i].im),Complex.expI(-k*xx))));
		}
		return Complex.mul(new Complex(Math.abs(k),0.0), Complex.add(Complex.mul(amplitude[i],Math.exp(Math.abs(k)*xx)),Complex.mul(new Complex(-offset[i].re,-offset[i].im),Math.exp(-Math.abs(k)*xx))));
	}
	
	/**
	 * Retourne la fonction donde complexe
	 */
	Complex complexPsi(double xx) {
		for (int i = 0; i < nSteps; i++)
			if (xx < x[i])
				return complexPsi(i, xx);
		return new Complex(0.0, 0.0);
	}

	/**
	 * Retourne la fonction donde reelle
	 */
	double psi(double xx) {
		return complexPsi(xx).re;
	}

	

	/**
	 * Retourne le nombre de changements de signe de la fonction donde
	 */
	int nSignChange() {
		int n = 0;
		for (int i = 0; i < nSteps; i++) {
			double xa = xMin, xb = xMax;
			if (i > 0)
				xa = x[i - 1];
			if (i < nSteps - 1)
				xb = x[i];
			if (isEvanescent(i)) {
				if (i == nSteps - 1) {
					if (amplitude[i].re * psi(i,xa) < 0)
						n++;
				} else if (i > 0) {
					if (psi(i, xa) * psi(i, xb) < 0)
						n++;
				}
			} else {
				// Re psi = R sin(k x + o) sur la marche
				double k = waveVector(i);
				// Re(A e^{ikx} + B e^{-ikx}) = (Ar+Br) cos kx + (Bi-Ai) sin kx. Hence R sin o =
				// Ar+Br and R cos o = Bi-Ai.
				double o = Math.atan2(amplitude[i].re + offset[i].re, offset[i].im - amplitude[i].im);
				n += (int) (Math.floor((k * xb + o) / Math.PI) - Math.floor((k * xa + o) / Math.PI));
			}
		}
		return n;
	}
 
	/**
	 * Calcule la fonction donde
	 */	

	void computeWaveFunction() {
		amplitude[0] = new Complex(1,0);
		offset[0]=new Complex(0,0);
		if (nSteps == 0 && waveVector(0) <0 )
			offset[0] = new Complex(1, 0);
		for (int i = 1; i < nSteps; i++) {
			final double k = waveVector(i);			
			final Complex a = complexPsi(i - 1, x[i - 1]);
			// ap holds psi'/|k|, so the matching below works with dimensionless terms.
			final Complex ap= Complex.mul(complexPsiPrime(i-1,x[i-1]),1/Math.abs(k));		
			if(k>0){
				// temp = -i psi'/k. Then A e^{ikx0} + B e^{-ikx0} = a, and i k (A e^{ikx0} - B
				// e^{-ikx0}) = psi'.
				Complex temp=ap.mul(new Complex(0,-1));
				amplitude[i] = Complex.mul(Complex.mul(Complex.add(a, temp),new Complex(0.5,0)),Complex.expI(-k*x[i-1]));							
				offset[i] = Complex.sub(a, temp).mul(0.5).mul(Complex.expI(k*x[i-1]));
			}else{
				// Same matching as the oscillating case, with real exponentials.
				amplitude[i]=Complex.add(a, ap).mul(0.5*Math.exp(-Math.abs(k)*x[i-1]));
				offset[i] = Complex.sub(a, ap).mul(0.5*Math.exp(Math.abs(k)*x[i-1]));
			}
		
		}
	}
	/*
	 * on cherche un majorant de la valeur absolue de phi sur les marches non evanescentes,
	 * puis on divise les coefficients de phi stockes pour chaque marche de potentiel
	 * par ce majorant
	 */
	void normaliseWaveFunction() {				
		double phiMax=9.999999999999999e-31;		
		for(int i=0;i<nSteps;i++){			
			if(isEvanescent(i)){				
			}else{				
				// |A|+|B| bounds |psi| on an oscillating step.
				phiMax=Math.max(phiMax, amplitude[i].abs()+offset[i].abs());
			}					
		}
		if(phiMax!=9.999999999999999e-31){
			// Doubling caps |Re psi| at 1/2. It is skipped when no step oscillates.
			phiMax=2*phiMax;			
		}
		for(int i=0;i<nSteps;i++){		
			amplitude[i] = amplitude[i].mul(1/phiMax);
			offset[i] = offset[i].mul(1/phiMax);
		}		
	}

	/**
	 * Annule l'exponentielle de droite en x=xmax
	 */
	void cancelExponentialTail() {
		// Removes the growing term only on an evanescent last step. On an oscillating step it is a
		// travelling wave.
		if (isEvanescent(nSteps - 1))
			amplitude[nSteps - 1] = new Complex();
	}

	/**
	 * Retourne le nombre de niveaux d'energie trouves
	 */
	int findEnergyLevels() {
		// Just below the lower outer level, the number of sign changes counts the bound levels.
		setEnergy(maxPotential() - 0.01);
		computeWaveFunction();
		nLevels = Math.min(nSignChange(), maxLevels);
		for (int i = 0; i < nLevels; i++)
			energyLevel[i] = findEnergyLevel(i);
		return nLevels;
	}

	/**
	 * Trouve le niveau i de la structure de potentiel
	 */
	double findEnergyLevel(int level) {
		double ymin = minPotential(), ymax = maxPotential();
		// Bisection over 15 rounds. More crossings than level means the energy is too high, so the
		// upper bound comes down.
		for (int i = 0; i < 15; i++) {
			setEnergy((ymin + ymax) / 2);
			computeWaveFunction();
			if (nSignChange() > level)
				ymax = energy;
			else
				ymin = energy;
		}
		return energy;
	}

}
