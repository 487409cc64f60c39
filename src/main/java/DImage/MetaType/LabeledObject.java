package DImage.MetaType;

import java.util.ArrayList;

/** One connected object of one frame. */
public class LabeledObject {
	/** The 0-based index of the object's frame in the array that labeling returns. */
	public int frameNr;
	/** Each pixel as {x, y, intensity in the original image}. */
	public ArrayList<double[]> pixels = new ArrayList<double[]>();

	public LabeledObject(int frameNr){
		this.frameNr = frameNr;
	}

	public double[] centroid(){
		double x = 0, y = 0;
		for (double[] p : pixels){
			x += p[0];
			y += p[1];
		}
		return new double[]{x / pixels.size(), y / pixels.size()};
	}

	public double distance(LabeledObject other){
		double[] a = centroid(), b = other.centroid();
		return Math.hypot(a[0] - b[0], a[1] - b[1]);
	}
}
