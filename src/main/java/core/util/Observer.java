/*
 * Marker type with no methods that bounds what an observable holds.
 */
package core.util;

public interface Observer {
}
