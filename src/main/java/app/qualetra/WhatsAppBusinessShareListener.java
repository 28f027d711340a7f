/*
 * Click handler that shares the activity's current videoPath with the app whose package id is
 * checked below. It refuses while the shared busy flag is set, and shows a toast when that app is
 * missing. It checks and shares with the same package id as WhatsAppShareListener; only the toast
 * text differs.
 */
package app.qualetra;

import android.view.View;
import android.widget.Toast;

import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicSaveActivityMediaEncoder;

public class WhatsAppBusinessShareListener implements View.OnClickListener {
    public final jpmagicSaveActivityMediaEncoder encoder;
    /**
     * Constructor.
     *
     * @param encoder the activity whose video is shared
     */
    public WhatsAppBusinessShareListener(jpmagicSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;

    }



    @Override
    public void onClick(View view) {
        // The flag is cleared by the encode and merge handlers, so sharing waits until the video
        // exists.
        if (jpmagiAppConst.enabled) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
            return;
        }
        if (encoder.isPackageInstalled("com.whatsapp")) {
            encoder.shareVideo("com.whatsapp", encoder.videoPath);
        }
        else{
            Toast.makeText(encoder, "WhatsApp not found", Toast.LENGTH_SHORT).show();
        }

    }
}
