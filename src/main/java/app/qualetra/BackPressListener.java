/*
 * Forwards a click on the preview screen to the activity's onBackPressed, so the button behaves
 * like the system back key.
 */
package app.qualetra;

import android.view.View;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicalPreviewVideoActivity;

public class BackPressListener implements View.OnClickListener {
    public final jpmagicalPreviewVideoActivity activity;
    public BackPressListener(jpmagicalPreviewVideoActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) { activity.onBackPressed(); }
}
