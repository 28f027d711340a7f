package app.music.util;

/**
 * Told once when a video export ends, on the main thread.
 */
public interface MergeListener {
    void onMergeFinished(boolean isExportSuccess);
}
