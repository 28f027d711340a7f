package brarimex.lipsync.wombo.hpface;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import brarimex.lipsync.wombo.testing.AppRule;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the face tests share: waiting for the app's background work, and a template archive. */
public class FaceTesting {
    /** Runs the main looper, its clock keeping pace with real time, until done (at most 60 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Serves face/<name>.zip: a 7z archive holding <name>/<name>/theme.mp4 (1 s, 320x240, 15 fps,
     * with sound), sub.png (a blue square put over the face) and infor.txt: the face's centre per
     * frame ("frame x y [size% angle]"), last "video-size face-size% 0 sub-angle sub-x sub-y fps".
     */
    public static File serveTemplate(AppRule app, String name) throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("face-template").toFile();
        File folder = new File(dir, name + "/" + name);
        folder.mkdirs();
        run(dir, "ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=15:duration=1",
                "-f", "lavfi", "-i", "sine=duration=1", "-pix_fmt", "yuv420p", "-shortest", name + "/" + name + "/theme.mp4");
        run(dir, "ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=blue:s=64x64", "-frames:v", "1",
                name + "/" + name + "/sub.png");
        Files.writeString(new File(folder, "infor.txt").toPath(),
                "0 100 80\n1 110 82\n2 120 84 40 15\n320x240 30 0 10 400 400 15");
        run(dir, "7z", "a", "-t7z", "-bd", "-bso0", "template.zip", name);
        return app.serve("face/" + name + ".zip", new File(dir, "template.zip"));
    }

    public static void run(File dir, String... command) throws IOException, InterruptedException {
        if (new ProcessBuilder(command).directory(dir).inheritIO().start().waitFor() != 0) {
            throw new IOException("failed: " + String.join(" ", command));
        }
    }
}
