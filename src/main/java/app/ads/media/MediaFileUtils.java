package app.ads.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the status saver: copy a status into the saved folder and show it in the
 * gallery.
 */
public class MediaFileUtils {

    /**
     * Copies from into to; false when the source can't be read or the target written.
     */
    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hands the file to the media scanner as a video ("vid") or an image (anything else).
     */
    public static void addToGallery(Context context, File file, String type) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                new String[]{"vid".equals(type) ? "video/*" : "image/*"}, null);
    }
}
