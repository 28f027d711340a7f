/*
 * Shares the encoded video through the system share sheet. While jpmagiAppConst.enabled is set,
 * clicks only show a wait toast; otherwise it builds an ACTION_SEND intent with a subject, a promo
 * text and a content URI for encoder.videoPath, and opens a chooser.
 */
package app.qualetra;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicSaveActivityMediaEncoder;

public class GenericShareListener implements View.OnClickListener {
    public final jpmagicSaveActivityMediaEncoder encoder;
    public GenericShareListener(jpmagicSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;
    }
    @Override
    public void onClick(View view) {
        if (jpmagiAppConst.enabled) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
        } else {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "" + encoder.getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Create Amazing Videos using this app:" + "\n" + "https://play.google.com/store/apps/details?id=" + encoder.getPackageName());
                // FileProvider turns the file path into a content URI that receiving apps can
                // read; the authority must match the provider declared for this package, or
                // getUriForFile throws and the catch below runs.
                Uri photoURI = FileProvider.getUriForFile(encoder, encoder.getPackageName() + ".fileprovider", new File(encoder.videoPath));
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                encoder.startActivity(Intent.createChooser(shareIntent, "Share via"));
            } catch (Exception e) {
                // Any failure, including a file outside the provider's configured roots, is
                // logged and the user is shown a short toast.
                Log.d("xxx", "Share failed", e);
                Toast.makeText(encoder, "Unable to share video", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
