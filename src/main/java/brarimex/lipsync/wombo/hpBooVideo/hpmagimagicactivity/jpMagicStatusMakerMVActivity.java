/*
 * Lets the user fill a set number of photo slots, watch a looping preview clip, optionally pick a
 * song, and render a video by running ffmpeg with arguments built from a JSON template. onCreate
 * sets up ads, the preview player and a copy of a bundled tune, then starts LoadDataTask. That
 * task reads python.json from the app's displayName folder into config and sizes selectedPhotos,
 * imagePaths and the static selectedPaths to the slot count. Tapping a slot calls pickPhoto, and
 * onResume copies the chosen images back into both lists. In this file startVideoRender is called
 * from the rewarded video ad callbacks; it sets outputPath before runFfmpegCommand builds the
 * arguments and shows a progress dialog.
 */
package brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import common.text.StringHelper;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.google.ads.mediation.admob.AdMobAdapter;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.ads.AdManager;
import app.ads.BannerAds;
import app.gallery2.HomeKeyWatcher;
import app.gallery2.SystemDialogCallback;
import app.gallery2.VideoStorage;
import app.ui.handler.AdContentCallback;
import app.ui.handler.EncodeCompletionCallback;
import app.ui.handler.EncodeStatisticsCallback;
import app.ui.handler.SubmitClickListener;
import app.ui.interpolation.DampedCosineInterpolator;

import app.ads.model.MediaItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.jpMagicMyApplication;

/**
 * Implements OnUserEarnedRewardListener so the newer RewardedAd API can report a reward through
 * onUserEarnedReward. The older RewardedVideoAd reports through the listener set in
 * setupRewardedAds, and both paths set rewardEarned.
 */
public class jpMagicStatusMakerMVActivity extends AppCompatActivity implements OnUserEarnedRewardListener {

    /**
     * Built and prepared in onCreate, paused in onPause and after a song is picked, and released
     * in onDestroy.
     */
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public PhotoAdapter photoAdapter;
    public RecyclerView photosRecycler;
    public LinearLayout chooseMusicLayout, bannerLayout;
    /**
     * One entry per slot. LoadDataTask.onPostExecute fills it with empty strings and onResume
     * replaces them with the chosen paths. The reward callbacks treat an empty entry as an
     * unfilled slot, and after onResume the adapter shows this list.
     */
    public ArrayList imagePaths = new ArrayList<>();
    /**
     * Input image paths in slot order; runFfmpegCommand reads entry i for the i-th entry of the
     * template's images array. doInBackground seeds it with one empty string per app.columnCount.
     */
    public ArrayList selectedPhotos = new ArrayList<>();
    /**
     * Length of the background video in milliseconds, as MediaPlayer.getDuration reports it in
     * onCreate.
     */
    public int videoDuration;
    /**
     * URI string of the clip the player previews, taken from app.subtitle in onCreate.
     */
    public String previewPath = "";

    public RelativeLayout loaderLayout;
    public RewardedAd rewardedAd;
    public RewardedVideoAd rewardedVideoAd;

    /**
     * Static, so it outlives any one instance. It is cleared on back and refilled with one empty
     * string per slot in onPostExecute, where it becomes the adapter's first list.
     */
    public static ArrayList selectedPaths = new ArrayList();
    public Activity hostActivity;
    public HomeKeyWatcher homeKeyWatcher;
    public jpMagicMyApplication app;
    /**
     * Absolute path of the mp4 to write. startVideoRender sets it and runFfmpegCommand appends it
     * as ffmpeg's last argument, so it must be set before the command is built.
     */
    public String outputPath;
    public boolean isReady = false;
    public String logTag = "AMainActivity";
    /**
     * Parsed python.json template, null until LoadDataTask has read it. runFfmpegCommand and
     * pickPhoto read its images array by slot index.
     */
    public JSONObject config;
    /**
     * Static flag set by the buttons in askWatermark; runFfmpegCommand uses it to choose one of
     * two watermark image resources.
     */
    public static boolean watermarkChosen;
    public Dialog watermarkDialog;
    public Dialog renderDialog;
    public static TextView totalsText;
    public static TextView categoryNameText;
    /**
     * Index of the first empty slot found by the reward callbacks. It is recorded only while null,
     * and pickPhoto resets it to null.
     */
    public Integer firstEmptyIndex;
    /**
     * Set to null before each encode, together with Config.resetStatistics.
     */
    public Statistics statistics;
    /**
     * Set by onRewarded or onUserEarnedReward; onRewardedVideoAdClosed starts a render only while
     * it is true.
     */
    public boolean rewardEarned = false;
    /**
     * Percentage label inside the render dialog, set to 0% each time that dialog is built.
     */
    public TextView progressText;

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        super.onBackPressed();
        // Empties the static slot list, which would otherwise keep this session's empty or chosen
        // entries.
        selectedPaths.clear();
    }

    /**
     * The order matters. The layout must be set before any findViewById. Ads and the home-key
     * receiver come next, then the preview player, the create button and the tune copy.
     * LoadDataTask starts last, and its onPostExecute looks up the photo recycler and uses the
     * static text views assigned here.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fullscreen window flag hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hpmagimagic_activity_make);


        this.hostActivity = this;
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llBanner);
        this.bannerLayout = linearLayout;
        // The banner goes into llBanner; runFfmpegCommand and askWatermark hide this layout while
        // their dialogs are up.
        BannerAds.loadBanner(this, linearLayout);

        // Runs once the Mobile Ads SDK has initialized. With an ad unit id it loads a RewardedAd
        // and hands the load result to AdContentCallback; with none it asks AdManager to fetch
        // remote config.
        OnInitializationCompleteListener adCallback=new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                jpMagicStatusMakerMVActivity activity = jpMagicStatusMakerMVActivity.this;
                String rewardedAdId = AdManager.rewardedId;
                // When no rewarded id is set yet, remote config is fetched instead of loading an
                // ad.
                if (rewardedAdId != null && !rewardedAdId.equals("")) {
                    String adUnitId = AdManager.rewardedId;
                    AdRequest.Builder requestBuilder = new AdRequest.Builder();
                    requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                    AdRequest adRequest = requestBuilder.build();
                    AdContentCallback loadCallback = new AdContentCallback(activity);
                    RewardedAd.load(activity, adUnitId, adRequest, loadCallback);
                } else {
                    AdManager.fetchRemoteConfig();
                }
            }
        };

        MobileAds.initialize(this, adCallback);

        // Loads the older RewardedVideoAd alongside the RewardedAd above. Its listener is the one
        // in this file that can start a render.
        setupRewardedAds(this);

        // The watcher's receiver hears system-dialog broadcasts. A home press finishes this
        // activity, while a recent-apps press only logs. Any failure while registering is logged,
        // and the activity goes on without the watcher.
        homeKeyWatcher = new HomeKeyWatcher(this);
        try {
            homeKeyWatcher.callback = new SystemDialogCallback() {
                @Override
                public void onHomeKeyPressed() {
                    Log.e("StatusActivity", "onHomePressed");
                    jpMagicStatusMakerMVActivity.this.finish();
                }

                @Override
                public void onRecentAppsPressed() {
                    Log.e("StatusActivity", "onHomeLongPressed");
                }
            };
            // The receiver instance is kept on the watcher so that onDestroy unregisters the same
            // object.
            HomeKeyWatcher.SystemDialogReceiver receiver = homeKeyWatcher.receiver = homeKeyWatcher.new SystemDialogReceiver();
            homeKeyWatcher.context.registerReceiver(receiver, homeKeyWatcher.filter);
        } catch (Exception e) {
            Log.d("Background", String.valueOf(e.getStackTrace()));
            e.getMessage();
        }


        CardView videoCard = (CardView) findViewById(R.id.videoCardViews);

        this.chooseMusicLayout = (LinearLayout) findViewById(R.id.imgChoosemusic);
        totalsText = (TextView) findViewById(R.id.txtTotals);
        categoryNameText = (TextView) findViewById(R.id.txtCatName);
        this.loaderLayout = (RelativeLayout) findViewById(R.id.rlLoader);

        // previewPath comes from the application-wide instance, so app.subtitle must be set before
        // this activity starts.
        this.app = jpMagicMyApplication.instance;
        String stringExtra = this.app.subtitle;
        this.previewPath = stringExtra;

        this.playerView = (PlayerView) findViewById(R.id.exoPlayer1);
        // The back button clears the static slot list before finishing, just as onBackPressed
        // does.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                jpMagicStatusMakerMVActivity.selectedPaths.clear();
                jpMagicStatusMakerMVActivity.this.finish();
            }
        });
        // Opens the song list with request code 201, the only code onActivityResult acts on.
        this.chooseMusicLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                startActivityForResult(new Intent(jpMagicStatusMakerMVActivity.this, jpMagicStatusAllSongListActivity.class), 201);
            }
        });
        // Any exception in this block goes to the empty catch, and the steps after it are skipped.
        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // The track selector and bandwidth meter are passed to the builder. The player is
            // attached to playerView only after the media source has been built.
            this.player = new SimpleExoPlayer.Builder(
                    this).setTrackSelector(
                    new DefaultTrackSelector(new AdaptiveTrackSelection.Factory())).setBandwidthMeter(bandwidthMeter).build();
            Uri parse = Uri.parse(this.previewPath);
            // The duration is read from a separate MediaPlayer on the background video URI, which
            // is released at once. MediaPlayer.create returns null when it cannot open the source,
            // which makes the next line throw and skips the rest of player setup.
            MediaPlayer durationPlayer = MediaPlayer.create(getApplicationContext(), jpmagiMagicPreviewActivity.backgroundVideoUri);
            this.videoDuration = durationPlayer.getDuration();
            durationPlayer.release();
            // The preview URI is read progressively through an HTTP data source factory with user
            // agent exoplayer_video and the default extractors.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultHttpDataSourceFactory("exoplayer_video", null), new DefaultExtractorsFactory()).createMediaSource(parse);
            this.playerView.setPlayer(this.player);
            // prepare followed by setPlayWhenReady(true) starts playback as soon as the player has
            // buffered; seekTo(1L) starts it one millisecond in.
            this.player.prepare(mediaSource);
            this.player.setPlayWhenReady(true);
            this.player.seekTo(1L);
            SimpleExoPlayer exoPlayer = this.player;
            // Only onPlayerStateChanged does any work; every other callback is an empty override.
            Player.EventListener eventListener = new Player.EventListener() {
                @Override // Player.EventListener
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                }

                @Override // Player.EventListener
                public void onLoadingChanged(boolean z) {
                }

                @Override // Player.EventListener
                public void onPlayerError(ExoPlaybackException parameters) {
                }

                @Override // Player.EventListener
                public void onIsPlayingChanged(boolean z) {
                }

                @Override // Player.EventListener
                public void onSeekProcessed() {
                }

                @Override // Player.EventListener
                public void onPlaybackSuppressionReasonChanged(int i) {
                }

                // State 2 shows the loader and state 3 hides it. State 4 is logged as the end of
                // playback and repeats the seekTo(0L) and setPlayWhenReady(true) calls from start-up.
                @Override // Player.EventListener
                public void onPlayerStateChanged(boolean z, int i) {
                    // 2, 3 and 4 are Player.STATE_BUFFERING, STATE_READY and STATE_ENDED.
                    // STATE_IDLE (1) falls into the empty branch and changes nothing.
                    if (i == 2) {
                        jpMagicStatusMakerMVActivity.this.loaderLayout.setVisibility(View.VISIBLE);
                    } else if (i == 3) {
                        jpMagicStatusMakerMVActivity.this.loaderLayout.setVisibility(View.GONE);
                    } else if (i != 4) {
                    } else {
                        Log.i("EventListenerState", "Playback ended!");
                        jpMagicStatusMakerMVActivity.this.player.seekTo(0L);
                        jpMagicStatusMakerMVActivity.this.player.setPlayWhenReady(true);
                    }
                }

                @Override // Player.EventListener
                public void onShuffleModeEnabledChanged(boolean z) {
                }

                @Override // Player.EventListener
                public void onRepeatModeChanged(int i) {
                }

                @Override // Player.EventListener
                public void onTimelineChanged(Timeline timeline, Object obj, int i) {
                }

                @Override // Player.EventListener
                public void onPositionDiscontinuity(int i) {
                }


                @Override // Player.EventListener
                public void onPlaybackParametersChanged(PlaybackParameters error) {
                }

                @Override // Player.EventListener
                public void onTimelineChanged(Timeline timeline, int i) {
                }
            };
            exoPlayer.addListener(eventListener);
        } catch (Exception ignored) {
        }

        // Any animation already running on the create button is cancelled before the endless pulse
        // starts.
        TextView createButton = (TextView) findViewById(R.id.imgCreateVideo);
        String defaultAlbumName = VideoStorage.defaultAlbumName;

        if (createButton.getAnimation() != null) {
            createButton.getAnimation().cancel();
        }

        Animation pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.scaleinfinite);
        // The loaded scale animation keeps its timing, but DampedCosineInterpolator with 0.5 and
        // 10.0 replaces its interpolator.
        pulseAnimation.setInterpolator(new DampedCosineInterpolator(0.5, 10.0));
        createButton.startAnimation(pulseAnimation);

        // Taps go to SubmitClickListener, which is given this activity.
        createButton.setOnClickListener(new SubmitClickListener(this));

        // Copies the raw resource mytune into tempFinalDir as temp.mp3, deleting any older copy
        // first.
        try {
            File fileDirectory = VideoStorage.tempFinalDir;
            // If the directory cannot be created, the FileOutputStream below throws into the outer
            // catch.
            fileDirectory.mkdirs();
            File outputFile = new File(fileDirectory, "temp.mp3");

            if (outputFile.exists()) {
                VideoStorage.deleteRecursive(outputFile);
            }

            // try-with-resources closes both streams even when a read or write throws. The loop
            // copies 1024-byte chunks and ends when read returns -1 at end of stream.
            try (InputStream inputStream = getResources().openRawResource(R.raw.mytune);
                 FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }

            String outputPath = outputFile.getAbsolutePath();

            // Reached only when the copy succeeds; any exception jumps to the empty catch and
            // leaves app.loaded unchanged.
            this.app.loaded = false;
        } catch (Exception ex) {
        }

        // The template is read off the main thread; the photo list UI is wired only in
        // onPostExecute.
        new LoadDataTask(this).execute();

    }

    /**
     * Releases what onCreate and onResume acquired: the player, the older rewarded ad, the
     * repeating taskRunner post and the home-key receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.release();
        }

        if (this.rewardedVideoAd != null) {
            this.rewardedVideoAd.destroy(this);
        }

        // mainHandler and taskRunner are static, so without this the loop would keep reposting
        // itself after the activity is gone.
        mainHandler.removeCallbacks(taskRunner);
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, as when registration in onCreate failed; the catch only prints it.
            homeKeyWatcher.context.unregisterReceiver(homeKeyWatcher.receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing these static references stops them holding this destroyed activity's views.
        // onPostExecute checks totalsText for null before it writes to it.
        totalsText = null;
        categoryNameText = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first drain comes 250 ms after resume, and from then on taskRunner reposts itself.
        mainHandler.postDelayed(taskRunner, 250);
        try {
            // doneClicked is a static flag owned by the photo picker. Resetting it at once means
            // the lists are rebuilt once per Done press and not on every resume.
            if (jpmagiMagicSelectPhotosActivity.doneClicked) {
                jpmagiMagicSelectPhotosActivity.doneClicked = false;
                this.selectedPhotos.clear();
                this.imagePaths.clear();
                // Both lists get the same paths in the same order, so preview slot i matches the
                // ffmpeg input for images entry i. Example: picking A and B gives selectedPhotos
                // [A, B] and imagePaths [A, B], and the empty placeholders are gone.
                for (MediaItem mediaItem : (ArrayList<MediaItem>) this.app.selectedImages) {
                    this.selectedPhotos.add(mediaItem.path);
                    this.imagePaths.add(mediaItem.path);
                }
                // The adapter is pointed at imagePaths in place of the static selectedPaths it was
                // built with. If LoadDataTask has not yet made the adapter, it is null here and
                // the throw is caught below.
                PhotoAdapter adapter = this.photoAdapter;
                adapter.items = this.imagePaths;
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("BackGround", "Video Tab Activated");
        // Registered on every resume so that encode progress from mobile-ffmpeg goes to an
        // EncodeStatisticsCallback bound to this instance.
        Config.enableStatisticsCallback(new EncodeStatisticsCallback(this));

    }

    /**
     * With no ad unit id it only requests remote config. Otherwise it builds a G-rated request and
     * loads the older rewarded video ad, whose listener decides when rendering starts.
     */
    public void setupRewardedAds(Context context) {
        String rewardedAd = AdManager.rewardedId;
        if (rewardedAd != null && !rewardedAd.equals("")) {
            String string = context.getResources().getString(R.string.admob_app_id);
            MobileAds.initialize(context, string);
            Bundle bundle = new Bundle();
            // Sent as AdMob network extras, this limits served ads to content rated G.
            bundle.putString("max_ad_content_rating", "G");
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
            AdRequest adRequest = requestBuilder.build();
            RewardedVideoAd videoAd = MobileAds.getRewardedVideoAdInstance(context);
            this.rewardedVideoAd = videoAd;
            videoAd.setRewardedVideoAdListener(null);
            this.rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override // RewardedVideoAdListener
                public void onRewardedVideoStarted() {
                    Log.d(jpMagicStatusMakerMVActivity.this.logTag, "onRewardedVideoStarted: ");
                }

                @Override // RewardedVideoAdListener
                public void onRewardedVideoAdFailedToLoad(int i) {
                    Log.d(jpMagicStatusMakerMVActivity.this.logTag, "onRewardedVideoAdFailedToLoad: ");
                    try {
                        Boolean bool = !jpMagicStatusMakerMVActivity.this.imagePaths.isEmpty();
                        for (int i2 = 0; i2 < jpMagicStatusMakerMVActivity.this.imagePaths.size(); i2++) {
                            if (jpMagicStatusMakerMVActivity.this.imagePaths.get(i2) == "") {
                                bool = false;
                                if (jpMagicStatusMakerMVActivity.this.firstEmptyIndex == null) {
                                    jpMagicStatusMakerMVActivity.this.firstEmptyIndex = Integer.valueOf(i2);
                                }
                            }
                        }
                        if (bool.booleanValue()) {
                            try {
                                jpMagicStatusMakerMVActivity.this.startVideoRender();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        Toast.makeText(jpMagicStatusMakerMVActivity.this.getApplicationContext(), "Please Select All Image First!", Toast.LENGTH_LONG).show();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

                // On the path logged as closed, the render starts only if onRewarded has set rewardEarned,
                // using the same all-slots check as onRewardedVideoAdFailedToLoad.
                @Override // RewardedVideoAdListener
                public void onRewardedVideoAdClosed() {
                    Log.d(jpMagicStatusMakerMVActivity.this.logTag, "onRewardedVideoAdClosed: ");
                    // Here the flag starts true, so with no slots at all the loop finds nothing
                    // empty and startVideoRender is still called.
                    if (jpMagicStatusMakerMVActivity.this.rewardEarned) {
                        try {
                            Boolean bool = true;
                            for (int i = 0; i < jpMagicStatusMakerMVActivity.this.imagePaths.size(); i++) {
                                if (jpMagicStatusMakerMVActivity.this.imagePaths.get(i) == "") {
                                    bool = false;
                                    if (jpMagicStatusMakerMVActivity.this.firstEmptyIndex == null) {
                                        jpMagicStatusMakerMVActivity.this.firstEmptyIndex = Integer.valueOf(i);
                                    }
                                }
                            }
                            if (bool.booleanValue()) {
                                try {
                                    jpMagicStatusMakerMVActivity.this.startVideoRender();
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            Toast.makeText(jpMagicStatusMakerMVActivity.this.getApplicationContext(), "Please Select All Image First!", Toast.LENGTH_LONG).show();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }

                @Override // RewardedVideoAdListener
                public void onRewardedVideoAdLeftApplication() {
                    Log.d(jpMagicStatusMakerMVActivity.this.logTag, "onRewardedVideoAdLeftApplication: ");
                }

                @Override // RewardedVideoAdListener
                public void onRewardedVideoAdOpened() {
                    Log.d(jpMagicStatusMakerMVActivity.this.logTag, "onRewardedVideoAdOpened: ");
                }

                @Override // RewardedVideoAdListener
                public void onRewardedVideoCompleted() {
                    Log.d(jpMagicStatusMakerMVActivity.this.logTag, "onRewardedVideoCompleted: ");
                }

                @Override // RewardedVideoAdListener
                public void onRewardedVideoAdLoaded() {
                    Log.d(jpMagicStatusMakerMVActivity.this.logTag, "onRewardedVideoAdLoaded: ");
                }

                @Override // RewardedVideoAdListener
                public void onRewarded(RewardItem rewardItem) {
                    Log.d(jpMagicStatusMakerMVActivity.this.logTag, "onRewarded: ");
                    // This flag is what lets onRewardedVideoAdClosed start the render when the ad is closed.
                    jpMagicStatusMakerMVActivity.this.rewardEarned = true;
                }
            });
            RewardedVideoAd loadingAd = this.rewardedVideoAd;
            String adUnitId = AdManager.rewardedId;
            // The listener is attached before loadAd, so it receives the load callbacks.
            loadingAd.loadAd(adUnitId, adRequest);
        } else {
            AdManager.fetchRemoteConfig();
        }

    }

    // The rewarded ad's reward, like onRewarded of the older rewarded video ad.
    @Override
    public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
        Log.d(this.logTag, "onUserEarnedReward: ");
        this.rewardEarned = true;
    }

    /**
     * Builds the ffmpeg argument list in a fixed order. First, for each images entry, its prefix
     * tokens, the slot's photo path and its postfix tokens. Then, for each static_inputs entry,
     * its prefix, the named file under app.displayName and its postfix. Then a watermark input
     * and, when VideoStorage.songPath is set, a song input. Then the filter arrays m, r or i, n,
     * g, c, o (song only), d and s after placeholder replacement. Last come the fixed encoder
     * flags and outputPath. Any JSON or index failure returns before ffmpeg starts.
     */
    public void runFfmpegCommand() {
        String str;
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jSONArray = this.config.getJSONArray("images");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                JSONArray jSONArray2 = jSONObject.getJSONArray("prefix");
                // Example: prefix [p1, p2], postfix [q1] and selectedPhotos[0] = /x/a.jpg add p1,
                // p2, /x/a.jpg, q1. An empty array adds nothing, since the loop simply does not
                // run.
                if (jSONArray2.length() > 0) {
                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                        arrayList.add(jSONArray2.getString(i2));
                    }
                }
                // Each images entry i takes selectedPhotos[i] as its input path. selectedPhotos
                // must keep the config's slot order and hold at least as many entries as the
                // images array. A shortfall throws into the catch below, which then returns
                // without running ffmpeg.
                arrayList.add(this.selectedPhotos.get(i));
                JSONArray jSONArray3 = jSONObject.getJSONArray("postfix");
                if (jSONArray3.length() > 0) {
                    for (int i3 = 0; i3 < jSONArray3.length(); i3++) {
                        arrayList.add(jSONArray3.getString(i3));
                    }
                }
            }
            // Each static input path is app.displayName, a separator and the entry's name; a name
            // bg.mp4 under folder /t becomes /t/bg.mp4. Its prefix and postfix wrap it the same
            // way as for images.
            JSONArray jSONArray4 = config.getJSONArray("static_inputs");
            for (int i = 0; i < jSONArray4.length(); i++) {
                JSONObject jSONObject2 = jSONArray4.getJSONObject(i);
                JSONArray jSONArray5 = jSONObject2.getJSONArray("prefix");
                if (jSONArray5.length() > 0) {
                    for (int i4 = 0; i4 < jSONArray5.length(); i4++) {
                        arrayList.add(jSONArray5.getString(i4));
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("" + this.app.displayName);
                sb.append(File.separator);
                sb.append(jSONObject2.getString("name"));
                System.out.println("jSONObject2= " + sb.toString());
                arrayList.add(sb.toString());
                JSONArray jSONArray6 = jSONObject2.getJSONArray("postfix");
                if (jSONArray6.length() > 0) {
                    for (int i5 = 0; i5 < jSONArray6.length(); i5++) {
                        arrayList.add(jSONArray6.getString(i5));
                    }
                }
            }
            // Both branches add -i, and only the image resource differs. getZipDirectory ends with
            // a separator, so the resource string is joined on as a file name.
            if (watermarkChosen) {
                arrayList.add("-i");
                StringBuilder sb2 = new StringBuilder();
                sb2.append(getZipDirectory(this));
                sb2.append(getString(R.string.watermark_image));
                str = sb2.toString();
            } else {
                arrayList.add("-i");
                StringBuilder sb3 = new StringBuilder();
                sb3.append(getZipDirectory(this));
                sb3.append(getString(R.string.watermark_images));
                str = sb3.toString();
            }
            arrayList.add(str);
            // A song input is added only for a non-empty songPath. The same test decides r or i
            // below, whether o is added, and whether audio is copied.
            if (!VideoStorage.songPath.equals("")) {
                arrayList.add("-i");
                arrayList.add(VideoStorage.songPath);
            }
            JSONArray jSONArray7 = this.config.getJSONArray("m");
            if (jSONArray7.length() > 0) {
                for (int i = 0; i < jSONArray7.length(); i++) {
                    // Arrays m, n, g, c, o, d and s go through replacePythonTokens; r and i go
                    // through replacePythonTokensAlt, which makes the same five replacements.
                    arrayList.add(replacePythonTokens(jSONArray7.getString(i)));
                }
            }
            if (VideoStorage.songPath.equals("")) {
                JSONArray jSONArray8 = this.config.getJSONArray("r");
                if (jSONArray8.length() != 0) {
                    for (int i6 = 0; i6 < jSONArray8.length(); i6++) {
                        arrayList.add(replacePythonTokensAlt(jSONArray8.getString(i6)));
                    }
                }
            } else {
                JSONArray jSONArray9 = this.config.getJSONArray("i");
                if (jSONArray9.length() != 0) {
                    for (int i7 = 0; i7 < jSONArray9.length(); i7++) {
                        arrayList.add(replacePythonTokensAlt(jSONArray9.getString(i7)));
                    }
                }
            }
            JSONArray jSONArray10 = this.config.getJSONArray("n");
            if (jSONArray10.length() != 0) {
                for (int i8 = 0; i8 < jSONArray10.length(); i8++) {
                    arrayList.add(replacePythonTokens(jSONArray10.getString(i8)));
                }
            }
            JSONArray jSONArray11 = this.config.getJSONArray("g");
            if (jSONArray11.length() != 0) {
                for (int i9 = 0; i9 < jSONArray11.length(); i9++) {
                    arrayList.add(replacePythonTokens(jSONArray11.getString(i9)));
                }
            }
            JSONArray jSONArray12 = this.config.getJSONArray("c");
            if (jSONArray12.length() != 0) {
                for (int i10 = 0; i10 < jSONArray12.length(); i10++) {
                    arrayList.add(replacePythonTokens(jSONArray12.getString(i10)));
                }
            }
            if (!VideoStorage.songPath.equals("")) {
                JSONArray jSONArray13 = this.config.getJSONArray("o");
                if (jSONArray13.length() != 0) {
                    for (int i11 = 0; i11 < jSONArray13.length(); i11++) {
                        arrayList.add(replacePythonTokens(jSONArray13.getString(i11)));
                    }
                }
            }
            JSONArray jSONArray14 = this.config.getJSONArray("d");
            if (jSONArray14.length() != 0) {
                for (int i12 = 0; i12 < jSONArray14.length(); i12++) {
                    arrayList.add(replacePythonTokens(jSONArray14.getString(i12)));
                }
            }
            JSONArray jSONArray15 = this.config.getJSONArray("s");
            if (jSONArray15.length() != 0) {
                for (int i13 = 0; i13 < jSONArray15.length(); i13++) {
                    arrayList.add(replacePythonTokens(jSONArray15.getString(i13)));
                }
            }
            // With no song, -c:a copy passes the audio stream through without encoding it.
            if (VideoStorage.songPath.equals("")) {
                arrayList.add("-c:a");
                arrayList.add("copy");
            }
            // +global_header puts codec headers in the container header, and -qscale:v 3 sets a
            // fixed video quality. outputPath goes last, after all options, as the output file.
            arrayList.add("-flags");
            arrayList.add("+global_header");
            arrayList.add("-qscale:v");
            arrayList.add("3");
            arrayList.add(this.outputPath);
        } catch (Exception e) {
            Log.d("BackGround errorr ", e.getMessage());
            e.printStackTrace();
            return;
        }
        // toArray with a presized array fills that same array and returns it.
        String[] template = new String[arrayList.size()];
        String[] args = (String[]) arrayList.toArray(template);
        try {
            String outputPath = this.outputPath;
            try {
                // Statistics from an earlier run are cleared so that this run's progress starts
                // from nothing.
                this.statistics = null;
                Config.resetStatistics();
                // executeAsync returns an execution id at once. Completion is reported to
                // EncodeCompletionCallback with the path captured in this local, so a later change
                // to the field does not affect it.
                long executionId = FFmpeg.executeAsync(args, new EncodeCompletionCallback(this, outputPath));
                Log.d("BackGround", String.format("Async FFmpeg process started with executionId %d.", Long.valueOf(executionId)));
            } catch (Exception e2) {
                Log.e("BackGround", e2.toString());
            }
        } catch (Exception e3) {
            Log.d("Background", e3.getMessage());
        }
        // The progress dialog appears after the encode has started. Back and outside touches
        // cannot cancel it, so it stays until something else dismisses it.
        try {
            this.bannerLayout.setVisibility(View.GONE);
            this.renderDialog = new Dialog(this);
            View inflate = getLayoutInflater().inflate(R.layout.hpmagimagic_dialog_createvideo, (ViewGroup) null);
            this.renderDialog.setContentView(inflate);
            TextView textView = (TextView) inflate.findViewById(R.id.txtProgress);
            this.progressText = textView;
            textView.setText("0%");
            BannerAds.loadDialogBanner(this, (LinearLayout) inflate.findViewById(R.id.magillBanner));
            this.renderDialog.setCancelable(false);
            this.renderDialog.setCanceledOnTouchOutside(false);
            this.renderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // -1 is MATCH_PARENT for both width and height, and flag 2 is FLAG_DIM_BEHIND, so the
            // full-screen dialog with its transparent background does not dim the screen behind
            // it.
            this.renderDialog.getWindow().setLayout(-1, -1);
            this.renderDialog.getWindow().clearFlags(2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and later, the window may extend past the screen limits and draw into
                // short-edge cutouts.
                this.renderDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                this.renderDialog.getWindow().getAttributes().layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                // The navigation bar stays hidden until the user swipes.
                this.renderDialog.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!this.renderDialog.isShowing()) {
                this.renderDialog.show();
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return;
    }

    /**
     * Reads a file as text in the platform default charset, joining lines with no separator, so
     * line breaks are dropped. Any Throwable, including a missing file, is logged and gives an
     * empty string.
     */
    public static String readFileText(String str) {
        StringBuilder sb = new StringBuilder();
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(str));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            fileInputStream.close();
        } catch (Throwable th) {
            Log.e("FileException>>>>", Log.getStackTraceString(th));
            return "";
        }
        return sb.toString();
    }

    /**
     * Names the output inside VideoStorage.videoDir before the command is built, because
     * runFfmpegCommand appends outputPath as the last argument. Exceptions are only printed.
     */
    public void startVideoRender() {
        try {
            this.outputPath = new File(VideoStorage.videoDir, newVideoFileName()).getAbsolutePath();
            runFfmpegCommand();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the full-screen yes/no dialog and returns at once. Dialog.show does not wait for
     * input, so the result is watermarkChosen as it was before this dialog. The buttons set the
     * static flag later, and runFfmpegCommand reads it when it builds the command.
     */
    public boolean askWatermark() {
        try {
            this.bannerLayout.setVisibility(View.GONE);
            this.watermarkDialog = new Dialog(this);
            View inflate = getLayoutInflater().inflate(R.layout.hpstatusmagic_dialog_watermark, (ViewGroup) null);
            this.watermarkDialog.setContentView(inflate);
            TextView textView = (TextView) inflate.findViewById(R.id.imgyes);
            TextView textView2 = (TextView) inflate.findViewById(R.id.imgno);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    jpMagicStatusMakerMVActivity.watermarkChosen = true;
                    jpMagicStatusMakerMVActivity.this.watermarkDialog.dismiss();
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    jpMagicStatusMakerMVActivity.watermarkChosen = false;
                    jpMagicStatusMakerMVActivity.this.watermarkDialog.dismiss();
                }
            });
            this.watermarkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.watermarkDialog.setCancelable(false);
            this.watermarkDialog.setCanceledOnTouchOutside(false);
            this.watermarkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.watermarkDialog.getWindow().setLayout(-1, -1);
            this.watermarkDialog.getWindow().clearFlags(2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this.watermarkDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                this.watermarkDialog.getWindow().getAttributes().layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                this.watermarkDialog.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!this.watermarkDialog.isShowing()) {
                this.watermarkDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return watermarkChosen;
    }

    /**
     * The name is video_, then the current time as yyyy_MMM_dd_HH_mm_ss, then .mp4. Locale.ENGLISH
     * gives English month abbreviations whatever the device locale, and the resolution is one
     * second.
     */
    public final String newVideoFileName() {
        StringBuilder builder = StringHelper.newBuilder("video_");
        builder.append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()));
        builder.append(".mp4");
        return builder.toString();
    }

    /**
     * Returns filesDir/<zip_directory resource>/ with a trailing separator, creating the folder
     * first if it is missing, so callers can add a file name straight on.
     */
    public String getZipDirectory(Context context) {
        StringBuilder builder = StringHelper.newBuilder(context.getFilesDir().getAbsolutePath());
        String str = File.separator;
        builder.append(str);
        builder.append(context.getResources().getString(R.string.zip_directory));
        File file = new File(builder.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        StringBuilder builder2 = StringHelper.newBuilder(file.getAbsolutePath());
        builder2.append(str);
        return builder2.toString();
    }

    /**
     * Maps placeholder tokens to ffmpeg names. Besides the five in replacePythonTokens it also
     * maps {system}, {systembeta}, {sarlog}, {alphaversion}, {scancode}, {syscon}, {logdash} and
     * {dashcode}. No replacement contains braces, so a later replace never matches text an earlier
     * one produced.
     */
    public String replaceExtendedTokens(String str) {
        return str.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade").replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Continues only when the request code is 201 (the song list), the result is RESULT_OK
        // (-1) and the key extra equals songPath; any other result returns at once.
        if (i2 == 0 || i2 != -1 || i != 201 || i2 != -1 || !intent.getStringExtra("key").equals("songPath")) {
            return;
        }
        // This is the same setPlayWhenReady(false) call that onPause makes on the player.
        this.player.setPlayWhenReady(false);
    }

    /**
     * Copies the chosen slot's w and h from the images template into app.screenWidth and
     * app.screenHeight, then opens the picker. A JSONException is only printed, but a null config
     * or non-numeric size throws out of this method to the adapter's click catch.
     */
    public void pickPhoto(int i) {
        try {
            JSONObject jSONObject = this.config.getJSONArray("images").getJSONObject(i);
            this.app.screenWidth = Integer.valueOf(jSONObject.getString("w"));
            this.app.screenHeight = Integer.valueOf(jSONObject.getString("h"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request code 102. The chosen images come back through the picker's static doneClicked
        // flag, read in onResume, and not through onActivityResult.
        startActivityForResult(new Intent(new Intent(this, jpmagiMagicSelectPhotosActivity.class)), 102);
        // Cleared so the reward callbacks record the first empty slot afresh after this pick.
        this.firstEmptyIndex = null;
    }


    @Override
    public void onPause() {
        super.onPause();
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            // Only pauses; the player keeps its media and position until onDestroy releases it.
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * A static queue that any thread may fill; taskRunner runs its tasks in insertion order on
     * mainHandler's thread.
     */
    public static final Queue<Callable<Object>> pendingTasks = new ConcurrentLinkedQueue<>();
    /**
     * Created with no argument, the handler binds to the looper of the thread that initializes
     * this class.
     */
    public static final Handler mainHandler = new Handler();
    // Drains the queued tasks, then runs again after 250 ms.
    public static final Runnable taskRunner = new Runnable() {
        @Override
        public void run() {
            Callable<Object> nextTask;
            // A task that throws is swallowed so the rest of the queue still runs. Tasks added
            // during the drain run in the same pass, because polling goes on until the queue is
            // empty.
            while((nextTask = pendingTasks.poll()) != null) try{
                nextTask.call();
            }catch (Exception e) {}

            // Reschedule
            mainHandler.postDelayed(this, 250);
        }
    };

    /**
     * Makes the five {python...} replacements that replaceExtendedTokens also makes;
     * runFfmpegCommand applies it to most filter arrays.
     */
    public final String replacePythonTokens(String str) {
        return str.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade");
    }

    /**
     * The same five replacements as replacePythonTokens, applied to the r and i arrays.
     */
    public final String replacePythonTokensAlt(String str) {
        return str.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade");
    }


    /**
     * Shows one horizontal card per slot. An empty path hides the card, and any other path shows
     * the decoded image. Tapping any card opens the photo picker for that slot.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The list passed in is kept as the same object, so onResume can point the adapter at
         * imagePaths and call notifyDataSetChanged.
         */
        public ArrayList items = new ArrayList<>();
        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnailView;
            public CardView thumbnailCard;

            public PhotoViewHolder(View view) {
                super(view);

                this.thumbnailView = (ImageView) view.findViewById(R.id.selectImg);
                this.thumbnailCard = (CardView) view.findViewById(R.id.cvselectImg);
                TextView textView = (TextView) view.findViewById(R.id.txtNumber);
                ImageView imageView = (ImageView) view.findViewById(R.id.imgSelectThumb);

            }
        }

        /**
         * context is not stored; the adapter reaches the outer activity through its inner-class
         * reference.
         */
        public PhotoAdapter(Context context, ArrayList arrayList) {
            this.items = arrayList;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PhotoViewHolder(StringHelper.inflate(viewGroup, R.layout.hpmagic_choose_photo_item1, viewGroup, false));
        }


        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            ArrayList arrayList = this.items;
            if (arrayList != null) {
                return arrayList.size();
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (!((String) this.items.get(i)).equals("")) {
                PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
                // decodeFile with default options loads the full-size bitmap. A path it cannot
                // decode gives null, which clears the image.
                photoViewHolder.thumbnailView.setImageBitmap(BitmapFactory.decodeFile((String) this.items.get(i), new BitmapFactory.Options()));
                photoViewHolder.thumbnailView.setVisibility(View.VISIBLE);
                photoViewHolder.thumbnailCard.setVisibility(View.VISIBLE);
            } else {
                PhotoViewHolder photoViewHolder2 = (PhotoViewHolder) viewHolder;
                photoViewHolder2.thumbnailView.setVisibility(View.GONE);
                photoViewHolder2.thumbnailCard.setVisibility(View.GONE);
            }
            ((PhotoViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    try {
                        jpMagicMyApplication jpmagicmyapplication = jpMagicStatusMakerMVActivity.this.app;
                        jpmagicmyapplication.refreshGalleries();
                        jpMagicStatusMakerMVActivity.this.pickPhoto(i);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * doInBackground reads the template and adds the placeholder slots off the main thread.
     * onPostExecute then runs on the main thread, sizes selectedPaths and imagePaths to match, and
     * sets up the recycler.
     */
    public class LoadDataTask extends AsyncTask {
        /**
         * Set to the activity that created the task, which is also the outer instance, so the
         * field and the outer reference point to the same object.
         */
        public final jpMagicStatusMakerMVActivity activity;

        public LoadDataTask(jpMagicStatusMakerMVActivity mainActivity) {

            this.activity = mainActivity;
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override // android.os.AsyncTask
        public Object doInBackground(Object[] objArr) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("" + this.activity.app.displayName);
                // The template path is app.displayName + /python.json. An unreadable file gives an
                // empty string, which JSONObject rejects, so config keeps its old value and the
                // exception is printed.
                jpMagicStatusMakerMVActivity.this.config = new JSONObject(jpMagicStatusMakerMVActivity.readFileText(sb.toString() + "/python.json"));
                System.out.println("jsonObject" + ("" + this.activity.config));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Reads element 1 of d through replaceExtendedTokens and Integer.valueOf. Fewer
                // than two elements, non-numeric text or a null config throws, and the exception
                // is ignored.
                JSONArray jSONArray = jpMagicStatusMakerMVActivity.this.config.getJSONArray("d");
                if (jSONArray.length() > 0) {
                    Integer.valueOf(this.activity.replaceExtendedTokens(jSONArray.getString(1))).intValue();
                }
            } catch (Exception ignored) {
            }
            // Adds one empty placeholder for each unit of app.columnCount, which sets the number
            // of slots. Example: columnCount 4 adds four empty strings, and zero or less adds
            // none.
            int i = 0;
            while (true) {
                if (i >= this.activity.app.columnCount) {
                    break;
                }
                jpMagicStatusMakerMVActivity hostActivity = this.activity;
                hostActivity.selectedPhotos.add("");
                i++;
            }
            return null;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Object obj) {
            super.onPostExecute(obj);

            // selectedPaths is static and outlives the last maker, so it is emptied here for its
            // size to match selectedPhotos.
            jpMagicStatusMakerMVActivity.selectedPaths.clear();
            // One empty selectedPaths entry for each selectedPhotos entry, so both lists have the
            // same length.
            for (int i = 0; i < activity.selectedPhotos.size(); i++) {
                jpMagicStatusMakerMVActivity.selectedPaths.add("");
            }
            activity.photosRecycler = (RecyclerView) activity.findViewById(R.id.recyclePhotos);
            // Orientation 0 is horizontal, and false means not reversed.
            activity.photosRecycler.setLayoutManager(new LinearLayoutManager(activity, 0, false));
            activity.photoAdapter = new PhotoAdapter(activity, selectedPaths);
            activity.photosRecycler.setAdapter(activity.photoAdapter);
            if (totalsText != null) {
                // Example: three slots give "This requires 3 images".
                totalsText.setText("This requires " + selectedPaths.size() + " images");
            }

            // imagePaths gets one empty entry per slot, so the reward callbacks treat every slot
            // as unfilled until onResume puts the chosen paths in.
            for (int i = 0; i < activity.selectedPhotos.size(); i++) {
                jpMagicStatusMakerMVActivity.this.imagePaths.add("");
            }
        }
    }
}
