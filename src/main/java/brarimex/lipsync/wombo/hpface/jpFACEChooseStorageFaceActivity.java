/*
 * Shows the bitmap from SharedState.selectedBitmap under a face border, with FaceTouchListener
 * attached to it, and turns the framed view into a masked face PNG. Pressing done hides the border
 * and captures saveLayout. It keeps only the pixels under the face_mask drawable, scales the
 * result to 640 by 640 and hands it to SaveBitmapTask. That task writes the PNG to external
 * storage's MyPic folder and stores its path in SharedState.filterZipPath. On success it opens
 * jpFACE_CreateActivity and finishes this screen; on failure the dialog closes and the border
 * comes back.
 */
package brarimex.lipsync.wombo.hpface;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.BannerAds;
import app.shared.ads.gallery.FaceTouchListener;
import app.ui.gallery.SharedState;

import brarimex.lipsync.wombo.R;

public class jpFACEChooseStorageFaceActivity extends Activity {
    public ImageView faceImage;
    public ImageView borderImage;
    public int screenWidth;
    public ImageView doneButton;
    public FrameLayout saveLayout;
    public ProgressDialog progressDialog;
    /**
     * maskedBitmap is the screen-wide square after masking, and resultBitmap is the 640 by 640
     * copy that SaveBitmapTask writes. resultBitmap is cleared in onCreate and set only by the
     * done button.
     */
    public Bitmap maskedBitmap, resultBitmap;

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(LayoutParams.FLAG_LAYOUT_NO_LIMITS, LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.hpcom_edit_activity_face);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        BannerAds.showBanner(this, (LinearLayout) findViewById(R.id.llBanner));

        resultBitmap = null;

        progressDialog = new ProgressDialog(jpFACEChooseStorageFaceActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);


        // The mask is scaled to this width on both sides, so the capture is cut to a square as
        // wide as the screen.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        faceImage = (ImageView) findViewById(R.id.img);
        doneButton = (ImageView) findViewById(R.id.done);
        borderImage = (ImageView) findViewById(R.id.face_border);
        saveLayout = (FrameLayout) findViewById(R.id.save_lay);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                // The border is hidden before the capture so it does not appear in the saved face.
                // Both failure paths show it again.
                borderImage.setVisibility(View.GONE);
                // Turning the cache off and then on drops any earlier capture, so
                // buildDrawingCache records the layout as it is now.
                saveLayout.setDrawingCacheEnabled(false);
                saveLayout.setDrawingCacheEnabled(true);
                saveLayout.buildDrawingCache();


                Bitmap destinationImageSrc = saveLayout.getDrawingCache();
                try {
                    Bitmap sourceImage = BitmapFactory.decodeResource(getResources(), R.drawable.face_mask);
                    Bitmap scaledsourceImage = Bitmap.createScaledBitmap(sourceImage, screenWidth, screenWidth, true);
                    int w, h;
                    w = scaledsourceImage.getWidth();
                    h = scaledsourceImage.getHeight();
                    // Create a new bitmap with same width and height
                    maskedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas(maskedBitmap);

                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // DST_IN keeps the captured pixels only where the mask is opaque and scales
                    // their alpha by the mask's alpha, so transparent areas of the mask become
                    // transparent in the result. The mask is drawn second so that it acts on the
                    // capture already on the canvas.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                    mCanvas.drawBitmap(destinationImageSrc, 0, 0, null);
                    mCanvas.drawBitmap(scaledsourceImage, 0, 0, paint);
                    paint.setXfermode(null);

                    // Scaled to 640 by 640 without filtering, whatever the screen width. On a
                    // screen 1080 pixels wide, the 1080 square is shrunk by a factor of 1080/640.
                    resultBitmap = Bitmap.createScaledBitmap(maskedBitmap, 640, 640, false);
                    new SaveBitmapTask().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    borderImage.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)

            {

                onBackPressed();

            }

        });

        Glide.with(jpFACEChooseStorageFaceActivity.this)
                .load(R.drawable.face_border).into(borderImage);
        // The bitmap is set by jpFACEChooseActivity from the camera result before this screen
        // starts.
        Glide.with(jpFACEChooseStorageFaceActivity.this)
                .load(SharedState.selectedBitmap).into(faceImage);

        faceImage.setOnTouchListener(new FaceTouchListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes resultBitmap to a new file on a background thread. A non-null result is the saved
     * path.
     */
    public class SaveBitmapTask extends AsyncTask<String, Void, String> {
        public File savedFile;

        public void onPreExecute() {
            super.onPreExecute();
        }

        public void onPostExecute(String temp1) {
            progressDialog.dismiss();
            // A null result means saving failed, so the user stays on this screen with the border
            // shown again.
            if (temp1 == null) {
                borderImage.setVisibility(View.VISIBLE);
                super.onPostExecute(temp1);
                return;
            }
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();
            // finish() removes this screen, so going back from jpFACE_CreateActivity does not
            // return to the editor.
            startActivity(new Intent(getApplicationContext(), jpFACE_CreateActivity.class));
            finish();
            super.onPostExecute(temp1);
        }

        @Override
        public String doInBackground(String... params) {
            File FocusDirmy = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "MyPic");
            FocusDirmy.mkdirs();

            // The current time in milliseconds gives each save its own name. The file goes into
            // MyPic, the folder that jpFACEChooseActivity lists in its grid.
            savedFile = new File(FocusDirmy, "img_" + System.currentTimeMillis() + ".png");
            if (savedFile.exists()) {
                savedFile.delete();
            }

            try {

                FileOutputStream out = new FileOutputStream(savedFile);

                // PNG is lossless, so the quality value 100 has no effect, and the alpha produced
                // by the mask is kept.
                resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                out.flush();
                out.close();
                SharedState.filterZipPath = savedFile.getAbsolutePath();
                Log.d("alpalpalp", SharedState.filterZipPath);
                return SharedState.filterZipPath;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
