package zalvotec.skydoves.hpmagiccolorpickerview.hpmagicsliders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.colorpicker.store.ColorPreferenceStore;
import zalvotec.skydoves.hpmagiccolorpickerview.jpMagicColorPickerView;

/**
 * A horizontal bar of the colour picker: position 0 (left) to 1 (right) is the amount it applies to
 * the picked colour. It is drawn as a gradient from startColor to the picker's colour.
 */
public abstract class jpMagicSlideBar extends View {
    /** The picker this bar belongs to. */
    public jpMagicColorPickerView g;
    public float position = 1F;
    /** Suffix of this bar's key in ColorPreferenceStore. */
    public final String preferenceKey;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public jpMagicSlideBar(Context context, AttributeSet attrs, String preferenceKey) {
        super(context, attrs);
        this.preferenceKey = preferenceKey;
    }

    /** The colour at the bar's left end, for the picker's pure colour. */
    public abstract int startColor(int pureColor);

    /** Redraws and hands the picker's new colour on. */
    public void c() {
        invalidate();
        if (g != null) {
            g.fireColorListener(true);
        }
    }

    /** Restores this bar's saved position for the picker of that name. */
    public void setPreferenceName(String name) {
        position = ColorPreferenceStore.a(getContext()).a.getFloat(name + preferenceKey, position);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        position = getWidth() > 0 ? Math.max(0F, Math.min(1F, event.getX() / getWidth())) : position;
        c();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int pure = g != null ? g.pureColor : Color.WHITE;
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, startColor(pure), pure | 0xFF000000, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4F);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(position * getWidth(), getHeight() / 2F, getHeight() / 3F, paint);
    }
}
