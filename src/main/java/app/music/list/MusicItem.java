/*
 * Holds a track's title, link and duration for the music list adapter and its click listeners.
 */
package app.music.list;

public class MusicItem {
    public String title,link, duration;
    public MusicItem(String title, String link, String duration, String id, String singer) {
       this.link= link;
       this.title = title;
       this.duration = duration;
    }
}
