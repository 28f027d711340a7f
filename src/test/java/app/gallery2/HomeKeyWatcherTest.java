/*
 * Registers a HomeKeyWatcher's receiver with the application and sends four close-system-dialogs
 * broadcasts, each with a different "reason" extra. It then checks that only "homekey" and
 * "recentapps" reached the callback, in that order.
 */
package app.gallery2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The watcher the preview screens use to cancel a download when Home is pressed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeKeyWatcherTest {

    @Test
    public void homeAndRecentsReachTheCallbackOtherReasonsDoNot() {
        Application app = RuntimeEnvironment.getApplication();
        HomeKeyWatcher watcher = new HomeKeyWatcher(app);
        StringBuilder seen = new StringBuilder();
        watcher.callback = new SystemDialogCallback() {
            @Override public void onHomeKeyPressed() { seen.append("home;"); }
            @Override public void onRecentAppsPressed() { seen.append("recents;"); }
        };
        // The receiver is built through watcher.new so it is bound to this watcher and its
        // callback; it is then registered with the watcher's own filter.
        watcher.receiver = watcher.new SystemDialogReceiver();
        app.registerReceiver(watcher.receiver, watcher.filter);
        // "lock" and a missing reason must both be ignored.
        for (String reason : new String[] {"homekey", "recentapps", "lock", null}) {
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        }
        // Broadcasts are delivered on the main looper, so it must run before seen is read.
        ShadowLooper.idleMainLooper();
        assertEquals("home;recents;", seen.toString());
    }
}
