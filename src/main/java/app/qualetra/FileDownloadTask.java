/*
 * Downloads one URL to the online music path for fileName on a background thread, showing percent
 * progress in the given ProgressDialog. Callers stop it by setting the public cancelled field,
 * which the copy loop checks between reads; a cancelled download's partial file is deleted. When
 * it ends, completed, success and a failure toast report the result.
 */
package app.qualetra;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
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

public class FileDownloadTask extends AsyncTask<Void, String, Void> {

    public ProgressDialog progressDialog;
    public String url, fileName;
    public Context context;
    /**
     * completed turns true when the task ends without cancellation, including after an error;
     * success turns false only when an exception is caught.
     */
    public boolean completed, cancelled, success;

    public FileDownloadTask(Context context, ProgressDialog progressDialog ,String url, String fileName) {
        this.progressDialog = progressDialog;
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        success = true;
        StoragePaths.initDirectories();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.progressDialog.show(); 
        success = true;
    }


    @Override
    public Void doInBackground(Void... params) {

        int count;
        InputStream input = null;
        OutputStream output = null;
        try {

            URL url = new URL(this.url);
            URLConnection conection = url.openConnection();
            // Asking for identity encoding keeps the reported content length comparable with the
            // raw bytes counted below.
            conection.setRequestProperty("Accept-Encoding", "identity");
            conection.connect();
            int lenghtOfFile = conection.getContentLength();
            input = new BufferedInputStream(url.openStream(), 8192);
            StoragePaths.initDirectories();
            String outzip = StoragePaths.getOnlineMusicPath(fileName);
            output = new FileOutputStream(outzip);
            byte data[] = new byte[1024];
            long total = 0;
            while ((count = input.read(data)) != -1 && !cancelled) {
                total += count;
                // Content length is -1 when unknown, so no progress is shown. Example: 512000 of
                // 2048000 bytes gives 51200000 / 2048000 = 25; total is a long so total * 100
                // cannot overflow an int.
                if (lenghtOfFile >= 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
            if (!cancelled) completed = true;
            if (cancelled ){
                File f = new File(outzip);
                FileUtils.deleteRecursive(f);
            }
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            success = false;
            if (!cancelled) completed = true;
        } finally {
            // These close the streams on the exception path, where the closes above were skipped.
            FileUtils.closeQuietly(input);
            FileUtils.closeQuietly(output);
        }
        return null;
    }

    
    public void onProgressUpdate(String... progress) {
        progressDialog.setProgress(Integer.parseInt(progress[0]));

    }

    @Override
    public void onPostExecute(Void result) {
        if(!success)
            Toast.makeText(context, "Can't download", Toast.LENGTH_SHORT).show();
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        } finally {
            // Cleared even when dismiss throws, so the task holds no dialog afterward.
            progressDialog = null;
        }
    }
}
