/*
 * Runs the trimmer's trimAction each time the view it is attached to is clicked.
 */
package app.trimmer;

import android.view.View;

import com.calmenia.clandroid.clview.jpVideoTrimmerView;

public class TrimActionClickListener implements View.OnClickListener {

  public final jpVideoTrimmerView view;

  @Override
  public void onClick(View v) {
    view.trimAction.run();
  }

  public TrimActionClickListener(jpVideoTrimmerView view) {
    this.view = view;
  }

}
