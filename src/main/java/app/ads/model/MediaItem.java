package app.ads.model;

/**
 * A picture (or status file) on the device. The galleries show selectionNumber on its thumbnail:
 * it goes up each time the picture is picked and down when it is taken out again; 0 shows nothing.
 */
public class MediaItem {
    public String path;
    public String bucketName;
    public int selectionNumber;
    /** Set for the status files listed from the saved/downloaded folders. */
    public boolean saved;

    public MediaItem() {
    }

    public MediaItem(String path, boolean saved) {
        this.path = path;
        this.saved = saved;
    }
}
