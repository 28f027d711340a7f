/*
 * Confirms a song row as the chosen track and returns it to the activity that started the song
 * list. The path goes into the static VideoStorage.songPath and playback stops. The current intent
 * is returned with RESULT_OK and a "key" extra of "songPath", and the file name is written into a
 * static TextView of jpMagicStatusMakerMVActivity.
 */
package app.gallery2;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.io.File;

import app.util.AppUtils;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpMagicStatusMakerMVActivity;

public class UseButtonListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final int position;
    public final File file;

    public UseButtonListener(VideoAdapter videoAdapter, int i, File file) {
        this.adapter = videoAdapter;
        this.position = i;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        Log.d("usebutton", "click");
        try {
            Log.d("usebutton", "try");
            VideoStorage.songPath = this.adapter.items.get(this.position).toString();
            AppUtils.stopMusic();
            AppUtils.doNothing();
            // adapter.context must be an Activity; otherwise the cast throws and the catch below
            // only logs it, after songPath and stopMusic have already run.
            Intent intent = ((Activity) this.adapter.context).getIntent();
            intent.putExtra("key", "songPath");
            ((Activity) this.adapter.context).setResult(Activity.RESULT_OK, intent);
            ((Activity) this.adapter.context).finish();
            jpMagicStatusMakerMVActivity.categoryNameText.setText(this.file.getName());
        } catch (Exception e) {
            Log.d("usebutton", "catch");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("catch ");
            stringBuilder.append(e.getMessage());
            Log.d("usebutton", stringBuilder.toString());
        }
    }
}
