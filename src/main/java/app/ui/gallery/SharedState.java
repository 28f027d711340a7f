/*
 * Static fields shared between screens, such as the bitmap that ChooseImageTarget stores before
 * starting the next activity.
 */
package app.ui.gallery;

import android.graphics.Bitmap;

public final class SharedState {
    public static String videoPath;
    public static String imagePath;
    public static String faceName;
    public static boolean fromGallery;
    public static String filterZipPath;
    public static String filterName;
    public static Bitmap selectedBitmap;
}
