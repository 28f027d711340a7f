package app.magic.video.ui.gallery.model;

/**
 * A photo folder of the gallery: its name and the path of its newest photo.
 */
public class AlbumItem {
    public String bucketName;
    public String coverPath;

    public AlbumItem(String bucketName, String coverPath) {
        this.bucketName = bucketName;
        this.coverPath = coverPath;
    }
}
