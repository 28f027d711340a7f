/*
 * Gives views an oval outline matching the owning TapTargetView's circle at center and radius,
 * with its alpha and vertical offset. Nothing is set until center exists.
 */
package app.overlay;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RevealOutlineProvider extends ViewOutlineProvider {
    public final TapTargetView owner;

    public RevealOutlineProvider(TapTargetView owner) {
        this.owner = owner;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (owner.center != null) {
            // For example, center (100, 200) with radius 50 gives the oval (50, 150, 150, 250).
            outline.setOval(
                    (int) (owner.center[0] - owner.radius),
                    (int) (owner.center[1] - owner.radius),
                    (int) (owner.center[0] + owner.radius),
                    (int) (owner.center[1] + owner.radius)
            );
            outline.setAlpha(owner.alpha / 255f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                outline.offset(0, owner.offsetY);
            }
        }
    }
}
