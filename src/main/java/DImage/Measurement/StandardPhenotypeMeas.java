package DImage.Measurement;

import DImage.MetaType.LabeledObject;

import ij.measure.ResultsTable;

import java.util.ArrayList;

public class StandardPhenotypeMeas {
	/** Adds one row an object of every frame: img#, frame#, x, y (centroid), size, intensity. */
	public void getMeas(ResultsTable rt, int imgNr, ArrayList<LabeledObject>[] allobjs){
		for (ArrayList<LabeledObject> objs : allobjs){
			for (LabeledObject obj : objs){
				double[] c = obj.centroid();
				rt.incrementCounter();
				rt.addValue("img#", imgNr);
				rt.addValue("frame#", obj.frameNr);
				rt.addValue("x", c[0]);
				rt.addValue("y", c[1]);
				rt.addValue("size", DImageMeasurement.AreaOfObject(obj));
				rt.addValue("intensity", DImageMeasurement.AverageIntensity(obj));
			}
		}
	}
}
