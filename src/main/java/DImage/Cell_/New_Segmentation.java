/*
 * Segments the open image by a fixed preprocessing chain and the WMC cut, then shows the mask. The
 * dialog's noise and weight are stored in the public fields before segment runs, because segment
 * reads them from there. The two statistics methods give a processor's mean and standard
 * deviation.
 */
package DImage.Cell_;

import DImage.Maths.PRTool.KMeanClustering;
import DImage.Masking.WMCMasking;
import DImage.Measurement.DImageMeasurement;
import DImage.MetaType.Option;
import DImage.Utility.UtilityFunction;

import ij.IJ;
import ij.ImagePlus;
import ij.gui.GenericDialog;
import ij.plugin.filter.MaximumFinder;
import ij.process.ImageProcessor;

public class New_Segmentation {
	private KMeanClustering aKMean = new KMeanClustering();
	private DImageMeasurement aMeas = new DImageMeasurement();
	private UtilityFunction aUF = new UtilityFunction();
	private MaximumFinder aMaxFinder = new MaximumFinder();
	
	public double maximaNoiseLevel = 20.0;
	public double weightCut = 0.6;
	public Option[] options;
	
	public New_Segmentation(){
		ImagePlus orgIPlus = IJ.getImage();
		
		GenericDialog gd = new GenericDialog("Paramter");
		gd.addNumericField("G Size", 2, 0);
		gd.addNumericField("R Size", 128, 0);
		gd.addNumericField("Noise", 10, 0);
		gd.addNumericField("Weight", 0.5, 2);
		gd.showDialog();
		if (gd.wasCanceled()){return;}
		
		double gSize = gd.getNextNumber();
		double rSize = gd.getNextNumber();
		double noise = gd.getNextNumber();
		double weight = gd.getNextNumber();
		
		ImagePlus binIPlus = aUF.DuplicateImagePlus(orgIPlus);
		// Contrast is normalized before the blur, between blur and background subtraction, and
		// after it, so each step and the cut see a full range on every slice.
		IJ.run(binIPlus, "Enhance Contrast", "saturated=0.5 normalize normalize_all");
		IJ.run(binIPlus, "Gaussian Blur...", "sigma="+gSize + " stack");
		IJ.run(binIPlus, "Enhance Contrast", "saturated=0.5 normalize normalize_all");
	    IJ.run(binIPlus, "Subtract Background...", "rolling="+rSize+" stack");
	    IJ.run(binIPlus, "Enhance Contrast", "saturated=0.5 normalize normalize_all");
	    maximaNoiseLevel = noise;
	    weightCut = weight;
	    binIPlus = segment(binIPlus);
	    binIPlus.show();
		
	}
	
	/** The WMC cut: in each basin around a maximum, the pixels at or above weightCut times its peak. */
	public ImagePlus segment(ImagePlus orgIPlus){
		return WMCMasking.cut(orgIPlus, weightCut, maximaNoiseLevel);
	}
	
	/**
	 * Population standard deviation: squared deviations from ipavgint's mean divided by the pixel
	 * count, e.g. values 10 and 20 give mean 15 and 5.
	 */
	public double ipavgstd(ImageProcessor aIP){
		int width = aIP.getWidth();
    	int height = aIP.getHeight();
		double avgint = ipavgint(aIP);
		double result = 0;
		for (int i = 0; i < width; i++){
			for (int j = 0; j < height; j++){
				result +=Math.pow(aIP.get(i, j)-avgint, 2);
			}
		}
		return Math.sqrt(result / (width*height));
	}
	
	/**
	 * Sum of all pixels over width times height; an empty processor gives 0/0, which is NaN.
	 */
	public double ipavgint(ImageProcessor aIP){
		int width = aIP.getWidth();
    	int height = aIP.getHeight();

		double result = 0;
		for (int i = 0; i < width; i++){
			for (int j = 0; j < height; j++){
				result +=aIP.get(i, j);
			}
		}
		return result / (width*height);
	}
	
}
