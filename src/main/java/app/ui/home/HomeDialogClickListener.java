/*
 * Handles a tap in the home fragment's network dialog. The tapped view gets the bounce animation,
 * then the dialog is dismissed only if the device reports a network connection, so it stays open
 * while offline.
 */
package app.ui.home;

import android.view.View;

import app.ads.AppStorage;

import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public final class HomeDialogClickListener implements View.OnClickListener {
    public final jpMagicHomeFragment fragment;
    public HomeDialogClickListener(jpMagicHomeFragment fragment) { this.fragment = fragment; }
    @Override
    public final void onClick(View view) {
        AppStorage.applyBounceAnimation(this.fragment.activity, view);
        if (jpMagicMyApplication.isNetworkConnected(this.fragment.activity)) {
            this.fragment.networkDialog.dismiss();
        }

    }
}
