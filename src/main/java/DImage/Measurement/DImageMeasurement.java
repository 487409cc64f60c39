package DImage.Measurement;

import DImage.MetaType.LabeledObject;

import java.util.ArrayList;

public class DImageMeasurement {
	/** The pixel count. */
	public static int AreaOfObject(LabeledObject obj){
		return obj.pixels.size();
	}

	/** The mean original intensity. */
	public static double AverageIntensity(LabeledObject obj){
		double sum = 0;
		for (double[] p : obj.pixels){ sum += p[2];}
		return sum / obj.pixels.size();
	}

	/** The centroid distance to the nearest other object of the list; infinite when there is none. */
	public static double MinimumDistanceToNearestObject(LabeledObject obj, ArrayList<LabeledObject> objs){
		double min = Double.POSITIVE_INFINITY;
		for (LabeledObject other : objs){
			if (other != obj){ min = Math.min(min, obj.distance(other));}
		}
		return min;
	}
}
