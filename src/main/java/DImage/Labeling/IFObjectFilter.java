package DImage.Labeling;

import DImage.MetaType.LabeledObject;

public interface IFObjectFilter {
	/** Whether the object is kept. */
	boolean keep(LabeledObject obj);
}
