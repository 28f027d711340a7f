package brarimex.lipsync.wombo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.ContentServer;
import standin.MediaStoreProvider;

/**
 * The tests' shared harness (a JUnit rule). Before each test: registers the MediaStore stand-in,
 * grants the storage permissions, mounts the emulated external storage (public folders inside it), makes the network look
 * connected (Wi-Fi), lets MediaPlayer play real files (MediaProbe) and starts the content-server
 * stand-in on the port of CONTENT_SERVER_URL, the base of every native-lib address, serving a new
 * temporary folder. After it: stops the server and deletes that folder. Robolectric creates the
 * Application before rules run.
 */
public class AppRule extends ExternalResource {
    /** The content server's base address: CONTENT_SERVER_URL (set by the pom), as native-lib reads it. */
    public static final String BASE_URL = System.getenv().getOrDefault("CONTENT_SERVER_URL", "http://localhost:18080");

    /** The folder the content server serves during this test. */
    public File served;
    public ContentServer server;
    /**
     * The emulated external storage: one folder for the test JVM, emptied before each test. App
     * classes keep static paths into it (AppStorage...), made once per Robolectric sandbox, which
     * serves many tests.
     */
    public static final File EXTERNAL = new File(System.getProperty("java.io.tmpdir"), "external-storage-" + ProcessHandle.current().pid());

    @Override
    protected void before() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        delete(EXTERNAL);
        EXTERNAL.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL.toPath());
        // as on a phone, the public folders (Download, DCIM...) lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        forgetFileProviderRoots();
        setNetworkConnected(true);
        ShadowMediaPlayer.setMediaInfoProvider(MediaProbe::mediaInfo);
        served = Files.createTempDirectory("content-server").toFile();
        server = new ContentServer(served, URI.create(BASE_URL).getPort()).start();
    }

    @Override
    protected void after() {
        server.stop();
        delete(served);
        delete(EXTERNAL);
    }

    static void delete(File folder) {
        if (!folder.exists()) {
            return;
        }
        try (Stream<java.nio.file.Path> files = Files.walk(folder.toPath())) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * FileProvider keeps each authority's roots (the external storage folder...) in a static cache,
     * while every test has its own storage folder: forgotten, they are read again.
     */
    public static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The address of a served file, e.g. for the addresses a served JSON file names. */
    public String url(String path) {
        return BASE_URL + "/" + path;
    }

    /** Writes text into the served folder at path (e.g. "boo/category.json"). */
    public File serve(String path, String text) throws IOException {
        File file = new File(served, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Copies a file into the served folder at path. */
    public File serve(String path, File source) throws IOException {
        File file = new File(served, path);
        file.getParentFile().mkdirs();
        Files.copy(source.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** A file under the emulated external storage (its folders are made). */
    public static File storage(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * Makes a real media file with Debian's ffmpeg, by the file's extension: a 64x48 image, a
     * sine tone, or a test-pattern video with a tone, of the given seconds.
     */
    public static File media(File file, double seconds) throws IOException, InterruptedException {
        file.getParentFile().mkdirs();
        String name = file.getName().toLowerCase();
        String time = String.valueOf(seconds);
        ProcessBuilder ffmpeg;
        if (name.matches(".*\\.(jpe?g|png|webp|bmp|gif)")) {
            ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=red:s=64x48",
                    "-frames:v", "1", file.getPath());
        } else if (name.matches(".*\\.(mp3|m4a|aac|wav|ogg|amr|flac)")) {
            ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=duration=" + time,
                    file.getPath());
        } else {
            ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                    "testsrc=size=64x48:rate=10:duration=" + time, "-f", "lavfi", "-i", "sine=duration=" + time,
                    "-pix_fmt", "yuv420p", "-shortest", file.getPath());
        }
        Process process = ffmpeg.inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IOException("ffmpeg could not make " + file);
        }
        return file;
    }

    /** Connected: an active Wi-Fi network; not connected: no active network. */
    public static void setNetworkConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }
}
