/*
 * Static helpers that find and open images and data files from a directory list, classpath
 * resources, the working directory or the applet code base. Global state (applet, standalone flag,
 * image switch, image and code paths) set through the setters picks the route each lookup takes.
 * Images are either fetched through the applet or read fully into bytes and decoded with the AWT
 * Toolkit, and a MediaTracker wait blocks until loading ends. Most failures give null, reported
 * only through PhyTools.issueMessage, which prints only in debug mode.
 */
package phy.util;

import java.applet.Applet;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class FileToolkit
{
	/**
	 * Null here makes isStandalone report true, and every lookup then uses local files instead of
	 * the code base.
	 */
	protected static Applet applet = null;

	public static void setApplet(Applet app)
	{
		applet = app;
	}

	public static Applet getApplet()
	{
		return applet;
	}

	protected static boolean standalone = false;
	
	static void setStandalone(boolean b)
	{
		standalone = b;
	}

	/**
	 * True when the flag is set, when no applet is registered, or when asking the applet for its
	 * code base throws; only a working code base gives false.
	 */
	public static boolean isStandalone()
	{	
		if(standalone||(applet==null)) return true;
		
		try
		{
			applet.getCodeBase();
			return false;
		}
		catch(Exception e)
		{
			return true;
		}
	}

	protected static boolean imageDisabled = false;

	public static void setImageDisabled(boolean b)
	{
		imageDisabled = b;
	}

	public static boolean isImageDisabled()
	{
		return imageDisabled;
	}

	/**
	 * Hex text with two digits per byte, turned into raw image bytes by MathTools.makeByteArray.
	 */
	protected static String handImageBytes =
		"4749463839611100160091FF00FFFFFFC0C0C000000000000021F90401000001002C00000000110016000002418C2D72CB08A05A132FCA45E165D9EED0251F5855A2D49590E7402AA524F1FB86CF7DDB2ACECF2EDF736480B9161167191E35C6234B097C2E991827CA3A91694F05003B";

	/**
	 * When set, a semicolon-separated list of directories that loadImage searches first, and the
	 * applet branch is skipped.
	 */
	protected static String imagePath = null;
	
	public static Image makeHandCursorImage()
	{
		return createImageFromBytes(MathTools.makeByteArray(handImageBytes));
	}

	public static Image loadImage(String name)
	{
		// An empty name gives null before the disabled check is made.
		if(name.length()==0) return null;
		
		if(isImageDisabled()) return null;

		try
		{
			// Applet route: only when no image path is set and a code base is reachable; it blocks
			// until the image has loaded or failed.
			if((imagePath==null)&&(!isStandalone()))
			{
				PhyTools.issueMessage("Loading image new version "+applet.getCodeBase()+relativeImagePath+name);
				Image image = applet.getImage(applet.getCodeBase(),relativeImagePath+name);
				PhyTools.issueMessage("0");


				MediaTracker mediaTracker = new MediaTracker(getApplet());
				mediaTracker.addImage(image,0);
				PhyTools.issueMessage("1");
				mediaTracker.waitForAll();
				PhyTools.issueMessage("2");

				return image;				
			}
			else
			{
				InputStream iS = null;
		
				// Fallback order: each directory in imagePath, then relativeImagePath plus the
				// name through getInputStreamInternal (resource, then file or code-base URL).
				if(imagePath!=null)
					iS = getInputStream(imagePath,name);
			
				try
				{
					if(iS==null) iS = getInputStreamInternal(relativeImagePath+name);
				}
				catch(Exception e){};
			
				if(iS!=null)
				{		
					ByteArrayOutputStream image_bytes = new ByteArrayOutputStream();
					byte buffer[] = new byte[4096];
					// Copies the stream in 4096-byte chunks until read returns -1, then decodes
					// the collected bytes.
					for(int n = iS.read(buffer);n>=0;n = iS.read(buffer)) image_bytes.write(buffer,0,n);
					iS.close();
					return createImageFromBytes(image_bytes.toByteArray());
				}
				else
				{	
					PhyTools.issueMessage("ERREUR : Image "+name+" non trouvée");
					return null;
				}
			}
		}
		catch(Exception e)
		{
			// Any I/O error or interrupted wait gives null; this line always prints, unlike
			// issueMessage.
			System.out.println("Error loading image "+name);
			return null;
		}
	}

	public static Image createImageFromBytes(byte image_bytes[])
	{
		Image image = null;

		try
		{
			// Decoding may still be running when createImage returns, so the tracker wait is
			// needed before the image size is known.
			image = Toolkit.getDefaultToolkit().createImage(image_bytes);

			MediaTracker mediaTracker = new MediaTracker(FileToolkit.getApplet());
			mediaTracker.addImage(image,0);

			mediaTracker.waitForAll();
		}
		catch(Exception e)
		{
			// On failure the image created so far, possibly unfinished or null, is still returned.
			System.out.println("Exception "+e);
		}

		return image;
	}

	public static void setImagePath(String imagePath)
	{
		FileToolkit.imagePath = imagePath;
	}

	/**
	 * Prefix added to image names for resource and code-base lookups, "images/" by default.
	 */
	protected static String relativeImagePath = "images/";

	public static void setRelativeImagePath(String str)
	{
		relativeImagePath = str;
	}

	public static InputStream getInputStream(String localFileName)
	{
		// Data files are looked up under the "_data/" prefix.
		return getInputStreamInternal("_data/"+localFileName);
	}

	private static InputStream getInputStreamInternal(String localFileName)
	{
		InputStream inputStream = null;
	
		FileToolkit fT = new FileToolkit();

		// The leading slash makes the lookup start at the classpath root rather than this class's
		// package.
		try {inputStream = fT.getClass().getResourceAsStream("/"+localFileName);} catch(Exception e){};

		if(inputStream==null)
		{
			try
			{
				System.out.println(localFileName+" non trouvé parmi les ressources...");
			
				// Fallback when no resource matches: a path relative to the working directory when
				// standalone, otherwise a URL relative to the applet code base. Any failure leaves
				// null and only a debug message.
				if(isStandalone())
				{
					System.out.println("Standalone");
					inputStream = new FileInputStream(localFileName);
				}
				else
				{
					System.out.println("URL "+applet.getCodeBase()+" "+localFileName);
					inputStream = new URL(applet.getCodeBase(),localFileName).openStream();
				}

				PhyTools.issueMessage(localFileName+" chargé de façon conventionnelle");
			}
			catch(Exception e)
			{
				PhyTools.issueMessage("While opening "+localFileName+", FileLoader throws : "+e);
			}
		}

		return inputStream;
	}

	public static InputStream getInputStream(String directories,String filename)
	{
		CrackedString cS = new CrackedString(directories,';');

		InputStream input = null;

		for(int dir = 0;dir<cS.getNFields();dir++)
		{
			String pathName="";

			pathName = cS.getField(dir);

			// Each entry must be non-empty, since its last character is read; a slash is added
			// when missing, so "img" and "img/" both give "img/name".
			if(pathName.charAt(pathName.length()-1)!='/') pathName+="/";

			pathName+=filename;

			// The first directory whose file opens wins; open errors are ignored and the search
			// goes on.
			try {input = new FileInputStream(pathName);} catch(Exception e){;}

			if(input!=null) return input;
		}

		PhyTools.issueMessage("Fichier "+directories+" + "+filename+" non trouvé");
		
		return null;
	}


	public static FileOutputStream getOutputStream(String filename)
	{
		try
		{
			// Creates or truncates the file; any failure gives null instead of an exception.
			return new FileOutputStream(filename);
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public static BufferedReader getBufferedReader(String file)
	{
		InputStream iS = getInputStream(file);
		// Null when the data file can't be found, so callers must check before reading.
		return (iS==null) ? null : new BufferedReader(new InputStreamReader(iS));
	}

	protected static String codePath = null;

	public static URL getCodeBase()
	{
		try
		{
			// An explicit code path takes precedence over the applet: "home/app/" becomes
			// "file:/home/app/". Null when neither is set or the URL is malformed.
			if(codePath!=null)
				return new URL("file:/"+codePath);
			else if(applet!=null)
				return applet.getCodeBase();
		}
		catch(Exception e)
		{
			System.out.println("Exception getCodeBase : "+e);
		}
		return null;
	}

	public static void setCodePath(String path)
	{
		codePath = path;
	}

	public static String getCodePath()
	{
		return codePath;
	}
	
} // FileToolkit
