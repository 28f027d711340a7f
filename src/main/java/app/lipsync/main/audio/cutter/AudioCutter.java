package app.lipsync.main.audio.cutter;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

/**
 * A song read for cutting. FFmpeg decodes it to mono 16-bit samples at SAMPLE_RATE; every
 * SAMPLES_PER_FRAME samples make one frame (1/20 s) with its loudness (gain) for the waveform.
 * writeFile cuts a run of frames of the original file into an mp3.
 */
public class AudioCutter {

    public interface ProgressListener {
        /** @return false to stop reading */
        boolean reportProgress(double fractionComplete);
    }

    public static final int SAMPLE_RATE = 8000;
    public static final int SAMPLES_PER_FRAME = 400;
    /** File kinds FFmpeg reads as songs; open gives null for any other name. */
    public static final String[] EXTENSIONS = {"mp3", "wav", "m4a", "aac", "amr", "ogg", "3gp", "flac"};

    public final String path;
    public int numFrames;
    public int[] frameGains = new int[0];

    public AudioCutter(String path) {
        this.path = path;
    }

    /**
     * Reads the song at path. An empty file holds no frames.
     *
     * @return null when the file is not of a kind in EXTENSIONS
     */
    public static AudioCutter open(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        String name = file.getName().toLowerCase(Locale.US);
        for (String extension : EXTENSIONS) {
            if (name.endsWith("." + extension)) {
                AudioCutter cutter = new AudioCutter(path);
                if (file.length() > 0) {
                    cutter.read(listener);
                }
                return cutter;
            }
        }
        return null;
    }

    public void read(ProgressListener listener) throws IOException {
        File pcm = File.createTempFile("cutter", ".pcm");
        try {
            run("-y", "-i", path, "-vn", "-ac", "1", "-ar", String.valueOf(SAMPLE_RATE), "-f", "s16le", pcm.getPath());
            long total = pcm.length() / 2;
            numFrames = (int) (total / SAMPLES_PER_FRAME);
            frameGains = new int[numFrames];
            try (DataInputStream in = new DataInputStream(new FileInputStream(pcm))) {
                byte[] frame = new byte[SAMPLES_PER_FRAME * 2];
                for (int i = 0; i < numFrames; i++) {
                    in.readFully(frame);
                    int peak = 0;
                    for (int j = 0; j < frame.length; j += 2) {
                        // little-endian 16-bit sample
                        peak = Math.max(peak, Math.abs((short) ((frame[j] & 0xff) | (frame[j + 1] << 8))));
                    }
                    frameGains[i] = peak;
                    if (listener != null && i % 20 == 0 && !listener.reportProgress((double) i / numFrames)) {
                        return;
                    }
                }
            }
        } finally {
            pcm.delete();
        }
    }

    public static double frameToSeconds(int frame) {
        return frame * (double) SAMPLES_PER_FRAME / SAMPLE_RATE;
    }

    /**
     * Writes numFrames frames from startFrame on as an mp3; nothing to write leaves outFile empty.
     */
    public void writeFile(File outFile, int startFrame, int numFrames) throws IOException {
        if (numFrames <= 0) {
            outFile.delete();
            if (!outFile.createNewFile()) {
                throw new IOException("can't create " + outFile);
            }
            return;
        }
        run("-y", "-ss", seconds(frameToSeconds(startFrame)), "-t", seconds(frameToSeconds(numFrames)),
                "-i", path, "-vn", "-acodec", "libmp3lame", outFile.getPath());
    }

    public static String seconds(double seconds) {
        return String.format(Locale.US, "%.3f", seconds);
    }

    public static void run(String... arguments) throws IOException {
        int rc = FFmpeg.execute(arguments);
        if (rc != 0) {
            throw new IOException("ffmpeg failed (" + rc + ") on " + String.join(" ", arguments));
        }
    }
}
