package util.callback;

/**
 * What a background task hands its results to; the task casts it to the receiver it expects
 * (FrameExtractTask: the trimmer's ThumbnailCallback).
 */
public interface ResultCallback {
}
