/*
 * Adds one batch of extracted thumbnails to the trimmer on the main thread, where FrameExtractTask
 * posts it.
 */
package app.trimmer;

import android.graphics.Bitmap;

import com.calmenia.clandroid.clview.jpVideoTrimmerView;

import java.util.ArrayList;

public class FrameAddRunnable implements Runnable {

  public final jpVideoTrimmerView.ThumbnailCallback owner;
  public final ArrayList<Bitmap> frames;

  @Override
  public void run() {
    // The batch goes both into the trimmer's frameList and into its frameAdapter, and then the
    // adapter is told the data changed.
    ArrayList<Bitmap> intoList = owner.trimmer.frameList;

    intoList.addAll(frames);

    int intoSize = owner.trimmer.frameList.size();

    intoSize = intoList.size();

    owner.trimmer.frameAdapter.addAll(frames);
    owner.trimmer.frameAdapter.notifyDataSetChanged();
  }

  public FrameAddRunnable(jpVideoTrimmerView.ThumbnailCallback owner, ArrayList<Bitmap> frames) {
    this.owner = owner;
    this.frames = frames;
  }

}
