package app.overlay;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * On the first global layout, unregisters itself (from the given observer if it is
 * still alive, else from the view's current one) and runs the action.
 */
public final class GlobalLayoutRunner implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewTreeObserver observer;
    public final View view;
    public final Runnable action;

    public GlobalLayoutRunner(ViewTreeObserver observer, View view, Runnable action) {
        this.observer = observer;
        this.view = view;
        this.action = action;
    }

    /**
     * The stored observer may no longer be alive, and removing a listener from a dead observer
     * throws IllegalStateException.
     */
    @Override
    public void onGlobalLayout() {
        (observer.isAlive() ? observer : view.getViewTreeObserver())
                .removeOnGlobalLayoutListener(this);
        // Runs only after unregistering, so a layout triggered by the action does not run it
        // again.
        action.run();
    }
}
