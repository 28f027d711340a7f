/*
 * Shows a preview screen for one effect, chosen by the "source_link" intent extra. onCreate builds
 * the header and video frame, partly in code, and then calls prepareVideo. prepareVideo either
 * plays a local video.mp4 or hands a remote path to a ZipDownloadTask that drives a circular
 * progress view. Playback runs through a MediaPlayer drawing on a TextureView: setupPlayerView
 * creates both, onSurfaceTextureAvailable wraps the texture in a Surface, and playVideo loops the
 * clip on it. A result with request code 288 starts SlideshowBuildTask, which fills the shared
 * static SelectionState in the background; buildSlideshow then adds image views and runs an ffmpeg
 * chain whose output replaces the clip being played.
 */
package brarimex.lipsync.wombo.hpvideomagic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import app.ads.AdManager;
import app.ads.BannerAds;
import app.qualetra.BackPressListener;
import app.qualetra.PreviewOpenMainListener;
import app.qualetra.ReopenProjectListener;
import app.qualetra.SelectionState;
import app.qualetra.ZipDownloadTask;
import app.music.util.FileUtils;
import app.music.util.FloatRect;
import app.music.util.StoragePaths;
import app.util.AppUtils;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiCircleProgressBar;

public class jpmagicalPreviewVideoActivity extends Activity implements TextureView.SurfaceTextureListener {

    /**
     * Set in onCreate from the default display; every size on this screen is a fraction of these,
     * so nothing that sizes views may run before onCreate sets them.
     */
    public static int screenHeight;
    public static int screenWidth;
    public Activity activity;
    public ImageView backButton;
    public jpmagiCircleProgressBar progressBar;
    public ImageView startButton;
    public TextView titleText;
    public String musicName;
    public String sourceLink;
    public TextView downloadsText;
    public TextView likesText;
    public FrameLayout contentPanel;
    public LinearLayout scrollContent;
    public FrameLayout makePanel;
    public FrameLayout topSection;
    public FrameLayout spacerPanel;
    public FrameLayout rootLayout;
    public LinearLayout mainColumn;
    public ScrollView scrollView;
    public String videoName;
    public TextView previewNameText;
    public TextView nameText;
    public FrameLayout videoFrame;
    public ZipDownloadTask loadTask;
    public RelativeLayout videoLayout;

    /**
     * Created anew by each setupPlayerView call and released in onDestroy; playVideo assumes it is
     * non-null whenever surface is.
     */
    public MediaPlayer player;
    public TextureView textureView;
    /**
     * Gets one entry per photo slot each time buildSlideshow runs.
     */
    public ArrayList<ImageView> frameViews = new ArrayList<>();
    /**
     * Non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; playVideo
     * does nothing while it is null.
     */
    public Surface surface;
    /**
     * Set true only when the local video.mp4 is found, by prepareVideo or restoreIfDownloaded.
     */
    public boolean videoReady = false;
    public ImageView overlayView;
    /**
     * Path most recently handed to playback: the local video.mp4 or the ffmpeg output.
     */
    public String outputPath;

    /**
     * Deletes depth-first and stops at the first child that cannot be deleted, returning false and
     * leaving the remaining entries. A missing path yields false from delete(). If an exception is
     * thrown, such as when list() returns null for an unreadable directory, it still tries to
     * delete the path itself and reports false.
     */
    public static boolean deleteRecursive(File path) {
        try {
            if (path.isDirectory()) {
                for (String child : path.list()) {
                    boolean success = deleteRecursive(new File(path, child));
                    if (!success) {
                        return false;
                    }
                }
            }
            return path.delete();
        } catch (Exception e) {
            path.delete();
            return false;
        }
    }

    /**
     * Skips any fetch only when both video.mp4 and infor.txt are present; infor.txt is needed
     * because setupPlayerView reads the aspect ratio from it.
     */
    public void prepareVideo() {
        videoReady = false;
        boolean hasVideo = FileUtils.fileExists(StoragePaths.getSourceEffectVideoExDir(sourceLink) + "/video.mp4");
        if (hasVideo && FileUtils.fileExists(StoragePaths.getSourceEffectVideoExDir(sourceLink) + "/infor.txt")) {
            videoReady = true;
            setupPlayerView();
            return;
        }

        String sourceLink1 = sourceLink;
        // The remote path is built as magicUrl + "/Magi/" + link + "/" + link + "_video_ex.ip",
        // with the link used twice.
        String filePath = jpmagiAppConst.magicUrl + "/Magi/" + sourceLink1 + "/" + sourceLink1 + "_video_ex.ip";
        ProgressBar spinner = new ProgressBar(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.15), (int) (screenWidth * 0.15));
        layoutParams.gravity = 17;
        spinner.setLayoutParams(layoutParams);

        progressBar = (jpmagiCircleProgressBar) findViewById(R.id.circleProgressBar);
        progressBar.setProgressColor(getResources().getColor(R.color.appcolour));
        progressBar.setBackgroundColor(getResources().getColor(R.color.white));
        // The progress view counts from 0 to 100 and shows a "%" suffix; its text size is a 25th
        // of the screen width, e.g. 43 px on a 1080 px screen.
        progressBar.setMaxValue(100.0f);
        progressBar.setProgress(0.0f);
        progressBar.setSuffix("%");
        progressBar.setStrokeWidth(8.0f);
        progressBar.setBackgroundWidth(2.0f);
        progressBar.setPrefix("");
        progressBar.setTextColor(-1);
        progressBar.setTextSize(screenWidth / 25);

        ZipDownloadTask task_load = new ZipDownloadTask(this, progressBar, filePath, sourceLink1);
        // Kept in a field so onDestroy can cancel it while it is still unfinished.
        loadTask = task_load;
        task_load.execute(new Void[0]);
    }

    /**
     * The new TextureView gets this activity as its listener, so playback starts from
     * onSurfaceTextureAvailable once the view is attached and its texture exists, not from here.
     */
    public void setupPlayerView() {
        previewNameText.setText(videoName);
        // A slideshow build calls this again: the earlier player and its view give way to the new
        // ones.
        if (player != null) {
            player.release();
            videoLayout.removeView(textureView);
        }
        player = new MediaPlayer();
        TextureView textureView2 = new TextureView(this);
        textureView = textureView2;

        String inforPath = StoragePaths.getSourceEffectVideoExDir(sourceLink) + "/infor.txt";
        float aspectRatio = AppUtils.parseVideoAspectRatio(inforPath);
        FrameLayout.LayoutParams layoutParams;

        // Fits the video inside a square 97% of the screen width. With width 1080 and ratio
        // 0.5625, the view is 589 x 1047; with ratio 1.7778, it is 1047 x 589.
        if (aspectRatio < 1.0f) {
            layoutParams = new FrameLayout.LayoutParams((int) ((screenWidth * 0.97d) * aspectRatio), (int) (screenWidth * 0.97d));
        } else {
            layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.97d), (int) ((screenWidth * 0.97d) / aspectRatio));
        }

        layoutParams.gravity = 17;
        textureView2.setLayoutParams(layoutParams);
        // The same params object sizes both the texture view and its container, so the container
        // shrinks to the video's shape.
        videoLayout.setLayoutParams(layoutParams);
        textureView2.setSurfaceTextureListener(this);
        videoLayout.addView(textureView2);
    }

    // Start and end positions are in milliseconds; values <= 0 leave that end open.
    public static void remuxTracks(String inputPath, String outputPath, int startSeconds, int endSeconds, boolean audioOnly, boolean videoOnly) throws IOException {
        // The audioOnly flag selects audio tracks and videoOnly selects video tracks; passing both
        // as true copies both. Samples are copied as they are, with no re-encoding.
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(inputPath);
        int trackCount = extractor.getTrackCount();
        // Output format 0 is MPEG-4.
        MediaMuxer muxer = new MediaMuxer(outputPath, 0);
        // Maps each selected extractor track index to its muxer track index. Only selected tracks
        // yield samples, so the lookup in the copy loop always finds an entry.
        HashMap hashMap = new HashMap(trackCount);
        int maxInputSize = -1;
        int i = 0;
        while (i < trackCount) {
            MediaFormat trackFormat = extractor.getTrackFormat(i);
            String str = trackFormat.getString("mime");
            boolean selectCurrentTrack = (str.startsWith("audio/") && audioOnly) || (str.startsWith("video/") && videoOnly);
            if (selectCurrentTrack) {
                extractor.selectTrack(i);
                int addTrack = muxer.addTrack(trackFormat);
                hashMap.put(Integer.valueOf(i), Integer.valueOf(addTrack));
                if (trackFormat.containsKey("max-input-size")) {
                    int newSize = trackFormat.getInteger("max-input-size");
                    // The sample buffer must hold the largest sample of any selected track, so the
                    // maximum max-input-size is taken; if no track declares one, 1 MiB is used.
                    maxInputSize = newSize > maxInputSize ? newSize : maxInputSize;
                }
            }
            i++;
        }
        if (maxInputSize < 0) {
            maxInputSize = 1048576;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(inputPath);
        // The rotation is in degrees. Passing it on as an orientation hint keeps
        // rotated clips upright in the output.
        String extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if (extractMetadata != null) {
            int parseInt = Integer.parseInt(extractMetadata);
            if (parseInt >= 0) {
                muxer.setOrientationHint(parseInt);
            }
        }
        if (startSeconds > 0) {
            // Milliseconds times 1000 gives the microseconds that seekTo expects; mode 2 seeks to
            // the nearest sync sample, so the copy can start slightly away from the requested
            // time.
            extractor.seekTo(startSeconds * 1000, 2);
        }
        ByteBuffer allocate = ByteBuffer.allocate(maxInputSize);
        android.media.MediaCodec.BufferInfo bufferInfo = new android.media.MediaCodec.BufferInfo();
        try {
            muxer.start();
            while (true) {
                bufferInfo.offset = 0;
                int readSampleData = extractor.readSampleData(allocate, 0);
                bufferInfo.size = readSampleData;
                // A negative read size means the end of all selected tracks.
                if (readSampleData < 0) {
                    bufferInfo.size = 0;
                    break;
                }
                bufferInfo.presentationTimeUs = extractor.getSampleTime();
                // Example: endSeconds 15000 stops at the first sample whose time passes 15,000,000
                // µs. Samples are interleaved across tracks, so each track ends near that time.
                if (endSeconds > 0 && bufferInfo.presentationTimeUs > endSeconds * 1000) {
                    break;
                }
                bufferInfo.flags = extractor.getSampleFlags();
                muxer.writeSampleData(((Integer) hashMap.get(Integer.valueOf(extractor.getSampleTrackIndex()))).intValue(), allocate, bufferInfo);
                extractor.advance();
            }
            muxer.stop();
        } catch (IllegalStateException e) {
        } finally {
            muxer.release();
        }
    }

    /**
     * Reads the effect's infor.txt and data files into the static SelectionState, loads the photos
     * and trims the template video off the UI thread, then hands over to buildSlideshow.
     * SelectionState must be reset before it runs, because this task only appends to its lists.
     */
    public class SlideshowBuildTask extends AsyncTask<Void, Void, Void> {

        public String outputFile;
        public String inputPath;

        @Override
        public Void doInBackground(Void... params) {
            RequestOptions options = new RequestOptions();
            // Photos are cached on disk and center-cropped to the 540 x 960 size requested below.
            options.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
            Environment.getExternalStorageDirectory().getPath();
            int kcount = AppUtils.getImageCount(StoragePaths.getSourceEffectPath(inputPath) + "/infor.txt");
            SelectionState.audioPath = inputPath;
            SelectionState.photoLimit = kcount;
            SelectionState.durationMs = AppUtils.getVideoDuration(StoragePaths.getSourceEffectPath(inputPath) + "/infor.txt");
            SelectionState.keyFrameCount = AppUtils.getKeyFrameCount(StoragePaths.getSourceEffectPath(inputPath) + "/infor.txt");
            SelectionState.videoWidth = AppUtils.getVideoWidth(StoragePaths.getSourceEffectPath(inputPath) + "/infor.txt");
            SelectionState.videoHeight = AppUtils.getVideoHeight(StoragePaths.getSourceEffectPath(inputPath) + "/infor.txt");
            int image_number = 0;
            // Photo slots cycle through d1.jpg to d6.jpg: with 8 slots, the files used are d1 to
            // d6, then d1 and d2.
            for (int i = 1; i <= kcount; i++) {
                image_number++;
                if (image_number > 6) {
                    image_number = 1;
                }
                try {
                    // get() blocks until Glide finishes, which is why the loading happens in
                    // doInBackground. A photo that fails is skipped, so bitmaps can end up shorter
                    // than photoLimit.
                    SelectionState.bitmaps.add(Glide.with(jpmagicalPreviewVideoActivity.this).asBitmap().load(StoragePaths.getImageExDir() + "/d" + image_number + ".jpg").apply(options).submit(540, 960).get());
                } catch (Exception e2) {
                    e2.getMessage();
                }
            }
            for (int raw_index = 1; raw_index <= kcount; raw_index++) {
                // There is one data file per photo slot, numbered from 1. Each line must hold at
                // least five space-separated fields; fields 1 to 4 become a FloatRect, and field 0
                // is not read.
                String[] lines = FileUtils.readFileToString(StoragePaths.getSourceEffectPath(inputPath) + "/data" + raw_index + ".txt").split("\n");
                ArrayList kSub = new ArrayList();
                for (int index = 0; index < lines.length; index++) {
                    String[] xdt = lines[index].split(" ");
                    float left = Float.parseFloat(xdt[1]);
                    float k1_1 = Float.parseFloat(xdt[2]);
                    float k1_1p = Float.parseFloat(xdt[3]);
                    kSub.add(new FloatRect(left, k1_1, k1_1p, Float.parseFloat(xdt[4])));
                    String k1_1ps = left + " " + k1_1 + " " + k1_1p;
                }
                SelectionState.items.add(kSub);
            }
            try {
                String videopath = StoragePaths.getVideoTemplePath();
                String kim = Environment.getExternalStorageDirectory().getPath() + "/temp_basic2.mp4";
                outputFile = kim;
                // Any earlier output is removed first. The template is then copied with audio and
                // video up to durationMs, which remuxTracks treats as milliseconds; failures here
                // are ignored.
                jpmagicalPreviewVideoActivity.deleteRecursive(new File(kim));
                jpmagicalPreviewVideoActivity.remuxTracks(videopath, kim, 0, SelectionState.durationMs, true, true);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                jpmagicalPreviewVideoActivity activity = jpmagicalPreviewVideoActivity.this;
                int ki = jpmagicalPreviewVideoActivity.screenHeight;
                activity.buildSlideshow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public SlideshowBuildTask(String path) {
            inputPath = path;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Calling setupPlayerView first replaces the player and texture view. When the new texture
     * appears it plays video.mp4 again, until the ffmpeg result below replaces it.
     */
    public final void buildSlideshow() {
        setupPlayerView();
        jpmagicalPreviewVideoActivity.deleteRecursive(new File(StoragePaths.getOutTempVideoDir()));
        // Adds photoLimit centered image views sized 0 x 0, so they hold their bitmaps without
        // taking any space.
        for (int aci = 0; aci < SelectionState.photoLimit; aci++) {
            ImageView view = new ImageView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
            params.gravity = 17;
            view.setLayoutParams(params);
            // A bitmap that failed to load in the background task leaves fewer entries than
            // photoLimit, and its frame view stays empty.
            if (aci < SelectionState.bitmaps.size()) {
                view.setImageBitmap(SelectionState.bitmaps.get(aci));
            }
            videoLayout.addView(view);
            frameViews.add(view);
        }
        overlayView = new ImageView(this);
        String inforPath = StoragePaths.getSourceEffectVideoExDir(sourceLink) + "/infor.txt";
        float aspectRatio1 = AppUtils.parseVideoAspectRatio(inforPath);
        FrameLayout.LayoutParams layoutParams;
        // The overlay is sized the other way round from setupPlayerView: with width 1080 and ratio
        // 0.5625, it is 1047 x 1862, taller than the video frame.
        if (aspectRatio1 < 1.0f) {
            layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.97d), (int) ((screenWidth * 0.97d) / aspectRatio1));
        } else {
            layoutParams = new FrameLayout.LayoutParams((int) ((screenWidth * 0.97d) * aspectRatio1), (int) (screenWidth * 0.97d));
        }
        layoutParams.gravity = 17;
        overlayView.setLayoutParams(layoutParams);
        videoLayout.addView(overlayView);
        String temp = StoragePaths.getVideoTemplePath();
        String folderPath = StoragePaths.getOutTempVideoPath("add_audio.mp4");
        String join = "-i " + temp + " -i " + StoragePaths.getSourceEffectSoundPath(SelectionState.audioPath) + " ";
        // Muxes the template video with the effect's sound by copying the streams, stopping at the
        // shorter one. The command is split on spaces, so neither path may contain a space.
        String[] stringSplit = (join + "-codec copy -shortest " + folderPath).split(" ");
        ArrayList arrayList = new ArrayList();
        arrayList.add(stringSplit);
        // The chain holds this one command; on success add_audio.mp4 is played.
        runFfmpegChain(0, arrayList, folderPath);
    }

    public jpmagicalPreviewVideoActivity() {
        new RequestOptions();
        Environment.getExternalStorageDirectory().getPath();
    }

    //region onCreate
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        // Fullscreen is set here and again before setContentView. On API 28 and later, content may
        // also extend into a display cutout on the short edges.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            activity = this;
            Window window = getWindow();
            // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS in order to take effect.
            // A light status bar gives dark icons so they show on the white bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hpactmagiactivity_preview_video);

        // Portrait is locked on every version except API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AdManager.showInterstitial();
        LinearLayout llBaner = findViewById(R.id.llBanner);
        BannerAds.loadBanner(this.activity, llBaner);

        Display windowManager = getWindowManager().getDefaultDisplay();
        screenWidth = windowManager.getWidth();
        screenHeight = windowManager.getHeight();

        startButton = (ImageView) findViewById(R.id.imgStart);
        RelativeLayout hmah = (RelativeLayout) findViewById(R.id.mainpre_layout);
        backButton = (ImageView) findViewById(R.id.imgBack);
        titleText = (TextView) findViewById(R.id.txtTitle);
        ImageView hmahr = (ImageView) findViewById(R.id.img_downloads);
        ImageView hmah1 = (ImageView) findViewById(R.id.img_heart);
        downloadsText = (TextView) findViewById(R.id.txtDownloads);
        likesText = (TextView) findViewById(R.id.txtLikes);
        nameText = (TextView) findViewById(R.id.txtName);
        videoLayout = (RelativeLayout) findViewById(R.id.rlVideo);
        String music = getIntent().getStringExtra("music");
        musicName = music;
        titleText.setText("Music By\n" + musicName);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.iv_loading);
        // Download counts above 1000 are shown in thousands, cut to five characters when longer
        // than six: 2500 becomes "2.5k" and 123456 becomes "123.4k". Counts of 1000 or less are
        // shown plus 500, so 300 becomes "800". A missing extra leaves the text as it is.
        try {
            String download = getIntent().getStringExtra("download");
            if (download != null) {
                int lk = Integer.parseInt(download);
                if (lk > 1000) {
                    String g = "" + (lk / 1000.0f);
                    if (g.length() > 6) {
                        g = g.substring(0, 5);
                    }
                    downloadsText.setText(g + "k");
                } else {
                    downloadsText.setText((lk + 500) + "");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A missing or non-numeric "like" extra throws inside the try and leaves the text
            // unchanged. Unlike downloads, likes get no "k" suffix and no added 500.
            int lk = Integer.parseInt(getIntent().getStringExtra("like"));
            if (lk > 1000) {
                String g = "" + (lk / 1000.0f);
                if (g.length() > 6) {
                    g = g.substring(0, 5);
                }
                likesText.setText(g);
            } else {
                likesText.setText(lk + "");
            }
        } catch (Exception e) {
        }
        startButton.setOnClickListener(new PreviewOpenMainListener(this));

        rootLayout = (FrameLayout) findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColor(-1);
        mainColumn = new LinearLayout(this);
        // The column fills the root and splits its height by weight: 0.92 for the top section and
        // 0.08 for the scroll view.
        FrameLayout.LayoutParams params1_param = new FrameLayout.LayoutParams(-1, -1);
        mainColumn.setOrientation(1);
        mainColumn.setLayoutParams(params1_param);
        rootLayout.addView(mainColumn);
        topSection = new FrameLayout(this);
        LinearLayout.LayoutParams top_section = new LinearLayout.LayoutParams(-1, -1, 0.92f);
        top_section.gravity = 48;
        topSection.setLayoutParams(top_section);
        mainColumn.addView(topSection);
        topSection.setBackgroundColor(-1);
        LinearLayout.LayoutParams l4 = new LinearLayout.LayoutParams(-1, -1, 0.08f);
        scrollView = new ScrollView(this);

        scrollView.setLayoutParams(l4);
        mainColumn.addView(scrollView);
        scrollView.setVerticalScrollBarEnabled(false);

        sourceLink = getIntent().getStringExtra("source_link");
        String name = getIntent().getStringExtra("name");
        videoName = name;
        nameText.setText(name);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        requestOptions.priority(Priority.HIGH);
        backButton.setOnClickListener(new BackPressListener(this));

        TextView textview_desc = new TextView(this);
        FrameLayout.LayoutParams f_layout = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 49 is top and horizontally centered; 81 below is bottom and horizontally
        // centered. Typeface style 1 is bold, and text size unit 2 is sp.
        f_layout.gravity = 49;
        f_layout.topMargin = (int) (screenHeight * 0.01);
        textview_desc.setLayoutParams(f_layout);
        textview_desc.setTextSize(2, 12.0f);
        textview_desc.setTypeface(textview_desc.getTypeface(), 1);
        textview_desc.setTextColor(Color.parseColor("#808080"));
        topSection.addView(textview_desc);
        textview_desc.setText("Music by");

        TextView textview_nd = new TextView(this);
        FrameLayout.LayoutParams f_layout2 = new FrameLayout.LayoutParams(-2, -2);
        f_layout2.gravity = 81;
        f_layout2.bottomMargin = (int) (screenHeight * 0.01);
        textview_nd.setLayoutParams(f_layout2);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textview_nd.setTextAppearance(this, android.R.style.TextAppearance_Small);
        } else {
            textview_nd.setTextAppearance(android.R.style.TextAppearance_Small);
        }
        textview_nd.setTypeface(textview_nd.getTypeface(), 1);
        textview_nd.setTextColor(Color.parseColor("#282828"));
        topSection.addView(textview_nd);
        musicName = getIntent().getStringExtra("music");
        // Falls back to "Magic Slideshow" when the music extra is null or empty.
        textview_nd.setText(musicName != null && !musicName.equals("") ? musicName : "Magic Slideshow");

        scrollContent = new LinearLayout(this);
        FrameLayout.LayoutParams f_layout3 = new FrameLayout.LayoutParams(screenWidth, -2);
        scrollContent.setLayoutParams(f_layout3);
        scrollView.addView(scrollContent);
        scrollContent.setOrientation(1);

        FrameLayout.LayoutParams params2_param = new FrameLayout.LayoutParams(screenWidth, -2);
        FrameLayout.LayoutParams params3_param = new FrameLayout.LayoutParams(screenWidth, -2);
        params3_param.gravity = 48;
        contentPanel = new FrameLayout(this);
        spacerPanel = new FrameLayout(this);
        contentPanel.setLayoutParams(params2_param);
        // Both panels share one params object, each screenWidth wide with wrapped height.
        spacerPanel.setLayoutParams(params2_param);
        scrollContent.addView(contentPanel);
        scrollContent.addView(spacerPanel);

        FrameLayout head_download = FileUtils.createTopLayout(this, 0, screenWidth, (int) (screenWidth * 0.97d), (int) (screenWidth * 0.1d));
        contentPanel.addView(head_download);


        ImageView menu_text = new ImageView(this);
        // The header icons and their text margins use jpMagicHomeFragment.screenWidth instead of
        // this class's width; gravity 19 sets them at the left and 21 at the right, vertically
        // centered.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (jpMagicHomeFragment.screenWidth * 0.07d), (int) (jpMagicHomeFragment.screenWidth * 0.07d));
        layoutParams.leftMargin = (int) (screenWidth * 0.01d);
        layoutParams.gravity = 19;
        menu_text.setLayoutParams(layoutParams);
        head_download.addView(menu_text);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/menu_new/icon_download.png"))
                .into(menu_text);

        TextView textview_d = new TextView(this);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 19;
        layoutParams2.leftMargin = (int) (jpMagicHomeFragment.screenWidth * 0.09d);
        textview_d.setLayoutParams(layoutParams2);
        textview_d.setTextSize(2, 12.0f);
        head_download.addView(textview_d);

        // Same formatting as downloadsText above, except that small counts get " download"
        // appended.
        try {
            String download = getIntent().getStringExtra("download");
            if (download != null) {
                int lk = Integer.parseInt(download);
                if (lk > 1000) {
                    String g = "" + (lk / 1000.0f);
                    if (g.length() > 6) {
                        g = g.substring(0, 5);
                    }
                    textview_d.setText(g + "k");
                } else {
                    textview_d.setText((lk + 500) + " download");
                }
            }

        } catch (Exception e) {
        }

        ImageView view_heart = new ImageView(this);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams((int) (jpMagicHomeFragment.screenWidth * 0.07d), (int) (jpMagicHomeFragment.screenWidth * 0.07d));
        layoutParams3.rightMargin = (int) (screenWidth * 0.01d);
        layoutParams3.gravity = 21;
        view_heart.setLayoutParams(layoutParams3);
        head_download.addView(view_heart);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/menu_new/love_press.png"))
                .into(view_heart);

        TextView textview_l = new TextView(this);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams4.gravity = 21;
        layoutParams4.rightMargin = (int) (jpMagicHomeFragment.screenWidth * 0.09d);
        textview_l.setLayoutParams(layoutParams4);
        textview_l.setTextSize(2, 12.0f);
        head_download.addView(textview_l);


        // Same formatting as likesText, with "k like" or " like" appended.
        try {
            int lk = Integer.parseInt(getIntent().getStringExtra("like"));
            if (lk > 1000) {
                String g = "" + (lk / 1000.0f);
                if (g.length() > 6) {
                    g = g.substring(0, 5);
                }
                textview_l.setText(g + "k like");
            } else {
                textview_l.setText(lk + " like");
            }
        } catch (Exception e) {
        }

        RequestOptions makingOptions = new RequestOptions();
        makingOptions.dontAnimate();
        makingOptions.priority(Priority.HIGH);

        // The height follows the 720:150 shape of the making banner scaled to 97% of the width,
        // e.g. 218 px on a 1080 px screen; the 0.0 screen-height term adds nothing.
        makePanel = FileUtils.createTopLayout(this, 0, (int) (screenWidth * 0.1d) + screenWidth, screenWidth, (int) ((0.0d * screenHeight) + ((screenWidth * 0.97d) * 150.0d / 720.0d)));
        contentPanel.addView(makePanel);


        TextView textView_tennhac = new TextView(getApplicationContext());
        int top_ten = (int) (jpMagicHomeFragment.screenHeight * 0.0d);
        FrameLayout.LayoutParams layoutParams_tennhac = new FrameLayout.LayoutParams(-2, -2);
        layoutParams_tennhac.leftMargin = 0;
        layoutParams_tennhac.topMargin = top_ten;
        layoutParams_tennhac.gravity = 17;
        textView_tennhac.setLayoutParams(layoutParams_tennhac);
        // Kept in a field so setupPlayerView can refresh the name when it rebuilds the player.
        previewNameText = textView_tennhac;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            previewNameText.setTextAppearance(this, android.R.style.TextAppearance_Small);
        } else {
            previewNameText.setTextAppearance(android.R.style.TextAppearance_Small);
        }
        previewNameText.setTypeface(previewNameText.getTypeface(), 1);
        previewNameText.setText(videoName);
        previewNameText.setTextColor(Color.parseColor("#282828"));
        head_download.addView(previewNameText);

        int top = -(int) (0.0d * screenHeight);
        double width1 = screenWidth * 0.97d;
        ImageView hmah4 = new ImageView(this);
        FrameLayout.LayoutParams layoutParams41 = new FrameLayout.LayoutParams((int) width1, (int) ((width1 * 150.0d) / 720.0d));
        layoutParams41.leftMargin = 0;
        layoutParams41.topMargin = top;
        layoutParams41.gravity = 17;
        hmah4.setLayoutParams(layoutParams41);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/icon/icon_making.png"))
                .apply(makingOptions)
                .into(hmah4);
        makePanel.addView(hmah4);
        // Tapping the making banner goes to ReopenProjectListener.
        hmah4.setOnClickListener(new ReopenProjectListener(this));

        int width = (int) (screenWidth * 0.97d);

        FrameLayout hmah_6 = FileUtils.createTopLayout(this, 0, 0, width, width);
        hmah_6.setBackgroundColor(-16777216);
        contentPanel.addView(hmah_6);

        float aspectRatio = AppUtils.parseVideoAspectRatio(StoragePaths.getSourceEffectVideoExDir(sourceLink) + "/infor.txt");
        // A zero ratio from infor.txt, such as before it has been fetched, is replaced by 0.5625
        // (9:16) here only; the later sizing in setupPlayerView and buildSlideshow does not apply
        // this default.
        if (aspectRatio == 0.0f) {
            aspectRatio = 0.5625f;
        }
        if (aspectRatio < 1.0f) {
            videoFrame = FileUtils.createCenteredLayout(this, 0, 0, (int) (aspectRatio * (screenWidth * 0.97d)), (int) (screenWidth * 0.97d));
        } else {
            videoFrame = FileUtils.createCenteredLayout(this, 0, 0, (int) (screenWidth * 0.97d), (int) ((screenWidth * 0.97d) / aspectRatio));
        }

        videoFrame.setBackgroundColor(-16777216);
        hmah_6.addView(videoFrame);
        // videoLayout takes the frame's size before prepareVideo runs, because setupPlayerView
        // needs videoLayout and previewNameText to exist already.
        videoLayout.setLayoutParams(videoFrame.getLayoutParams());
        prepareVideo();
    }
    //endregion

    @Override
    public void onDestroy() {
        // The surface is detached before release so the player no longer draws on it.
        if (player != null) {
            player.setSurface(null);
            player.release();
            player = null;
        }
        ZipDownloadTask task_load = this.loadTask;
        // Cancels the fetch only while it has not finished successfully, marking it cancelled
        // first.
        if (task_load != null && !task_load.success) {
            task_load.success = false;
            task_load.cancelled = true;
            task_load.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Unlike prepareVideo, this checks only video.mp4 and not infor.txt.
     */
    public void restoreIfDownloaded() {
        boolean hasVideo = FileUtils.fileExists(StoragePaths.getSourceEffectVideoExDir(sourceLink) + "/video.mp4");
        if (hasVideo) {
            videoReady = true;
            setupPlayerView();
        }
    }

    /**
     * Runs the commands one after another, starting each from the previous command's callback, so
     * they never overlap. Any non-zero code ends the chain and dismisses the progress dialog. After
     * the last command succeeds, the dialog is dismissed and outputFile is played. An empty list
     * fails at get(0), and only the dialog is dismissed.
     */
    public void runFfmpegChain(final int idx, final ArrayList<String[]> commands, final String outputFile) {
        // The callback compares next with the list size to decide whether this was the last
        // command.
        final int next = idx + 1;
        try {
            String[] arr = commands.get(idx);
            String command_list = "";
            for (String command : arr) {
                command_list += command;
            }
            FFmpeg.executeAsync(commands.get(idx), new ExecuteCallback() {
                @Override
                public void apply(long executionId, int returnCode) {
                    if (returnCode == 0) {
                        if (next == commands.size()) {
                            AppUtils.dismissProgressDialog();
                            outputPath = outputFile;
                            String sourcePath2 = SelectionState.outputPath;
                            playVideo(outputFile);
                        } else {
                            runFfmpegChain(next, commands, outputFile);
                        }
                    } else if (returnCode == 255) {
                        AppUtils.dismissProgressDialog();
                        new StringBuilder("Fail with output ").append(outputFile);
                    } else {
                        AppUtils.dismissProgressDialog();
                        Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
                    }
                }
            });
        } catch (Exception ignored) {
            AppUtils.dismissProgressDialog();
        }
    }

    /**
     * reset() returns the player to the idle state, so a player already playing the earlier clip
     * can take a new data source. Stream type 3 is music.
     */
    public void playVideo(String url) {
        if (surface != null) {
            player.reset();
            player.setSurface(surface);
            try {
                player.setDataSource(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                player.prepare();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            }
            player.setAudioStreamType(3);
            // On completion the same player restarts, so the clip loops until paused or released.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaplayer) {
                    mediaplayer.start();
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaplayer) {
                    mediaplayer.start();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo picker's result (256) has nothing to change on this screen.
        if (requestCode == 256 && resultCode == -1) {
            return;
        }
        // Code 288 rebuilds the slideshow only when the effect's infor.txt exists under the effect
        // path, not under the video_ex directory; SelectionState is cleared first so the task
        // starts from empty lists.
        if (requestCode == 288 && resultCode == -1 && FileUtils.fileExists(StoragePaths.getSourceEffectPath(sourceLink) + "/infor.txt")) {
            SelectionState.reset();
            new SlideshowBuildTask(sourceLink).execute(new Void[0]);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // Only pauses; onResume restarts playback from the start.
        if (player != null) {
            player.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            // Hides the navigation bar, which comes back briefly on a swipe, each time the screen
            // returns.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each resume restarts the clip from 0; errors, such as a player not yet prepared, are
            // ignored.
            if (player != null) {
                player.seekTo(0);
                player.start();
            }
        } catch (Exception e2) {
        }
        super.onResume();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // This is where playback first starts, and again after every setupPlayerView call, always
        // with the local video.mp4.
        surface = new Surface(surfaceTexture);
        outputPath = StoragePaths.getSourceEffectVideoExDir(sourceLink) + "/video.mp4";
        String sourcePath2 = SelectionState.outputPath;
        Log.d("cpppppppppp", "cPpppppppp");
        playVideo(StoragePaths.getSourceEffectVideoExDir(sourceLink) + "/video.mp4");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Releasing the Surface here pairs with creating it in onSurfaceTextureAvailable;
        // afterwards playVideo does nothing until a new texture arrives.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    /**
     * The view's size is fixed by its layout params, so a size change needs no action.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * Called for each new frame; nothing is drawn over the video, so there is nothing to do.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
