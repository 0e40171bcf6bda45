/*
 * Places a fullerene 3D viewer and its energy-level viewer side by side, both built on one shared
 * molecule. iVep is the selected eigenvector index, and setting it pushes the index to both
 * viewers and repaints them. go diagonalises the molecule and calls Trie before repainting.
 */
package phy.quanta;

import java.awt.GridLayout;
import java.awt.Panel;

public class DisplayWindow extends Panel {

	FullereneViewer viewer;
	FullereneLevelViewer levelViewer;

	FullereneViewer getViewer() {
		return viewer;
	}

	public FullereneLevelViewer getLevelViewer() {
		return levelViewer;
	}

	int iVep = 0;
	String mode = "DEMO";

	C60 parent;

	int nAxis = 3;
	int xpos, xold;

	DisplayWindow(C60 parent) {
		setLayout(new GridLayout(1, 2));

		mol = new FullereneMolecule();
		
		viewer = new FullereneViewer(mol);
		levelViewer = new FullereneLevelViewer(mol, this);
		
		add(viewer);
		add(levelViewer);

		this.parent = parent;
	}


	public void vepDown() {
		// Wraps around, so stepping down from 0 selects the last index, nAtomes - 1, and vepUp
		// wraps the other way back to 0.
		iVep--;
		if (iVep<0) iVep = mol.nAtomes-1;
		setIVep(iVep);
	}
	
	public void vepUp() {
		iVep++;
		if (iVep>=mol.nAtomes) iVep = 0;
		setIVep(iVep);
	}

	public void setIVep(int iVep) {
		this.iVep = iVep;
		levelViewer.setIVep(iVep);
		viewer.setIVep(iVep);
		refresh();
	}
	
	FullereneMolecule mol;

	public void go() {
		mol.Diagonalise();
		mol.Trie();
		refresh();
	}
  
	public void refresh() {
		viewer.repaint();
		levelViewer.repaint();
	}
	
}
