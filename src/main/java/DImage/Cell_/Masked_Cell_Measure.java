package DImage.Cell_;

import DImage.Labeling.IFObjectFilter;
import DImage.Labeling.TwoPassLabeling;
import DImage.Measurement.StandardPhenotypeMeas;
import DImage.Segmentation.SingleThresholdSegmentation;
import DImage.StandardGUI.MultiImageOpener;
import DImage.Utility.DJ;
import DImage.Utility.TiffFilter;
import DImage.Utility.UtilityFunction;

import ij.IJ;
import ij.ImagePlus;
import ij.measure.ResultsTable;

import java.io.File;
import java.util.ArrayList;

/**
 * This class will take two file lists as the input, one is the cell file, another is the mask file.
 * Both lists must have the same length; files are paired by their position in the lists.
 * It thresholds the masks, labels the cells inside them and measures the cells.
 * As output, the cell measurements of each movie and a header file are saved.
 */
public class Masked_Cell_Measure {
	private StandardPhenotypeMeas pMeas = new StandardPhenotypeMeas();
	private String sep = System.getProperty("file.separator");
	public Masked_Cell_Measure(){
		UtilityFunction aUF = new UtilityFunction();
		MultiImageOpener aFileOpenDG = new MultiImageOpener("Choose Cell Movies: (Tiff)", new TiffFilter());
		if (aFileOpenDG.isCanceled){return;}
		MultiImageOpener maskog = new MultiImageOpener("Choose Mask Movies: (Tiff)", new TiffFilter());
		if (maskog.isCanceled){return;}

		String timeStamp = aUF.getDateTime("yyyy-MM-dd (HH-mm-ss)");
		String directory = aFileOpenDG.directory;
		String maskdir = maskog.directory;
		String[] allfilename = aFileOpenDG.filenames;
		String[] allmaskname = maskog.filenames;


		// Files are paired by position, so this check runs before the output folder is made. A
		// mismatch leaves nothing on disk.
		if (allmaskname.length != allfilename.length){
			IJ.showMessage("File mismatch");
			return;
		}


		// The timestamp in the folder name keeps each run's results apart from earlier runs.
		String opdir = directory + sep + "result(masked)(" + timeStamp + ")";
		File opfile = new File(opdir);
		opfile.mkdirs();



		for (int i = 0; i < allfilename.length; i++){
			String finalPath = directory+allfilename[i];
			String maskPath = maskdir+allmaskname[i];
			File f = new File(finalPath);
			File maskfile = new File(maskPath);
			// A pair with a missing file is skipped. The index i still goes into the measurements,
			// so image numbers keep matching list positions.
			if (!f.exists() || !maskfile.exists()){continue;}

			ImagePlus orgIPlus = IJ.openImage(finalPath);
			ImagePlus binIPlus = IJ.openImage(maskPath);
			
			SingleThresholdSegmentation seg = new SingleThresholdSegmentation();
			// Mask pixels are split at a fixed level of 120. Fill Holes then closes gaps inside
			// each mask object before labeling.
			binIPlus = seg.segment(binIPlus, 120);
			
			IJ.run(binIPlus, "Fill Holes", "stack");
			ArrayList[] allobjs = TwoPassLabeling.scan(binIPlus, orgIPlus, new IFObjectFilter[0], true);
			
			ResultsTable rt = new ResultsTable();
			pMeas.getMeas(rt, i, allobjs);


	        DJ.saveResultTable(opdir + sep + "Cell_Meas_" + allfilename[i] + ".txt", rt);
	        // The header path is the same on every pass, so it is rewritten for each movie and the
	        // last table's header is what remains.
	        DJ.saveResultHeader(opdir + sep + "Cell_header_" + timeStamp + ".txt", rt);

	        rt = null;
	        IJ.freeMemory();
		}
	}
}
