package app.ads.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its picture only where the mask painted by paintMaskCanvas is opaque.
 * The mask is painted once per view size.
 */
public abstract class MaskedImageView extends AppCompatImageView {
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap maskBitmap;

    public MaskedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** Paints the mask of a view of the given size into canvas. */
    public abstract void paintMaskCanvas(Canvas canvas, Paint paint, int viewWidth, int viewHeight);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (maskBitmap == null) {
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            paintMaskCanvas(new Canvas(maskBitmap), new Paint(Paint.ANTI_ALIAS_FLAG), width, height);
        }
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }
}
