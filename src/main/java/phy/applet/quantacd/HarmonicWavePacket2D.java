/*
 * Adds a simulator reset to the inherited initApplet when mode is "2".
 */
package phy.applet.quantacd;

public class HarmonicWavePacket2D extends phy.quanta.HarmonicWavePacket2D
{
    public void initApplet()
        {
        super.initApplet();
        if (mode.equals("2")) getSimulator().reset();
        }
}
