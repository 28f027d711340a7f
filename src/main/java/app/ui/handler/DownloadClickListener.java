/*
 * Decides, on a preview-screen click, whether a template archive is already extracted locally. It
 * builds the extraction folder from the app folder, the app's sortOrder and the archive name
 * without ".zip", and nests that name twice when VideoStorage.counter is 1. If the folder exists,
 * it counts its img_ files into the static previewIndex. Otherwise it asks the activity to show
 * its download dialog. All state is written straight into the activity and its app object.
 */
package app.ui.handler;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.net.URL;

import app.gallery2.VideoStorage;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpMagicStatusMakerMVActivity;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicPreviewActivity;

public final class DownloadClickListener implements View.OnClickListener {
    public final jpmagiMagicPreviewActivity activity;

    public DownloadClickListener(jpmagiMagicPreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public final void onClick(View v) {
        jpmagiMagicPreviewActivity previewActivity = this.activity;
        try {
            // Marks the flow as the archive download rather than the video save that
            // SaveVideoClickListener sets up.
            previewActivity.isVideoMode = false;
            // A malformed dataPath throws here into the catch, so no path is built and no dialog
            // opens. The server is first reached by the download task, off the main thread.
            URL url = new URL(previewActivity.app.dataPath);
            StringBuilder extractedFilePath = new StringBuilder();
            extractedFilePath.append(VideoStorage.getAppFolderPath(previewActivity));
            extractedFilePath.append(previewActivity.app.sortOrder);
            extractedFilePath.append(File.separator);
            // Example: with a file name of pack7.zip the path becomes
            // <appFolder><sortOrder>/pack7, or <appFolder><sortOrder>/pack7/pack7 when counter is
            // 1.
            extractedFilePath.append(jpmagiMagicPreviewActivity.getFileName(url).replace(".zip", ""));
            if (VideoStorage.counter == 1) {
                extractedFilePath.append(File.separator);
                extractedFilePath.append(jpmagiMagicPreviewActivity.getFileName(url).replace(".zip", ""));
            }
            previewActivity.app.displayName = extractedFilePath.toString();
            previewActivity.extractDir = new File(extractedFilePath.toString());
            if (new File(extractedFilePath.toString()).exists()) {
                File temp = new File(previewActivity.extractDir + "/");
                File[] listOfFiles = temp.listFiles();
                // Reset before counting, so a second click does not add to the previous total.
                jpmagiMagicPreviewActivity.previewIndex = 0;
                for (File file : listOfFiles) {
                    String name = file.getName();
                    if (name.startsWith("img_")) {
                        jpmagiMagicPreviewActivity.previewIndex++;
                    }
                }
                // Only when counter is 1 does the count become the app's columnCount and the maker
                // screen replace this one; with any other counter, an existing folder ends the
                // click here.
                if (VideoStorage.counter == 1) {
                    previewActivity.app.columnCount = jpmagiMagicPreviewActivity.previewIndex;
                }
                if (VideoStorage.counter == 1) {
                    previewActivity.startActivity(new Intent(previewActivity, jpMagicStatusMakerMVActivity.class));
                    previewActivity.finish();
                    return;
                }
                return;
            }
            previewActivity.showDownloadDialog();
        } catch (Exception e) {
        }
    }
}
