/*
 * Loads a template folder's metadata and per-photo keyframe data into the shared SelectionState,
 * muxes the template video with the chosen audio through FFmpeg, and plays the result on a
 * TextureView while drawing the user's photos over it frame by frame. Control runs from onCreate
 * to PrepareVideoTask, or to a download screen whose result comes back through onActivityResult;
 * onPostExecute then adds the TextureView, whose surface callback calls startVideoCreation, which
 * chains FFmpeg commands through runFfmpegCommands and finally prepares the MediaPlayer. During
 * playback onSurfaceTextureUpdated turns the playback time into a keyframe index and moves each
 * overlay ImageView and the frame layer. Photo crops and music replacement also come back through
 * onActivityResult and rebuild the state they affect. The static fields screenWidth, screenHeight
 * and paused are shared by every instance, and the layout math throughout reads them.
 */
package brarimex.lipsync.wombo.hpvideomagic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.util.AppUtils;
import app.ads.BannerAds;
import app.dialog.LoadingDialogFragment;
import app.qualetra.CreateVideoListener;
import app.qualetra.FinishActivityListener;
import app.qualetra.LoopCompletionListener;
import app.qualetra.MagicPhotoAdapter;
import app.qualetra.MainPreparedListener;
import app.qualetra.MainProgressCallback;
import app.qualetra.OpenTrimEditorListener;
import app.qualetra.ReplaceMusicListener;
import app.qualetra.SelectionState;
import app.qualetra.SpacingItemDecoration;
import app.music.list.PhotoPickerAdapter;
import app.music.util.FileUtils;
import app.music.util.FloatRect;
import app.music.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import brarimex.lipsync.wombo.R;

public class jpmagicMainActivity extends Activity implements TextureView.SurfaceTextureListener {
    /**
     * Set by onPause and read by onResume, which restarts the preview only when it is true; being
     * static, it is shared by all instances.
     */
    public static boolean paused = false;
    public ImageView staticImageView;
    public FrameLayout.LayoutParams overlayParams;
    public Activity activity;
    public RecyclerView chooseRecyclerView;
    public LinearLayout thumbnailLayout;
    public RecyclerView photoRecyclerView;
    public TextView titleTextView;
    public TextView musicTextView;
    public String sourceLink;
    public String musicName;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    public TextureView textureView;
    public FrameLayout videoLayout;
    public ImageView frameImageView;
    public FrameLayout previewLayout;
    /**
     * Number of photos the template needs, copied from infor.txt by PrepareVideoTask.
     */
    public static int photoCount = 0;
    /**
     * Zero-based slot of the thumbnail last tapped; the crop result and its bitmap reload write
     * into this slot of SelectionState.
     */
    public int selectedPhotoIndex;
    public String musicPath;
    /**
     * Gates overlay updates in onSurfaceTextureUpdated; cleared on pause and while the player
     * switches to a new file, set again in onResume.
     */
    public boolean previewActive = false;
    /**
     * Path of the last muxed video, stored only after every FFmpeg command in a chain has
     * succeeded.
     */
    public String outputPath;
    /**
     * One ImageView per photo slot, appended by setupOverlays; index i pairs with
     * SelectionState.items and SelectionState.bitmaps at i.
     */
    public ArrayList<ImageView> overlayViews = new ArrayList<>();
    /**
     * Loaded in the background only when infor.txt flags a static image, and drawn into
     * staticImageView on each frame update.
     */
    public Bitmap staticBitmap;
    public PhotoPickerAdapter photoPickerAdapter;
    /**
     * Chooses the branch in startVideoCreation; set when a track comes back from request 304 and
     * cleared at the end of startVideoCreation.
     */
    public boolean musicReplaced = false;
    public ImageView backButton;
    public ArrayList<FloatRect> frameList;
    public FrameLayout rootLayout;
    public FrameLayout topLayout;
    /**
     * Base overlay size in pixels before the per-keyframe scale, recomputed for each photo on
     * every frame update.
     */
    public int overlayHeight = 0;
    public int overlayWidth = 0;
    public ImageView deleteMusicIcon;
    public ImageView startMakingButton;
    /**
     * Display size captured in onCreate; nearly every size here is a fraction of screenWidth, such
     * as the 0.97 factor for the preview box.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;



    /**
     * Adds one square cell for a photo to linearLayout and makes a tap on it open the cropper. The
     * cell side is screenWidth*0.97*150/720*0.85: on a 1080 px screen that is 1047.6*150/720 =
     * 218.25, times 0.85 gives 185 px, and the image inside uses 0.65 instead, about 141 px.
     */
    public void addPhotoThumbnail(LinearLayout linearLayout, final String imagePath, final int position) {
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // Glide caches both the source and the decoded image, and center-crops into the square.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.centerCrop();
        int size = (int) (((screenWidth * 0.97d) * 150.0d) / 720.0d * 0.85d);
        FrameLayout frameLayout = new FrameLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        // 17 is Gravity.CENTER.
        layoutParams.gravity = 17;
        frameLayout.setLayoutParams(layoutParams);
        final ImageView createCenteredImageView = FileUtils.createCenteredImageView(this, 0, 0, (int) (((screenWidth * 0.97d) * 150.0d) / 720.0d * 0.65d), (int) (((screenWidth * 0.97d) * 150.0d) / 720.0d * 0.65d));
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).asDrawable();
        requestBuilder = requestBuilder.load(imagePath);
        requestBuilder.apply(options).into(createCenteredImageView);
        frameLayout.addView(createCenteredImageView);
        linearLayout.addView(frameLayout);
        createCenteredImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the slot so the crop result in onActivityResult knows which path and
                // bitmap to replace.
                selectedPhotoIndex = position;
                // infor.txt numbers images from 1, hence position + 1. That image's width and
                // height become the crop aspect ratio, so the cropped photo has the slot's shape.
                int imageWidth = AppUtils.getImageWidth(selectedPhotoIndex + 1, StoragePaths.getSourceEffectPath(sourceLink) + "/infor.txt");
                Uri fromFile = Uri.fromFile(new File(imagePath));
                CropImage.ActivityBuilder cropOptions = CropImage.activity(fromFile);
                int imageHeight = AppUtils.getImageHeight(selectedPhotoIndex + 1, StoragePaths.getSourceEffectPath(sourceLink) + "/infor.txt");
                cropOptions.setAspectRatio(imageWidth, imageHeight);
                Activity context = jpmagicMainActivity.this;
                // The cropper reports back through onActivityResult with its own request code,
                // which the 203 branch handles.
                cropOptions.start(context);
            }
        });
    }

    /**
     * Handles four request codes, each in its own if: 304 brings a new music track, 203 a crop,
     * 256 a photo selection and 288 the download result. A resultCode of -1 is RESULT_OK and 0 is
     * RESULT_CANCELED.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 304) {
            if (resultCode == -1) {
                Log.d("BackGround", "song name");
                // The returned intent carries the track path in new_music and its display name in
                // name_music.
                this.musicPath = intent.getStringExtra("new_music");
                String name_music = intent.getStringExtra("name_music");
                // Names longer than 20 characters keep their first 19 and gain two dots, so a
                // 25-character name shows as 21 characters.
                if (name_music.length() > 20) {
                    Log.d("BackGround11", "song name");
                    name_music = name_music.substring(0, 19) + "..";
                }
                this.musicTextView.setText(name_music);
                this.musicReplaced = true;
                this.deleteMusicIcon.setVisibility(View.VISIBLE);
                // With no surface, nothing has played yet, so only the label and the flag change;
                // startVideoCreation picks up musicPath once the surface callback fires.
                if (this.surface != null) {
                    Log.d("BackGround33", "song name");
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.stop();
                    }
                    // Stops the current preview and puts a fresh frame layer on top before the
                    // temp directory is wiped and the overlays are rebuilt.
                    resetPreviewLayout();
                    String outTempVideoPath = StoragePaths.getOutTempVideoPath("new_audio.mp4");
                    // Clears earlier outputs so FFmpeg writes into an empty directory; the trimmed
                    // file and new_audio.mp4 are recreated below.
                    deleteRecursively(new File(StoragePaths.getOutTempVideoDir()));
                    setupOverlays();
                    String templePath = StoragePaths.getVideoTemplePath();
                    String trimAudioPath = StoragePaths.getOutTempVideoPath("trim_audio.mp4");
                    this.musicReplaced = true;
                    // The assignment publishes the track path to SelectionState before testing it;
                    // if the file is missing, both fields fall back to the template's own sound.
                    if (FileUtils.fileExists(SelectionState.audioPath = this.musicPath)) {
                        if (name_music.length() > 20) {
                            name_music = name_music.substring(0, 19) + "..";
                        }
                        this.musicTextView.setText(name_music);
                    } else {
                        SelectionState.audioPath = this.musicPath = StoragePaths.getSourceEffectSoundPath(SelectionState.sourceLink);
                    }
                    ArrayList arrayList = new ArrayList();
                    // Copies the template from time 0 for durationMs/1000 seconds, so 5000 ms
                    // gives -t 5.0. The string is split on single spaces, so a path must hold no
                    // spaces to stay one argument.
                    String trimCommand = "-ss 0:0:0 -i " + templePath + " -t " + (SelectionState.durationMs / 1000.0f) + " -c copy " + trimAudioPath;
                    // Already an argument array: it stream-copies the trimmed video and the chosen
                    // audio into one file that ends with the shorter input, at the template's
                    // size.
                    String[] mergeCommand = {"-i", trimAudioPath, "-i", this.musicPath, "-codec", "copy", "-shortest", "-s", SelectionState.videoWidth + "x" + SelectionState.videoHeight, outTempVideoPath};
                    String[] split = trimCommand.split(" ");
                    arrayList.add(split);
                    arrayList.add(mergeCommand);
                    Log.d("BackGround55", "song name  " + outTempVideoPath);
                    // Starts the chain at index 0; new_audio.mp4 plays only after both commands
                    // succeed.
                    runFfmpegCommands(0, arrayList, outTempVideoPath);
                } else {
                    Log.d("BackGround55", "song namesss  ");
                }
            }
        }

        // Crop result: 203 and the error code 204 are the cropper's own codes, and the result is
        // read only when an intent came back.
        if (requestCode == 203) {
            CropImageView.CropResult result2;
            if (intent != null) {
                result2 = CropImage.getActivityResult(intent);
            } else {
                result2 = null;
            }
            if (resultCode == -1) {
                // On success the cropped file replaces the slot's path, and the whole thumbnail
                // strip is rebuilt from selectedPaths, so each cell's click position matches its
                // index.
                final Uri uri2 = result2.getUri();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            thumbnailLayout.removeAllViews();
                            photoRecyclerView.setVisibility(View.INVISIBLE);
                            // The list must already hold an entry at selectedPhotoIndex for this
                            // set to succeed.
                            SelectionState.selectedPaths.set(selectedPhotoIndex, uri2.getPath());
                            photoPickerAdapter.notifyDataSetChanged();

                            for (int index = 0; index < SelectionState.selectedPaths.size(); index++) {

                                addPhotoThumbnail(thumbnailLayout, SelectionState.selectedPaths.get(index), index);
                            }

                            RequestBuilder<Bitmap> requestBuilder = Glide.with(jpmagicMainActivity.this).asBitmap();
                            requestBuilder = requestBuilder.load(uri2.getPath());
                            // Stores the decoded bitmap in SelectionState.bitmaps at
                            // selectedPhotoIndex, read when the load finishes, so the next frame
                            // update draws the cropped photo; returning false lets Glide continue
                            // its normal handling.
                            RequestListener bitmapRequestListener = new RequestListener() {

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                                    Bitmap bitmap = (Bitmap) resource;
                                    SelectionState.bitmaps.set(selectedPhotoIndex, bitmap);
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                    return false;
                                }
                            };
                            requestBuilder.listener(bitmapRequestListener);
                            // submit() loads without a view target, so the bitmap reaches this
                            // code only through the listener.
                            requestBuilder.submit();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
            } else if (resultCode == 204) {
                Exception exception = result2.getError();
            }
        }


        // After a selection, the chosen photos show in chooseRecyclerView, whose adapter wraps
        // SelectionState.selectedPaths and is refreshed here.
        if (requestCode == 256 && resultCode == -1 && SelectionState.selectedPaths.size() > 0) {
            this.photoRecyclerView.setVisibility(View.GONE);
            this.chooseRecyclerView.setVisibility(View.VISIBLE);
            this.photoPickerAdapter.notifyDataSetChanged();

        }

        // Return from the download screen: on success, with infor.txt now present, the same
        // preparation as in onCreate runs; a cancel closes this screen as well.
        if (requestCode == 288) {
            if (resultCode == -1 && FileUtils.fileExists(StoragePaths.getSourceEffectPath(this.sourceLink) + "/infor.txt")) {

                SelectionState.reset();
                new PrepareVideoTask(this.sourceLink).execute(new Void[0]);

            }
            if (resultCode == 0) {
                finish();
            }
        }
    }

    /**
     * Sets up the window, records the screen size and finds the views, then either prepares a
     * template already on disk or opens the download screen and waits for result 288.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hpactmagiactivity_main);
        // Portrait is locked on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.activity = this;
        LinearLayout llBanner = findViewById(R.id.llBanner);
        BannerAds.showBanner(activity, llBanner);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        // Display.getWidth and getHeight give the window size in pixels; they feed the static
        // fields that all later layout math uses.
        screenWidth = defaultDisplay.getWidth();
        screenHeight = defaultDisplay.getHeight();
        this.rootLayout = (FrameLayout) findViewById(R.id.layoutRoot);
        // -1 is opaque white as an ARGB int.
        this.rootLayout.setBackgroundColor(-1);
        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
        loadingDialogFragment.setCancelable(false);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.main_mainlayout);
        this.startMakingButton = (ImageView) findViewById(R.id.imgStartMaking);
        this.titleTextView = (TextView) findViewById(R.id.txtTitle);
        this.videoLayout = (FrameLayout) findViewById(R.id.rlVideo);
        this.backButton = (ImageView) findViewById(R.id.imgBack);

        ImageView img_gallery = (ImageView) findViewById(R.id.img_gallery);
        ImageView img_music = findViewById(R.id.img_music);
        this.photoRecyclerView = (RecyclerView) findViewById(R.id.txtMsg);
        this.musicTextView = (TextView) findViewById(R.id.txtMsgAudio);
        this.deleteMusicIcon = (ImageView) findViewById(R.id.icon_delete_music);
        this.chooseRecyclerView = (RecyclerView) findViewById(R.id.recycleChoose);
        this.chooseRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        this.chooseRecyclerView.addItemDecoration(new SpacingItemDecoration(5));
        ArrayList<String> arrayList = SelectionState.selectedPaths;
        MainProgressCallback mainProgressCallback = new MainProgressCallback(this);
        // The adapter is given the SelectionState.selectedPaths list itself, so later edits to it
        // show after notifyDataSetChanged.
        this.photoPickerAdapter = new PhotoPickerAdapter(this, arrayList, mainProgressCallback);
        this.chooseRecyclerView.setAdapter(this.photoPickerAdapter);
        this.chooseRecyclerView.setVisibility(View.GONE);


        this.backButton.setOnClickListener(new FinishActivityListener(this));


        this.musicName = getIntent().getStringExtra("music");
        this.sourceLink = getIntent().getStringExtra("source_link");
        getIntent().getStringExtra("name");
        String iconLink = getIntent().getStringExtra("icon_link");
        StoragePaths.getSourceEffectVideoExDir(this.sourceLink);
        // The music label also acts as the button for picking a track; the delete icon stays
        // hidden until a track is chosen.
        this.musicTextView.setText("Replace music");
        this.musicTextView.setOnClickListener(new OpenTrimEditorListener(this));
        this.deleteMusicIcon.setVisibility(View.GONE);
        this.deleteMusicIcon.setOnClickListener(new ReplaceMusicListener(this));

        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        // The strip is 0.85 of the screen wide and screenWidth*0.95*150/720 tall, and gravity 5
        // (Gravity.RIGHT) aligns it right.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (((double) screenWidth) * 0.85d), (int) ((((double) screenWidth) * 0.95d) * 150.0d / 720.0d));
        layoutParams.gravity = 5;
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setLayoutParams(layoutParams);
        thumbnailLayout = new LinearLayout(this);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
        // 19 is CENTER_VERTICAL|LEFT, so thumbnails line up from the left.
        layoutParams2.gravity = 19;
        thumbnailLayout.setLayoutParams(layoutParams2);
        this.topLayout = FileUtils.createTopLayout(this, 0, ((int) ((((double) screenWidth) * 0.97d) * 150.0d / 720.0d)) + screenWidth + ((int) ((((double) screenWidth) * 0.9d) * 150.0d / 720.0d)), screenWidth, ((int) ((((double) screenHeight) * 0.0d) + ((((double) screenWidth) * 0.97d) * 150.0d / 720.0d))));

        new StringBuilder("Please select ").append(SelectionState.photoLimit).append(" photos");
        MagicPhotoAdapter magicPhotoAdapter = new MagicPhotoAdapter(this);
        this.photoRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        this.photoRecyclerView.addItemDecoration(new SpacingItemDecoration(5));
        this.photoRecyclerView.setAdapter(magicPhotoAdapter);
        this.startMakingButton.setOnClickListener(new CreateVideoListener(this));

        FrameLayout createTopLayout = FileUtils.createTopLayout(this, 0, 0, (int) (((double) screenWidth) * 0.97d), (int) (((double) screenWidth) * 0.97d));
        // -16777216 is opaque black, 0xFF000000.
        createTopLayout.setBackgroundColor(-16777216);
        // Fits the preview box to the video's aspect ratio inside a square of side
        // 0.97*screenWidth, with the longer side filling it. This runs before PrepareVideoTask
        // reads the template's size, so it uses whatever SelectionState already holds, and 9:16
        // when the height is zero; a 1080 px screen gives 589 by 1047 in that case.
        if (SelectionState.videoHeight != 0) {
            float f = ((float) SelectionState.videoWidth) / ((float) SelectionState.videoHeight);
            if (f < 1.0f) {
                // portrait
                this.previewLayout = FileUtils.createCenteredLayout(this, 0, 0, (int) (f * (((double) screenWidth) * 0.97d)), (int) (((double) screenWidth) * 0.97d));
            } else {
                // landscape
                this.previewLayout = FileUtils.createCenteredLayout(this, 0, 0, (int) (((double) screenWidth) * 0.97d), (int) ((((double) screenWidth) * 0.97d) / ((double) f)));
            }
        } else {
            // portrait 9:16
            this.previewLayout = FileUtils.createCenteredLayout(this, 0, 0, (int) ((((double) screenWidth) * 0.97d) * 9.0d / 16.0d), (int) (((double) screenWidth) * 0.97d));
        }
        this.previewLayout.setBackgroundColor(-16777216);
        // videoLayout takes the same width and height as previewLayout until onPostExecute sizes
        // it again.
        this.videoLayout.setLayoutParams(this.previewLayout.getLayoutParams());
        // infor.txt in the source folder means the template is on disk; SelectionState is reset
        // before the task fills it again.
        if (FileUtils.fileExists(StoragePaths.getSourceEffectPath(this.sourceLink) + "/infor.txt")) {
            SelectionState.reset();
            new PrepareVideoTask(this.sourceLink).execute(new Void[0]);
        } else {
            Intent intent = new Intent(this, jpmagicDownloadIpFileActivity.class);
            intent.putExtra("linkvideo", this.sourceLink);
            intent.putExtra("linkicon", iconLink);
            startActivityForResult(intent, 288);
        }
        this.titleTextView.setText(new StringBuilder("Music By\n").append(this.musicName).toString());
    }

    /**
     * Clears the player's surface, then releases the player and drops the reference; the null
     * check covers a destroy that comes before onPostExecute created the player.
     */
    @Override
    public void onDestroy() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setSurface(null);
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Fires once the TextureView added in onPostExecute has a surface. The SurfaceTexture is
     * wrapped in a Surface that runFfmpegCommands later hands to the MediaPlayer, and then video
     * creation starts.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {

        Log.d("BackGround", "onSurfaceTextureAvailable");
        this.surface = new Surface(surfaceTexture);
        try {
            startVideoCreation();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Deletes a file, or a directory tree depth first with children before their directory,
     * because File.delete fails on a directory that is not empty. It stops and returns false at
     * the first child it cannot delete, leaving the rest in place. If listing throws, as when
     * File.list returns null after an I/O error, it tries once to delete the entry itself and
     * reports false.
     */
    public static boolean deleteRecursively(File file) {
        try {
            if (file.isDirectory()) {
                for (String child : file.list()) {
                    if (!deleteRecursively(new File(file, child))) {
                        return false;
                    }
                }
            }
            return file.delete();
        } catch (Exception e) {
            file.delete();
            return false;
        }
    }

    // Runs the commands one after another; after the last one the result is played on the preview surface.
    public void runFfmpegCommands(final int i, final ArrayList<String[]> arrayList, final String outTempVideoPath) {
        // i is the index of the command to run, and the callback uses next to either start the
        // following command or, when next equals the list size, play the output. With two
        // commands: run 0, where next 1 is below 2, so run 1, where next 2 equals 2, so
        // outTempVideoPath is played.
        Log.d("BackGround", "path   =" + outTempVideoPath);
        final int next = i + 1;

        try {

            String[] split = (String[]) arrayList.get(i);
            String joined = "";
            int length = split.length;
            for (int index = 0; index < length; index++) {
                joined = joined + split[index];
            }
            Log.d("BackGround", "commands  =" + Arrays.toString((String[]) arrayList.get(i)));

            // executeAsync returns at once; the callback fires when FFmpeg exits, and returnCode 0
            // means success.
            FFmpeg.executeAsync((String[]) arrayList.get(i), new ExecuteCallback() {
                @Override
                public void apply(final long executionId, final int returnCode) {
                    if (returnCode == 0) {
                        Log.d("BackGround", "Async command execution completed successfully.");
                        if (next == arrayList.size()) {
                            // The loading dialog from startVideoCreation is dismissed here once
                            // the last command succeeds, or in the failure branches below.
                            AppUtils.dismissLoadingDialog();
                            outputPath = outTempVideoPath;
                            Log.d("BackGround", "path22   =" + outputPath);
                            try {
                                getWindow().getDecorView().setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (surface != null) {
                                try {
                                    // previewActive is cleared so onSurfaceTextureUpdated stops
                                    // moving overlays while the player switches to the new file.
                                    previewActive = false;
                                    // reset returns the player to the idle state, which
                                    // setDataSource needs before it can take a new file; prepare
                                    // then loads outTempVideoPath synchronously.
                                    mediaPlayer.reset();
                                    mediaPlayer.setSurface(surface);
                                    mediaPlayer.setDataSource(outTempVideoPath);
                                    mediaPlayer.prepare();
                                    // 3 is AudioManager.STREAM_MUSIC.
                                    mediaPlayer.setAudioStreamType(3);
                                    mediaPlayer.setOnCompletionListener(new LoopCompletionListener(jpmagicMainActivity.this));
                                    mediaPlayer.setOnPreparedListener(new MainPreparedListener(jpmagicMainActivity.this));
                                } catch (Exception e2) {
                                }
                            }
                        } else {
                            runFfmpegCommands(next, arrayList, outTempVideoPath);
                            Log.d("mobile-ffmpeg", "Async command execution completed successfully.");
                        }
                    } else if (returnCode == 255) {
                        AppUtils.dismissLoadingDialog();
                        Log.d("ffmpge", "Fail with output " + outTempVideoPath);
                    } else {
                        AppUtils.dismissLoadingDialog();
                        Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", new Object[]{Integer.valueOf(returnCode)}));
                    }
                }
            });
        } catch (Exception unused) {
        }
    }

    /**
     * Loads the template named by folderPath into SelectionState on a background thread, then
     * builds the video surface on the main thread. folderPath is the source link, which
     * StoragePaths turns into the folder holding infor.txt and the per-photo data files.
     */
    public class PrepareVideoTask extends AsyncTask<Void, Void, Void> {
        public String folderPath;

        public PrepareVideoTask(String path) {
            folderPath = path;
        }

        /**
         * Glide's submit().get() blocks until a bitmap is decoded, so this work runs here rather
         * than on the main thread.
         */
        @Override
        public Void doInBackground(Void... arr) {
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.centerCrop();
            Environment.getExternalStorageDirectory().getPath();
            // photoLimit, photoCount and both loops below use this image count; a count of 0
            // leaves bitmaps and items empty.
            int count = AppUtils.getImageCount(StoragePaths.getSourceEffectPath(folderPath) + "/infor.txt");
            SelectionState.sourceLink = folderPath;
            SelectionState.photoLimit = count;
            photoCount = count;
            Log.d("heloooo", "helloo-- " + SelectionState.photoLimit);
            // durationMs bounds the trim length, and keyFrameCount bounds the frame index that
            // playback may use.
            SelectionState.durationMs = AppUtils.getVideoDuration(StoragePaths.getSourceEffectPath(folderPath) + "/infor.txt");
            SelectionState.keyFrameCount = AppUtils.getKeyFrameCount(StoragePaths.getSourceEffectPath(folderPath) + "/infor.txt");
            SelectionState.videoWidth = AppUtils.getVideoWidth(StoragePaths.getSourceEffectPath(folderPath) + "/infor.txt");
            SelectionState.videoHeight = AppUtils.getVideoHeight(StoragePaths.getSourceEffectPath(folderPath) + "/infor.txt");
            // placeholder photos d1.jpg .. d6.jpg are used in turn
            int sampleIndex = 0;
            // sampleIndex cycles from 1 to 6, so 8 photos get the placeholders d1 to d6, then d1
            // and d2.
            for (int i = 1; i <= count; i++) {
                sampleIndex++;
                if (sampleIndex > 6) {
                    sampleIndex = 1;
                }
                try {

                    // If a placeholder is missing, the whole image_ex asset folder is copied to
                    // the image directory before loading.
                    if (!FileUtils.fileExists(StoragePaths.getImageExDir() + "/d" + sampleIndex + ".jpg")) {
                        FileUtils.copyAssets(jpmagicMainActivity.this, jpmagicMainActivity.this.getAssets(), "image_ex", StoragePaths.getImageExDir());
                    }

                    int imageWidth = AppUtils.getImageWidth(i, StoragePaths.getSourceEffectPath(folderPath) + "/infor.txt");
                    int imageHeight = AppUtils.getImageHeight(i, StoragePaths.getSourceEffectPath(folderPath) + "/infor.txt");

                    RequestBuilder<Bitmap> requestBuilder = Glide.with(jpmagicMainActivity.this).asBitmap();
                    requestBuilder = requestBuilder.load(StoragePaths.getImageExDir() + "/d" + sampleIndex + ".jpg");

                    // Each placeholder is decoded and center-cropped to the width and height
                    // infor.txt gives for photo i. A failed load skips the add, so bitmaps can
                    // hold fewer than count entries.
                    Bitmap bitmap = requestBuilder.apply(options).submit(imageWidth, imageHeight).get();

                    if (bitmap != null) {
                        SelectionState.bitmaps.add(bitmap);
                    }

                } catch (Exception e2) {
                    e2.getMessage();
                }
            }

            // Reads data1.txt to dataN.txt, one per photo. Each line is one keyframe: tokens 1 to
            // 4 become the FloatRect fields, an optional token 5 becomes its angle, and token 0 is
            // ignored, so the line "0 360 640 15 80 100" gives (360, 640, 15, 80, 100).
            for (int i = 1; i <= count; i++) {
                String str = StoragePaths.getSourceEffectPath(folderPath) + "/data";
                int line = 0;
                String readFileToString = FileUtils.readFileToString(str + i + ".txt");
                // A missing data file ends the task at once, so later photos get no keyframes and
                // the static image is not loaded; onPostExecute still runs.
                if (readFileToString == null) {
                    return null;
                }
                String[] split = readFileToString.split("\n");
                ArrayList arrayList = new ArrayList();
                while (line < split.length) {
                    String[] split2 = split[line].split(" ");
                    float parseFloat = Float.parseFloat(split2[1]);
                    float parseFloat2 = Float.parseFloat(split2[2]);
                    float parseFloat3 = Float.parseFloat(split2[3]);
                    float parseFloat4 = Float.parseFloat(split2[4]);
                    if (split2.length > 5) {
                        arrayList.add(new FloatRect(parseFloat, parseFloat2, parseFloat3, parseFloat4, Float.parseFloat(split2[5])));
                    } else {
                        arrayList.add(new FloatRect(parseFloat, parseFloat2, parseFloat3, parseFloat4));
                    }
                    Log.d("xxxxx" + line, parseFloat + " " + parseFloat2 + " " + parseFloat3);
                    line++;
                }
                // items holds one keyframe list per photo in photo order; onSurfaceTextureUpdated
                // indexes it first by overlay position, then by frame number.
                SelectionState.items.add(arrayList);
            }
            try {
                // The static image is loaded only when infor.txt flags it; setupOverlays checks
                // the same flag before creating its view.
                if (AppUtils.hasStaticImage(StoragePaths.getSourceEffectPath(folderPath) + "/infor.txt")) {
                    RequestBuilder<Bitmap> staticRequestBuilder = Glide.with(jpmagicMainActivity.this).asBitmap();
                    staticRequestBuilder = staticRequestBuilder.load(StoragePaths.getSourceEffectStaticImagePath(folderPath));
                    staticBitmap = staticRequestBuilder.submit().get();
                }
            } catch (Exception e4) {
                e4.getMessage();
            }
            return null;
        }

        /**
         * Runs on the main thread after the background load. It creates the MediaPlayer and a
         * TextureView, sizes the TextureView and videoLayout to the video's aspect ratio, then
         * attaches the TextureView, whose surface callback starts video creation.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                // Immersive sticky mode keeps the navigation bar hidden until the user swipes it
                // in.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            new StringBuilder("Please select ").append(SelectionState.photoLimit).append(" photos");

            mediaPlayer = new MediaPlayer();
            jpmagicMainActivity.this.textureView = new TextureView(jpmagicMainActivity.this);
            float ratio = ((float) SelectionState.videoWidth) / ((float) SelectionState.videoHeight);

            // orientation is 1 for landscape, 0 for square and -1 for portrait.
            int orientation;
            if (ratio > 1.0f) {
                orientation = 1;
            } else if (ratio == 1.0f) {
                orientation = 0;
            } else {
                orientation = -1;
            }

            // Portrait fills the height of a 0.97*screenWidth square, while landscape or square
            // fills its width. On 1080 px, 720x1280 has ratio 0.5625 and gives 589 by 1047, and
            // 1280x720 gives 1047 by 589.
            double TrueWidth = screenWidth * 0.97D;
            jpmagicMainActivity.this.textureView.setLayoutParams(new FrameLayout.LayoutParams(
                    orientation < 0 ?
                    (int) (TrueWidth * ratio) :
                    (int) TrueWidth,
                    orientation < 0 ?
                    (int) TrueWidth :
                    (int) (TrueWidth / ratio)
            ));
            // A zero height falls back to a 9:16 box, as in onCreate; gravity 17 centers the box
            // in its parent.
            if (SelectionState.videoHeight == 0) {
                double d = ((double) screenWidth) * 0.97d;
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) ((d * 9.0d) / 16.0d), (int) d);
                layoutParams2.gravity = 17;
                jpmagicMainActivity.this.videoLayout.setLayoutParams(layoutParams2);
            } else {
                FrameLayout.LayoutParams layoutParams3;
                if (orientation < 0) {
                    double d2 = ((double) screenWidth) * 0.97d;
                    layoutParams3 = new FrameLayout.LayoutParams((int) (((double) ratio) * d2), (int) d2);
                } else {
                    double d3 = ((double) screenWidth) * 0.97d;
                    layoutParams3 = new FrameLayout.LayoutParams((int) d3, (int) (d3 / ((double) ratio)));
                }
                layoutParams3.gravity = 17;
                jpmagicMainActivity.this.videoLayout.setLayoutParams(layoutParams3);
            }
            // The listener is set before the view is attached, so onSurfaceTextureAvailable
            // arrives when the surface is created.
            jpmagicMainActivity.this.textureView.setSurfaceTextureListener(jpmagicMainActivity.this);
            jpmagicMainActivity.this.videoLayout.addView(jpmagicMainActivity.this.textureView);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Builds and runs the two-step FFmpeg chain behind the preview: the template is first copied
     * up to durationMs, then that copy is muxed with the audio. With no replaced track the output
     * is add_audio.mp4 with SelectionState.audioPath; after a replacement it is new_audio.mp4 with
     * musicPath. Both branches first wipe the temp directory and rebuild the overlays.
     */
    public final void startVideoCreation() {
        if (!this.musicReplaced) {
            deleteRecursively(new File(StoragePaths.getOutTempVideoDir()));

            setupOverlays();
            String templePath = StoragePaths.getVideoTemplePath();
            String addAudioPath = StoragePaths.getOutTempVideoPath("add_audio.mp4");
            String audio = StoragePaths.getOutTempVideoPath("trim_audio.mp4");
            String audioPath = SelectionState.audioPath;
            // If the stored audio file is missing, the template's own sound is used and written
            // back to SelectionState, so later runs see it.
            if (FileUtils.fileExists(audioPath)) {
                String name = new File(audioPath).getName();
                if (name.length() > 20) {
                    name = name.substring(0, 19) + "..";
                }
                this.musicTextView.setText(name);
            } else {
                audioPath = StoragePaths.getSourceEffectSoundPath(SelectionState.sourceLink);
                SelectionState.audioPath = audioPath;
            }
            ArrayList arrayList = new ArrayList();
            // Builds "-ss 0 -i <template> -to <seconds> -c copy <trim file>"; with durationMs 4500
            // the end is -to 4.5, and stream copy avoids re-encoding.
            StringBuilder trimBuilder = new StringBuilder();
            trimBuilder.append("-ss ");
            trimBuilder.append(0);
            trimBuilder.append(" -i ");
            trimBuilder.append(templePath);
            trimBuilder.append(" -to ");
            trimBuilder.append(SelectionState.durationMs / 1000.0f);
            trimBuilder.append(" -c copy ");
            trimBuilder.append(audio);
            String trimCommand = trimBuilder.toString();
            // Builds "-i <trim file> -i <audio> -codec copy -shortest -s WxH <output>", where
            // -shortest ends the output with the shorter input. Both strings are split on single
            // spaces, so every path must be free of spaces to stay one argument.
            StringBuilder mergeBuilder = new StringBuilder();
            mergeBuilder.append("-i ");
            mergeBuilder.append(audio);
            mergeBuilder.append(" -i ");
            mergeBuilder.append(audioPath);
            mergeBuilder.append(" -codec copy -shortest -s ");
            mergeBuilder.append(SelectionState.videoWidth);
            mergeBuilder.append("x");
            mergeBuilder.append(SelectionState.videoHeight);
            mergeBuilder.append(" ");
            mergeBuilder.append(addAudioPath);
            String mergeCommand = mergeBuilder.toString();
            String[] split = trimCommand.split(" ");
            String[] split2 = mergeCommand.split(" ");
            arrayList.add(split);
            arrayList.add(split2);
            // runFfmpegCommands dismisses this dialog after the last command succeeds or any
            // command fails.
            if (!isFinishing()) {
                AppUtils.showLoadingDialog(this, "Creating..");
            }

            runFfmpegCommands(0, arrayList, addAudioPath);
        } else {
            // The replaced-track branch follows the music result handler: stop playback, wipe
            // outputs, rebuild overlays, then trim and mux into new_audio.mp4.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
            }
            String newAudioPath = StoragePaths.getOutTempVideoPath("new_audio.mp4");
            deleteRecursively(new File(StoragePaths.getOutTempVideoDir()));

            setupOverlays();
            String templePath = StoragePaths.getVideoTemplePath();
            String trim_audio = StoragePaths.getOutTempVideoPath("trim_audio.mp4");
            this.musicReplaced = true;
            if (FileUtils.fileExists(SelectionState.audioPath = this.musicPath)) {
                String name = new File(this.musicPath).getName();
                if (name.length() > 20) {
                    name = name.substring(0, 19) + "..";
                }
                this.musicTextView.setText(name);
            } else {
                SelectionState.audioPath = this.musicPath = StoragePaths.getSourceEffectSoundPath(SelectionState.sourceLink);
            }
            ArrayList arrayList2 = new ArrayList();
            // -t gives a length; starting from 0 it ends at the same point as -to in the other
            // branch.
            String trimCommand = "-ss 0:0:0 -i " + templePath + " -t " + (SelectionState.durationMs / 1000.0f) + " -c copy " + trim_audio;
            int videoWidth = SelectionState.videoWidth;
            int videoHeight = SelectionState.videoHeight;
            String[] strArr = {"-i", trim_audio, "-i", this.musicPath, "-codec", "copy", "-shortest", "-s", videoWidth + "x" + videoHeight, newAudioPath};
            String[] split3 = trimCommand.split(" ");
            arrayList2.add(split3);
            arrayList2.add(strArr);
            if (!isFinishing()) {
                AppUtils.showLoadingDialog(this, "Creating..");
            }
            runFfmpegCommands(0, arrayList2, newAudioPath);
        }

        // Either branch has only started the asynchronous chain by now, so the flag is cleared
        // before FFmpeg finishes, and the next call takes the first branch.
        this.musicReplaced = false;
    }

    /**
     * Adds the preview's layers to videoLayout in drawing order: one ImageView per photo slot,
     * then an optional static image, then the frame image, since later children of a FrameLayout
     * draw above earlier ones. Photo views start at 0x0 and get their size and position in
     * onSurfaceTextureUpdated. Each call appends new views to videoLayout and overlayViews.
     */
    public void setupOverlays() {
        FrameLayout.LayoutParams layoutParams;
        for (int i = 0; i < SelectionState.photoLimit; i++) {
            ImageView imageView = new ImageView(this);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(0, 0);
            layoutParams2.gravity = 17;
            imageView.setLayoutParams(layoutParams2);

            // A slot whose placeholder failed to load stays empty until a bitmap is set for it.
            if (i < SelectionState.bitmaps.size()) {
                imageView.setImageBitmap((Bitmap) SelectionState.bitmaps.get(i));
            }
            this.videoLayout.addView(imageView);
            this.overlayViews.add(imageView);
        }
        this.frameImageView = new ImageView(this);
        // f is width over height, and the frame and static layers cover the same centered box as
        // the video: 1047 by 589 for 1280x720 on a 1080 px screen.
        float f = ((float) SelectionState.videoWidth) / ((float) SelectionState.videoHeight);
        int orientation = 0;
        if (f > 1.0f) {
            orientation = 1;
        } else if (f != 1.0f) {
            orientation = -1;
        }

        if (orientation >= 0) {
            double d = ((double) screenWidth) * 0.97d;
            layoutParams = new FrameLayout.LayoutParams((int) d, (int) (d / ((double) f)));
        } else {
            double d2 = ((double) screenWidth) * 0.97d;
            layoutParams = new FrameLayout.LayoutParams((int) (((double) f) * d2), (int) d2);
        }
        layoutParams.gravity = 17;
        this.frameImageView.setLayoutParams(layoutParams);
        // Only templates whose infor.txt flags a static image get this layer, sized like the frame
        // layer and added beneath it.
        if (AppUtils.hasStaticImage(StoragePaths.getSourceEffectPath(this.sourceLink) + "/infor.txt")) {
            this.staticImageView = new ImageView(this);
            if (orientation < 0) {
                double d = ((double) screenWidth) * 0.97d;
                layoutParams = new FrameLayout.LayoutParams((int) (((double) f) * d), (int) d);
            } else {
                double d2 = ((double) screenWidth) * 0.97d;
                layoutParams = new FrameLayout.LayoutParams((int) d2, (int) (d2 / ((double) f)));
            }
            layoutParams.gravity = 17;
            this.staticImageView.setLayoutParams(layoutParams);
            this.videoLayout.addView(this.staticImageView);
        }
        // Added last, so the frame image draws over the photos and the static image.
        this.videoLayout.addView(this.frameImageView);
    }

    /**
     * Replaces the frame layer with a new, empty ImageView on top of videoLayout, sized like the
     * video box; ratios below 1 fill the height and the rest fill the width. The photo overlays
     * are kept.
     */
    public void resetPreviewLayout() {
        FrameLayout.LayoutParams layoutParams;
        this.videoLayout.removeView(this.frameImageView);
        this.frameImageView = new ImageView(this);
        float f = ((float) SelectionState.videoWidth) / ((float) SelectionState.videoHeight);
        if (f < 1.0f) {
            double d = ((double) screenWidth) * 0.97d;
            layoutParams = new FrameLayout.LayoutParams((int) (((double) f) * d), (int) d);
        } else {
            double d2 = ((double) screenWidth) * 0.97d;
            layoutParams = new FrameLayout.LayoutParams((int) d2, (int) (d2 / ((double) f)));
        }
        layoutParams.gravity = 17;
        this.frameImageView.setLayoutParams(layoutParams);
        this.videoLayout.addView(this.frameImageView);
    }

    /**
     * Pauses playback and stops overlay updates; the static paused flag tells onResume to restart.
     */
    @Override
    public void onPause() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.pause();
        }
        this.previewActive = false;
        paused = true;
        Log.d("Pause", paused + "");
        super.onPause();
    }

    /**
     * Acts only after a pause: the frame layer is replaced, playback restarts from time 0, and
     * previewActive turns the updates back on. Any exception is swallowed, so super.onResume still
     * runs.
     */
    @Override
    public void onResume() {
        try {
            Log.d("Pause", paused + "");
            if (paused) {
                resetPreviewLayout();
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.seekTo(0);
                    this.mediaPlayer.start();
                }
                this.previewActive = true;
            }
            paused = false;
        } catch (Exception e) {
            e.getMessage();
        }
        super.onResume();
    }

    /**
     * Releases the Surface made in onSurfaceTextureAvailable and clears the field, so
     * runFfmpegCommands skips playback while no surface exists.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    /**
     * Size changes are ignored; all view sizes are set in code.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
    }

    /**
     * Called for each new video frame drawn on the TextureView. While the player runs and
     * previewActive is set, it places every photo overlay and the frame image for the current
     * keyframe.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        Log.d("xx", "load");
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying() && this.previewActive) {
            // the template animation runs at 30 frames per second
            int currentPosition = (int) (((long) this.mediaPlayer.getCurrentPosition()) * 30 / 1000);
            // Frames at or past keyFrameCount leave the views unchanged: 2500 ms gives index 75,
            // which is drawn only if keyFrameCount is above 75.
            if (currentPosition >= 0 && currentPosition < SelectionState.keyFrameCount && this.previewActive) {
                int layoutHeight = 0;
                int layoutWidth = 0;
                for (int i = 0; i < this.overlayViews.size(); i++) {
                    float xRatio;
                    float yRatio;
                    float rotation;
                    float scale;
                    float imageRatio;
                    float alpha;
                    try {
                        // An error reading the keyframe, such as an overlay with no keyframe list
                        // or a frame index past the list's end, skips that overlay for this frame.
                        this.frameList = (ArrayList) SelectionState.items.get(i);
                        FloatRect floatRect = (FloatRect) this.frameList.get(currentPosition);
                        // left and top are the overlay's center in video pixels, turned into
                        // fractions. right is the rotation in degrees, bottom the scale in
                        // percent, and angle the opacity in percent, where -1 means leave it.
                        xRatio = floatRect.left / SelectionState.videoWidth;
                        yRatio = floatRect.top / SelectionState.videoHeight;
                        rotation = floatRect.right;
                        scale = floatRect.bottom;
                        alpha = floatRect.angle;
                        int imageIndex = i + 1;
                        int imageWidth = AppUtils.getImageWidth(imageIndex, StoragePaths.getSourceEffectPath(this.sourceLink) + "/infor.txt");
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(StoragePaths.getSourceEffectPath(this.sourceLink));
                        sb2.append("/infor.txt");
                        imageRatio = ((float) imageWidth) / AppUtils.getImageHeight(imageIndex, sb2.toString());
                        float videoRatio = ((float) SelectionState.videoWidth) / SelectionState.videoHeight;
                        // The box matches the preview: portrait and square fill a height of
                        // 0.97*screenWidth, and landscape fills that width.
                        if (!(videoRatio > 1.0f)) {
                            layoutWidth = (int) (screenWidth * 0.97 * videoRatio);
                            layoutHeight = (int) (screenWidth * 0.97);
                        } else {
                            layoutHeight = (int) (screenWidth * 0.97 / videoRatio);
                            layoutWidth = (int) (screenWidth * 0.97);
                        }
                    } catch (Exception e) {

                        continue;
                    }
                    try {
                        // The photo's base size fits its own aspect ratio to the box's shorter
                        // side, so a 589 by 1047 box and a square image give 589 by 589.
                        if (layoutWidth < layoutHeight) {
                            overlayWidth = layoutWidth;
                            overlayHeight = (int) (layoutWidth / imageRatio);
                        } else {
                            overlayHeight = layoutHeight;
                            overlayWidth = (int) (layoutHeight * imageRatio);
                        }

                        // Both branches apply the same placement. The size is scaled by scale/100,
                        // gravity 51 (TOP|LEFT) makes the margins absolute, and the margins put
                        // the overlay's center on the keyframe point. With 589x589, scale 50 and
                        // xRatio 0.5, the width is 294 and leftMargin is (int)(294.5 - 147) = 147.
                        if (SelectionState.videoWidth > SelectionState.videoHeight) {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (overlayWidth * scale / 100.0f), (int) (overlayHeight * scale / 100.0f));
                            this.overlayParams = layoutParams;
                            this.overlayParams.gravity = 51;
                            this.overlayParams.leftMargin = (int) (layoutWidth * xRatio - (int) (overlayWidth * scale / 100.0f) / 2);
                            this.overlayParams.topMargin = (int) (layoutHeight * yRatio - (int) (overlayHeight * scale / 100.0f) / 2);
                            this.overlayViews.get(i).setRotation(rotation);
                            this.overlayViews.get(i).setLayoutParams(this.overlayParams);
                            this.overlayViews.get(i).setImageBitmap(null);
                            this.overlayViews.get(i).setImageBitmap((Bitmap) SelectionState.bitmaps.get(i));
                            // An alpha of -1 keeps the view's current opacity, and 100 makes it
                            // fully opaque.
                            if (alpha != -1.0f) {
                                this.overlayViews.get(i).setAlpha(alpha / 100.0f);
                            }
                        } else {
                            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams((int) (overlayWidth * scale / 100.0f), (int) (overlayHeight * scale / 100.0f));
                            this.overlayParams = layoutParams4;
                            this.overlayParams.gravity = 51;
                            this.overlayParams.leftMargin = (int) (layoutWidth * xRatio - (int) (overlayWidth * scale / 100.0f) / 2);
                            this.overlayParams.topMargin = (int) (layoutHeight * yRatio - (int) (overlayHeight * scale / 100.0f) / 2);
                            this.overlayViews.get(i).setRotation(rotation);
                            this.overlayViews.get(i).setLayoutParams(this.overlayParams);
                            this.overlayViews.get(i).setImageBitmap(null);
                            this.overlayViews.get(i).setImageBitmap((Bitmap) SelectionState.bitmaps.get(i));
                            if (alpha != -1.0f) {
                                this.overlayViews.get(i).setAlpha(alpha / 100.0f);
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
                try {
                    // The static image is set again on every frame, above the photos and below the
                    // frame layer.
                    if (this.staticImageView != null && this.staticBitmap != null) {
                        this.staticImageView.setImageBitmap(this.staticBitmap);
                    }
                    // The frame layer loads data/d<index>.png, or data/d<index>.jpg when there is
                    // no png, decoding it from disk each frame; when neither file exists, the
                    // previous image stays.
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(StoragePaths.getSourceEffectPath(this.sourceLink));
                    sb3.append("/data/d");
                    sb3.append(currentPosition);
                    sb3.append(".png");
                    if (FileUtils.fileExists(sb3.toString())) {
                        BitmapFactory.Options options = new BitmapFactory.Options();

                        StringBuilder sb4 = new StringBuilder();
                        sb4.append(StoragePaths.getSourceEffectPath(this.sourceLink));
                        sb4.append("/data/d");
                        sb4.append(currentPosition);
                        sb4.append(".png");

                        // decodeFile returns null when decoding fails, and setting that null
                        // clears the frame layer for this frame.
                        Bitmap decodeFile = BitmapFactory.decodeFile(sb4.toString(), options);
                        if (this.frameImageView != null) {
                            this.frameImageView.setImageBitmap(null);
                            this.frameImageView.destroyDrawingCache();
                            this.frameImageView.setImageBitmap(decodeFile);
                        }
                    } else {
                        StringBuilder sb6 = new StringBuilder();
                        sb6.append(StoragePaths.getSourceEffectPath(this.sourceLink));
                        sb6.append("/data/d");
                        sb6.append(currentPosition);
                        sb6.append(".jpg");
                        if (FileUtils.fileExists(sb6.toString())) {
                            BitmapFactory.Options options2 = new BitmapFactory.Options();

                            StringBuilder sb7 = new StringBuilder();
                            sb7.append(StoragePaths.getSourceEffectPath(this.sourceLink));
                            sb7.append("/data/d");
                            sb7.append(currentPosition);
                            sb7.append(".jpg");

                            Bitmap decodeFile2 = BitmapFactory.decodeFile(sb7.toString(), options2);
                            if (this.frameImageView != null) {
                                this.frameImageView.setImageBitmap(null);
                                this.frameImageView.destroyDrawingCache();
                                this.frameImageView.setImageBitmap(decodeFile2);
                            }
                        }
                    }
                } catch (Exception e2) {
                }
            }
        }
    }
}
