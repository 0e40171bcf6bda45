/*
 * Holds one complex amplitude that rotates with time. update turns the initial value (re0, im0) by
 * phase = −omega·(time/16)·2π, reduced modulo 2π, so with omega = 1 a full turn takes 16 time
 * units. The setters turn the new current value back by −phase to get new initial values, keeping
 * later updates consistent. They then fire CHECK, shrink the amplitude to modulus 1 if it is
 * larger, and fire UPDATE.
 */
package phy.quanta;

import phy.util.ActionEventSupport;

public class StationaryState extends ActionEventSupport {
    protected double time=0;
    protected long timeZero=0;
    protected double omega=1; // pulsation
    protected double re0=1;   // initial conditions
    protected double im0=0;

    /** current part re and im */
    protected double re=1;
    protected double im=0;
    /** current phase */
    protected double phase=0;

    public double getRe() { return re; }
    public double getIm() { return im; }
    public double getSqr() { return (re*re+im*im); }
    public double getPhase() {return phase; }

    public void mul (double k) {
        re0*=k;
        re*=k;
        im0*=k;
        im*=k;
    }
    public void checkNormalisation () {
        fireActionEvent("CHECK");
        double n=Math.sqrt(getSqr());
        if (n>1) mul (1/n); // renormalisation
    }

    public void setRe(double re) {
        this.re = re;
        re0 = this.re*Math.cos(phase) +im*Math.sin(phase);
        im0 = -this.re*Math.sin(phase) + im*Math.cos(phase);
        checkNormalisation();
        fireActionEvent("UPDATE");
    }

    public void setIm(double im) {
        this.im = im;
        re0 = re*Math.cos(phase) + this.im*Math.sin(phase);
        im0 = -re*Math.sin(phase) + this.im*Math.cos(phase);
        checkNormalisation();
        fireActionEvent("UPDATE");
    }

    public void setState(double re, double im) {
        this.re = re;
        this.im = im;
        re0 = this.re *Math.cos(phase) + this.im *Math.sin(phase);
        im0 = -this.re *Math.sin(phase) + this.im *Math.cos(phase);
        checkNormalisation();
        fireActionEvent("UPDATE");
    }
    public void setTimeZero(long time) {
        timeZero=time;
        re0=re;
        im0=im;
    }
    /** set the new time and updates re & im */
    public void setTime(double time) {
        this.time=time;
        update();
    }
    public void update() {
        // Java's % keeps the sign of the dividend, so for positive time the phase lies in (−2π,
        // 0]; time = 4 gives −π/2, which turns (1, 0) into (0, −1).
        phase=-omega*(time/16*2*Math.PI) % (2*Math.PI);
        re = re0 * Math.cos(phase) - im0 * Math.sin(phase);
        im = re0 * Math.sin(phase) + im0 * Math.cos(phase);
    }

    public void setOmega(double omega) {
        this.omega = omega;
    }

}
