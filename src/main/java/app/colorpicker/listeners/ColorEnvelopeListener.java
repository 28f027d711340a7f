package app.colorpicker.listeners;

import app.colorpicker.ColorValue;

/**
 * Gets the picked colour as a ColorValue.
 */
public interface ColorEnvelopeListener extends ColorListener {
    void onColorEnvelopeChanged(ColorValue colorValue, boolean fromUser);
}
