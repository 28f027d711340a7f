package util.task;

import android.os.Handler;
import android.os.Looper;

/** Posts work from background tasks to the main thread. */
public final class MainThread {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
}
