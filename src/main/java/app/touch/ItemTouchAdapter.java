package app.touch;

/**
 * Declares no methods; it tags the adapter whose items ElevationSwipeCallback moves.
 */
public interface ItemTouchAdapter {
}
