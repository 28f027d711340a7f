/*
 * Dialog button listener that requests one runtime permission, named by the constructor's string,
 * from the context it holds, using request code 123 for the result callback.
 */
package app.ui.handler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpMagicStatusAllSongListActivity;

public class PermissionRequestClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String path;

    public PermissionRequestClickListener(jpMagicStatusAllSongListActivity MyActivity, Context context, String requestPermission) {
        this.context = context;
        this.path = requestPermission;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The cast requires the stored context to be an Activity; any other context throws
        // ClassCastException here.
        ActivityCompat.requestPermissions((Activity) this.context, new String[]{this.path}, 123);
    }
}
