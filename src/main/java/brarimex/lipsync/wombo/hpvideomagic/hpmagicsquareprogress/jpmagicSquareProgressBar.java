/*
 * Each onDraw rebuilds the outline path from the current size and draws only the leading share of
 * its length, so a progress change needs nothing more than invalidate. The outline's stroke width
 * also sets how far both the picture and the frame are inset.
 */
package brarimex.lipsync.wombo.hpvideomagic.hpmagicsquareprogress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A picture inside a square frame whose outline is drawn clockwise from the top centre as the
 * progress (0 to 100) grows.
 */
public class jpmagicSquareProgressBar extends View {

    public Bitmap bitmap;
    public double progress;
    public boolean roundedCorners;
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public jpmagicSquareProgressBar(Context context) {
        this(context, null);
    }

    public jpmagicSquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.parseColor("#E91E63"));
        setWidth(3);
    }

    public void setImageBitmap(Bitmap bitmap) { this.bitmap = bitmap; invalidate(); }

    /**
     * Clamped to 0 through 100, so 150 becomes 100.
     */
    public void setProgress(double progress) { this.progress = Math.max(0, Math.min(progress, 100)); invalidate(); }

    public void setRoundedCorners(boolean roundedCorners) { this.roundedCorners = roundedCorners; invalidate(); }

    /** Outline width in dp. */
    public void setWidth(int widthDp) {
        // Converts dp to pixels: 3 dp at density 2 gives 6 px.
        outlinePaint.setStrokeWidth(widthDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the full stroke width keeps the centred stroke clear of the view's edges.
        float inset = outlinePaint.getStrokeWidth();
        RectF frame = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        if (bitmap != null) {
            // The bitmap is stretched to fill the frame; its aspect ratio is not kept.
            canvas.drawBitmap(bitmap, null, frame, null);
        }
        // The corner is a tenth of the frame width, so a 200 px frame gets 20 px corners.
        float corner = roundedCorners ? frame.width() / 10f : 0f;
        Path outline = new Path();
        // Starting at the top centre makes the drawn segment grow clockwise from there.
        outline.moveTo(frame.centerX(), frame.top);
        outline.lineTo(frame.right - corner, frame.top);
        outline.quadTo(frame.right, frame.top, frame.right, frame.top + corner);
        outline.lineTo(frame.right, frame.bottom - corner);
        outline.quadTo(frame.right, frame.bottom, frame.right - corner, frame.bottom);
        outline.lineTo(frame.left + corner, frame.bottom);
        outline.quadTo(frame.left, frame.bottom, frame.left, frame.bottom - corner);
        outline.lineTo(frame.left, frame.top + corner);
        outline.quadTo(frame.left, frame.top, frame.left + corner, frame.top);
        outline.close();
        PathMeasure measure = new PathMeasure(outline, false);
        Path done = new Path();
        // Draws that share of the outline's length: progress 25 on an 800 px outline gives the
        // first 200 px.
        measure.getSegment(0, (float) (measure.getLength() * progress / 100.0), done, true);
        canvas.drawPath(done, outlinePaint);
    }
}
