/*
 * Declares an empty public class: no fields, constructors or methods.
 */
package DImage.Maths;

public class GaussianNPDensityKernel {
}
