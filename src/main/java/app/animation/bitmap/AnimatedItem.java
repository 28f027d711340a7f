/*
 * Models one animated drawable item. Public fields hold its transform, paint, timing and motion
 * parameters, and subclasses supply its size and the drawing itself. The static helpers solve the
 * motion p(t) = p0 + v·t + a·t²/2, which switches to a constant delayed velocity after a delay
 * time. They return when a bound or the switch is reached, and computePosition evaluates the same
 * equations into a buffer. drawWithClip is the drawing entry point: it prepares the shared matrix
 * and paint, then hands them to the subclass's draw inside a saved, clipped canvas state.
 */
package app.animation.bitmap;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.Interpolator;

/**
 * Base class for an item that is animated and drawn onto a canvas.
 */
public abstract class AnimatedItem {

  public final Matrix matrix = new Matrix();
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public long startTime;
  public long duration;
  public boolean looping;
  public boolean visible;
  public int alpha;
  public float startX;
  public float startY;
  public float delayX;
  public float delayY;
  public float velocityX;
  public float velocityY;
  public float accelerationX;
  public float accelerationY;
  public float rotation;
  public float minValue;
  public float maxValue;
  public Rect clipRect;
  public Long startFrame;
  public Long endFrame;
  public Long holdFrame;
  public Float startAngle;
  public Float endAngle;
  public Float sweepAngle;
  public Interpolator interpolator;

  /**
   * Two slots, matching the position and velocity pair that computePosition writes.
   */
  public final float[] pointBuffer = new float[2];

  public float offsetX;
  public float offsetY;
  public float scaleX;

  public abstract int getWidth();

  public abstract int getHeight();

  public abstract void draw(Canvas canvas, Matrix matrix, Paint paint, float offsetX, float offsetY, float angle, float scaleY);

  /**
   * Time until the position reaches the bound it moves towards, or Long.MAX_VALUE if it never does.
   */
  public static long timeToReach(float position, float velocity, float acceleration, Long delay, Float delayVelocity, int maxPosition, int minPosition) {
    if (acceleration != 0) {
      int targetPosition = acceleration > 0 ? minPosition : maxPosition;
      if (delay != null && delay >= 0) {
        double t = (targetPosition - position - velocity * delay - acceleration * .5 * delay * delay + delayVelocity * delay) / delayVelocity;
        return t > 0 ? (long) t : Long.MAX_VALUE;
      } else {
        // Solves a·t²/2 + v·t + p = target and returns the smaller positive root. Example: p 0, v
        // 0, a 2 and target 100 give sqrt(400) = 20, so t1 = -10 is rejected and t2 = 10 is
        // returned. A negative radicand gives NaN, which fails both checks and yields
        // Long.MAX_VALUE.
        double discriminant = Math.sqrt(2 * acceleration * targetPosition - 2 * acceleration * position + velocity * velocity);
        double t1 = (-discriminant - velocity) / acceleration;
        if (t1 > 0) {
          return (long) t1;
        }
        double t2 = (discriminant - velocity) / acceleration;
        return t2 > 0 ? (long) t2 : Long.MAX_VALUE;
      }
    } else {
      if (delay != null) {
        velocity = delayVelocity;
      }
      int targetPosition = velocity > 0 ? minPosition : maxPosition;
      if (velocity == 0) {
        return Long.MAX_VALUE;
      }
      // Zero velocity never arrives. Otherwise, for example, position 10, velocity -2 and
      // maxPosition 0 give t = 5.
      double t = (targetPosition - position) / velocity;
      return t > 0 ? (long) t : Long.MAX_VALUE;
    }
  }

  public static Long timeToZero(Float delayStartTime, float endPosition, float velocity) {
    if (delayStartTime == null) {
      return null;
    }
    if (velocity != 0) {
      // Truncates to whole time units and clamps negatives to 0, e.g. (30 - 10) / 4 = 5.
      long t = (long) ((delayStartTime - endPosition) / velocity);
      return t > 0 ? t : 0;
    } else {
      return delayStartTime < endPosition ? 0L : null;
    }
  }

  public final void computePosition(float[] buffer, long time, float startPosition, float velocity, float acceleration, Long delayStartTime, Float delayVelocity) {
    buffer[1] = time * acceleration + velocity;

    if (delayStartTime != null && time >= delayStartTime) {
      // Past the delay, position continues linearly from where the accelerated motion stood at
      // delayStartTime. Example: start 0, v 1, a 2 and delay 3 give 12 at the switch, so at time 5
      // with delayVelocity 5 the position is 22.
      float delayPosition = startPosition + velocity * delayStartTime + .5f * acceleration * delayStartTime * delayStartTime;
      buffer[0] = delayPosition + (time - delayStartTime) * delayVelocity;
    } else {
      buffer[0] = acceleration * .5f * time * time + (velocity * time + startPosition);
    }
  }

  public final void drawWithClip(Canvas canvas, float offsetX, float offsetY, float angle, float scaleY) {
    // save/restore keeps the clip from leaking into later drawing, and the reset stops the
    // previous frame's pre-concatenated transforms from piling up.
    canvas.save();
    canvas.clipRect(clipRect);
    matrix.reset();
    paint.setAlpha(alpha);
    draw(canvas, matrix, paint, offsetX, offsetY, angle, scaleY);
    canvas.restore();
  }
}
