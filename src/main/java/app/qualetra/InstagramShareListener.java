/*
 * Shares the encoded video to one hard-coded app package, unless jpmagiAppConst.enabled is set, in
 * which case the click only shows a wait toast.
 */
package app.qualetra;

import android.view.View;
import android.widget.Toast;

import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicSaveActivityMediaEncoder;

public class InstagramShareListener implements View.OnClickListener {
    public final jpmagicSaveActivityMediaEncoder encoder;
    public InstagramShareListener(jpmagicSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;
    }
    @Override
    public void onClick(View view) {
        if (jpmagiAppConst.enabled) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
        } else {
            // encoder.shareVideo receives the package and encoder.videoPath only when
            // isPackageInstalled confirms that package; otherwise a not-found toast is shown.
            if (encoder.isPackageInstalled("com.instagram.android"))
                encoder.shareVideo("com.instagram.android", encoder.videoPath);
            else
                Toast.makeText(encoder, "Instagram not found", Toast.LENGTH_SHORT).show();
        }
    }
}
