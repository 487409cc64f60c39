package DImage.Cell_;

import DImage.Labeling.DImageLabelingV2;
import DImage.Maths.DensityEstimation;
import DImage.Maths.GaussianNPDensityKernel;
import DImage.Maths.LinearAlgebra;
import DImage.Maths.Statistics;
import DImage.Measurement.DImageMeasurement;
import DImage.MetaType.LabeledObject;

import ij.ImagePlus;

import java.util.Vector;

public class New_Tracking {
	private DImageMeasurement aMeas;
	private LinearAlgebra aLinear;
	private Statistics aStat;
	private DImageLabelingV2 labeler;
	private GaussianNPDensityKernel aGaussianNPKernel;
	private DensityEstimation aDensityEstimator;
	private Vector[] visited;

	public New_Tracking(){
		throw new Error("Unresolved compilation problems: \n\tDImage.Labeling.DImageLabelingV2 cannot be resolved to a type\n\tDImage.Labeling.DImageLabelingV2 cannot be resolved to a type\n\tDImageLabelingV2 cannot be resolved to a type\n");
	}
	
	private ImagePlus plotTraj(ImagePlus orgIPlus, Vector<LabeledObject> path){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	private LabeledObject linkCandidate(LabeledObject aObj, Vector<LabeledObject>[] allObjs, ImagePlus orgIPlus, int maxSpan){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	private int LocateObject(double[] pinPoint, Vector<LabeledObject> allObjects, Vector isVisited){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	private double[] meanshift(double[][] module,double h, double[]xmdv) {
		throw new Error("Unresolved compilation problem: \n");
	}
	
	private double[] KDEMeanShiftTrackingMeta(double[] startVector,double[][] module,int[][] orgImage){
		throw new Error("Unresolved compilation problem: \n");
	}
}
