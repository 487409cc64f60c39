/*
 * Masks cells by blurring and background-subtracting the stack in place, then thresholding each
 * slice at its own IsoData level.
 */
package DImage.Masking;

import DImage.Segmentation.SingleThresholdSegmentation;

import ij.IJ;
import ij.ImagePlus;
import ij.process.AutoThresholder;
import ij.process.ImageProcessor;

/** Blur, background subtraction, then each slice cut at its IsoData threshold, never below noise. */
public class ISODataMasker implements IFObjectMasking {
	private double gSize, rSize, noise;

	public ISODataMasker(double gSize, double rSize, double noise){
		this.gSize = gSize;
		this.rSize = rSize;
		this.noise = noise;
	}

	public ImagePlus masking(ImagePlus imp){
		IJ.run(imp, "Gaussian Blur...", "sigma=" + gSize + " stack");
		IJ.run(imp, "Subtract Background...", "rolling=" + rSize + " stack");
		double[] levels = new double[imp.getStackSize()];
		for (int i = 0; i < levels.length; i++){
			ImageProcessor ip = imp.getStack().getProcessor(i + 1);
			ip.setAutoThreshold(AutoThresholder.Method.IsoData, true, ImageProcessor.NO_LUT_UPDATE);
			// The dark-background IsoData lower threshold becomes the slice's level, raised to
			// noise when it is lower, so a nearly empty slice is not cut at a tiny level.
			levels[i] = Math.max(ip.getMinThreshold(), noise);
		}
		return new SingleThresholdSegmentation().segment(imp, levels);
	}
}
