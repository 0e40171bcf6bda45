package phy.applet.quantacd;

/**
Applet describing the tunnel effect.
*/
public class Tunnel
extends phy.quanta.Tunnel {
}
