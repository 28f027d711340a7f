/*
 * Connects a SeekBar drag to the trimmer. Progress changes are ignored, and only the start and end
 * of tracking are acted on.
 */
package app.trimmer;

import android.widget.SeekBar;

import com.calmenia.clandroid.clview.jpVideoTrimmerView;

public class TrimmerSeekListener implements SeekBar.OnSeekBarChangeListener {

  public final jpVideoTrimmerView view;

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    // Before onSeekStart, pending handler messages with code 2 are dropped and playback is paused,
    // so neither goes on during the drag.
    view.handler.removeMessages(2);
    view.videoView.pause();
    view.onSeekStart();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    view.onSeekStop();
  }

  public TrimmerSeekListener(jpVideoTrimmerView view) {
    this.view = view;
  }

}
