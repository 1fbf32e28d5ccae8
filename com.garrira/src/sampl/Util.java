/*
 * Holds the platform's line separator as a constant.
 */
package sampl;

public class Util {
	public static final String NEWLINE = System.lineSeparator();
}
