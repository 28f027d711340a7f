/*
 * Closes the main activity on click through finish, returning the user to whatever screen lies
 * beneath it.
 */
package app.qualetra;

import android.view.View;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicMainActivity;

public class FinishActivityListener implements View.OnClickListener {
    public final jpmagicMainActivity activity;
    public FinishActivityListener(jpmagicMainActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) { activity.finish(); }
}
