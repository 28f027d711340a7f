/*
 * Displays a saved video on a full-screen page with share and delete buttons, and runs a static
 * queue of callbacks on the main thread. onCreate reads the path from the launching intent and
 * branches on the boolean "encode" extra. With it, an encoding task is started that writes to a
 * temporary file, and a circular progress bar is set up. Without it, the video plays in a trimmer
 * view. The static jpmagiAppConst.enabled flag is set true by the encode branch and false by the
 * trim branch and by a confirmed delete; it decides whether back asks for confirmation. The static
 * screen size from onCreate sizes both dialogs, and onResume starts the poller that runs tasks
 * placed in pendingTasks.
 */
package brarimex.lipsync.wombo.hpvideomagic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.calmenia.clandroid.clview.jpVideoTrimmerView;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.ads.BannerAds;
import app.qualetra.InstagramShareListener;
import app.qualetra.SelectionState;
import app.music.util.StoragePaths;
import app.music.util.FileUtils;
import app.magic.core.ui.util.VideoEncoderTask;
import app.qualetra.FacebookShareListener;
import app.qualetra.GenericShareListener;
import app.qualetra.EncodeStartListener;
import app.qualetra.EncoderExitListener;
import app.qualetra.DialogTouchListener;
import app.qualetra.CancelTouchListener;
import app.qualetra.MergeResultHandler;
import app.qualetra.InstagramShareListener2;
import app.qualetra.FacebookShareListener2;
import app.qualetra.WhatsAppShareListener;
import app.qualetra.ShareClickListener;
import app.qualetra.StartClickListener;
import app.qualetra.WhatsAppBusinessShareListener;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiCircleProgressBar;

/**
 * Fields such as scrollView, videoBackground and tempVideoPath are set only after the path check
 * in onCreate passes, so they stay null when the screen closes early.
 */
public class jpmagicSaveActivityMediaEncoder extends Activity {

    /**
     * Screen size in pixels, read from the default display in each onCreate. Being static, the
     * values outlive the instance, and the dialogs and layouts below scale from screenWidth.
     */
    public static int screenWidth;
    public static int screenHeight;
    public FrameLayout videoBackground, rootLayout, videoContainer;
    public ImageView backButton, deleteButton, facebookButton, whatsappButton, instagramButton, moreButton;
    public TextView messageText;
    /**
     * videoPath comes from the KEY_LINK_VIDEO intent extra; tempVideoPath is the output file
     * handed to the encoding task in the encode branch.
     */
    public String videoPath, tempVideoPath;
    public jpVideoTrimmerView videoTrimmer;
    public RelativeLayout actionBarLayout, trimmerLayout;
    public LinearLayout bannerLayout, scrollContent, topBannerLayout, shareLayout;
    public ScrollView scrollView;
    public FrameLayout topContainer, bottomContainer;
    public jpmagiCircleProgressBar progressBar;
    public boolean isSaving;

    /**
     * Field initializers run before onCreate, so both copy whatever screenWidth held then: zero on
     * the first launch, or the width a previous instance stored. onCreate overwrites both with the
     * video's own size or the current screen width.
     */
    public int videoWidth = screenWidth, videoHeight = screenWidth;


    @Override
    public void onBackPressed() {
        // When the flag is false, the default back handling finishes the screen and the drawer
        // activity is started in its place; no dialog is shown.
        if (!jpmagiAppConst.enabled) {
            super.onBackPressed();
            finish();
            startActivity(new Intent(this, jpMagicDrawerActivity.class));
            return;
        }
        // With the flag set, back only opens a confirmation dialog; closing or leaving is left to
        // the touch listeners that receive this dialog.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hpactmagicustom_show_music);
        // The dialog is 90% of the screen width and a third of that tall; with screenWidth 1080
        // that is 972 by 324 pixels.
        dialog.getWindow().setLayout(((int) (((double) screenWidth) * 0.9d)), ((int) ((((double) screenWidth) * 0.9d) / 3.0d)));
        FrameLayout rootLayout0 = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
        new FrameLayout.LayoutParams((int) (((double) screenWidth) * 0.9d), (int) ((((double) screenWidth) * 0.9d) / 3.0d));
        rootLayout0.setBackgroundColor(Color.parseColor("#ffffff"));
        FrameLayout view1 = new FrameLayout(this);
        // Header strip height is a fifth of the dialog height, truncated: 324 times 0.2 gives 64
        // pixels. Gravity 48 is Gravity.TOP.
        FrameLayout.LayoutParams view1Params = new FrameLayout.LayoutParams((int) (((double) screenWidth) * 0.9d), (int) (((double) (int) ((((double) screenWidth) * 0.9d) / 3.0d)) * 0.2d));
        view1Params.gravity = 48;
        int headerColor = Color.parseColor("#ece8ed");
        view1.setLayoutParams(view1Params);
        view1.setBackgroundColor(headerColor);
        rootLayout0.addView(view1);
        TextView delteMsg = new TextView(this);
        FrameLayout.LayoutParams textMsgParams = new FrameLayout.LayoutParams(-2, -2);
        // 49 is TOP combined with CENTER_HORIZONTAL, and -2 in the constructor is WRAP_CONTENT, so
        // the message sits centered at the top over the header.
        textMsgParams.gravity = 49;
        delteMsg.setLayoutParams(textMsgParams);
        delteMsg.setText("Are you sure exit?");
        delteMsg.setTextColor(Color.parseColor("#484747"));
        delteMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        rootLayout0.addView(delteMsg);
        FrameLayout cancelContainer = new FrameLayout(this);
        // Each button area is half the dialog width by 40% of its height, 486 by 129 for a 1080
        // wide screen. Gravity 83 is BOTTOM with LEFT and 85 below is BOTTOM with RIGHT, so the
        // two halves fill the bottom row.
        FrameLayout.LayoutParams cancelContainerParams = new FrameLayout.LayoutParams((int) (((double) screenWidth) * 0.9d) / 2, (int) (((double) (int) ((((double) screenWidth) * 0.9d) / 3.0d)) * 0.4d));
        cancelContainerParams.gravity = 83;
        cancelContainer.setLayoutParams(cancelContainerParams);
        rootLayout0.addView(cancelContainer);
        // Icons are square at 23% of the dialog height, 74 pixels in the 1080 example.
        int imgSie = (int) (((double) (int) ((((double) screenWidth) * 0.9d) / 3.0d)) * 0.23d);
        ImageView cancelImg = FileUtils.createCenteredImageView(this, 0, 0, imgSie, imgSie);
        cancelImg.setBackgroundResource(R.drawable.icon_cancel);
        cancelContainer.addView(cancelImg);
        // Cancel and confirm touches are handled by DialogTouchListener and CancelTouchListener,
        // each given its own container and this dialog.
        cancelContainer.setOnTouchListener(new DialogTouchListener(this, cancelContainer, dialog));
        FrameLayout continaerOk = new FrameLayout(this);
        FrameLayout.LayoutParams ContainerOkParams = new FrameLayout.LayoutParams((int) (((double) screenWidth) * 0.9d) / 2, (int) (((double) (int) ((((double) screenWidth) * 0.9d) / 3.0d)) * 0.4d));
        ContainerOkParams.gravity = 85;
        continaerOk.setLayoutParams(ContainerOkParams);
        rootLayout0.addView(continaerOk);
        ImageView okImage = FileUtils.createCenteredImageView(this, 0, 0, imgSie, imgSie);
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        requestOptions.priority(Priority.HIGH);
        // The confirm icon loads from the APK assets through Glide without animation and at high
        // priority, while the cancel icon is a drawable resource.
        Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_ok2.png")).apply(requestOptions).into(okImage);
        continaerOk.addView(okImage);
        continaerOk.setOnTouchListener(new CancelTouchListener(this, continaerOk, dialog));
        dialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set again below, after the API 28 branch, so it applies on every API
        // level.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // layoutInDisplayCutoutMode only exists from API 28. With short edges and no layout
        // limits, content may draw into the cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = this.getWindow();
        // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS before the colour takes
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A light status bar gives dark status icons on the white bar set next.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        this.setContentView(R.layout.hpactsave_activity);
        topBannerLayout = findViewById(R.id.magillBanner);
        bannerLayout = findViewById(R.id.llBanner);
        // The banner container is passed to BannerAds before the path check, so that call happens
        // even when the screen then closes at once.
        BannerAds.showBanner(this, topBannerLayout);
        shareLayout = findViewById(R.id.sharlayout);
        videoTrimmer = findViewById(R.id.k4lideoTrimmer);
        trimmerLayout = findViewById(R.id.reltr);
        TextView titleText = findViewById(R.id.txtTitle);
        backButton = findViewById(R.id.imgBack);
        deleteButton = findViewById(R.id.imgDelete);
        videoContainer = findViewById(R.id.rlVideo);
        facebookButton = findViewById(R.id.imgFb);
        instagramButton = findViewById(R.id.imgInsta);
        moreButton = findViewById(R.id.imgMore);
        whatsappButton = findViewById(R.id.imgWhats);

        progressBar = findViewById(R.id.circleProgressBar);
        RelativeLayout shareLayout = findViewById(R.id.main_shareLayout);
        messageText = findViewById(R.id.text);
        actionBarLayout = findViewById(R.id.rlActionBar);
        rootLayout = findViewById(R.id.layout_root);
        rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        Display display = getWindowManager().getDefaultDisplay();
        // Sizes are stored before any view is built in code, since every size below derives from
        // them.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        this.videoPath = this.getIntent().getStringExtra("KEY_LINK_VIDEO");
        // Without a path nothing else is built; finish only schedules the close, and onCreate then
        // returns with the remaining fields unset.
        if (videoPath == null) {
            finish();
        } else {

            // The scroll area starts 6% down the screen and fills the rest: with screenHeight 2340
            // the margin is 140 and the height 2200.
            FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(screenWidth, screenHeight - (int) ((double) screenHeight * 0.06));
            scrollParams.gravity = Gravity.TOP;
            scrollParams.topMargin = (int) ((double) screenHeight * 0.06);
            scrollView = new ScrollView(this);
            scrollView.setLayoutParams(scrollParams);
            rootLayout.addView(scrollView);

            scrollContent = new LinearLayout(this);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            scrollContent.setLayoutParams(containerParams);
            scrollView.addView(scrollContent);
            scrollContent.setOrientation(LinearLayout.VERTICAL);

// Create top and bottom containers
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Both containers share one LayoutParams object, full width and wrapping their
            // content; the video box goes in topContainer.
            topContainer = new FrameLayout(this);
            bottomContainer = new FrameLayout(this);
            topContainer.setLayoutParams(layoutParams);
            bottomContainer.setLayoutParams(layoutParams);

// Add top and bottom containers to scrollContent
            scrollContent.addView(topContainer);
            scrollContent.addView(bottomContainer);


            backButton.setOnClickListener(new EncoderExitListener(this));

            // The boolean encode extra, false when absent, picks the encoding branch; otherwise
            // the video is shown in the trimmer.
            if (this.getIntent().getBooleanExtra("encode", false)) {
                videoWidth = videoHeight = screenWidth;

                // Any failure while reading width or height, including a missing key whose null
                // value fails parseInt, falls back to a square of the screen width.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);
                    String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    videoWidth = Integer.parseInt(width);
                    videoHeight = Integer.parseInt(height);
                } catch (Exception e) {
                    videoHeight = videoWidth = screenWidth;
                }

                // release is wrapped because it is declared to throw IOException; it runs after
                // the try, so the retriever is freed whether or not the read failed.
                try { retriever.release(); } catch (java.io.IOException ignored) { }
                int videoBackgroundTopMargin = (int) ((double) screenHeight * 0.0);
                // The black box is a square 97% of the screen width, 1047 pixels on a 1080 wide
                // screen, with a zero top margin since 0.0 times the height is 0.
                int videoBackgroundWidth = (int) ((double) screenWidth * 0.97);

                videoBackground = new FrameLayout(this);

                // Adjust layout params for top margin and width
                FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(
                        videoBackgroundWidth,
                        videoBackgroundWidth);
                backgroundParams.leftMargin = 0;
                backgroundParams.topMargin = videoBackgroundTopMargin;
                // Horizontal centering splits the spare 3% between the sides, about 16 pixels each
                // at width 1080.
                backgroundParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                videoBackground.setLayoutParams(backgroundParams);  // Apply layout params
                videoBackground.setBackgroundColor(Color.parseColor("#000000"));  // Set background color
                topContainer.addView(videoBackground);  // Add view to container

                int videoWidth = SelectionState.videoWidth;
                int videoHeight = SelectionState.videoHeight;
                // The file check comes after the views are added but before any listener or task
                // starts, so a missing file ends the screen with a toast and no encoding.
                if (!FileUtils.fileExists(videoPath)) {
                    Toast.makeText(this, "Video can't load", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                instagramButton.setOnClickListener(new InstagramShareListener2(this));
                facebookButton.setOnClickListener(new FacebookShareListener2(this));
                whatsappButton.setOnClickListener(new WhatsAppShareListener(this));
                moreButton.setOnClickListener(new ShareClickListener(this));
                deleteButton.setOnClickListener(new StartClickListener(this));

                // Set true here, which makes back open the exit dialog instead of going straight
                // to the drawer.
                jpmagiAppConst.enabled = true;

                // The progress ring is a centered square 35% of the screen width, 378 pixels for
                // 1080, counting 0 to 100 with a percent suffix; its text size is screenWidth / 25
                // in integer division, 43 for 1080.
                FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                        (int) (screenWidth * 0.35),
                        (int) (screenWidth * 0.35)
                );
                progressParams.gravity = Gravity.CENTER;
                progressBar.setLayoutParams(progressParams);
                progressBar.setProgressColor(getResources().getColor(R.color.appcolour));
                progressBar.setBackgroundColor(getResources().getColor(R.color.white));
                progressBar.setMaxValue(100);
                progressBar.setProgress(0);
                progressBar.setSuffix("%");
                progressBar.setStrokeWidth(8f);
                progressBar.setBackgroundWidth(2f);
                progressBar.setPrefix("");
                progressBar.setTextColor(Color.WHITE);
                progressBar.setTextSize(screenWidth / 25);


                // Directories are initialized before the temp path is built, so the output folder
                // exists before the task is given it.
                StoragePaths.initDirectories();
                tempVideoPath = StoragePaths.getMusicMagicPath("tempvideo.mp4");
                // Encode dimensions come from SelectionState, not from the metadata read above.
                int height = SelectionState.videoHeight;
                int width = SelectionState.videoWidth;
                String path = videoPath;
                String outputPath = tempVideoPath;
                MergeResultHandler resultHandler = new MergeResultHandler(this);
                // The task gets the source, the temp output, width, height and width times height
                // times 30 as its last argument; 720 by 1280 gives 27,648,000. The result handler
                // is built with this activity and passed to the task.
                new VideoEncoderTask(this, resultHandler).execute(path, outputPath, width, height, width * height * 30);


            } else {
                // This branch repeats the size read and black box of the encode branch, but plays
                // the file in the trimmer instead of encoding it.
                videoWidth = videoHeight = screenWidth;

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);
                    String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    videoWidth = Integer.parseInt(width);
                    videoHeight = Integer.parseInt(height);
                } catch (Exception e) {
                    videoHeight = videoWidth = screenWidth;
                }

                try { retriever.release(); } catch (java.io.IOException ignored) { }
                int videoBackgroundTopMargin = (int) ((double) screenHeight * 0.0);
                int videoBackgroundWidth = (int) ((double) screenWidth * 0.97);

                videoBackground = new FrameLayout(this);

                // Adjust layout params for top margin and width
                FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(
                        videoBackgroundWidth,
                        videoBackgroundWidth);
                backgroundParams.leftMargin = 0;
                backgroundParams.topMargin = videoBackgroundTopMargin;
                backgroundParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                videoBackground.setLayoutParams(backgroundParams);  // Apply layout params
                videoBackground.setBackgroundColor(Color.parseColor("#000000"));  // Set background color
                topContainer.addView(videoBackground);  // Add view to container

                ((ViewGroup) videoTrimmer.getParent()).removeView(videoTrimmer);
                // A view may have only one parent, so the trimmer is detached from its layout
                // parent before it joins videoContainer; adding it first would throw
                // IllegalStateException.
                videoContainer.addView(videoTrimmer);

                if (!FileUtils.fileExists(videoPath)) {
                    Toast.makeText(this, "Video can't load", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // The same five buttons get a different set of listener classes here than in the
                // encode branch.
                whatsappButton.setOnClickListener(new WhatsAppBusinessShareListener(this));
                instagramButton.setOnClickListener(new InstagramShareListener(this));
                facebookButton.setOnClickListener(new FacebookShareListener(this));
                moreButton.setOnClickListener(new GenericShareListener(this));
                deleteButton.setOnClickListener(new EncodeStartListener(this));


                // Cleared here, so back from this screen skips the exit dialog.
                jpmagiAppConst.enabled = false;

                // The trimmer gets a file URI built from the path checked above.
                videoTrimmer.setVideoURI(Uri.fromFile(new File(videoPath)));


                // This second retriever is outside any try, so a file whose duration, width or
                // height cannot be read makes onCreate throw here.
                MediaMetadataRetriever retrieverLong = new MediaMetadataRetriever();
                retrieverLong.setDataSource(videoPath);
                long duration = Long.parseLong(retrieverLong.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));  // duration in ms
                int width2 = Integer.valueOf(retrieverLong.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int height2 = Integer.valueOf(retrieverLong.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                try { retrieverLong.release(); } catch (java.io.IOException ignored) { }

                // The cast binds to duration before the division, so milliseconds become whole
                // seconds rounded down: 65400 ms gives 65, and the trimmer maximum becomes 67.
                int videoLength = (int) duration / 1000;
                videoTrimmer.setMaxDuration(videoLength + 2);

                SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                boolean showRateDialog = prefs.getBoolean("rateMagic", false);
                if (!showRateDialog && !this.isFinishing()) {
                }
            }


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // These flags are reapplied on each resume because the system clears them when the
            // window loses focus.
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // taskPoller first runs 250 ms after resume and from then on reposts itself.
        mainHandler.postDelayed(taskPoller, 250);
    }

    /**
     * getPackageInfo throws when the package is absent, so any exception counts as not installed.
     */
    public boolean isPackageInstalled(String packageName) {
        try {
            PackageManager packageManager = getPackageManager();
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The intent is limited to the given package with setPackage, yet still wrapped in a chooser.
     * The file goes out as a content URI from FileProvider under the app package name plus
     * .fileprovider; getUriForFile throws IllegalArgumentException for a file outside the
     * provider's configured paths.
     */
    public void shareVideo(String packageName, String videoPath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The share text ends with this app's package name.
        String t = "Create Amazing Videos using this app:\nhttps://play.google.com/store/apps/details?id="
                + getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, t);

        shareIntent.setPackage(packageName);

        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                getPackageName() + ".fileprovider", new File(videoPath)));

        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Builds the same layout as the exit dialog in onBackPressed, but both buttons are handled
     * inline: cancel only dismisses, while confirm deletes the video and leaves the screen.
     */
    public void showDeleteDialog() {


        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hpactmagicustom_show_music);
        dialog.getWindow().setLayout(((int) (((double) screenWidth) * 0.9d)), ((int) ((((double) screenWidth) * 0.9d) / 3.0d)));
        FrameLayout dialogRoot = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
        new FrameLayout.LayoutParams((int) (((double) screenWidth) * 0.9d), (int) ((((double) screenWidth) * 0.9d) / 3.0d));
        dialogRoot.setBackgroundColor(Color.parseColor("#ffffff"));
        FrameLayout headerView = new FrameLayout(this);
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams((int) (((double) screenWidth) * 0.9d), (int) (((double) (int) ((((double) screenWidth) * 0.9d) / 3.0d)) * 0.2d));
        headerParams.gravity = 48;
        int headerColor = Color.parseColor("#ece8ed");
        headerView.setLayoutParams(headerParams);
        headerView.setBackgroundColor(headerColor);
        dialogRoot.addView(headerView);
        TextView textView = new TextView(this);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(-2, -2);
        textParams.gravity = 49;
        textView.setLayoutParams(textParams);
        textView.setText("Are you sure delete this video?");
        textView.setTextColor(Color.parseColor("#484747"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        dialogRoot.addView(textView);
        final FrameLayout cancelContainer = new FrameLayout(this);
        FrameLayout.LayoutParams cancelParams = new FrameLayout.LayoutParams((int) (((double) screenWidth) * 0.9d) / 2, (int) (((double) (int) ((((double) screenWidth) * 0.9d) / 3.0d)) * 0.4d));
        cancelParams.gravity = 83;
        cancelContainer.setLayoutParams(cancelParams);
        dialogRoot.addView(cancelContainer);
        int imageSize = (int) (((double) (int) ((((double) screenWidth) * 0.9d) / 3.0d)) * 0.23d);
        ImageView cancelImage = FileUtils.createCenteredImageView(this, 0, 0, imageSize, imageSize);
        cancelImage.setBackgroundResource(R.drawable.icon_cancel);
        cancelContainer.addView(cancelImage);
        cancelContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP: the area is tinted while pressed and
                // acts on release. Other actions, such as a cancelled gesture, leave the tint in
                // place; returning true keeps the rest of the gesture coming to this listener.
                if (action == 0) {
                    cancelContainer.setBackgroundColor(Color.parseColor("#faedfc"));
                } else if (action == 1) {
                    cancelContainer.setBackgroundColor(Color.parseColor("#ffffff"));
                    dialog.dismiss();
                }
                return true;
            }
        });
        final FrameLayout okContainer = new FrameLayout(this);
        FrameLayout.LayoutParams okParams = new FrameLayout.LayoutParams((int) (((double) screenWidth) * 0.9d) / 2, (int) (((double) (int) ((((double) screenWidth) * 0.9d) / 3.0d)) * 0.4d));
        okParams.gravity = 85;
        okContainer.setLayoutParams(okParams);
        dialogRoot.addView(okContainer);
        ImageView okImage = FileUtils.createCenteredImageView(this, 0, 0, imageSize, imageSize);
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        requestOptions.priority(Priority.HIGH);
        Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_ok2.png")).apply(requestOptions).into(okImage);
        okContainer.addView(okImage);
        okContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == 0) {
                    okContainer.setBackgroundColor(Color.parseColor("#faedfc"));
                } else if (action == 1) {
                    okContainer.setBackgroundColor(Color.parseColor("#ffffff"));
                    dialog.dismiss();
                    // The dialog is dismissed before finish, and the file at videoPath is removed
                    // through deleteRecursive. Clearing the static flag means the next back press
                    // in a trim-mode screen goes straight out without the exit dialog.
                    FileUtils.deleteRecursive(new File(videoPath));
                    jpmagiAppConst.enabled = false;
                    finish();
                }
                return true;
            }
        });
        dialog.show();
    }

    /**
     * A concurrent queue, so any thread may add tasks while the main-thread poller drains them.
     */
    public static final Queue<Callable<Object>> pendingTasks = new ConcurrentLinkedQueue<>();
    /**
     * Created with the looper of the thread that first initializes this class, so the poller runs
     * on that thread.
     */
    public static final Handler mainHandler = new Handler();

    // Runs all queued tasks, then reschedules itself every 250 ms.
    public static final Runnable taskPoller = new Runnable() {
        @Override
        public void run() {
            // Drains until poll returns null; an exception from one task is swallowed so the
            // remaining tasks still run, and return values are dropped.
            for (; ; ) {
                Callable<Object> task = pendingTasks.poll();
                if (task == null)
                    break;
                try {
                    task.call();
                } catch (Exception ignored) {
                }
            }
            // Reposting after the drain keeps the 250 ms cycle going; since the handler and
            // runnable are static, the cycle is not tied to any one instance.
            mainHandler.postDelayed(this, 250);
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
