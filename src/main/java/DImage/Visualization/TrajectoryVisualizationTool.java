package DImage.Visualization;

import DImage.MetaType.LabeledObject;

import ij.ImagePlus;
import ij.ImageStack;
import ij.gui.Overlay;
import ij.gui.PolygonRoi;
import ij.gui.Roi;

import java.util.ArrayList;

public class TrajectoryVisualizationTool {
	/** Shows a copy of the stack with each path drawn through its centroids. */
	public TrajectoryVisualizationTool(ArrayList<LabeledObject>[] paths, ImageStack stack){
		ImagePlus imp = new ImagePlus("Trajectories", stack.duplicate());
		for (ArrayList<LabeledObject> path : paths){ plot(imp, path);}
		imp.show();
	}

	/** Adds a path of more than one object to the image's overlay, as a line through its centroids. */
	public static ImagePlus plot(ImagePlus imp, ArrayList<LabeledObject> path){
		if (path.size() < 2){ return imp;}
		float[] x = new float[path.size()], y = new float[path.size()];
		for (int i = 0; i < x.length; i++){
			double[] c = path.get(i).centroid();
			x[i] = (float) c[0] + 0.5f;
			y[i] = (float) c[1] + 0.5f;
		}
		Overlay overlay = imp.getOverlay() == null ? new Overlay() : imp.getOverlay();
		overlay.add(new PolygonRoi(x, y, Roi.POLYLINE));
		imp.setOverlay(overlay);
		return imp;
	}
}
