/*
 * Masks cells by stretching contrast around an in-place blur and background subtraction, then
 * keeping in each intensity basin only the pixels near its own peak. cut gets basins from
 * MaximumFinder, labels them to read each basin's pixels, writes every pixel's share of its
 * basin's peak into a float stack and thresholds that at weight.
 */
package DImage.Masking;

import DImage.Labeling.IFObjectFilter;
import DImage.Labeling.TwoPassLabeling;
import DImage.MetaType.LabeledObject;
import DImage.Segmentation.SingleThresholdSegmentation;

import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.plugin.filter.MaximumFinder;

import java.util.ArrayList;

/** New_Segmentation's preprocessing, then the weighted maxima cut. */
public class WMCMasking implements IFObjectMasking {
	private double gSize, rSize, weight, noise;
	private boolean isEqualize;

	public WMCMasking(double gSize, double rSize, double weight, double noise, boolean isEqualize){
		this.gSize = gSize;
		this.rSize = rSize;
		this.weight = weight;
		this.noise = noise;
		this.isEqualize = isEqualize;
	}

	public ImagePlus masking(ImagePlus imp){
		String contrast = "saturated=0.5 " + (isEqualize ? "equalize" : "normalize") + " normalize_all";
		IJ.run(imp, "Enhance Contrast", contrast);
		IJ.run(imp, "Gaussian Blur...", "sigma=" + gSize + " stack");
		IJ.run(imp, "Enhance Contrast", contrast);
		IJ.run(imp, "Subtract Background...", "rolling=" + rSize + " stack");
		IJ.run(imp, "Enhance Contrast", contrast);
		return cut(imp, weight, noise);
	}

	/** Keeps, in each basin around a maximum of a slice, the pixels at or above weight times its peak. */
	public static ImagePlus cut(ImagePlus imp, double weight, double noise){
		int w = imp.getWidth(), h = imp.getHeight(), n = imp.getStackSize();
		ImageStack basins = new ImageStack(w, h);
		for (int i = 1; i <= n; i++){
			// SEGMENTED output is non-zero inside basins and zero on the watershed lines between
			// them, so labeling separates the basins.
			basins.addSlice(new MaximumFinder().findMaxima(imp.getStack().getProcessor(i), noise, MaximumFinder.SEGMENTED, false));
		}
		ImageStack shares = ImageStack.create(w, h, n, 32);
		// No filters, so every basin is kept.
		for (ArrayList<LabeledObject> frame : TwoPassLabeling.scan(new ImagePlus("", basins), imp, new IFObjectFilter[0])){
			for (LabeledObject basin : frame){
				double peak = 0;
				for (double[] p : basin.pixels){ peak = Math.max(peak, p[2]);}
				for (double[] p : basin.pixels){
					// A basin peaking at 200 gives a pixel of 90 the share 0.45, below a weight of
					// 0.5.
					shares.setVoxel((int) p[0], (int) p[1], basin.frameNr, p[2] / peak);
				}
			}
		}
		// Watershed-line pixels keep share 0.
		return new SingleThresholdSegmentation().segment(new ImagePlus(imp.getTitle(), shares), weight);
	}
}
