package app.ads.screens;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.View;

import com.arthenica.mobileffmpeg.Config;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicActivityShare;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicMakerActivity;

/**
 * The end of the maker's FFmpeg render. Like the boo maker's, the result is queued on the maker's
 * pendingTasks (run on the main thread by its task pump): rc 0 scans the video into MediaStore and
 * opens the share screen with its path; any other rc closes the progress dialog.
 */
public class ExecuteCallback implements com.arthenica.mobileffmpeg.ExecuteCallback {
    public final jpMagicMakerActivity activity;
    public final String outputPath;

    public ExecuteCallback(jpMagicMakerActivity activity, String outputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public void apply(long executionId, final int rc) {
        Config.printLastCommandOutput(Log.INFO);
        jpMagicMakerActivity.pendingTasks.add(() -> {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            activity.bannerLayout.setVisibility(View.VISIBLE);
            if (rc != 0) {
                Log.d("BackGround", String.format("Render failed with rc=%d.", rc));
                return null;
            }
            MediaScannerConnection.scanFile(activity.hostActivity, new String[]{outputPath}, null, null);
            Intent intent = new Intent(activity.hostActivity, jpMagicActivityShare.class);
            intent.putExtra(Intent.EXTRA_TEXT, outputPath);
            intent.putExtra("backFromGallery", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            // leaving the maker, as its back does: the next template starts with its own slots
            jpMagicMakerActivity.selectedImages.clear();
            activity.finish();
            return null;
        });
    }
}
