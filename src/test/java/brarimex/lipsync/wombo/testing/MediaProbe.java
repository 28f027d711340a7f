/*
 * Both readers go through ffprobe, whose key=value output is parsed into a map. The retriever
 * shadow adds those values to Robolectric's metadata for the data source before handing the source
 * to the superclass. mediaInfo pulls the path out of a DataSource by reflection to give
 * ShadowMediaPlayer a length in milliseconds. A path that is not an existing file yields an empty
 * map: the retriever then adds nothing and the player falls back to 1000 ms.
 */
package brarimex.lipsync.wombo.testing;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone's media readers for files on this machine, by Debian's ffprobe: MediaMetadataRetriever
 * (this shadow, registered in robolectric.properties) answers duration, width, height and rotation
 * of the file it is pointed at; MediaPlayer (AppRule installs {@link #mediaInfo}) plays any existing
 * file for its real duration.
 */
@Implements(MediaMetadataRetriever.class)
public class MediaProbe extends ShadowMediaMetadataRetriever {

    @Implementation
    @Override
    protected void setDataSource(String path) {
        // Metadata is keyed by the DataSource built from this same path, so extractMetadata on
        // this retriever finds it.
        probe(DataSource.toDataSource(path), path);
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) {
        // Only plain or file: URIs are probed, since ffprobe gets uri.getPath(). Other schemes,
        // such as content:, go to the superclass with no metadata added.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            probe(DataSource.toDataSource(context, uri), uri.getPath());
        }
        super.setDataSource(context, uri);
    }

    static void probe(DataSource source, String path) {
        Map<String, String> values = ffprobe(path);
        if (values.containsKey("duration")) {
            // ffprobe gives seconds as decimal text, rounded to milliseconds: "4.000000" becomes
            // "4000".
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(Math.round(Double.parseDouble(values.get("duration")) * 1000)));
        }
        // A width key appears only when a stream has a picture size, so an audio-only file gets a
        // duration alone. A missing rotate tag counts as "0".
        if (values.containsKey("width")) {
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, values.get("width"));
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, values.get("height"));
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, values.getOrDefault("TAG:rotate", "0"));
        }
    }

    /** For ShadowMediaPlayer.setMediaInfoProvider: an existing file plays for its length, prepared at once. */
    public static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String path;
        try {
            // DataSource keeps the path (or uri) in a private field and has no toString of its own.
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            path = ((String) field.get(source)).replaceFirst("^file://", "");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        String duration = ffprobe(path).get("duration");
        // Unlike probe, this truncates: "1.0005" gives 1000 ms. No duration at all also gives 1000
        // ms.
        return new ShadowMediaPlayer.MediaInfo(duration == null ? 1000 : (int) (Double.parseDouble(duration) * 1000), 0);
    }

    static Map<String, String> ffprobe(String path) {
        Map<String, String> values = new HashMap<>();
        // Null, missing or directory paths give an empty map without starting ffprobe.
        if (path == null || !new File(path).isFile()) {
            return values;
        }
        try {
            // show_entries limits output to the format duration, stream sizes and rotate tag; nw=1
            // drops the section wrappers, leaving bare key=value lines.
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration:stream=width,height:stream_tags=rotate", "-of", "default=nw=1", path).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int equals = line.indexOf('=');
                    // Skips lines with no key and values ffprobe reports as N/A. putIfAbsent keeps
                    // the first value when several streams print the same key.
                    if (equals > 0 && !line.endsWith("=N/A")) {
                        values.putIfAbsent(line.substring(0, equals), line.substring(equals + 1));
                    }
                }
            }
            // Waits for exit only after all output is read; the exit code is not checked.
            process.waitFor();
        } catch (Exception e) {
            // Any failure, such as ffprobe not being installed, becomes an unchecked error naming
            // the path.
            throw new IllegalStateException("ffprobe " + path, e);
        }
        return values;
    }
}
