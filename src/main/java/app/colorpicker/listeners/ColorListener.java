package app.colorpicker.listeners;

/**
 * A listener of the colour picker: either a ColorIntListener or a ColorEnvelopeListener.
 */
public interface ColorListener {
}
