/*
 * Reads and writes named properties of any object by reflection, by finding public methods named
 * get<Name> or set<Name> and invoking them. The lookup methods catch exceptions and return null.
 * The invoke methods catch exceptions, print them and return null or nothing, so callers see a
 * failure only as a null result or console output. setPropertyAsText tries setters in a fixed
 * order of argument types and converts the text to match. setProperty picks the setter from the
 * runtime class of the value. getProperty and getPropertyAsText pair getGetMethod with
 * invokeGetMethod.
 */
package phy.acq;

import java.lang.reflect.Method;

import phy.util.PhyTools;

/** Methods to get and set the values of the parameters of an object,
 * through its public get/set methods.
*/

public  class ParamSupport 
{
public static Method getSetMethod(Object instance,String paramName,Class t)
{
    Method method;
    try {
	Class[] argTypes={t};
	 // getMethod finds only public methods, inherited ones included, whose single parameter type
	 // equals t exactly, so double.class does not match a Double parameter.
	 method = instance.getClass().getMethod("set"+paramName, argTypes);
	}
    catch (Exception e){method=null;}
return method;
}

public static Method getMethodOfDouble(Object instance,String paramName)
{
    Method method;
    Class[] argTypes={double.class};
	try {
	// Unlike the other lookups, paramName is used as the whole method name, with no get or set
	// prefix added.
	method = instance.getClass().getMethod(paramName, argTypes);
	}
    catch (Exception e)
    {
    System.out.println("Exception "+e);
    System.out.println(" "+paramName+" "+instance+" "+argTypes);
    method=null;
    }

return method;
    
    
    

}


public static Method getGetMethod(Object instance,String paramName)
{
    Method method;
	try {
	// For paramName "FMax" this looks up a public no-argument getFMax; no case change is made, so
	// the name must already be capitalised as in the method.
	method = instance.getClass().getMethod("get"+paramName);
	}
	catch (Exception e)
    {
	if (e instanceof NoSuchMethodException)
	    {
	    System.out.println("======================================================");
	    System.out.println("Methode get"+paramName+" non trouvee dans la classe "+instance);
	    System.out.println("Deux causes sont possibles :");
	    System.out.println("1) Mauvaise orthographe de la propriete");
	    System.out.println("2) La methode n\'a pas ete declaree comme public");
	    System.out.println("======================================================");

	    }
	else
	    System.out.println("Exception "+e+" "+instance+" "+paramName);
	method=null;
    }
 return method;
}

public static void invokeSetMethod(Object instance,Method method,Object argument)
	{
	Object[] args={argument};
	try {
	// When method is null, the NullPointerException thrown here is caught and only printed, so a
	// missing setter leaves the object unchanged.
	method.invoke(instance,args);
	}
    catch (Exception e2){System.out.println("Exception "+e2);
    System.out.println("args : "+args);
    }
    }

public static Object invokeMethodOfDouble(Object instance,Method method,Object argument)
	{
	Object retour;
	Object[] args={argument};
	try {
	retour = method.invoke(instance,args);
	}
    catch (Exception e2){
    System.out.println("Exception "+e2);
    System.out.println("args : "+args);
    retour=null;
    }

	return retour;   
	}

public static Object invokeGetMethod(Object instance,Method method)
	{
	Object retour;
	try {
	retour = method.invoke(instance);
	}
	catch (Exception e)
	{
	if (e instanceof IllegalAccessException)
		{
		System.out.println("======================================================");
		System.out.println("Acces impossible a "+method+" dans la classe "+instance);
		System.out.println("La classe doit etre declarees public!");
		System.out.println("======================================================");

		}
		else System.out.println("Exception in invokeGetMethod "+e);
		retour=null;
    }
	
	return retour;   
	}

public static Object execute(Object instance,String methodName,Object[] args)
{
    Object retour;
    Method method;
    try {
        // Boxed Double and Integer arguments map to primitive double and int, so methods with
        // primitive parameters are found. Other arguments use their exact runtime class, so a
        // method declared with a supertype parameter is not matched. A null element throws inside
        // the try and leads to a null return.
        Class[] classArgs=new Class[args.length];
        int i;
        for (i=0;i<args.length;i++)
                if (args[i] instanceof Double) classArgs[i]=double.class;
                else if (args[i] instanceof Integer) classArgs[i]=int.class;
                else classArgs[i]=args[i].getClass();
	    
	    method = instance.getClass().getMethod(methodName,classArgs);
	    retour=method.invoke(instance,args);
	}
    catch (Exception e){
        retour=null;
        PhyTools.issueMessage("Method "+methodName+" not found");
    }
return (retour);
}


/**
Set the parameters to the value.<br/>
For example, a parameter named "myParam" which is a double number can be set to 3.14 of type String (and not Double) in the following manner: setPropertyAsText("myParam","3.14");
*/
public static  void setPropertyAsText(Object instance, String paramName,String valeur)
{	
    Object argument=valeur;
    // Setters are tried in the order setXAsText(String), setX(String), setX(double), setX(int),
    // and the first one found wins. For example, "3.14" with only setFMax(double) is passed as the
    // Double 3.14. Unparsable text makes new Double or Integer.valueOf throw NumberFormatException
    // to the caller, because these calls are outside any try.
    Method method=getSetMethod(instance,paramName+"AsText",String.class);
    if (method ==null) 
	{
	method=getSetMethod(instance,paramName,String.class);
        if (method==null)
        	{
        	method=getSetMethod(instance,paramName,double.class);
        	if (method!=null) argument=new Double(valeur);
                else
			{
			method=getSetMethod(instance,paramName,int.class);
			if (method!=null) argument= Integer.valueOf(valeur);
			else System.out.println("Erreur dans setParamAsText");
			}        
        	}            

        }
		
    invokeSetMethod(instance,method,argument);
}


public static void setProperty(Object instance,String paramName,Object value)
{
    // Only Double, Integer and String values are dispatched. A Double always targets a primitive
    // double parameter, so setX(Double) is never found, and a Long or Float reaches the error
    // message.
    if (value instanceof Double)
	{
	Method method=getSetMethod(instance,paramName,double.class);
	invokeSetMethod(instance,method,value);

	}
	else if (value instanceof Integer)
		{
		Method method=getSetMethod(instance,paramName,int.class);
		invokeSetMethod(instance,method,value);
		}
    else if (value instanceof String)
	{
	Method method=getSetMethod(instance,paramName,String.class);
	invokeSetMethod(instance,method,value);
	}
    else
	{
	PhyTools.issueMessage("Erreur dans setParam");
	}	
    }
    
public static Object getProperty(Object instance,String paramName)
	{
	Method method=getGetMethod(instance,paramName);
    return invokeGetMethod(instance,method);
	}

/* get the parameter converted to its String representation */
public static String getPropertyAsText(Object instance,String paramName)
{
    Method method=getGetMethod(instance,paramName);
	Object s=invokeGetMethod(instance,method);
	// Concatenation turns a null result into the text "null" rather than throwing.
	return  ""+s;
}

}
