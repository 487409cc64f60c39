package DImage.Segmentation;

import ij.ImagePlus;
import ij.ImageStack;
import ij.LookUpTable;
import ij.Prefs;
import ij.process.ImageProcessor;

public class SingleThresholdSegmentation {
	/**
	 * A binary stack, 255 where a pixel is at or above the level (or its slice's), with the LUT that ImageJ's
	 * binary commands expect.
	 */
	public ImagePlus segment(ImagePlus imp, double... levels){
		ImageStack stack = imp.getStack(), bin = ImageStack.create(imp.getWidth(), imp.getHeight(), stack.getSize(), 8);
		for (int s = 0; s < stack.getSize(); s++){
			ImageProcessor ip = stack.getProcessor(s + 1), binIP = bin.getProcessor(s + 1);
			for (int i = 0; i < ip.getPixelCount(); i++){
				if (ip.getf(i) >= levels[Math.min(s, levels.length - 1)]){ binIP.set(i, 255);}
			}
		}
		if (!Prefs.blackBackground){ bin.setColorModel(LookUpTable.createGrayscaleColorModel(true));}
		return new ImagePlus(imp.getTitle(), bin);
	}
}
