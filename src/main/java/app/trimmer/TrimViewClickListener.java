/*
 * Forwards clicks on the view it is attached to into the trimmer's onTrimViewClicked method.
 */
package app.trimmer;

import android.view.View;

import com.calmenia.clandroid.clview.jpVideoTrimmerView;

public class TrimViewClickListener implements View.OnClickListener {

  public final jpVideoTrimmerView view;

  @Override
  public void onClick(View v) {
    view.onTrimViewClicked();
  }

  public TrimViewClickListener(jpVideoTrimmerView view) {
    this.view = view;
  }

}
