package app.utils;

import android.app.Activity;
import android.content.Context;

import brarimex.lipsync.wombo.jpMagicMyApplication;
import common.options.app.prefs.AppConfig;

/** App-wide helpers of the lyrical editor. */
public class AppUtils {
    /** The application context. */
    public static Context getContext() { return jpMagicMyApplication.instance; }

    /** True until the guide for key has been dismissed once (common.options.app.prefs.AppConfig). */
    public static boolean shouldShowGuide(Activity activity, String key) { return AppConfig.isEnabled(activity, key); }
}
