/*
 * Builds an AlertDialog around an inflated color picker layout that holds a picker view and alpha
 * and brightness slide bars. The constructor links each slider to the picker, copies the picker's
 * preference name to the slider when one is set, installs a listener that ignores changes and sets
 * the layout as the dialog view. showDialog puts the picker and each enabled slider into their
 * frames, links them again, empties the frames of disabled sliders, then creates and shows the
 * dialog, so both show flags must be set before calling it.
 */
package app.colorpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import zalvotec.skydoves.hpmagiccolorpickerview.hpmagicsliders.jpMagicAlphaSlideBar;
import zalvotec.skydoves.hpmagiccolorpickerview.hpmagicsliders.jpMagicBrightnessSlideBar;
import zalvotec.skydoves.hpmagiccolorpickerview.jpMagicColorPickerView;

import brarimex.lipsync.wombo.R;

/**
 * Create new color picker dialog box
 */
public class ColorPickerDialogBuilder extends AlertDialog.Builder {

  /**
   * The picker found in the inflated layout; showDialog skips all frame placement when it is null.
   */
  public jpMagicColorPickerView colorPickerView;
  public View dialogView;

  /**
   * Read only by showDialog: when false, that slider's frame is emptied rather than filled. Both
   * start true.
   */
  public boolean showAlphaSlider = true;
  public boolean showBrightnessSlider = true;

  /**
   * Creates the builder and inflates the color picker layout
   */
  public ColorPickerDialogBuilder(Context context, int themeResId) {
    super(context, themeResId);

    View inflatedLayout = null;
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Inflated without a parent. The view only joins the dialog once it is passed to setView.
    inflatedLayout = inflater.inflate(R.layout.hpmagic_layout_dialog_colorpicker, null);

    this.dialogView = inflatedLayout;
    // The layout must contain these ids, because the lines below use each found view without a
    // null check.
    this.colorPickerView = this.dialogView.findViewById(R.id.ColorPickerView);

    final jpMagicColorPickerView colorPicker = this.colorPickerView;
    jpMagicAlphaSlideBar alphaSlideBar = this.dialogView.findViewById(R.id.AlphaSlideBar);
    // Links both ways: the picker's d field gets the slider and the slider's g field gets the
    // picker, then c() runs on the slider.
    colorPicker.d = alphaSlideBar;
    alphaSlideBar.g = colorPicker;
    alphaSlideBar.c();
    if (colorPicker.getPreferenceName() != null) {
      alphaSlideBar.setPreferenceName(colorPicker.getPreferenceName());
    }

    jpMagicBrightnessSlideBar brightnessSlideBar = this.dialogView.findViewById(R.id.BrightnessSlideBar);
    colorPicker.g = brightnessSlideBar;
    brightnessSlideBar.g = colorPicker;
    brightnessSlideBar.c();
    if (colorPicker.getPreferenceName() != null) {
      brightnessSlideBar.setPreferenceName(colorPicker.getPreferenceName());
    }

    // NoOpColorListener ignores every change, so picking a color does nothing until something
    // reads the picker, as ColorDialogClickListener does on a button click.
    this.colorPickerView.setColorListener(new NoOpColorListener(this));

    // dialogView is passed to setView here and again in showDialog.
    setView(this.dialogView);
  }

  /**
   * Set negative button text and click action
   *
   * @param text button text
   * @param listener action
   */
  @Override
  public AlertDialog.Builder setNegativeButton(final CharSequence text, DialogInterface.OnClickListener listener) {
    // Returns this builder so chained calls keep configuring the same color picker dialog.
    super.setNegativeButton(text, listener);
    return this;
  }

  public AlertDialog showDialog() {
    if (this.colorPickerView != null) {
      FrameLayout colorPickerViewFrame = this.dialogView.findViewById(R.id.colorPickerViewFrame);
      // removeAllViews detaches whatever the frame holds, including the picker if it already sits
      // there, so the frame ends with the picker as its one child.
      colorPickerViewFrame.removeAllViews();
      colorPickerViewFrame.addView(this.colorPickerView);

      if (this.showAlphaSlider && this.colorPickerView.getAlphaSlideBar() != null) {
        FrameLayout alphaSlideBarFrame = this.dialogView.findViewById(R.id.alphaSlideBarFrame);
        alphaSlideBarFrame.removeAllViews();
        alphaSlideBarFrame.addView(this.colorPickerView.getAlphaSlideBar());

        final jpMagicColorPickerView colorPickerView = this.colorPickerView;
        jpMagicAlphaSlideBar alphaSlideBar = this.dialogView.findViewById(R.id.AlphaSlideBar);
        colorPickerView.d = alphaSlideBar;
        alphaSlideBar.g = colorPickerView;
        alphaSlideBar.c();
        if (colorPickerView.getPreferenceName() != null) {
          alphaSlideBar.setPreferenceName(colorPickerView.getPreferenceName());
        }
      }

      if (this.showBrightnessSlider && this.colorPickerView.getBrightnessSlider() != null) {
        FrameLayout brightnessSlideBarFrame = this.dialogView.findViewById(R.id.brightnessSlideBarFrame);
        brightnessSlideBarFrame.removeAllViews();
        brightnessSlideBarFrame.addView(this.colorPickerView.getBrightnessSlider());

        final jpMagicColorPickerView colorPickerView1 = this.colorPickerView;
        jpMagicBrightnessSlideBar brightnessSlideBar = this.dialogView.findViewById(R.id.BrightnessSlideBar);
        colorPickerView1.g = brightnessSlideBar;
        brightnessSlideBar.g = colorPickerView1;
        brightnessSlideBar.c();
        if (colorPickerView1.getPreferenceName() != null) {
          brightnessSlideBar.setPreferenceName(colorPickerView1.getPreferenceName());
        }
      }
    }

    // Runs even when colorPickerView is null, so a disabled slider's frame is emptied in every
    // case.
    if (!this.showAlphaSlider) {
      ((FrameLayout)this.dialogView.findViewById(R.id.alphaSlideBarFrame)).removeAllViews();
    }

    if ( !this.showBrightnessSlider) {
      ((FrameLayout)this.dialogView.findViewById(R.id.brightnessSlideBarFrame)).removeAllViews();
    }

    // setView(dialogView) must come before create().
    setView(this.dialogView);
    // The shown dialog is returned so the caller can keep it or dismiss it.
    AlertDialog dialogIntr = create();
    dialogIntr.show();
    return dialogIntr;
  }
}
