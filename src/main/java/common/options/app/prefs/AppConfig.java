package common.options.app.prefs;

import android.app.Activity;
import android.preference.PreferenceManager;

/**
 * Show-once switches kept in the default shared preferences: a key is enabled until it is set to
 * false (a guide hint, for example, shows until it has been dismissed once).
 */
public class AppConfig {
    public static boolean isEnabled(Activity activity, String key) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(key, true);
    }

    /** Stores value under key. */
    public static void t(Activity activity, String key, Boolean value) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(key, value).apply();
    }
}
