package app.core.android.services.util;

import android.util.Log;

/** Error log of the web screens. */
public final class Logger {
    public static void logError(String message) {
        Log.e("Logger", message);
    }
}
