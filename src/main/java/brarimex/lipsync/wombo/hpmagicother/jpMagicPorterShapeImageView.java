/*
 * Supplies the mask for a MaskedImageView by drawing a drawable taken from attribute index 5 of
 * StyleableAttrs.shapeImageView across the view's full width and height. The drawable is read once
 * in the constructor. When it is absent, nothing is painted into the mask canvas.
 */
package brarimex.lipsync.wombo.hpmagicother;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.ads.StyleableAttrs;
import app.ads.shape.MaskedImageView;

public class jpMagicPorterShapeImageView extends MaskedImageView {

    public Drawable maskDrawable;
    public Matrix maskMatrix;

    public jpMagicPorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Attributes are read only when the view is inflated with a set. Without one,
            // maskDrawable stays null.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.shapeImageView, 0, 0);
            this.maskDrawable = typedArray.getDrawable(5);
            typedArray.recycle();
        }
        this.maskMatrix = new Matrix();
    }

    @Override
    public void paintMaskCanvas(Canvas canvas, Paint paint, int viewWidth, int viewHeight) {
        if (this.maskDrawable != null) {
            if (this.maskDrawable instanceof BitmapDrawable) {
                int maskWidth = this.maskDrawable.getIntrinsicWidth();
                int maskHeight = this.maskDrawable.getIntrinsicHeight();
                if (maskWidth > 0 && maskHeight > 0) {
                    boolean noScaleRequired = viewWidth == maskWidth && viewHeight == maskHeight;
                    if (!noScaleRequired) {
                        this.maskDrawable.setBounds(0, 0, maskWidth, maskHeight);
                        float scale = Math.min(((float) viewWidth) / ((float) maskWidth), ((float) viewHeight) / ((float) maskHeight));
                        this.maskMatrix.setScale(scale, scale);
                        this.maskMatrix.postTranslate((int) ((((float) viewWidth) - (((float) maskWidth) * scale)) * 0.5f + 0.5f), (int) ((((float) viewHeight) - (((float) maskHeight) * scale)) * 0.5f + 0.5f));
                    }
                }
            }
            // Every drawable type ends up drawn at the view's full size, so a mask with another
            // shape is stretched to fit.
            this.maskDrawable.setBounds(0, 0, viewWidth, viewHeight);
            this.maskDrawable.draw(canvas);
        }
    }
}
