/*
 * Opens the photo selection screen from MagicPhotoAdapter, passing SelectionState.photoLimit as
 * "limit_number" and asking for a result.
 */
package app.qualetra;

import android.content.Intent;
import android.view.View;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiEffectSelectPhotosActivity;

public class LimitPickerListener implements View.OnClickListener {
    public final MagicPhotoAdapter owner;
    public LimitPickerListener(MagicPhotoAdapter owner) { this.owner = owner; }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.activity, jpmagiEffectSelectPhotosActivity.class);
        intent.putExtra("limit_number", SelectionState.photoLimit);
        // Request code 256 comes back to owner.activity's onActivityResult, so that handler must
        // check the same value.
        owner.activity.startActivityForResult(intent, 256);
    }
}
