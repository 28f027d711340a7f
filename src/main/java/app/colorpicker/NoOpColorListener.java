/*
 * Implements ColorEnvelopeListener with an empty callback and ignores the builder passed to its
 * constructor, so color changes have no effect.
 */
package app.colorpicker;

import app.colorpicker.listeners.ColorEnvelopeListener;

/**
 * Listener for color selection
 */
public class NoOpColorListener implements ColorEnvelopeListener {

    public NoOpColorListener(ColorPickerDialogBuilder appCompatDialogBuilder) {
    }

    @Override
    public void onColorEnvelopeChanged(ColorValue colorValue, boolean isFromUi) {
    }
}
