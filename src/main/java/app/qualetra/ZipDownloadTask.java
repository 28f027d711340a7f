/*
 * Downloads an effect archive, checks it, unpacks it into the source effect folder and reports to
 * the preview activity. doInBackground streams the URL into fileName plus ".ip", verifies with
 * entriesStayInside that every entry lands inside the target folder, unzips, then deletes the
 * archive. success carries the result to onPostExecute, which either hides the progress bar and
 * calls restoreIfDownloaded or shows a toast and deletes the effect folder. The public cancelled
 * field stops the copy loop from outside.
 */
package app.qualetra;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.music.util.FileUtils;
import app.music.util.StoragePaths;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiCircleProgressBar;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicalPreviewVideoActivity;

// Download zip và unzip
public class ZipDownloadTask extends AsyncTask<Void, String, Void> {

    public jpmagicalPreviewVideoActivity activity;
    public jpmagiCircleProgressBar progressBar;
    public String url;
    public String fileName;
    public boolean cancelled = false;
    /**
     * Stays false during the download, which the copy loop also tests; it becomes true only after
     * an uncancelled download, and is set back to false by a rejected archive or any exception.
     */
    public boolean success;

    public ZipDownloadTask(jpmagicalPreviewVideoActivity activity, jpmagiCircleProgressBar progressBar, String url, String fileName) {
        this.progressBar = progressBar;
        this.url = url;
        this.activity = activity;
        this.fileName = fileName;
        StoragePaths.initDirectories();
        success = false;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
       success = false;
       progressBar.setText("0");
    }

    @Override
    public Void doInBackground(Void ... params) {
        int count;
        try {

            // Only spaces are escaped; other characters go into the URL unchanged.
            url = url.replace(" ", "%20");
            URL url = new URL(this.url);
            URLConnection conection = url.openConnection();
            conection.setRequestProperty("Accept-Encoding", "identity");
            conection.connect();
            int lenghtOfFile = conection.getContentLength();
            InputStream input = new BufferedInputStream(url.openStream(), 32768);
            OutputStream output = null;
            String outzip;
            try {
            // İf source ko co thi tao thu muc
            FileUtils.ensureDir(StoragePaths.getSourceEffectDir());
            outzip = StoragePaths.getSourceEffectDir() + "/" + fileName + ".ip";
            output = new FileOutputStream(outzip);
            // Reads up to 1 MB per pass, so cancelled is checked once per chunk.
            byte data[] = new byte[1024*1024];
            long total = 0;

            while ((count = input.read(data)) != -1 && !success && !cancelled) {
                total += count;
                // Example: 3145728 of 12582912 bytes gives 25; a length of -1 means no progress
                // updates.
                if (lenghtOfFile >= 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                output.write(data, 0, count);

            }

            output.flush();
            } finally {
                // The nested finally closes input even when closing output throws.
                try {
                    if (output != null) output.close();
                } finally {
                    input.close();
                }
            }
            if (!cancelled) success = true;
            // Reached only when cancelled: removes the effect's video_ex folder and the partial
            // archive, which del2 and outzip both name.
            if(!success){
                String del1 = StoragePaths.getSourceEffectVideoExDir(fileName);
                String del2 = StoragePaths.getSourceEffectDir() + "/" + fileName + ".ip";

                FileUtils.deleteRecursive(new File(del1));
                FileUtils.deleteRecursive(new File(del2));
                FileUtils.deleteRecursive(new File(outzip));
            }else {
                // A marker string, not a number; onProgressUpdate skips it so parseInt is not fed
                // text.
                publishProgress("unzip..99");
                outzip = StoragePaths.getSourceEffectDir() + "/" + fileName + ".ip";
                // An archive with an entry resolving outside the folder is not unpacked and counts
                // as a failure; the archive is deleted either way.
                if (entriesStayInside(outzip, StoragePaths.getSourceEffectDir())) {
                    FileUtils.unzip(outzip, StoragePaths.getSourceEffectDir());
                } else {
                    success = false;
                }
                File file = new File(outzip);
                FileUtils.deleteRecursive(file);
            }
        } catch (Exception e) {
            success = false;
        }

        return null;
    }

    /**
     * Resolves each entry name against targetDir with getCanonicalPath, which removes .. parts and
     * follows links, and accepts it only if it equals the base or starts with base plus a
     * separator. Example: with base /s/effect, entry ../x.mp4 resolves to /s/x.mp4 and fails; the
     * separator also stops /s/effect2 from matching /s/effect.
     */
    private static boolean entriesStayInside(String zipPath, String targetDir) throws IOException {
        String base = new File(targetDir).getCanonicalPath();
        ZipInputStream zipInput = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = zipInput.getNextEntry()) != null) {
                String path = new File(targetDir, entry.getName()).getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    return false;
                }
            }
        } finally {
            zipInput.close();
        }
        return true;
    }

    @Override
    public void onProgressUpdate(String... progress) {
        try {
            // Skips the unzip marker, whose text is not a percent.
            if (progress[0].equals("unzip..99"))
                return;

            progressBar.setProgress(Integer.parseInt(progress[0]));
            String value = progress[0] + "";
            String newValue = value;
            if(newValue.length() > 5)
                newValue = value.substring(0  ,4);
            progressBar.setText(newValue);

        } catch (Exception e) {
            // Any value that fails to parse fills the bar.
            progressBar.setProgress(100.0F);
        }

    }

    @Override
    public void onPostExecute(Void result) {
        try{
            if(success){
                if(progressBar != null){
                    progressBar.setVisibility(View.INVISIBLE);
                }
                activity.restoreIfDownloaded();
            }else{

                // On failure: toast, then the effect folder is deleted here and once more on a
                // FileDeleteThread.
                Toast.makeText(activity, "Can't connect, Check your connect internet", Toast.LENGTH_SHORT).show();
                String folder_source = StoragePaths.getSourceEffectPath(fileName);
                FileUtils.deleteRecursive(new File(folder_source));
                new FileDeleteThread(this, folder_source).start();
                if(progressBar != null)
                    progressBar.setVisibility(View.INVISIBLE);
            }

        }catch (Exception e){
            Log.e("xx", e.getMessage());

        }
    }
}
