/*
 * Static helpers for file checks, directory setup, FrameLayout and ImageView construction with
 * preset gravity and margins, and timestamps. They also cover recursive deletion, copying an asset
 * tree to disk, resolving a content or document Uri to a file path, reading text and extracting
 * zip archives. Most helpers report failure by returning false or null, or by swallowing
 * exceptions. copyAssets and copyAssetDir instead let IOException out. closeQuietly is shared by
 * the copy, read and unzip helpers so that closing a stream adds no exceptions.
 */
package app.music.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Null and any exception during the check both yield false, so callers can pass a link that
     * may be missing.
     */
    public static boolean fileExists(String filepath){
        if (filepath==null){
            return false;
        }

        try{
            File file = new File(filepath);
            return file.exists();
        }
        catch (Exception ex){
            return false;
        }
    }

    /**
     * Returns true when the path already exists, even as a plain file, or when mkdirs() creates
     * it, and false only when creation fails.
     */
    public static boolean ensureDir(String dirPath){
        File dir = new File(dirPath);
        boolean doSave = true;
        if (!dir.exists()) {
            doSave = dir.mkdirs();
        }
        return doSave;
    }

    /**
     * Uses BOTTOM gravity with right and bottom margins; width and height are pixel sizes or a
     * LayoutParams constant such as MATCH_PARENT.
     */
    public static FrameLayout createBottomLayout(Context c, int rightMargin, int bottomMargin, int width, int height)
    {
        FrameLayout frame = new FrameLayout(c);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(width,height);
        frameLayoutParams.rightMargin = rightMargin;
        frameLayoutParams.bottomMargin = bottomMargin;
        frameLayoutParams.gravity = Gravity.BOTTOM;
        frame.setLayoutParams(frameLayoutParams);
        return frame;
    }
    /**
     * Same as createBottomLayout but with CENTER gravity; the margins still apply and shift the
     * centred frame.
     */
    public static FrameLayout createCenteredLayout(Context c, int rightMargin, int bottomMargin, int width, int height)
    {
        FrameLayout frame = new FrameLayout(c);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(width,height);
        frameLayoutParams.rightMargin = rightMargin;
        frameLayoutParams.bottomMargin = bottomMargin;
        frameLayoutParams.gravity = Gravity.CENTER;
        frame.setLayoutParams(frameLayoutParams);
        return frame;
    }
    /**
     * Centres the frame horizontally at the top, with a topMargin in place of the bottom margin
     * used by the other two helpers.
     */
    public static FrameLayout createTopLayout(Context c, int rightMargin, int topMargin, int width, int height)
    {
        FrameLayout frame = new FrameLayout(c);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(width,height);
        frameLayoutParams.rightMargin = rightMargin;
        frameLayoutParams.topMargin = topMargin;
        frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        frame.setLayoutParams(frameLayoutParams);
        return frame;
    }
    /**
     * Returns a centred ImageView whose left and top margins offset it inside a FrameLayout
     * parent.
     */
    public static ImageView createCenteredImageView(Context c, int leftMargin, int topMargin, int width, int height) {
        ImageView imageView1 = new ImageView(c);
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(width,height);
        imageViewParams.leftMargin = leftMargin;
        imageViewParams.topMargin = topMargin;
        imageViewParams.gravity = Gravity.CENTER;
        imageView1.setLayoutParams(imageViewParams);
        return imageView1;
    }

    /**
     * Uses local time to the second, with underscores between the fields so the result fits in a
     * file name; two calls within the same second return the same string.
     */
    public static String getTimestampString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String currentTimeStamp = sdf.format(new Date());
        return currentTimeStamp;
    }

    /**
     * Deletes children depth first because File.delete() removes only empty directories. It stops
     * at the first child that fails and returns false, leaving the rest in place. On an exception
     * it tries once to delete dir itself and returns false.
     */
    public static boolean deleteRecursive(File dir){
        try {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteRecursive(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }

            return dir.delete();
        }
        catch (Exception e){
            dir.delete();
        }

        return false;
    }

    /**
     * Copies the asset tree under assetDirectory into destination, which must already exist as a
     * directory because files are opened directly inside it.
     */
    public static void copyAssets(Context context, AssetManager assets, String assetDirectory, String destination) throws IOException {
        File rootDir = context.getExternalFilesDir(null);
        copyAssetDir(context, assets, assetDirectory, destination);
    }

    public static void copyAssetDir(Context context, AssetManager assets, String assetDirectory, String destination) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        String dir_name;
        // Each entry is written to destination/filename. An empty assetDirectory denotes the asset
        // root, whose entries are opened by their bare name.
        for (String filename : assets.list(assetDirectory)) {
            dir_name = destination + File.separator + filename;
            String filePath = assetDirectory + File.separator + filename;
            if (assetDirectory.equals("")) {
                filePath = filename;
            }
            is = null;
            os = null;
            try {
                is = assets.open(filePath);
                os = new FileOutputStream(dir_name);
                byte[] buffer = new byte[1024];
                int read;
                // read() returns -1 at the end of the asset; each chunk of up to 1024 bytes is
                // written as read.
                while (-1 != (read = is.read(buffer))) {
                    os.write(buffer, 0, read);
                }
            } catch (IOException e) {
                if (is != null) {
                    // the asset opened as a file, so the failure is in the copy itself
                    closeQuietly(is);
                    closeQuietly(os);
                    throw e;
                }
                // an entry that cannot be opened as a file is treated as a sub-directory
                new File(dir_name).mkdir();
                // The recursion copies the sub-directory into the folder just made, so an asset
                // fonts/a.ttf ends up in destination/fonts/a.ttf.
                copyAssetDir(context, assets, filePath, dir_name);
                continue;
            }
            // The streams are closed one at a time, so a failing close of the input still lets the
            // output close.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }

        }
    }

    /**
     * Maps a Uri to a filesystem path. Document Uris are resolved by provider authority, other
     * content Uris through the _data column, and file Uris by their path. Returns null when
     * nothing matches, including volumes other than primary.
     */
    public static String getPathFromUri(final Context context, final Uri uri) {
        Uri contentUri = null;
        String path = null;

        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // External storage document ids have the form volume:relative/path, and only the
                // primary volume is mapped, to the external storage directory plus the relative
                // part.
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
            // DownloadsProvider
            else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The downloads document id is parsed as a numeric row id and appended to the
                // public downloads Uri.
                final String id = DocumentsContract.getDocumentId(uri);
                contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(id));

                path = getDataColumn(context, contentUri, null, null);
            }
            // MediaProvider
            else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids have the form type:rowId. The type picks the MediaStore
                // table, and the row id fills the _id selection.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = "_id=?";
                final String[] selectionArgs = new String[] {
                        split[1]
                };
                path = getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        // MediaStore (and general)
        else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = getDataColumn(context, uri, null, null);
        }
        // File
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }


    /**
     * Returns the _data column of the first row. It returns null when the query gives no cursor or
     * no rows, or when anything throws. A non-null cursor is closed on every path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        }
        catch (Throwable e) {
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Returns null for a missing file; otherwise returns the text with every line ended by \n, so
     * a file without a final newline gains one. A read error returns whatever was read before it.
     */
    public static String readFileToString(String filepath){
        File file = new File(filepath);
        if (!file.exists()){
            return null;
        }

        StringBuilder text = new StringBuilder();
        BufferedReader br = null;

        try {
            br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        }
        catch (IOException e){
        }
        finally {
            closeQuietly(br);
        }
        return text.toString();
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }


    /**
     * Extracts every entry of archive under out, creating out and any parent directories as needed
     * and overwriting existing files. Any exception ends extraction silently, leaving the entries
     * written so far.
     */
    public static void unzip(String archive, String out) {

        final int BUFFER = 1024;
        try {
            BufferedOutputStream f = null;
            // The trailing slash lets entry names be appended directly, so out /x and entry
            // a/b.txt give /x/a/b.txt.
            if (!out.endsWith("/"))
                out += "/";
            File tFile = new File(out);
            if (!tFile.isDirectory())
                tFile.mkdirs();
            ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(new FileInputStream(archive), BUFFER));
            try {

            ZipEntry entry;

            while((entry = zipIn.getNextEntry())!=null) {
                String tmpURI = out + entry.getName();
                File target= new File(tmpURI);
                // skip entries that would be written outside the target directory
                if (!target.getCanonicalPath().startsWith(tFile.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if(entry.isDirectory()){
                    if(!target.isDirectory()){
                        target.mkdirs();

                    }
                }
                else {
                    File parent = target.getParentFile();
                    if (parent!=null && !parent.isDirectory()) {
                        parent.mkdirs();
                    }

                    int count = -1;
                    byte data[] = new byte[BUFFER];
                    f = new BufferedOutputStream(new FileOutputStream(target, false), BUFFER);
                    try {
                        while ((count = zipIn.read(data, 0, BUFFER)) != -1) {
                            f.write(data, 0, count);
                        }
                    } catch (Throwable e) {
                        // The entry file and the archive are closed before rethrowing; the outer
                        // catch then absorbs the exception.
                        closeQuietly(f);
                        zipIn.close();
                        throw e;
                    }

                    // closeEntry moves the zip stream past this entry before the output file is
                    // flushed and closed.
                    zipIn.closeEntry();
                    f.flush();
                    f.close();
                }
            }
            } finally {
                zipIn.close();
            }
        } catch (Exception e) {
        }

    }

}
