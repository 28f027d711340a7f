/*
 * Static storage helpers for the video features: directory paths under external storage fixed when
 * the class loads, a shared songPath set when a song is chosen, recursive deletion that tallies
 * bytes, media store insert and delete by path, and font setters for TextViews. The static block
 * runs after the field initializers above it and creates only the .temp and .temp/.temp_vid
 * folders; the other directories are only File objects. The media store and font helpers log or
 * print their errors instead of throwing.
 */
package app.gallery2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.TextView;

import java.io.File;

import common.text.StringHelper;

@SuppressLint("DefaultLocale")
public class VideoStorage {

    /**
     * Written by UseButtonListener with the chosen song's path; starts as an empty string.
     */
    public static String songPath = "";

    public static File externalDir;
    public static File appDir;
    public static File videoDir;
    public static final File tempPoleDir;
    public static final File tempFinalDir;
    public static final File tempRecordDir;
    public static final File tempFrameDir;
    public static File cropDir;
    public static String defaultAlbumName = "New";

    public static File newDir;
    /**
     * Running total across all deleteRecursive calls; nothing in this class resets it, so a caller
     * that wants a per-call figure must zero it first.
     */
    public static long totalBytes;
    public static int counter;

    public static String getAppFolderPath(Activity activity) {
        StringBuilder stringBuilder = StringHelper.builder(activity.getFilesDir().getAbsolutePath());
        String separator = File.separator;

        // Example: a files dir of /data/x/files gives the folder /data/x/files/.BooVideo, returned
        // with a trailing separator; mkdirs creates it if missing.
        File appDir = new File(stringBuilder.append(separator).append(".BooVideo").toString());
        if (!appDir.exists()) appDir.mkdirs();
        return appDir.getAbsolutePath() + separator;
    }


    public static boolean deleteRecursive(File fileOrDirectory) {
        if (!fileOrDirectory.exists())
            return false;
        // Children are deleted depth-first so the directory is empty by the time its own delete
        // runs; a child's failure is ignored, and only the top-level delete result is returned.
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        totalBytes += fileOrDirectory.length();
        return fileOrDirectory.delete();
    }

    public static void deleteFromMediaStore(Activity activity, String str) {
        try {
            ContentResolver contentResolver = activity.getContentResolver();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // Deletes rows of the external video table whose _data column equals the given path.
            contentResolver.delete(uri, "_data=?", new String[]{str});
        } catch (Exception e) {
            Log.d("delete", StringHelper.builder("deleteData: ").append(e.getMessage()).toString());
        }
    }

    /**
     * Adds a media store image row for the given path. Errors are logged, not thrown.
     */
    public static void insertIntoMediaStore(Activity activity, String str) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", str);
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {
            StringBuilder stringBuilder = StringHelper.builder("insertData: ");
            stringBuilder.append(e.getMessage());
            Log.d("insert", stringBuilder.toString());
        }
    }

    public static void setMainFont(Activity activity, TextView textView) {
        try {
            // A missing asset is printed and leaves the current typeface.
            textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/fontmain.TTF"), Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setSubFont(Activity activity, TextView textView) {
        try {
            textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/fontsub.ttf"), Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        externalDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        appDir = new File(externalDir, ".BooVideo");
        videoDir = new File(externalDir, "BooVideo");
        tempPoleDir = new File(appDir, ".tempZIP");
        tempFinalDir = new File(appDir, ".temp_audio");
        tempRecordDir = new File(appDir, ".temp");
        // tempFrameDir lies inside tempRecordDir, so the outer folder is checked first; mkdirs
        // would create both anyway.
        tempFrameDir = new File(tempRecordDir, ".temp_vid");

        if (!tempRecordDir.exists())
            tempRecordDir.mkdirs();
        if (!tempFrameDir.exists())
            tempFrameDir.mkdirs();

        cropDir = new File(appDir, ".Crop");
        newDir = new File(tempPoleDir, "New");
    }
}
