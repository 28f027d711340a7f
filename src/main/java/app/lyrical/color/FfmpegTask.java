package app.lyrical.color;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * Coloured pieces that fall through a container, drawn by a view added on top of it. start adds
 * the view and animates it; cancel stops and removes it.
 */
public class FfmpegTask {
    public static final int PIECES = 40;

    public final ViewGroup container;
    public final int[] colors;
    public PiecesView view;
    public ValueAnimator animator;

    public FfmpegTask(ViewGroup container, int[] colors) {
        this.container = container;
        this.colors = colors;
    }

    public void start() {
        cancel();
        view = new PiecesView(container.getContext(), colors);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // One pass of the fall lasts 4 s and repeats until cancelled.
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(4000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            view.progress = (float) animation.getAnimatedValue();
            view.invalidate();
        });
        FfmpegSettings.running = true;
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (view != null) {
            container.removeView(view);
            view = null;
        }
        FfmpegSettings.running = false;
    }

    /**
     * Each piece has its own column, start height, speed and size; progress 0..1 moves every piece
     * down by its speed times the view's height, wrapping around at the bottom.
     */
    public static class PiecesView extends View {
        public final int[] colors;
        public final float[] x = new float[PIECES], y = new float[PIECES], speed = new float[PIECES], size = new float[PIECES];
        public float progress;

        public PiecesView(Context context, int[] colors) {
            super(context);
            this.colors = colors;
            Random random = new Random();
            for (int i = 0; i < PIECES; i++) {
                x[i] = random.nextFloat();
                y[i] = random.nextFloat();
                speed[i] = 1F + random.nextFloat();
                size[i] = 4F + random.nextFloat() * 8F;
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (!FfmpegSettings.enabled || colors.length == 0) {
                return;
            }
            int width = getWidth();
            int height = getHeight();
            for (int i = 0; i < PIECES; i++) {
                float top = ((y[i] + progress * speed[i]) % 1F) * height;
                float left = x[i] * width;
                FfmpegSettings.paint.setColor(colors[i % colors.length]);
                canvas.drawRect(left, top, left + size[i], top + size[i] * 1.6F, FfmpegSettings.paint);
            }
        }
    }
}
