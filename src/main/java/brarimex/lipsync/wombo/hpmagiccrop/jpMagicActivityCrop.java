/*
 * Lets the user either crop an image or place it over a blurred copy of itself, then saves the
 * result as a JPEG and returns its path to the caller. onCreate reads the "mUrl" Uri, decodes
 * source_bitmap from its string form, builds cropMeta and opens in crop mode. The two mode buttons
 * flip the shared cropMode flag and call setCropMode, which swaps the visible panels. The done
 * button reads cropMode to pick its bitmap, scales it to the screen size stored in the
 * application, writes it through saveViewByHandler and finishes with RESULT_OK; back finishes with
 * RESULT_CANCELED.
 */
package brarimex.lipsync.wombo.hpmagiccrop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import app.ads.AppStorage;
import app.ads.BannerAds;
import app.util.image.BlurImageHelper;
import app.ads.imaging.CropSettings;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.jpMagicMyApplication;

@SuppressLint("Registered")
public class jpMagicActivityCrop extends Activity {
    /**
     * croppedBithmap holds the last scaled output. source_bitmap is decoded once in onCreate and
     * is the input to every blur, both in setCropMode and in the seek bar handler.
     */
    public Bitmap croppedBithmap, source_bitmap;
    public Button btncrop;
    public Button btnfull;
    public TextView txtBlur;
    public ImageCropView cropview;
    /**
     * Starts true, so the screen opens in crop mode. The done handler reads it to choose between
     * the crop view's output and a drawing of the framed layout.
     */
    public boolean cropMode = true;
    /**
     * Built once per activity, so its file name stays the same across repeated saves, and a second
     * save replaces the first file.
     */
    public CropSettings cropMeta;
    public String image_path;
    public Uri imageUri;
    public ImageView imgback;

    public LinearLayout llblur;
    public jpMagicMyApplication app;
    public SeekBar seekBar;
    public ImageView cropdone, imageview1, imageview2;
    public FrameLayout frameLayout;
    public RelativeLayout card, rl_bottom;
    public ProgressBar imageLoader;

    /**
     * Crop mode shows the crop card loaded from image_path. Full mode shows the blurred copy of
     * source_bitmap at radius 10 behind the unblurred image, and resets the seek bar to 10.
     */
    public void setCropMode(boolean enabled) {
        // Runs on every mode switch, so entering crop mode again sets the file path and the aspect
        // ratio again.
        if (enabled) {
            card.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.GONE);
            cropview.setImageFilePath(image_path);
            cropview.setAspectRatio(cropMeta.aspectX, cropMeta.aspectY);
        } else {
            card.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.VISIBLE);

            // The slider and the first blur both start at 10, so after each switch to full mode
            // the slider matches the radius shown.
            seekBar.setProgress(10);
            BlurImageHelper options = new BlurImageHelper(getApplicationContext());
            options.source = this.source_bitmap;
            options.radius = 10.0f;
            options.async = true;
            options.loadInto(this.imageview1);
            this.imageview2.setImageURI(this.imageUri);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hpmagic_activity_crop);

        LinearLayout ll_bottom = findViewById(R.id.llBanner);
        BannerAds.loadBanner(jpMagicActivityCrop.this, ll_bottom);

        card = findViewById(R.id.card);
        TextView btntitle = findViewById(R.id.txtCatName);
        txtBlur = findViewById(R.id.txtBlur);
        llblur = findViewById(R.id.llBlur);
        btncrop = findViewById(R.id.txtCrops);
        btnfull = findViewById(R.id.txtFullImg);
        AppStorage.applyAppFont(jpMagicActivityCrop.this, txtBlur);
        this.imgback = findViewById(R.id.imgExitBack);
        this.cropview = findViewById(R.id.btncropview);

        this.cropdone = findViewById(R.id.btnDone);
        this.imageLoader = findViewById(R.id.imageLoaders);
        this.imageview2 = findViewById(R.id.imgCrop2);
        this.imageview1 = findViewById(R.id.imgCrop1);
        this.frameLayout = findViewById(R.id.frameMain1);
        this.rl_bottom = findViewById(R.id.relativeImgViews);
        this.seekBar = findViewById(R.id.seekBlur1);
        this.app = jpMagicMyApplication.instance;
        // The caller must supply this extra, because it is dereferenced below with no null check.
        this.imageUri = getIntent().getParcelableExtra("mUrl");

        // The argument order is height, file name, width. The file name is "image" plus the
        // current time in milliseconds plus ".jpg".
        this.cropMeta = new CropSettings(
                this.app.screenHeight,
                "image" + Calendar.getInstance().getTimeInMillis() + ".jpg", this.app.screenWidth);

        this.image_path = this.imageUri.toString();
        this.source_bitmap = BitmapFactory.decodeFile(this.image_path, new BitmapFactory.Options());
        // cropMode is true here, so the first screen shown is the crop card.
        setCropMode(this.cropMode);

        this.btncrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen button gets ic_crop1 with white text, and the other gets ic_full2
                // with the normal text color. The blur controls are hidden because they only apply
                // in full mode.
                btncrop.setBackgroundResource(R.drawable.ic_crop1);
                btncrop.setTextColor(getApplicationContext().getColor(R.color.white));
                btnfull.setBackgroundResource(R.drawable.ic_full2);
                btnfull.setTextColor(getApplicationContext().getColor(R.color.text_color));
                llblur.setVisibility(View.GONE);
                cropMode = true;
                setCropMode(cropMode);
            }
        });

        this.btnfull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btncrop.setBackgroundResource(R.drawable.ic_full2);
                btncrop.setTextColor(getApplicationContext().getColor(R.color.text_color));
                btnfull.setBackgroundResource(R.drawable.ic_crop1);
                btnfull.setTextColor(getApplicationContext().getColor(R.color.white));
                // The blur slider is visible only while full mode is active.
                llblur.setVisibility(View.VISIBLE);
                cropMode = false;
                setCropMode(cropMode);
            }
        });

        this.cropdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader is not hidden again here, because the activity finishes at the end of
                // this handler.
                imageLoader.setVisibility(View.VISIBLE);
                Bitmap curbitmap;
                if (cropMode) {
                    curbitmap = cropview.getCroppedImage();

                } else {
                    View content = frameLayout;
                    // The frame is measured with EXACTLY specs at its current measured size and
                    // laid out in place, so its width and height are settled before a bitmap of
                    // that size is made. createBitmap throws if either size is zero.
                    content.measure(
                            View.MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                    content.layout(content.getLeft(), content.getTop(),
                            content.getLeft() + content.getMeasuredWidth(),
                            content.getTop() + content.getMeasuredHeight());
                    curbitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(curbitmap);
                    // Shifting by the negative scroll offsets puts the visible part of the frame
                    // at the bitmap's origin.
                    canvas.translate(-content.getScrollX(), -content.getScrollY());
                    content.draw(canvas);
                }
                // The output is always stretched to the screen size without keeping its aspect.
                // For example, a 500x500 crop on a 1080x1920 screen becomes 1080x1920.
                croppedBithmap = Bitmap.createScaledBitmap(curbitmap,
                        app.screenWidth,
                        app.screenHeight, true);
                // saveViewByHandler returns null when writing fails. That null is still sent with
                // RESULT_OK.
                finishWithResult(saveViewByHandler(cropMeta.fileName, croppedBithmap, new File(AppStorage.cropDir.getAbsolutePath()).getAbsolutePath()), false);
            }
        });

        this.imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // setMin exists only from API 26. On older devices the minimum stays 0, which the stop
        // handler maps to 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.seekBar.setMin(1);
        }

        this.seekBar.setMax(25);
        this.seekBar.setProgress(10);

        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The blur is rebuilt only when the drag ends, not for every step of progress.
                int qualityLevel = seekBar.getProgress();
                StringBuilder sb = new StringBuilder();
                sb.append("Progress: ");
                sb.append(qualityLevel);
                if (qualityLevel == 0) {
                    qualityLevel = 1;
                }
                BlurImageHelper options = new BlurImageHelper(getApplicationContext());
                options.source = source_bitmap;
                // The radius follows progress up to 25, the slider's maximum. For example,
                // progress 12 gives radius 12.0 and progress 25 gives 25.0.
                if (((float) qualityLevel) >= 25.0f || ((float) qualityLevel) <= 0.0f) {
                    options.radius = 25.0f;
                } else {
                    options.radius = (float) qualityLevel;
                }
                options.async = true;
                options.loadInto(imageview1);
            }
        });
    }

    /**
     * Only a saved result carries the "cropUrl" extra.
     */
    public void finishWithResult(String path, boolean doNotSave) {
        Intent intentResult = new Intent();
        int resultCode = RESULT_CANCELED;
        if (doNotSave) {
            resultCode = RESULT_CANCELED;
        } else {
            resultCode = RESULT_OK;
            intentResult.putExtra("cropUrl", path);
        }
        // The result is set before finish so that the caller receives it.
        setResult(resultCode, intentResult);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithResult(null, true);
    }

    /**
     * Creates the directory if needed, replaces any file of the same name with a quality 100 JPEG,
     * registers the path with MediaStore and asks the media scanner to index it. It returns the
     * absolute path, or null if opening or writing the stream throws. MediaStore failures are
     * ignored and do not change the result.
     */
    private String saveViewByHandler(String fileName, Bitmap bitmap, String dirPath) {
        String savedPath;
        File dir = new File(dirPath);
        // If mkdirs fails, opening the stream throws FileNotFoundException and the method returns
        // null.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File outFile = new File(dir, fileName);
        String result = null;
        try {
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.getAbsolutePath();
            StringBuilder sb = new StringBuilder();
            sb.append("spider");
            sb.append("SaveFileNAme");
            FileOutputStream fileOutputStream = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            savedPath = outFile.getAbsolutePath();
            StringBuilder sb2 = new StringBuilder();
            sb2.append("spider");
            sb2.append("SaveFileNAme");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", savedPath);
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception ignored) {
        }
        // The scan runs with no MIME types and an empty callback, and the path is returned without
        // waiting for the scan to finish.
        MediaScannerConnection.scanFile(this, new String[]{savedPath}, (String[]) null, (path, uri) -> {
        });
        result = savedPath;
        return result;
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // The navigation bar is hidden in sticky immersive mode on every resume, so the
            // setting holds after the user returns to the activity. Any exception is only logged.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
