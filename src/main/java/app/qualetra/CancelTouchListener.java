/*
 * Touch handler for a cancel control in a dialog shown over the encoder activity. A press tints
 * the row pink. On release it restores white, dismisses the dialog, deletes the encoder's video
 * and temp video files, clears the global enabled flag and finishes the encoder activity.
 */
package app.qualetra;

import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;

import app.music.util.FileUtils;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicSaveActivityMediaEncoder;

public class CancelTouchListener implements View.OnTouchListener {

    public final jpmagicSaveActivityMediaEncoder encoder;
    public final FrameLayout layout;
    public final Dialog dialog;

    public CancelTouchListener(jpmagicSaveActivityMediaEncoder encoder, FrameLayout frameLayout, Dialog dialog){
        this.encoder = encoder;
        this.layout = frameLayout;
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // At the moment of pressing
            layout.setBackgroundColor(Color.parseColor("#faedfc"));

        } else if (action == MotionEvent.ACTION_UP) {
            // After pressing
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
            dialog.dismiss();
            FileUtils.deleteRecursive(new File(encoder.videoPath));
            FileUtils.deleteRecursive(new File(encoder.tempVideoPath));

            // Clearing the flag lets EncoderExitListener leave normally, since it refuses to exit
            // while enabled is true.
            jpmagiAppConst.enabled = false;
            encoder.finish();
        }
        // Returning true on ACTION_DOWN is what makes Android deliver the later ACTION_UP to this
        // listener.
        return true;
    }

}
