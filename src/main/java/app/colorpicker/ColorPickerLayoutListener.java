/*
 * Restores a color picker's saved state once its first layout has finished. When the picker has a
 * preference name, it reads the int stored under that name plus "_COLOR" (with -1 as the second
 * argument), applies it with setPureColor, then passes the saved selector point's x and y to l and
 * then m. Without a name it calls m with the view's centre.
 */
package app.colorpicker;

import android.graphics.Point;
import android.view.ViewTreeObserver;

import app.colorpicker.store.ColorPreferenceStore;

import zalvotec.skydoves.hpmagiccolorpickerview.jpMagicColorPickerView;

public class ColorPickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  /**
   * Color picker view to restore after layout
   */
  public final jpMagicColorPickerView colorPickerView;

  /**
   * Constructor for creating new instance
   *
   * @param colorPickerView : Color picker view to restore after layout
   */
  public ColorPickerLayoutListener(jpMagicColorPickerView colorPickerView) {
    this.colorPickerView = colorPickerView;
  }

  /**
   * On global layout change over
   */
  @Override
  public void onGlobalLayout() {
    // Removing itself first makes the restore run once rather than on every later layout pass.
    this.colorPickerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

    // color preference
    jpMagicColorPickerView colorPickerView = this.colorPickerView;
    if (colorPickerView.getPreferenceName() != null) {
      ColorPreferenceStore colorPreferenceStore = ColorPreferenceStore.a(colorPickerView.getContext());
      if (colorPickerView.getPreferenceName() != null) {
        String preferenceName = colorPickerView.getPreferenceName();
        colorPickerView.setPureColor(colorPreferenceStore.a.getInt(preferenceName + "_COLOR", -1));
        // The centre point is passed to each getSelectorPoint call; a 400x300 view gives (200,
        // 150).
        int measuredWidth = colorPickerView.getMeasuredWidth() / 2;
        int measuredHeight = colorPickerView.getMeasuredHeight() / 2;
        Point point = new Point(measuredWidth, measuredHeight);
        colorPickerView.l(colorPreferenceStore.getSelectorPoint(preferenceName, point).x, colorPreferenceStore.getSelectorPoint(preferenceName, point).y);
        colorPickerView.m(colorPreferenceStore.getSelectorPoint(preferenceName, point).x, colorPreferenceStore.getSelectorPoint(preferenceName, point).y);
        return;
      }
      return;
    }

    colorPickerView.m(colorPickerView.getMeasuredWidth() / 2, colorPickerView.getMeasuredHeight() / 2);
  }
}
