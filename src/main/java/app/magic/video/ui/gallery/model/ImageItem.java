package app.magic.video.ui.gallery.model;

/**
 * A photo of the gallery: its MediaStore id, name, path, and whether it is picked.
 */
public class ImageItem {
    public long id;
    public String name;
    public String path;
    public boolean selected;

    public ImageItem(long id, String name, String path, boolean selected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.selected = selected;
    }
}
