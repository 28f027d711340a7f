/*
 * Downloads on the background thread and reports to a download screen. doInBackground copies the
 * URL into the archive file in 32 KB chunks, publishing percentages that onProgressUpdate shows on
 * the two passed views and the screen's square bar, then unpacks and deletes the archive.
 * isCanceled is both the stop flag checked before each read and the mark any exception sets.
 * onPostExecute uses the Boolean result to finish the screen.
 */
package lib.app.core.feature.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.music.util.FileUtils;
import app.music.util.StoragePaths;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicDownloadIpFileActivity;

/**
 * Downloads an effect's full archive ("<link>.ip", a zip holding the folder "<link>/") into the
 * source_effect folder, unzips it there and deletes the archive. The screen then returns RESULT_OK
 * when the effect's infor.txt is in place, else RESULT_CANCELED after a toast.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {

    public jpmagicDownloadIpFileActivity activity;
    public ProgressBar progressBar;
    public TextView txtProgress;
    public String url;
    public String link;
    public boolean isCompleted;
    public boolean isCanceled;

    public DownloadTask(jpmagicDownloadIpFileActivity activity, ProgressBar progressBar, TextView txtProgress, String url, String link) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.txtProgress = txtProgress;
        this.url = url;
        this.link = link;
        // Folders are prepared here, on the calling thread, before doInBackground writes into
        // them.
        StoragePaths.initDirectories();
    }

    @Override
    public Boolean doInBackground(Void... params) {
        String archive = StoragePaths.getSourceEffectDir() + "/" + link + ".ip";
        try {
            URLConnection connection = new URL(url.replace(" ", "%20")).openConnection();
            // Asking for an uncompressed body keeps getContentLength equal to the bytes actually
            // read, so the percentage can reach 100.
            connection.setRequestProperty("Accept-Encoding", "identity");
            // -1 when the server sends no length, and then no progress is published at all.
            int length = connection.getContentLength();
            InputStream input = new BufferedInputStream(connection.getInputStream(), 32768);
            try {
                OutputStream output = new FileOutputStream(archive);
                try {
                    byte[] data = new byte[32768];
                    long total = 0;
                    int count;
                    // isCanceled is checked before every read, so setting it stops the copy after
                    // the current chunk.
                    while (!isCanceled && (count = input.read(data)) != -1) {
                        total += count;
                        output.write(data, 0, count);
                        if (length > 0) {
                            // total is a long, so total * 100 cannot overflow; for example, 16384
                            // of 65536 bytes gives 25.
                            publishProgress((int) (total * 100 / length));
                        }
                    }
                } finally {
                    output.close();
                }
            } finally {
                input.close();
            }
            if (!isCanceled) {
                FileUtils.unzip(archive, StoragePaths.getSourceEffectDir());
            }
        } catch (Exception e) {
            // Any failure of connecting, copying or unzipping is treated like a cancel, which
            // makes the result false.
            isCanceled = true;
        }
        // Runs on success and failure alike, removing the archive or whatever part of it was
        // written.
        FileUtils.deleteRecursive(new File(archive));
        return !isCanceled && FileUtils.fileExists(StoragePaths.getSourceEffectPath(link) + "/infor.txt");
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        progressBar.setProgress(progress[0]);
        txtProgress.setText(progress[0] + "%");
        activity.squareProgressBar.setProgress(progress[0]);
    }

    @Override
    public void onPostExecute(Boolean success) {
        isCompleted = true;
        if (!success) {
            Toast.makeText(activity, "Can't connect, Check your connect internet", Toast.LENGTH_SHORT).show();
            // Removes whatever was unpacked, so no incomplete effect folder stays behind.
            FileUtils.deleteRecursive(new File(StoragePaths.getSourceEffectPath(link)));
        }
        activity.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }
}
