/*
 * Empty marker interface with no methods for types to implement.
 */
package app.touch;

public interface TouchMarker {
}
