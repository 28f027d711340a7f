/*
 * Opens the store listing for the app at one row of the more apps list, using that entry's package
 * name.
 */
package app.ui.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicMoreAppActivity;

public final class MoreAppClickListener implements View.OnClickListener {
    public final jpMagicMoreAppActivity.MoreAppAdapter owner;
    public MoreAppClickListener(jpMagicMoreAppActivity.MoreAppAdapter owner, int index) { this.owner = owner; this.position = index; }
    public final int position;
    @Override
    public final void onClick(View view) {
        try {
            jpMagicMoreAppActivity.MoreAppAdapter ownerRef = this.owner;
            int indexed = this.position;
            // The market scheme needs an installed store app. Without one,
            // ActivityNotFoundException leads to the fallback below, which opens the same listing
            // through a web URL.
            Uri uri = Uri.parse("market://details?id=" + ownerRef.apps.get(indexed).getPackageName());
            Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
            owner.context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            owner.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + owner.apps.get(this.position).getPackageName())));
        }
    }
}
