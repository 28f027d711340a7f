package brarimex.lipsync.wombo.hpvideomagic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.music.util.FileUtils;
import app.music.util.StoragePaths;
import brarimex.lipsync.wombo.testing.AppRule;

/**
 * A served effect "e1" (README "Magic effects"): a 64x96 video, two 32x48 photos moving over 10
 * frames, a 1 s sound; its preview archive and its full archive.
 */
public final class MagicFixture {
    public static final String LINK = "e1";
    public static final String INFOR = "number_image 2\nsize_video 64x96\nnumber_key_frame 10\ndur_video 1000\n"
            + "size_image_1 32x48\nsize_image_2 32x48\n";

    /** Line n of dataN.txt: photo 1 moves right from (16, 24), photo 2 stays at (48, 72) turned 90 degrees. */
    public static String data(int photo) {
        StringBuilder lines = new StringBuilder();
        for (int n = 0; n < 10; n++) {
            lines.append(n).append(photo == 1 ? " " + (16 + n) + " 24 0 50 100\n" : " 48 72 90 50\n");
        }
        return lines.toString();
    }

    public static File serveEffect(AppRule app, File work) throws Exception {
        File preview = new File(work, "preview");
        write(new File(preview, LINK + "_video_ex/infor.txt"), INFOR);
        AppRule.media(new File(preview, LINK + "_video_ex/video.mp4"), 1);
        zip(preview, app.serve("magic/Magi/" + LINK + "/" + LINK + "_video_ex.ip", ""));
        File full = new File(work, "full");
        write(new File(full, LINK + "/infor.txt"), INFOR);
        write(new File(full, LINK + "/data1.txt"), data(1));
        write(new File(full, LINK + "/data2.txt"), data(2));
        AppRule.media(new File(full, LINK + "/data/sound.aac"), 1);
        zip(full, app.serve("magic/Magi/" + LINK + "/" + LINK + ".ip", ""));
        return AppRule.media(app.serve("magic/Magi/" + LINK + "/thumb.png", ""), 0);
    }

    /**
     * Unpacks the full effect straight into the app's folders, as a finished download leaves it, with
     * the bundled clip copied out as the effect list does.
     */
    public static void installEffect(File work) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StoragePaths.initDirectories();
        FileUtils.copyAssets(context, context.getAssets(), "video_ex", StoragePaths.rootDir + "/video_ex");
        File effect = new File(StoragePaths.getSourceEffectPath(LINK));
        write(new File(effect, "infor.txt"), INFOR);
        write(new File(effect, "data1.txt"), data(1));
        write(new File(effect, "data2.txt"), data(2));
        AppRule.media(new File(effect, "data/sound.aac"), 1);
    }

    public static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    /** Zips the files under dir (names relative to it) into target. */
    public static void zip(File dir, File target) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
            for (File file : Files.walk(dir.toPath()).map(p -> p.toFile()).filter(File::isFile).toArray(File[]::new)) {
                out.putNextEntry(new ZipEntry(dir.toPath().relativize(file.toPath()).toString()));
                try (FileInputStream in = new FileInputStream(file)) {
                    in.transferTo(out);
                }
            }
        }
    }

    /** Runs the main looper until the condition holds (background tasks and ffmpeg run meanwhile). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
