/*
 * Fills a TapTarget's bounds field and, when it is empty, its icon field from the target's view,
 * so the action passed in can rely on them.
 */
package app.overlay;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Records the target view's on-screen bounds, snapshots the view as the icon
 * when none is set yet, then runs the given action.
 */
public class PreDrawRunnable implements Runnable {
    public final TapTarget target;
    public final Runnable action;

    public PreDrawRunnable(TapTarget target, Runnable action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        int[] loc = new int[2];
        target.view.getLocationOnScreen(loc);
        // Screen coordinates plus size; for example, a view at (40, 100) that is 200 by 80 gives
        // Rect(40, 100, 240, 180).
        target.bounds = new Rect(loc[0], loc[1], loc[0] + target.view.getWidth(),
                loc[1] + target.view.getHeight());
        // The size check matters because Bitmap.createBitmap throws on zero width or height; a
        // view not yet laid out keeps a null icon.
        if (target.icon == null && (target.view.getWidth() > 0 && target.view.getHeight() > 0)) {
            Bitmap b = Bitmap.createBitmap(target.view.getWidth(), target.view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            target.view.draw(canvas);
            Resources resources = target.view.getContext().getResources();
            target.icon =
                    new BitmapDrawable(resources, b);
            Drawable icon = target.icon;
            // Bounds are set to the drawable's intrinsic size so it draws at full bitmap size when
            // rendered later.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(),
                    target.icon.getIntrinsicHeight());
        }
        // Runs whether or not an icon was made.
        action.run();
    }
}
