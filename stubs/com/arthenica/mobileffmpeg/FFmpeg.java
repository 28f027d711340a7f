package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for mobile-ffmpeg 4.4's FFmpeg (com.arthenica:mobile-ffmpeg is not served): runs the
 * command in Debian's ffmpeg binary (see Config). executeAsync runs it on a background thread and
 * calls the ExecuteCallback on the main thread (through the main Looper) when ffmpeg has ended.
 */
public class FFmpeg {
    private static final AtomicLong nextExecutionId = new AtomicLong(3000);
    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "mobile-ffmpeg");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the command and returns ffmpeg's return code when it ends. */
    public static int execute(String[] arguments) {
        return Config.run(arguments);
    }

    public static int execute(String command) {
        return execute(parseArguments(command));
    }

    /** Starts the command and returns its execution id at once. */
    public static long executeAsync(String[] arguments, ExecuteCallback executeCallback) {
        long executionId = nextExecutionId.getAndIncrement();
        Handler mainThread = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            int returnCode = Config.run(arguments);
            mainThread.post(() -> executeCallback.apply(executionId, returnCode));
        });
        return executionId;
    }

    public static long executeAsync(String command, ExecuteCallback executeCallback) {
        return executeAsync(parseArguments(command), executeCallback);
    }

    /** Splits a command on spaces; text in single or double quotes stays one argument, unquoted. */
    static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArgument = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
                inArgument = true;
            } else if (c == ' ') {
                if (inArgument) {
                    arguments.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }
}
