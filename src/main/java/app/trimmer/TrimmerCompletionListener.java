/*
 * Hands MediaPlayer playback completion to the static jpVideoTrimmerView.onVideoCompleted for its
 * trimmer, without passing the player on.
 */
package app.trimmer;

import android.media.MediaPlayer;

import com.calmenia.clandroid.clview.jpVideoTrimmerView;

public class TrimmerCompletionListener implements MediaPlayer.OnCompletionListener {

  public final jpVideoTrimmerView view;

  @Override
  public void onCompletion(MediaPlayer mp) {
    jpVideoTrimmerView.onVideoCompleted(view);
  }

  public TrimmerCompletionListener(jpVideoTrimmerView view) {
    this.view = view;
  }

}
