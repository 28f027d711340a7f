/*
 * Runs as a background task that pulls 14 evenly spaced frames from a video with
 * MediaMetadataRetriever, scales each to the thumbnail size held in TimeUtils, and delivers them
 * in small batches. Each batch is copied and posted to the main-thread handler as a
 * FrameAddRunnable, which adds it to the trimmer, so thumbnails appear while extraction continues.
 * The frames list passed in serves as a scratch buffer and is cleared after each post.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.trimmer.FrameAddRunnable;

import com.calmenia.clandroid.clview.jpVideoTrimmerView;

import java.util.ArrayList;

import util.callback.ResultCallback;
import util.task.MainThread;
import util.task.TaskExecutor;

public final class FrameExtractTask extends TaskExecutor.Task {

  public final Context context;
  public final Uri uri;
  public final ArrayList<Bitmap> frames;
  public final ResultCallback listener;

  @Override
  public void execute() {
    try {
      MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
      try {
      // If the duration metadata is missing or not numeric, Long.parseLong throws, and the outer
      // catch handles it.
      metadataRetriever.setDataSource(context, uri);

      // Retrieve media data
      long videoLengthInMs =
          Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
      long numThumbs = 14;
      // The duration metadata is in milliseconds, and the product above makes it microseconds, the
      // unit getFrameAtTime takes. A 7000 ms clip gives 7,000,000 / 14 = 500,000, so frames come
      // from 0, 0.5 s and so on up to 6.5 s.
      long interval = videoLengthInMs / numThumbs;

      // With 14 frames and batches of three, the loop posts four full batches and the check after
      // it posts the last two frames.
      for (long i = 0; i < numThumbs; ++i) {
        // OPTION_CLOSEST_SYNC takes the nearest sync frame, so the frame's real time can differ
        // from i * interval.
        Bitmap bitmap =
            metadataRetriever.getFrameAtTime(i * interval, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        // If scaling throws, the exception is logged and the unscaled frame is still added.
        try {
          bitmap = Bitmap.createScaledBitmap(bitmap, TimeUtils.thumbWidth, TimeUtils.thumbHeight, false);
        } catch (Exception e) {
          e.printStackTrace();
        }
        frames.add(bitmap);
        // The copy is needed because frames is cleared right after posting, before the runnable
        // gets to run on the main thread.
        if (frames.size() == 3) {
          // hand the collected frames to the trimmer on the main thread
          ArrayList<Bitmap> list = (ArrayList<Bitmap>) frames.clone();
          FrameAddRunnable runnable =
              new FrameAddRunnable((jpVideoTrimmerView.ThumbnailCallback) listener, list);
          MainThread.HANDLER.postDelayed(runnable, 0L);
          frames.clear();
        }
      }

      if (frames.size() > 0) {
        ArrayList<Bitmap> list = (ArrayList<Bitmap>) frames.clone();
        FrameAddRunnable runnable =
            new FrameAddRunnable((jpVideoTrimmerView.ThumbnailCallback) listener, list);
        MainThread.HANDLER.postDelayed(runnable, 0L);
        frames.clear();
      }

      } finally {
        // Done in finally so the retriever is released even when parsing or extraction throws.
        metadataRetriever.release();
      }
    } catch (final Throwable e) {
      // Any failure, including a listener that is not a ThumbnailCallback, goes to the default
      // uncaught-exception handler and does not propagate out of execute.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }

  public FrameExtractTask(String tag, long id, String taskName, Context context, Uri uri,
                          ArrayList<Bitmap> frames, ResultCallback listener) {
    super(tag, id, taskName);
    this.context = context;
    this.uri = uri;
    this.frames = frames;
    this.listener = listener;
  }

}
