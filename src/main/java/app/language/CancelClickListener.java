/*
 * Cancel handler for a dialog on the save screen: it dismisses the dialog, shows the activity's
 * banner layout and then finishes the activity, so cancelling leaves the screen entirely.
 */
package app.language;

import android.app.Dialog;
import android.view.View;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicSaveActivity;

public class CancelClickListener implements View.OnClickListener {

    public final jpMagicSaveActivity activity;
    public final Dialog dialog;

    public CancelClickListener(jpMagicSaveActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
            dialog.dismiss();
            activity.bannerLayout.setVisibility(View.VISIBLE);
            activity.finish();
    }
}
