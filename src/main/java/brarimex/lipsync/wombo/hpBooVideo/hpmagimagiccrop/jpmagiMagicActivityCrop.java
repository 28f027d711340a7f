/*
 * Lets the user fit one image, passed as the "mUrl" extra, to the ratio cropInfo.count over
 * cropInfo.id, either by cropping it or by showing the whole image over a blurred copy of itself.
 * The crops and full-image buttons set cropMode and call updatePreview, which shows either the
 * crop view or the original and blurred previews. On done, the chosen bitmap is scaled to
 * app.screenWidth by app.screenHeight, saved under cropInfo.name and returned as the "cropUrl"
 * extra with RESULT_OK. Back returns RESULT_CANCELED with no extra.
 */
package brarimex.lipsync.wombo.hpBooVideo.hpmagimagiccrop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import java.sql.Time;
import java.text.SimpleDateFormat;

import app.ads.BannerAds;
import app.gallery2.VideoStorage;
import app.util.image.BlurImageHelper;
import app.util.image.LabelEntry;
import app.util.AppUtils;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class jpmagiMagicActivityCrop extends Activity {

    public jpMagicMyApplication app;
    public ImageView backButton;
    public Button cropsButton;
    public Button fullImgButton;
    public TextView blurText;

    public Bitmap originalBitmap;
    public ImageView originalPreview;
    public ImageView blurredPreview;
    public RelativeLayout imageViewsLayout;

    public Bitmap croppedBitmap;
    public ImageView doneButton;
    public LabelEntry cropInfo;
    /**
     * Starts true, so the screen opens in crop mode; done reads it to choose between the crop
     * view's result and a render of the frame.
     */
    public boolean cropMode = true;
    public LinearLayout blurLayout;
    public FrameLayout frameLayout;
    public ImageCropView cropView;
    public ProgressBar loadingBar;
    public SeekBar blurSeekBar;

    public String imagePath;
    public Uri imageUri;


    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.hpmagic_activity_crop1);

        BannerAds.loadBanner(this, (LinearLayout) findViewById(R.id.llBanner));

        TextView mainTxtSubTxt = (TextView) findViewById(R.id.txtCatName);

        this.blurText = (TextView) findViewById(R.id.txtBlur);
        this.blurLayout = (LinearLayout) findViewById(R.id.llBlur);
        this.cropsButton = (Button) findViewById(R.id.txtCrops);
        this.fullImgButton = (Button) findViewById(R.id.txtFullImg);
        VideoStorage.setSubFont(this, this.blurText);

        this.backButton = (ImageView) findViewById(R.id.imgExitBack);
        this.cropView = (ImageCropView) findViewById(R.id.btncropview);
        this.doneButton = (ImageView) findViewById(R.id.btnDone);
        this.loadingBar = (ProgressBar) findViewById(R.id.imageLoaders);

        this.originalPreview = (ImageView) findViewById(R.id.imgCrop2);
        this.blurredPreview = (ImageView) findViewById(R.id.imgCrop1);
        this.frameLayout = (FrameLayout) findViewById(R.id.frameMain1);
        this.imageViewsLayout = (RelativeLayout) findViewById(R.id.relativeImgViews);

        this.blurSeekBar = (SeekBar) findViewById(R.id.seekBlur1);


        this.app = jpMagicMyApplication.instance;
        this.imageUri = this.getIntent().getParcelableExtra("mUrl");
        // colCount holds app.screenHeight and is passed as LabelEntry's first argument.
        int colCount = this.app.screenHeight;
        System.currentTimeMillis();
        // The pattern gives day, month, year, minutes and seconds, with no hour field.
        String timeStamp = new SimpleDateFormat("ddMMyyyymmss").format(new Time(System.currentTimeMillis()));
        // The output file is named "image", then the formatted time, then ".jpg". saveBitmap later
        // writes the image under this name.
        this.cropInfo = new LabelEntry(colCount,"image" + timeStamp + ".jpg",app.screenWidth);
        // decodeFile reads this string as a file path, so the Uri must be a plain path;
        // BitmapFactory returns null when the file can't be decoded.
        this.imagePath = this.imageUri.toString();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoded at full size with default options; this bitmap is the source for every blur.
        this.originalBitmap = BitmapFactory.decodeFile(this.imagePath, options);


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.frameLayout.getLayoutParams();

        // System resources give the size of the whole display, not of this window.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int screen_width = metrics.widthPixels;
        int screen_height = metrics.heightPixels;

        // fit the frame to the screen while keeping the target aspect ratio
        if (screen_width < screen_height) {
            layoutParams.width = screen_width;
            // Portrait uses the full width and derives the height; e.g. count 720 and id 1280 on a
            // 1080x2340 screen give 1080x1920. In landscape, 2340x1080 gives width 720*1080/1280 =
            // 607 after integer division. Multiplying before dividing keeps the precision.
            layoutParams.height = (screen_width * this.cropInfo.id) / this.cropInfo.count;
        } else {
            layoutParams.width = (this.cropInfo.count * screen_height) / this.cropInfo.id;
            layoutParams.height = screen_height;
        }

        new StringBuilder().append("Width : ").append(screen_width).append("\tHeight : ").append(screen_height);
        new StringBuilder().append("Width : ").append(this.cropInfo.count).append("\tHeight : ").append(this.cropInfo.id).append("\nF_Width : ").append(layoutParams.width).append("\tF_Height : ").append(layoutParams.height);
        this.frameLayout.setLayoutParams(layoutParams);

        updatePreview(cropMode);

        this.cropsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jpmagiMagicActivityCrop.this.cropsButton.setBackgroundResource(R.drawable.ic_crop1);
                jpmagiMagicActivityCrop.this.cropsButton.setTextColor(jpmagiMagicActivityCrop.this.getApplicationContext().getColor(R.color.white));
                jpmagiMagicActivityCrop.this.fullImgButton.setBackgroundResource(R.drawable.ic_full2);
                jpmagiMagicActivityCrop.this.fullImgButton.setTextColor(jpmagiMagicActivityCrop.this.getApplicationContext().getColor(R.color.text_color));
                // Crop mode hides the blur controls; the full-image button below shows them.
                jpmagiMagicActivityCrop.this.blurLayout.setVisibility(View.GONE);
                jpmagiMagicActivityCrop.this.cropMode = true;
                jpmagiMagicActivityCrop.this.updatePreview(true);
            }
        });
        this.fullImgButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jpmagiMagicActivityCrop.this.cropsButton.setBackgroundResource(R.drawable.ic_full2);
                jpmagiMagicActivityCrop.this.cropsButton.setTextColor(jpmagiMagicActivityCrop.this.getApplicationContext().getColor(R.color.text_color));
                jpmagiMagicActivityCrop.this.fullImgButton.setBackgroundResource(R.drawable.ic_crop1);
                jpmagiMagicActivityCrop.this.fullImgButton.setTextColor(jpmagiMagicActivityCrop.this.getApplicationContext().getColor(R.color.white));
                jpmagiMagicActivityCrop.this.blurLayout.setVisibility(View.VISIBLE);
                jpmagiMagicActivityCrop.this.cropMode = false;
                jpmagiMagicActivityCrop.this.updatePreview(false);
            }
        });


        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jpmagiMagicActivityCrop.this.loadingBar.setVisibility(View.VISIBLE);
                // Crop mode takes the crop view's result; full mode renders the whole frame,
                // blurred background included, into a bitmap.
                Bitmap mBitmap = jpmagiMagicActivityCrop.this.cropMode ? jpmagiMagicActivityCrop.this.cropView.getCroppedImage() : AppUtils.viewToBitmap(jpmagiMagicActivityCrop.this.frameLayout);
                // Scaled to app.screenWidth by app.screenHeight whatever the source size, with
                // filtering on.
                jpmagiMagicActivityCrop.this.croppedBitmap = Bitmap.createScaledBitmap(mBitmap, jpmagiMagicActivityCrop.this.app.screenWidth, jpmagiMagicActivityCrop.this.app.screenHeight, true);
                // The path returned by saveBitmap becomes the cropUrl extra; false marks the
                // result as not cancelled.
                jpmagiMagicActivityCrop.this.finishWithResult(AppUtils.saveBitmap(jpmagiMagicActivityCrop.this.cropInfo.name, jpmagiMagicActivityCrop.this.croppedBitmap, jpmagiMagicActivityCrop.this), false);
            }
        });

        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jpmagiMagicActivityCrop.this.onBackPressed();
            }
        });

        // setMin exists only from API 26, so older devices keep a minimum of 0, which
        // onStopTrackingTouch maps to 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            blurSeekBar.setMin(1);
        }

        // The slider runs up to 25 and starts at 10, the same default radius that updatePreview
        // uses.
        blurSeekBar.setMax(25);
        blurSeekBar.setProgress(10);

        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Nothing happens while dragging; the blur is recomputed only when the finger lifts.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int p = seekBar.getProgress();

                new StringBuilder().append("Progress: ").append(p);

                // A progress of 0 becomes radius 1.
                int newProgress = p == 0 ? 1 : p;
                BlurImageHelper blurImageHelper = new BlurImageHelper(jpmagiMagicActivityCrop.this.getApplicationContext());


                // Each blur starts from originalBitmap, not from the previous result, so radii
                // don't accumulate; with async set, the result is loaded into blurredPreview.
                blurImageHelper.source = jpmagiMagicActivityCrop.this.originalBitmap;
                blurImageHelper.setRadius(newProgress);
                blurImageHelper.async = true;
                blurImageHelper.loadInto(jpmagiMagicActivityCrop.this.blurredPreview);
            }
        });
    }

    public void updatePreview(boolean cropMode) {
        if (cropMode) {
            this.cropView.setVisibility(View.VISIBLE);
            this.imageViewsLayout.setVisibility(View.GONE);
            // The crop view is given the file path again on each switch into crop mode, with
            // aspect ratio count:id, the same ratio as the frame.
            this.cropView.setImageFilePath(this.imagePath);
            ImageCropView imageCropView = this.cropView;
            LabelEntry labelEntry = this.cropInfo;
            imageCropView.setAspectRatio(labelEntry.count, labelEntry.id);
            return;
        }
        this.cropView.setVisibility(View.GONE);
        this.imageViewsLayout.setVisibility(View.VISIBLE);
        // Entering full mode resets the slider to 10 so it matches the radius-10 blur below.
        this.blurSeekBar.setProgress(10);
        BlurImageHelper blurImageHelper = new BlurImageHelper(getApplicationContext());

        blurImageHelper.source = this.originalBitmap;
        blurImageHelper.setRadius(10.0f);
        blurImageHelper.async = true;
        blurImageHelper.loadInto(this.blurredPreview);
        // The unblurred original is loaded from the Uri, while the blurred copy comes from the
        // decoded bitmap.
        this.originalPreview.setImageURI(this.imageUri);
    }

    /**
     * croppedPath is the saved path. A true cancelled gives RESULT_CANCELED and no extra is put.
     */
    public void finishWithResult(String croppedPath, boolean cancelled) {
        Intent intent = new Intent();
        int resultCode = RESULT_OK;
        if (cancelled) {
            resultCode = RESULT_CANCELED;
        } else {
            // The select-photos screen reads this extra in onActivityResult.
            intent.putExtra("cropUrl", croppedPath);
        }
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back reports a cancel with no path, so the select screen skips its crop branch and only
        // updates its overlay.
        super.onBackPressed();
        finishWithResult(null, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The flags are reapplied on every resume.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            // A failure here is only logged, and the screen keeps its current system UI state.
            e.printStackTrace();
        }
    }
}
