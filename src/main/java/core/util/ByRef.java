package core.util;

/**
 * To allow return values.
 */
public class ByRef<T> {
	/**
	 * Starts null until a callee assigns it for the caller.
	 */
	public T val;
}
