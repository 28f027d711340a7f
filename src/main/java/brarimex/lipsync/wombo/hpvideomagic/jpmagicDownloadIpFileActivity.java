/*
 * Shows a full-screen download screen for one effect. It reads an icon name and a video id from
 * the launching intent, shows the icon inside a square progress frame, and starts a DownloadTask
 * that fetches the effect's .ip file while updating a progress bar and percentage text. The task
 * is kept in a field so that back, the cancel button, the confirm dialog and onDestroy can stop it
 * through its isCanceled and isCompleted flags and cancel(true). Screen sizes are measured in
 * onCreate into static fields that showCancelDialog later reads to size its dialog, so the dialog
 * depends on onCreate having run first.
 */
package brarimex.lipsync.wombo.hpvideomagic;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.concurrent.ExecutionException;

import app.ads.BannerAds;
import app.qualetra.EffectFragment;
import app.qualetra.RetryClickListener;
import lib.app.core.feature.task.DownloadTask;
import app.music.util.FileUtils;
import app.music.util.StoragePaths;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.hpvideomagic.hpmagicsquareprogress.jpmagicSquareProgressBar;

public class jpmagicDownloadIpFileActivity extends Activity {
    public ImageView backImage;
    public ImageView img;
    public ProgressBar progressBar;
    public TextView txtProgress;
    public jpmagicSquareProgressBar squareProgressBar;
    public TextView nameView;
    /**
     * Shorter screen side in pixels. It is static, so every instance shares the last measured
     * value, and showCancelDialog derives all of its dialog dimensions from it.
     */
    public static int minScreenSize;

    /**
     * Longer screen side in pixels, the counterpart of minScreenSize after the swap in onCreate.
     */
    public static int maxScreenSize;
    public Button btnCancel;
    /**
     * Created and started at the end of onCreate; onBackPressed and onDestroy dereference it
     * without a null check, so they need onCreate to have reached that point.
     */
    public DownloadTask downloadTask;
    /**
     * Video id from the "linkvideo" extra; it names both the local icon folder and the remote
     * download path.
     */
    public String str_link_video;

    @Override
    public void onBackPressed() {
        // Back is handled only while the download is still running, and then only by asking for
        // confirmation. super.onBackPressed is never called, so a back press by itself does not
        // close the activity.
        if (!downloadTask.isCompleted) {
            showCancelDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // On API 28 and up, the layout may extend into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // The status bar styling sits inside a try, so an exception from these window calls is
        // only logged and setup continues.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.parseColor("#ffffff"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.hpactmagic_download_ipfile);


        // Portrait orientation is requested on every version except API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        BannerAds.loadBanner(this, (LinearLayout) findViewById(R.id.llBanner));
        Display display = getWindowManager().getDefaultDisplay();

        minScreenSize = display.getWidth();

        maxScreenSize = display.getHeight();
        // keep the smaller side in minScreenSize
        int mszie = minScreenSize;
        int msie_max = maxScreenSize;
        // Sizes are taken from width and height as reported, then ordered. For example, a
        // landscape 1920x1080 reading ends with min 1080 and max 1920.
        if (mszie > msie_max) {
            maxScreenSize = mszie;
            minScreenSize = msie_max;
        }

        backImage = (ImageView) findViewById(R.id.imgBack);
        TextView txt_line2 = (TextView) findViewById(R.id.txt_detail);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);

        this.nameView = (TextView) findViewById(R.id.txt_name);
        RelativeLayout main_content = (RelativeLayout) findViewById(R.id.main_content);
        this.img = (ImageView) findViewById(R.id.imgTheme);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.txtProgress = (TextView) findViewById(R.id.txtProgress);
        this.nameView.setText(EffectFragment.currentTitle);
        this.squareProgressBar = (jpmagicSquareProgressBar) findViewById(R.id.squareProgressBar);
        this.squareProgressBar.setRoundedCorners(true);
        this.btnCancel = (Button) findViewById(R.id.txtCancel);
        this.btnCancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                jpmagicDownloadIpFileActivity.this.onBackPressed();
            }
        });
        this.squareProgressBar.setWidth(3);
        backImage.setOnClickListener(new RetryClickListener(this));

        // Icon file name; combined with the video id, it locates the icon either in local storage
        // or at the remote path.
        final String str_name_file = getIntent().getStringExtra("linkicon");
        str_link_video = getIntent().getStringExtra("linkvideo");

        String icon_path = StoragePaths.getSourceEffectPath(str_link_video)
                + "/" + str_name_file;
        // When a cached copy exists under the effect's source folder, Glide shows it in imgTheme
        // and the square bar gets a synchronously decoded bitmap with progress set to zero.
        if (FileUtils.fileExists(icon_path)) {
            Glide.with(this).load(new File(icon_path)).into(this.img);
            this.squareProgressBar.setImageBitmap(BitmapFactory.decodeFile(icon_path));
            this.squareProgressBar.setProgress(0.0);
        } else {
            // Otherwise the icon comes from the path built by getMagiMusicPath. Glide fills the
            // image view on its own, and a separate bitmap fetch feeds the square bar.
            final String iconPath = StoragePaths.getMagiMusicPath(str_link_video, str_name_file);
            Glide.with(this).load(iconPath).into(this.img);
            new AsyncTask<Void, Integer, Bitmap>() {
                // Runs off the main thread because futureTarget.get() blocks until Glide has
                // finished. On ExecutionException the still-null bitmap is returned, and on
                // interruption null is returned.
                protected Bitmap doInBackground(Void... voids) {
                    Bitmap bitmap = null;
                    try {
                        RequestBuilder<Bitmap> builder = Glide.with(jpmagicDownloadIpFileActivity.this)
                                .asBitmap();
                        builder.load(iconPath);
                        FutureTarget futureTarget = builder
                                .submit();
                        bitmap = (Bitmap) futureTarget.get();
                        return bitmap;
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        return bitmap;
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                        return null;
                    }
                }

                // Back on the main thread, the result, which is null when loading failed, becomes
                // the square bar's image and its progress is reset.
                protected void onPostExecute(Bitmap result) {
                    super.onPostExecute(result);
                    jpmagicDownloadIpFileActivity.this.squareProgressBar.setImageBitmap(result);
                    jpmagicDownloadIpFileActivity.this.squareProgressBar.setProgress(0);
                }
            }.execute(new Void[0]);
        }

        String extractLink = getIntent().getStringExtra("linkvideo");

        str_link_video = extractLink;

        // With an id of "abc", the URL becomes magicUrl + "/Magi/abc/abc.ip".
        String downl_video_link = jpmagiAppConst.magicUrl + "/Magi/" + str_link_video + "/" + str_link_video + ".ip";

        // The bar counts in percent from 0 to 100 and starts empty. DownloadTask receives both the
        // bar and the text view so it can update them as bytes arrive.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        downloadTask = new DownloadTask(this, progressBar, txtProgress, downl_video_link, str_link_video);

        downloadTask.execute();

    }

    @Override
    public void onDestroy() {
        // Leaving the screen mid-download marks the task as canceled and interrupts it, so the
        // transfer does not keep running for a destroyed activity.
        if (!downloadTask.isCompleted) {
            downloadTask.isCompleted = false;
            downloadTask.isCanceled = true;
            downloadTask.cancel(true);
        }
        super.onDestroy();
    }

    public void showCancelDialog() {
        final Dialog dialog = new Dialog(jpmagicDownloadIpFileActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.hpactmagicustom_show_music);
        Window window = dialog.getWindow();
        // The dialog is 90% of the short side wide and a third of that tall. For minScreenSize
        // 1080 this gives 972 by 324 pixels.
        window.setLayout((int) (((double) minScreenSize) * 0.9d), (int) (((double) (((int) (((double) minScreenSize) * 0.9d))) / 3.0d)));

        int dialogWidth = (int) (((double) minScreenSize) * 0.9d);
        int dialogHeight = (int) (((double) dialogWidth) / 3.0d);
        FrameLayout layout_root_dialog = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);

        FrameLayout.LayoutParams frlayout = new FrameLayout.LayoutParams(dialogWidth, dialogHeight);


        FrameLayout frameLayout = new FrameLayout(this);

        // An empty strip that covers the top fifth of the dialog; at a height of 324 it is 64
        // pixels tall.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dialogWidth, (int) (((double) dialogHeight) * 0.2d));
        layoutParams.gravity = Gravity.TOP;
        frameLayout.setLayoutParams(layoutParams);


        layout_root_dialog.addView(frameLayout);

        TextView txt_name_voice = new TextView(this);
        FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT

        );

        textParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        txt_name_voice.setLayoutParams(textParam);
        txt_name_voice.setText("Cancel download now?");
        txt_name_voice.setTextColor(Color.parseColor("#484747"));
        txt_name_voice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);

        layout_root_dialog.addView(txt_name_voice);

        FrameLayout frameLayout1 = new FrameLayout(this);

        // The left half of the bottom row, 40% of the dialog height (129 pixels at 324), acts as
        // the "keep downloading" button and only dismisses the dialog.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(dialogWidth / 2, (int) (((double) dialogHeight) * 0.4d));
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.LEFT;
        frameLayout1.setLayoutParams(layoutParams2);

        layout_root_dialog.addView(frameLayout1);


        // A square icon with sides of 23% of the dialog height, 74 pixels at 324, centered in its
        // half.
        ImageView image_view = FileUtils.createCenteredImageView(this, 0, 0, (int) (((double) dialogHeight) * 0.23d), (int) (((double) dialogHeight) * 0.23d));

        image_view.setBackgroundResource(R.drawable.icon_cancel);
        frameLayout1.addView(image_view);

        frameLayout1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true for every event, including ACTION_DOWN, keeps the rest of the
                // gesture coming to this listener, so the action fires on ACTION_UP.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        dialog.dismiss();
                        break;
                }
                return true;
            }
        });

        // The right half of the bottom row is the confirm button that stops the download.
        FrameLayout frameLayout2 = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(dialogWidth / 2, (int) (((double) dialogHeight) * 0.4d));
        layoutParams3.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        frameLayout2.setLayoutParams(layoutParams3);
        layout_root_dialog.addView(frameLayout2);
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        requestOptions.dontAnimate();
        requestOptions.priority(Priority.HIGH);
        ImageView image_view1 = FileUtils.createCenteredImageView(this, 0, 0, (int) (((double) dialogHeight) * 0.23d), (int) (((double) dialogHeight) * 0.23d));
        Glide.with(jpmagicDownloadIpFileActivity.this).load(Uri.parse("file:///android_asset/icon/icon_ok2.png")).apply(requestOptions).into(image_view1);
        frameLayout2.addView(image_view1);
        frameLayout2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Confirming dismisses the dialog, flags the task as canceled, interrupts
                        // it and closes the activity, so the back stack returns to the previous
                        // screen.
                        dialog.dismiss();

                        downloadTask.isCompleted = false;
                        downloadTask.isCanceled = true;
                        downloadTask.cancel(true);
                        jpmagicDownloadIpFileActivity.this.finish();

                        break;
                }
                return true;
            }
        });

        // The dialog is shown on the UI thread and only while the activity is not finishing, so a
        // dialog is never attached to a window that is going away.
        runOnUiThread(new Runnable() {
            public void run() {
                if (!(jpmagicDownloadIpFileActivity.this instanceof Activity) || !jpmagicDownloadIpFileActivity.this.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Hides the navigation bar in immersive mode. This is reapplied on every resume, and
            // any exception is only logged.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
