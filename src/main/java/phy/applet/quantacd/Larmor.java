package phy.applet.quantacd;

public class Larmor extends phy.quanta.Larmor
{
}
