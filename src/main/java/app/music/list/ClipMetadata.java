package app.music.list;

/**
 * Bean for Metadata of a clip
 */

public class ClipMetadata {

    public String id, name, url, artist, thumbnail, path, album;
    // the same values under the names the effect screens read
    public String sourceLink, iconLink, status, download, like, music;

    /**
     * The points and rating arguments are accepted but not stored. The other seven map to fields
     * by name.
     */
    public ClipMetadata(String id, String name, String artist, String points, String path, String url, String rating, String album, String thumbnail) {

        this.id = id;
        this.name = name;
        this.url = url;
        this.path = path;
        this.artist = artist;
        this.album = album;
        this.thumbnail = thumbnail;
        sourceLink = id;
        iconLink = name;
        status = artist;
        download = url;
        like = album;
        music = thumbnail;
    }
}
