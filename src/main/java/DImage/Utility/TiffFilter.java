/*
 * A Swing chooser filter that lists folders and files ending in .tif or .tiff, in any case.
 */
package DImage.Utility;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class TiffFilter extends FileFilter {
	public boolean accept(File f){
		String name = f.getName().toLowerCase();
		return f.isDirectory() || name.endsWith(".tif") || name.endsWith(".tiff");
	}

	public String getDescription(){
		return "Tiff files";
	}
}
