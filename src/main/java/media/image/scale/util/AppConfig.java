package media.image.scale.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Image sizes of the photo editor and the sampled decode it loads photos with. The blur panel
 * calls the same two steps computeSampleSize and decodeSampled.
 */
public class AppConfig {
    /** The frame of a lyrical video (540 x 960, as the app's default video size). */
    public static int imageWidth = 540;
    public static int imageHeight = 960;
    /** The largest side a decode is bounded by, and the blur panel's default frame size. */
    public static int maxSize = 1200;
    public static int defaultSize = 1200;

    /** The power-of-two inSampleSize that brings the longer side of the image at path to at most size. */
    public static int resolvePath(String path, int size) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > size) {
            sample *= 2;
        }
        return sample;
    }
    public static int computeSampleSize(String path, int size) { return resolvePath(path, size); }

    /** Decodes the image at path with the given inSampleSize; null when it cannot be read. */
    public static Bitmap loadBitmap(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
    public static Bitmap decodeSampled(String path, int sampleSize) { return loadBitmap(path, sampleSize); }
}
