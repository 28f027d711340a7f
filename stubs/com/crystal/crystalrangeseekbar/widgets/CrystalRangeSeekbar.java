package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * Stand-in for CrystalRangeSeekbar (com.crystal:crystalrangeseekbar is not served): a bar from the
 * minimum to the maximum value with two thumbs that choose a range. The setters take effect on
 * apply(), which puts the thumbs at the start values. Dragging a thumb moves it between the bar's
 * end and the other thumb; with a fixed gap the other thumb moves along, the gap apart. The
 * listener gets the range when it is set and on every move, as Integers for DataType.INTEGER (the
 * default) and as Floats otherwise.
 */
public class CrystalRangeSeekbar extends View {

    /**
     * Only INTEGER is defined here. The library's DataType also has codes for long, double, float,
     * short and byte, and reports values of those types, while this stub reports a Float for every
     * code but INTEGER.
     */
    public static final class DataType {
        public static final int INTEGER = 2;
    }

    private float minValue = 0;
    private float maxValue = 100;
    private float minStartValue = 0;
    private float maxStartValue = 100;
    private float fixGap;
    private int dataType = DataType.INTEGER;
    private int barColor = 0xFFC6C6C6;
    private int barHighlightColor = 0xFF0C6CE1;
    private int leftThumbColor = 0xFF1A1A1A;
    private int leftThumbHighlightColor = 0xFF333333;
    private int rightThumbColor = 0xFF1A1A1A;
    private int rightThumbHighlightColor = 0xFF333333;
    private float selectedMin = minStartValue;
    private float selectedMax = maxStartValue;
    /** 0 when no thumb is held, else 1 for the left thumb and 2 for the right one. */
    private int pressedThumb;
    private OnRangeSeekbarChangeListener onRangeSeekbarChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library reads its bar settings (values, colors, gap and so on) from the layout's
        // attributes. This stub passes attrs only to View, so a bar declared in XML keeps the
        // field defaults until the setters and apply() are called.
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float fixGap) {
        this.fixGap = fixGap;
        return this;
    }

    public CrystalRangeSeekbar setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public CrystalRangeSeekbar setBarColor(int barColor) {
        this.barColor = barColor;
        return this;
    }

    public CrystalRangeSeekbar setBarHighlightColor(int barHighlightColor) {
        this.barHighlightColor = barHighlightColor;
        return this;
    }

    public CrystalRangeSeekbar setLeftThumbColor(int leftThumbColor) {
        this.leftThumbColor = leftThumbColor;
        return this;
    }

    public CrystalRangeSeekbar setLeftThumbHighlightColor(int leftThumbHighlightColor) {
        this.leftThumbHighlightColor = leftThumbHighlightColor;
        return this;
    }

    public CrystalRangeSeekbar setRightThumbColor(int rightThumbColor) {
        this.rightThumbColor = rightThumbColor;
        return this;
    }

    public CrystalRangeSeekbar setRightThumbHighlightColor(int rightThumbHighlightColor) {
        this.rightThumbHighlightColor = rightThumbHighlightColor;
        return this;
    }

    /** Puts the thumbs at the start values, kept within the bar. */
    public void apply() {
        selectedMin = Math.max(minValue, Math.min(minStartValue, maxValue));
        selectedMax = Math.max(selectedMin, Math.min(maxStartValue, maxValue));
        invalidate();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener onRangeSeekbarChangeListener) {
        this.onRangeSeekbarChangeListener = onRangeSeekbarChangeListener;
        reportRange();
    }

    private void reportRange() {
        if (onRangeSeekbarChangeListener != null) {
            onRangeSeekbarChangeListener.valueChanged(toNumber(selectedMin), toNumber(selectedMax));
        }
    }

    private Number toNumber(float value) {
        return dataType == DataType.INTEGER ? (Number) Math.round(value) : (Number) value;
    }

    private float barWidth() {
        return getWidth() - 2 * thumbRadius;
    }

    private float xOf(float value) {
        return maxValue == minValue ? thumbRadius : thumbRadius + (value - minValue) / (maxValue - minValue) * barWidth();
    }

    private float valueAt(float x) {
        float fraction = Math.max(0, Math.min(1, (x - thumbRadius) / barWidth()));
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || barWidth() <= 0) {
            return false;
        }
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the thumb nearer to the finger is taken
                pressedThumb = Math.abs(event.getX() - xOf(selectedMin)) <= Math.abs(event.getX() - xOf(selectedMax)) ? 1 : 2;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == 1) {
                    moveLeftThumb(value);
                } else if (pressedThumb == 2) {
                    moveRightThumb(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void moveLeftThumb(float value) {
        if (fixGap > 0) {
            selectedMin = Math.max(minValue, Math.min(value, maxValue - fixGap));
            selectedMax = Math.min(maxValue, selectedMin + fixGap);
        } else {
            selectedMin = Math.max(minValue, Math.min(value, selectedMax));
        }
        invalidate();
        reportRange();
    }

    private void moveRightThumb(float value) {
        if (fixGap > 0) {
            selectedMax = Math.min(maxValue, Math.max(value, minValue + fixGap));
            selectedMin = Math.max(minValue, selectedMax - fixGap);
        } else {
            selectedMax = Math.min(maxValue, Math.max(value, selectedMin));
        }
        invalidate();
        reportRange();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (200 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        int height = resolveSize((int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreY = getHeight() / 2f;
        float barHalfHeight = thumbRadius / 4;
        paint.setColor(barColor);
        canvas.drawRect(thumbRadius, centreY - barHalfHeight, getWidth() - thumbRadius, centreY + barHalfHeight, paint);
        paint.setColor(barHighlightColor);
        canvas.drawRect(xOf(selectedMin), centreY - barHalfHeight, xOf(selectedMax), centreY + barHalfHeight, paint);
        paint.setColor(pressedThumb == 1 ? leftThumbHighlightColor : leftThumbColor);
        canvas.drawCircle(xOf(selectedMin), centreY, thumbRadius, paint);
        paint.setColor(pressedThumb == 2 ? rightThumbHighlightColor : rightThumbColor);
        canvas.drawCircle(xOf(selectedMax), centreY, thumbRadius, paint);
    }
}
