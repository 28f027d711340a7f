package core.kit.video.model;

import android.graphics.Bitmap;

/**
 * One handle of the range bar (jpRangeSeekBarView): index 0 is the left handle, 1 the right one.
 * position and value are x positions in pixels along the bar; touchX is the last touch that moved
 * it.
 */
public class Thumb {
    public int index;
    public Bitmap bitmap;
    public int width;
    public int height;
    public float position;
    public float value;
    public float touchX;
}
