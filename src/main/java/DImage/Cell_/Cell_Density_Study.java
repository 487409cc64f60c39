/*
 * Runs a batch density study over chosen Tiff movies. Dialog values are stored in fields, then
 * each movie is masked by ISODATA or WMC, labeled with size filters, linked into paths and
 * measured into one table per movie. Every saved row is one cell of one path, with its position,
 * time, size, mean intensity, distance to the closest cell of its frame and ocp density. All
 * outputs go to one new time-stamped folder beside the movies, together with the parameter list
 * and a header file.
 */
package DImage.Cell_;

import DImage.Measurement.CellMeas;
import DImage.Measurement.DImageMeasurement;
import DImage.MetaType.LabeledObject;
import DImage.Tracking.DImageTracking;
import DImage.Utility.UtilityFunction;

import DImage.Labeling.IFObjectFilter;
import DImage.Labeling.MaxSizeFilter;
import DImage.Labeling.MinSizeFilter;
import DImage.Labeling.TwoPassLabeling;
import DImage.Masking.IFObjectMasking;
import DImage.Masking.ISODataMasker;
import DImage.Masking.WMCMasking;
import DImage.MetaType.Option;
import DImage.StandardGUI.MultiImageOpener;
import DImage.Utility.DJ;
import DImage.Utility.TiffFilter;
import DImage.Visualization.ObjectVisualizationTool;
import DImage.Visualization.TrajectoryVisualizationTool;

import ij.IJ;
import ij.ImagePlus;
import ij.gui.GenericDialog;
import ij.measure.ResultsTable;
import ij.plugin.ImageCalculator;
import ij.process.ImageProcessor;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Label;
import java.io.File;
import java.util.ArrayList;

public class Cell_Density_Study {
	/** Structs for utility functions */
	CellMeas aCellMeas;
	TwoPassLabeling aLabeling;
	DImageTracking aDTrack;
	UtilityFunction aUF;
	DImageMeasurement aMeas;
	ImageCalculator aCal;
	
	/** Parameters */
	private double minCellIntensity;
	/**
	 * Cells smaller than minCellSize or larger than maxCellSize are dropped before tracking.
	 */
	private double minCellSize;
	private double maxCellSize;
	
	private double maxDist;
	private double timeInterval;
	private double gSize;
	private double rSize;
	private double noiseLevel;
	private int trackMethIndex;
	
	private int segMethIndex;
	/**
	 * Read only by WMC masking.
	 */
	private boolean isEqualize;
	
	private boolean isExportCell;
	
	private double lowSeed;
	private double highSeed;
	private double weightCut;
	private double percentile;
	/**
	 * Read from the Density Radius field and cut to an int when used as the ocp radius.
	 */
	private double energyDist;
	
	private double cellSmallFilter;
	private double cellLargeFilter;
	
	/** The result folder */
	private String opdir;
	
	public Cell_Density_Study() {
		String[] segMethods = {"isodata", "WMC"};
		String[] trackMethods = {"nearest", "overlap"};
		// The values are read back, and saved, in the order the fields are added.
		GenericDialog gd = new GenericDialog("Parameters");
		gd.addChoice("Segmentation", segMethods, segMethods[1]);
		gd.addNumericField("G Size", 2, 2);
		gd.addNumericField("R Size", 64, 2);
		gd.addNumericField("Noise", 10, 2);
		gd.addNumericField("Weight", 0.5, 2);
		gd.addCheckbox("Equalize", false);
		gd.addNumericField("Min Size", 25, 0);
		gd.addNumericField("Max Size", 6400, 0);
		gd.addNumericField("Link Distance", 20, 2);
		gd.addChoice("Tracking", trackMethods, trackMethods[0]);
		gd.addNumericField("Time Interval", 1, 2);
		gd.addNumericField("Density Radius", 50, 0);
		gd.addCheckbox("Export Cells", false);
		gd.showDialog();
		if (gd.wasCanceled()){return;}
		segMethIndex = gd.getNextChoiceIndex();
		gSize = gd.getNextNumber();
		rSize = gd.getNextNumber();
		noiseLevel = gd.getNextNumber();
		weightCut = gd.getNextNumber();
		isEqualize = gd.getNextBoolean();
		minCellSize = gd.getNextNumber();
		maxCellSize = gd.getNextNumber();
		maxDist = gd.getNextNumber();
		trackMethIndex = gd.getNextChoiceIndex();
		timeInterval = gd.getNextNumber();
		energyDist = gd.getNextNumber();
		isExportCell = gd.getNextBoolean();

		MultiImageOpener aFileOpenDG = new MultiImageOpener("Choose Cell Movies: (Tiff)", new TiffFilter());
		if (aFileOpenDG.isCanceled){return;}
		String timeStamp = UtilityFunction.getDateTime("yyyy-MM-dd (HH-mm-ss)");
		// The time stamp in the folder name gives each run started at a distinct second its own
		// folder.
		opdir = aFileOpenDG.directory + "result(density)(" + timeStamp + ")" + File.separator;
		new File(opdir).mkdirs();
		// Must follow the reads above and the opdir assignment, since it saves these fields into
		// opdir.
		saveParamter(gd);
		DJ.saveResultHeader(opdir + "Cell_header_" + timeStamp + ".txt", getHeader());

		for (int i = 0; i < aFileOpenDG.filenames.length; i++){
			ImagePlus orgIPlus = IJ.openImage(aFileOpenDG.directory + aFileOpenDG.filenames[i]);
			// Choice index 0 is isodata; any other index uses WMC, the only one that reads the
			// weight and Equalize values.
			IFObjectMasking masker = segMethIndex == 0 ? new ISODataMasker(gSize, rSize, noiseLevel)
					: new WMCMasking(gSize, rSize, weightCut, noiseLevel, isEqualize);
			// Masks a copy, so orgIPlus keeps its intensities for labeling and tracking.
			ImagePlus maskIPlus = masker.masking(UtilityFunction.DuplicateImagePlus(orgIPlus));
			IFObjectFilter[] filters = {new MinSizeFilter(minCellSize), new MaxSizeFilter(maxCellSize)};
			ArrayList<LabeledObject>[] allCells = TwoPassLabeling.scan(maskIPlus, orgIPlus, filters);
			ArrayList<LabeledObject>[] allPath = DImageTracking.MarcoTracking(allCells, orgIPlus.getStack(), maxDist, trackMethIndex);
			// A fresh header table per movie keeps each file's rows to that movie alone.
			ResultsTable rt = getMeas(getHeader(), i, allPath, allCells, maskIPlus);
			DJ.saveResultTable(opdir + "Cell_Meas_" + aFileOpenDG.filenames[i] + ".txt", rt);
			// Shows every labeled cell as a mask and the paths over the movie, once per movie.
			if (isExportCell){
				new ObjectVisualizationTool(orgIPlus.getWidth(), orgIPlus.getHeight()).displayAllObjectsMask(allCells);
				new TrajectoryVisualizationTool(allPath, orgIPlus.getStack());
			}
		}
	}
	
	 /**
	  * Column k+1 holds headings[k]; getMeas fills its values in the same order.
	  */
	 private ResultsTable getHeader()
	 {
		 String[] headings = {"img#", "path#", "frame#", "time", "x", "y", "size", "intensity", "closest_dist", "density"};
		 ResultsTable rt = new ResultsTable();
		 for (int i = 0; i < headings.length; i++){
			 rt.setHeading(i + 1, headings[i]);
		 }
		 return rt;
	 }

	    /** Adds a row per cell of each path. */
	    private ResultsTable getMeas(ResultsTable rt, int imgNr, ArrayList<LabeledObject>[] allPath, ArrayList<LabeledObject>[] allCells, ImagePlus maskIPlus)
	 {
		 for (int p = 0; p < allPath.length; p++){
			 for (LabeledObject cell : allPath[p]){
				 double[] c = cell.centroid();
				 // Time is frame number times the interval, e.g. frame 4 at 0.5 gives 2. The mask
				 // slice is frameNr + 1 because stack slices count from 1. Closest distance looks
				 // only at cells of the same frame.
				 double[] values = {imgNr, p, cell.frameNr, cell.frameNr * timeInterval, c[0], c[1],
						 DImageMeasurement.AreaOfObject(cell), DImageMeasurement.AverageIntensity(cell),
						 cloestdistance(cell, allCells[cell.frameNr]),
						 ocp(cell, maskIPlus.getStack().getProcessor(cell.frameNr + 1), (int) energyDist)};
				 rt.incrementCounter();
				 for (int k = 0; k < values.length; k++){
					 rt.addValue(k + 1, values[k]);
				 }
			 }
		 }
		 return rt;
	 }
	 
	    private double ocp(LabeledObject aObj, ImageProcessor maskIP, int radius){
	    	return CellMeas.ocp(aObj, maskIP, radius);
	    }
	    
	    private double cloestdistance(LabeledObject curObj, ArrayList<LabeledObject> otherObjs){
	    	return DImageMeasurement.MinimumDistanceToNearestObject(curObj, otherObjs);
	    }
	    
	    /** Saves the dialog's labels with the values read from it. */
	    private void saveParamter(GenericDialog gd){
	    	// Each Label or Checkbox met in the dialog's components takes the next entry, so this
	    	// array must follow the dialog's field order; the choice indices and booleans are
	    	// stored as numbers.
	    	double[] values = {segMethIndex, gSize, rSize, noiseLevel, weightCut, isEqualize ? 1 : 0, minCellSize,
	    			maxCellSize, maxDist, trackMethIndex, timeInterval, energyDist, isExportCell ? 1 : 0};
	    	ArrayList<Option> options = new ArrayList<Option>();
	    	for (Component c : gd.getComponents()){
	    		String name = c instanceof Label ? ((Label) c).getText() : c instanceof Checkbox ? ((Checkbox) c).getLabel() : null;
	    		if (name != null){ options.add(new Option(name.trim(), "" + values[options.size()]));}
	    	}
	    	DJ.saveParamTable(opdir + "Cell_param.txt", options);
	    }

}
