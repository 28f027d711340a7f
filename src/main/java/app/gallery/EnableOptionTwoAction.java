package app.gallery;

import android.app.Activity;

import com.getkeepsafe.taptargetview.TapTargetView;

import common.options.app.prefs.AppConfig;

public final class EnableOptionTwoAction extends TapTargetView.Listener {
  public final Activity activity;

  /**
   * Calls dismiss(true) on the view, then passes this activity, the key "9" and FALSE to AppConfig.t.
   */
  @Override
  public void onTargetClick(TapTargetView view) {
    view.dismiss(true);
    AppConfig.t(this.activity, "9", Boolean.FALSE);
  }

  public EnableOptionTwoAction(Activity activity) {
    this.activity = activity;
  }
}
