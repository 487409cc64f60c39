package DImage.Utility;

import ij.ImagePlus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilityFunction {
	/** A copy of the whole stack. */
	public static ImagePlus DuplicateImagePlus(ImagePlus imp){
		return imp.duplicate();
	}

	/** Now, in a SimpleDateFormat pattern. */
	public static String getDateTime(String pattern){
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
