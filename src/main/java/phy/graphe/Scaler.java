package phy.graphe;

import phy.util.ActionEventSupport;

/**
 * Classe permettant de convertir correctement des valeurs
 * {@code double} en indices de la grille de pixel.
 */
public class Scaler extends ActionEventSupport{
  protected int nPixels = 100;

  /**
   * Change la taille de la grille pourtant calculée par le scaler.
   */
  public void setNPixels(int n) {
    // update runs before the event so listeners read the new alpha and beta.
    nPixels = n;
    update();
    fireActionEvent("NEW_NPIXELS");
  }

  /**
   * Retourne la taille actuelle de la grille pourtant calculée par le scaler.
   */
  public int getNPixels() {return nPixels;}

  /**
   * Renvoie le nombre de pixel de la grille effectivement utilisés.
   * Tient compte de {@code margin1} et {@code margin2}.
   */
  public int getNPixelsUsed() {
    // Margins set through the setters change alpha only at the next update, but getI adds margin1
    // at once.
    return nPixels - margin1 - margin2;
  }

  // marge de debut utilise si la fenetre affichee est plus grande que le
  // plateau
  protected int margin1 = 0;

  /**
   * Renvoie la {@code margin1} associé au scaler (marge de début
   * utilise si la fenetre affichee est plus grande que le plateau et qu'on
   * n'utilise pas toute la grille pour représenter ce contenu). Ainsi
   * {@code getNPixelsUsed() = nPixels - margin1 - margin2}.
   *
   * @return {@code margin1}
   */
  public int getMargin1() {return margin1;}

  /**
   * Définit la {@code margin1} associé au scaler (marge de début
   * utilise si la fenetre affichee est plus grande que le plateau et qu'on
   * n'utilise pas toute la grille pour représenter ce contenu). Ainsi
   * {@code getNPixelsUsed() = nPixels - margin1 - margin2}.
   *
   * @param margin nouvelle valeur de margin1
   */
  public void setMargin1(int margin) {margin1 = margin;}

  // marge de fin utilise si la fenetre affichee est plus grande que le plateau
  protected int margin2 = 0;
  /**
   * update overwrites alpha and beta, which discards values set with setAlpha, setBeta or
   * translate.
   */
  protected double alpha, beta;

  /**
   * Renvoie la {@code margin2} associé au scaler (marge de fin
   * utilise si la fenetre affichee est plus grande que le plateau et qu'on
   * n'utilise pas toute la grille pour représenter ce contenu). Ainsi
   * {@code getNPixelsUsed() = nPixels - margin1 - margin2}.
   *
   * @return {@code margin2}
   */
  public int getMargin2() {return margin2;}

  /**
   * Définit la {@code margin2} associé au scaler (marge de fin
   * utilise si la fenetre affichee est plus grande que le plateau et qu'on
   * n'utilise pas toute la grille pour représenter ce contenu). Ainsi
   * {@code getNPixelsUsed() = nPixels - margin1 - margin2}.
   *
   * @param margin nouvelle valeur de margin2
   */
  public void setMargin2(int margin) {margin2 = margin;}

  /**
   * Définit margin1 et margin2 à margin.
   *
   * @param margin nouvelle valeur de margin1 et margin2
   */
  public void setMargin(int margin) {margin1 = margin2 = margin;}

  /**
   * Renvoie alpha, le coefficient de proportionnalité entre taille
   * de l'intervalle des valeurs "physigues" prises par les le Pixel de la
   * grille et la différence entre les indices (entiers) extrèmes.
   *
   * @return alpha
   */
  public double getAlpha() {return alpha;}

  /**
   * Définit alpha, le coefficient de proportionnalité entre taille
   * de l'intervalle des valeurs "physigues" prises par les le Pixel de la
   * grille et la différence entre les indices (entiers) extrèmes.
   *
   * @param alpha nouvelle valeur de alpha
   */
  public void setAlpha(double alpha) {this.alpha = alpha;}

  /**
   * Renvoie beta, le décalage de la correspondance linéaire
   * entre valeurs physiques et indices de la grille.
   *
   * @return beta
   */
  public double getBeta() {return beta;}

  /**
   * Définit la valeur de beta.
   *
   * @param beta nouvelle valeur de beta
   */
  public void setBeta(double beta) {this.beta = beta;}

  // borne de debut de la fenetre physique
  protected double x1 = 0;

  /**
   * Renvoie x1, la valeur extrème borne initiale de la zone de
   * tracé.
   */
  public double getX1() {return x1;}

  // borne de fin de la fenetre physique
  protected double x2 = 1;
  protected double offset;

  /**
   * Renvoie x2, la valeur extrème borne finale de la zone de
   * tracé.
   */
  public double getX2() {return x2;}

  // Specifie les bornes physiques du scaler
  public void setBounds(double x1, double x2) {
    this.x1 = x1;
    this.x2 = x2;
    update();
    fireActionEvent("NEW_BOUNDS");
  }

  public void setOffset(double offset) {
    this.offset = offset;
    update();
    fireActionEvent("NEW_BOUNDS");
  }

  /**
   * Constructeur par défaut (100 pixels, bornes 0 et 1).
   */
  public Scaler(){
    // With the defaults of 100 pixels and bounds 0 to 1, alpha is 99 and beta is 0.
    update();
  }

  /**
   * Constucteur n'admettant pas les marges.
   *
   * @param nPixels valeur initiale de {@code this.nPixels}
   * @param x1 valeur pour x1
   * @param x2 valeur pour x2
   */
  public Scaler(int nPixels, double x1, double x2){
    // nPixels is set before setBounds so update uses it.
    this.nPixels = nPixels;
    setBounds(x1,x2);
  }

  /**
   * Introduit le contrôle des marges.
   *
   * @param nPixels valeur de {@code this.nPixels}
   * @param x1 valeur de x1
   * @param x2 valeur de x2
   * @param margin1 valeur de margin1
   * @param margin2 valeur de margin2
   */
  public Scaler(int nPixels, double x1, double x2, int margin1, int margin2){
        this.nPixels = nPixels;
        // The margins are set before setBounds so the first update accounts for them.
        this.margin1 = margin1; this.margin2 = margin2;
        setBounds(x1,x2);
  }

  /**
   * Décale le système de valeurs théoriques associé.
   *
   * @param deltaI décalage souhaité
   */
  public void translate(int deltaI) {beta += deltaI;}

  /**
   * Met à jour les coystantes du système de valeurs théoriques associé.
   */
   public void update(){
    // x1 maps to pixel 0 and x2 to pixel used-1, so for 100 pixels over 0..1 getI(0.5) is
    // rint(49.5), which is 50. If x1 equals x2, alpha is infinite.
    alpha = (getNPixelsUsed()-1)/(x2-x1);
    // offset is a fraction of the full grid, so 0.1 on 100 pixels shifts by 10.
    beta = -alpha*x1 + nPixels*offset;
  }

  /**
   * Calcule la valeur entière la plus adéquate pour l'abscisse sur la
   * grille qui corresponde à la valeur physique passée en argument.
   *
   * @param x valeur physique pour laquelle on cherche l'abscisse correspondante
   * @return l'abscisse demandée
   */
  public int getI(double x){
    // margin1 is added after rounding. The result is clamped to ±10000 so far-off points stay
    // within drawable integer coordinates.
    return (int) Math.max(-10000, Math.min(Math.rint(alpha*x+beta)+margin1,10000));
  }

  /**
   * Calcule {@code alpha * x} arrondi, l'écart en pixels correspondant
   * à l'écart physique x.
   *
   * @param x écart physique
   * @return {@code alpha * x} arrondi
   */
  public int getDeltaI(double x){
    // Ignores beta and the margins, so it suits lengths rather than positions.
    return (int) Math.rint(alpha*x);
  }

  // renvoie la valeur reelle dans le systeme d'origine correspondant
  // au pixel i
  public double getX(int i){
    // The inverse of getI without rounding or clamping. getX(getI(x)) returns x only up to
    // rounding.
    return (i-margin1-beta)/alpha;
  }
}
