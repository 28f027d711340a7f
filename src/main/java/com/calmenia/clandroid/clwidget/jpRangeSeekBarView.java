/*
 * Draws a two-thumb range selector over a band frameHeight tall. The area outside the chosen span
 * is shaded, bars run along its top and bottom, and a time label sits at each thumb. onTouchEvent
 * picks the thumb under ACTION_DOWN and moves it on ACTION_MOVE, bounded by the other thumb, maxX
 * and endLimit. Each new pixel position goes through setThumbPosition, which copies it into the
 * thumb's value and reports it to listeners. Thumb positions are the one shared state used by
 * drawing, hit testing and callbacks. setThumbValue and setTimeRange let the owner place thumbs
 * and labels without touch.
 */
package com.calmenia.clandroid.clwidget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.listener.RangeSeekListener;
import app.media.TimeUtils;

import core.kit.video.model.Thumb;

import framework.ui.util.DimensionUtil;

import java.util.List;
import java.util.Vector;

import brarimex.lipsync.wombo.R;

public class jpRangeSeekBarView extends View {
    /**
     * Vertical pixel offset at which the shaded band, thumbs and top bar all start, leaving room
     * above for the time labels.
     */
    public static final int topOffset = DimensionUtil.dpToPx(15);
    public static final int textBaseline = DimensionUtil.dpToPx(10);
    /**
     * Rightmost pixel the right thumb may reach while dragging, and the cap for its shadow,
     * derived from screen width rather than the view's measured width.
     */
    public static final int maxX = DimensionUtil.getScreenWidth() - DimensionUtil.dpToPx(12);
    public final Paint barPaint;
    public final Paint shadowPaint;
    public final Paint linePaint;
    public final Paint leftTextPaint;
    public final Paint rightTextPaint;
    public int thumbInset = DimensionUtil.dpToPx(3);
    public int thumbOffset = DimensionUtil.dpToPx(5);
    public int leftPadding = DimensionUtil.dpToPx(6);
    public int textOffset = DimensionUtil.dpToPx(6);
    /**
     * Stays null unless the owner assigns a list, and every notify path checks for null before
     * iterating.
     */
    public List<RangeSeekListener> listeners;
    /**
     * Largest pixel distance pushThumb lets the thumbs keep apart; it is only read in the shown
     * code, so it stays 0 unless set from outside.
     */
    public float maxGap;
    /**
     * Index of the thumb grabbed on ACTION_DOWN, or -1 when the touch missed both thumbs.
     */
    public int pressedIndex;
    /**
     * Taken from thumb 0's bitmap; hit testing and measuring assume both thumbs share this width.
     */
    public float thumbWidth;
    public List<Thumb> thumbs;
    public long minTime = 0L;
    public long maxTime = 0L;
    public int measuredWidth;
    public int frameHeight;
    /**
     * Right pixel bound for the right thumb and its shadow, used alongside maxX, whichever is
     * smaller.
     */
    public long endLimit;


    public jpRangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        final Resources res = getResources();

        pressedIndex = 0;

        // Builds exactly two thumbs, index 0 for the start and 1 for the end, and every other
        // method indexes them as 0 and 1. Each thumb decodes its own copy of the same bitmap.
        final List<Thumb> thumbs = new Vector<>();
        for (int i = 0; 2 > i; i++) {
            final Thumb thumb = new Thumb();
            thumb.index = i;
            final Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.seek_thumb_normal);
            thumb.bitmap = bitmap;
            thumb.width = bitmap.getWidth();
            thumb.height = bitmap.getHeight();
            thumbs.add(thumb);
        }
        this.thumbs = thumbs;

        thumbWidth = thumbs.get(0).width;
        final int thumbHeight = this.thumbs.get(0).height;
        // Height of the shaded band and of the gap between the top and bottom bars.
        frameHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.frames_video_height);

        /**初始化控件样式*/
        setFocusable(true);
        setFocusableInTouchMode(true);
        int barColor = getContext().getResources().getColor(R.color.top_bottom);
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(barColor);

        int shadowColor = getContext().getResources().getColor(R.color.shadow_color);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);

        int lineColor = getContext().getResources().getColor(R.color.line_color);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setAlpha(200);

        leftTextPaint = new Paint();
        leftTextPaint.setStrokeWidth(3);
        leftTextPaint.setARGB(255, 51, 51, 51);
        leftTextPaint.setTextSize(28);
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setColor(Color.parseColor("#444444"));
        leftTextPaint.setTextAlign(Paint.Align.LEFT);

        rightTextPaint = new Paint();
        rightTextPaint.setStrokeWidth(3);
        rightTextPaint.setARGB(255, 51, 51, 51);
        rightTextPaint.setTextSize(28);
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setColor(Color.parseColor("#444444"));
        rightTextPaint.setTextAlign(Paint.Align.RIGHT);
    }

    /**
     * 拖动滑块时限制两个滑块之间的距离
     */
    public final void pushThumb(final Thumb pushingThumb, final Thumb pushedThumb,
                           final float touchPositionDiff, final boolean isLeftThumbChanged) {
        // Keeps the thumbs no more than maxGap apart by dragging the other thumb along. For
        // example, left at 100, right at 200, maxGap 80 and a move of -10 put the left at 90, and
        // the right is pulled to 170.
        if (isLeftThumbChanged && 0 > touchPositionDiff) {
            final float pushingThumbPositionDiff =
                    touchPositionDiff + pushingThumb.position;
            if (pushedThumb.position - pushingThumbPositionDiff >
                    maxGap) {
                pushedThumb.position = pushingThumbPositionDiff + maxGap;
                setThumbPosition(1, pushedThumb.position);
            }
        } else if (!isLeftThumbChanged && 0 < touchPositionDiff) {
            final float pushedThumbPositionDiff =
                    touchPositionDiff + pushedThumb.position;
            if (pushedThumbPositionDiff - pushingThumb.position >
                    maxGap) {
                pushingThumb.position = pushedThumbPositionDiff -
                        maxGap;
                setThumbPosition(0, pushingThumb.position);
            }
        }
    }

    /**
     * 更新滑块位置
     */
    public final void setThumbPosition(final int index, final float position) {
        // Stores the pixel position first and then mirrors it into value, so position and value
        // stay equal after every call.
        getThumbs().get(index).position = position;

        if (index < getThumbs().size() && !getThumbs().isEmpty()) {
            final Thumb thumb = getThumbs().get(index);
            thumb.value = (float) thumb.position;

            // Listeners get onRangeChanged on every call, including each drag step from
            // onTouchEvent.
            if (listeners != null)
                for (RangeSeekListener listener : listeners) {
                    listener.onRangeChanged(this, index, thumb.value);
                }
        }
        invalidate();
    }

    /**
     * 设置滑块的值
     */
    public void setThumbValue(final int index, float value) {
        // Unlike setThumbPosition, this places the thumb without notifying listeners. Adding or
        // subtracting 0 leaves position equal to value.
        getThumbs().get(index).value = value;
        if (index < getThumbs().size() && !getThumbs().isEmpty()) {
            final Thumb thumb = getThumbs().get(index);
            thumb.position = index == 0 ?
                    thumb.value - 0L : thumb.value + 0L;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!getThumbs().isEmpty()) {
            for (Thumb thumb : getThumbs()) {

                Rect rect1 = null;
                // The start thumb's shadow spans from half a thumb width to the thumb's position
                // plus half a width; with thumbWidth 30 and position 40 it covers x 15 to 55.
                // Nothing is shaded while the thumb sits at 0.
                if (thumb.index == 0) {
                    float d1 = (float) thumb.position;
                    if (d1 > 0) {
                        rect1 = new Rect(
                                (int) thumbWidth / 2,
                                topOffset,
                                (int) ((float) thumb.position + thumbWidth / 2F),
                                topOffset + frameHeight);
                    }
                } else {
                    Rect rect2 = null;
                    float d2 = ((float) thumb.position + (float) thumbOffset);
                    long d3 = endLimit;
                    // The shadow right of the end thumb runs to endLimit, capped at maxX plus
                    // thumbOffset.
                    if (d3 < maxX) {
                        rect2 = new Rect(
                                (int) d2, topOffset, (int) endLimit, topOffset + frameHeight);
                    } else if (d3 >= maxX) {
                        rect2 = new Rect(
                                (int) d2, topOffset, maxX + (int) thumbOffset, topOffset + frameHeight);
                    }
                    rect1 = rect2;
                }

                /*绘制透明背景层*/
                if (rect1 != null) {
                    canvas.drawRect(rect1, shadowPaint);
                }
            }
        }

        /*绘制选择器*/
        if (!getThumbs().isEmpty()) {
            // Thumbs are drawn after the shadows so they sit on top; the start thumb is shifted
            // right by left padding and the end thumb left by right padding and thumbInset.
            for (Thumb thumb : getThumbs()) {
                if (thumb.index == 0) {
                    canvas.drawBitmap(thumb.bitmap, (float) thumb.position + (float) getPaddingLeft(), topOffset, null);
                } else {
                    canvas.drawBitmap(thumb.bitmap, (float) thumb.position - (float) getPaddingRight() - thumbInset, topOffset, null);
                }
            }
        }

        /*绘制选择器边框线*/
        canvas.drawRect(
                new Rect(
                        (int) getThumbs().get(0).position + leftPadding,
                        topOffset,
                        (int) ((float) getThumbs().get(1).position - (float) getPaddingLeft() + thumbInset),
                        topOffset + DimensionUtil.dpToPx(2)),
                barPaint);

        // Same span as the top bar, drawn just below the band so the chosen range is framed above
        // and below by 2dp lines.
        canvas.drawRect(
                new Rect(
                        (int) ((float) getThumbs().get(0).position + leftPadding),
                        topOffset + frameHeight,
                        (int) ((float) getThumbs().get(1).position - (float) getPaddingLeft() + thumbInset),
                        topOffset + frameHeight + DimensionUtil.dpToPx(2)),
                barPaint);

        /*绘制时间*/
        String mTime1 = TimeUtils.formatTime(minTime);
        String mTime2 = TimeUtils.formatTime(maxTime);
        // Both labels are placed textOffset right of their thumb's position. The end label is
        // right-aligned by its paint, so it ends there instead of starting there.
        canvas.drawText(mTime1, getThumbs().get(0).position + textOffset, textBaseline, leftTextPaint);
        canvas.drawText(mTime2, getThumbs().get(1).position + textOffset, textBaseline, rightTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        ev.getY();
        // Returning false from ACTION_DOWN when no thumb was hit means the rest of that gesture is
        // not delivered here. ACTION_MOVE therefore relies on DOWN having set a valid
        // pressedIndex.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!getThumbs().isEmpty()) {
                    pressedIndex = -1;
                    // A touch is a hit when x lies in [position, position + thumbWidth]. If both
                    // thumbs match, the later one in the loop, index 1, wins.
                    for (int i = 0; i < thumbs.size(); i++) {
                        final float left = thumbs.get(i).position;
                        final float right = left + thumbWidth;
                        if (x >= left && x <= right) {
                            pressedIndex = thumbs.get(i).index;
                        }
                    }
                } else {
                    pressedIndex = -1;
                }
                if (pressedIndex == -1) return false;
                // Saves the touch x so each move can be measured as a delta from the last accepted
                // point.
                getThumbs().get(pressedIndex).touchX = x;
                notifyThumbDown(this, pressedIndex, (float) getThumbs().get(pressedIndex).value);
                break;
            case MotionEvent.ACTION_UP:
                if (pressedIndex == -1) return false;
                notifyThumbUp(this, pressedIndex, (float) getThumbs().get(pressedIndex).value);
                break;
            case MotionEvent.ACTION_MOVE:
                final Thumb pressedThumb =
                        getThumbs().get(pressedIndex);
                final Thumb anotherThumb = getThumbs().get(pressedIndex == 0 ? 1 : 0);
                // touchX is refreshed only in the unclamped branches. While a thumb is held at a
                // limit, the delta keeps growing from the last free point, so the thumb resumes
                // only once the finger comes back past it.
                final float touchPositionDiff = x - pressedThumb.touchX;
                final float pressedThumbNewPosition =
                        pressedThumb.position + touchPositionDiff;
                if (pressedIndex == 0) {
                    // The start thumb stops one thumb width before the end thumb; with the end
                    // thumb at 200 and width 30, a target of 180 gives 210 >= 200, so the start
                    // thumb lands at 170.
                    if (pressedThumbNewPosition + pressedThumb.width >=
                            anotherThumb.position) {
                        pressedThumb.position = anotherThumb.position -
                                pressedThumb.width;
                    } else if (pressedThumbNewPosition <= 0) {
                        pressedThumb.position = 0;
                    } else {
                        pushThumb(pressedThumb, anotherThumb, touchPositionDiff, true);
                        pressedThumb.position += touchPositionDiff;
                        pressedThumb.touchX = x;
                    }
                } else {
                    // The right thumb stays at least one thumb width past the left one. Both
                    // thumbs share the same bitmap size. Past either cap, the thumb stops at the
                    // lower of maxX and endLimit.
                    if (pressedThumbNewPosition <=
                            anotherThumb.position + anotherThumb.width) {
                        pressedThumb.position = anotherThumb.position +
                                pressedThumb.width;
                    } else if (pressedThumbNewPosition >= maxX) {
                        // When the target passes maxX the thumb snaps to the smaller of maxX and
                        // endLimit, so endLimit still wins if it lies before maxX.
                        pressedThumb.position = Math.min(maxX, endLimit);
                    } else if (pressedThumbNewPosition >= endLimit) {
                        pressedThumb.position = endLimit;
                    } else {
                        pushThumb(anotherThumb, pressedThumb, touchPositionDiff, false);
                        pressedThumb.position += touchPositionDiff;
                        pressedThumb.touchX = x;
                    }
                }
                // Sends the final, clamped position to listeners; the redraw that setThumbPosition
                // already requests is requested again below.
                setThumbPosition(pressedIndex, pressedThumb.position);
                invalidate();
                break;
            default:
                return false;
        }
        return true;
    }

    private List<Thumb> getThumbs() {
        return thumbs;
    }

    /**
     * Caches the list size before looping, so listeners added to the list from within a callback
     * are not called in that pass.
     */
    private void notifyThumbDown(final jpRangeSeekBarView view, final int thumbIndex, final float thumbValue) {
        if (listeners == null) return;
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onRangeDragStart(view, thumbIndex, thumbValue);
        }
    }

    /**
     * Reports the thumb's current value at release; called from ACTION_UP only when a thumb was
     * grabbed.
     */
    public final void notifyThumbUp(final jpRangeSeekBarView view, final int thumbIndex, final float thumbValue) {
        if (listeners == null) return;
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onRangeStop(view, thumbIndex, thumbValue);
        }
    }

    /**
     * Both bounds are integer-divided by 1000 before TimeUtils.formatTime sees them, so 65432
     * becomes 65. No redraw is requested, so the labels change on the next draw.
     */
    public void setTimeRange(long minTime, long maxTime) {
        this.minTime = minTime / 1000;
        this.maxTime = maxTime / 1000;
    }

    /**
     * 测量控件尺寸
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The minimum width is padding plus the suggested minimum plus one thumb width. The
        // resolved result is kept in measuredWidth as well as passed to setMeasuredDimension.
        int minW = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        minW += (int) thumbWidth;
        measuredWidth = resolveSizeAndState(minW, widthMeasureSpec, 1);
        int minH = getPaddingBottom() + getPaddingTop() + frameHeight;
        // Height covers the band, both 2dp bars and the top offset for labels; if dpToPx(2) is 6
        // and dpToPx(15) is 45, a 100px band with no padding gives 100 + 12 + 45 = 157.
        minH = DimensionUtil.dpToPx(2) *2+ minH + topOffset;

        int h = resolveSizeAndState(minH, heightMeasureSpec, 1);
        setMeasuredDimension(measuredWidth, h);
    }
}
