/*
 * On click, checks that photos have been picked in the shared SelectionState and, if so, opens the
 * encoder screen with the main activity's output path and an encode flag, then closes the main
 * activity. With no selection it only shows a toast.
 */
package app.qualetra;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import java.util.Objects;

import common.text.StringHelper;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicMainActivity;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicSaveActivityMediaEncoder;

public class CreateVideoListener implements View.OnClickListener {
    public final jpmagicMainActivity activity;
    public CreateVideoListener(jpmagicMainActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        // The bounce animation runs on every click, including ones rejected below.
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_bounce));
        // An empty selection list stops here, so the encoder is never started without photos.
        if (SelectionState.selectedPaths.size() == 0) {
            Toast.makeText(activity, "Please select photos", Toast.LENGTH_SHORT).show();
            Log.d("apapapapaddsds", "sdsdsss");
            return;
        }
        Log.d("apapapapa", "sdsdsss");
        Objects.requireNonNull(activity);
        StringHelper.logMessage(new StringBuilder().append("sdsdsss"), activity.outputPath, "apapapapa");
        jpmagiAppConst.debugMode = true;
        Intent intent = new Intent(activity, jpmagicSaveActivityMediaEncoder.class);
        intent.putExtra("KEY_LINK_VIDEO",activity.outputPath);
        intent.putExtra("encode",true);
        activity.startActivity(intent);
        // Finishing after startActivity removes the main screen from the back stack, so leaving
        // the encoder does not land on it.
        activity.finish();
    }
}
