/*
 * Receives FFmpeg statistics and queues a Callable on jpFACE_CreateActivity.pendingCallbacks
 * instead of acting at once. When that callable runs, it stores the statistics on the activity and
 * logs the current video frame number if the reported time is positive.
 */
package app.ui.gallery;

import android.util.Log;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import java.util.concurrent.Callable;

import brarimex.lipsync.wombo.hpface.jpFACE_CreateActivity;

public class FfmpegStatisticsCallback implements StatisticsCallback {
    public final jpFACE_CreateActivity activity;

    public FfmpegStatisticsCallback(jpFACE_CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void apply(Statistics stats) {
        class BackgroundCallable implements Callable {
            @Override
            public Object call() {
                Log.d("BackGround", "call Activated");

                // The statistics are stored before any check, so even null or zero-time values
                // replace the earlier ones.
                activity.statistics = stats;

                if (stats == null) {
                    Log.d("BackGround", "statistics Activated null");

                } else if (stats.getTime() <= 0) {
                    return null;
                } else {
                    Log.d("BackGround", new StringBuilder("0111 -----").append(activity.statistics.getVideoFrameNumber()).toString());

                }

                return null;
            }
        }

        jpFACE_CreateActivity.pendingCallbacks.add(new BackgroundCallable());
    }
}
