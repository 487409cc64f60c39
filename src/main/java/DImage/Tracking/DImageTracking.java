package DImage.Tracking;

import DImage.MetaType.LabeledObject;

import ij.ImageStack;

import java.util.ArrayList;
import java.util.HashMap;

public class DImageTracking {
	/**
	 * Links each object to the object of the next frame, not yet taken and within maxDist, with the nearest
	 * centroid (method 0) or most shared pixels (method 1). An object that no path reaches starts one.
	 */
	public static ArrayList<LabeledObject>[] MarcoTracking(ArrayList<LabeledObject>[] allObjs, ImageStack stack, double maxDist, int method){
		int w = stack.getWidth();
		ArrayList<ArrayList<LabeledObject>> paths = new ArrayList<ArrayList<LabeledObject>>();
		HashMap<LabeledObject, ArrayList<LabeledObject>> reached = new HashMap<LabeledObject, ArrayList<LabeledObject>>();
		for (int t = 0; t < allObjs.length; t++){
			ArrayList<LabeledObject> cands = t + 1 < allObjs.length ? allObjs[t + 1] : new ArrayList<LabeledObject>();
			// 1 + the index of the candidate that holds each pixel
			int[] owner = new int[w * stack.getHeight()];
			for (int k = 0; k < cands.size(); k++){
				for (double[] p : cands.get(k).pixels){ owner[(int) p[1] * w + (int) p[0]] = k + 1;}
			}
			HashMap<LabeledObject, ArrayList<LabeledObject>> taken = new HashMap<LabeledObject, ArrayList<LabeledObject>>();
			for (LabeledObject obj : allObjs[t]){
				ArrayList<LabeledObject> path = reached.get(obj);
				if (path == null){
					path = new ArrayList<LabeledObject>();
					path.add(obj);
					paths.add(path);
				}
				int[] shared = new int[cands.size() + 1];
				for (double[] p : obj.pixels){ shared[owner[(int) p[1] * w + (int) p[0]]]++;}
				LabeledObject best = null;
				double bestScore = Double.NEGATIVE_INFINITY;
				for (int k = 0; k < cands.size(); k++){
					double d = obj.distance(cands.get(k)), score = method == 1 ? shared[k + 1] : -d;
					if (d <= maxDist && !taken.containsKey(cands.get(k)) && score > bestScore){
						best = cands.get(k);
						bestScore = score;
					}
				}
				if (best != null){
					path.add(best);
					taken.put(best, path);
				}
			}
			reached = taken;
		}
		return paths.toArray(new ArrayList[0]);
	}
}
