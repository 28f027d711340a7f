package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg 4.4's Statistics (com.arthenica:mobile-ffmpeg is not served): the
 * progress of the running ffmpeg command, filled by Config from ffmpeg's own progress reports.
 */
public class Statistics {
    private volatile int videoFrameNumber;
    private volatile int time;

    /** Frames written so far. */
    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    /** Output time written so far, in milliseconds. */
    public int getTime() {
        return time;
    }

    /** Takes the new values that ffmpeg reported; a value it did not report keeps the last one. */
    void update(int videoFrameNumber, int time) {
        if (videoFrameNumber > 0) {
            this.videoFrameNumber = videoFrameNumber;
        }
        if (time > 0) {
            this.time = time;
        }
    }
}
