/*
 * Declares a public class in DImage.Maths that holds no members.
 */
package DImage.Maths;

public class Statistics {
}
