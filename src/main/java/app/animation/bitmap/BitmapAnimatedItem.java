/*
 * Draws one bitmap as an animated item, reporting the bitmap's dimensions as its size and rotating
 * it about its centre.
 */
package app.animation.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Animates a single bitmap.
 */
public class BitmapAnimatedItem extends AnimatedItem {
  public final Bitmap bitmap;
  public final float pivotX;
  public final float pivotY;

  public BitmapAnimatedItem(Bitmap bitmap) {
    this.bitmap = bitmap;
    this.pivotX = bitmap.getWidth() / 2f;
    this.pivotY = bitmap.getHeight() / 2f;
  }

  @Override
  public void draw(Canvas canvas, Matrix matrix, Paint paint, float offsetX, float offsetY, float angle, float scaleY) {
    // Because both calls pre-concatenate, the rotation about the centre applies first in bitmap
    // space, and the offset then moves the rotated result.
    matrix.preTranslate(offsetX, offsetY);
    matrix.preRotate(angle, pivotX, pivotY);
    canvas.drawBitmap(bitmap, matrix, paint);
  }

  @Override
  public int getWidth() {
    return bitmap.getWidth();
  }

  @Override
  public int getHeight() {
    return bitmap.getHeight();
  }
}
