package phy.quanta;

import phy.function.Function;
import phy.util.DoubleVector;
import phy.util.MathTools;

/**
 * Stepped potential: step i holds level y[i] and covers x[i-1] <= x < x[i], with step 0 open to
 * the left. Each step keeps its own pair of wave-function coefficients.
 */
public class MultiPuitsStructure {
    double xMin = -1;          // Position minimal en x  (corrige)
    double xMax = 1;          // Position maximal en x   (corrige)
    int nSteps = 5;             // Nombre de marches dans le potentiel
    int maxSteps = 100;         // Nombre de marches maximal
    double[] x;         // Positions des marches
    double[] y;         // Potentiels aux marches
    double energy;             // Energie de la particule (flottante)
    protected double[] amplitude;     // Amplitude (ou coefficient de l'exponentielle croissante)
    protected double[] offset;        // Phase (ou coefficient de l'exponentielle decroissante)
    double[] energyLevel;      // Energies du niveau présent (flottante)
    int nLevels;                // Nombre de niveaux présents
    int maxLevels = 20;         // Nombre de niveaux maximal
    boolean sym = false;     // Vrai cherche une solution symétrique
    protected Function  potentialFunction;  // Fonction potentiel
    
/**
 * Constructeur
 */
 MultiPuitsStructure() {
    x = new double[maxSteps];
    y = new double[maxSteps];
    amplitude = new double[maxSteps];
    offset = new double[maxSteps];

    // Default five steps. The last edge 1.5 lies beyond xMax, so the last step covers the rest of
    // the range.
    x[0] = -0.5; y[0] = 3.0;
    x[1] =  0.0;  y[1] = 2.0;
    x[2] =  0.5;  y[2] = 1.0;
    x[3] =  0.7;  y[3] = 0.0;
    x[4] =  1.5;  y[4] = 3.0;
    energyLevel = new double[maxLevels];

}
public void setA(int i, double value){
	amplitude[i] = value;
}
public double getA(int i){
	return amplitude[i];
}
public void setB(int i, double value){
	offset[i] = value;
}
public double getB(int i) {
	return offset[i];
}
/** 
 * Fixe le potentiel
 */
 public void setPotential(double[] xx, double[] yy) {
    nSteps = xx.length;
    for (int i = 0; i < nSteps; i++) {
        x[i] = xx[i];
        y[i] = yy[i];
    }
}

public void setPotential(Function f) {
    potentialFunction = f;
}
public Function getPotentialFunction() {
    return potentialFunction;
}
public void initPotential() {
    if(getPotentialFunction() == null) return;
    double xs = xMin;
    double ys = getPotentialFunction().getValue(xMin);
    DoubleVector vx = new DoubleVector();
    for(int i = 0; i <= 100; i++) {
        // Samples 101 points, i = 0..100. With xMin=-1 and xMax=1 they are 0.02 apart.
        final double xa = xMin + i*1.0/100*(xMax - xMin);
        final double ya = getPotentialFunction().getValue(xa);
        // && binds tighter than ||. A jump above 0.1 always starts a step. A change above 0.02
        // starts one only after moving more than a twentieth of the range.
        if(xa - xs > (xMax - xMin)/20 && Math.abs(ya - ys) > 0.02 || Math.abs(ya - ys) > 0.1) {
            vx.addElement(xa);
            xs = xa;
            ys = ya;
        }
    }              
    // n breakpoints give n+1 levels. Placing the last edge at xMax+1 lets psi(xx) find a step for
    // every xx up to xMax.
    nSteps = vx.size() + 1;
    maxSteps = Math.max(maxSteps, nSteps);
    // Reallocating discards earlier coefficients; computeWaveFunction must run again.
    x = new double[maxSteps];
    y = new double[maxSteps];
    amplitude = new double[maxSteps];
    offset = new double[maxSteps];
    y[0] = getPotentialFunction().getValue(xMin);
    x[nSteps - 1] = xMax + 1;
    double xp = xMin, yp = getPotentialFunction().getValue(xMin);
    for(int i = 0; i <  vx.size(); i++) {
        x[i] = vx.getDouble(i);
        y[i+1] = getPotentialFunction().getValue(x[i]);
        // Walks from the previous breakpoint in steps of range/500. The edge goes at the first
        // point where the potential is nearer the new level than the old one.
        for(double xxp = xp; xxp < vx.getDouble(i); xxp += (xMax - xMin)/500) {
            final double yyp = getPotentialFunction().getValue(xxp);
            if(Math.abs(yyp - y[i+1]) < Math.abs(yyp - yp)) {
                x[i] = xxp;
                break;
            }
        }
        xp = vx.getDouble(i);
        yp = y[i+1];
    }      
}

/**
 * Retourne le nombre de points a`  afficher
 */
int nPoints() {
    // n levels and n-1 edges give the corners of the drawn staircase. For nSteps=5 that is 9
    // points. Point i is (x[i/2], y[(i+1)/2]).
    return 2 * nSteps - 1;
}

/**
 * Les x et les y sont en alternance pour permettre
 * a`  l'utilisateur de les manipuler
 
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
    // The lower of the two outer levels: at higher energy the particle is not bound on that side.
    return Math.min(y[0], y[nSteps - 1]);
}

/**
 * Retourne le potentiel minimal atteint
 */
double minPotential() {
    // Starting from maxPotential keeps the result at or below it.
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
        for (int i = 0; i < nPoints()/2 - 1; i++) {
            // Point i pairs with its mirror. For nPoints()=9, point 0 pairs with 7, giving x[3] =
            // -x[0] and y[4] = y[0].
            int i2 = nPoints() - i - 2;
            x[i2 / 2] = -x[i / 2];
            y[(i2 + 1)/ 2] = y[(i + 1)/ 2];
        }
}
public boolean isSym() {
	return sym;
}
/**
 * Fixe l'energie
 */
public void setEnergy(double nrj) {
    energy = nrj;
}

/**
 * Retourne l'energie
 */
public double getEnergy() {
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
double xMaxEnergy(){
    return xMaxEnergy(energy);
}

/**
 * Retourne la position x minimale ou est possible lenergie specifiee
 */
double xMinEnergy(double ee) {
    double xxMin = xMin - 1;
    // If the energy exceeds y[0], xxMin stays below xMin and xMin is returned. Otherwise the
    // result is the left edge of the first step lying below the energy.
    if (ee <= y[0])
        for (int i = 1; i < nSteps; i++)
            if (ee > y[i]) {
                xxMin = x[i - 1];
                i = nSteps;
            }
    if(xxMin < xMin) return xMin;
    if(getPotentialFunction() != null) {
        // With a continuous potential, moves in range/1000 steps to where the energy meets the
        // potential, staying within [xMin, xMax].
        final double dx = (xMax - xMin)/1000;
        while(ee > getPotentialFunction().getValue(xxMin) && xxMin > xMin) xxMin -= dx;
        while(ee < getPotentialFunction().getValue(xxMin) && xxMin < xMax) xxMin += dx;
    }
    return xxMin;
}

/**
 * Retourne la position x maximale ou est possible lenergie specifiee
 */
double xMaxEnergy(double ee) {
    double xxMax = xMax + 1;
    for (int i = nSteps - 1; i >= 0; i--)
        if (ee > y[i]) {
            // Clamped because the last edge may be xMax+1.
            xxMax = Math.min(xMax, x[i]);
            i = -1;
        }
    if(xxMax > xMax) return xMax;
    if(getPotentialFunction() != null) {
        final double dx = (xMax - xMin)/1000;
        while(ee > getPotentialFunction().getValue(xxMax) && xxMax < xMax) xxMax += dx;
        while(ee < getPotentialFunction().getValue(xxMax) && xxMax > xMin) xxMax -= dx;
    }
    return xxMax;
}

/**
 * Fixe une des coordonnees du potentiel
 */
void setPoint(int i, double xx, double yy) {
    if (i >= 0 && i < nPoints()) {
        // Keeps the edges ordered by limiting the moved edge to its neighbours.
        if(i/2 > 0) xx = Math.max(x[i/2-1], xx);
        if(i/2 < nPoints()/2 - 1) xx = Math.min(x[i/2+1], xx);
        x[i / 2] = xx;
        y[(i + 1) / 2] = yy;
        if (sym && nPoints() > 3) {
            int i2 = nPoints() - i - 2;
            x[i2 / 2] = -x[i / 2];
            y[(i2 + 1)/ 2] = yy;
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
    // The sign gives the regime: positive oscillates, negative decays or grows. E=2, V=1 gives 10;
    // E=1, V=2 gives -10.
    return (energy > y[i])?
        Math.sqrt(energy - y[i]) * 10:
            - Math.sqrt(y[i] - energy) * 10;
}

/**
 * Retourne la fonction donde
 */
double psi(int i, double xx) {
    double k = waveVector(i);
    // Oscillating step: offset is a phase. Evanescent step: amplitude and offset weight e^{|k|x}
    // and e^{-|k|x}. k=0: a straight line.
    if (k > 0) return amplitude[i] * Math.sin(k * xx + offset[i]);
    if(k < 0) return amplitude[i] * Math.exp(Math.abs(k) * xx) + offset[i] * Math.exp(- Math.abs(k) * xx);
    else return amplitude[i] * xx + offset[i];
}

/**
 * Retourne la derivee de la fonction donde
 */
double psiPrime(int i, double xx) {
    double k = waveVector(i);
    if (k > 0) return k * amplitude[i] * Math.cos(k * xx + offset[i]);
    if(k < 0) return Math.abs(k) * ( amplitude[i] * Math.exp(Math.abs(k) * xx) - offset[i] * Math.exp(- Math.abs(k) * xx) );
    else return amplitude[i];
}

/**
 * Retourne la fonction donde
 */
public double psi(double xx) {
    // Past the last edge the result is 0.
    for (int i = 0; i < nSteps; i++)
        if (xx < x[i])
            return psi(i, xx);
    return 0;
}

/**
 * Retourne la derivee de la fonction donde
 */
public double psiPrime(double xx) {
    for (int i = 0; i < nSteps; i++)
        if (xx < x[i])
            return psiPrime(i, xx);
    return 0;
}

/**
 * Retourne le nombre de changements de signe
 * de la fonction donde
 */
public int nSignChange() {
    int n = 0;
    for (int i = 0; i < nSteps; i++) {
        double xa = xMin, xb = xMax;
        if (i > 0)
            xa = x[i - 1];
        if (i < nSteps - 1)
            xb = x[i];
        // An evanescent step crosses zero at most once. Step 0 is never counted. On the last step,
        // a growing term whose sign is opposite to psi at the edge means a crossing.
        if (waveVector(i) <= 0) {
            if (i == nSteps - 1) {
                if (amplitude[i] * psi(i, xa) < 0)
                    n++;
            } else if(i > 0) {
                if (psi(i, xa) * psi(i, xb) < 0)
                    n++;
            }
        } else {
            double k = waveVector(i);
            // Counts the multiples of pi crossed by the phase k x + offset between xa and xb.
            double n0 = Math.floor((k * (xb) + offset[i])/Math.PI);
            double n1 = Math.floor((k * (xa) + offset[i])/Math.PI);
            n += (int)(n0 - n1);
        }
    }
    return n;
}

/**
 * Conserve la divergence exponentielle a gauche
 */
protected boolean keepDivergence = false;
public void setKeepDivergence(boolean b) {
	keepDivergence = b;
}
/**
 * Calcule la fonction donde
 */
public void computeWaveFunction() {
    // Starts at the left with a pure e^{|k|x} term, so psi vanishes toward -infinity.
    amplitude[0] = 1;
    if(keepDivergence) offset[0] = 8*Math.exp(- waveVector(0) * (xMin + x[0]));
    else offset[0] = 0;
    if(nSteps == 1 && waveVector(0) < 0) offset[0] = 1;
    for (int i = 1; i < nSteps; i++) {
        final double k = waveVector(i);
        // psi and psi' stay continuous at each edge x[i-1].
        final double a = psi(i - 1, x[i - 1]);
        final double ap = psiPrime(i - 1, x[i - 1]);
        if(k > 0) {
            // With a = R sin o and ap/k = R cos o, the amplitude is R. For a=0 and ap/k=1: o=0,
            // R=1.
            final double o = Math.atan2(a, ap/Math.abs(k));
            offset[i] = o - k * x[i - 1];
            amplitude[i] = a * Math.sin(o) + ap/Math.abs(k) * Math.cos(o);
        } else if(k < 0) {
            final double expa = Math.exp(Math.abs(k) * x[i - 1]);
            // Solves A e^{kx}+B e^{-kx} = a and k(A e^{kx}-B e^{-kx}) = ap at the edge.
            amplitude[i] = (a + ap/Math.abs(k))/2/expa;
            offset[i] = (a - ap/Math.abs(k))/2 * expa;
        } else {
            amplitude[i] = ap;
            offset[i] = a - ap * x[i - 1];
        }
    }
}

/**
 * Normalise la fonction donde
 */
void normaliseWaveFunction() {
    // A tiny start value avoids division by zero. If it is still unchanged, no step oscillates and
    // psi is sampled instead.
    double amplitude_max = 9.999999999999999e-31;
    double xa = xMin;
    for (int i = 0; i < nSteps; i++) {
        if(waveVector(i) > 0) {
            double k = waveVector(i);
            // nmin and nmax differ when the phase passes pi/2 + n pi, a crest, inside the step.
            // Otherwise the maximum lies at an end. The factor 2 caps |psi| at 1/2.
            double nmin = Math.floor((2*k*xa + 2*offset[i])/2/Math.PI - 0.5);
            double nmax = Math.floor((2*k*x[i] + 2*offset[i])/2/Math.PI - 0.5);
            if(nmin != nmax) amplitude_max = Math.max(amplitude_max, 2*Math.abs(amplitude[i]));
            else amplitude_max = MathTools.max(amplitude_max, 2*Math.abs(psi(i, xa)), 2*Math.abs(psi(i, x[i])));
        }
        xa = x[i];
    }
    if(amplitude_max == 9.999999999999999e-31)  {
        amplitude_max = Math.max(
                Math.max(amplitude_max, Math.abs(psi(-1))),
                Math.abs(psi(1)));
        for(int i = 1; i < nSteps - 1; i++) 
            amplitude_max = Math.max(amplitude_max, Math.abs(psi(x[i])));
    }
    for (int i = 0; i < nSteps; i++) {
        amplitude[i] /= amplitude_max;
        // On oscillating steps the offset is a phase, so it is not scaled.
        if (waveVector(i) <= 0) offset[i] /= amplitude_max;
    }
}

/**
 * Annule l'exponentielle de droite en x=xmax
 */
public void cancelExponentialTail() {
    amplitude[nSteps - 1] = 0;
}
/**
 * Retourne le nombre de niveaux d'energie trouves
 */
int findEnergyLevels() {
    // Just below the lower barrier, the number of sign changes counts the bound levels below it.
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
    // 15 halvings shrink the interval 32768 times. A range of 3 ends near 9e-5. More crossings
    // than level means the energy is too high.
    for (int i = 0; i < 15; i++) {
        setEnergy((ymin + ymax)/2);
        computeWaveFunction();
        if (nSignChange() > level) ymax = energy;
        else ymin = energy;
    }
    // Drops the growing right tail after the search.
    amplitude[nSteps - 1] = 0;
    return energy;
}

}
