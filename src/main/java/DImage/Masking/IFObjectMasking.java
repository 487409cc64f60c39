package DImage.Masking;

import ij.ImagePlus;

public interface IFObjectMasking {
	/** A binary stack of the same size: cells 255, background 0. */
	ImagePlus masking(ImagePlus imp);
}
