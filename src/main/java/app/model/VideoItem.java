package app.model;

/**
 * A saved video of "my creations", read from the media store.
 */
public class VideoItem {
    public String path;
    public String title;
    /** Length in milliseconds. */
    public long duration;
    /** When it was taken, in epoch milliseconds. */
    public long dateTaken;
}
