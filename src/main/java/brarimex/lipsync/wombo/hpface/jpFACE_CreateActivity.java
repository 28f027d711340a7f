/*
 * Drives the face video screen. On creation it starts extracting the chosen archive, and one
 * second later it reads the project's infor.txt and picks a face image. It then builds an FFmpeg
 * overlay filter graph that places that image over the theme video frame by frame, and starts
 * encoding. Encoding runs through runCommand, EncodeCallback and EncodeResultTask, which hand
 * results back through the static pendingCallbacks queue; uiHandler drains that queue every 250 ms
 * from onResume until onDestroy. Projects whose first info line has five or fewer fields build the
 * command in CommandBuildTask instead. The finished file becomes videoFile, which the share
 * buttons send as a URI.
 */
package brarimex.lipsync.wombo.hpface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;

import app.ads.BannerAds;
import app.ui.gallery.ActivityClickListener;
import app.ui.gallery.FfmpegStatisticsCallback;
import app.ui.gallery.FileUtils;
import app.ui.gallery.IntegerResultHandler;
import app.ui.gallery.PathUtils;
import app.ui.gallery.SharedState;
import app.ui.gallery.SubmitTextTask;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class jpFACE_CreateActivity extends Activity implements View.OnClickListener {
    /**
     * Shared by all instances; EncodeCallback adds to it and callbackDrainer polls it, and the
     * concurrent queue lets both sides use it without extra locking.
     */
    public static final Queue<Callable<Object>> pendingCallbacks = new ConcurrentLinkedQueue<>();
    /**
     * Set in onCreate and swapped when needed so that screenWidth holds the shorter display side.
     */
    public static int screenHeight;
    public static int screenWidth;
    public static final Runnable callbackDrainer;
    public static final Handler uiHandler;

    /**
     * Cleared by EncodeCallback when a command finishes, set again by EncodeResultTask on success
     * and cleared on failure.
     */
    public boolean encoding;
    public LinearLayout loadingLayout;
    public LinearLayout mainLayout;
    /**
     * Target file of the current encode; onDestroy also deletes it while fromGallery is still set.
     */
    public String outputPath;
    /**
     * Built in the delayed setup runnable and read by applyFaceMask and CommandBuildTask through
     * PathUtils.folderFor.
     */
    public String projectPath;
    public Statistics statistics;
    public File tempFolder;
    /**
     * Height derived from screenWidth and the video's aspect ratio in the delayed setup runnable.
     */
    public int videoDisplayHeight;
    public VideoView videoView;
    /**
     * Set only when the final encode succeeds; the share handlers build their URI from it.
     */
    public File videoFile;

    /**
     * Overlays the project's sub.png mask onto the face image at bgPath and returns the new image
     * path. It returns bgPath unchanged when the last infor.txt line has four or fewer fields, its
     * field at index 3 is 0, sub.png is missing, or any step inside the try fails.
     */
    public final String applyFaceMask(String bgPath, String folder) {
        String PathProject = projectPath;
        new StringBuilder().append("style").append(1);
        String readText = FileUtils.readFile(PathUtils.folderFor(PathProject) + "/infor.txt");
        String[] paths = readText.split("\n");
        // Only the last line of infor.txt is read; its fields at index 3, 4 and 5 feed the
        // overlay.
        String[] DataFace = paths[(paths.length - 1)].split(" ");
        if (DataFace.length > 3) {
            int Angle = Integer.parseInt(DataFace[3]);
            if (Angle != 0) {
                if (FileUtils.exists(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(PathUtils.baseDir).append("/.tempfold").toString()).append("/").append(folder).toString()).append("/").append(folder).toString()).append("/sub.png").toString())) {
                    try {
                        // A line with exactly four fields passes the length check but fails here,
                        // landing in the catch and returning bgPath.
                        int offset = Integer.parseInt(DataFace[4]);
                        int dis = Integer.parseInt(DataFace[5]);
                        String pathMask = new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(PathUtils.baseDir).append("/.tempfold").toString()).append("/").append(folder).toString()).append("/").append(folder).toString()).append("/sub.png").toString();
                        // Both images go through FileUtils.decodeScaled with 640 before
                        // FileUtils.overlay combines them using offset, dis and Angle.
                        Bitmap faceMask = FileUtils.decodeScaled(bgPath, 640);
                        Bitmap smallMarker = FileUtils.decodeScaled(pathMask, 640);
                        Bitmap masked = FileUtils.overlay(faceMask, smallMarker, offset, dis, Angle);
                        Log.d("qpqpqp Face_Masker", PathUtils.outputDir());
                        // The output directory is deleted and PathUtils.prepareTempDir is called
                        // before saving, so images from earlier calls are removed before the new
                        // one is saved under bgPath's file name.
                        FileUtils.deleteRecursively(new File(PathUtils.outputDir()));
                        PathUtils.prepareTempDir();
                        FileUtils.saveImage(masked, PathUtils.outputDir(), new File(bgPath).getName());
                        return new StringBuilder().append(new StringBuilder().append(PathUtils.outputDir()).append("/").toString()).append(new File(bgPath).getName()).toString();
                    } catch (Exception e2) {
                        e2.getMessage();
                        return bgPath;
                    }
                }
            }
        }
        return bgPath;
    }

    @SuppressLint({"ShowToast"})
    public void shareVideo(String packageScheme, String packageName) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videoFile);
        } else {
            uri = Uri.fromFile(videoFile);
        }
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("video/mp4");
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        String setTextToShareOnFacebook = jpMagicMyApplication.appVersionTag;
        shareIntent.putExtra("android.intent.extra.TEXT", "Magic video status : \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        boolean isAppInstalled = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
            // isAppInstalled false.
            getPackageManager().getPackageInfo(packageScheme, PackageManager.GET_ACTIVITIES);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (isAppInstalled) {
            // Restricting the intent to one package means the chooser lists only that app's
            // targets.
            shareIntent.setPackage(packageScheme);
            startActivity(Intent.createChooser(shareIntent, "Share Video"));
            return;
        }
        Toast.makeText(getApplicationContext(), "Please Install " + packageName, Toast.LENGTH_SHORT).show();
    }

    static {
        // new Handler() binds to the Looper of the thread that first loads this class, so
        // callbackDrainer and the queued results run on that thread.
        Handler handler = new Handler();
        uiHandler = handler;
        // Runs every queued FFmpeg result on the main thread, then polls again after 250 ms
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Callable poll;
                while (true) {
                    poll = pendingCallbacks.poll();
                    if (poll != null) {
                        try {
                            // Exceptions from a result task are swallowed so that one failing task
                            // does not stop the drain.
                            poll.call();
                        } catch (Exception e) {
                        }
                    }
                    // The loop exits only once the queue is empty; the runnable then reschedules
                    // itself, so it keeps running until removeCallbacks in onResume or onDestroy.
                    if (poll == null) {
                        uiHandler.postDelayed(this, 250);
                        return;
                    }
                }
            }
        };
        callbackDrainer = runnable;
    }

    public jpFACE_CreateActivity() {
        videoDisplayHeight = 0;
        encoding = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag hides the status bar; on Android 9 and later the window may also
        // extend into the display cutout on the short edges.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.hpcom_edit_activity_create);
        // Swapping when width exceeds height makes later sizing treat screenWidth as the portrait
        // width even when the screen is created in landscape; for 2340x1080 the fields become 1080
        // and 2340.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        ImageView imgPlay = (ImageView) findViewById(R.id.play);
        BannerAds.showBanner(this, (LinearLayout) findViewById(R.id.magillBanner));
        int tempWidth = screenWidth;
        int tempHeight = screenHeight;
        if (tempWidth > tempHeight) {
            screenHeight = tempWidth;
            screenWidth = tempHeight;
        }
        LinearLayout popbox = (LinearLayout) findViewById(R.id.popbox);
        this.loadingLayout = (LinearLayout) findViewById(R.id.myDialog);
        this.mainLayout = (LinearLayout) findViewById(R.id.mainlayout);
        this.videoView = (VideoView) findViewById(R.id.videoview1);
        findViewById(R.id.backy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jpFACE_CreateActivity.this.onBackPressed();
            }
        });
        // The loading view stays up and the main layout stays hidden until EncodeResultTask swaps
        // them after the last command succeeds.
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.mainLayout.setVisibility(View.GONE);
        // Extraction target on external storage; mkdirs creates it if missing and does nothing if
        // it already exists.
        File file = new File(Environment.getExternalStorageDirectory() + "/Android/.tempfold");
        this.tempFolder = file;
        file.mkdirs();
        // Archive extraction command for SharedState.imagePath into tempFolder; -aoa overwrites
        // existing files without prompting.
        String command = String.format("7z x '%s' '-o%s' -aoa", SharedState.imagePath, tempFolder.getPath());
        // Extracts the archive off the main thread and hands the result code to IntegerResultHandler on the main thread
        SubmitTextTask extractTask = new SubmitTextTask(this, command);
        final IntegerResultHandler integerResultHandler = new IntegerResultHandler(this);
        Observable.fromCallable(extractTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(integerResultHandler);
        // Runs one second later on the main thread; nothing here waits for the extraction result,
        // which IntegerResultHandler receives separately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast toastCtShow;
                // projectPath joins SharedState.videoPath with itself; PathUtils.folderFor maps it
                // to the folder holding infor.txt and theme.mp4.
                projectPath = SharedState.videoPath + "/" + SharedState.videoPath;
                String mainPath = PathUtils.folderFor(projectPath);
                FileUtils.readFile(mainPath + "/infor.txt");
                // Without infor.txt the runnable does nothing further and the loading view stays
                // visible.
                if (FileUtils.exists(mainPath + "/infor.txt")) {
                    projectPath = SharedState.videoPath + "/" + SharedState.videoPath;
                    String mainPath2 = PathUtils.folderFor(projectPath);
                    FileUtils.readFile(mainPath2 + "/infor.txt");
                    String typeProject = null;
                    try {
                        String[] files = FileUtils.readFile(mainPath2 + "/infor.txt").split("\n");
                        for (int i = 0; i < files.length; i++) {
                            // The type comes from the second space-separated field of the first
                            // line containing type_create; a missing line or a read failure leaves
                            // the default of 1.
                            if (files[i].contains("type_create")) {
                                typeProject = files[i].split(" ")[1];
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (typeProject == null) {
                        typeProject = "1";
                    }
                    String infoText = FileUtils.readFile(mainPath2 + "/infor.txt");
                    float ratio;
                    try {
                        // For type 1 the ratio is first taken from the last line's WxH field and
                        // then replaced by the size_video line; if size_video is absent, resVideo
                        // stays null and the outer catch falls back to 1.0.
                        if (typeProject.equals("1") && infoText != null) {
                            String[] lines = infoText.split("\n");
                            String[] s = lines[lines.length - 1].split(" ")[0].split("x");
                            ratio = Float.parseFloat(s[0]) / Float.parseFloat(s[1]);
                            if (!typeProject.equals("2")) {
                                String resVideo = null;
                                try {
                                    String[] sizeLines = FileUtils.readFile(mainPath2 + "/infor.txt").split("\n");
                                    for (int i2 = 0; i2 < sizeLines.length; i2++) {
                                        if (sizeLines[i2].contains("size_video")) {
                                            resVideo = sizeLines[i2].split(" ")[1];
                                            break;
                                        }
                                    }
                                } catch (Exception e2) {
                                }
                                String[] size = resVideo.split("x");
                                ratio = Float.parseFloat(size[0]) / Float.parseFloat(size[1]);
                            }
                        } else {
                            ratio = 1.0f;
                        }
                    } catch (Exception e3) {
                        new StringBuilder().append("can't get ratio video ").append(mainPath2);
                        ratio = 1.0f;
                    }
                    // Example: size_video 1280x720 gives a ratio of 1.78, so a 1080-wide screen
                    // gets a height of 607; 720x1280 gives 0.56, and such portrait videos are
                    // capped at screenWidth, here 1080.
                    videoDisplayHeight = (int) ((float) screenWidth / ratio);
                    if (ratio < 1.0f) {
                        videoDisplayHeight = screenWidth;
                    }
                    videoView.setOnClickListener(new ActivityClickListener(jpFACE_CreateActivity.this));
                    // Type 3 stops after setting the click listener, so no encode starts and the
                    // loading view remains.
                    if (typeProject.equals("3")) {
                        return;
                    }
                    if (typeProject.equals("1")) {
                        ArrayList<String[]> cmds = new ArrayList<>();
                        String mainPath3 = PathUtils.folderFor(projectPath);
                        new StringBuilder().append("Main path--").append(mainPath3);
                        String files3 = FileUtils.readFile(mainPath3 + "/infor.txt");
                        // An unreadable info file is treated as a broken download: the project
                        // folder is deleted and the screen closes.
                        if (files3 == null) {
                            FileUtils.deleteRecursively(new File(mainPath3));
                            Toast.makeText(jpFACE_CreateActivity.this, "Can't load video. Download again", Toast.LENGTH_SHORT).show();
                            jpFACE_CreateActivity.this.finish();
                            return;
                        }
                        String[] infoVideo = files3.split("\n");
                        String originalPath = mainPath3 + "/theme.mp4";
                        String projectName = new File(mainPath3).getName();
                        String faceName = SharedState.faceName;
                        // Falls back to the filter image when the stored face path is unset or
                        // points to no file; the assignment happens inside the log call.
                        if (faceName == null || !FileUtils.exists(faceName)) {
                            Log.d("qpqpqpqpqaaaa", SharedState.faceName = SharedState.filterZipPath);
                        }
                        // applyFaceMask returns either its input or the masked copy, so pathshape2
                        // is null only when filterZipPath is null.
                        String pathshape2 = applyFaceMask(SharedState.filterZipPath, projectName);
                        SharedState.faceName = pathshape2;
                        if (pathshape2 == null) {
                            SharedState.filterName = "";
                            if (FileUtils.exists(SharedState.faceName)) {
                                pathshape2 = SharedState.faceName;
                            } else {
                                pathshape2 = null;
                                SharedState.faceName = null;
                            }
                        }
                        if (pathshape2 != null) {
                            String faceId = new File(pathshape2).getName().replace(".png", "_");
                            // The current time in the name keeps each run's output distinct; any
                            // file already at that path is removed first.
                            String vConvert = "vid_" + System.currentTimeMillis() + "_";
                            outputPath = PathUtils.baseDir + "/output_temp" + "/" + vConvert + projectName + ".mp4";
                            if (FileUtils.exists(outputPath)) {
                                new File(outputPath).delete();
                            }
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (((double) screenWidth) * 0.2d), (int) (((double) screenWidth) * 0.2d));
                            params.gravity = 17;
                            params.topMargin = (int) (((double) screenHeight) * 0.02d);
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) (((double) screenWidth) * 0.8d), (int) (((double) videoDisplayHeight) * 0.7d));
                            params2.gravity = 49;
                            // Marks an encode in progress: EncodeResultTask clears it when done or
                            // on failure, and onDestroy deletes outputPath while it is set.
                            SharedState.fromGallery = true;
                            // The frame rate is the field at index 6 of the last line, the same
                            // line that holds the video size (index 0) and the face size percent
                            // (index 1).
                            String frameRate = infoVideo[(infoVideo.length - 1)].split(" ")[6];
                            try {
                                String cmd = "-i " + originalPath + " -r " + frameRate;
                                String[] cell = infoVideo[0].split(" ");
                                // First lines with five or fewer fields are built by
                                // CommandBuildTask, which also rotates faces and resets
                                // timestamps; returning here leaves that task to start the encode.
                                if (cell.length <= 5) {
                                    CommandBuildTask commandBuildTask = new CommandBuildTask(originalPath);
                                    commandBuildTask.execute(new Void[0]);
                                    return;
                                }
                                Log.d("qpqpqpqpcmd", pathshape2);
                                String cmd2 = cmd + " -i " + pathshape2 + " -filter_complex_script ";
                                String[] abc = infoVideo[(infoVideo.length - 1)].split(" ");
                                String videoSize = abc[0];
                                String[] abc2 = infoVideo[(infoVideo.length - 1)].split(" ");
                                String desiredSize = abc2[1];
                                // Face size is a percentage of 640 pixels: a value of 25 gives
                                // 160.
                                float desiredSzie = (Float.parseFloat(desiredSize) * 640.0f) / 100.0f;
                                // The base canvas is a null source at the video size; input 0 is
                                // scaled into upper0, and each face line below adds a scaled copy
                                // of input 1 as upper1, upper2 and so on.
                                String cmdFilter = "nullsrc=size=" + videoSize + "[base];[0:v]scale=" + videoSize + "[upper0];";
                                ArrayList<Float> widths = new ArrayList<>();
                                int i3 = 0;
                                // Every line but the last is a face entry, so a file of n lines
                                // yields n-1 face layers and n-1 widths, indexed like the lines.
                                while (i3 < infoVideo.length - 1) {
                                    String[] dtface = infoVideo[i3].split(" ");
                                    if (dtface.length > 3) {
                                        // A nonzero field at index 3 overrides the default width
                                        // as a percentage of 640; a zero value or a line of three
                                        // or fewer fields uses desiredSzie.
                                        float angle = Float.parseFloat(dtface[3]);
                                        if (angle != 0.0f) {
                                            i3++;
                                            float widthFace = (angle * 640.0f) / 100.0f;
                                            cmdFilter = cmdFilter + "[1:v]scale=" + widthFace + ":" + widthFace + "[upper" + i3 + "];";
                                            widths.add(Float.valueOf(widthFace));
                                            continue;
                                        }
                                    }
                                    i3++;
                                    cmdFilter = new StringBuilder().append(new StringBuilder().append(cmdFilter).append("[1:v]scale=").append(desiredSzie).append(":").append(desiredSzie).toString()).append("[upper").append(i3).append("];").toString();
                                    widths.add(Float.valueOf(desiredSzie));
                                }
                                // The first overlay puts the scaled video on the base and ends
                                // when the shorter input ends.
                                String cmdFilter2 = cmdFilter + "[base][upper0]overlay=shortest=1:x=0:y=0";
                                for (int i4 = 0; i4 < infoVideo.length - 1; i4++) {
                                    String dtface2 = infoVideo[i4];
                                    String frame = dtface2.split(" ")[0];
                                    // Each face is shown from its frame's time. Example at 15 fps:
                                    // frame 30 starts at 2.0 s and, if the next line is frame 31,
                                    // ends at about 2.067 s; otherwise finish equals start.
                                    float start = Float.parseFloat(frame) / Integer.parseInt(frameRate);
                                    float finish = Float.parseFloat(frame) / Integer.parseInt(frameRate);
                                    int i5 = i4 + 1;
                                    if (i5 < infoVideo.length - 1) {
                                        String nextFrame = infoVideo[i5].split(" ")[0];
                                        if (Integer.parseInt(nextFrame) == Integer.parseInt(frame) + 1) {
                                            finish = Float.parseFloat(nextFrame) / Integer.parseInt(frameRate);
                                        }
                                    }
                                    String[] abc22 = dtface2.split(" ");
                                    float centerx = Float.parseFloat(abc22[1]);
                                    float centory = Float.parseFloat(abc22[2]);
                                    // Center minus half the width gives the top-left corner:
                                    // center 300,200 with width 160 places the face at 220,120.
                                    float faceSize = ((Float) widths.get(i4)).floatValue() / 2.0f;
                                    String tX = "" + (centerx - faceSize);
                                    String tY = "" + (centory - faceSize);
                                    // Chains overlays: each step labels the previous result tmp i
                                    // and overlays upper i+1 on it during its time window; the
                                    // last overlay has no output label and becomes the graph's
                                    // output.
                                    cmdFilter2 = new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(cmdFilter2).append("[tmp").append(i4).append("];").toString()).append("[tmp").append(i4).append("]").toString()).append("[upper").append(i5).append("]").toString()).append("overlay").append("=shortest=0:").append("enable=\'").append("between=(t,").append(start).append(",").append(finish).append(")\':").append("x=").append(tX).toString()).append(":y=").append(tY).toString();
                                }
                                // The graph goes to cmd.txt and is passed with
                                // -filter_complex_script, which keeps it out of the space-split
                                // argument array.
                                String cmdPath = PathUtils.scriptDir();
                                try {
                                    File cmdFile = new File(cmdPath, "cmd.txt");
                                    FileWriter fileWriter = new FileWriter(cmdFile);
                                    try {
                                        fileWriter.write(cmdFilter2);
                                    } finally {
                                        fileWriter.close();
                                    }
                                } catch (Exception e4) {
                                    // A rethrown write error reaches the outer catch, which shows
                                    // a toast instead of starting the encode.
                                    throw e4;
                                }
                                // The whole command is split on single spaces into FFmpeg
                                // arguments; the list holds one command, so the chain ends after
                                // it.
                                cmds.add((cmd2 + PathUtils.scriptDir() + "/cmd.txt" + " -crf 20 -tune zerolatency -c:a copy -threads 8 -preset ultrafast " + outputPath).split(" "));
                                runCommand(0, cmds, outputPath);
                                return;
                            } catch (Exception e5) {
                                toastCtShow = Toast.makeText(jpFACE_CreateActivity.this, "Can't download", Toast.LENGTH_SHORT);
                            }
                        } else {
                            // Reached only when pathshape2 is null.
                            toastCtShow = Toast.makeText(jpFACE_CreateActivity.this, "Can't use this face, Please choice again!", Toast.LENGTH_SHORT);
                        }
                        toastCtShow.show();
                    } else if (typeProject.equals("2")) {
                        // Type 2 shows a toast but keeps the screen open; any other type also
                        // closes it.
                        Toast.makeText(jpFACE_CreateActivity.this, "Can not download video...", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(jpFACE_CreateActivity.this, "Can not download video...", Toast.LENGTH_SHORT).show();
                        jpFACE_CreateActivity.this.finish();
                    }
                }
            }
        }, 1000);
        findViewById(R.id.imgFb).setOnClickListener(this);
        findViewById(R.id.imgWhatsapp).setOnClickListener(this);
        findViewById(R.id.imgInsta).setOnClickListener(this);
        findViewById(R.id.imgShareAll).setOnClickListener(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llBanner);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Immersive sticky mode hides the navigation bar and lets a swipe reveal it briefly.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("BackGround", "OnResume");
        Log.d("BackGround", "Video Tab Activated");
        // Registers the FFmpeg statistics callback for this instance; onDestroy unregisters it by
        // passing null.
        Config.enableStatisticsCallback(new FfmpegStatisticsCallback(this));
        // Removing before posting keeps a single drainer loop scheduled even when onResume runs
        // repeatedly.
        uiHandler.removeCallbacks(callbackDrainer);
        uiHandler.postDelayed(callbackDrainer, 250);
    }

    /**
     * Starts commands[index] asynchronously; EncodeCallback carries index+1 so the result task can
     * detect the last command and start the next one. Any exception, including an index equal to
     * the list size, is swallowed and nothing starts.
     */
    public final void runCommand(int index, ArrayList<String[]> commands, String outputPath) {
        try {
            int nextIndex = index + 1;
            String[] temp = (String[]) commands.get(index);
            String t1 = "";
            for (String concat : temp) {
                t1 = t1 + concat;
            }
            FFmpeg.executeAsync(commands.get(index), new EncodeCallback(this, nextIndex, commands, outputPath));
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, jpMagicDrawerActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgFb:
                shareVideo("com.facebook.katana", "Facebook");
                return;
            case R.id.imgInsta:
                shareVideo("com.instagram.android", "Instagram");
                return;
            case R.id.imgShareAll:
                Uri uri;
                // Share-all uses the same URI rules as shareVideo but no target package, so the
                // chooser lists every app that accepts video/mp4.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", videoFile);
                } else {
                    uri = Uri.fromFile(videoFile);
                }
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("video/mp4");
                shareIntent.putExtra("android.intent.extra.STREAM", uri);
                String setTextToShareOnFacebook = jpMagicMyApplication.appVersionTag;
                shareIntent.putExtra("android.intent.extra.TEXT", "Magic video status : \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share Video"));
                return;
            case R.id.imgWhatsapp:
                shareVideo("com.whatsapp", "Whatsapp");
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // While an encode is still marked in progress, its output file is deleted; any
            // exception here is ignored so that the drainer and statistics callback are still
            // released.
            if (SharedState.fromGallery) {
                SharedState.fromGallery = false;
                Log.d("qpqpqp destroyyy", outputPath);
                FileUtils.deleteRecursively(new File(outputPath));
            }
        } catch (Exception e) {
        }
        // Stopping the drainer leaves any queued results in the static queue until a later
        // instance resumes and drains them.
        uiHandler.removeCallbacks(callbackDrainer);
        Config.enableStatisticsCallback(null);
        super.onDestroy();
    }

    /**
     * Alternative command builder for projects with a short first info line. doInBackground reads
     * infor.txt and applies the face mask off the main thread. onPostExecute then builds the
     * filter graph, writes cmd.txt and starts the encode through runCommand.
     */
    public class CommandBuildTask extends AsyncTask<Void, Integer, Void> {
        public String command;
        public String[] infoVideo;
        /**
         * Set to false by any exception in doInBackground; onPostExecute then only shows a toast.
         */
        public boolean success = true;
        public ArrayList<String[]> new_cmds = new ArrayList<>();
        /**
         * Default used only until doInBackground reads the field at index 6 of the last info line.
         */
        public String frameRate = "15";
        public String inputPath;

        public CommandBuildTask(String input) {
            this.inputPath = input;
        }

        @Override
        public Void doInBackground(Void... args) {
            try {
                this.success = true;
                // projectPath and outputPath are read from the enclosing activity, so both must be
                // set before execute, as the delayed setup does.
                String mainPath = PathUtils.folderFor(jpFACE_CreateActivity.this.projectPath);
                this.infoVideo = FileUtils.readFile(mainPath + "/infor.txt").split("\n");
                for (String s : this.infoVideo) {
                }
                // Uses SharedState.faceName, which the delayed setup has already set to the chosen
                // face path.
                String facePath = jpFACE_CreateActivity.this.applyFaceMask(SharedState.faceName, new File(mainPath).getName());
                this.frameRate = this.infoVideo[(this.infoVideo.length - 1)].split(" ")[6];
                this.command = "-i " + this.inputPath + " -r " + this.frameRate;
                this.command += " -i " + facePath;
            } catch (Exception ex) {
                this.success = false;
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            String progressText = "create photo.." + progress[0] + "%";
            // no progress view is attached, so reaching this always fails
            throw null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (this.success) {
                String videoW = this.infoVideo[(this.infoVideo.length - 1)].split(" ")[0];
                String[] abc2 = this.infoVideo[(this.infoVideo.length - 1)].split(" ");
                // Default face size from the last line, as a percentage of 640: 25 gives 160.
                float desiredSzie = (Float.parseFloat(abc2[1]) * 640.0f) / 100.0f;
                Log.d("qpqpqp", PathUtils.scriptDir());
                // Clears the script directory and calls PathUtils.prepareTempDir before cmd.txt is
                // written there.
                FileUtils.deleteRecursively(new File(PathUtils.scriptDir()));
                PathUtils.prepareTempDir();
                this.command = this.command + " -filter_complex_script ";
                ArrayList<Float> widths = new ArrayList<>();
                // setpts=PTS-STARTPTS restarts each stream's timestamps at zero before scaling, so
                // both inputs share the time base used by the enable windows.
                String cmdFilter = "nullsrc=size=" + videoW + "[base];[0:v]" + "setpts=PTS-STARTPTS,scale=" + videoW + "[upper0];";
                for (int i = 0; i < this.infoVideo.length - 1; i++) {
                    String resize = "";
                    String[] dtface = this.infoVideo[i].split(" ");
                    float widthFace = desiredSzie;
                    // Here a custom width needs more than four fields. With exactly five, the
                    // field at index 4 is also applied as a rotation in degrees, converted to
                    // radians, with the output sized to the rotated bounds and no fill color.
                    if (dtface.length > 4) {
                        float angle = Float.parseFloat(dtface[3]);
                        if (angle != 0.0f) {
                            widthFace = (angle * 640.0f) / 100.0f;
                            for (String v : dtface) {
                            }
                            if (dtface.length <= 5) {
                                resize = ",rotate=" + dtface[4] + "*PI/180:c=none:ow=rotw(0):oh=roth(0)";
                            }
                            cmdFilter = new StringBuilder().append(cmdFilter).append("[1:v]setpts=PTS-STARTPTS,scale=").append(widthFace).append(":").append(widthFace).append(resize).append("[upper").append(i + 1).append("];").toString();
                        } else {
                            cmdFilter = new StringBuilder().append(new StringBuilder().append(cmdFilter).append("[1:v]setpts=PTS-STARTPTS,scale=").append(desiredSzie).append(":").append(desiredSzie).toString()).append("[upper").append(i + 1).append("];").toString();
                        }
                    } else {
                        cmdFilter = new StringBuilder().append(new StringBuilder().append(cmdFilter).append("[1:v]setpts=PTS-STARTPTS,scale=").append(desiredSzie).append(":").append(desiredSzie).toString()).append("[upper").append(i + 1).append("];").toString();
                    }
                    // widths stays aligned with the line indexes whichever branch ran, since every
                    // face line adds exactly one entry.
                    widths.add(Float.valueOf(widthFace));
                }
                String cmdFilter2 = cmdFilter + "[base][upper0]overlay=shortest=1:x=0:y=0";
                // Uses the same timing and placement rules as the inline builder: frame over frame
                // rate for the window, and center minus half the width for the corner.
                for (int i2 = 0; i2 < this.infoVideo.length - 1; i2++) {
                    String dtface2 = this.infoVideo[i2];
                    String frame = dtface2.split(" ")[0];
                    float start = Float.parseFloat(frame) / Integer.parseInt(this.frameRate);
                    float finish = Float.parseFloat(frame) / Integer.parseInt(this.frameRate);
                    int t = i2 + 1;
                    if (t < this.infoVideo.length - 1) {
                        String nextFrame = this.infoVideo[t].split(" ")[0];
                        if (Integer.parseInt(nextFrame) == Integer.parseInt(frame) + 1) {
                            finish = Float.parseFloat(nextFrame) / Integer.parseInt(this.frameRate);
                        }
                    }
                    String[] abc22 = dtface2.split(" ");
                    float centerx = Float.parseFloat(abc22[1]);
                    float centery = Float.parseFloat(abc22[2]);
                    float faceSize = ((Float) widths.get(i2)).floatValue() / 2.0f;
                    String tX = "" + (centerx - faceSize);
                    String tY = "" + (centery - faceSize);
                    cmdFilter2 = new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(cmdFilter2).append("[tmp").append(i2).append("];").toString()).append("[tmp").append(i2).append("]").toString()).append("[upper").append(t).append("]").toString()).append("overlay").append("=shortest=0:").append("enable=\'").append("between=(t,").append(start).append(",").append(finish).append(")\':").append("x=").append(tX).toString()).append(":y=").append(tY).toString();
                }
                String cmdPath2 = PathUtils.scriptDir();
                try {
                    File cmdFile = new File(cmdPath2, "cmd.txt");
                    FileWriter fileWriter = new FileWriter(cmdFile);
                    try {
                        fileWriter.write(cmdFilter2);
                    } finally {
                        fileWriter.close();
                    }
                } catch (Exception e) {
                    // A failed write stops here without encoding.
                    Toast.makeText(jpFACE_CreateActivity.this, "Cannot make video", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.command += PathUtils.scriptDir() + "/cmd.txt";
                // This variant also sets a 5000k bitrate; the command is split on spaces and run
                // as a one-item chain.
                this.command += " -crf 20 -tune zerolatency -c:a copy -threads 8 -preset ultrafast -b 5000k " + jpFACE_CreateActivity.this.outputPath;
                this.new_cmds.add(this.command.split(" "));
                jpFACE_CreateActivity.this.runCommand(0, this.new_cmds, jpFACE_CreateActivity.this.outputPath);
                return;
            }
            Toast.makeText(jpFACE_CreateActivity.this, "Cannot make video", Toast.LENGTH_SHORT).show();
        }
    }
}
