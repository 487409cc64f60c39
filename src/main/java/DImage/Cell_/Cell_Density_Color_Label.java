package DImage.Cell_;

import DImage.Measurement.CellMeas;
import DImage.Measurement.DImageMeasurement;
import DImage.MetaType.LabeledObject;
import DImage.Tracking.DImageTracking;
import DImage.Utility.UtilityFunction;

import ij.plugin.ImageCalculator;
import ij.process.ImageProcessor;

import unnamed.DImageLabelingV2;

public class Cell_Density_Color_Label {
	/** Structs for utility functions */
	CellMeas aCellMeas;
	DImageLabelingV2 aLabeling;
	DImageTracking aDTrack;
	UtilityFunction aUF;
	DImageMeasurement aMeas;
	ImageCalculator aCal;
	
	public Cell_Density_Color_Label(){
		throw new Error("Unresolved compilation problems: \n\tThe import DImage.Labeling.DImageLabelingV2 cannot be resolved\n\tDImageLabelingV2 cannot be resolved to a type\n\tDImageLabelingV2 cannot be resolved to a type\n\tDImageLabelingV2 cannot be resolved to a type\n\tThe method MarcoTracking(ArrayList<LabeledObject>[], ImageStack, double, int) in the type DImageTracking is not applicable for the arguments (Vector<LabeledObject>[], ImageStack, int, int)\n");
	}

	
	private double ocp(LabeledObject aObj, ImageProcessor maskIP, int radius) {
		throw new Error("Unresolved compilation problem: \n");
	}
}
