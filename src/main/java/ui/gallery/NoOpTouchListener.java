/*
 * Returns false for every touch, so the view's own click and long-click handling still runs.
 */
package ui.gallery;

import android.view.MotionEvent;
import android.view.View;

public class NoOpTouchListener implements View.OnTouchListener {
  public NoOpTouchListener(SwapAdapter swapAdapter) {
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return false;
  }
}
