package brarimex.lipsync.wombo.hpmagicactivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.ads.AppStorage;
import brarimex.lipsync.wombo.testing.AppRule;

/**
 * The mbit tab's test content in the served folder: categories "Trending" (1) and "Love" (2), each
 * listing the themes "Sunset" (11, dated today) and "Rain" (12, ten days old); Sunset's sample
 * video and its one-photo template archive (system_log.json and bg.mp4).
 */
public final class MbitContent {
    /** One photo over the template's 2 s background, as the maker's commands put them together. */
    public static final String SYSTEM_LOG = "{\"images\":[{\"prefix\":[\"-loop\",\"1\",\"-t\",\"2\",\"-i\"],\"postfix\":[],"
            + "\"w\":\"64\",\"h\":\"48\"}],\"initial_inputs\":[{\"prefix\":[\"-i\"],\"name\":\"bg.mp4\",\"postfix\":[]}],"
            + "\"a\":[\"{system}\"],\"b\":[\"[0:v]scale=32:24[p];[1:v][p]{pythono}=8:8\"],"
            + "\"c\":[\"-c:v\",\"mpeg4\",\"-pix_fmt\",\"yuv420p\"],\"d\":[\"-t\",\"2\"]}";

    public static File sample;
    public static File archive;

    public static void serve(AppRule app) throws Exception {
        app.serve("mbit/category.json", "{\"category\":[{\"id\":1,\"name\":\"Trending\",\"imageUrl\":\"\"},"
                + "{\"id\":2,\"name\":\"Love\",\"imageUrl\":\"\"}]}");
        sample = AppRule.media(new File(app.served, "mbit/t11.mp4"), 1);
        archive = new File(app.served, "mbit/t11.zip");
        File background = AppRule.media(new File(app.served, "bg.mp4"), 2);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry("system_log.json"));
            zip.write(SYSTEM_LOG.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("bg.mp4"));
            zip.write(Files.readAllBytes(background.toPath()));
        }
        String themes = "{\"data\":[" + theme(app, 11, "Sunset", date(0)) + "," + theme(app, 12, "Rain", date(-10)) + "]}";
        app.serve("mbit/themes/1", themes);
        app.serve("mbit/themes/2", themes);
    }

    static String theme(AppRule app, int id, String name, String date) {
        return "{\"id\":" + id + ",\"PhotoNumber\":1,\"Show_Image\":\"\",\"VideoLink\":\"" + app.url("mbit/t11.mp4")
                + "\",\"Filter_Zip\":\"" + app.url("mbit/t11.zip") + "\",\"Filter_Name\":\"" + name + "\",\"VideoSize\":"
                + sample.length() + ",\"ZipSize\":" + archive.length() + ",\"date\":\"" + date + "\"}";
    }

    /** A date as the themes carry it, days from now. */
    public static String date(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return AppStorage.dateFormat.format(calendar.getTime());
    }

    /** A list's row once the list has laid it out. */
    public static View item(RecyclerView list, int position) throws InterruptedException {
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper (its clock too) until done, for at most 30 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
