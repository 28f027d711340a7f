package app.sticker.core.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A sticker of text over a background drawable stretched to the sticker's size. The text is laid
 * out at the largest size that fits inside the padding.
 */
public class TextSticker extends Sticker {
    public static final int WIDTH = 600;
    public static final int HEIGHT = 240;
    public static final int PADDING = 24;

    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public String text = "";
    public Layout.Alignment textAlign = Layout.Alignment.ALIGN_NORMAL;
    public Drawable drawable;
    public StaticLayout layout;

    public TextSticker(Context context) {
        textPaint.setColor(Color.BLACK);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /** Lays the text out again, from 160 px down in 4 px steps until it fits (8 px at least). */
    public void resizeText() {
        float size = 160;
        do {
            textPaint.setTextSize(size);
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, WIDTH - 2 * PADDING)
                    .setAlignment(textAlign).build();
            size -= 4;
        } while (size >= 8 && layout.getHeight() > HEIGHT - 2 * PADDING);
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(0, 0, WIDTH, HEIGHT);
            drawable.draw(canvas);
        }
        if (layout == null) {
            resizeText();
        }
        canvas.save();
        canvas.translate(PADDING, (HEIGHT - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
