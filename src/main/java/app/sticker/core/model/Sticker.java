package app.sticker.core.model;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One item on the sticker view: content of a fixed size in its own coordinates, placed on the
 * view by its matrix. Moving, zooming and flipping change only the matrix.
 */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content into (0, 0, getWidth(), getHeight()). */
    public abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** The corners on the view as x, y pairs, in the order left-top, right-top, left-bottom, right-bottom. */
    public float[] corners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    /** The centre on the view as an x, y pair. */
    public float[] center() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
