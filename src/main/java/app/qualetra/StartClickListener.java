/*
 * Click handler that opens the activity's delete dialog. While the shared busy flag says a video
 * is still being made, it shows a wait toast instead.
 */
package app.qualetra;

import android.view.View;
import android.widget.Toast;

import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicSaveActivityMediaEncoder;

public class StartClickListener implements View.OnClickListener {
    public final jpmagicSaveActivityMediaEncoder encoder;
    /**
     * Constructor.
     *
     * @param encoder the activity whose dialog is shown
     */
    public StartClickListener(jpmagicSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;

    }



    @Override
    public void onClick(View view) {
        // The encode and merge handlers clear this flag when they finish or fail, so the dialog
        // stays blocked until then.
        if (jpmagiAppConst.enabled) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
            return;
        }
        this.encoder.showDeleteDialog();

    }
}
