package app.colorpicker.flag;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A small swatch of the picked colour that the colour picker shows above its selector. Its look is
 * the given layout; the layout's root view takes the colour.
 */
public class ColorFlagView extends FrameLayout {

    public ColorFlagView(Context context, int layout) {
        super(context);
        LayoutInflater.from(context).inflate(layout, this, true);
    }

    public void refresh(int color) {
        getChildAt(0).setBackgroundColor(color);
    }
}
