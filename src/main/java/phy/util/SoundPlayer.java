package phy.util;

import java.applet.AudioClip;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;

import phy.acq.ParamSupport;

/** 
The <tt><b>SoundPlayer</b></tt> class  includes static methods to manage the sound support.
*/
public class SoundPlayer {

	/** Enables or disables the sound support.*/
	public static void setEnabled(boolean state){enabled=state;}
	/** Test if the sound support is enabled or not.*/
	public static boolean isEnabled(){return enabled;}
	protected static boolean enabled=true;

	/** Determines wether or not the sound is played in silent mode. 
	The silent mode is available only in an Applet context through a ActionEvent.
	The sound depends entirely on the PhysicApplet capacities to play sound in a silent manner.*/
	public static void setSilent(boolean state){silent=state;}
	/** Tests if the silent mode is selected.*/
	public static boolean isSilent(){return silent;}
	protected static boolean silent=true;
	
	/** Defines the directory that contains the sound files.*/
	public static void setDirectory(String dir){directory=dir;}
	/** Gives the directory that contains the sound files.*/
	public static String getDirectory(){return directory;}
	protected static String directory="wav";
	
	/** Defines the suffix of the default kind of sound file : default is "", in which case ".au" is used.*/
	public static void setSuffix(String s){suffix=s;}
	/** Gives the suffix of the default kind of sound file.*/
	public static  String getSuffix(){return suffix;}
	protected static String suffix="";

	/** defines the sampling rate used by the getDuration method.*/
	public static void setSamplingRate(double s){samplingRate=s;}
	/** Gives the sampling rate used by the getDuration method.*/
	public static double getSamplingRate(){return samplingRate;}
	/**
	 * getDuration divides the file size in bytes by this value, so 22.0 means 22 bytes per
	 * millisecond.
	 */
	protected static double samplingRate=22.0;


	static Hashtable table=new Hashtable();
	protected static AudioClip clip;
	/** Loads a given sound in memory.*/
	public static void load(String sound)
	{if(!isEnabled()) return;
	 // In silent mode under a PhysicApplet nothing is loaded; play sends an action event instead.
	 if(isSilent()&&FileToolkit.getApplet()!=null&&FileToolkit.getApplet() instanceof PhysicApplet) return;
	 try{
		 // A name without a dot gets ".au" unless the suffix itself contains a dot.
		 if(sound.indexOf(".")<0){
			 if(getSuffix().indexOf(".")<0) sound+=".au";
			 else sound+=getSuffix();
		 }
		 URL url=new URL(FileToolkit.getCodeBase(),getDirectory()+"/"+sound);
		 AudioClip clip=(AudioClip)ParamSupport.execute(FileToolkit.getApplet(),"newAudioClip",new Object[]{url});
		   clip.play();
		   clip.stop();
		 // The key is the name after the extension is added.
		 table.put(sound.intern(),clip);
		}
	 catch(Exception e){System.out.println("SoundPlayer : Exception "+e);}
	}

	/** Plays a sound loaded in memory or load it before if it is not in memory.*/
	public static void play(String sound)
	{
		// The previous clip is stopped even when sound is disabled, since only one clip is tracked
		// in clip.
		SoundPlayer.stop();
		if(!isEnabled()) return;
		if(isSilent()&&FileToolkit.getApplet()!=null&&FileToolkit.getApplet() instanceof PhysicApplet) 
			{((PhysicApplet)FileToolkit.getApplet()).fireActionEvent("PLAY "+sound);
			 return;
			}
		 try{
			 clip=(AudioClip)table.get(sound.intern());
			 if(clip==null) {
				 if(sound.indexOf(".")<0){
					 if(getSuffix().indexOf(".")<0) sound+=".au";
					 else sound+=getSuffix();
				 }
				 // a '*' in the name is replaced by a random digit among the existing files
				 if(sound.indexOf("*")>=0){
					 int index=sound.indexOf("*");
					 String prefix=sound.substring(0,index);
					 String suffix=sound.substring(index+1);
					 int[] array=new int[10];
					 int j=0;
					 for(int i=0;i<10;i++){
						 if((new File(FileToolkit.getCodePath()+getDirectory()+"/"+prefix+i+suffix)).exists()) array[j++]=i;
					 }
					 // The index falls in 0..j-1; with files ending 1, 4 and 7, j is 3 and one of
					 // those three is chosen. If no file matches, digit 0 is used.
					 j=(int)Math.floor(Math.random()*j*.99);
					 sound=prefix+array[j]+suffix;
				 }
				 URL url=new URL(FileToolkit.getCodeBase(),getDirectory()+"/"+sound);
				 clip=(AudioClip)ParamSupport.execute(FileToolkit.getApplet(),"newAudioClip",new Object[]{url});
				 // Clips loaded here are not put into table, so they are created again on the next
				 // call.
				 if(clip==null) {
 				 URL url2=new URL(FileToolkit.getCodeBase(),getDirectory()+"/"+sound);
				 clip=FileToolkit.getApplet().getAudioClip(url2);
				 }
				}
			  if(clip!=null) clip.play();
			}
		 catch(Exception e){System.out.println("SoundPlayer : Exception "+e);}
	}

    /** Returns the time duration of a sound file. 
	 * The sampling rate is used to know how long would sound file last. 
	 * 
	 * @param sound The file to examine.
	 * @return The duration of the file in milliseconds.
	 */
	public static long getDuration(String sound)
    {if(sound.indexOf(".")<0){
	 if(getSuffix().indexOf(".")<0) sound+=".au";
	 else sound+=getSuffix();
	}
	File f=new File(FileToolkit.getCodePath()+getDirectory()+"/"+sound);
	// For example, a 44000-byte file gives 2000 ms; header bytes are counted too.
	if(f.exists()) return (long)(f.length()/getSamplingRate());
    else return 0;
    }
	public static void stop()
	{
		if(clip!=null) clip.stop();
	}
}
