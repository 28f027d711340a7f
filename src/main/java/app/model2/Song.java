package app.model2;

/**
 * A song on the device: its title and the path of its file.
 */
public class Song {
    public String title;
    public String path;

    public Song(String title, String path) {
        this.title = title;
        this.path = path;
    }
}
