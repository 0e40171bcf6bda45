package phy.acq;

/** A "Bean" to be controlled using Strings.
for example, the method <tt>setPropertyAsText( "fMax", "30");</tt> will
automatically invoque the method "void setFMax(double)"
*/
public interface PhyBean 
{
/**
 * In the classes shown, the property name is prefixed with set or get to find a public method, and
 * failures are printed rather than thrown.
 */
public void setPropertyAsText(String property,String valueString);
public void setProperty(String property,Object value);
public Object getProperty(String property);
public String getPropertyAsText(String property);



}
