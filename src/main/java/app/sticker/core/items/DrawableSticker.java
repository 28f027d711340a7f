/*
 * Wraps a drawable as a sticker whose content box is the drawable's intrinsic size. The inherited
 * matrix places, scales and flips that box on the view.
 */
package app.sticker.core.items;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.sticker.core.model.Sticker;

/**
 * A sticker showing a drawable at its own size.
 */
public class DrawableSticker extends Sticker {
    public Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Bounds are set on every draw, so the drawable fills the same box that corners() and
        // contains() measure.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }
}
