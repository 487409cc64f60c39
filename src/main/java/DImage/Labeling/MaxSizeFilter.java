package DImage.Labeling;

import DImage.MetaType.LabeledObject;

/** Keeps objects of at most the given number of pixels. */
public class MaxSizeFilter implements IFObjectFilter {
	private double size;

	public MaxSizeFilter(double size){
		this.size = size;
	}

	public boolean keep(LabeledObject obj){
		return obj.pixels.size() <= size;
	}
}
