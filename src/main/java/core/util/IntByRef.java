package core.util;

/**
 * To allow return values.
 */
public class IntByRef {
	/**
	 * Starts at 0 until a callee assigns it.
	 */
	public int val;
}
