/*
 * Closes the creation activity on any tap by calling finish, which returns to the previous
 * activity in the task if one remains.
 */
package app.ui.screens;

import android.view.View;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicMyCreationActivity;

public final class CreationBackClickListener implements View.OnClickListener {
    public final jpMagicMyCreationActivity activity;
    public CreationBackClickListener(jpMagicMyCreationActivity activity) { this.activity = activity; }
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
