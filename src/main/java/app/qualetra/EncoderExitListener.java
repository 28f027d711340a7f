/*
 * Handles the exit button on the encoder screen. While the global enabled flag is true a video is
 * still being made, so it only shows a toast; otherwise it finishes the encoder and opens the
 * drawer activity.
 */
package app.qualetra;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicSaveActivityMediaEncoder;

public class EncoderExitListener implements View.OnClickListener {

    public final jpmagicSaveActivityMediaEncoder encoder;

    public EncoderExitListener(jpmagicSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onClick(View view) {
        if (jpmagiAppConst.enabled) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
        } else {
            encoder.finish();
            Intent intent = new Intent(encoder, jpMagicDrawerActivity.class);
            encoder.startActivity(intent);
        }
    }
}
