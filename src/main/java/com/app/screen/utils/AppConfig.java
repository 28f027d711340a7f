package com.app.screen.utils;

import android.app.Activity;

import brarimex.lipsync.wombo.R;

/**
 * Screen helpers. The screen size is kept in jpMagicHomeFragment.screenWidth/screenHeight.
 */
public class AppConfig {
    /** The slide the screens use when they open the next one (enter from the right). */
    public static void applyTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
    }
}
