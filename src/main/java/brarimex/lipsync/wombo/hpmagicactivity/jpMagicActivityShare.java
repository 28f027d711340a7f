/*
 * Shows a finished video, whose file path arrives as the intent's EXTRA_TEXT, and lets the user
 * share it. onCreate reads the clip's duration to choose between an inline player and a trimmer
 * view, registers the file with MediaStore and the media scanner, and empties the app's .Crop
 * folder. The share handlers build their URI from the static videoFile, which onResume resets from
 * this activity's own intent. onPause and onResume drive the player held by MediaManager only when
 * the player is in one particular state.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.app.screen.utils.AppConfig;
import com.bumptech.glide.Glide;

import com.calmenia.clandroid.clview.jpVideoTrimmerView;

import java.io.File;

import app.ads.AppStorage;
import app.ads.AdManager;
import app.ads.BannerAds;
import app.ui.screens.ShareScanListener;

import fm.jiecao.magicjcvideoplayer_lib.jpMagicJCVideoPlayerStandard;

import videoplayer.core.base.MediaManager;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class jpMagicActivityShare extends Activity implements View.OnClickListener {

    /**
     * Static and set in every onCreate and onResume; the share handlers read videoFile, so sharing
     * uses the video of the screen in front.
     */
    public static String videoUrl;
    public static File videoFile;
    public ImageView imgBack;
    /**
     * Null until onCreate reaches the player lookup; onPause and onResume check for null before
     * touching it.
     */
    public jpMagicJCVideoPlayerStandard videoPlayer;

    /**
     * Exactly one of videoTrimmer and videoContainer is made visible, chosen by clip length in
     * onCreate.
     */
    public jpVideoTrimmerView videoTrimmer;
    public RelativeLayout videoContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
               super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P the window may also lay out into the display cutout along the short
            // edges.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.hpmagic_activity_share);


        LinearLayout llBottom = findViewById(R.id.llBanner);
        BannerAds.showBanner(jpMagicActivityShare.this, llBottom);
        videoContainer = findViewById(R.id.jc_video);
        AdManager.showInterstitial();

        videoTrimmer = ((jpVideoTrimmerView) findViewById(R.id.k4lideoTrimmer));
        // The extra is a plain file path, not a URI string; the retriever, File and media scanner
        // below all take it as a path.
        videoUrl = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        boolean image = getIntent().getBooleanExtra("backFromGallery", false);
        Log.d("videourl", "videourl-----" + videoUrl);


        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // With a path, the retriever reads the file's container metadata, and each key comes back
        // as a decimal string, hence the parsing below.
        retriever.setDataSource(videoUrl);

        long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)).intValue();
        int height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)).intValue();
        // The catch is needed only because release is declared to throw IOException, which Java
        // requires to be caught or declared.
        try { retriever.release(); } catch (java.io.IOException ignored) { }

        // The duration in ms is truncated to whole seconds, then 2 is added. For 1500 ms: 1 + 2 =
        // 3, below 4, so the inline player is used. For 2000 ms: 2 + 2 = 4, so the trimmer is used
        // with a maximum of 4. Only clips shorter than 2000 ms reach the player.
        int second = ((int) duration) / 1000 + 2;
        videoFile = new File(videoUrl);

        // short clips are shown in the player, longer ones in the trimmer
        if (second < 4) {
            videoContainer.setVisibility(View.VISIBLE);
            videoTrimmer.setVisibility(View.GONE);
        } else {
            videoContainer.setVisibility(View.GONE);
            videoTrimmer.setVisibility(View.VISIBLE);
            videoTrimmer.setVideoURI(Uri.parse(videoUrl));
            // The trimmer's upper bound is this padded value, 2 seconds above the truncated
            // duration.
            videoTrimmer.setMaxDuration(second);
        }
        Log.d("second00", "second-- " + second);

        String outputPath = videoUrl;
        File f = AppStorage.rootDir;
        // Inserts a MediaStore row whose DATA column is the video path, so galleries can list it;
        // any exception is swallowed and setup goes on.
        try {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Video.Media.DATA, outputPath);
            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        } catch (Exception e) {
        }

        // The path is also handed to the media scanner for indexing; the callback only logs.
        MediaScannerConnection.scanFile(jpMagicActivityShare.this, new String[]{videoUrl}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.e("onScanCompleted", "onScanCompleted");
            }
        });

        // clear the .Crop folder
        File tempFile = new File(AppStorage.appDir, ".Crop");
        // Each file in .Crop is deleted from disk, its MediaStore entry removed, then its path
        // rescanned so galleries drop it; the isDirectory check skips the loop when the folder is
        // absent.
        if (tempFile.isDirectory()) {
            for (File file1 : tempFile.listFiles()) {
                file1.delete();
                AppStorage.deleteVideoFromMediaStore(this, file1.getAbsolutePath());
                MediaScannerConnection.scanFile(this,
                        new String[]{file1.getAbsolutePath()},
                        null, ShareScanListener.INSTANCE);
            }
        }

        videoPlayer = (jpMagicJCVideoPlayerStandard) findViewById(R.id.videoplayer);
        videoPlayer.setUp(videoUrl, 0, "");
        // Glide loads a frame of the local video into the player's thumbnail view before playback
        // starts.
        Glide.with(getApplicationContext())
                .load(videoUrl)
                .into(videoPlayer.thumbImageView);
        videoPlayer.startVideo();

        // All five buttons route to onClick, which switches on the view id.
        findViewById(R.id.imgFbmagic).setOnClickListener(this);
        findViewById(R.id.imgWhatsappmagic).setOnClickListener(this);
        findViewById(R.id.imgInstamagic).setOnClickListener(this);
        findViewById(R.id.imgShareAllmagic).setOnClickListener(this);
        findViewById(R.id.imgSharemagic).setOnClickListener(this);

        final RelativeLayout rlLoader = (RelativeLayout) findViewById(R.id.rlLoader);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        TextView txtCatName = findViewById(R.id.txtCatName);
        // The back arrow starts the drawer screen on top of this one without finishing it, unlike
        // onBackPressed.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(jpMagicActivityShare.this, jpMagicDrawerActivity.class);
                startActivity(intent);
                AppConfig.applyTransition(jpMagicActivityShare.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, finishAffinity then finishes the rest of the task, and the
        // drawer screen starts fresh, so back never returns to an earlier screen.
        super.onBackPressed();
        finishAffinity();
        startActivity(new Intent(this, jpMagicDrawerActivity.class));
        overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
    }

    @SuppressLint("ShowToast")
    public void shareToApp(String sharepackageName, String appName) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d("filepath", "filepath if -- " + videoFile);
            uri = FileProvider.getUriForFile(jpMagicActivityShare.this, getPackageName() + ".fileprovider", videoFile);
        } else {
            uri = Uri.fromFile(videoFile);
            Log.d("filepath", "filepath else -- " + videoFile);
        }
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        String shareBody = jpMagicMyApplication.appVersionTag;
        String sAux = "Magic video status : \n";
        sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);

        // getPackageInfo throws NameNotFoundException for a missing package, and that exception is
        // the install test. When installed, the intent is pinned to that package before the
        // chooser opens; otherwise a toast names the app and nothing is sent.
        boolean installed = false;
        try {
            getPackageManager().getPackageInfo(sharepackageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (installed) {
            shareIntent.setPackage(sharepackageName);
            startActivity(Intent.createChooser(shareIntent, "Share Video"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Three buttons call shareToApp with a fixed package and display name; share-all builds
        // the same video intent with no package, so the chooser lists every app that accepts
        // video/mp4.
        switch (v.getId()) {
            case R.id.imgFbmagic:
                shareToApp("com.facebook.katana", "Facebook");
                break;
            case R.id.imgWhatsappmagic:
                shareToApp("com.whatsapp", "Whatsapp");
                break;
            case R.id.imgInstamagic:
                shareToApp("com.instagram.android", "Instagram");
                break;
            case R.id.imgShareAllmagic:
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(jpMagicActivityShare.this, getPackageName() + ".fileprovider", videoFile);
                } else {
                    uri = Uri.fromFile(videoFile);
                }
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                String shareBody = jpMagicMyApplication.appVersionTag;
                String sAux = "Magic video status : \n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);

                startActivity(Intent.createChooser(shareIntent, "Share Video"));
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Re-reads the path from this activity's own intent, so the static fields point at this
        // screen's video again after another instance changed them.
        videoUrl = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        videoFile = new File(videoUrl);
        try {
            // Acts only when the player's state equals 5: the state is set to 4, the media player
            // held by MediaManager is started and the view is told playback resumed. Any exception
            // is logged and onResume still completes.
            if (videoPlayer != null && videoPlayer.currentState == 5) {
                try {
                    videoPlayer.setState(4);
                    MediaManager.getInstance().mediaPlayer.start();
                    videoPlayer.onPlaybackResumed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // Only a player whose state equals 2 is moved to 3 and the MediaManager player paused;
            // any other state is left alone, and exceptions are only logged.
            if (videoPlayer != null && videoPlayer.currentState == 2) {
                try {
                    videoPlayer.setState(3);
                    MediaManager.getInstance().mediaPlayer.pause();
                    videoPlayer.onPlaybackPaused();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
