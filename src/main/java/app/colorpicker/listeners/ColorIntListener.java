package app.colorpicker.listeners;

/**
 * Gets the picked colour as an ARGB int.
 */
public interface ColorIntListener extends ColorListener {
    void onColorChanged(int color, boolean fromUser);
}
