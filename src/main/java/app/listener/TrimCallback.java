package app.listener;

/**
 * Marks a receiver of the trimmer view's work (TrimCallbackAdapter); it declares no calls.
 */
public interface TrimCallback {
}
