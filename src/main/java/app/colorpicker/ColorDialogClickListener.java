package app.colorpicker;

import android.content.DialogInterface;

import app.colorpicker.listeners.ColorEnvelopeListener;
import app.colorpicker.listeners.ColorIntListener;
import app.colorpicker.listeners.ColorListener;

import app.colorpicker.store.ColorPreferenceStore;

public class ColorDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Color picker builder dialog
     */
    public final ColorPickerDialogBuilder dialog;

    /**
     * Color select listener for operation on click
     */
    public final ColorListener listener;

    /**
     * Constructor for creating new instance
     *
     * @param dialog   : Color picker dialog builder instance
     * @param listener : Color select listener
     */
    public ColorDialogClickListener(ColorPickerDialogBuilder dialog, ColorListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    /**
     * Method execute on dialog click
     *
     * @param dialogInterface : Dialog interface
     * @param which           : clicked button
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // ColorIntListener is checked first, so a listener that implements both interfaces gets
        // only the int color. Any other listener type gets no callback.
        if (this.listener instanceof ColorIntListener) {
            ((ColorIntListener) this.listener).onColorChanged(this.dialog.colorPickerView.getColor(), true);
        } else if (this.listener instanceof ColorEnvelopeListener) {
            ((ColorEnvelopeListener) this.listener).onColorEnvelopeChanged(this.dialog.colorPickerView.getColorEnvelope(), true);
        }
        // The listener is always notified before the picker view is handed to
        // ColorPreferenceStore. A picker without a listener callback is still passed on.
        if (this.dialog.colorPickerView!=null) {
            ColorPreferenceStore.a(this.dialog.getContext()).save(this.dialog.colorPickerView);
        }
    }
}
