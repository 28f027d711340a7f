/*
 * Plain public-field holder pairing a display label with a value and a hint.
 */
package app.model2;

public class LabeledValue {
    public String label;
    public String value;
    public String hint;

    public LabeledValue(int position, String text, String value, String hint) {
        this.label = text;
        this.value = value;
        this.hint = hint;
    }
}
