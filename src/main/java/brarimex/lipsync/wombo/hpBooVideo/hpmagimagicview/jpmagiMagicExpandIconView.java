package brarimex.lipsync.wombo.hpBooVideo.hpmagimagicview;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Expand/collapse arrow: fraction 0 draws a "v", 0.5 a flat line and 1 a "^".
 * ExpandIconAnimatorListener moves the fraction, then calls applyFraction and updateColor.
 */
public class jpmagiMagicExpandIconView extends View {
    public float fraction = 0f;
    public boolean interpolateColor = true;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** How far the tip sits below (positive) or above the line, as a share of the height. */
    public float tipOffset;

    public jpmagiMagicExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
        applyFraction();
        updateColor(new ArgbEvaluator());
    }

    public void applyFraction() {
        tipOffset = 0.25f - fraction * 0.5f;
    }

    public void updateColor(ArgbEvaluator evaluator) {
        paint.setColor((Integer) evaluator.evaluate(fraction, Color.WHITE, Color.LTGRAY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), mid = h / 2f, tip = mid + tipOffset * h;
        canvas.drawLine(w * 0.2f, mid, w / 2f, tip, paint);
        canvas.drawLine(w / 2f, tip, w * 0.8f, mid, paint);
    }
}
