package app.ads.screens;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.net.URL;

import app.ads.AppStorage;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicMakerActivity;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicPreviewActivity;

/**
 * Create: the template is unzipped into the app files folder, sortOrder, the zip's name without
 * ".zip" (where ZipDownloadTask puts it); the maker reads it from application.displayName. A
 * template already there opens the maker at once, any other starts the download dialog.
 */
public final class CreateVideoClickListener implements View.OnClickListener {
    public final jpMagicPreviewActivity activity;

    public CreateVideoClickListener(jpMagicPreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public final void onClick(View v) {
        jpMagicPreviewActivity previewActivity = this.activity;
        try {
            previewActivity.isVideoDownload = false;
            // A bad dataPath throws here, so nothing opens.
            URL url = new URL(previewActivity.Mainmyapp.dataPath);
            File templateDir = new File(AppStorage.getAppFilesPath(previewActivity) + previewActivity.Mainmyapp.sortOrder
                    + File.separator + jpMagicPreviewActivity.getFileName(url).replace(".zip", ""));
            previewActivity.Mainmyapp.displayName = templateDir.getPath();
            if (new File(templateDir, "system_log.json").exists()) {
                previewActivity.startActivity(new Intent(previewActivity, jpMagicMakerActivity.class));
                previewActivity.finish();
                return;
            }
            previewActivity.showDownloadDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
