package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for helloyako's ImageCropView (com.naver.android.helloyako:imagecropview is not served):
 * shows a picture behind a crop frame of a fixed aspect ratio (1:1 until setAspectRatio); dragging
 * moves the picture and pinching zooms it. The framed part is kept in bitmap pixels, starting as
 * the largest centred rectangle of the ratio, and getCroppedImage cuts exactly that part out.
 */
public class ImageCropView extends ImageView {
    private Bitmap bitmap;
    private int aspectX = 1;
    private int aspectY = 1;
    /** The framed part of the bitmap, in bitmap pixels. */
    private final RectF crop = new RectF();
    /** Where the framed part shows, in view pixels. */
    private final RectF frame = new RectF();
    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    private final ScaleGestureDetector pinch;
    private float lastX;
    private float lastY;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setImageFilePath(String path) {
        setImageBitmap(BitmapFactory.decodeFile(path));
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
        resetCrop();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        resetCrop();
    }

    /** The framed part of the picture as a new bitmap, or null without a picture. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect part = new Rect();
        crop.round(part);
        part.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, part.left, part.top, Math.max(1, part.width()), Math.max(1, part.height()));
    }

    private void resetCrop() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float cropWidth = Math.min(width, height * aspectX / aspectY);
        float cropHeight = cropWidth * aspectY / aspectX;
        crop.set((width - cropWidth) / 2, (height - cropHeight) / 2, (width + cropWidth) / 2, (height + cropHeight) / 2);
        showCrop();
    }

    /** Puts the frame in the middle of the view, as large as fits with a margin, and the crop in it. */
    private void showCrop() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float margin = 16 * getResources().getDisplayMetrics().density;
        float room = getWidth() - 2 * margin;
        float frameWidth = Math.min(room, (getHeight() - 2 * margin) * crop.width() / crop.height());
        float frameHeight = frameWidth * crop.height() / crop.width();
        frame.set((getWidth() - frameWidth) / 2, (getHeight() - frameHeight) / 2,
                (getWidth() + frameWidth) / 2, (getHeight() + frameHeight) / 2);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(crop, frame, Matrix.ScaleToFit.FILL);
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        showCrop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        pinch.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !pinch.isInProgress() && frame.width() > 0) {
            // the picture follows the finger, so the framed part moves the other way
            float bitmapPerViewPixel = crop.width() / frame.width();
            crop.offset((lastX - event.getX()) * bitmapPerViewPixel, (lastY - event.getY()) * bitmapPerViewPixel);
            keepInside();
            showCrop();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Zooming in by factor frames a part that is factor times smaller, around the same centre. */
    private void zoom(float factor) {
        float width = crop.width() / factor;
        float height = crop.height() / factor;
        float fit = Math.min(1, Math.min(bitmap.getWidth() / width, bitmap.getHeight() / height));
        width *= fit;
        height *= fit;
        if (Math.min(width, height) < 16) {
            return;
        }
        crop.set(crop.centerX() - width / 2, crop.centerY() - height / 2, crop.centerX() + width / 2, crop.centerY() + height / 2);
        keepInside();
        showCrop();
    }

    private void keepInside() {
        crop.offset(Math.max(0, -crop.left) - Math.max(0, crop.right - bitmap.getWidth()),
                Math.max(0, -crop.top) - Math.max(0, crop.bottom - bitmap.getHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), frame.top, shade);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
        canvas.drawRect(frame, border);
    }
}
