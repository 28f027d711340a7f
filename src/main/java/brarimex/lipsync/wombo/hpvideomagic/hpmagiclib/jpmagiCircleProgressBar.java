/*
 * Appearance lives in fields and three paints, and every setter stores its value and then
 * invalidates. onDraw recomputes the geometry from the current size and widths each time.
 * setProgress clamps to 0 through maxValue and rewrites text as the whole-number part, so a
 * setText lasts only until the next setProgress.
 */
package brarimex.lipsync.wombo.hpvideomagic.hpmagiclib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a thin background ring, a thicker arc from the top for the progress, and
 * prefix + text + suffix in the middle. The text follows the progress until setText replaces it.
 */
public class jpmagiCircleProgressBar extends View {

    /**
     * The ring, arc and label each have their own Paint, so widths and colours set for one never
     * affect the others.
     */
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Widths are in pixels as passed to Paint, not dp; the defaults are a maximum of 100, an 8 px
     * arc and a 2 px ring.
     */
    public float maxValue = 100f, progress, strokeWidth = 8f, backgroundWidth = 2f;
    public String prefix = "", suffix = "", text = "0";

    public jpmagiCircleProgressBar(Context context) {
        this(context, null);
    }

    public jpmagiCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.MAGENTA);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(32f);
    }

    public void setProgressColor(int color) { progressPaint.setColor(color); invalidate(); }

    /** Colour of the background ring; the view itself stays transparent. */
    @Override
    public void setBackgroundColor(int color) { ringPaint.setColor(color); invalidate(); }

    public void setMaxValue(float maxValue) { this.maxValue = maxValue; invalidate(); }

    public void setProgress(float progress) {
        // Clamped against the current maxValue, so set the maximum first: with 100, an input of
        // 130 gives 100 and text "100", and -5 gives 0.
        this.progress = Math.max(0f, Math.min(progress, maxValue));
        text = String.valueOf((int) this.progress);
        invalidate();
    }

    public void setText(String text) { this.text = text; invalidate(); }

    public void setPrefix(String prefix) { this.prefix = prefix; invalidate(); }

    public void setSuffix(String suffix) { this.suffix = suffix; invalidate(); }

    public void setStrokeWidth(float width) { strokeWidth = width; invalidate(); }

    public void setBackgroundWidth(float width) { backgroundWidth = width; invalidate(); }

    public void setTextColor(int color) { textPaint.setColor(color); invalidate(); }

    public void setTextSize(int size) { textPaint.setTextSize(size); invalidate(); }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the wider stroke keeps both strokes inside the view: with widths 8 and
        // 2 the inset is 4.
        float inset = Math.max(strokeWidth, backgroundWidth) / 2f;
        RectF oval = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setStrokeWidth(backgroundWidth);
        progressPaint.setStrokeWidth(strokeWidth);
        canvas.drawOval(oval, ringPaint);
        // -90 degrees starts at twelve o'clock and the sweep is 360 times the progress over the
        // maximum, so 25 of 100 gives 90 degrees; a maximum of 0 or less draws no arc instead of
        // dividing by zero.
        canvas.drawArc(oval, -90f, maxValue > 0 ? 360f * progress / maxValue : 0f, false, progressPaint);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // by half the glyph height and centres the text.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(prefix + text + suffix, getWidth() / 2f, baseline, textPaint);
    }
}
