/*
 * Adds a required anchor view to the library TapTarget, rejecting null when it is built so later
 * code can read it directly.
 */
package app.overlay;

import android.view.View;

public class TapTarget extends com.getkeepsafe.taptargetview.TapTarget {
    public final View view;

    public TapTarget(View view, CharSequence title, CharSequence description) {
        super(title, description);
        if (view == null) {
            throw new IllegalArgumentException("Given null view to target");
        }
        this.view = view;
    }

}
