/*
 * Completes the save screen after a merge. On success it clears the busy flag, reveals the share
 * and trim views, clears the temp directory, and then branches on whether an intro clip exists in
 * the source effect directory. Without the intro, tempVideoPath becomes the final video: it is
 * loaded into the trimmer, its duration sets the trimmer's limit, and it is registered in
 * MediaStore. With the intro, a progress dialog is shown and three FFmpeg commands are chained
 * through EncodeCallback, which remux both inputs to MPEG-TS and concatenate them into final.mp4.
 * A failed merge does nothing here.
 */
package app.qualetra;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.util.ArrayList;

import app.ads.BannerAds;
import app.music.util.FileUtils;
import app.music.util.MergeListener;
import app.music.util.StoragePaths;
import app.util.AppUtils;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicSaveActivityMediaEncoder;

public class MergeResultHandler implements MergeListener {
    public final jpmagicSaveActivityMediaEncoder activity;

    public MergeResultHandler(jpmagicSaveActivityMediaEncoder activity) {
        this.activity = activity;
    }

    @Override
    public void onMergeFinished(boolean isExportSuccess) {
        if (isExportSuccess) {
            jpmagiAppConst.enabled = false;
            // When progressBar is null the view changes are skipped, but the file work below still
            // runs.
            if (this.activity.progressBar != null) {
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.shareLayout.setVisibility(View.VISIBLE);
                this.activity.videoTrimmer.setVisibility(View.VISIBLE);
                this.activity.actionBarLayout.setVisibility(View.VISIBLE);
                BannerAds.loadBanner(this.activity, this.activity.bannerLayout);
                this.activity.trimmerLayout.setBackgroundColor(this.activity.getApplicationContext().getResources().getColor(R.color.white));
            }
            // Deletes the temp video directory; initDirectories then recreates the app's folders
            // before any temp path is used.
            FileUtils.deleteRecursive(new File(StoragePaths.getOutTempVideoDir()));
            StoragePaths.initDirectories();
            StoragePaths.getOutTempVideoPath("join_temp.mp4");
            String tempOutputPath = StoragePaths.getMusicMagicPath("final.mp4");
            // The intro file is looked up as the source effect directory plus "/intro_h.mp4", the
            // same path used as the second input below.
            boolean introExists= FileUtils.fileExists(StoragePaths.getSourceEffectDir() + "/intro" + "_h" + ('.' + "mp4"));
            if (!introExists) {
                this.activity.videoPath = this.activity.tempVideoPath;
                this.activity.videoTrimmer.setVideoURI(Uri.fromFile(new File(this.activity.videoPath)));
                Uri videoURI = Uri.parse(String.valueOf(Uri.fromFile(new File(this.activity.videoPath))));
                MediaMetadataRetriever metaDataSource = new MediaMetadataRetriever();
                metaDataSource.setDataSource(this.activity.videoPath);
                long timeInMillisec = Long.parseLong(metaDataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                int videoWidth = Integer.valueOf(metaDataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)).intValue();
                int videoHeight = Integer.valueOf(metaDataSource.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)).intValue();
                try { metaDataSource.release(); } catch (java.io.IOException ignored) { }
                // The cast binds before the division, so 12500 ms gives 12 seconds, plus 2 gives a
                // trimmer limit of 14.
                int duration = ((int) timeInMillisec / 1000) + 2;
                this.activity.videoTrimmer.setMaxDuration(duration);
                SharedPreferences prefs = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
                boolean rateMagic = prefs.getBoolean("rateMagic", false);
                if (!rateMagic) {
                    this.activity.isFinishing();
                }
                File file = new File(this.activity.videoPath);
                // Registers the file in MediaStore by absolute path in the DATA column. Any
                // exception is swallowed, so the trimmer still shows the video even if indexing
                // fails.
                try {
                    ContentValues values = new ContentValues(3);
                    values.put("title", "Magic Music");
                    values.put("mime_type", "video/mp4");
                    values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                    this.activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                } catch (Exception e) {
                }
                // Returning here skips the FFmpeg chain entirely.
                return;
            }

            String inputPath = this.activity.tempVideoPath;
            String resultVideo = StoragePaths.getSourceEffectDir() + "/intro" + "_h" + ('.' + "mp4");
            // The dialog is only touched while the activity is alive. Any old dialog is dismissed
            // and the field set to null before a new, non-cancelable one is created.
            if (!this.activity.isFinishing()) {
                try {
                    if (AppUtils.progressDialog != null && AppUtils.progressDialog.isShowing()) {
                        AppUtils.progressDialog.dismiss();
                    }
                } catch (Exception e2) {
                } finally {
                    AppUtils.progressDialog = null;
                }
                try {
                    AppUtils.progressDialog = new ProgressDialog(this.activity);
                    AppUtils.progressDialog.setMessage("making video");
                    if (!AppUtils.progressDialog.isShowing() && !this.activity.isFinishing()) {
                        AppUtils.progressDialog.show();
                        AppUtils.progressDialog.setCancelable(false);
                    }
                } catch (Exception e3) {
                }
                AppUtils.progressDialog.show();
            }

            final String leftTS = StoragePaths.getOutTempVideoPath("tab1.ts");
            final String rightTS = StoragePaths.getOutTempVideoPath("tab2.ts");
            // -c copy with h264_mp4toannexb rewrites the H.264 stream into Annex B framing, so the
            // MPEG-TS files can be joined by the concat protocol without re-encoding.
            String cmd1 = "-i " + inputPath + " -c copy -bsf:v h264_mp4toannexb -f mpegts " + leftTS;
            String cmd2 = "-i " + resultVideo + " -c copy -bsf:v h264_mp4toannexb -f mpegts " + rightTS;
            // concat: reads tab1.ts and then tab2.ts, so the intro clip plays after the merged
            // video in final.mp4.
            String cmd3 = "-i concat:" + leftTS + "|" + rightTS + " -codec copy " + tempOutputPath;
            // Arguments are split on single spaces, so these paths must not contain spaces, or
            // they would break into several arguments.
            String[] command1 = cmd1.split(" ");
            String[] command2 = cmd2.split(" ");
            String[] command3 = cmd3.split(" ");
            ArrayList<String[]> outputs = new ArrayList<>();

            outputs.add(command1);
            outputs.add(command2);
            outputs.add(command3);
            try {
                String joinedArgs = "";
                for (String s : outputs.get(0)) {
                    joinedArgs = joinedArgs + s;
                }
                // Command 0 starts here, and its callback carries index 1 so that it launches
                // command 1. tempFile is inputPath, so tempVideoPath is deleted after the third
                // command succeeds; any exception while launching is swallowed.
                FFmpeg.executeAsync(outputs.get(0), new EncodeCallback(activity, 1,
                        outputs, inputPath, tempOutputPath, inputPath));


            } catch (Exception e4) {
            }
        }
    }
}
