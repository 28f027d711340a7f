/*
 * Connects the range seek bar to the trimmer view. Moving a thumb updates the trimmer's left or
 * right progress and forwards it to the trimmer's seek handling. Starting a drag hides the start
 * and end hints, and releasing a thumb calls onThumbStop.
 */
package app.trimmer;

import android.view.View;

import app.listener.RangeSeekListener;

import com.calmenia.clandroid.clview.jpVideoTrimmerView;
import com.calmenia.clandroid.clwidget.jpRangeSeekBarView;

public class RangeChangeListener implements RangeSeekListener {

  public final jpVideoTrimmerView trimmer;

  @Override
  public void onRangeChanged(jpRangeSeekBarView leftRangeSeekBarView, int trackIndex,
      float progress) {
    // Index 0 is the left thumb, and any other index updates the right one.
    if (trackIndex == 0) {
      trimmer.leftProgress = progress;
    } else {
      trimmer.rightProgress = progress;
    }

    jpVideoTrimmerView trimmer = this.trimmer;

    // The thumb's progress is offset by the size of the strip's scroll offset, ignoring its sign,
    // before it is passed on.
    jpVideoTrimmerView.onThumbSeek(trimmer, trackIndex, progress + Math.abs(trimmer.scrollOffset));
  }

  @Override
  public void onRangeStart(jpRangeSeekBarView rangeSeekBarView, int trackIndex,
      float progress) {
  }

  @Override
  public void onRangeDragStart(jpRangeSeekBarView rangeSeekBarView, int trackIndex,
      float progress) {
    if (trimmer.startHintView.getVisibility() == View.VISIBLE) {
      trimmer.startHintView.setVisibility(View.GONE);
    }

    if (trimmer.endHintView.getVisibility() == View.VISIBLE) {
      trimmer.endHintView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onRangeStop(jpRangeSeekBarView rangeSeekBarView, int trackIndex,
      float progress) {
    jpVideoTrimmerView.onThumbStop(trimmer);
  }
  public RangeChangeListener(jpVideoTrimmerView trimmer) {
    this.trimmer = trimmer;
  }

}
