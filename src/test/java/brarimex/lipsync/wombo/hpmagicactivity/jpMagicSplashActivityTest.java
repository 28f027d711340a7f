/*
 * Robolectric tests for the splash screen's first-run record and its hand-off to the drawer. The
 * first test checks that a first launch stores a parsable date under mydatemagicData and clears
 * firstRecentMagicData. It also checks that the drawer starts between 3.9 and 4.1 simulated
 * seconds after the ad fails, and that a later launch keeps the stored date. The second test swaps
 * in a shadow whose remote-config fetch always fails and expects the drawer between 9.9 and 10.1
 * s.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.ads.PrefsStore;
import brarimex.lipsync.wombo.testing.AppRule;

/** The splash: the first-run date, then the drawer after the app-open ad's failure or by the 10 s fallback. */
@RunWith(RobolectricTestRunner.class)
public class jpMagicSplashActivityTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void storesTheFirstRunDateOnceAndOpensTheDrawerWhenNoAppOpenAdLoads() {
        jpMagicSplashActivity splash = Robolectric.buildActivity(jpMagicSplashActivity.class).setup().get();
        SharedPreferences recent = splash.getSharedPreferences("RecentmagicData", MODE_PRIVATE);
        // Parsing from position 0 with PrefsStore.dateFormat returns null for text that is not a
        // date, so an empty or malformed value fails the check.
        assertNotNull(PrefsStore.dateFormat.parse(recent.getString("mydatemagicData", ""), new java.text.ParsePosition(0)));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("firstRecentMagicData", true));

        // config fetched (no values), the app-open ad fails at once; the drawer follows 4 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertDrawer(shadowOf(splash).getNextStartedActivity());
        assertTrue(jpMagicSplashActivity.adTimedOut);

        // With the first-run flag already cleared, a second launch must leave this stored date
        // untouched.
        recent.edit().putString("mydatemagicData", "01-01-2020 10:00:00 AM").apply();
        Robolectric.buildActivity(jpMagicSplashActivity.class).setup();
        assertEquals("01-01-2020 10:00:00 AM", recent.getString("mydatemagicData", ""));
    }

    @Test
    @Config(shadows = OfflineRemoteConfig.class)
    public void opensTheDrawerAfterTenSecondsWhenTheConfigFetchFails() {
        // remoteFetched is static and an earlier test may leave it true, so it is reset before the
        // splash is built.
        jpMagicSplashActivity.remoteFetched = false;
        jpMagicSplashActivity splash = Robolectric.buildActivity(jpMagicSplashActivity.class).setup().get();
        // Brackets the 10 s fallback the same way, with 9.9 s and then 0.2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertDrawer(shadowOf(splash).getNextStartedActivity());
    }

    static void assertDrawer(Intent intent) {
        assertEquals(jpMagicDrawerActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** Remote config without a network: every fetch fails. */
    @Implements(FirebaseRemoteConfig.class)
    public static class OfflineRemoteConfig {
        @Implementation
        public Task<Boolean> fetchAndActivate() {
            // Returns an already-failed Task, so any listener added to it sees the exception as
            // soon as it runs.
            return Tasks.forException(new IOException("offline"));
        }
    }
}
