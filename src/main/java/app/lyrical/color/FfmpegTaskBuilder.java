package app.lyrical.color;

import android.view.ViewGroup;

/**
 * Builds a falling-pieces effect over a container, in the given colours.
 */
public class FfmpegTaskBuilder {
    public final ViewGroup container;
    public final int[] colors;

    public FfmpegTaskBuilder(ViewGroup container, int[] colors) {
        this.container = container;
        this.colors = colors;
    }

    public static FfmpegTaskBuilder with(ViewGroup container, int[] colors) {
        return new FfmpegTaskBuilder(container, colors);
    }

    /** The effect, not started yet. */
    public FfmpegTask build() {
        return new FfmpegTask(container, colors);
    }

    /** The effect, already running. */
    public FfmpegTask start() {
        FfmpegTask task = build();
        task.start();
        return task;
    }
}
