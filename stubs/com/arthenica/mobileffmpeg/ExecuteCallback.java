package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg 4.4's ExecuteCallback (com.arthenica:mobile-ffmpeg is not served).
 * FFmpeg.executeAsync calls it on the main thread when the run ends.
 */
public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
