/*
 * TextView that, when inflated from XML (attrs not null), loads the Rubik-Regular asset font with
 * bold style; a missing or unreadable font file is only printed, and the default typeface remains.
 */
package brarimex.lipsync.wombo.hpBooVideo;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class jpmagiCustomTextView extends TextView {
    public jpmagiCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            try {
                this.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Rubik-Regular.ttf"),Typeface.BOLD);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
