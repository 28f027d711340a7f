/*
 * Progress callback for an FFmpeg run. Each statistics update is wrapped in a task added to the
 * maker activity's static pendingTasks queue. When run, that task stores the statistics on the
 * activity and writes a whole-number percentage into its progress text.
 */
package app.ui.handler;

import android.util.Log;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import java.util.concurrent.Callable;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpMagicStatusMakerMVActivity;

public class EncodeStatisticsCallback implements StatisticsCallback {
    public final jpMagicStatusMakerMVActivity activity;

    @Override
    public void apply(Statistics statistics) {
        Callable<Object> progressTask = new Callable<Object>() {
            @Override
            public Object call() {
                Log.d("BackGround", "call Activated");
                float percentage;
                EncodeStatisticsCallback.this.activity.statistics = statistics;
                if (EncodeStatisticsCallback.this.activity.statistics == null) {
                    Log.d("BackGround", "statistics Activated null");
                } else if (EncodeStatisticsCallback.this.activity.statistics.getTime() > 0) {
                    // Elapsed time over videoDuration, times 100: time 5000 with duration 9000
                    // gives 55.55, shown as "55%" because the int cast drops the fraction.
                    percentage = (Float.parseFloat(String.valueOf(EncodeStatisticsCallback.this.activity.statistics.getTime())) / EncodeStatisticsCallback.this.activity.videoDuration) * 100.0f;
                    EncodeStatisticsCallback.this.activity.progressText.setText(((int) percentage) + "%");
                }
                return null;
            }
        };
        jpMagicStatusMakerMVActivity.pendingTasks.add(progressTask);
    }

    public EncodeStatisticsCallback(jpMagicStatusMakerMVActivity MyActivity){
        activity = MyActivity;
    }
}
