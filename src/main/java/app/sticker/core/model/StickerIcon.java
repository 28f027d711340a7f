package app.sticker.core.model;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A button drawn at one corner of the selected sticker: position 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom. A touch that starts on it goes to iconEvent.
 */
public class StickerIcon {
    public final Drawable drawable;
    public final int position;
    public StickerIconEvent iconEvent;
    /** Centre on the view where it was last drawn. */
    public float x, y;

    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public float radius() {
        return Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2f;
    }

    /** Puts its centre on the corner its position names, in the sticker's corners (Sticker.corners()). */
    public void place(float[] corners) {
        x = corners[2 * position];
        y = corners[2 * position + 1];
    }

    public void draw(Canvas canvas, float[] corners) {
        place(corners);
        int r = (int) radius();
        drawable.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
        drawable.draw(canvas);
    }

    /** True within one and a half radii of its centre, so a small icon is easy to hit. */
    public boolean contains(float touchX, float touchY) {
        return Math.hypot(touchX - x, touchY - y) <= radius() * 1.5f;
    }
}
