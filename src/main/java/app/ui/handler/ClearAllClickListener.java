/*
 * Clears every picked photo on the select photos screen and resets the shown total to 0.
 */
package app.ui.handler;

import android.view.View;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicSelectPhotosActivity;

public class ClearAllClickListener implements View.OnClickListener {
    public final jpmagiMagicSelectPhotosActivity activity;
    public ClearAllClickListener(jpmagiMagicSelectPhotosActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Removes from the end so each index passed to removeItemAt stays valid as the list
        // shrinks.
        for (int i = activity.app.selectedImages.size()-1; i >= 0; --i) {
            activity.app.removeItemAt(i);
        }

        activity.totalText.setText("0");
    }
}
