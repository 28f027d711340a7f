package zalvotec.skydoves.hpmagiccolorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.colorpicker.ColorPickerLayoutListener;
import app.colorpicker.ColorValue;
import app.colorpicker.flag.ColorFlagView;
import app.colorpicker.listeners.ColorEnvelopeListener;
import app.colorpicker.listeners.ColorIntListener;
import app.colorpicker.listeners.ColorListener;
import zalvotec.skydoves.hpmagiccolorpickerview.hpmagicsliders.jpMagicAlphaSlideBar;
import zalvotec.skydoves.hpmagiccolorpickerview.hpmagicsliders.jpMagicBrightnessSlideBar;

/**
 * A colour wheel: the angle around the centre is the hue, the distance from the centre the
 * saturation. A touch picks the colour under the finger; the attached sliders set its alpha (d)
 * and brightness (g).
 */
public class jpMagicColorPickerView extends FrameLayout {
    public static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    public jpMagicAlphaSlideBar d;
    public jpMagicBrightnessSlideBar g;
    /** The colour under the selector, before the sliders. */
    public int pureColor = Color.WHITE;
    public final Point selectedPoint = new Point();
    public String preferenceName;
    public ColorListener colorListener;
    public ColorFlagView flagView;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public jpMagicColorPickerView(Context context) {
        this(context, null);
    }

    public jpMagicColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Once the view has its size, the saved colour and point (or the centre) are selected.
        getViewTreeObserver().addOnGlobalLayoutListener(new ColorPickerLayoutListener(this));
    }

    public jpMagicAlphaSlideBar getAlphaSlideBar() {
        return d;
    }

    public jpMagicBrightnessSlideBar getBrightnessSlider() {
        return g;
    }

    public String getPreferenceName() {
        return preferenceName;
    }

    public void setPreferenceName(String preferenceName) {
        this.preferenceName = preferenceName;
    }

    public void setColorListener(ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    public void setFlagView(ColorFlagView flagView) {
        this.flagView = flagView;
        addView(flagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The picked colour: the pure colour darkened by the brightness slider, with the alpha slider's alpha. */
    public int getColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(pureColor, hsv);
        if (g != null) {
            hsv[2] *= g.position;
        }
        return Color.HSVToColor(d != null ? Math.round(d.position * 255) : 255, hsv);
    }

    public ColorValue getColorEnvelope() {
        return new ColorValue(getColor());
    }

    public void setPureColor(int color) {
        pureColor = color;
        fireColorListener(false);
    }

    /** Moves the selector to (x, y) without picking a colour. */
    public void l(int x, int y) {
        selectedPoint.set(x, y);
        if (flagView != null) {
            flagView.setX(x - flagView.getWidth() / 2F);
            flagView.setY(y - flagView.getHeight() - 12);
        }
        invalidate();
    }

    /** Moves the selector to (x, y), kept inside the wheel, and picks the colour there. */
    public void m(int x, int y) {
        m(x, y, false);
    }

    private void m(int x, int y, boolean fromUser) {
        float cx = getWidth() / 2F, cy = getHeight() / 2F, radius = Math.min(cx, cy);
        double distance = Math.hypot(x - cx, y - cy);
        if (distance > radius && distance > 0) {
            x = (int) (cx + (x - cx) * radius / distance);
            y = (int) (cy + (y - cy) * radius / distance);
            distance = radius;
        }
        float hue = (float) ((Math.toDegrees(Math.atan2(y - cy, x - cx)) + 360) % 360);
        float saturation = radius > 0 ? (float) Math.min(1, distance / radius) : 0;
        l(x, y);
        pureColor = Color.HSVToColor(new float[]{hue, saturation, 1F});
        fireColorListener(fromUser);
    }

    /** Shows the colour on the flag and the sliders, and hands it to the listener. */
    public void fireColorListener(boolean fromUser) {
        int color = getColor();
        if (flagView != null) {
            flagView.refresh(color);
        }
        if (d != null) {
            d.invalidate();
        }
        if (g != null) {
            g.invalidate();
        }
        if (colorListener instanceof ColorIntListener) {
            ((ColorIntListener) colorListener).onColorChanged(color, fromUser);
        } else if (colorListener instanceof ColorEnvelopeListener) {
            ((ColorEnvelopeListener) colorListener).onColorEnvelopeChanged(new ColorValue(color), fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        m((int) event.getX(), (int) event.getY(), true);
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2F, cy = getHeight() / 2F, radius = Math.min(cx, cy);
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new ComposeShader(new SweepGradient(cx, cy, HUES, null),
                new RadialGradient(cx, cy, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP), PorterDuff.Mode.SRC_OVER));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4F);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(selectedPoint.x, selectedPoint.y, 12F, paint);
    }
}
