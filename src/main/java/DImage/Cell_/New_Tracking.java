package DImage.Cell_;

import DImage.Labeling.IFObjectFilter;
import DImage.Labeling.TwoPassLabeling;
import DImage.Masking.ISODataMasker;
import DImage.Maths.DensityEstimation;
import DImage.Maths.GaussianNPDensityKernel;
import DImage.Maths.LinearAlgebra;
import DImage.Maths.Statistics;
import DImage.Measurement.DImageMeasurement;
import DImage.MetaType.LabeledObject;
import DImage.Visualization.TrajectoryVisualizationTool;

import ij.IJ;
import ij.ImagePlus;
import ij.gui.GenericDialog;

import java.util.ArrayList;
import java.util.Vector;

public class New_Tracking {
	private DImageMeasurement aMeas;
	private LinearAlgebra aLinear;
	private Statistics aStat;
	private TwoPassLabeling labeler;
	private GaussianNPDensityKernel aGaussianNPKernel;
	private DensityEstimation aDensityEstimator;
	/** The objects of each frame that a path has taken */
	private Vector[] visited;
	/** The kernel bandwidth */
	private double bandwidth;
	private int[][][] frames;

	/** Tracks the objects of the open movie by mean shift and draws their paths on it. */
	public New_Tracking(){
		ImagePlus orgIPlus = IJ.getImage();
		GenericDialog gd = new GenericDialog("Parameters");
		gd.addNumericField("G Size", 2, 2);
		gd.addNumericField("R Size", 64, 2);
		gd.addNumericField("Noise", 10, 2);
		gd.addNumericField("Bandwidth", 5, 2);
		gd.addNumericField("Span", 2, 0);
		gd.showDialog();
		if (gd.wasCanceled()){return;}
		double gSize = gd.getNextNumber();
		double rSize = gd.getNextNumber();
		double noise = gd.getNextNumber();
		bandwidth = gd.getNextNumber();
		int maxSpan = (int) gd.getNextNumber();

		ImagePlus binIPlus = new ISODataMasker(gSize, rSize, noise).masking(orgIPlus.duplicate());
		ArrayList<LabeledObject>[] allObjs = TwoPassLabeling.scan(binIPlus, orgIPlus, new IFObjectFilter[0]);
		visited = new Vector[allObjs.length];
		frames = new int[allObjs.length][][];
		for (int t = 0; t < allObjs.length; t++){
			visited[t] = new Vector<LabeledObject>();
			frames[t] = orgIPlus.getStack().getProcessor(t + 1).getIntArray();
		}
		for (int t = 0; t < allObjs.length; t++){
			for (LabeledObject obj : allObjs[t]){
				if (visited[t].contains(obj)){ continue;}
				ArrayList<LabeledObject> path = new ArrayList<LabeledObject>();
				for (LabeledObject cur = obj; cur != null; cur = linkCandidate(cur, allObjs, orgIPlus, maxSpan)){ path.add(cur);}
				plotTraj(orgIPlus, path);
			}
		}
		orgIPlus.show();
	}
	
	private ImagePlus plotTraj(ImagePlus orgIPlus, ArrayList<LabeledObject> path){
		return TrajectoryVisualizationTool.plot(orgIPlus, path);
	}
	
	/** The first object found, in the next maxSpan frames, at the mode that aObj's centroid shifts to. */
	private LabeledObject linkCandidate(LabeledObject aObj, ArrayList<LabeledObject>[] allObjs, ImagePlus orgIPlus, int maxSpan){
		double[] c = aObj.centroid();
		// the object's pixels as offsets from its centroid
		double[][] module = new double[aObj.pixels.size()][];
		for (int i = 0; i < module.length; i++){
			module[i] = new double[]{aObj.pixels.get(i)[0] - c[0], aObj.pixels.get(i)[1] - c[1]};
		}
		for (int f = aObj.frameNr + 1; f <= aObj.frameNr + maxSpan && f < allObjs.length; f++){
			double[] mode = KDEMeanShiftTrackingMeta(c, module, frames[f]);
			int k = LocateObject(mode, allObjs[f], visited[f]);
			if (k >= 0){
				visited[f].add(allObjs[f].get(k));
				return allObjs[f].get(k);
			}
		}
		return null;
	}
	
	/** The index of the unvisited object nearest the point, or -1 when none lies within the bandwidth. */
	private int LocateObject(double[] pinPoint, ArrayList<LabeledObject> allObjects, Vector isVisited){
		int found = -1;
		double nearest = bandwidth;
		for (int k = 0; k < allObjects.size(); k++){
			if (isVisited.contains(allObjects.get(k))){ continue;}
			for (double[] p : allObjects.get(k).pixels){
				double d = Math.hypot(p[0] - pinPoint[0], p[1] - pinPoint[1]);
				if (d <= nearest){
					found = k;
					nearest = d;
				}
			}
		}
		return found;
	}
	
	/** The Gaussian-kernel mean, around xmdv, of the samples {x, y, weight}. */
	private double[] meanshift(double[][] module,double h, double[]xmdv) {
		double x = 0, y = 0, sum = 0;
		for (double[] m : module){
			double k = m[2] * Math.exp(-(Math.pow(m[0] - xmdv[0], 2) + Math.pow(m[1] - xmdv[1], 2)) / (2 * h * h));
			x += k * m[0];
			y += k * m[1];
			sum += k;
		}
		return sum == 0 ? xmdv : new double[]{x / sum, y / sum};
	}
	
	/** Shifts the point, with the module's offsets placed at it and weighted by orgImage, until it stops. */
	private double[] KDEMeanShiftTrackingMeta(double[] startVector,double[][] module,int[][] orgImage){
		double[] point = startVector;
		for (int step = 0; step < 100; step++){
			double[][] samples = new double[module.length][];
			for (int i = 0; i < module.length; i++){
				int x = (int) Math.round(point[0] + module[i][0]), y = (int) Math.round(point[1] + module[i][1]);
				boolean inside = x >= 0 && y >= 0 && x < orgImage.length && y < orgImage[0].length;
				samples[i] = new double[]{x, y, inside ? orgImage[x][y] : 0};
			}
			double[] next = meanshift(samples, bandwidth, point);
			if (Math.hypot(next[0] - point[0], next[1] - point[1]) < 0.01){ return next;}
			point = next;
		}
		return point;
	}
}
