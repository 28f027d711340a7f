package app.lyrical.color;

import android.graphics.Paint;

/**
 * Shared state of the falling-pieces effect that themes 6, 9 and 11 draw over the lyrical slides.
 */
public class FfmpegSettings {
    /** The one paint every effect draws its pieces with. */
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** True while an effect animates: set by FfmpegTask.start, cleared by FfmpegTask.cancel. */
    public static boolean running;
    /** Pieces are drawn only while this is true. */
    public static boolean enabled = true;
}
