/*
 * Declares a TextView subclass whose only constructor takes a context and attributes, so it can be
 * inflated from layout XML.
 */
package brarimex.lipsync.wombo.hpvideomagic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class jpmagicCustomTextView extends TextView {
    public jpmagicCustomTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }
}
