package app.ui.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File and bitmap helpers of the face render.
 */
public final class FileUtils {

    /** The whole text file, or null when it cannot be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** The picture scaled to size x size. */
    public static Bitmap decodeScaled(String path, int size) {
        return Bitmap.createScaledBitmap(BitmapFactory.decodeFile(path), size, size, true);
    }

    /**
     * The face with the template's picture drawn over it, moved right by offset and down by dis and
     * turned by angle degrees around the face's centre.
     */
    public static Bitmap overlay(Bitmap face, Bitmap picture, int offset, int dis, int angle) {
        Bitmap result = face.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.rotate(angle, result.getWidth() / 2f, result.getHeight() / 2f);
        canvas.drawBitmap(picture, offset, dis, null);
        return result;
    }

    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Writes the bitmap as PNG to folder/name. */
    public static void saveImage(Bitmap bitmap, String folder, String name) {
        new File(folder).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
