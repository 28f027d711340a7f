package app.language;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import app.ads.AdManager;
import app.config.AppConfig;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicSaveActivity;
import zalvotec.hpmagiclyricalvideo.hpmagicService.jpMagicBackgroundService;

import java.io.File;

import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;

/**
 * Confirms the save dialog. It builds the output file from the typed name and then either hands
 * the render to jpMagicBackgroundService or continues saving in the activity.
 */
public class SaveConfirmClickListener implements View.OnClickListener {
    public final jpMagicSaveActivity activity;
    public final EditText text;
    public final Dialog dialog;

    public SaveConfirmClickListener(jpMagicSaveActivity activity, EditText text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // An empty name only sets an error. The dialog stays open and no state changes.
        if (this.text.getText().toString() == "" || text.getText().toString() == null || text.getText().toString().equalsIgnoreCase("")) {
            text.setError("Enter Files Name ");
        } else {
            // The typed name "clip" becomes outputDir/clip.mp4. An existing file with that name is
            // deleted first, so saving overwrites it.
            activity.outputFile = new File(AppConfig.outputDir, this.text.getText().toString() + ".mp4");
            if (activity.outputFile.exists()) {
                activity.outputFile.delete();
            }
            // Set before the branch, so it is true on both paths.
            activity.saveStarted = true;
            // While the service is running, the save goes to it as intent extras: audio path,
            // output file, and setSave, which is always false here because it is set just above.
            if (activity.serviceRunning) {
                activity.canSave = false;
                activity.bgProgressView.setVisibility(View.INVISIBLE);
                activity.backgroundButton.setEnabled(true);
                activity.backgroundButton.setTextColor(Color.WHITE);
                activity.backgroundButton.setText("Run in Background");
                activity.setSave = false;
                jpMagicSaveActivity.titleText.setText("Process Running (2/2) ");
                // Both branches send the same extras and differ only in how the service is
                // started.
                if (activity.useForegroundService()) {
                    Intent intent = new Intent(activity, jpMagicBackgroundService.class);
                    intent.putExtra("audiopath", jpMagicHomeFragment.cachedUrl);
                    intent.putExtra("OutputPath", activity.outputFile);
                    intent.putExtra("setSave", activity.setSave);
                    Log.d("intent", "saveaudio-- " + activity.outputFile);

                    Log.d("intent", "save2-- " + jpMagicHomeFragment.cachedUrl);

                    activity.startForegroundService(intent);
                } else {
                    Intent intent = new Intent(activity, jpMagicBackgroundService.class);
                    intent.putExtra("audiopath", jpMagicHomeFragment.cachedUrl);
                    intent.putExtra("OutputPath", activity.outputFile);
                    intent.putExtra("setSave", activity.setSave);
                    Log.d("intent", "saveaudio-- " + activity.outputFile);

                    Log.d("intent", "save2-- " + jpMagicHomeFragment.cachedUrl);
                    activity.startService(intent);
                }
            } else {

                // Without the service, saving continues only with an interstitial loaded, the
                // activity in the foreground, and canSave true. Otherwise only the dialog closes.
                if (AdManager.interstitial != null && !jpMagicSaveActivity.inBackground && activity.canSave) {
                    try {
                        // If showInterstitial throws, the flags and continueSaving are skipped.
                        AdManager.showInterstitial();
                        activity.isExporting = true;
                        activity.isSaved = true;

                        activity.isComplete = true;
                        activity.continueSaving();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs on every path once a name is accepted.
            this.dialog.dismiss();
            activity.resultView.setVisibility(View.VISIBLE);
            activity.progressView.setVisibility(View.VISIBLE);
        }

    }
}
