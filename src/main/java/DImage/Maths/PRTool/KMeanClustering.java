/*
 * An empty public class in the PRTool subpackage, with no members.
 */
package DImage.Maths.PRTool;

public class KMeanClustering {
}
