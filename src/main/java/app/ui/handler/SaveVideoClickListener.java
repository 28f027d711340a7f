/*
 * Click handler that shares the template's video if it already sits in the MagicalVideo folder
 * under the public Downloads directory, and otherwise opens the activity's download dialog. It
 * first sets video mode on the activity and stores the last segment of videoUrl as videoFileName.
 */
package app.ui.handler;

import android.os.Environment;
import android.view.View;

import java.io.File;

import app.gallery2.VideoStorage;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicPreviewActivity;

public final class SaveVideoClickListener implements View.OnClickListener {
    public final jpmagiMagicPreviewActivity activity;

    public SaveVideoClickListener(jpmagiMagicPreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public final void onClick(View it) {
        jpmagiMagicPreviewActivity previewActivity = this.activity;
        boolean isDownloaded = true;
        previewActivity.isVideoMode = true;
        String videoUrl = previewActivity.videoUrl;
        String albumName = VideoStorage.defaultAlbumName;
        String[] urlParts = videoUrl.split("/");
        // The last segment after splitting on "/": a URL ending in /clips/intro.mp4 gives
        // intro.mp4.
        String videoFileName = previewActivity.videoFileName = urlParts[urlParts.length - 1];

        File downloadDir = new File(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)).append(File.separator).append("MagicalVideo").toString());
        // The labelled block clears isDownloaded unless the loop breaks out on a name match, so a
        // missing folder and a folder without the file both lead to the download dialog.
        search:
        {
            if (downloadDir.exists() && downloadDir.isDirectory()) {
                File[] listFiles = downloadDir.listFiles();
                for (File file : listFiles) {
                    if (file.getName().equals(videoFileName)) {
                        break search;
                    }
                }
            }
            isDownloaded = false;
        }
        if (isDownloaded) {
            File videoFile = new File(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)).append(File.separator).append("MagicalVideo").toString(), previewActivity.videoFileName);
            // A match is checked again with exists; if the file is gone by now, the click does
            // nothing.
            if (videoFile.exists()) {
                previewActivity.shareVideo(videoFile);
                return;
            }
            return;
        }
        previewActivity.showDownloadDialog();
    }
}
