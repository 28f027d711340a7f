package app.colorpicker.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import zalvotec.skydoves.hpmagiccolorpickerview.jpMagicColorPickerView;

/**
 * Keeps a named colour picker's last colour, selector point and slider positions, so the picker
 * opens where it was left. Keys are the picker's preference name plus a suffix.
 */
public class ColorPreferenceStore {
    public final SharedPreferences a;

    public ColorPreferenceStore(Context context) {
        a = context.getSharedPreferences("ColorPickerView", Context.MODE_PRIVATE);
    }

    public static ColorPreferenceStore a(Context context) {
        return new ColorPreferenceStore(context);
    }

    /** The saved selector point of the picker `name`, or defaultPoint. */
    public Point getSelectorPoint(String name, Point defaultPoint) {
        return new Point(a.getInt(name + "_SELECTOR_X", defaultPoint.x), a.getInt(name + "_SELECTOR_Y", defaultPoint.y));
    }

    /** Saves the picker's state under its preference name; a picker without a name is not saved. */
    public void save(jpMagicColorPickerView view) {
        String name = view.getPreferenceName();
        if (name == null) {
            return;
        }
        SharedPreferences.Editor editor = a.edit()
                .putInt(name + "_COLOR", view.pureColor)
                .putInt(name + "_SELECTOR_X", view.selectedPoint.x)
                .putInt(name + "_SELECTOR_Y", view.selectedPoint.y);
        if (view.d != null) {
            editor.putFloat(name + view.d.preferenceKey, view.d.position);
        }
        if (view.g != null) {
            editor.putFloat(name + view.g.preferenceKey, view.g.position);
        }
        editor.apply();
    }
}
