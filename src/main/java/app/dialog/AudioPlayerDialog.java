/*
 * Full-screen dialog that previews one audio track. If a copy is cached under
 * AppConfig.basePath/mp3/ it plays that copy; otherwise AudioDownloadTask downloads the track
 * while a percentage is shown, then plays it. Both paths bind the shared static
 * AudioPlayer.instance to this dialog's seek bar and play/pause buttons and set isReady. Once
 * isReady is true, the create button hands the local path to the listener, cast to
 * AudioActionHandler; cancel stops any download, releases the player and dismisses. Inputs come
 * from the arguments Bundle, which onCreate reads before onCreateDialog runs.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.config.AppConfig;

import app.editor.fragments.AudioActionHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.ads.BannerAds;

import app.audio.AudioPlayer;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;

@SuppressLint("ValidFragment")
public class AudioPlayerDialog extends DialogFragment {

    public AudioPlayerDialog.AudioPlayerListener listener;
    public ImageView cancelButton;
    public ImageView createButton;
    public ImageView playButton;
    public ImageView pauseButton;
    public String audioName;
    public String audioUrl;
    /**
     * Expected byte size of the download, used only as the denominator of the progress percentage.
     */
    public int totalSize;
    public Dialog dialog;
    public AudioPlayer audioPlayer;
    public TextView percentageText;
    public ProgressBar progressBar;
    public SeekBar seekBar;
    public AudioPlayerDialog.AudioDownloadTask downloadTask;
    /**
     * Becomes true once a playable local file exists, either the cached copy or a finished
     * download; until then the create button does not call the listener.
     */
    public Boolean isReady = false;
    public interface AudioPlayerListener {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // The Dialog is built on requireContext() with the fragment's theme, and its window is
        // configured by hand below.
        dialog = new Dialog(requireContext(), getTheme());
        dialog.setContentView(R.layout.hpmagic_dialog_audio);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // MATCH_PARENT in both directions, with no dim behind, makes the transparent window cover
        // the whole screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The cutout-mode field only exists from API 28 (P), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // Hide the navigation bar in sticky immersive mode
            dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
        }catch (Exception e){
            e.printStackTrace();
        }

        LinearLayout banner_container = dialog.findViewById(R.id.llBanner);
        BannerAds.loadBanner(getActivity(), banner_container);

        final Animation rotateClockwise = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_clockwise);
        rotateClockwise.setFillAfter(true);
        progressBar = dialog.findViewById(R.id.progressbar);
        percentageText = dialog.findViewById(R.id.tv_percentage);

        seekBar = dialog.findViewById(R.id.seekBar2);

        cancelButton = dialog.findViewById(R.id.btn_cancel);
        createButton = dialog.findViewById(R.id.btn_create);
        playButton = dialog.findViewById(R.id.iv_play);
        pauseButton = dialog.findViewById(R.id.iv_pause);
        TextView audioNameText = dialog.findViewById(R.id.tv_audioname);

        // mkdirs also creates any missing parents. The download's FileOutputStream needs this
        // folder to exist.
        File mp3Folder = new File(AppConfig.basePath + "/mp3/");

        if (!mp3Folder.exists()) {
            mp3Folder.mkdirs();
        }
        // The cache name is the last path segment of audioUrl, taken before spaces are encoded. A
        // URL ending in /my song.mp3 is cached as mp3/my song.mp3, while the request goes to
        // .../my%20song.mp3.
        File sourceFile = new File(audioUrl);
        final File outputFile = new File(AppConfig.basePath + "/mp3/" + sourceFile.getName());


        try {
            // Failed and cancelled downloads delete their partial file, so an existing file is
            // treated as a complete download.
            if (!outputFile.exists()) {

                // Only spaces are percent-encoded, and the encoded URL is stored back in audioUrl.
                audioUrl = audioUrl.replace(" ","%20");
                // The target path is rebuilt from the unencoded name, so it matches outputFile.
                downloadTask = new AudioPlayerDialog.AudioDownloadTask(this, audioUrl, totalSize, AppConfig.basePath + "/mp3/" + sourceFile.getName());
                downloadTask.execute();
            } else {

                try {
                    // Releases a player left over from earlier; on a fresh instance this field is
                    // still null.
                    if (audioPlayer != null) {
                        try {
                            audioPlayer.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    progressBar.setVisibility(View.GONE);
                    percentageText.setVisibility(View.GONE);


                    try {
                        // Playback is only wired when all three views were found in the layout.
                        if (seekBar != null && playButton != null && pauseButton != null) {

                            try {
                                AudioPlayer item = null;
                                try {
                                    // AudioPlayer.instance is a static shared across dialogs: it
                                    // is created once, then given a new source and rebound to this
                                    // dialog's seek bar and buttons each time.
                                    if (AudioPlayer.instance == null) {
                                        AudioPlayer.instance = new AudioPlayer();
                                    }
                                    item = AudioPlayer.instance;
                                    item.setSource(getActivity(), Uri.fromFile(outputFile));
                                    item.bindSeekBar(seekBar);
                                    item.bindPlayButton(playButton);
                                    item.bindPauseButton(pauseButton);
                                    audioPlayer = item;
                                    audioPlayer.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    progressBar.setVisibility(View.GONE);
                    // A cached file is ready at once, without waiting for a download.
                    isReady = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // out names the same path as outputFile and is captured by the click listeners.
        final File out = new File(outputFile.getAbsolutePath());
        audioNameText.setText(audioName);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // downloadTask stays null when the cached copy was used.
                    if (downloadTask != null) {
                        try {
                            // While the task is still running, the partial file is removed here,
                            // and onCancelled removes it again once the background work stops. A
                            // finished download's file is kept for the next time.
                            if(downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                                try {
                                    File deleteFile = new File(AppConfig.basePath + "/mp3/" + sourceFile.getName());
                                    if (deleteFile.exists()) {
                                        try {
                                            deleteFile.delete();
                                        }catch (Exception e1){
                                            e1.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // cancel(true) may interrupt the background thread. A task cancelled
                            // before it finishes runs onCancelled instead of onPostExecute, so it
                            // will not start the player.
                            downloadTask.cancel(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (audioPlayer != null) {
                        try {
                            audioPlayer.release();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Shows the drawer activity's static banner layout again before closing.
                    jpMagicDrawerActivity.bannerLayout.setVisibility(View.VISIBLE);
                    dialog.dismiss();


                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });


        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    createButton.clearAnimation();
                    // The preview is stopped before the hand-over, whether or not the file is
                    // ready.
                    if (audioPlayer != null) {
                        try {
                            audioPlayer.release();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    // Before the file is ready, a click only releases the player; the listener is
                    // not called.
                    if (isReady) {

                        try {
                            // The same absolute path is stored in AppConfig and in
                            // jpMagicHomeFragment.cachedUrl (the song the save screen mixes in) and
                            // passed as both path arguments. A failed cast is only logged.
                            jpMagicHomeFragment.cachedUrl = AppConfig.audioFilePath = out.getAbsolutePath();
                            ((AudioActionHandler) listener).onAudioReady(dialog, out.getAbsolutePath(), out.getAbsolutePath());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }


            }

        });


        return dialog;
    }

    /**
     * All inputs arrive through this constructor. All but the listener are also placed in the
     * fragment's arguments, which onCreate reads back.
     */
    @SuppressLint("ValidFragment")
    public AudioPlayerDialog(String audioName, int totalSize, String audioUrl, AudioPlayerDialog.AudioPlayerListener listener) {

        this.audioName = audioName;
        this.totalSize = totalSize;
        this.listener = listener;
        this.audioUrl = audioUrl;
        Bundle arguments = new Bundle();
        arguments.putString("audioName", audioName);
        arguments.putInt("totalSize", totalSize);
        arguments.putString("audioUrl", audioUrl);
        setArguments(arguments);
    }

    /** For the fragment manager, which recreates the dialog after a turn of the phone. */
    public AudioPlayerDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so these values are in place for both a fresh and a
        // recreated dialog. requireArguments throws if no Bundle was set.
        audioName = requireArguments().getString("audioName");
        totalSize = requireArguments().getInt("totalSize");
        audioUrl = requireArguments().getString("audioUrl");
        // A recreated dialog reports to the page that shows it.
        if (listener == null) {
            // If the parent fragment does not implement AudioPlayerListener this cast throws; with
            // no parent fragment, listener stays null.
            listener = (AudioPlayerDialog.AudioPlayerListener) getParentFragment();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal, including the one made by the cancel button, which has already
        // released the player itself.
        super.onDismiss(dialogInterface);
        try {
            if (audioPlayer != null) {
                try {
                    audioPlayer.release();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e1){
            e1.printStackTrace();
        }
    }

    /**
     * Downloads url to filePath on a background thread and reports percentages to the owner's
     * percentage text. The outcome travels in success, not in the null result. onPostExecute or
     * onCancelled then runs on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class AudioDownloadTask extends AsyncTask<String, String, String> {
        public String url;
        public String filePath;
        public int totalSize;
        /**
         * Starts as true; doInBackground sets it to false on any exception.
         */
        public Boolean success;

        /**
         * The dialog whose views and player fields this task updates.
         */
        public final AudioPlayerDialog owner;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }


        public AudioDownloadTask(AudioPlayerDialog dialog, String url, int totalSize, String filePath) {
            super();
            this.owner = dialog;
            success = true;
            this.url = url;
            this.totalSize = totalSize;
            this.filePath = filePath;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Removes the partial file, so a later opening of the dialog downloads again rather
            // than playing a truncated copy.
            File outputFile = new File(filePath);
            if (outputFile.exists()) {
                outputFile.delete();
            }
        }

        @Override
        public String doInBackground(String... paramas) {
            InputStream is = null;
            OutputStream os = null;
            try {
                URL url = new URL(this.url);
                URLConnection connection = url.openConnection();
                connection.connect();
                int lenghtOfFile = this.totalSize;
                is = new BufferedInputStream(url.openStream(), 8192);
                os = new FileOutputStream(filePath);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = is.read(data)) != -1) {
                    total += count;
                    // The percentage is taken against the expected size: 500,000 of 2,000,000
                    // bytes gives 25. It is sent as a string because the progress type is String.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    os.write(data, 0, count);
                }

                os.flush();
                os.close();
                is.close();

            } catch (Exception e) {
                try {
                    // Any failure, such as a bad URL or a write error, marks the download as
                    // failed, and the finally block then deletes the file.
                    success = false;

                } catch (Exception e1) {
                    e.printStackTrace();
                }
                Log.e("Error: ", e.getMessage());
            } finally {
                // The streams are closed here on every path; on success they were already closed
                // above.
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!success) {
                    new File(filePath).delete();
                }
            }

            // Always returns null; onPostExecute reads success instead.
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Runs on the main thread and parses the string back to an int before showing it, for
            // example as 25%.
            owner.percentageText.setText("" + Integer.parseInt(progress[0]) + "%");
        }

        @Override
        public void onPostExecute(String unused) {
            super.onPostExecute(unused);
            try {


                // A failed download shows a toast and leaves isReady false and the progress views
                // visible.
                if (!success) {
                    Toast.makeText(owner.getContext(), "Can't Play Audio" + url, Toast.LENGTH_SHORT).show();
                    return;
                }

                final File outputFile = new File(filePath);
                try {


                    // On success the create button becomes usable, the progress views give way to
                    // the pause button, and the file path is recorded in AppConfig.
                    owner.isReady = true;
                    owner.progressBar.setVisibility(View.GONE);
                    owner.percentageText.setVisibility(View.GONE);
                    owner.pauseButton.setVisibility(View.VISIBLE);
                    AppConfig.audioFilePath = outputFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try{

                    // Guards against the file having gone missing since the download.
                    if (!outputFile.exists()) {
                        return;
                    }

                    try {
                        AudioPlayer item = null;
                        try {
                            // Same shared-player setup as the cached branch in onCreateDialog,
                            // using the owner's views.
                            if (AudioPlayer.instance == null) {
                                AudioPlayer.instance = new AudioPlayer();
                            }
                            item = AudioPlayer.instance;
                            item.setSource(owner.getActivity(), Uri.fromFile(outputFile));
                            item.bindSeekBar(owner.seekBar);
                            item.bindPlayButton(owner.playButton);
                            item.bindPauseButton(owner.pauseButton);
                            owner.audioPlayer = item;
                            owner.audioPlayer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }



    }


}
