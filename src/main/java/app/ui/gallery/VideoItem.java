package app.ui.gallery;

/**
 * A face video template of the server list: its id, title, thumbnail name, the address of its zip
 * and whether the user marked it as a favourite.
 */
public class VideoItem {
    public int id;
    public String title;
    public String thumb;
    public String downloadUrl;
    public boolean favourite;

    public VideoItem(int id, String title, String thumb, String downloadUrl, boolean favourite) {
        this.id = id;
        this.title = title;
        this.thumb = thumb;
        this.downloadUrl = downloadUrl;
        this.favourite = favourite;
    }
}
