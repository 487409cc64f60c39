package DImage.Measurement;

import DImage.MetaType.LabeledObject;

import ij.process.ImageProcessor;

public class CellMeas {
	/** The share of the mask's pixels within radius of the object's centroid that are non-zero: the local cell density. */
	public static double ocp(LabeledObject obj, ImageProcessor maskIP, double radius){
		double[] c = obj.centroid();
		int inside = 0, all = 0;
		for (int x = Math.max(0, (int) (c[0] - radius)); x < Math.min(maskIP.getWidth(), c[0] + radius + 1); x++){
			for (int y = Math.max(0, (int) (c[1] - radius)); y < Math.min(maskIP.getHeight(), c[1] + radius + 1); y++){
				if (Math.hypot(x - c[0], y - c[1]) > radius){ continue;}
				all++;
				if (maskIP.get(x, y) != 0){ inside++;}
			}
		}
		return (double) inside / all;
	}
}
