/*
 * Loads a numbered sequence of frames from one file-name pattern and returns them by clamped
 * index.
 */
package phy.graphe;

import java.awt.Image;

import phy.util.FileToolkit;
import phy.util.MathTools;

public class ImageSet {
	protected int size;

	public int size() {
		return size;
	}
	/** n'importe quel indice est accepté */
	public Image getFrame(int i) {
		return image[MathTools.minMax(i, 0, size() - 1)];
	}

	// Images
	protected Image image[];
	/* Constructeur */
	public ImageSet(String fileName, int nFrames) {
		size = nFrames;
		image = new Image[size()];

		// Extensions 
		String extension = "gif", base = fileName;
		int i = fileName.lastIndexOf('.');
		if (i >= 0) {
			base = fileName.substring(0, i);
			extension = fileName.substring(i + 1);
		}

		// Digit count of the largest index, e.g. 12 frames give 2 digits for indices 0..11.
		int nDigits = (int) Math.floor(MathTools.log10(nFrames - 1)) + 1;

		for (i = 0; i < size(); i++)
			image[i] = FileToolkit.loadImage(base + MathTools.formatte(i, nDigits, '0') + "." + extension);

	}
}
