/*
 * Measures each chosen target movie against one ground-truth movie and saves a table per target.
 * For every target, the ground truth is opened afresh, inverted and turned into ImageJ's Distance
 * Map. Then each target pixel equal to 255 in frame i adds a row with the target's index, the
 * frame, x, y and the map's value at the same point of frame i. Both movies must have equally many
 * frames.
 */
package DImage.Cell_;

import DImage.StandardGUI.MultiImageOpener;
import DImage.Utility.DJ;
import DImage.Utility.TiffFilter;

import ij.IJ;
import ij.ImagePlus;
import ij.measure.ResultsTable;
import ij.process.ImageProcessor;

public class Cell_Border_Distance {
	private String sep = System.getProperty("file.separator");
	public Cell_Border_Distance(){
		MultiImageOpener aFileOpenDG = new MultiImageOpener("Choose Ground Truth", new TiffFilter());
		if (aFileOpenDG.isCanceled){ return;}
		String gtfname = aFileOpenDG.getFileName();
		String gtdir = aFileOpenDG.getDirectory();

		MultiImageOpener bFileOpenDG = new MultiImageOpener("Choose Target Truth (multiselect)", new TiffFilter());
		if (bFileOpenDG.isCanceled){ return;}
		String[] tfname = bFileOpenDG.filenames;
		String tdir = bFileOpenDG.directory;

		
		for (int mc = 0; mc < tfname.length; mc++){
			// Reopened on every pass because Invert and Distance Map change it in place.
			ImagePlus gtIPlus = IJ.openImage(gtdir+sep+gtfname);
			ImagePlus tIPlus = IJ.openImage(tdir+sep+tfname[mc]);

			if (gtIPlus.getStackSize() != tIPlus.getStackSize()){
				IJ.showMessage("Stack length mismatches");
				// Stops the whole run; tables already saved for earlier targets stay.
				return;
			}

			IJ.run(gtIPlus, "Invert", "stack");
			IJ.run(gtIPlus,  "Distance Map", "stack");

			int width = gtIPlus.getWidth();
			int height = gtIPlus.getHeight();
			ResultsTable rt = new ResultsTable();
			rt.setHeading(1, "img#");
			rt.setHeading(2, "frame#");
			rt.setHeading(3, "x");
			rt.setHeading(4, "y");
			rt.setHeading(5, "dist");
			for (int i = 1; i <= gtIPlus.getStackSize(); i++){
				ImageProcessor gtIP = gtIPlus.getStack().getProcessor(i);
				ImageProcessor tIP = tIPlus.getStack().getProcessor(i);
				for (int x = 0; x < width; x++){
					for (int y = 0; y < height; y ++){
						if (tIP.get(x, y) == 255){
							int d = gtIP.get(x, y);
							rt.incrementCounter();
							rt.addValue(1, mc);
							rt.addValue(2, i);
							rt.addValue(3, x);
							rt.addValue(4, y);
							rt.addValue(5, d);
						}
					}
				}
			}
			// Named after the target, e.g. cells.tif gives cells.tif_error.txt.
			DJ.saveResultTable(tdir+sep+tfname[mc]+"_error.txt",rt);
		}
	}
}
