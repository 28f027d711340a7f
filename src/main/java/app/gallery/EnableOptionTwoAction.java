package app.gallery;

import android.app.Activity;

import app.overlay.OverlayPanel;

import common.options.app.prefs.AppConfig;

public final class EnableOptionTwoAction extends OverlayPanel.OverlayListener {
  public final Activity activity;

  /**
   * Calls b(true) on the panel, then passes this activity, the key "9" and FALSE to AppConfig.t.
   */
  @Override
  public void a(OverlayPanel panel) {
    panel.b(true);
    AppConfig.t(this.activity, "9", Boolean.FALSE);
  }

  public EnableOptionTwoAction(Activity activity) {
    this.activity = activity;
  }
}
