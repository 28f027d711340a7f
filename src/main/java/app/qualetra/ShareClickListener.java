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

/**
 * Opens the system chooser to share the current video together with a store link.
 */
public class ShareClickListener implements View.OnClickListener {
    public final jpmagicSaveActivityMediaEncoder encoder;

    /**
     * Constructor.
     *
     * @param encoder the activity whose video is shared
     */
    public ShareClickListener(jpmagicSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;

    }

    @Override
    public void onClick(View view) {
        // While a video is still being created the click is refused, so a partial file is never
        // shared.
        if (jpmagiAppConst.enabled) {
            Toast.makeText(encoder, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, encoder.getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Create Amazing Videos using this app:\n" + "https://play.google.com/store/apps/details?id=" + this.encoder.getPackageName()); // play store link


            // The authority must match the provider declared as "<package>.fileprovider". A file
            // outside its configured paths throws, and the catch below logs it and tells the user.
            Uri apkURI = FileProvider.getUriForFile(encoder, encoder.getPackageName() + ".fileprovider", new File(encoder.videoPath));
            shareIntent.putExtra(Intent.EXTRA_STREAM, apkURI);

            // createChooser makes the picker appear every time, with no default app.
            encoder.startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (Exception e) {
            Toast.makeText(encoder, "Unable to share this video", Toast.LENGTH_SHORT).show();
            Log.d("xxx", "Share failed", e);
        }

    }

}
