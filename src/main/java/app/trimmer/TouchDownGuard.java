/*
 * Consumes every touch action except ACTION_DOWN, which is left unconsumed so the view can still
 * handle it.
 */
package app.trimmer;

import android.view.MotionEvent;
import android.view.View;

import com.calmenia.clandroid.clview.jpVideoTrimmerView;

public class TouchDownGuard implements View.OnTouchListener {

  public TouchDownGuard(jpVideoTrimmerView view) {
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        event.getX();
        break;
      default:
        return true;
    }
    return false;
  }

}
