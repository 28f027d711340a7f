/*
 * Receives FFmpeg statistics during rendering and defers the work rather than touching views
 * directly. Each apply call wraps an update in a Callable and appends it to the save activity's
 * static callableQueue. When the callable runs, it stores the statistics in the shared static
 * field. If time is positive, it also writes a percentage to renderText and passes the same value
 * to updateProgress.
 */
package app.language;

import android.util.Log;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicSaveActivity;
import zalvotec.hpmagiclyricalvideo.hpmagicService.jpMagicBackgroundService;

import java.util.concurrent.Callable;

public class ProgressCallback implements StatisticsCallback {

    public final jpMagicSaveActivity activity;

    @Override
    public void apply(Statistics statistics) {
        // Queued progress update: stores the statistics and refreshes the progress views
        Callable<Object> callable = new Callable<Object>() {
            @Override
            public Object call() {
                // Stored in a static field, so other code reads the latest statistics.
                jpMagicSaveActivity.statistics = statistics;
                try {
                    if (jpMagicSaveActivity.statistics == null) {
                        Log.d("BackGround", "statistics Activated null");
                    } else {
                        new jpMagicBackgroundService();
                        // A time of 0 means no encoding progress has been reported yet, so the
                        // views are left unchanged.
                        if (jpMagicSaveActivity.statistics.getTime() > 0) {
                            // Percent = frame / 100 * 10, truncated; for example, frame 250 gives
                            // 25 and displays "25%", and frame 1005 gives 100.
                            jpMagicSaveActivity.renderText.setText(String.valueOf((int) (jpMagicSaveActivity.statistics.getVideoFrameNumber()
                                    / 100.0F * 10.0F) + "%"));
                            jpMagicSaveActivity.updateProgress(jpMagicSaveActivity.backgroundRunning,
                                    (int) (jpMagicSaveActivity.statistics.getVideoFrameNumber() / 100.0F * 10.0F));
                        }
                    }
                } catch (Exception e) {
                    // Any failure is printed and swallowed, and the callable still returns null.
                    e.printStackTrace();
                }
                return null;
            }
        };
        jpMagicSaveActivity.callableQueue.add(callable);
    }

    public ProgressCallback(jpMagicSaveActivity activity) {
        super();
        this.activity = activity;
    }
}
