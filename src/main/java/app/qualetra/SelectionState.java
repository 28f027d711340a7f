/*
 * Holds static state shared by the editor screens, such as picked photo paths, video size and
 * duration, and the chosen sources.
 */
package app.qualetra;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class SelectionState {
    public static int keyFrameCount, videoWidth, videoHeight, durationMs, photoLimit;
    public static ArrayList<Object> items = new ArrayList<>();
    public static ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public static String outputPath, audioPath = "", sourceLink;
    /**
     * reset zeroes the numbers, empties the three lists and sets audioPath and outputPath to empty
     * strings; sourceLink is left unchanged.
     */
    public static void reset() { keyFrameCount = 0; videoWidth = 0; videoHeight = 0; durationMs = 0; photoLimit = 0; items.clear(); bitmaps.clear(); selectedPaths.clear(); audioPath = ""; outputPath = ""; }
}
