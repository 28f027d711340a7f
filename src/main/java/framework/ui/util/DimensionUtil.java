package framework.ui.util;

import android.content.res.Resources;

/** Sizes from the display metrics of the device (no Context needed). */
public class DimensionUtil {
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
