/*
 * Shows or hides the trimmer's control view when the surface is touched, tracking which one it is
 * in surfaceState.
 */
package app.trimmer;

import android.view.MotionEvent;
import android.view.View;

import com.calmenia.clandroid.clview.jpVideoTrimmerView;

public class ToggleTouchListener implements View.OnTouchListener {

  public final jpVideoTrimmerView view;

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // each touch toggles the control view between states 1 and 2
    if (view.surfaceState == 1) {
      view.controlView.setVisibility(View.INVISIBLE);
      view.surfaceState = 2;
    } else {
      view.controlView.setVisibility(View.VISIBLE);
      view.surfaceState = 1;
    }

    return false;
  }

  public ToggleTouchListener(jpVideoTrimmerView view) {
    this.view = view;
  }

}
