/*
 * Applet that shows a nitrogen atom with three hydrogens in a `MolecularViewer` and animates them
 * on the simulator's timer. In mode 0 the three hydrogens slide between two mirrored positions. In
 * mode 1 a second, mirrored set of three hydrogens is added, and the brightness fades between the
 * two sets. In every mode the view also turns steadily about the y axis.
 */
package phy.quanta;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

public class NH3 extends QuantaApplet{
	String mdname=null;
    String message=null;
	MolecularViewer molecularViewer;
	Molecule molecule;
	int mode=0;

	public void init(){
		super.init();
		initSimulator();
        getSimulator().getTimer().addActionListener(this);
		setBackground(Color.black);
		mode=getParameter("mode",0);
		molecule=new Molecule();
		molecule.setCenteredCube(true);
		molecule.addVert("N",0.f,0.f,0.f);
		molecule.addVert("H",-1.f,1.f,1.f);
		molecule.addVert("H",1.f,-1.f,1.f);
		molecule.addVert("H",1.f,1.f,-1.f);
		// These are exactly where the mode-0 animation puts the first three hydrogens when x0 =
		// 2/3 (xH = -5/3, ip = 1/3).
		if(mode==1){
			molecule.addVert("H",-5.f/3.f,1.f/3.f,1.f/3.f);
			molecule.addVert("H",1.f/3.f,-5.f/3.f,1.f/3.f);
			molecule.addVert("H",1.f/3.f,1.f/3.f,-5.f/3.f);
		}
		
		molecularViewer=new MolecularViewer(molecule);
	    molecularViewer.yRot(20.);
		molecularViewer.xRot(20.);
	   	
		setLayout(new BorderLayout());
		add("Center",molecularViewer);
	}
	protected double lastTime=0.;
    /**
     * While the mouse is held, the animation is skipped but `lastTime` still advances, so the
     * rotation does not jump on release.
     */
    public void actionPerformed(ActionEvent e){
        if(e.getActionCommand().equals("TIME")){
            double t=getSimulator().getTime();
            if(!(molecularViewer.isMouseDown())){
                 // fc has period 8, so f2 = fc² has period 4. dr turns the view 30 degrees per
                 // time unit, which is a full turn every 12 units.
                 double fc=Math.cos(t/4*Math.PI);
                 double dr=360.*(t-lastTime)/12;
                 double f2=fc*fc;
                 float x0,xH,ip,in;
            	 // At t = 0, f2 = 1 and x0 = 2/3, which places the atoms at (-5/3, 1/3, 1/3). At t
            	 // = 2, f2 = 0, which places them back at (-1, 1, 1).
            	 if(molecule.nAtoms()<5 && mode==0){
            		x0=(float)(2*f2/3);
            		xH=-1.f-x0;
            		ip=1.f-x0;
            		molecule.setAtomPos(1,xH,ip,ip);
             		molecule.setAtomPos(2,ip,xH,ip);
             		molecule.setAtomPos(3,ip,ip,xH);
            	 }else if(mode==1){
            		// Atoms 1–3 get brightness |sin| and atoms 4–6 get |cos|, so at any moment one
            		// set fades in as the other fades out.
            		ip=(float)Math.sqrt(1-f2);
            		in=(float)Math.sqrt(f2);
            		molecule.setAtomBrightness(1,ip);
            		molecule.setAtomBrightness(2,ip);
            		molecule.setAtomBrightness(3,ip);
            		molecule.setAtomBrightness(4,in);
            		molecule.setAtomBrightness(5,in);
            		molecule.setAtomBrightness(6,in);
            	}
             	molecularViewer.yRot(dr);
             	molecularViewer.repaint();
             }
             lastTime=t;
		 }
    }
}
