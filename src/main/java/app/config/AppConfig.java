package app.config;

import java.io.File;

/**
 * The storage paths the home screen publishes (tempImagesPath, imagesPath, lyricsVideoPath,
 * statusVideoPath) and the lyrical-video paths derived from them by initPaths().
 */
public class AppConfig {
    public static String tempImagesPath;
    public static String imagesPath;
    public static String lyricsVideoPath;
    public static String statusVideoPath;

    /** The app folder; downloaded songs are cached in basePath + "/mp3/". */
    public static String basePath;
    /** The photos of a lyrical video, named 0.jpg to 7.jpg. */
    public static String frameDir;
    /** Where a lyrical video is saved, and where its screenshot frames Image-N.jpg are written. */
    public static String outputDir;
    /** The song last made ready in the audio dialog. */
    public static String audioFilePath;

    /** Derives the lyrical paths from the published ones; called after they are set. */
    public static void initPaths() {
        basePath = new File(imagesPath).getParent();
        frameDir = imagesPath;
        outputDir = lyricsVideoPath;
    }

    /** Deletes the screenshot frames of an earlier run, so a new run starts from Image-0.jpg alone. */
    public static void reset() {
        File[] files = outputDir == null ? null : new File(outputDir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith("Image-")) {
                file.delete();
            }
        }
    }
}
