/*
 * Builds a 60-atom carbon cage from fixed coordinates, finds its bonds with a distance cutoff,
 * walks those bonds to find its 32 rings, and fills and solves a symmetric matrix over the bonds.
 * The constructor runs its set-up steps in a fixed order because each step reads what the step
 * before it filled: bonds feed the neighbour lists, neighbours feed the ring walk, and the
 * allocated matrix is filled from the bonds. Diagonalise and then Trie must be called separately,
 * and until then vep and vap hold only zeros. The viewer reads nAtomes, r, polygone and vep
 * directly, so the layouts of these fields are shared with it.
 */
package phy.quanta;

class FullereneMolecule {

  int nAxis = 3;
  int nAtomes = 60;

  /**
   * One row of nAxis coordinates per atom. TrouveAtomeSuivant treats each row as a vector from the
   * origin, and InitHamiltonien stretches the first column in place.
   */
  double[][]  r = {
		{1.2265,  0.0,     3.3145},
		{0.3790,  1.1664,  3.3145},
		{-0.9922, 0.7209,  3.3145},
		{-0.9922, -0.7209, 3.3145},
		{0.3790,  -1.1664, 3.3145},
		
		{3.4084, 0.7209, 0.5948},
		{2.7951, 1.1664, 1.8213},
		{2.4161, 0.0,    2.5793},
		{2.7951, -1.1664,1.8213},
		{3.4084, -0.7209,0.5948},
		
		{0.3676, 3.4643,  0.5948},
		{-0.2456,3.0188,  1.8213},
		{0.7466, 2.2979, 2.5793},
		{1.9731, 2.2979, 1.8213},
		{1.7389, 3.0188, 0.5948},
		
		{-3.1812,1.4202,  0.5948},
		{-2.9469,0.6993,  1.8213},
		{-1.9547,1.4202,  2.5793},
		{-1.5757,2.5866,  1.8213},
		{-2.3337,2.5866,  0.5948},
		
		{-2.3337,-2.5866, 0.5948},
		{-1.5757,-2.5866, 1.8213},
		{-1.9547,-1.4202, 2.5793},
		{-2.9469,-0.6993, 1.8213},
		{-3.1812,-1.4202, 0.5948},
		
		{1.7389,-3.0188,  0.5948},
		{1.9731,-2.2979,  1.8213},
		{0.7466,-2.2979,  2.5793},
		{-0.2456, -3.0188,1.8213},
		{0.3676,  -3.4643,0.5948},
		
		{0.9922, 0.7209,    -3.3145},
		{-0.3790,1.1664,    -3.3145},
		{-1.2265,0.0,       -3.3145},
		{-0.3790,-1.1664,   -3.3145},
		{0.9922, -0.7209,   -3.3145},
		
		{2.3337, 2.5866,    -0.5948},
		{1.5757, 2.5866,    -1.8213},
		{1.9547, 1.4202,    -2.5793},
		{2.9469, 0.6993,    -1.8213},
		{3.1812, 1.4202,    -0.5948},
		
		{-1.7389,3.0188,    -0.5948},
		{-1.9731,2.2979,    -1.8213},
		{-0.7466,2.2979,    -2.5793},
		{0.2456, 3.0188,   -1.8213},
		{-0.3676,3.4643,   -0.5948},
		
		{-3.4084,-0.7209,   -0.5948},
		{-2.7951,-1.1664,    -1.8213},
		{-2.4161,0.0,   -2.5793},
		{-2.7951,1.1664,   -1.8213},
		{-3.4084,0.7209,   -0.5948},
		
		{-0.3676,-3.4643,   -0.5948},
		{0.2456, -3.0188,   -1.8213},
		{-0.7466,-2.2979,   -2.5793},
		{-1.9731,-2.2979,   -1.8213},
		{-1.7389,-3.0188,   -0.5948},
		
		{3.1812,-1.4202,   -0.5948},
		{2.9469,-0.6993,   -1.8213},
		{1.9547,-1.4202,   -2.5793},
		{1.5757,-2.5866,   -1.8213},
		{2.3337,-2.5866,   -0.5948},};

  	
  /**
   * Atom pairs closer than this become bonds; atoms 0 and 1 are about 1.44 apart, so they qualify.
   */
  double longueurSeuil=1.5;
  /**
   * voisin has room for three neighbours per atom, and liaison holds one (lower, higher) index
   * pair per bond.
   */
  int    nLiaisons, voisin[][], liaison[][];
  /**
   * Each polygone row lists six atom indices in walk order. A pentagon repeats its first atom in
   * slot 5, which is how the viewer tells the two shapes apart.
   */
  int    nPolyTrouves = 0, nPolygones = 32, polygone[][];
  double rPoly[][];
  /**
   * After Diagonalise and Trie, column j of vep is the eigenvector for vap[j], in ascending order;
   * the extra last entry of vap is never filled.
   */
  double hamiltonien[][], vep[][], vap[];

  FullereneMolecule() {
    InitData();
    InitLiaisons();
    InitPolygones();
    AlloueMemoire();
    InitHamiltonien();
  }

  double Sqr(double x) {
    return x*x;
  }

  double LongueurLiaison(int atome1, int atome2) {
    double d=0;
    for (int k=0; k<nAxis; k++) d+= Sqr( r[atome1][k] - r[atome2][k]);
    return Math.sqrt(d);
  }

  void InitData() {}

  void InitLiaisons() {
    // When every atom has three bonds there are 3n/2 bonds, so 60 atoms give 90; pairs within the
    // cutoff found after that count is reached are skipped.
    nLiaisons = 3*nAtomes/2;
    liaison = new int[nLiaisons][2];
    voisin = new int[nAtomes][3];
    int[] nbVoisins = new int[nAtomes];
    int nBonds = 0;
    for (int i=0; i<nAtomes; i++) nbVoisins[i] = 0;
    for (int i=0; i<nAtomes; i++) {
      for (int j=i+1; j<nAtomes; j++) {
        if (nBonds >= nLiaisons) continue;
        if (LongueurLiaison(i, j) < longueurSeuil) {
          liaison[nBonds][0] = i;
          liaison[nBonds][1] = j;
          nBonds++;
          voisin[i][nbVoisins[i]++] = j;
          voisin[j][nbVoisins[j]++] = i;
        }
      }
    }
  }

  /**
   * Returns the scalar triple product a·(b×c), built by cycling the axis indices i, i+1 and i+2
   * mod 3.
   */
  double ProduitMixte(double[] a, double[] b, double[] c) {
    double d= 0;
    for (int i=0; i<nAxis; i++) {
      int i1 = (i+1) % nAxis;
      int i2 = (i+2) % nAxis;
      d+= a[i]*(b[i1] * c[i2] - b[i2] * c[i1]);
    }
    return d;
  }

  /**
   * Because a·(b×c) equals (a×b)·c, this tests whether the normal of the first two edges, taken in
   * walk order, points along the given view vector.
   */
  boolean FaceUp( int face, double[] normal) {
    // Dit si une face est vers le haut
    double[] e1 = new double[nAxis];
    double[] e2 = new double[nAxis];
    for (int k=0; k<nAxis; k++) {
      e1[k] = r[polygone[face][1]][k] - r[polygone[face][0]][k];
      e2[k] = r[polygone[face][2]][k] - r[polygone[face][1]][k];
    }
    return ProduitMixte(e1, e2, normal) > 0;
  }

  /**
   * The sign test keeps the neighbour of to that lies on one fixed side of the bond, so repeated
   * calls turn the same way and trace a single ring; 0 is returned if no neighbour passes.
   */
  int TrouveAtomeSuivant( int from, int to) {
    // Cherche l'atome voisin de to qui est à droite de from
    double[] bond = new double[nAxis];
    double[] next = new double[nAxis];
    for (int k=0; k<nAxis; k++) bond[k] = r[to][k] - r[from][k];
    for (int k=0; k<3; k++) {
      int candidate = voisin[to][k];
      if (candidate == from) continue;
      for (int k2=0; k2<nAxis; k2++) next[k2] = r[candidate][k2] - r[to][k2];
      if (ProduitMixte(bond, next, r[from]) > 0) return candidate;
    }
    return 0;
  }

  void EssaiePolygone( int start, int second) {
    // Collecter les cinq/six sommets d'un polygone autour d'un segment donné
    int[] ring = new int[6];
    int[] canon = new int[6];
    ring[0] = start;
    ring[1] = second;
    for (int k=2; k<6; k++) ring[k] = TrouveAtomeSuivant( ring[k-2], ring[k-1]);
    int size = 6;
    // A hexagon closes at ring[5], while a pentagon closes one step earlier, so its start
    // reappears at ring[5].
    if (ring[0] == ring[5]) size = 5;
    // Mettre en ordre (dédoublonner)
    int minPos = 0;
    int minAtom = nAtomes;
    for (int k=0; k<6; k++) if (ring[k] < minAtom) {
      minPos = k;
      minAtom = ring[k];
    }
    for (int k=0; k<size; k++) {
      canon[k] = ring[(k + minPos) % size];
    }
    int p;
    for (p=0; p < nPolyTrouves && (polygone[p][0] != canon[0] || polygone[p][1] != canon[1]) ; p++) {}
    if (p == nPolyTrouves) {
      for (int k=0; k<size; k++) polygone[nPolyTrouves][k] = canon[k];
      if (size == 5) polygone[nPolyTrouves][5] = canon[0];
      nPolyTrouves++;
    }
  }

  void InitPolygones() {
    polygone = new int[nPolygones][6];
    rPoly = new double[nPolygones][3];
    nPolyTrouves = 0;
    // Each bond borders two faces, so the walk is tried in both directions; no new bond is started
    // once 32 faces are stored.
    for (int i=0; i<nLiaisons && nPolyTrouves < nPolygones; i++) {
      EssaiePolygone( liaison[i][0], liaison[i][1]);
      EssaiePolygone( liaison[i][1], liaison[i][0]);
    }
  }

  void AlloueMemoire() {
    hamiltonien = new double[nAtomes][nAtomes];
    vep = new double[nAtomes][nAtomes];
    for (int i=0; i<nAtomes; i++) for (int j=0; j<nAtomes; j++) vep[i][j] = 0.0;
    vap = new double[nAtomes+1];
    for (int i=0; i<nAtomes; i++) vap[i] = 0.0;
  }

  void InitHamiltonien() {

    // Covalent Hamiltonian
    for (int i=0; i<nAtomes; i++) r[i][0] *= 1.001;
    for (int i=0; i<nAtomes; i++) for (int j=0; j<nAtomes; j++) hamiltonien[i][j] = 0;
    for (int i=0; i<nLiaisons; i++) {
      // Each bond gets the symmetric term 5×(length − 1.6). The stretched bond 0–1 of about 1.442
      // gives about −0.789, and unbonded pairs stay 0.
      double bondTerm = (LongueurLiaison( liaison[i][0], liaison[i][1]) - 1.6) * 5;
      hamiltonien[ liaison[i][0]][ liaison[i][1]] = bondTerm;
      hamiltonien[ liaison[i][1]][ liaison[i][0]] = bondTerm;
    }
    // The diagonal holds z/1000, which is about 0.0033 for atom 0.
    for (int i=0; i<nAtomes; i++) hamiltonien[i][i] = r[i][2] / 1000;
  }

  /**
   * With tau = s/(1+c), s·tau equals 1−c, so these updates are a·c − b·s and b·c + a·s.
   */
  void Rotate(double[][] m, int row1, int col1, int row2, int col2,
              double s, double tau) {
    double a = m[row1][col1];
    double b = m[row2][col2];
    m[row1][col1] = a - s*(b+a*tau);
    m[row2][col2] = b + s*(a-b*tau);
  }

  /**
   * Cyclic Jacobi rotations that read only the upper triangle of hamiltonien, overwrite its
   * off-diagonal entries, and accumulate the rotations into the columns of vep.
   */
  void Diagonalise() {
    double[] diag = new double[nAtomes];
    double[] offDelta = new double[nAtomes];
    for (int i=0; i<nAtomes; i++) {
      for (int j=0; j<nAtomes; j++) {
        vep[i][j] = 0.0;
      }
      vep[i][i] = 1.0;
    }
    for (int i=0; i<nAtomes; i++) {
      diag[i] = vap[i] = hamiltonien[i][i];
      offDelta[i] = 0;
    }
    for (int sweep=0; sweep<50; sweep++) {

      // somme des éléments hors-diagonale
      double offSum=0;
      for (int p=0; p<nAtomes-1; p++) for (int q=p+1; q<nAtomes; q++) offSum += Math.abs( hamiltonien[p][q]);
      if (offSum == 0) return;

      // seuil
      double threshold;
      // In the first four sweeps an entry is rotated only if it exceeds a fifth of the mean
      // magnitude; for example, offSum 90 gives 0.2·90/3600 = 0.005.
      if (sweep < 4) threshold = .2*offSum/ (nAtomes*nAtomes);
      else threshold = 0;

      // pivots

      for (int p=0; p<nAtomes-1; p++) {
        for (int q=p+1; q<nAtomes; q++) {
          double scaled = 100 * Math.abs( hamiltonien[p][q]);
          // After the fourth sweep, an entry too small to change either diagonal value, even when
          // scaled by 100, is zeroed without a rotation.
          if (sweep > 4 &&
              (Math.abs( vap[p] + scaled) == Math.abs( vap[p])) &&
              (Math.abs( vap[q] + scaled) == Math.abs( vap[q]))) {
            hamiltonien[p][q] = 0;
          }
          else if (Math.abs( hamiltonien[p][q]) > threshold) {
            // calcul du pivot

            double gap = vap[q] - vap[p];
            double t;
            // When the gap dwarfs the entry, t ≈ entry/gap avoids squaring a huge tau. Otherwise
            // the smaller root of t² + 2·tau·t − 1 = 0 keeps the angle at or below 45 degrees.
            if (Math.abs( gap) + scaled == Math.abs( gap)) {
              t = hamiltonien[p][q] / gap;
            }
            else {
              double tau = .5 * gap / hamiltonien[p][q];
              t = 1 / (Math.abs( tau) + Math.sqrt(1+ tau*tau));
              if (tau < 0) t = -t;
            }

            // rotation

            double c = 1 / Math.sqrt(1+ t*t);
            double s = t*c;
            double tanHalf = s / (1+ c);
            // Diagonal shifts update vap at once and also build up in offDelta, which is added to
            // diag once per sweep.
            double change = t * hamiltonien[p][q];
            offDelta[p] -= change;
            offDelta[q] += change;

            vap[p] -= change;
            vap[q] += change;
            hamiltonien[p][q] = 0;
            // The three ranges of k keep every touched entry in the upper triangle.
            for (int k=0; k <= p-1; k++)  Rotate( hamiltonien, k, p, k, q, s, tanHalf);
            for (int k=p+1; k <= q-1; k++) Rotate( hamiltonien, p, k, k, q, s, tanHalf);
            for (int k=q+1; k<nAtomes; k++) Rotate( hamiltonien, p, k, q, k, s, tanHalf);
            for (int k=0; k<nAtomes; k++) Rotate( vep, k, p, k, q, s, tanHalf);
          }
        } //for q
      } //for p

      for (int i=0; i<nAtomes; i++) {
        diag[i] += offDelta[i];
        vap[i] = diag[i];
        offDelta[i] = 0;
      }
    } //for sweep
  }

  /**
   * Insertion sort of indices by ascending vap, after which vap and the columns of vep are
   * permuted together so each eigenvalue keeps its eigenvector.
   */
  void Trie() {
    int[] order = new int[nAtomes];
    for (int i=0; i<nAtomes; i++) {
      int pos;
      for (pos=0; pos < i && vap[i] > vap[order[pos]]; pos++) {}
      for (int k=i; k>pos; k--) order[k] = order[k-1];
      order[pos] = i;
    }
    double[] sortedVap = new double[nAtomes];
    double[][] sortedVep = new double[nAtomes][nAtomes];
    for (int i=0; i<nAtomes; i++) sortedVap[i] = vap[order[i]];
    for (int i=0; i<nAtomes; i++) vap[i] = sortedVap[i];
    for (int i=0; i<nAtomes; i++) for (int j=0; j<nAtomes; j++) sortedVep[i][j] = vep[i][order[j]];
    for (int i=0; i<nAtomes; i++) for (int j=0; j<nAtomes; j++) vep[i][j] = sortedVep[i][j];
  }

}
