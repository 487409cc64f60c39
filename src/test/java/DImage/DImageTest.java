/*
 * Runs the cell plugins and the labeling, masking and tracking code on small synthetic stacks and
 * checks counts, positions and written text. movie draws spots and boxes, save writes them to a
 * per-test temporary folder, open sets macro options for dialogs, and choose answers modal file
 * choosers from a background thread, so it must come before the constructor whose choosers it
 * answers.
 */
package DImage;

import static org.junit.Assert.*;

import DImage.Cell_.*;
import DImage.Labeling.*;
import DImage.Masking.WMCMasking;
import DImage.MetaType.LabeledObject;
import DImage.Tracking.DImageTracking;

import ij.*;
import ij.gui.Roi;
import ij.measure.ResultsTable;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;

import javax.swing.*;

import org.junit.*;
import org.junit.rules.*;

public class DImageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/** Each frame holds {cx, cy, sigma, peak} Gaussian spots and {x0, y0, x1, y1, value} boxes. */
	static ImagePlus movie(String title, int w, int h, double[][]... frames){
		ImageStack s = ImageStack.create(w, h, frames.length, 8);
		for (int f = 0; f < frames.length; f++){
			for (double[] b : frames[f]){
				for (int i = 0, x = 0, y = 0; i < w * h; x = ++i % w, y = i / w){
					// A spot adds peak * exp(-r² / (2 sigma²)): for sigma 2 and peak 200, a pixel
					// 2 away gets 200 * exp(-0.5) ≈ 121.
					double v = b.length == 5 ? (x >= b[0] && x <= b[2] && y >= b[1] && y <= b[3] ? b[4] : 0)
							: b[3] * Math.exp(-(Math.pow(x - b[0], 2) + Math.pow(y - b[1], 2)) / (2 * b[2] * b[2]));
					s.setVoxel(x, y, f, s.getVoxel(x, y, f) + v);
				}
			}
		}
		return new ImagePlus(title, s);
	}

	File save(ImagePlus imp){
		File f = new File(tmp.getRoot(), imp.getTitle());
		IJ.saveAsTiff(imp, f.getPath());
		return f;
	}

	/** Approves the next file choosers, in turn, with these selections. */
	static void choose(File[]... picks){
		new Thread(() -> {
			for (File[] pick : picks){
				JFileChooser fc = null;
				// Polls every 50 ms for a showing dialog whose content pane's first child is taken
				// to be the chooser.
				while (fc == null){
					IJ.wait(50);
					for (Window w : Window.getWindows()){
						if (w.isShowing() && w instanceof JDialog){ fc = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);}
					}
				}
				JFileChooser chooser = fc;
				// The modal dialog holds the thread that opened it, so the picks are made from
				// here, on the event thread as Swing requires.
				SwingUtilities.invokeLater(() -> { chooser.setSelectedFiles(pick); chooser.approveSelection();});
				// Waiting for the dialog to close keeps the next pick from going to the same
				// chooser.
				while (chooser.isShowing()){ IJ.wait(50);}
			}
		}).start();
	}

	/** Opens imp; dialogs read options, as when a macro runs. */
	static void open(ImagePlus imp, String options){
		WindowManager.setTempCurrentImage(imp);
		// ImageJ gives macro options only to threads whose names start with Run$_, so dialogs on
		// this thread read them.
		Thread.currentThread().setName("Run$_test");
		Macro.setOptions(options);
	}

	static ArrayList<LabeledObject>[] label(ImagePlus imp){
		return TwoPassLabeling.scan(imp, imp, new IFObjectFilter[0]);
	}

	String result(String folder, String file){
		return tmp.getRoot().listFiles((d, n) -> n.startsWith(folder))[0].listFiles((d, n) -> n.startsWith(file))[0].getPath();
	}

	@Test
	public void cellBorderDistance(){
		// ground truth: the left half of each frame is cell
		File gt = save(movie("gt.tif", 10, 10, new double[][]{{0, 0, 4, 9, 255}}, new double[][]{{0, 0, 4, 9, 255}}));
		// Target pixels: (2, 3) inside the cell, (7, 0) three columns past its last column x = 4.
		File target = save(movie("t.tif", 10, 10, new double[][]{{2, 3, 2, 3, 255}}, new double[][]{{7, 0, 7, 0, 255}}));
		File shorter = save(movie("u.tif", 10, 10, new double[][]{{2, 3, 2, 3, 255}}));
		choose(new File[]{gt}, new File[]{target, shorter});
		new Cell_Border_Distance();
		// Rows read 0, the 1-based frame, x, y and the distance: 0 inside, 7 - 4 = 3 outside.
		assertEquals("0\t1\t2\t3\t0\n0\t2\t7\t0\t3\n", IJ.openAsString(target + "_error.txt"));
		assertFalse(new File(shorter + "_error.txt").exists());
	}

	@Test
	public void maskedCellMeasure(){
		File cells = save(movie("cells.tif", 16, 16, new double[][]{{0, 0, 15, 15, 10}}));
		// a cell with a hole, which Fill Holes closes
		File mask = save(movie("mask.tif", 16, 16, new double[][]{{4, 4, 9, 9, 200}, {6, 6, 7, 7, -200}}));
		choose(new File[]{cells}, new File[]{mask});
		new Masked_Cell_Measure();
		// The 6 x 6 box from 4 to 9 counts 36 pixels once its hole is filled; centroid (4 + 9) / 2
		// = 6.5, intensity 10.
		assertEquals("0\t0\t6.500\t6.500\t36\t10\n", IJ.openAsString(result("result(masked)", "Cell_Meas_cells.tif.txt")));
		assertEquals("img#\tframe#\tx\ty\tsize\tintensity\n", IJ.openAsString(result("result(masked)", "Cell_header")));
	}

	@Test
	public void cellMeasureKeepsCellsWithinSizeLimits(){
		open(movie("measure", 120, 40, new double[][]{{20, 20, 1.5, 200}, {60, 20, 3, 200}, {100, 20, 6, 200}}), "min=40 max=100");
		new Cell_Measure();
		ResultsTable rt = ResultsTable.getResultsTable("Static Cell Measure");
		// Of the three spots, of sigma 1.5, 3 and 6, exactly one has an area between 40 and 100.
		assertEquals(1, rt.size());
		// cell_size, cell_intensity, cell_closest_dist
		assertTrue(rt.getValueAsDouble(1, 0) > 40 && rt.getValueAsDouble(1, 0) < 100);
		assertEquals(Double.POSITIVE_INFINITY, rt.getValueAsDouble(3, 0), 0);
	}

	@Test
	public void newSegmentationSplitsTouchingCells(){
		// Centres 11 apart, sigma 4: the midpoint gets 2 * 200 * exp(-5.5² / 32) ≈ 155, joining
		// the spots; blank options keep dialog defaults.
		open(movie("touching", 52, 48, new double[][]{{20, 24, 4, 200}, {31, 24, 4, 200}}), " ");
		new New_Segmentation();
		assertEquals(2, label(WindowManager.getImage("DUP_touching"))[0].size());
	}

	@Test
	public void wmcCutKeepsPixelsAboveWeightOfTheirBasinPeak(){
		ImageStack mask = WMCMasking.cut(movie("peaks", 21, 11, new double[][]{{5, 5, 2, 200}, {15, 5, 2, 100}}), 0.5, 10).getStack();
		// each peak keeps its pixels at or above half its own height: 2 pixels out, not 3
		assertEquals(255, mask.getVoxel(7, 5, 0), 0);
		assertEquals(0, mask.getVoxel(8, 5, 0), 0);
		// The peak-100 spot's 61 is over half its own peak, though under half of 200.
		assertEquals(255, mask.getVoxel(17, 5, 0), 0);
	}

	@Test
	public void labelingJoinsNeighboursAndFilters(){
		// a U whose arms meet only at the bottom, and a diagonal pair
		ImagePlus imp = movie("labels", 8, 6, new double[][]{{0, 0, 0, 2, 255}, {2, 0, 2, 2, 255}, {1, 2, 1, 2, 255}, {5, 4, 5, 4, 255}, {6, 5, 6, 5, 255}});
		// Four-connected: at (2, 2) the left label 1 absorbs the upper 2, making one 7-pixel U.
		assertEquals(3, label(imp)[0].size());
		// Eight-connected, (5, 4) is up-left of (6, 5), so the pair joins.
		assertEquals(2, TwoPassLabeling.scan(imp, imp, new IFObjectFilter[0], true)[0].size());
		assertEquals(7, TwoPassLabeling.scan(imp, imp, new IFObjectFilter[]{new MinSizeFilter(2)})[0].get(0).pixels.size());
		assertEquals(2, TwoPassLabeling.scan(imp, imp, new IFObjectFilter[]{new MinSizeFilter(2), new MaxSizeFilter(6)}, true)[0].get(0).pixels.size());
	}

	@Test
	public void trackingLinksWithinDistanceByNearestOrOverlap(){
		// frame 1: A and D; frame 2: B nearest A, C sharing most pixels with A, and D' beyond the limit from D
		ImagePlus imp = movie("tracks", 40, 10, new double[][]{{0, 0, 9, 1, 255}, {30, 6, 31, 7, 255}},
				new double[][]{{4, 3, 5, 4, 255}, {3, 0, 20, 1, 255}, {38, 8, 39, 9, 255}});
		ArrayList<LabeledObject>[] objs = label(imp);
		for (int method = 0; method < 2; method++){
			// Centroids: A (4.5, 0.5); B 3 away; C (11.5, 0.5) 7 away; D (30.5, 6.5) to D' (38.5,
			// 8.5) is √68 ≈ 8.25, over 8.
			ArrayList<LabeledObject>[] paths = DImageTracking.MarcoTracking(objs, imp.getStack(), 8, method);
			// A's and D's paths, plus new ones for the two frame-2 objects not reached.
			assertEquals(4, paths.length);
			// Nearest takes the 4-pixel B; overlap takes the 36-pixel C, which shares x 3 to 9 on
			// both rows, 14 pixels, with A.
			assertEquals(method == 0 ? 4 : 36, paths[0].get(1).pixels.size());
			assertEquals(1, paths[1].size());
		}
	}

	@Test
	public void cellDensityStudy(){
		double[][][] frames = new double[3][][];
		for (int f = 0; f < 3; f++){ frames[f] = new double[][]{{15 + 3 * f, 20, 3, 200}, {60, 15 + 3 * f, 3, 200}};}
		File a = save(movie("a.tif", 80, 40, frames)), b = save(movie("b.tif", 80, 40, frames));
		open(null, "segmentation=isodata min=10 link=10 time=2 density=10 export");
		choose(new File[]{a, b});
		new Cell_Density_Study();
		assertTrue(IJ.openAsString(result("result(density)", "Cell_param")).contains("Time Interval\t2.0\n"));
		ResultsTable rt = ResultsTable.open2(result("result(density)", "Cell_Meas_b"));
		assertEquals(6, rt.size());
		for (int row = 0; row < 6; row++){
			// img#, path#, frame#, time, x, y, size, intensity, closest distance, density
			assertEquals(row / 3, rt.getValueAsDouble(1, row), 0);
			assertEquals(row % 3, rt.getValueAsDouble(2, row), 0);
			assertEquals(2 * (row % 3), rt.getValueAsDouble(3, row), 0);
			// The spot at x 60 starts higher, y 15 against 20, and comes first; the other moves 3
			// pixels a frame from x 15.
			assertEquals(row < 3 ? 60 : 15 + 3 * (row % 3), rt.getValueAsDouble(4, row), 0.5);
			assertTrue(rt.getValueAsDouble(9, row) > 0 && rt.getValueAsDouble(9, row) < 1);
		}
		assertEquals(2, WindowManager.getImage("Trajectories").getOverlay().size());
		assertNotNull(WindowManager.getImage("Cell Masks"));
	}

	@Test
	public void cellDensityColorLabelGivesCrowdedCellsTheHigherDensity(){
		double[][] cells = {{10, 10, 12, 12, 255}, {4, 10, 5, 12, 255}, {15, 10, 16, 12, 255}, {10, 4, 12, 5, 255}, {10, 15, 12, 16, 255}, {50, 10, 52, 12, 255}};
		// Four neighbours' centroids lie 4.5 to 6.5 from the centre box's (11, 11); the box at x
		// 50 is 35.5 from the nearest.
		open(movie("density", 60, 30, cells, cells), "density=10 max=5");
		new Cell_Density_Color_Label();
		ImageStack density = WindowManager.getImage("Cell Density").getStack();
		assertTrue(density.getVoxel(11, 11, 1) > density.getVoxel(51, 11, 1));
		assertTrue(density.getVoxel(51, 11, 1) > 0);
	}

	@Test
	public void newTrackingFollowsCellsAndEndsPathsWithNothingInBandwidth(){
		// A moves 2 pixels a frame; B jumps far away after the second frame
		double[][][] frames = new double[4][][];
		for (int f = 0; f < 4; f++){ frames[f] = new double[][]{{10 + 2 * f, 10, 2, 200}, {f < 2 ? 40 : 70, 30, 2, 200}};}
		ImagePlus org = movie("tracking", 90, 40, frames);
		open(org, " ");
		new New_Tracking();
		Roi[] paths = org.getOverlay().toArray();
		// A's path and two pieces of B, split by its 30-pixel jump.
		assertEquals(3, paths.length);
		assertEquals(4, paths[0].getPolygon().npoints);
		assertEquals(16.5, paths[0].getFloatPolygon().xpoints[3], 0.5);
		assertEquals(2, paths[1].getPolygon().npoints);
	}
}
