package DImage.Utility;

import DImage.MetaType.Option;

import ij.IJ;
import ij.measure.ResultsTable;

import java.util.ArrayList;

public class DJ {
	/** Writes the rows, without the heading line. */
	public static void saveResultTable(String path, ResultsTable rt){
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rt.size(); i++){
			sb.append(rt.getRowAsString(i)).append('\n');
		}
		IJ.saveString(sb.toString(), path);
	}

	/** Writes the heading line alone. */
	public static void saveResultHeader(String path, ResultsTable rt){
		IJ.saveString(rt.getColumnHeadings() + "\n", path);
	}

	/** Writes one line an option: name, tab, value. */
	public static void saveParamTable(String path, ArrayList<Option> options){
		StringBuilder sb = new StringBuilder();
		for (Option o : options){
			sb.append(o.name).append('\t').append(o.value).append('\n');
		}
		IJ.saveString(sb.toString(), path);
	}
}
