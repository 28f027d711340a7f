/*
 * Forwards clicks to the static jpVideoTrimmerView.onVideoClicked, passing the trimmer given at
 * construction.
 */
package app.trimmer;

import android.view.View;

import com.calmenia.clandroid.clview.jpVideoTrimmerView;

public class TrimmerClickListener implements View.OnClickListener {

  public final jpVideoTrimmerView view;

  @Override
  public void onClick(View v) {
    jpVideoTrimmerView.onVideoClicked(view);
  }

  public TrimmerClickListener(jpVideoTrimmerView view) {
    this.view = view;
  }

}
