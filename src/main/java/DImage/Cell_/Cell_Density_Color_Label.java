/*
 * Colors the open mask movie by cell density. The mask is labeled and tracked, and every pixel of
 * each tracked cell is set to the mean, over its path, of the ocp values within the chosen radius.
 * The 32-bit result is shown with the Fire table over 0 to 1.
 */
package DImage.Cell_;

import DImage.Measurement.CellMeas;
import DImage.Measurement.DImageMeasurement;
import DImage.MetaType.LabeledObject;
import DImage.Tracking.DImageTracking;
import DImage.Utility.UtilityFunction;

import DImage.Labeling.IFObjectFilter;
import DImage.Labeling.TwoPassLabeling;

import ij.IJ;
import ij.ImagePlus;
import ij.ImageStack;
import ij.gui.GenericDialog;
import ij.plugin.ImageCalculator;
import ij.process.ImageProcessor;

import java.util.ArrayList;

public class Cell_Density_Color_Label {
	/** Structs for utility functions */
	CellMeas aCellMeas;
	TwoPassLabeling aLabeling;
	DImageTracking aDTrack;
	UtilityFunction aUF;
	DImageMeasurement aMeas;
	ImageCalculator aCal;
	
	/** Shows the open mask movie with every cell's pixels at the mean density of its path. */
	public Cell_Density_Color_Label(){
		ImagePlus maskIPlus = IJ.getImage();
		GenericDialog gd = new GenericDialog("Parameters");
		gd.addNumericField("Density Radius", 50, 0);
		gd.addNumericField("Max Dist", 20, 0);
		gd.showDialog();
		if (gd.wasCanceled()){return;}
		int radius = (int) gd.getNextNumber();
		int maxDist = (int) gd.getNextNumber();

		ImageStack maskStack = maskIPlus.getStack();
		// The mask serves as both mask and intensity source, and with no filters every labeled
		// object is kept.
		ArrayList<LabeledObject>[] allCells = TwoPassLabeling.scan(maskIPlus, maskIPlus, new IFObjectFilter[0]);
		ArrayList<LabeledObject>[] allPath = DImageTracking.MarcoTracking(allCells, maskStack, maxDist, 0);
		ImageStack densityStack = ImageStack.create(maskIPlus.getWidth(), maskIPlus.getHeight(), maskStack.getSize(), 32);
		for (ArrayList<LabeledObject> path : allPath){
			double density = 0;
			for (LabeledObject cell : path){
				// Each term is divided by the path length, so the sum is the mean: ocp values 0.3,
				// 0.6 and 0.9 give 0.6. Stack slices count from 1, frame numbers from 0.
				density += ocp(cell, maskStack.getProcessor(cell.frameNr + 1), radius) / path.size();
			}
			for (LabeledObject cell : path){
				// setVoxel takes the 0-based frame number directly; pixels outside every path stay
				// 0.
				for (double[] p : cell.pixels){ densityStack.setVoxel((int) p[0], (int) p[1], cell.frameNr, density);}
			}
		}
		ImagePlus densityIPlus = new ImagePlus("Cell Density", densityStack);
		IJ.run(densityIPlus, "Fire", "");
		densityIPlus.setDisplayRange(0, 1);
		densityIPlus.show();
	}

	
	private double ocp(LabeledObject aObj, ImageProcessor maskIP, int radius) {
		return CellMeas.ocp(aObj, maskIP, radius);
	}
}
