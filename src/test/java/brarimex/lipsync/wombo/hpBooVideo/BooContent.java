package brarimex.lipsync.wombo.hpBooVideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import brarimex.lipsync.wombo.testing.AppRule;

/**
 * The boo tab's test content, served from the test's folder: one category (id 24, which the
 * trending list asks for too), two templates and the archive and sample video of "love1".
 */
public final class BooContent {
    /** The template's ffmpeg command groups (python.json): two photo slots over the sample's sound. */
    public static final String PYTHON_JSON = "{\"images\":["
            + "{\"w\":\"64\",\"h\":\"48\",\"prefix\":[\"-loop\",\"1\",\"-t\",\"2\",\"-i\"],\"postfix\":[]},"
            + "{\"w\":\"64\",\"h\":\"48\",\"prefix\":[\"-loop\",\"1\",\"-t\",\"2\",\"-i\"],\"postfix\":[]}],"
            + "\"static_inputs\":[{\"name\":\"background_video.mp4\",\"prefix\":[\"-i\"],\"postfix\":[]}],"
            + "\"m\":[\"-{pythoncomplex}\",\"[0:v]scale=64:48,setsar=1[a];[1:v]scale=64:48,setsar=1[b];"
            + "[a][b]concat=n=2:v=1:a=0[s];[s][3:v]{pythono}[v]\"],"
            + "\"r\":[\"-map\",\"[v]\",\"-map\",\"2:a\"],\"i\":[\"-map\",\"[v]\",\"-map\",\"4:a\"],"
            + "\"n\":[],\"g\":[],\"c\":[\"-pix_fmt\",\"yuv420p\"],\"o\":[\"-shortest\"],\"d\":[\"-t\",\"4\"],\"s\":[]}";

    /** Serves category.json and the templates of category 24 (love1 hot, party2 new). */
    public static void serveFeed(AppRule app) throws Exception {
        app.serve("boo/category.json", "{\"category\":[{\"id\":24,\"name\":\"Love\",\"imageUrl\":\""
                + app.url("boo/love.png") + "\",\"sort_by\":\"date\",\"cate_sequance\":1}]}");
        app.serve("boo/templates/24", "{\"data\":[" + template(app, "love1", "0", "1") + ","
                + template(app, "party2", "1", "0") + "]}");
    }

    static String template(AppRule app, String name, String isNew, String isHot) {
        return "{\"id\":1,\"title\":\"" + name + "\",\"height\":\"48\",\"width\":\"64\",\"is_hot\":\"" + isHot
                + "\",\"is_new\":\"" + isNew + "\",\"zip\":\"" + name + ".zip\",\"zip_url\":\""
                + app.url("boo/zip/" + name + ".zip") + "\",\"video_url\":\"" + app.url("boo/video/" + name + ".mp4")
                + "\",\"thumb_url\":\"" + app.url("boo/thumb/" + name + ".png") + "\",\"zip_size\":\"\","
                + "\"video_size\":\"\",\"date\":\"2024-01-01\",\"cate_id\":24}";
    }

    /** Writes an extracted template (python.json, its sample video, one img_ per slot) into dir. */
    public static File template(File dir) throws Exception {
        dir.mkdirs();
        Files.write(new File(dir, "python.json").toPath(), PYTHON_JSON.getBytes(StandardCharsets.UTF_8));
        AppRule.media(new File(dir, "background_video.mp4"), 4);
        AppRule.media(new File(dir, "img_1.png"), 0);
        AppRule.media(new File(dir, "img_2.png"), 0);
        return dir;
    }

    /** Serves boo/zip/love1.zip: the template under "love1/", plus extra entries (name, text). */
    public static File serveArchive(AppRule app, String... extra) throws Exception {
        File dir = template(Files.createTempDirectory("love1").toFile());
        File zip = new File(dir.getParentFile(), dir.getName() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("love1/"));
            for (File file : dir.listFiles()) {
                out.putNextEntry(new ZipEntry("love1/" + file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
            }
            for (int i = 0; i < extra.length; i += 2) {
                out.putNextEntry(new ZipEntry(extra[i]));
                out.write(extra[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return app.serve("boo/zip/love1.zip", zip);
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, for at most 60 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
