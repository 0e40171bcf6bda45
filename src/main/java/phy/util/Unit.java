package phy.util;

/**
* @description This class implements the notion of physical units, the scale factor of standard scaled units
 * (e.g. the kilo is a scale factor of unit meter whereas the kilogram is not), the prefixes of the standard units for
 * scale factors from atto to peta.
 */

public class Unit {
    //    scales (symbols) of the registered international prefixes 
    public static final int ATTO=-6, FEMTO=-5, PICO=-4, NANO=-3, MICRO=-2, MILLI=-1, STANDARD=0,
       		KILO=1, MEGA=2, GIGA=3, TERA=4, PETA=5;
    /**
     * Scale ids run from -6 to 5; the array index is scaleId - FIRST_SCALE, e.g. KILO gives 1 + 6
     * = 7, "k".
     */
    public static final int FIRST_SCALE=ATTO, NScales = 12;    
    // (floating point values of) scale factors
    public static final double atto=getScale(ATTO), femto=getScale(FEMTO), pico=getScale(PICO),
			nano=getScale(NANO), micro=getScale(MICRO), milli=getScale(MILLI),
			kilo=getScale(KILO), mega=getScale(MEGA), giga=getScale(GIGA),
      tera=getScale(TERA), peta=getScale(PETA);
	public static final double centi = 1.E-02;      
    /**
     * The order must follow the scale ids ATTO to PETA.
     */
    protected static final String[] scaleName={"a","f","p","n","\u00b5","m","","k","M","G","T","P"};//to be tested in Windows !!
       
	//	valid unit Ids for standard scaled units:
    public static final int
        NONE=0, TIME=1, VOLTAGE=2, CURRENT=3, CHARGE=4, 
        ENERGY=5, MASS=6, LENGTH=7, NUnits=LENGTH;      
	/** public static double values for units different from the SI units*/   	
	public static final double hour=3600.0, day=24*hour, sideralDay=86160.0, 
								year=365.0*day, tropicalYear=365.242*day, UA=1.496E+11;
        
    /**
     * Indexed by unit id from NONE to LENGTH; NUnits equals LENGTH, the last valid id.
     */
    protected static final String[] unitName={"","s","V","A","C","J","g","m"}; // only ascii chars
      
	public static String getName(int unitId) {
		// Ids outside 0..7 throw ArrayIndexOutOfBoundsException.
		return unitName[unitId];
	}
	
	public static String getPrefix(int scaleId) {
		return scaleName[scaleId-FIRST_SCALE];
	}
	
	/**
	 * This  function returns a value 10^(3*scaleId) 
	 */
	public static double getScale(int scaleId) {
		// Example: MILLI = -1 gives 10^-3.
		return Math.pow(10,3*scaleId);
	}
	
	/**
	 * This function returns the scaleId of a Standard unit (atto, nano ... tera ...)
	 * given its name
	 * @param name the name of the unit
	 */
	public static int findScaleId(String name) {
		int scaleId=0;
		for(int i=FIRST_SCALE; i<=PETA ; i++) {
			// STANDARD is skipped because its empty prefix matches every name; the first matching
			// prefix wins and STANDARD is returned when none matches.
			if(i==STANDARD) continue;
			if(name.startsWith(getPrefix(i)))
			{ scaleId=i; break; }
		}
		return scaleId;
	}
	
	/**
	 * This  function returns the unit Id of a Standard unit
	 * given its name
	 */
	public static int findId(String name) {
		// Exact match only; NONE is returned for an unknown name.
		int id=0;
		for(int i=TIME; i<=LENGTH ; i++) {
			if(name.equals(getName(i)))
			{ id=i; break; }
		}
		return id;
	}
	
    /**
     * The selected scale of the Unit.
     */
    protected int scaleId=0;
    
    /**
     * This method selects the scaling factor of the Unit.
     * @param scaleId the selected scale of the unit.
     */
    public void setScaleId(int scaleId) {
        this.scaleId=scaleId;
        // This overwrites any custom scale, so setScale must come after it.
        setScale(getScale(this.scaleId));
    }
    
    /**
     * This fonction gets the scaleId of the Unit.
     */
    public int getScaleId() { return scaleId; }
    
    /**
     * The scaling factor of the Unit.
     */
    protected double scale=1.0;
    
    /**
     * This method sets the scaling factor of the Unit.
     * @param scale the selected scale of the unit.
     */
    public void setScale(double scale) {
        this.scale=scale;
    }
    
    /**
     * This fonction gets the scale
     * of the Unit.
     */
    public double getScale() { return scale; }
    
    /**
     *This id is used to compare units
     */
    protected int id= 0;
        
    public void setId(int id) {
        this.id=id;
        // This overwrites the name, so a custom name must be set after setId.
        setName(getName(this.id));
    }
    
    public int getId() {
        return id;
    }
    /**
     *this name displays the unit
     */
    protected String name;
    
    public void setName(String name) {
        this.name=name;
    }
    
    /**
     * This fonction gets the name
     * of the Unit.
     */
    public String getName() {
        return name;
    }
       
    /**
     * This fonction gets the name
     * of the prefix of the Unit with respect to the Standard scale associated to this Unit
     */
    public String getPrefix() { // like prefixedStandardUnit=prefix+standardUnit
    	return getPrefix(getScaleId());
    }
    
    public String getFullName() { 
	return ( getPrefix()+getName()); // like prefixedStandardUnit=prefix+standardUnit
    }

	/**
	 *  a static function for converting a string into the value expressed in SI units
	 */	 
	public static  double getSIValue(String name) {
		double x;
		// Splits at the first space: "5 km" gives 5 * 1000 = 5000 and "5 g" gives 0.005; without a
		// space the whole text is parsed as a number.
		int i = name.indexOf(" ");
		if(i < 0) {
				x =	MathTools.parseDouble(name); 
		}
		else {
			String value = name.substring(0,i).trim();
			Unit unit  = new Unit (name.substring(i).trim());
			x  = unit.getScale() * MathTools.parseDouble(value);
		 	}
		 	return x;
	}

    /*
     * A unit has at least a scale and an id.
     */
    
    public Unit(int id, int scaleId) {
        setId(id);
        setScaleId(scaleId);
    }
    /**
     * this constructor is used to define customized units
     * e.g. the gigaton(s)  has a giga scale factor (compared to the ton) 
     */
    public Unit(String name, int scaleId) {
		this(NONE, scaleId);    		
        setName(name);
    }

    /**
     * this constructor is used to define customized units
     * e.g. the minute(s) expressed in seconds  has a scale factor 60
     */
    public Unit(String name, double scale)       {
        // setScaleId and setId come first because they reset the scale and the name.
        setScaleId(STANDARD);
        setId(NONE);
        setScale(scale);
        setName(name);
    }
    
    public Unit(int id) {
    	this(id, STANDARD);
	}
    
    public Unit(String name) {
    	name = name.trim();
        // A leading "&" keeps the rest as a literal name with scale 1, e.g. "&km".
        if(name.indexOf("&")==0) {
            setId(NONE);
            setScaleId(STANDARD);
            setName(name.substring(1));
        } 
        // supports unit ratios e.g. over (/) #Omega
        else if(name.indexOf("/")>=0) {
        	// Splits at the first slash and parses both sides recursively; the scale is their
        	// ratio, e.g. "km/s" gives 1000 / 1 = 1000.
        	int idslash=name.indexOf("/");
        	Unit num= new Unit(name.substring(0,idslash));
        	Unit den= new Unit(name.substring(idslash+1));
        	setScaleId(STANDARD);
        	setId(NONE);
        	setScale(num.getScale()/den.getScale());
        	setName(name);
        }    
		else if(name.equals("m")) {
		    // Handled here because findScaleId would otherwise read a lone "m" as the milli
		    // prefix.
		    setId(LENGTH);
			setScaleId(STANDARD);
		}
		else if(name.equals("\u00b0")){ // degree of angle
			setId(NONE);
		    setScaleId(STANDARD);
		    // Scale converts degrees to radians.
		    setScale(Math.PI/180);
		    setName(name);
		}
		else {
			int index=name.indexOf("#Omega");
			if(index>=0)
    			name=name.substring(0,index) + "\u03a9" + name.substring(index+6);
			setScaleId(findScaleId(name));
			String unitName= (getScaleId()==STANDARD) ? name : name.substring(1);
			setId(findId(unitName));
			// An unknown name is read without a prefix, e.g. "min" stays "min" with scale 1 rather
			// than milli "in"; Ω keeps its prefix, so "k#Omega" becomes kilo Ω.
			if((getId()==NONE)&&!unitName.equals("\u03a9")) { setScaleId(STANDARD); unitName=name; } // prefixes of standard units only
			if(getId()==NONE) setName(unitName);
			else if(getId()==MASS) setScale(getScale()/1000); 
		}
	}

    public Unit() {
        this(NONE);
    }
        
    public String toString() {
        return getFullName();
    }
}
