/*
 * Lets the user pick an audio file from any app that serves audio content.
 */
package app.qualetra;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicListMusicActivity;

public class OpenAudioPickerListener implements View.OnClickListener {
    public final jpmagicListMusicActivity activity;
    public OpenAudioPickerListener(jpmagicListMusicActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        // The local preview player is released first, so nothing keeps playing while the picker is
        // open.
        activity.localAdapter.releasePlayer();
        Objects.requireNonNull(activity);
        Intent chooseFile = new Intent();
        chooseFile.setType("audio/*");
        chooseFile.setAction("android.intent.action.GET_CONTENT");
        // The picked file comes back under activity.pickMusicRequestCode, which the activity's
        // result handler must match.
        activity.startActivityForResult(Intent.createChooser(chooseFile, "Open Audio (mp3) file"), activity.pickMusicRequestCode);
    }
}
