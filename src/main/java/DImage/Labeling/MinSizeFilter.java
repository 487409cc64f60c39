package DImage.Labeling;

import DImage.MetaType.LabeledObject;

/** Keeps objects of at least the given number of pixels. */
public class MinSizeFilter implements IFObjectFilter {
	private double size;

	public MinSizeFilter(double size){
		this.size = size;
	}

	public boolean keep(LabeledObject obj){
		return obj.pixels.size() >= size;
	}
}
