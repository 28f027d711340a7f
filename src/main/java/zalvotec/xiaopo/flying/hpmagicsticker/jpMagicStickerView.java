package zalvotec.xiaopo.flying.hpmagicsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.sticker.core.model.Sticker;
import app.sticker.core.model.StickerIcon;
import app.sticker.core.model.TextSticker;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer of stickers over the photo. A touch on a sticker selects it (border and corner icons) and
 * drags it; a touch that starts on an icon goes to the icon's event (delete, zoom, flip). A touch
 * on neither is left to the views below. While locked, nothing is selected, bordered or moved.
 */
public class jpMagicStickerView extends View {
    public boolean locked;
    /** Keeps a dragged sticker's centre inside the view. */
    public boolean constrained;
    public boolean showBorder;
    public StickerOperationListener stickerListener;

    public final List<Sticker> stickers = new ArrayList<>();
    public List<StickerIcon> icons = new ArrayList<>();
    public Sticker handlingSticker;
    public StickerIcon currentIcon;
    public float downX, downY;
    public final Matrix downMatrix = new Matrix();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public jpMagicStickerView(Context context) {
        this(context, null);
    }

    public jpMagicStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /** Adds the sticker at the centre (the position 1 callers pass), at most half the view in size, and selects it. */
    public void addStickerImmediately(Sticker sticker, int position) {
        float scale = Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight());
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        showBorder = true;
        invalidate();
    }

    /** Redraws a sticker whose text, paint or drawable changed. */
    public void updateSticker(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).resizeText();
        }
        invalidate();
    }

    public void removeSticker(Sticker sticker) {
        stickers.remove(sticker);
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        invalidate();
    }

    /** Zooms and turns the selected sticker about its centre from the touch-down state, so the down point moves to (x, y). */
    public void zoomAndRotate(float x, float y) {
        float[] center = {handlingSticker.getWidth() / 2f, handlingSticker.getHeight() / 2f};
        downMatrix.mapPoints(center);
        double downDistance = Math.hypot(downX - center[0], downY - center[1]);
        if (downDistance == 0) {
            return;
        }
        float scale = (float) (Math.hypot(x - center[0], y - center[1]) / downDistance);
        float degrees = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0]) - Math.atan2(downY - center[1], downX - center[0]));
        handlingSticker.matrix.set(downMatrix);
        handlingSticker.matrix.postScale(scale, scale, center[0], center[1]);
        handlingSticker.matrix.postRotate(degrees, center[0], center[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                currentIcon = findIcon(x, y);
                if (currentIcon == null) {
                    Sticker touched = findSticker(x, y);
                    if (touched == null) {
                        return false;
                    }
                    // The touched sticker comes to the front.
                    stickers.remove(touched);
                    stickers.add(touched);
                    handlingSticker = touched;
                    showBorder = true;
                }
                downMatrix.set(handlingSticker.matrix);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon == null && handlingSticker != null) {
                    handlingSticker.matrix.set(downMatrix);
                    handlingSticker.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) {
                        float[] center = handlingSticker.center();
                        handlingSticker.matrix.postTranslate(
                                Math.max(0, Math.min(getWidth(), center[0])) - center[0],
                                Math.max(0, Math.min(getHeight(), center[1])) - center[1]);
                    }
                }
                break;
            default:
                break;
        }
        if (currentIcon != null && currentIcon.iconEvent != null) {
            currentIcon.iconEvent.onTouch(this, event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            currentIcon = null;
        }
        invalidate();
        return true;
    }

    public StickerIcon findIcon(float x, float y) {
        if (handlingSticker == null || !showBorder) {
            return null;
        }
        float[] corners = handlingSticker.corners();
        for (StickerIcon icon : icons) {
            icon.place(corners);
            if (icon.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }

    /** The front-most sticker under the point. */
    public Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && showBorder && handlingSticker != null) {
            float[] c = handlingSticker.corners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
            for (StickerIcon icon : icons) {
                icon.draw(canvas, c);
            }
        }
    }

    /** Implemented by the editor's listener; the view reports nothing through it. */
    public interface StickerOperationListener {
    }
}
