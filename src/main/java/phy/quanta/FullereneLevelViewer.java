/*
 * Draws the fullerene energy levels and the energy of the selected eigenvector's level, shown in
 * red, and turns each level line into a clickable hot spot. paintCore and initHotSpots use the
 * same grouping and geometry. Because of this, a hot-spot index equals the eigenvector index
 * passed back through the parent.
 */
package phy.quanta;

import java.awt.Color;

import phy.control.HotHLine;
import phy.graphe.BufferedPanel;

class FullereneLevelViewer extends BufferedPanel 
{
	protected DisplayWindow parent;
	int iVep = 0;
	FullereneMolecule mol;
	
	public void setIVep(int iVep)
	{
		this.iVep = iVep;
	}

	public FullereneLevelViewer(FullereneMolecule m, DisplayWindow p) 
    { 
    	super(); 
    	mol=m;  
    	parent=p;
    }

	public void paintCore() 
	{
		double max=0;
		for (int i=0; i<mol.nAtomes; i++) if (max<Math.abs(mol.vep[i][iVep])) max=Math.abs(mol.vep[i][iVep]);

		int y0=getHeight()/2;
		
		// An all-zero eigenvector column gets no level drawing; instead, each nonzero off-diagonal
		// Hamiltonian entry (i, j) is drawn as a 3-pixel yellow cell at column i, row j.
		if (max==0) 
		{
			graphics.setColor(Color.yellow);
			int dx=3, dy=3;
			for (int i=0; i<mol.nAtomes; i++)
				for (int j=0; j<mol.nAtomes; j++)
					if (mol.hamiltonien[i][j]!=0 && i!=j)
						graphics.getGraphics().fillRect( getWidth()-dx*mol.nAtomes-50+dx*i  , (getHeight()/2-mol.nAtomes*dy/2+dy*j), dx, dy);
		}
		double E=0;
		if (max>0)
		{
			for(int i=0; i<mol.nAtomes; i++)
			{
				// count the degenerate levels starting at i
				int niv;
				// Adjacent energies within 0.1 of each other form one group, drawn side by side 14
				// pixels apart; for a group of three, the lines start at width minus 101, 87 and
				// 73. An energy of 5 maps to the top edge and -5 to the bottom.
				for (niv=1; i+niv<mol.nAtomes && Math.abs(mol.vap[i+niv-1]-mol.vap[i+niv])<0.1; niv++);
				for(int j=0; j<niv; j++)
				{
					if (i+j==iVep)
					{
						graphics.setColor(Color.red);
						E=mol.vap[i];
					}
					else
						graphics.setColor(getForeground());
					graphics.getGraphics().drawLine(getWidth()-80-niv*7+j*14, y0-(int)(mol.vap[i]/10*getHeight()), 
							getWidth()-80-niv*7+j*14+10, y0-(int)(mol.vap[i]/10*getHeight()));
				}
				// Skips the rest of the group, since the loop itself adds one more.
				i+=niv-1;
			} 
		}
		graphics.setColor(getForeground());
		// Flooring rounds down, so an energy of -1.2345 is shown as -1.24.
		if (max>0) graphics.getGraphics().drawString("E =" + Math.floor(E*100)/100, getWidth()-80-30, getHeight()-30);
		
		initHotSpots();
	}

	public void initHotSpots() {
		double max=0;
		for (int i=0; i<mol.nAtomes; i++) if (max<Math.abs(mol.vep[i][iVep])) max=Math.abs(mol.vep[i][iVep]);

		getHotSpotVector().removeAllElements();
		int y0=getHeight()/2;

		if (max>0)
		{
			for(int i=0; i<mol.nAtomes; i++)
			{
				int niv;
				for (niv=1; i+niv<mol.nAtomes && Math.abs(mol.vap[i+niv-1]-mol.vap[i+niv])<0.1; niv++);
				for(int j=0; j<niv; j++)
				{
					getHotSpotVector().addElement(new HotHLine(getWidth()-80-niv*7+j*14, getWidth()-80-niv*7+j*14+11, y0-(int)(mol.vap[i]/10*getHeight())));
				}

				i+=niv-1;
			} 
		}
	}
	
	public void hotSpotAction(int n) {
		parent.setIVep(n); 
	}
}
