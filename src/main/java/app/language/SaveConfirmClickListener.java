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
            activity.pendingSave = true;
            // Once the pages are captured (saveFlag), the save goes to the service as intent extras:
            // audio path, output file, and setSave, which is always false here because it is set just
            // above the intents.
            if (activity.saveFlag) {
                activity.idle = false;
                activity.redText.setVisibility(View.INVISIBLE);
                activity.runButton.setEnabled(true);
                activity.runButton.setTextColor(Color.WHITE);
                activity.runButton.setText("Run in Background");
                activity.saveSetting = false;
                jpMagicSaveActivity.titleText.setText("Process Running (2/2) ");
                // Both branches send the same extras and differ only in how the service is
                // started.
                if (activity.isOreoOrLater()) {
                    Intent intent = new Intent(activity, jpMagicBackgroundService.class);
                    intent.putExtra("audiopath", jpMagicHomeFragment.cachedUrl);
                    intent.putExtra("OutputPath", activity.outputFile);
                    intent.putExtra("setSave", activity.saveSetting);
                    Log.d("intent", "saveaudio-- " + activity.outputFile);

                    Log.d("intent", "save2-- " + jpMagicHomeFragment.cachedUrl);

                    activity.startForegroundService(intent);
                } else {
                    Intent intent = new Intent(activity, jpMagicBackgroundService.class);
                    intent.putExtra("audiopath", jpMagicHomeFragment.cachedUrl);
                    intent.putExtra("OutputPath", activity.outputFile);
                    intent.putExtra("setSave", activity.saveSetting);
                    Log.d("intent", "saveaudio-- " + activity.outputFile);

                    Log.d("intent", "save2-- " + jpMagicHomeFragment.cachedUrl);
                    activity.startService(intent);
                }
            } else {

                // Before the pages are captured, the capture restarts after an interstitial, only with one
                // loaded, the activity in the foreground, and idle true. Otherwise the running capture
                // goes on, and pendingSave hands it to the service when it ends.
                if (AdManager.interstitial != null && !jpMagicSaveActivity.backgroundRunning && activity.idle) {
                    try {
                        // If showInterstitial throws, the flags and restartProcess are skipped.
                        AdManager.showInterstitial();
                        activity.running = true;
                        activity.visible = true;

                        activity.needsScreenshot = true;
                        activity.restartProcess();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs on every path once a name is accepted.
            this.dialog.dismiss();
            activity.bannerLayout.setVisibility(View.VISIBLE);
            activity.progressLayout.setVisibility(View.VISIBLE);
        }

    }
}
