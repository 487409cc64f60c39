/*
 * An empty public class; it declares no fields, constructors or methods.
 */
package DImage.Maths;

public class LinearAlgebra {
}
