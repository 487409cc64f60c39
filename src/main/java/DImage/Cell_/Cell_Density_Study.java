package DImage.Cell_;

import DImage.Measurement.CellMeas;
import DImage.Measurement.DImageMeasurement;
import DImage.MetaType.LabeledObject;
import DImage.Tracking.DImageTracking;
import DImage.Utility.UtilityFunction;

import ij.ImagePlus;
import ij.gui.GenericDialog;
import ij.measure.ResultsTable;
import ij.plugin.ImageCalculator;
import ij.process.ImageProcessor;

import java.util.Vector;

import unnamed.DImageLabelingV2;

public class Cell_Density_Study {
	/** Structs for utility functions */
	CellMeas aCellMeas;
	DImageLabelingV2 aLabeling;
	DImageTracking aDTrack;
	UtilityFunction aUF;
	DImageMeasurement aMeas;
	ImageCalculator aCal;
	
	/** Parameters */
	private double minCellIntensity;
	private double minCellSize;
	private double maxCellSize;
	
	private double maxDist;
	private double timeInterval;
	private double gSize;
	private double rSize;
	private double noiseLevel;
	private int trackMethIndex;
	
	private int segMethIndex;
	private boolean isEqualize;
	
	private boolean isExportCell;
	
	private double lowSeed;
	private double highSeed;
	private double weightCut;
	private double percentile;
	private double energyDist;
	
	private double cellSmallFilter;
	private double cellLargeFilter;
	
	public Cell_Density_Study() {
		throw new Error("Unresolved compilation problems: \n\tThe import DImage.Labeling.DImageLabelingV2 cannot be resolved\n\tDImageLabelingV2 cannot be resolved to a type\n\tDImageLabelingV2 cannot be resolved to a type\n\tThe method saveParamTable(String, ArrayList<Option>) in the type DJ is not applicable for the arguments (String, Vector<Option>)\n\tDImageLabelingV2 cannot be resolved to a type\n\tThe method MarcoTracking(ArrayList<LabeledObject>[], ImageStack, double, int) in the type DImageTracking is not applicable for the arguments (Vector<LabeledObject>[], ImageStack, double, int)\n\tThe method displayAllObjectsMask(ArrayList<LabeledObject>[]) in the type ObjectVisualizationTool is not applicable for the arguments (Vector<LabeledObject>[])\n\tThe constructor TrajectoryVisualizationTool(Vector<LabeledObject>[], ImageStack) is undefined\n");
	}
	
	 private ResultsTable getHeader()
	 {
		 throw new Error("Unresolved compilation problem: \n");
	 }

	    private ResultsTable getMeas(ResultsTable rt, int imgNr, Vector<LabeledObject>[] allPath, Vector<LabeledObject>[] allCells, ImagePlus maskIPlus)
	 {
		 throw new Error("Unresolved compilation problem: \n");
	 }
	 
	    private double ocp(LabeledObject aObj, ImageProcessor maskIP, int radius){
	    	throw new Error("Unresolved compilation problem: \n");
	    }
	    
	    private double cloestdistance(LabeledObject curObj, Vector<LabeledObject> otherObjs){
	    	throw new Error("Unresolved compilation problem: \n");
	    }
	    
	    private void saveParamter(GenericDialog gd){
	    	throw new Error("Unresolved compilation problem: \n");
	    }

}
