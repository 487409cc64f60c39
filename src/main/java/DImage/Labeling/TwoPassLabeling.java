/*
 * Finds the connected non-zero pixels of each binary slice and returns, a slice, the objects every
 * filter keeps, with intensities taken from a second stack. A first raster pass labels pixels and
 * joins equivalent labels in a union-find parent array; the second pass groups pixels by their
 * root.
 */
package DImage.Labeling;

import DImage.MetaType.LabeledObject;

import ij.ImagePlus;
import ij.process.ImageProcessor;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Two-pass connected-component labelling of the non-zero pixels of each slice. */
public class TwoPassLabeling {
	public static ArrayList<LabeledObject>[] scan(ImagePlus bin, ImagePlus org, IFObjectFilter[] filters){
		return scan(bin, org, filters, false);
	}

	/** One list a frame of the objects that every filter keeps; eight chooses 8-connected neighbours over 4. */
	public static ArrayList<LabeledObject>[] scan(ImagePlus bin, ImagePlus org, IFObjectFilter[] filters, boolean eight){
		int w = bin.getWidth(), n = w * bin.getHeight();
		// Only neighbours already passed in raster order, as {dx, dy}: left and up, plus up-left
		// and up-right for eight.
		int[][] nbs = eight ? new int[][]{{-1, 0}, {0, -1}, {-1, -1}, {1, -1}} : new int[][]{{-1, 0}, {0, -1}};
		ArrayList<LabeledObject>[] all = new ArrayList[bin.getStackSize()];
		for (int f = 0; f < all.length; f++){
			ImageProcessor binIP = bin.getStack().getProcessor(f + 1);
			ImageProcessor orgIP = org.getStack().getProcessor(f + 1);
			// Labels start at 1 and at most one is made a pixel, hence n + 1 parents.
			int[] label = new int[n], parent = new int[n + 1];
			int next = 1;
			// first pass: equivalent labels join under the smallest root
			for (int i = 0; i < n; i++){
				if (binIP.getf(i) == 0){ continue;}
				int l = 0;
				for (int[] nb : nbs){
					int x = i % w + nb[0], y = i / w + nb[1];
					if (x < 0 || y < 0 || x >= w || label[y * w + x] == 0){ continue;}
					int r = root(parent, label[y * w + x]);
					if (l != 0 && l != r){
						// The larger root goes under the smaller, so parents only decrease and
						// every root is its set's least label.
						parent[Math.max(l, r)] = Math.min(l, r);
					}
					l = l == 0 ? r : Math.min(l, r);
				}
				if (l == 0){
					l = next++;
					parent[l] = l;
				}
				label[i] = l;
			}
			// second pass: one object a root
			LinkedHashMap<Integer, LabeledObject> objs = new LinkedHashMap<Integer, LabeledObject>();
			for (int i = 0; i < n; i++){
				if (label[i] == 0){ continue;}
				int r = root(parent, label[i]);
				// Objects keep the raster order of their first pixel.
				if (!objs.containsKey(r)){ objs.put(r, new LabeledObject(f));}
				objs.get(r).pixels.add(new double[]{i % w, i / w, orgIP.getf(i)});
			}
			all[f] = new ArrayList<LabeledObject>();
			kept: for (LabeledObject obj : objs.values()){
				for (IFObjectFilter filter : filters){
					if (!filter.keep(obj)){ continue kept;}
				}
				all[f].add(obj);
			}
		}
		return all;
	}

	private static int root(int[] parent, int l){
		// No path compression.
		while (parent[l] != l){ l = parent[l];}
		return l;
	}
}
