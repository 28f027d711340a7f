/*
 * Wraps one packed ARGB color int, the type handed to
 * ColorEnvelopeListener.onColorEnvelopeChanged. argb keeps the value as given, with alpha in the
 * top byte: 0xFF00FF00 is opaque green.
 */
package app.colorpicker;

import android.graphics.Color;

import java.util.Locale;

/**
 * Model class define color value details
 */
public class ColorValue {

    public int argb;

    public ColorValue(int argb) {
        this.argb = argb;
        int alpha = Color.alpha(argb);
        int red = Color.red(argb);
        int green = Color.green(argb);
        int blue = Color.blue(argb);
        String.format(Locale.getDefault(), "%02X%02X%02X%02X", new Object[]{Integer.valueOf(alpha), Integer.valueOf(red), Integer.valueOf(green), Integer.valueOf(blue)});
        Color.alpha(argb);
        Color.red(argb);
        Color.green(argb);
        Color.blue(argb);
    }
}
