package app.ads.screens;

import com.arthenica.mobileffmpeg.Statistics;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicMakerActivity;

/**
 * The maker's render progress: each FFmpeg report is queued on pendingTasks, which shows the time
 * written as a percentage of the template's sample video (the player's duration).
 */
public class StatisticsCallback implements com.arthenica.mobileffmpeg.StatisticsCallback {
    public final jpMagicMakerActivity activity;

    public StatisticsCallback(jpMagicMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void apply(final Statistics statistics) {
        jpMagicMakerActivity.pendingTasks.add(() -> {
            activity.statistics = statistics;
            long duration = activity.player == null ? 0 : activity.player.getDuration();
            if (activity.progressText != null && duration > 0 && statistics.getTime() > 0) {
                activity.progressText.setText(Math.min(100, statistics.getTime() * 100 / duration) + "%");
            }
            return null;
        });
    }
}
