/*
 * Once the player is ready, passes both the prepared MediaPlayer and the trimmer to the static
 * jpVideoTrimmerView.onVideoPrepared.
 */
package app.trimmer;

import android.media.MediaPlayer;

import com.calmenia.clandroid.clview.jpVideoTrimmerView;

public class TrimmerPreparedListener implements MediaPlayer.OnPreparedListener {

  public final jpVideoTrimmerView view;

  @Override
  public void onPrepared(MediaPlayer mp) {
    jpVideoTrimmerView.onVideoPrepared(view, mp);
  }

  public TrimmerPreparedListener(jpVideoTrimmerView view) {
    this.view = view;
  }

}
