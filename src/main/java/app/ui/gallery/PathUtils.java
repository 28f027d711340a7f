package app.ui.gallery;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the face render. Templates are extracted into baseDir/.tempfold; the face with the
 * template's sub.png over it goes to outputDir(), the ffmpeg filter script to scriptDir() and the
 * video to baseDir/output_temp.
 */
public final class PathUtils {
    public static String baseDir = Environment.getExternalStorageDirectory() + "/Android";

    /** The extracted folder of a template: "abc/abc" gives baseDir/.tempfold/abc/abc. */
    public static String folderFor(String projectPath) {
        return baseDir + "/.tempfold/" + projectPath;
    }

    public static String outputDir() {
        return baseDir + "/.tempfold/.face";
    }

    public static String scriptDir() {
        return baseDir + "/.tempfold/.script";
    }

    /** Makes the face, script and video output folders. */
    public static void prepareTempDir() {
        new File(outputDir()).mkdirs();
        new File(scriptDir()).mkdirs();
        new File(baseDir + "/output_temp").mkdirs();
    }
}
