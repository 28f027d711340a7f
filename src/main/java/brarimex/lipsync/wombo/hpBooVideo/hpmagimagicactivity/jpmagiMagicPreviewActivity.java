/*
 * Streams a remote preview video in an ExoPlayer that loops and, on request, downloads either that
 * video (then offers it for sharing) or a zip archive (then extracts it and opens the status-maker
 * screen). onCreate takes the video URL and the expected byte counts from the application
 * singleton, builds the player and attaches the click listeners. showDownloadDialog opens a
 * progress dialog that the user cannot dismiss, then starts VideoDownloadTask or ZipDownloadTask
 * depending on isVideoMode. Both tasks stream in 1024-byte chunks and publish whole-number
 * percentages, which their main-thread callbacks write into progressText and progressBar.
 * cancelDownload uses the same isVideoMode flag to stop the active task, delete its partial output
 * and reset the dialog, and the home-key callback also calls it.
 */
package brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.ads.AdManager;
import app.ads.BannerAds;
import app.gallery2.HomeKeyWatcher;
import app.gallery2.SystemDialogCallback;
import app.gallery2.VideoStorage;
import app.ui.handler.DownloadClickListener;
import app.ui.handler.PreviewActionClickListener;
import app.ui.handler.PreviewFinishClickListener;
import app.ui.handler.SaveVideoClickListener;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class jpmagiMagicPreviewActivity extends Activity {

    /**
     * Set by ZipDownloadTask.onPostExecute to background_video.mp4 inside extractDir; being
     * static, it outlives this activity instance.
     */
    public static Uri backgroundVideoUri;
    public static int previewIndex;
    public jpMagicMyApplication app;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public TextView nameText, progressText;
    public ProgressBar progressBar;
    public Dialog downloadDialog;
    /**
     * Only one of the two tasks is created per showDownloadDialog call, chosen by isVideoMode;
     * cancelDownload checks the same flag to decide which one to cancel.
     */
    public ZipDownloadTask zipTask;
    public VideoDownloadTask videoTask;
    /**
     * Assigned in VideoDownloadTask.doInBackground; cancelDownload and onPostExecute join it with
     * videoFileName to find the downloaded file.
     */
    public File downloadDir;
    public LinearLayout bannerLayout;
    public String videoUrl = "";
    /**
     * Expected sizes in bytes, copied from app.firstIndex and app.lastIndex in onCreate, used as
     * the divisors for the download percentages; zero makes the tasks publish "0" instead of
     * dividing.
     */
    public int contentSize;
    public int zipSize;
    /**
     * cancelDownload deletes this folder in zip mode, and ZipDownloadTask.onPostExecute scans it
     * for img_ files and builds backgroundVideoUri from it.
     */
    public File extractDir = null;
    /**
     * Chooses between the direct video download and the zip download in showDownloadDialog,
     * cancelDownload and VideoDownloadTask.onPostExecute.
     */
    public boolean isVideoMode = false;

    public HomeKeyWatcher homeReceiver;
    public View dialogView;
    /**
     * Last path segment of videoUrl, filled in on the background thread before the file is opened
     * for writing.
     */
    public String videoFileName = "";
    public RelativeLayout loaderLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // On API 28 and above, lets the layout extend into the display cutout along the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hppreview_activity1);

        // Replaces the VM policy with one built without any detect options, so no VM-level
        // StrictMode checks are active for this process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Any exception in this block is caught and ignored, so the player setup below still runs
        // with whatever fields were assigned before the failure.
        try {


            AdManager.showInterstitial();


            bannerLayout = findViewById(R.id.llBanner);


            BannerAds.showBanner(this, bannerLayout);


            // Pressing home cancels any running download and closes the screen, while a
            // recent-apps press is only logged; the receiver registered here is unregistered in
            // onDestroy.
            homeReceiver = new HomeKeyWatcher(this);
            homeReceiver.callback = new SystemDialogCallback() {
                @Override
                public void onHomeKeyPressed() {
                    Log.e("StatusActivity", "onHomePressed");
                    cancelDownload();
                    jpmagiMagicPreviewActivity.this.finish();
                }

                @Override
                public void onRecentAppsPressed() {
                    Log.e("StatusActivity", "onHomeLongPressed");
                }
            };
            homeReceiver.receiver = homeReceiver.new SystemDialogReceiver();
            if (homeReceiver.receiver != null) {
                homeReceiver.context.registerReceiver(homeReceiver.receiver, homeReceiver.filter);
            }

            loaderLayout = findViewById(R.id.rlLoader);

            // videoUrl comes from app.subtitle and is both the preview stream and, in video mode,
            // the download source.
            app = jpMagicMyApplication.instance;
            videoUrl = app.subtitle;
            playerView = findViewById(R.id.exoPlayer1);

            contentSize = app.firstIndex;
            zipSize = app.lastIndex;
            TextView textCatName = findViewById(R.id.txtCatName);

        } catch (Exception e) {
        }


        try {

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            // Builds the player with an adaptive track selector and a bandwidth meter before any
            // media is attached.
            player = new SimpleExoPlayer.Builder(jpmagiMagicPreviewActivity.this).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
            Uri mp4VideoUri = Uri.parse(videoUrl);
            // The HTTP source sends "exoplayer_video" as its user agent and has no transfer
            // listener; a progressive source fits a single media file rather than a segmented
            // stream.
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video", null);
            // Produces Extractor instances for parsing the media data.
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // This is the MediaSource representing the media to be played.
            ProgressiveMediaSource videoSource =  new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mp4VideoUri);
            playerView.setPlayer(player);
            player.prepare(videoSource);
            // Starts playback as soon as it is ready and seeks to 1 ms so the first frame is
            // loaded.
            player.setPlayWhenReady(true);
            player.seekTo(1L);


            Player.EventListener eventListener = new Player.EventListener() {

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                }

                @Override
                public void onSeekProcessed() {
                }

                @Override
                public void onPlaybackSuppressionReasonChanged(int reason) {
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The integers match ExoPlayer's state constants: 2 is buffering (show the
                    // loader), 3 is ready (hide it) and 4 is ended, where seeking to 0 and playing
                    // again makes the preview loop endlessly.
                    switch (playbackState) {
                        case 2: // buffering
                            loaderLayout.setVisibility(View.VISIBLE);
                            break;
                        case 4: // ended
                            Log.i("EventListenerState", "Playback ended!");
                            // Restart playback when reached end.
                            player.seekTo(0L);
                            player.setPlayWhenReady(true);
                            break;
                        case 3: // ready
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                }

                @Override
                public void onRepeatModeChanged(int mode) {
                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {
                }
            };

            player.addListener(eventListener);

        } catch (Exception e) {
            Log.e("MainAcvtivity", " exoplayer error " + e.toString());
        }

        // Each listener receives the activity, so it can call back into members such as
        // showDownloadDialog or cancelDownload.
        findViewById(R.id.imgBack).setOnClickListener(new PreviewFinishClickListener(this));

        findViewById(R.id.imgSharemagic).setOnClickListener(new SaveVideoClickListener(this));

        findViewById(R.id.btnCreateVideo).setOnClickListener(new DownloadClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the decoder and network resources the player holds.
        if (player != null)
            player.release();

        // Undoes the registerReceiver call from onCreate so the receiver does not outlive the
        // activity.
        HomeKeyWatcher.SystemDialogReceiver receiver = homeReceiver.receiver;
        if (receiver != null) {
            homeReceiver.context.unregisterReceiver(receiver);
        }
    }

    /**
     * Hides the screen banner while the dialog is up; cancelDownload and both tasks' onPostExecute
     * make it visible again.
     */
    public final void showDownloadDialog() {
        try {


            bannerLayout.setVisibility(View.GONE);
            downloadDialog = new Dialog(this);

            dialogView = getLayoutInflater().inflate(R.layout.hpmagimagic_dialog_video_download, null);
            downloadDialog.setContentView(dialogView);

            TextView txtVideoName = dialogView.findViewById(R.id.txtVideoName);
            Button txtCancel = dialogView.findViewById(R.id.txtCancel);
            LinearLayout layoutBanner = dialogView.findViewById(R.id.llBanner);

            BannerAds.showDialogBanner(this, layoutBanner);
            txtVideoName.setText(app.title);
            // The progress views are assigned before either task is started, because the tasks'
            // onProgressUpdate and onCancelled write into them.
            progressText = dialogView.findViewById(R.id.txtProgress);
            TextView txtWait = dialogView.findViewById(R.id.txtWait);
            progressBar = dialogView.findViewById(R.id.progressBarDownload);
            nameText = dialogView.findViewById(R.id.name);

            nameText.setText(jpBooMainActivity.selectedTitle);

            // A 0–100 range matches the percentage strings published by both download tasks.
            progressBar.setMax(100);
            progressBar.setProgress(0);

            VideoStorage.setSubFont(this, txtVideoName);
            VideoStorage.setSubFont(this, progressText);
            VideoStorage.setSubFont(this, txtWait);

            downloadDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Back presses and outside touches cannot close the dialog, so txtCancel's listener
            // and the tasks' onPostExecute are the ways it closes.
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            downloadDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            downloadDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                downloadDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                downloadDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                downloadDialog.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The task runs in the background while the dialog is shown; the video task receives
            // videoUrl and the zip task receives app.dataPath as its URL.
            if (isVideoMode) {
                videoTask = new VideoDownloadTask();
                videoTask.execute(videoUrl);
            } else {
                zipTask = new ZipDownloadTask(this);
                zipTask.execute(app.dataPath);
            }
            txtCancel.setOnClickListener(new PreviewActionClickListener(this));

            downloadDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Extracts each entry of the archive at zipFilePath under folderToExtract. Entry names are
     * appended by plain concatenation, so the folder must end with a separator: "/a/b/" plus
     * "img_1.png" gives "/a/b/img_1.png". Errors are logged, not thrown, so a failure can leave a
     * partly extracted folder behind.
     */
    public static void unzip(String zipFilePath, String folderToExtract) {
        try {
            File outputFile = new File(folderToExtract);
            // Creates the target folder and any missing parents before its canonical path is used
            // in the containment check.
            if (!outputFile.isDirectory())
                outputFile.mkdirs();
            try (ZipInputStream is = new ZipInputStream(new FileInputStream(zipFilePath))) {
            ZipEntry ze;
            while ((ze = is.getNextEntry()) != null) {
                String filePath = folderToExtract + ze.getName();
                // Skip entries whose path would leave the target folder
                if (!new File(filePath).getCanonicalPath().startsWith(outputFile.getCanonicalPath() + File.separator))
                    continue;
                // Directory entries only create folders; file entries are written to a path built
                // the same way.
                if (ze.isDirectory()) {
                    File fmd = new File(filePath);
                    if (!fmd.isDirectory())
                        fmd.mkdirs();
                } else {
                    // Opening with append set to false overwrites any file already at that path.
                    try (FileOutputStream fout = new FileOutputStream(filePath, false)) {
                    int counter;
                    byte[] buffin = new byte[1024];
                    // On a ZipInputStream, read returns -1 at the end of the current entry, not
                    // the whole archive, so this loop copies exactly one entry.
                    while ((counter = is.read(buffin)) != -1) {
                        fout.write(buffin, 0, counter);
                    }
                    is.closeEntry();
                    fout.close();
                    }
                }
            }
            is.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e("UnZipException", Log.getStackTraceString(t));
        }
    }

    /**
     * Returns the text after the last '/' of the URL path, with the query excluded;
     * "/packs/love.zip" gives "love.zip", and a path without '/' is returned whole because
     * lastIndexOf gives -1.
     */
    public static String getFileName(URL extUrl) {
        String path = extUrl.getPath();


        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Stops the task matching isVideoMode, removes what it wrote, resets the progress views to "0"
     * and shows the banner again.
     */
    public final void cancelDownload() {
        if (!isVideoMode) {
            // cancel(true) also interrupts the worker thread, and Android then runs onCancelled in
            // place of onPostExecute.
            if (zipTask != null && !zipTask.isCancelled())
                zipTask.cancel(true);
            if (extractDir != null && extractDir.exists()) {
                extractDir.delete();
                VideoStorage.deleteFromMediaStore(this, extractDir.getAbsolutePath());
            }

            if (progressText != null)
                progressText.setText("0");

            if (progressBar != null)
                progressBar.setProgress(0);

            if (downloadDialog != null)
                downloadDialog.dismiss();
        } else {
            // The video branch uses the dialog views without null checks, so it expects
            // showDownloadDialog to have run first.
            if (videoTask != null && !videoTask.isCancelled())
                videoTask.cancel(true);
            // Deletes the partly written video, then passes its path to VideoStorage.deleteFromMediaStore.
            File file = new File(downloadDir, videoFileName);
            if (file.exists()) {
                file.delete();
                VideoStorage.deleteFromMediaStore(this, file.getAbsolutePath());
            }

            progressText.setText("0");
            progressBar.setProgress(0);
            downloadDialog.dismiss();
        }
        bannerLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Downloads the file at its URL argument into Downloads/MagicalVideo in public external
     * storage and, in video mode, shares it afterwards.
     */
    public class VideoDownloadTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                // This connection is opened but not read; the bytes come from the separate
                // connection that url.openStream opens below.
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();

                int fileLength = contentSize;
                if (fileLength == 0)
                    fileLength = 0;
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192)) {

                // The file name is the last '/' segment of videoUrl, the same string
                // showDownloadDialog passed as strings[0]; ".../clips/a.mp4" gives "a.mp4", and
                // any query text stays in the name.
                String[] urlParts = videoUrl.split("/");
                videoFileName = urlParts[urlParts.length - 1];
                String rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo";
                downloadDir = new File(rootDir);
                // mkdir creates only the final MagicalVideo level, relying on the Downloads folder
                // already existing.
                if (!downloadDir.exists())
                    downloadDir.mkdir();
                File file = new File(downloadDir, videoFileName);
                try (OutputStream output = new FileOutputStream(file)) {

                byte data[] = new byte[1024];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    // Checking once per chunk means a cancel stops writing within one 1024-byte
                    // read.
                    if (isCancelled())
                        break;
                    total += count;

                    // The multiplication is done in long before dividing: 512000 bytes of 1024000
                    // gives (51200000 / 1024000) = "50"; if more bytes arrive than expected the
                    // value can pass 100, and the ProgressBar caps it at its max.
                    if (contentSize != 0)
                        publishProgress("" + (int) ((total * 100) / fileLength));
                    else
                        publishProgress("0");

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                // An empty string marks success; onPostExecute shares the file only for "" in
                // video mode.
                return "";
                }
                }
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // The error text makes onPostExecute just close the dialog without sharing.
                return "Something went wrong";
            }
        }

        @Override
        public void onProgressUpdate(String... progress) {
            Log.v("DownloadVideo", "Progress: " + progress[0]);
            progressText.setText(progress[0] + " %");

            // The published string is always digits from an int, so parseInt does not fail here.
            progressBar.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(String s) {
            Log.v("DownloadVideo", "onPostExecute");
            if (downloadDialog != null)
                downloadDialog.dismiss();
            bannerLayout.setVisibility(View.VISIBLE);

            // Rebuilds the path from the same downloadDir and videoFileName used while writing.
            if (isVideoMode && "".equals(s)) {
                File file = new File(downloadDir, videoFileName);
                shareVideo(file);
            }
        }
        @Override
        public void onCancelled() {
            super.onCancelled();
            progressText.setText("0");
            progressBar.setProgress(0);
            cancel(true);
        }
    }

    /**
     * Downloads the zip named by its URL argument into the appVersionTag folder, then extracts it
     * on the main thread in onPostExecute and, if VideoStorage.counter is 1, opens
     * jpMagicStatusMakerMVActivity.
     */
    public class ZipDownloadTask extends AsyncTask<String, String, String> {
        public final jpmagiMagicPreviewActivity activity;
        public URL url;

        public ZipDownloadTask(jpmagiMagicPreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                activity.getResources().getString(R.string.str8);
            } catch (Exception e) {
            }
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                url = new URL(strings[0]);
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();

                try (InputStream input = new BufferedInputStream(url.openStream(), 8192)) {
                // The archive is saved as appVersionTag + "/" + file name, e.g.
                // ".../packs/love.zip" becomes "<appVersionTag>/love.zip"; an existing file at
                // that path is deleted first.
                File zipFolder = new File(jpMagicMyApplication.appVersionTag + "/" + getFileName(url));

                if (zipFolder.isFile())
                    zipFolder.delete();
                // The same name without ".zip" is checked as a folder and deleted when it is one.
                String outputFile = jpMagicMyApplication.appVersionTag + "/" + getFileName(url).replace(".zip", "");
                File extracedDir = new File(outputFile);
                if (extracedDir.isDirectory())
                    extracedDir.delete();
                try (OutputStream output = new FileOutputStream(zipFolder)) {

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                Log.d("ZipSize", "" + zipSize);
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Same percentage rule as the video task, here divided by zipSize; for example
                    // 300000 of 600000 bytes publishes "50".
                    if (zipSize != 0)
                        publishProgress("" + (int) ((total * 100) / zipSize));
                    else
                        publishProgress("0");
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                // null marks success and a non-null string marks failure, the reverse of the video
                // task's convention; onPostExecute tests s != null.
                return null;
                }
                }
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                return "Something went wrong";
            }
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            Log.v("DownloadZip", "Progress: " + progress[0]);
            progressText.setText(progress[0] + " %");
            progressBar.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(String s) {
            try {
                Log.v("DownloadZip", "onPostExecute");
                // On failure it only closes the dialog and restores the banner.
                if (s != null) {
                    if (downloadDialog != null)
                        downloadDialog.dismiss();
                    bannerLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // zipPath must match the path doInBackground wrote to. The archive is extracted to
                // the app folder + app.sortOrder + separator + the name without ".zip", e.g.
                // ".../love.zip" extracts into a folder named "love".
                String zipPath = jpMagicMyApplication.appVersionTag + "/" + getFileName(url);
                String unzipLocation = VideoStorage.getAppFolderPath(activity) + app.sortOrder + File.separator + getFileName(url).replace(".zip", "");

                File dir = new File(unzipLocation);
                if (!dir.exists()) dir.mkdirs();
                // The trailing separator is needed because unzip joins entry names by
                // concatenation.
                unzip(zipPath, unzipLocation + File.separator);
                File file = new File(zipPath);
                // Removes the archive after extraction; the result is appended to s, which is not
                // read afterwards.
                boolean d = file.delete();
                s += " " + d;
                if (downloadDialog != null)
                    downloadDialog.dismiss();
                bannerLayout.setVisibility(View.VISIBLE);
                // If extractDir does not name an existing folder, listFiles returns null,
                // requireNonNull throws, and the catch below silently skips the rest, including
                // the screen change.
                File f = new File(extractDir + "/");
                File[] extractedFiles = f.listFiles();
                int imgCount = 0;
                for (File extractedFile : Objects.requireNonNull(extractedFiles)) {
                    if (extractedFile.getName().startsWith("img_")) {
                        imgCount++;
                        Log.d("Helllooo", String.valueOf(imgCount));
                    }
                }
                // Only when VideoStorage.counter is 1 does the image count go to app.columnCount
                // and the next screen open; backgroundVideoUri is set in every case.
                if (VideoStorage.counter == 1)
                    app.columnCount = imgCount;

                backgroundVideoUri = Uri.parse(extractDir + "/background_video.mp4");
                if (VideoStorage.counter == 1) {
                    activity.startActivity(new Intent(activity, jpMagicStatusMakerMVActivity.class));
                    // Calls the outer activity's finish, so this preview is closed once the next
                    // screen starts.
                    finish();
                }

            } catch (Throwable t) {
            }

        }
        @Override
        public void onCancelled() {
            super.onCancelled();
            progressText.setText("0");
            progressBar.setProgress(0);
            cancel(true);
        }

    }

    /**
     * Sends the file to a chooser as an mp4 stream together with a text line built from the
     * package name.
     */
    public final void shareVideo(File file) {
        Uri videoUri;
        // On API 24 and above, a content URI from FileProvider is used, whose authority is the
        // package name + ".fileprovider" and must match a FileProvider the app declares; older
        // versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            videoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        else
            videoUri = Uri.fromFile(file);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Magic video status : \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share Video"));

    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        super.onBackPressed();
        jpmagiMagicPreviewActivity.this.finish();
    }

    @Override
    public void onPause() {
        // Pauses playback but keeps the player, so onResume can continue from the same position.
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-applies immersive mode, which the system can clear while the activity is in the
            // background.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resumes the playback paused in onPause.
        player.setPlayWhenReady(true);

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
