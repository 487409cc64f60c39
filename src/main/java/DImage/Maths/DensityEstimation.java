/*
 * An empty public class of DImage.Maths, declaring no fields or methods.
 */
package DImage.Maths;

public class DensityEstimation {
}
