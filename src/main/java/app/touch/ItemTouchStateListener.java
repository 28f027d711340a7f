package app.touch;

/**
 * Implemented by view holders. ElevationSwipeCallback.clearView calls onItemClear once an item's view
 * has been reset.
 */
public interface ItemTouchStateListener
{
    void onItemSelected();

    void onItemClear();
}
