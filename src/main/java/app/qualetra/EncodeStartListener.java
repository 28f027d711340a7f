/*
 * Guards the encoder screen's delete action: while the shared jpmagiAppConst.enabled flag is set,
 * a click only shows a wait toast; otherwise it opens the encoder's delete dialog.
 */
package app.qualetra;

import android.view.View;
import android.widget.Toast;

import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicSaveActivityMediaEncoder;

public class EncodeStartListener implements View.OnClickListener {
    public final jpmagicSaveActivityMediaEncoder encoder;
    public EncodeStartListener(jpmagicSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;
    }
    @Override
    public void onClick(View view) {
        if (jpmagiAppConst.enabled) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
        } else {
            encoder.showDeleteDialog();
        }
    }
}
