package core.util;

/**
 * To allow return values.
 */
public class DoubleByRef {
	/**
	 * Starts at 0.0 until a callee assigns it.
	 */
	public double val;
}
