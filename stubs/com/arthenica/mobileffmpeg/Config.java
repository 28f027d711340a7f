package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for mobile-ffmpeg 4.4's Config (com.arthenica:mobile-ffmpeg is not served, and its
 * native library cannot load on a JVM). A command runs in Debian's ffmpeg binary (found on PATH)
 * with the caller's arguments, put after two of its own: "-nostdin", so ffmpeg never waits for an
 * answer on a prompt (an output file that exists, without -y, then fails as it does on a phone),
 * and "-progress pipe:1", ffmpeg's progress reports, from which Statistics are taken. The return
 * code is ffmpeg's exit code, and ffmpeg's log (its stderr) is the last command output.
 */
public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;

    private static volatile StatisticsCallback statisticsCallback;
    private static volatile Statistics lastReceivedStatistics = new Statistics();
    private static volatile String lastCommandOutput = "";

    /** Each progress report of every later run goes to callback, on the thread that runs ffmpeg. */
    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /** Forgets the values reported so far, so the next run's statistics start from zero. */
    public static void resetStatistics() {
        lastReceivedStatistics = new Statistics();
    }

    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, "mobile-ffmpeg", lastCommandOutput);
    }

    /** Runs ffmpeg with arguments and returns its exit code once it ends. */
    static int run(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-progress", "pipe:1"));
        command.addAll(Arrays.asList(arguments));
        File log = null;
        try {
            log = File.createTempFile("ffmpeg", ".log");
            Process process = new ProcessBuilder(command).redirectError(log).start();
            readProgress(new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)));
            int returnCode = process.waitFor();
            lastCommandOutput = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
            return returnCode;
        } catch (IOException | InterruptedException e) {
            lastCommandOutput = String.valueOf(e);
            return 1;
        } finally {
            if (log != null) {
                log.delete();
            }
        }
    }

    /** Reads ffmpeg's "key=value" progress blocks; each ends with a "progress=" line. */
    private static void readProgress(BufferedReader reader) throws IOException {
        int frame = 0;
        long timeUs = 0;
        for (String line; (line = reader.readLine()) != null; ) {
            String value = line.substring(line.indexOf('=') + 1).trim();
            try {
                if (line.startsWith("frame=")) {
                    frame = Integer.parseInt(value);
                } else if (line.startsWith("out_time_us=")) {
                    timeUs = Long.parseLong(value);
                }
            } catch (NumberFormatException notReportedYet) {
                // "N/A" before the first frame is written
            }
            if (line.startsWith("progress=")) {
                Statistics statistics = lastReceivedStatistics;
                statistics.update(frame, (int) (timeUs / 1000));
                StatisticsCallback callback = statisticsCallback;
                if (callback != null) {
                    try {
                        callback.apply(statistics);
                    } catch (Exception e) {
                        Log.e("mobile-ffmpeg", "Exception thrown inside StatisticsCallback", e);
                    }
                }
            }
        }
    }
}
