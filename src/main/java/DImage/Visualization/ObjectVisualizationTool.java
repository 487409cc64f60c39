/*
 * Draws every labelled object's pixels as 255 on a new 8-bit stack of the given size, one slice a
 * frame, and shows it.
 */
package DImage.Visualization;

import DImage.MetaType.LabeledObject;

import ij.ImagePlus;
import ij.ImageStack;

import java.util.ArrayList;

public class ObjectVisualizationTool {
	private int width, height;

	public ObjectVisualizationTool(int width, int height){
		this.width = width;
		this.height = height;
	}

	/** Shows a stack, a slice a frame, with every object's pixels 255. */
	public void displayAllObjectsMask(ArrayList<LabeledObject>[] allObjs){
		ImageStack stack = ImageStack.create(width, height, allObjs.length, 8);
		for (ArrayList<LabeledObject> objs : allObjs){
			for (LabeledObject obj : objs){
				// frameNr is 0-based, like setVoxel's slice index, so it needs no shift.
				for (double[] p : obj.pixels){ stack.setVoxel((int) p[0], (int) p[1], obj.frameNr, 255);}
			}
		}
		new ImagePlus("Cell Masks", stack).show();
	}
}
