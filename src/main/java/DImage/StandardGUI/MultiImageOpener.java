package DImage.StandardGUI;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/** A modal file chooser in which several files of one folder can be chosen. */
public class MultiImageOpener {
	public boolean isCanceled;
	/** The chosen names, in order. */
	public String[] filenames;
	/** The folder of the chosen files, ending with the file separator. */
	public String directory;

	public MultiImageOpener(String title, FileFilter filter){
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(title);
		fc.setFileFilter(filter);
		fc.setMultiSelectionEnabled(true);
		isCanceled = fc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION;
		if (isCanceled){ return;}
		File[] files = fc.getSelectedFiles();
		filenames = new String[files.length];
		for (int i = 0; i < files.length; i++){
			filenames[i] = files[i].getName();
		}
		directory = files[0].getParent() + File.separator;
	}

	public String getFileName(){
		return filenames[0];
	}

	public String getDirectory(){
		return directory;
	}
}
