/*
 * Measures the cells of the open movie in one pass. A copy is masked by ISODATA or WMC (without
 * equalizing), shown, and labeled within the size limits. Each labeled cell of every frame becomes
 * a row of size, mean intensity and distance to the closest cell of the same frame. The table is
 * shown, not saved.
 */
package DImage.Cell_;

import DImage.Labeling.IFObjectFilter;
import DImage.Labeling.MaxSizeFilter;
import DImage.Labeling.MinSizeFilter;
import DImage.Labeling.TwoPassLabeling;
import DImage.Masking.IFObjectMasking;
import DImage.Masking.ISODataMasker;
import DImage.Masking.WMCMasking;
import DImage.Measurement.DImageMeasurement;
import DImage.MetaType.LabeledObject;
import DImage.Utility.UtilityFunction;

import ij.IJ;
import ij.ImagePlus;
import ij.gui.GenericDialog;
import ij.measure.ResultsTable;

import java.util.ArrayList;

public class Cell_Measure {

	private UtilityFunction aUF = new UtilityFunction();
	private TwoPassLabeling labeler = new TwoPassLabeling();
	private DImageMeasurement aMeas = new DImageMeasurement();

	

	public Cell_Measure(){
		String[] methods = {"isodata", "WMC"};
		GenericDialog gd = new GenericDialog("Parameters");
		gd.addNumericField("G Size", 2, 2);
		gd.addNumericField("R Size", 64, 2);
		gd.addNumericField("Weight", 0.5, 2);
        gd.addNumericField("Noise", 10, 2);
        gd.addNumericField("Min Size", 25, 0);
        gd.addNumericField("Max Size", 6400, 0);
        gd.addChoice("Segmentation", methods, methods[1]);
        gd.showDialog();
        if (gd.wasCanceled()){return;}
        
        double gSize = gd.getNextNumber();
        double rSize = gd.getNextNumber();
        double weight = gd.getNextNumber();
        double noise = gd.getNextNumber();
        double minSize = gd.getNextNumber();
        double maxSize = gd.getNextNumber();
        int methodIndex = gd.getNextChoiceIndex();
        
        
        

		ImagePlus orgIPlus = IJ.getImage();


		// Default WMC masker; the switch replaces it, and the default branch keeps it for any
		// other index.
		IFObjectMasking masker = new WMCMasking(gSize, rSize, weight, noise, false);
		switch (methodIndex){
			case 0: masker = new ISODataMasker(gSize, rSize, noise); break;
			case 1: masker = new WMCMasking(gSize, rSize, weight, noise, false); break;
			default: break;
		}
		
		// The mask is made from a copy so the original keeps its intensities for labeling.
		ImagePlus binIPlus = aUF.DuplicateImagePlus(orgIPlus);
		binIPlus = masker.masking(binIPlus);
		
		// debug
		binIPlus.show();

		// label
		IFObjectFilter[] filters = new IFObjectFilter[2];
		filters[0] = new MinSizeFilter(minSize);
		filters[1] = new MaxSizeFilter(maxSize);
		
		// The copy supplies the objects and the original their intensities; the result is indexed
		// by 0-based frame number.
		ArrayList<LabeledObject>[] allcells = TwoPassLabeling.scan(binIPlus, orgIPlus, filters);
		

		
		// measure
		ResultsTable rt = getMeas(allcells);
		rt.show("Static Cell Measure");
		

	}

	/**
	 * Rows follow frame order, then label order, with no frame or cell index column, so a row's
	 * frame is known only by its position.
	 */
	private ResultsTable getMeas(ArrayList<LabeledObject>[] allcells) {
		ResultsTable rt = new ResultsTable();
		rt.setHeading(1, "cell_size");
		rt.setHeading(2, "cell_intensity");
		rt.setHeading(3, "cell_closest_dist");
		
		for (int i = 0; i < allcells.length; i++){
			ArrayList<LabeledObject> cells = allcells[i];
			for (int j = 0; j < cells.size(); j++){
				LabeledObject cell = cells.get(j);
				rt.incrementCounter();
				rt.addValue(1,aMeas.AreaOfObject(cell));
				rt.addValue(2,aMeas.AverageIntensity(cell));
				rt.addValue(3,aMeas.MinimumDistanceToNearestObject(cell, allcells[cell.frameNr]));
		
			}
		}
		return rt;
	}

	
	
}
