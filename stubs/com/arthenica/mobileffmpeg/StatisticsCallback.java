package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg 4.4's StatisticsCallback (com.arthenica:mobile-ffmpeg is not served).
 * Config calls it on the thread that runs ffmpeg, for each progress report of a run.
 */
public interface StatisticsCallback {
    void apply(Statistics statistics);
}
