/*
 * Splits a TeX-like string into one token per nextToken call. Each call records type, token and
 * teXToken, which callers read through the getters. Backslash names are resolved against the
 * static tables in a fixed order, and braces return their balanced contents. Underscore and caret
 * are commands, dollar signs delimit equation text, and any other character forms a one-character
 * token, or a whole word in whole-word mode. Callers loop while hasMoreTokens is true.
 */
package phy.util;

import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

public class TeXTokenizer {
	public static final int CHAR=0;
	public static final int SET=1;
	public static final int COMMAND=2;
	public static final int SPECIAL_SYMBOL=3;
	public static final int FUNCTION=4;
	public static final int EQTEXT=5;
	public static final int EQ=6;

	
	/**
	 * Kind of the last token read, one of the constants above; it is reset to CHAR at the start of
	 * each nextToken.
	 */
	protected int type=CHAR;
	protected void setType(int t){type=t;}
	public int getType(){return type;}
	protected boolean wholeWordMode=false;
	/**
	 * token is the form to display, such as the Greek letter for \alpha, while teXToken is the
	 * source form with its backslash.
	 */
	protected String token,teXToken;
	
	public void setWholeWordMode(boolean b){wholeWordMode=b;}
	public boolean isWholeWordMode(){return wholeWordMode;}
	protected void setToken(String s){token=s;}
	public String getToken(){return token;}
	protected void setTeXToken(String s){teXToken=s;}
	public String getTeXToken(){return teXToken;}
	
	/**
	 * Maps command names to the Unicode characters shown for them; a name found here yields a CHAR
	 * token.
	 */
	protected static Hashtable symbolTable=generateHashtable(new String[]{
			"alpha","\u03b1",
			"beta","\u03b2",
			"gamma","\u03b3",
			"delta","\u03b4",
			"epsilon","\u03b5",
			"varepsilon","\u03b5",
			"zeta","\u03b6",
			"eta","\u03b7",
			"theta","\u03b8",
			"vartheta","\u03d1",
			"iota","\u03b9",
			"kappa","\u03ba",
			"lambda","\u03bb",
			"mu","\u03bc",
			"nu","\u03bd",
			"xi","\u03be",
			"pi","\u03c0",
			"varpi","\u03d6",
			"rho","\u03c1",
			"varrho","\u03c1",
			"sigma","\u03c3",
			"varsigma","\u03c3",
			"tau","\u03c4",
			"upsilon","\u03c5",
			"phi","\u03c6",
			"varphi","\u03c6",
			"chi","\u03c7",
			"psi","\u03c8",
			"omega","\u03c9",
			"Gamma","\u0393",
			"Delta","\u0394",
			"Theta","\u0398",
			"Lambda","\u039b",
			"Xi","\u039e",
			"Pi","\u03a0",
			"Sigma","\u03a3",
			"Upsilon","\u03d2",
			"Phi","\u03a6",
			"Psi","\u03a8",
			"Omega","\u03a9",
			"rangle", "\u3009",
			"pm", "\u00b1",
			"mp", "\u2213",
			"oplus", "\u2295",
			"otimes", "\u2297",
			"ortho", "\u22a5",
			"pvec", "\u2227",
			"leq", "\u2264",
			"geq", "\u2265",
			"sim", "\u223c",
			"ll", "\u226a",
			"gg", "\u226b",
			"subset", "\u2282",
			"approx", "\u2248",
			"in", "\u2208",
			"leftarrow", "\u2190",
			"uparrow", "\u2191",
			"Leftarrow", "\u21d0",
			"downarrow", "\u2193",
			"leftrightarrow", "\u2194",
			"Leftrightarrow", "\u21d4",
			"forall", "\u2200",
			"infty", "\u221e",
			"emptyset", "\u2205",
			"exists", "\u2203",
			"nabla", "\u2207",
			"partial", "\u2202",
			"{", "{",
			"}", "}"
	});

	/**
	 * Uses '/' as separator because the list itself contains commas. rangle is also in
	 * symbolTable, but it is matched here first and so yields SPECIAL_SYMBOL.
	 */
	protected static Vector specialSymbolVector=generateVector("rightarrow/Rightarrow/hbar/rangle/Gcal/bullet/,/:/;",'/');
	protected static Vector commandVector=generateVector("frac,sqrt,int,vec,brackett,mbox,hat,dot,red,yellow,white,black,n,hline,QCM,item,em,tab",',');
	protected static Vector functionVector=generateVector("arccos,arcsin,arctan,arg,cos,cosh,cot,coth,csc,deg,det,dim,exp,gcd,hom,inf,ker,lg,lim,liminf,limsup,ln,log,max,min,Pr,sec,sin,sinh,sup,tan,tanh",',');
	/**
	 * Reads the array as name/value pairs; an odd last element is ignored.
	 */
	protected static Hashtable generateHashtable(String[] strings)
	{Hashtable h=new Hashtable();
		for(int i=0;i<strings.length/2;i++) h.put(strings[2*i].intern(),strings[2*i+1].intern());
		return h;
	}
	/**
	 * Splits s at each separator, so "a,b" gives [a, b]. Two adjacent separators add an empty
	 * string, and a trailing separator adds nothing.
	 */
	protected static Vector generateVector(String s,char separator)
	{Vector v=new Vector();
		while(s.length()>0)
			{int i=s.indexOf(separator);
		     if(i==-1) {v.addElement(s);s="";}
		     else {v.addElement(s.substring(0,i));s=s.substring(i+1);}
			}	
		return v;
	}
 
   /**
   * The position of the current character being read from
   * the input string.
   */
   private int currentPosition;

   /**
   * The string being tokenized.
   */
   private String str;
   private int maxPosition;
  
    public TeXTokenizer(String str) {this(str,false);}
    public TeXTokenizer(String str, boolean mode) {
	setWholeWordMode(mode);
	currentPosition=0;
	this.str=str;
	// A null str throws NullPointerException here.
	maxPosition = str.length();
    }

    /**
     * A string ending in spaces still reports a token here, and nextToken then returns a single
     * space as a CHAR token.
     */
    public boolean hasMoreTokens() {return (currentPosition < maxPosition); }

	
    public String nextToken()
    {String separators="\\{}_^ ";
     setType(CHAR);setToken("");setTeXToken("");
     // Calling past the end throws, so callers check hasMoreTokens first.
     if(currentPosition>=maxPosition) 
        throw new NoSuchElementException();
     else
    	{char curChar=' ';
    	 // Skips leading spaces; curChar ends as the first non-space, or as a space if only spaces
    	 // remained.
    	 while((curChar==' ')&&(currentPosition < maxPosition)) 
     	 	  curChar=str.charAt(currentPosition++);
    	 if(curChar=='\\')
    	 	{int pos1=currentPosition;
    	 	 String sep="\\{_^([|-`_^@)]\u00b0=+}$%*!/:;.,?<> ";
    	 	 // Reads the command name up to the next character in sep, so letters run together:
    	 	 // "\alpha+x" gives alpha and leaves +x.
    	 	 while((currentPosition < maxPosition)&&sep.indexOf(str.charAt(currentPosition))<0)
       	 		   currentPosition++;
    	 	 // When the character after the backslash is itself in sep, as in \, or \{, that
    	 	 // single character becomes the name.
    	 	 if((currentPosition==pos1)&&(currentPosition < maxPosition)) 
    	 	   	currentPosition=pos1+1;
       	 	 String s=str.substring(pos1,currentPosition);
    	 	 // The lookup order decides the type when a name is in several tables: special
    	 	 // symbols, then symbolTable, then functions, then commands. An unknown name leaves an
    	 	 // empty CHAR token and jumps to the end, discarding the rest of the string.
    	 	 if(specialSymbolVector.contains(s.intern())) 
    	 	   {setToken(s.intern());setTeXToken("\\"+s);setType(SPECIAL_SYMBOL);} 
    	 	 else if(symbolTable.containsKey(s.intern()))
    	 	   {setToken((String)symbolTable.get(s.intern()));setTeXToken("\\"+s);setType(CHAR);} 
    	 	 else if(functionVector.contains(s.intern()))
    	 	   {setToken(s.intern());setTeXToken("\\"+s);setType(FUNCTION);}	 	 
    	 	 else if(commandVector.contains(s.intern()))
    	 	   {setToken(s.intern());setTeXToken("\\"+s);setType(COMMAND);}	 	 
    	 	 else 
    	 	   {System.out.println("Commande "+s.intern()+" inconnue "+str);currentPosition=maxPosition;}
    	 	}
    	 else if(curChar=='{')
           {int counter=1;int pos1=currentPosition;
            // Counts nesting so that inner braces stay in the token: "{a{b}c}d" returns a{b}c as
            // SET and leaves d.
            while(currentPosition < maxPosition&&counter>0)
               {if(str.charAt(currentPosition)=='{') counter++;
                else if(str.charAt(currentPosition)=='}') counter--;
                currentPosition++;}
            // A group that never closes prints a message and ends tokenizing with an empty token.
            if(counter==0)
               {setToken(str.substring(pos1,currentPosition-1));setTeXToken(getToken());setType(SET);}
            else {System.out.println("Commande inconnue "+str);currentPosition=maxPosition;}
           }
    	 else if(curChar=='_')
		   {setType(COMMAND);setToken("_");setTeXToken("_");}
    	 else  if(curChar=='^')
		   {setType(COMMAND);setToken("^");setTeXToken("^");}
    	 else  if(curChar=='$')
		   { if(currentPosition < maxPosition&&str.charAt(currentPosition)=='$')
			   {currentPosition++;
	   		    // $$...$$ form: the text up to the next $ becomes the token.
	   		    setType(EQ);
	   		    int pos1=currentPosition;
	   		    while(currentPosition < maxPosition&&str.charAt(currentPosition)!='$') currentPosition++;
	   		    setToken(str.substring(pos1,currentPosition));setTeXToken(getToken());
	   		    // Skips both closing dollars. Past the end this only leaves currentPosition above
	   		    // maxPosition, which hasMoreTokens still treats as finished.
	   		    currentPosition+=2;
	   		    System.out.println("EQ "+getToken());
			   }
		     else
		       {setType(EQTEXT);
		        // Single $ form: reads up to the next $ and skips one closing dollar.
		        int pos1=currentPosition;
		        while(currentPosition < maxPosition&&str.charAt(currentPosition)!='$') currentPosition++;
		        setToken(str.substring(pos1,currentPosition));setTeXToken(getToken());
		        currentPosition++;
		        System.out.println("EQ "+getToken());
		       }
		   }
    	 else 
    	   {setToken(curChar+"");
  	        // In whole-word mode the token grows until a character from separators, so "ab c"
  	        // gives ab; otherwise each call returns one character.
  	        if(isWholeWordMode())
	    	   while((currentPosition < maxPosition)&&(separators.indexOf(str.charAt(currentPosition))<0))
                 {setToken(getToken()+str.charAt(currentPosition));currentPosition++;}
  	       setTeXToken(getToken());setType(CHAR);
	       }
    	}
    // Returns the display token, which is empty after an unknown command or an unclosed group.
    return getToken();
    }
}
