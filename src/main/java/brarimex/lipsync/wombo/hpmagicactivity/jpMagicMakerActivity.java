/*
 * Lets the user fill a fixed number of photo slots and render them into a video with FFmpeg, while
 * a looping preview video plays through ExoPlayer. onCreate sets up the player, copies a bundled
 * audio track to a temp file and starts LoadSessionTask, which reads system_log.json from the
 * app's displayName folder into systemLog and creates one empty slot per columnCount. Tapping a
 * slot opens jpMagicSelectPhotosActivity, and onResume copies the chosen paths back into
 * imagePaths. startVideoRender then assembles the FFmpeg argument list from systemLog and
 * imagePaths and runs it asynchronously behind a progress dialog.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.ads.AdManager;
import app.ads.AppStorage;
import app.ads.BannerAds;
import app.gallery2.SystemDialogCallback;
import app.gallery2.HomeKeyWatcher;
import app.ads.model.MediaItem;
import app.ads.screens.ExecuteCallback;
import app.ui.screens.MakerCreateClickListener;
import app.ads.screens.StatisticsCallback;
import app.music.util.FileUtils;

import common.text.StringHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class jpMagicMakerActivity extends Activity {
    /**
     * Parsed contents of system_log.json. It is null until LoadSessionTask has read it, and it
     * stays null if the file cannot be read or parsed.
     */
    public JSONObject systemLog;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public RecyclerView photosRecycler;
    public jpMagicMyApplication app;
    /**
     * Image paths indexed to match the "images" entries of systemLog. startVideoRender takes entry
     * i from here, so the list must hold at least as many items as that array, or the render stops
     * before FFmpeg starts.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Second list of the selected paths. The adapter displays it once a selection comes back, and
     * onResume fills it with the same values as imagePaths.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public RelativeLayout loaderLayout;
    public LinearLayout bannerLayout;
    public Dialog progressDialog;
    public TextView totalsText;
    public String videoUrl = "";
    /**
     * Copy of the raw mytune resource, written in onCreate. It is added as an extra FFmpeg input
     * only when app.loaded is true.
     */
    public File tempAudioFile;
    public Integer selectedIndex;
    public PhotoAdapter photoAdapter;
    public Activity hostActivity;
    public TextView progressText;
    public String outputPath;
    public Statistics statistics;
    /**
     * Static slot list the adapter shows before any photo is picked: one empty string per slot,
     * which onBindViewHolder renders as a hidden cell. All instances share it, and it is cleared
     * on back press and in onPostExecute.
     */
    public static ArrayList selectedImages = new ArrayList();
    private HomeKeyWatcher homeKeyWatcher;
    /**
     * Work items that taskPump runs through mainHandler. The concurrent queue lets any thread add
     * to it.
     */
    public static final Queue<Callable<Object>> pendingTasks = new ConcurrentLinkedQueue<>();
    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that first
     * initialises this class.
     */
    public static final Handler mainHandler = new Handler();
    // Runs all queued tasks, then reschedules itself every 250 ms.
    public static final Runnable taskPump = new Runnable() {
        @Override
        public void run() {
            Callable<Object> task;
            do {
                task = pendingTasks.poll();
                // A task's exception is swallowed, so a failing task is dropped and the rest of
                // the queue still runs in the same pass.
                if (task != null) {
                    try {
                        task.call();
                    } catch (Exception ignored) {
                    }
                }
            } while (task != null);

            // Re-posting from inside run keeps the pump going until onDestroy removes it; onResume
            // is what starts it.
            mainHandler.postDelayed(this, 250L);
        }
    };

    /**
     * Reads a text file line by line and joins the lines with no separator, so line breaks are
     * dropped; this works for JSON whose strings do not span lines. Any error, including a missing
     * file, is logged and yields an empty string, which the JSONObject constructor then rejects.
     */
    public static String readFile(String path) {
        try {
            FileInputStream inputStream = new FileInputStream(new File(path));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder contents = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    inputStream.close();
                    return contents.toString();
                }
                contents.append(readLine);
            }
        } catch (Throwable th) {
            Log.e("FileException>>>>", Log.getStackTraceString(th));
            return "";
        }
    }

    /**
     * Builds the FFmpeg argument array from systemLog and imagePaths, launches it asynchronously,
     * then shows a progress dialog. A JSON error or a missing imagePaths entry is logged and
     * returns before FFmpeg or the dialog is touched. outputPath must be set before the call
     * because it becomes the last argument.
     */
    public void startVideoRender() {
        String str = "";
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jSONArray = this.systemLog.getJSONArray("images");
            int i = 0;
            // Each "images" entry wraps the photo at the same index in its own prefix and postfix
            // tokens. For example, an entry with prefix [p1, p2] and postfix [q] around the photo
            // /x/a.jpg adds p1, p2, /x/a.jpg, q in that order.
            while (i < jSONArray.length()) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                JSONArray jSONArray2 = jSONObject.getJSONArray("prefix");
                if (jSONArray2.length() > 0) {
                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                        arrayList.add(jSONArray2.getString(i2));
                    }
                }
                arrayList.add(this.imagePaths.get(i));
                JSONArray jSONArray3 = jSONObject.getJSONArray("postfix");
                if (jSONArray3.length() > 0) {
                    for (int i3 = 0; i3 < jSONArray3.length(); i3++) {
                        arrayList.add(jSONArray3.getString(i3));
                    }
                }
                i++;
            }
            // Entries in initial_inputs follow the same pattern, but the middle token is the file
            // named by "name" inside the app's displayName folder. Because str is empty, the path
            // is just displayName, a separator and the name.
            JSONArray jSONArray4 = this.systemLog.getJSONArray("initial_inputs");
            for (int i4 = 0; i4 < jSONArray4.length(); i4++) {
                JSONObject jSONObject2 = jSONArray4.getJSONObject(i4);
                JSONArray jSONArray5 = jSONObject2.getJSONArray("prefix");
                if (jSONArray5.length() > 0) {
                    for (int i5 = 0; i5 < jSONArray5.length(); i5++) {
                        arrayList.add(jSONArray5.getString(i5));
                    }
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append(str);
                sb2.append(this.app.displayName);
                sb2.append(File.separator);
                sb2.append(jSONObject2.getString("name"));
                PrintStream printStream = System.out;
                StringBuilder sb3 = new StringBuilder();
                sb3.append("jSONObject2= ");
                sb3.append(sb2.toString());
                printStream.println(sb3.toString());
                arrayList.add(sb2.toString());
                JSONArray jSONArray6 = jSONObject2.getJSONArray("postfix");
                if (jSONArray6.length() > 0) {
                    for (int i6 = 0; i6 < jSONArray6.length(); i6++) {
                        arrayList.add(jSONArray6.getString(i6));
                    }
                }
            }
            // The bundled audio is added as one more input only when app.loaded is set, and
            // onCreate clears that flag after copying the file.
            if (this.app.loaded) {
                arrayList.add("-i");
                arrayList.add(this.tempAudioFile.getAbsolutePath());
            }
            // Arrays a, b, c and d are appended in this fixed order, and each token is passed
            // through expandPlaceholders.
            JSONArray jSONArray7 = this.systemLog.getJSONArray("a");
            if (jSONArray7.length() > 0) {
                for (int i7 = 0; i7 < jSONArray7.length(); i7++) {
                    arrayList.add(expandPlaceholders(jSONArray7.getString(i7)));
                }
            }
            JSONArray jSONArray8 = this.systemLog.getJSONArray("b");
            if (jSONArray8.length() > 0) {
                for (int i8 = 0; i8 < jSONArray8.length(); i8++) {
                    arrayList.add(expandPlaceholders(jSONArray8.getString(i8)));
                }
            }
            JSONArray jSONArray9 = this.systemLog.getJSONArray("c");
            if (jSONArray9.length() > 0) {
                for (int i9 = 0; i9 < jSONArray9.length(); i9++) {
                    arrayList.add(expandPlaceholders(jSONArray9.getString(i9)));
                    // When index 3 is reached, the counter is set to 4 and then incremented to 5,
                    // so element 4 of "c" is never added. With six elements, the added indices are
                    // 0, 1, 2, 3 and 5.
                    if (i9 == 3) {
                        i9 = 4;
                    }
                }
            }
            JSONArray jSONArray10 = this.systemLog.getJSONArray("d");
            if (jSONArray10.length() > 0) {
                for (int i10 = 0; i10 < jSONArray10.length(); i10++) {
                    arrayList.add(expandPlaceholders(jSONArray10.getString(i10)));
                    // Element 1 of "d" is parsed as an integer on every pass. If it is not
                    // numeric, the NumberFormatException ends the method through the catch below,
                    // so no render starts.
                    Integer.valueOf(expandPlaceholders(jSONArray10.getString(1))).intValue();
                }
            }
            // The bitrate option and the output path close the argument list, so the output file
            // is FFmpeg's final argument.
            arrayList.add("-b");
            arrayList.add("5000k");
            arrayList.add(this.outputPath);
        } catch (Exception e) {
            Log.d("BackGround errorr ", e.getMessage());
            e.printStackTrace();
            return;
        }
        String[] commandArgs = (String[]) arrayList.toArray(new String[arrayList.size()]);
        try {
            final String outputPath = this.outputPath;
            try {
                // Statistics are cleared before starting, so progress read during this run does
                // not carry values over from an earlier one.
                this.statistics = null;
                Config.resetStatistics();
                // executeAsync returns at once with an execution id. Completion is reported to
                // ExecuteCallback, which receives this activity and the output path.
                long executeAsync = FFmpeg.executeAsync(commandArgs, new ExecuteCallback(this, outputPath));
                Log.d("BackGround", String.format("Async FFmpeg process started with executionId %d.", new Object[]{Long.valueOf(executeAsync)}));
            } catch (Exception e2) {
                Log.e("BackGround", e2.toString());
            }

        } catch (Exception ex) {
        }

        // The dialog is built after FFmpeg has been launched. Back presses and outside touches
        // cannot dismiss it, so it stays open until code dismisses it.
        try {
            bannerLayout.setVisibility(View.GONE);
            progressDialog = new Dialog(this);
            View inflate = getLayoutInflater().inflate(R.layout.hpmagimagic_dialog_createvideo, null);
            progressDialog.setContentView(inflate);
            progressText = (TextView) inflate.findViewById(R.id.txtProgress);
            TextView textView = (TextView) inflate.findViewById(R.id.txtWait);
            progressText.setText("0%");
            BannerAds.showBanner(this, (LinearLayout) inflate.findViewById(R.id.magillBanner));
            AppStorage.applyAppFont(this, progressText);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // A transparent background, full-screen size and no dimming make the dialog's own
            // layout cover the whole screen.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // From Android P on, the dialog may extend into the short-edge display cutout,
            // matching the activity window set up in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                progressDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                progressDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Builds a name of "video_" followed by year, English month abbreviation, day, hour, minute
     * and second joined by underscores, plus ".mp4". Locale.ENGLISH keeps the month text the same
     * in every device language. Two calls within the same second give the same name.
     */
    public final String createOutputFileName() {
        return StringHelper.builderWith("video_").append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date())).append(".mp4").toString();
    }

    /**
     * Maps placeholder tokens from systemLog to FFmpeg option and filter names. Each token
     * includes both braces, so none is a prefix of another, and no replacement contains a brace,
     * so the order of the chained replace calls does not change the result. Several tokens map to
     * the same name; for example, {pythonf} and {scancode} both become fade.
     */
    public String expandPlaceholders(String tokenString) {
        return tokenString.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade").replace("{system}", "-filter_complex").replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar").replace("{alphaversion}", "zoompan").replace("{scancode}", "fade").replace("{syscon}", "concat").replace("{logdash}", "overlay").replace("{dashcode}", "-map");
    }

    /**
     * Horizontal list of photo slots: an empty string gives a blank cell, and a path shows its
     * decoded image. onResume swaps items for selectedPaths after a selection.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList items = new ArrayList();

        /**
         * Keeps the given list itself rather than a copy, so later changes to that list appear
         * after notifyDataSetChanged.
         */
        public PhotoAdapter(Context context, ArrayList arrayList) {
            this.items = arrayList;
            Log.d("xyz", StringHelper.builderWith("xyz---").append(arrayList.size()).toString());
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of failing during layout.
            ArrayList arrayList = this.items;
            if (arrayList != null) {
                return arrayList.size();
            }
            return 0;
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public CardView selectCard;
            public FrameLayout selectFrame;

            public PhotoViewHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.selectImg);
                selectCard = (CardView) view.findViewById(R.id.cvselectImg);
                selectFrame = view.findViewById(R.id.frameSelect);
                TextView view2 = view.findViewById(R.id.txtNumber);
                ImageView view3 = view.findViewById(R.id.imgSelectThumb);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            int visibility = View.VISIBLE;
            // Empty-string slots hide both the thumbnail and its card. Any other value is decoded
            // from disk at full size on every bind.
            if (!((String) this.items.get(position)).equals("")) {
                ((PhotoViewHolder) holder).thumbnail.setImageBitmap(BitmapFactory.decodeFile((String) this.items.get(position), new BitmapFactory.Options()));
                ((PhotoViewHolder) holder).thumbnail.setVisibility(visibility);
                ((PhotoViewHolder) holder).selectCard.setVisibility(visibility);
            } else {
                ((PhotoViewHolder) holder).thumbnail.setVisibility(View.GONE);
                ((PhotoViewHolder) holder).selectCard.setVisibility(View.GONE);
            }

            ((PhotoViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("click", StringHelper.builderWith("click adpter").append(position).toString());
                    jpMagicMakerActivity.this.app.refreshGalleries();
                    final jpMagicMakerActivity makerActivity = jpMagicMakerActivity.this;
                    final int positions = position;
                    Objects.requireNonNull(makerActivity);
                    try {
                        Log.d("Helloooo", makerActivity.systemLog.toString());
                        // Any slot tap reads the "w" and "h" strings for that position from the
                        // images array, parses them as integers, and stores them on the
                        // application before the picker opens.
                        JSONObject jSONObject = makerActivity.systemLog.getJSONArray("images").getJSONObject(positions);
                        makerActivity.app.screenWidth = Integer.valueOf(jSONObject.getString("w"));
                        makerActivity.app.screenHeight = Integer.valueOf(jSONObject.getString("h"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // onActivityResult does nothing with request 102. The chosen photos come back
                    // through jpMagicSelectPhotosActivity.finishedSelecting and
                    // app.selectedImages, which onResume reads.
                    makerActivity.startActivityForResult(new Intent(new Intent(makerActivity, jpMagicSelectPhotosActivity.class)), 102);
                    makerActivity.selectedIndex = null;
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The cell is inflated without attaching it to the parent, because RecyclerView
            // attaches it itself.
            return new PhotoViewHolder(StringHelper.inflateLayout(viewGroup, R.layout.hpmagic_choose_photo_item, viewGroup, false));
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On Android P and later, the activity layout extends into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hpmagic_activity_make);
        this.hostActivity = this;
        bannerLayout = findViewById(R.id.llBanne);
        BannerAds.loadBanner(this, bannerLayout);
        // A Home press finishes the activity, while a recent-apps press is only logged. The
        // receiver is registered here and unregistered in onDestroy.
        HomeKeyWatcher watcher = new HomeKeyWatcher(this);
        this.homeKeyWatcher = watcher;
        try {
            watcher.callback = new SystemDialogCallback() {
                @Override
                public void onHomeKeyPressed() {
                    Log.e("StatusActivity", "onHomePressed");
                    finish();
                }

                @Override
                public void onRecentAppsPressed() {
                    Log.e("StatusActivity", "onHomeLongPressed");
                }
            };
            HomeKeyWatcher.SystemDialogReceiver receiver = watcher.receiver = watcher.new SystemDialogReceiver();
            watcher.context.registerReceiver(receiver, watcher.filter);
        } catch (Exception e) {
            Log.d("Background", String.valueOf(e.getStackTrace()));
            e.getMessage();
        }
        CardView videoCard = findViewById(R.id.videoCardViews);
        totalsText = (TextView) findViewById(R.id.txtTotals);
        TextView catNameText = (TextView) findViewById(R.id.txtCatName);
        this.loaderLayout = (RelativeLayout) findViewById(R.id.rlLoader);
        // Shared application state: loaded is cleared here, and subtitle supplies the preview
        // video's URL.
        jpMagicMyApplication instance = jpMagicMyApplication.instance;
        this.app = instance;
        instance.loaded = false;
        this.videoUrl = instance.subtitle;
        this.playerView = (PlayerView) findViewById(R.id.exoPlayer1);
        try {
            AppStorage.applyAppFont(this, this.totalsText);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jpMagicMakerActivity.this.onBackPressed();
            }
        });
        // Preview player that streams videoUrl over HTTP and starts playing at once. Any failure
        // during setup is ignored and leaves no preview.
        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            this.player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(new AdaptiveTrackSelection.Factory())).setBandwidthMeter(bandwidthMeter).build();
            Uri parse = Uri.parse(this.videoUrl);
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video", null);
            DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory).createMediaSource(parse);
            this.playerView.setPlayer(this.player);
            this.player.prepare(mediaSource);
            this.player.setPlayWhenReady(true);
            this.player.seekTo(1L);
            SimpleExoPlayer currentPlayer = this.player;
            Player.EventListener playerListener = new Player.EventListener() {
                @Override
                public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelections) {
                }

                @Override
                public void onLoadingChanged(boolean z) {
                }

                @Override
                public void onPlayerError(ExoPlaybackException exoPlaybackException) {
                }

                @Override
                public void onSeekProcessed() {
                }

                // Buffering shows the loader and ready hides it. The end of playback is logged and
                // handled there.
                @Override
                public void onPlaybackSuppressionReasonChanged(int i) {
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (playbackState != Player.STATE_BUFFERING) {
                        if (playbackState != Player.STATE_READY) {
                            if (playbackState == Player.STATE_ENDED) {
                                Log.i("EventListenerState", "Playback ended!");
                                // Seeking back to 0 and resuming playback makes the preview loop
                                // indefinitely.
                                jpMagicMakerActivity.this.player.seekTo(0L);
                                jpMagicMakerActivity.this.player.setPlayWhenReady(true);
                                return;
                            }
                            return;
                        }
                        jpMagicMakerActivity.this.loaderLayout.setVisibility(View.GONE);
                        return;
                    }
                    jpMagicMakerActivity.this.loaderLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean z) {
                }

                @Override
                public void onRepeatModeChanged(int i) {
                }

                @Override
                public void onIsPlayingChanged(boolean z) {
                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object obj, int i) {
                }

                @Override
                public void onPositionDiscontinuity(int i) {
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters event) {
                }

                @Override
                public void onTimelineChanged(Timeline timeline, int i) {
                }
            };
            currentPlayer.addListener(playerListener);
        } catch (Exception ignored) {
        }
        ((ImageView) findViewById(R.id.imgCreateVideo)).setOnClickListener(new MakerCreateClickListener(this));
        // Copies the raw mytune resource into temp.mp3 under AppStorage.tempAudioDir in 1 KB
        // chunks, deleting any earlier copy first. Errors are ignored, and both streams are closed
        // in finally.
        InputStream openRawResource = null;
        FileOutputStream fileOutputStream = null;
        try {
            File file = AppStorage.tempAudioDir;
            file.mkdirs();
            this.tempAudioFile = new File(file, "temp.mp3");
            File file2 = this.tempAudioFile;
            if (file2.exists()) {
                AppStorage.deleteRecursive(file2);
            }
            openRawResource = getResources().openRawResource(R.raw.mytune);
            fileOutputStream = new FileOutputStream(file2);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = openRawResource.read(bArr);
                if (read > 0) {
                    fileOutputStream.write(bArr, 0, read);
                } else {
                    file2.getAbsolutePath();
                    // loaded stays false after the copy, so startVideoRender skips the audio input
                    // unless the flag is set true afterwards.
                    this.app.loaded = false;
                    break;
                }
            }
        } catch (Exception ignored) {
        } finally {
            FileUtils.closeQuietly(openRawResource);
            FileUtils.closeQuietly(fileOutputStream);
        }
        // systemLog is loaded and the slots are created off the main thread. The RecyclerView is
        // not set up until onPostExecute.
        new LoadSessionTask(this).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reapplies immersive mode, which the system can clear while the activity is in the
            // background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Starts the task pump, which keeps running until onDestroy removes it.
        mainHandler.postDelayed(taskPump, 250L);
        try {
            // After the picker reports a finished selection, both path lists are rebuilt from
            // app.selectedImages and the adapter is switched to selectedPaths. The flag is cleared
            // first, so the rebuild runs once per selection. If photoAdapter has not been created
            // yet by LoadSessionTask, the access throws and is caught here.
            if (jpMagicSelectPhotosActivity.finishedSelecting) {
                jpMagicSelectPhotosActivity.finishedSelecting = false;
                imagePaths.clear();
                selectedPaths.clear();
                for (MediaItem item : (ArrayList<MediaItem>) this.app.selectedImages) {
                    imagePaths.add(item.path);
                    selectedPaths.add(item.path);
                }
                PhotoAdapter photoAdapter2 = this.photoAdapter;
                photoAdapter2.items = this.selectedPaths;
                photoAdapter2.notifyDataSetChanged();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        Log.d("BackGround", "Video Tab Activated");

        // Routes FFmpeg statistics to a StatisticsCallback bound to this activity, registered
        // again on every resume.
        Config.enableStatisticsCallback(new StatisticsCallback(this));
        try {
            AdManager.scheduleInterstitialRetry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        // Empties the static slot list shared with the adapter before the activity leaves.
        selectedImages.clear();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player, stops the task pump and unregisters the home-key receiver. Errors
        // from unregistering are printed and ignored.
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.release();
        }
        mainHandler.removeCallbacks(taskPump);
        if (homeKeyWatcher != null && homeKeyWatcher.receiver != null) {
            try {
                homeKeyWatcher.context.unregisterReceiver(homeKeyWatcher.receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses playback; the player itself is released in onDestroy.
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Reads system_log.json on a worker thread and appends columnCount empty paths to imagePaths.
     * onPostExecute then builds the slot list on the main thread.
     */
    public class LoadSessionTask extends AsyncTask {
        /**
         * When the task is started from onCreate, owner and the enclosing instance are the same
         * activity, so its fields are reached through either one.
         */
        public final jpMagicMakerActivity owner;

        public LoadSessionTask(jpMagicMakerActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                String.valueOf(owner.app.displayName);
                // The path is displayName followed by /system_log.json. If reading or parsing
                // fails, systemLog keeps its previous value (null on a fresh activity), and the
                // next block's catch absorbs the resulting failure.
                systemLog = new JSONObject(readFile(new StringBuilder(String.valueOf(owner.app.displayName)).append("/system_log.json").toString()));
                String string = String.valueOf(owner.systemLog);
                System.out.println(new StringBuilder().append("jsonObject").append("" + string).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONArray jSONArray = systemLog.getJSONArray("d");
                if (jSONArray.length() > 0) {
                    Integer.valueOf(owner.expandPlaceholders(jSONArray.getString(1))).intValue();
                }
            } catch (Exception ignored) {
            }
            // For example, a columnCount of 3 adds three empty strings, so imagePaths starts as
            // three blank slots.
            int i = 0;
            while (true) {
                jpMagicMakerActivity jpmagicmakeractivity = jpMagicMakerActivity.this;
                if (i < jpmagicmakeractivity.app.columnCount) {
                    jpmagicmakeractivity.imagePaths.add("");
                    i++;
                } else {
                    return null;
                }
            }
        }

        @Override
        public void onPostExecute(Object result) {
            int j;
            super.onPostExecute(result);
            // Adds one empty entry per imagePaths slot. With a columnCount of 3, the adapter shows
            // three hidden cells and the label reads "This requires 3 images".
            selectedImages.clear();
            for (j = 0; j < owner.imagePaths.size(); j++) {
                selectedImages.add("");
            }

            jpMagicMakerActivity activity = jpMagicMakerActivity.this;
            //Recyle view work
            activity.photosRecycler = activity.findViewById(R.id.recyclePhotos);
            activity.photosRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            activity.photoAdapter = activity.new PhotoAdapter(activity, selectedImages);
            activity.photosRecycler.setAdapter(activity.photoAdapter);
            jpMagicMakerActivity.this.totalsText.setText(StringHelper.builderWith("This requires ").append(jpMagicMakerActivity.selectedImages.size()).append(" images").toString());

            // selectedPaths gets the same number of blanks, so it matches imagePaths in length
            // until onResume refills both.
            for (j = 0; j < owner.imagePaths.size(); j++) {
                jpMagicMakerActivity.this.selectedPaths.add("");
            }
        }
    }
}
