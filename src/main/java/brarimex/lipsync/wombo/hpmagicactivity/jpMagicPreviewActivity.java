/*
 * Plays a remote preview video in a looping full-screen player and, on request, downloads either
 * that video for sharing or a zip package that is unpacked before the next screen opens. onCreate
 * reads the URL, expected sizes and paths from the application singleton, builds the player and
 * wires click listeners defined in other classes. showDownloadDialog picks one of two AsyncTasks
 * by isVideoDownload. Each task streams bytes to disk on a background thread, publishes percent
 * progress to the dialog, and finishes on the main thread by sharing the video or by unzipping and
 * starting jpMagicMakerActivity. cancelDownload, called by the home-key callback, stops the
 * running task and deletes its partial file. The tasks and the activity share the dialog views,
 * file fields and banner layout, so the dialog is built before either task can publish progress.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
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
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.ads.AdManager;
import app.ads.AppStorage;
import app.ads.BannerAds;
import app.gallery2.HomeKeyWatcher;
import app.gallery2.SystemDialogCallback;
import app.ads.screens.BackClickListener;
import app.ads.screens.CancelDownloadClickListener;
import app.ads.screens.CreateVideoClickListener;
import app.ads.screens.ShareClickListener;
import app.ads.screens.VideoProgressRunnable;
import app.ads.screens.ZipProgressRunnable;
import app.music.util.FileUtils;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class jpMagicPreviewActivity extends Activity {
    public static final int defaultCode = 0;
    public jpMagicMyApplication Mainmyapp;
    public TextView progressTxt;
    public Dialog downloadDialog;
    public View dialogView;
    public ProgressBar progressBar;
    public LinearLayout bannerLayout;
    public String subtitleUrl = "";

    /**
     * Zip target path, set by ZipDownloadTask before writing so cancelDownload can delete a
     * partially written package; null until a zip download starts.
     */
    public File file = null;

    /**
     * Chooses the task in showDownloadDialog and the branch in cancelDownload; false, the default,
     * selects the zip package path.
     */
    public boolean isVideoDownload = false;


    public ZipDownloadTask ZipDownloadtask;
    public VideoDownloadTask Videodownloadtask;


    public PlayerView simpleExoPlayerView;
    public SimpleExoPlayer player;
    public RelativeLayout loaderlayout;
    /**
     * Name of the saved video, set by VideoDownloadTask.doInBackground and read back by its
     * onPostExecute and by cancelDownload to rebuild the same File.
     */
    public String videoFileNameDOwnload = "";

    /**
     * Folder of the saved video, set alongside videoFileNameDOwnload and paired with it wherever
     * the file is rebuilt.
     */
    public File videoFileDir;

    /**
     * Kept so onDestroy can unregister the receiver registered in onCreate; it stays null if setup
     * throws before it is assigned, and then no unregistration happens.
     */
    private HomeKeyWatcher homeKeyWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From API 28 the window may lay out under short-edge display cutouts, so the full-screen
        // video can use that area too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.hppreview_activity);
        getWindow().setFormat(PixelFormat.UNKNOWN);

        // Ad, home-key and view setup; any exception here is swallowed, which leaves later fields
        // such as loaderlayout or subtitleUrl at their defaults for the player block below.
        try {
            AdManager.showInterstitial();
            bannerLayout = (LinearLayout) findViewById(R.id.llBanner);
            BannerAds.showBanner(this, bannerLayout);
            HomeKeyWatcher mHomeWatcher = new HomeKeyWatcher(this);
            // Pressing Home stops any download, deletes its partial file and closes the activity
            // instead of leaving it in the background.
            mHomeWatcher.callback = new SystemDialogCallback() {
                @Override
                public void onHomeKeyPressed() {
                    Log.e("StatusActivity", "onHomePressed");
                    int code = defaultCode;
                    cancelDownload();
                    finish();
                }

                @Override
                public void onRecentAppsPressed() {
                    Log.e("StatusActivity", "onHomeLongPressed");
                }
            };
            // The receiver is created as an inner instance of the watcher and registered with the
            // watcher's filter; the matching unregister call is in onDestroy.
            mHomeWatcher.receiver = mHomeWatcher.new SystemDialogReceiver();
            mHomeWatcher.context.registerReceiver(mHomeWatcher.receiver, mHomeWatcher.filter);
            homeKeyWatcher = mHomeWatcher;

            loaderlayout = (RelativeLayout) findViewById(R.id.rlLoader);
            Mainmyapp = jpMagicMyApplication.instance;
            subtitleUrl = Mainmyapp.subtitle;
            simpleExoPlayerView = (PlayerView) findViewById(R.id.exoPlayer1);

            // firstIndex and lastIndex hold the expected byte counts of the video and the zip;
            // they become the denominators of the download percentages.
            videoSize = Mainmyapp.firstIndex;
            zipSize = Mainmyapp.lastIndex;

            TextView txtCatName = (TextView) findViewById(R.id.txtCatName);

        } catch (Exception e) {

        }


        // Player setup; a failure here leaves player null, which onPause and onDestroy check for.
        try {

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());
            player = new SimpleExoPlayer.Builder(jpMagicPreviewActivity.this).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();

            // The same URL feeds both this stream and VideoDownloadTask, and is read over HTTP
            // through a progressive, non-adaptive source.
            Uri mp4VideoUri = Uri.parse(subtitleUrl);
            String userAgent = "exoplayer_video";
            DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                    defaultHttpDataSourceFactory, extractorsFactory).createMediaSource(mp4VideoUri);
            simpleExoPlayerView.setPlayer(player);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            player.seekTo(1L);

            SimpleExoPlayer listenedPlayer = player;
            Player.EventListener eventListener = new Player.EventListener() {
                @Override
                public void onRepeatModeChanged(int i) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean b) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    // READY hides the loader overlay and BUFFERING shows it again, so a stall
                    // mid-playback brings it back; ENDED seeks to 0 and resumes, so the preview
                    // loops until the activity pauses.
                    switch (playbackState) {
                        case Player.STATE_READY:


                            loaderlayout.setVisibility(View.GONE);
                            break;
                        case Player.STATE_BUFFERING:
                            loaderlayout.setVisibility(View.VISIBLE);
                            break;
                        case Player.STATE_ENDED:
                            Log.i("EventListenerState", "Playback ended!");
                            player.seekTo(0L);
                            player.setPlayWhenReady(true);
                            break;
                    }
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object o, int reason) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }
            };
            listenedPlayer.addListener(eventListener);

        } catch (Exception e) {

        }
        // These listeners are attached outside the try blocks, so the buttons are wired even when
        // player or ad setup failed; each listener receives this activity to call back into it.
        findViewById(R.id.imgBack).setOnClickListener(new BackClickListener(this));


        findViewById(R.id.imgSharemagic).setOnClickListener(new ShareClickListener(this));

        findViewById(R.id.btnCreateVideo).setOnClickListener(new CreateVideoClickListener(this));

    }

    /**
     * Set in onCreate and read on the download threads as the total for percentages; a value of 0
     * makes the percentage division throw ArithmeticException, which the task's catch turns into
     * its failure result.
     */
    public int videoSize;
    public int zipSize;

    /**
     * Builds and shows the non-cancelable progress dialog and starts the task chosen by
     * isVideoDownload. The task starts before show(), but its progress and result callbacks are
     * posted to the main thread, which is busy in this method, so they run only after the dialog
     * is visible and progressTxt and progressBar are assigned. The main banner is hidden here and
     * made visible again by each task's onPostExecute and by cancelDownload.
     */
    public final void showDownloadDialog() {

        try {

            bannerLayout.setVisibility(View.GONE);
            downloadDialog = new Dialog(this);
            dialogView = getLayoutInflater().inflate(R.layout.hpmagimagic_dialog_video_download, null);
            downloadDialog.setContentView(dialogView);

            final TextView txtVideoName = (TextView) dialogView.findViewById(R.id.txtVideoName);
            Button bt_Cancel = (Button) dialogView.findViewById(R.id.txtCancel);
            BannerAds.showDialogBanner(this, (LinearLayout) dialogView.findViewById(R.id.llBanner));
            txtVideoName.setText(Mainmyapp.title);
            progressTxt = (TextView) dialogView.findViewById(R.id.txtProgress);

            TextView txtWait = (TextView) dialogView.findViewById(R.id.txtWait);
            progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBarDownload);
            // The bar runs from 0 to 10000 so animateProgress can map a 0 to 100 percentage onto
            // it in steps of 100; for example 37% becomes 3700.
            progressBar.setMax(10000);
            progressBar.setProgress(0);
            AppStorage.applyAppFont(this, txtVideoName);
            AppStorage.applyAppFont(this, progressTxt);
            AppStorage.applyAppFont(this, txtWait);


            // Back presses and outside taps cannot dismiss it; only task completion or
            // cancelDownload closes it.
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);

            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            downloadDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                downloadDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                downloadDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }


            try {
                // Hide the navigation bar in sticky immersive mode
                downloadDialog.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Video mode downloads the same URL that is being previewed; zip mode downloads the
            // package at dataPath.
            if (isVideoDownload) {
                Videodownloadtask = new VideoDownloadTask();
                Videodownloadtask.execute(subtitleUrl);
            } else {
                ZipDownloadtask = new ZipDownloadTask(jpMagicPreviewActivity.this);
                ZipDownloadtask.execute(Mainmyapp.dataPath);
            }
            bt_Cancel.setOnClickListener(new CancelDownloadClickListener(this));

            downloadDialog.show();

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Animates the bar's progress property from its current value to progress × 100 over 500 ms
     * with deceleration; for example, a bar at 1000 with progress 25 slides to 2500 of 10000.
     */
    public static void animateProgress(jpMagicPreviewActivity context, ProgressBar progressBar, int progress) {
        int progressFrom = progressBar.getProgress();
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressFrom, progress * 100);
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    /**
     * Downloads the preview video into the public Downloads/MagicalVideo folder and, when that
     * succeeds, opens the share chooser for it. An empty result string means success; any other
     * text means failure and stops onPostExecute before sharing.
     */
    public class VideoDownloadTask extends AsyncTask<String, String, String> {
        public final jpMagicPreviewActivity activity = jpMagicPreviewActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(String... values) {

            Log.v("DownloadVideo", "Progress: " + values[0]);

            // onProgressUpdate already runs on the main thread, so runOnUiThread executes the
            // runnable immediately with the raw percentage strings.
            runOnUiThread(new VideoProgressRunnable(this, values));


        }

        /**
         * Resets the dialog's counter and bar to zero; once a task is cancelled onPostExecute is
         * not called, so closing the dialog is left to cancelDownload.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            progressTxt.setText("0");
            progressBar.setProgress(0);
            cancel(true);
        }

        @Override
        public String doInBackground(String... aurl) {
            int count;
            String result = "";
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(aurl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // Progress uses the expected size from the application rather than a length
                // reported by the connection; for example, 300,000 bytes read of 1,200,000
                // publishes "25".
                int fileLength = videoSize;

                input = new BufferedInputStream(url.openStream(), 8192);
                String subtitleUrl = jpMagicPreviewActivity.this.subtitleUrl;
                File pathToSave = AppStorage.rootDir;
                // The saved file is named after the last segment of the URL split on '/', so
                // .../clips/a1.mp4 gives a1.mp4.
                String[] parts = subtitleUrl.split("/");
                videoFileNameDOwnload = parts[parts.length - 1];

                // mkdir creates only the MagicalVideo level, so it relies on the public Downloads
                // directory already existing; its result is ignored and a failure surfaces when
                // the output stream is opened.
                String folderPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) + File.separator + "MagicalVideo";
                videoFileDir = new File(folderPath);

                if (!videoFileDir.exists()) {
                    videoFileDir.mkdir();
                }


                output = new FileOutputStream(new File(videoFileDir, videoFileNameDOwnload));

                byte data[] = new byte[1024];
                long total = 0;
                // Each chunk of up to 1024 bytes adds to the running total and publishes a
                // whole-number percentage before it is written.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / fileLength));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                result = "Something went wrong";
                // A partial file would be shared as saved on the next tap, so it is removed.
                if (output != null) {
                    new File(videoFileDir, videoFileNameDOwnload).delete();
                }
            } finally {
                // On success the streams were already closed and closing again has no effect; on
                // the exception path these are the only closes.
                FileUtils.closeQuietly(output);
                FileUtils.closeQuietly(input);
            }
            return result;
        }

        /**
         * Dismisses the dialog and restores the banner in every case, then shares only when
         * doInBackground returned the empty success string.
         */
        @Override
        public void onPostExecute(String message) {
            Log.v("DownloadVideo", "onPostExecute");
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
            bannerLayout.setVisibility(View.VISIBLE);
            if (message != null && !message.isEmpty()) {
                return;
            }
            // Rebuilt from the same two fields doInBackground set, so it names the file just
            // written.
            File videoFile = new File(videoFileDir, videoFileNameDOwnload);
            shareVideo(videoFile);

        }
    }

    /**
     * Sends the video to any app accepting video/mp4 through a chooser, with a line of text
     * pointing to this package's store page. From API 24 a file URI handed to another app throws
     * FileUriExposedException, so a content URI from the FileProvider with authority package name
     * plus ".fileprovider" is used; getUriForFile throws IllegalArgumentException if that provider
     * does not cover the file's path.
     */
    public final void shareVideo(File videoFile) {
        Uri videoUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            videoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videoFile);
        } else {
            videoUri = Uri.fromFile(videoFile);
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);

        String appPath = jpMagicMyApplication.appVersionTag;
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Magic video status : \n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }


    /**
     * Downloads a zip package to a path under appVersionTag, then on the main thread unpacks it
     * into the app files folder, deletes the zip and opens jpMagicMakerActivity. doInBackground
     * returns null on success and an error string otherwise, unlike VideoDownloadTask, which
     * signals success with an empty string.
     */
    public class ZipDownloadTask extends AsyncTask<String, String, String> {

        public final jpMagicPreviewActivity activity;

        public ZipDownloadTask(jpMagicPreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {

                activity.getResources().getString(R.string.str8);
                int forcedFailure = 1 / 0;

            } catch (Exception e) {
                return;
            }
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);

            Log.v("DownloadZip", "Progress: " + progress[0]);
            // Runs ZipProgressRunnable at once, since this callback is already on the main thread,
            // passing the percentage strings through.
            runOnUiThread(new ZipProgressRunnable(this, progress));
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            progressTxt.setText("0");
            progressBar.setProgress(0);
            cancel(true);
        }

        /**
         * Set in doInBackground and read in onPostExecute to rebuild the zip name and the
         * extraction folder name.
         */
        public URL url;

        @Override
        public String doInBackground(String... aurl) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                url = new URL(aurl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = zipSize;
                input = new BufferedInputStream(url.openStream(), 8192);
                // For a URL ending in /packs/rain.zip the zip goes to appVersionTag/rain.zip and
                // the companion path is appVersionTag/rain; a leftover zip from an earlier run is
                // deleted first, and File.delete removes a directory only when it is empty.
                File myDir = new File(jpMagicMyApplication.appVersionTag + "/" + getFileName(url));
                file = myDir;
                if (myDir.isFile()) {
                    myDir.delete();
                }
                File folderToPut = new File(jpMagicMyApplication.appVersionTag + "/" + getFileName(url).replace(".zip", ""));
                if (folderToPut.isDirectory()) {
                    folderToPut.delete();
                }
                // Makes the directory chain above the companion path exist: when the third
                // ancestor is missing, it and the two levels below it are created in turn,
                // otherwise mkdirs fills in the parent. Errors inside are only logged, so a
                // missing directory shows up when FileOutputStream below fails; if the path has
                // fewer than three ancestors, getParentFile returns null and the outer catch ends
                // the download as a failure.
                File parentCheckDir = folderToPut.getParentFile().getParentFile().getParentFile();
                try {
                    if (parentCheckDir.exists() == false) {
                        if (parentCheckDir.mkdirs() && folderToPut.getParentFile().getParentFile().mkdir()
                                && folderToPut.getParentFile().mkdir()) {
                            folderToPut.createNewFile();
                        }
                    } else {
                        folderToPut.getParentFile().mkdirs();
                        if (folderToPut.exists() == false) {
                            if (!folderToPut.createNewFile()) {
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.d("createdirectory", "doInBackground: " + e.getMessage());
                }
                output = new FileOutputStream(myDir);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Same percentage rule as the video task with zipSize as the total; for
                    // example, 450,000 of 900,000 bytes publishes "50".
                    publishProgress("" + (int) ((total * 100) / fileLength));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // Only a read loop that runs to the end returns null; every exception falls
                // through to the error string after the finally block.
                return null;
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            } finally {
                FileUtils.closeQuietly(output);
                FileUtils.closeQuietly(input);
            }
            return "Something went wrong";
        }

        @Override
        public void onPostExecute(String errorMessage) {
            try {
                Log.v("DownloadZip", "onPostExecute");
                // Any non-null result is treated as failure: the dialog closes, the banner returns
                // and this screen stays open.
                if (errorMessage != null) {
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    bannerLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Points at the downloaded zip at the same path doInBackground wrote.
                File folderToUnzip = new File(jpMagicMyApplication.appVersionTag + "/" + getFileName(url));
                // The extraction folder is the app files path, then sortOrder, then the zip name
                // without .zip. The trailing separator added afterwards matters because unzip
                // joins it to each entry name by plain concatenation, giving for example .../rain/
                // + img/1.png.
                String destinationDir = AppStorage.getAppFilesPath(activity) + Mainmyapp.sortOrder +
                        File.separator + getFileName(url).replace(".zip", "");
                File folderToPut1 = new File(destinationDir);
                if (!folderToPut1.exists()) {
                    folderToPut1.mkdirs();
                }
                destinationDir = destinationDir + File.separator;
                unzip(folderToUnzip.getPath(), destinationDir);
                // The zip is removed after extraction whether or not unzip succeeded, since unzip
                // reports errors only through the log.
                boolean deleted = folderToUnzip.delete();
                Log.d("DELETED ", " " + deleted);
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                bannerLayout.setVisibility(View.VISIBLE);
                // The next screen opens and this one finishes, so onDestroy releases the player.
                activity.startActivity(new Intent(activity, jpMagicMakerActivity.class));
                activity.finish();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Extracts every entry of zipFile under targetDirectory, which must end with a separator
     * because entry names are appended to it directly. Directory entries become folders, and file
     * entries overwrite any existing file through a 1024-byte buffer. Every error, including the
     * SecurityException below, is caught and logged here, so the caller cannot tell success from
     * failure.
     */
    public static void unzip(String zipFile, String targetDirectory) {

        try {

            int size;
            int DATA_BUFFER = 1024;

            File unzipDirectory = new File(targetDirectory);

            if (!unzipDirectory.isDirectory()) {
                unzipDirectory.mkdirs();
            }
            ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
            try {
                ZipEntry ze = null;
                while ((ze = in.getNextEntry()) != null) {
                    String path = targetDirectory + ze.getName();
                    if (ze.isDirectory()) {
                        File unzipFile = new File(path);
                        if (!unzipFile.isDirectory()) {
                            unzipFile.mkdirs();
                        }
                    } else {
                        Log.d("TAG", "downloadZip: " + new File(path).getCanonicalPath());
                        // Files are written only when the entry's canonical path begins with the
                        // canonical target path and a separator, so a name such as "../x" cannot
                        // land outside it.
                        // Any other entry throws SecurityException, which the outer catch logs;
                        // extraction stops there and files already written are kept.
                        if (new File(path).getCanonicalPath().startsWith(new File(targetDirectory).getCanonicalPath() + File.separator)) {
                            FileOutputStream out = new FileOutputStream(path, false);
                            BufferedOutputStream BufferedOutStream = new BufferedOutputStream(out, DATA_BUFFER);
                            try {
                                byte[] buffer = new byte[DATA_BUFFER];
                                while ((size = in.read(buffer, 0, buffer.length)) != -1) {
                                    BufferedOutStream.write(buffer, 0, size);
                                }
                                in.closeEntry();
                            } finally {
                                BufferedOutStream.flush();
                                BufferedOutStream.close();
                            }
                        } else {
                            throw new SecurityException("Unsecured unzipping");
                        }
                    }
                }
            } finally {
                // Closing the zip stream in finally releases the file even when an entry throws.
                in.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("UnZipException", Log.getStackTraceString(e));
        }
    }

    /**
     * Returns the text after the last '/' of the URL path, which excludes any query; for example
     * /packs/rain.zip gives rain.zip, and a path ending in '/' gives an empty string.
     */
    public static String getFileName(URL url) {
        String fileName = url.getPath();
        fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
        return fileName;
    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Unregisters the home-key receiver registered in onCreate and releases the player's
     * resources; each step is skipped when its setup failed and the field is null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("StatusActivity", "onDestroy");


        if (homeKeyWatcher != null) {
            homeKeyWatcher.context.unregisterReceiver(homeKeyWatcher.receiver);
        }

        if (player != null) {

            player.release();
        }
    }

    /**
     * Pauses without releasing the player, so the buffered position is kept for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        Log.e("StatusActivity", "onPause");

        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }


    /**
     * Hides the navigation bar again on each return to the activity, then resumes playback.
     */
    @Override
    public void onResume() {
        super.onResume();


        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.setPlayWhenReady(true);

    }


    @Override
    public void onStop() {
        super.onStop();

        Log.e("StatusActivity", "onStop");

    }


    /**
     * Stops whichever download isVideoDownload selects, deletes its partial output and its
     * MediaStore entry, resets the progress views, dismisses the dialog and shows the banner
     * again. The zip branch checks each view for null, so it works before any dialog exists, as
     * when Home is pressed; the video branch expects showDownloadDialog to have run first.
     */
    public final void cancelDownload() {
        if (isVideoDownload) {
            if (Videodownloadtask != null && !Videodownloadtask.isCancelled()) {
                // cancel(true) interrupts the worker thread; afterwards onCancelled runs on the
                // main thread instead of onPostExecute, so no share follows.
                Videodownloadtask.cancel(true);
            }
            File modelFile = new File(videoFileDir, videoFileNameDOwnload);
            if (modelFile.exists()) {
                modelFile.delete();
                AppStorage.deleteVideoFromMediaStore(this, modelFile.getAbsolutePath());
            }
            progressTxt.setText("0");
            progressBar.setProgress(0);
            downloadDialog.dismiss();

        } else {
            if (ZipDownloadtask != null && !ZipDownloadtask.isCancelled()) {
                // As in the video branch, cancelling means onPostExecute never runs, so no unzip
                // or screen change follows.
                ZipDownloadtask.cancel(true);
            }
            if (file != null) {
                if (file.exists()) {
                    file.delete();
                    AppStorage.deleteVideoFromMediaStore(this, file.getAbsolutePath());
                }
            }
            if (progressTxt != null) {
                progressTxt.setText("0");
            }
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
        }
        // Restores the banner that showDownloadDialog hid.
        bannerLayout.setVisibility(View.VISIBLE);
    }
}
