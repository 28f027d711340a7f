/*
 * Lets the user pick exactly limitCount photos (the "limit_number" extra) for an effect. Folders
 * come from the application's imagesByBucket keys through the spinner, while a left folder list, a
 * right photo grid and a horizontal strip of chosen photos share the static selectedPhotos. When
 * the count is reached, overlayView is shown over the picker. Cropped images come back through
 * onActivityResult with request 300 and are appended. The done button runs PhotoGenerateTask,
 * which decodes each chosen photo at sizes read from the effect's infor.txt into SelectionState
 * and then finishes with RESULT_OK.
 */
package brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import app.ads.BannerAds;
import app.ads.MagicSpinnerAdapter;
import app.gallery2.GridSpacingDecoration;
import app.gallery2.VideoStorage;
import app.ui.handler.EffectClearClickListener;
import app.ui.handler.EffectSelectCallback;
import app.ui.handler.FinishClickListener;
import app.ui.handler.MediaScanCompleteListener;
import app.photo.select.AlbumPhotosLegacyAdapter;
import app.photo.select.EffectPhotoAdapter;
import app.photo.select.GalleryPhotoAdapter;
import app.qualetra.SelectionState;
import app.music.util.StoragePaths;
import app.ads.model.MediaItem;
import app.util.AppUtils;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicview.jpmagiMagicExpandIconView;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class jpmagiEffectSelectPhotosActivity extends Activity implements AdapterView.OnItemSelectedListener {

    /**
     * Read from the intent with a default of 0; the done button and the overlay compare
     * selectedPhotos.size() against it.
     */
    public static int limitCount;
    public TextView textView;
    /**
     * Set in onPause and consumed in onResume to refresh the total text after returning.
     */
    public boolean paused = false;
    public Spinner spinner;
    public RecyclerView leftRecycler;
    public RecyclerView rightRecycler;
    public RecyclerView chooseRecycler;
    public static GalleryPhotoAdapter photoLoader;
    public AlbumPhotosLegacyAdapter folderAdapter;
    public EffectPhotoAdapter photosRightAdapter;
    public MagicSpinnerAdapter spinnerAdapter;
    public TextView totalText, catNameText, text1;
    public ImageView doneImage;
    public View bottomPanel;
    public TextView clearButton;
    /**
     * Its empty click listener makes it clickable, so while visible it takes taps meant for the
     * views beneath it.
     */
    public static View overlayView;
    /**
     * Static, so it outlives an instance; onCreate clears it so each screen starts empty.
     */
    public static ArrayList<String> selectedPhotos = new ArrayList<>();
    public ArrayList folderNameList = new ArrayList<>();
    public jpMagicMyApplication appInstance = jpMagicMyApplication.instance;
    public jpMagicMyApplication magicApp;

    /**
     * Runs on a background thread and fills SelectionState; the caller reads the result from
     * there, not from the returned Intent.
     */
    public class PhotoGenerateTask extends AsyncTask<Void, Integer, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            // With no disk cache and memory cache skipped, every photo is decoded fresh,
            // centre-cropped to the requested size.
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.skipMemoryCache(true);
            options.centerCrop();
            int cc = 0;

            // Cleared first so that both lists hold only this run's results.
            SelectionState.bitmaps.clear();
            SelectionState.selectedPaths.clear();

            // Loops over SelectionState.photoLimit rather than selectedPhotos.size(); an index
            // past the selection throws inside the try and that slot is skipped.
            for (int i = 0; i < SelectionState.photoLimit; i++) {
                cc++;
                if (cc > 6) {
                    cc = 1;
                }
                // The size lookups use a 1-based index, so the first photo (i = 0) reads entry 1
                // of infor.txt.
                int ee = i + 1;
                try {
                    int widthvalue = AppUtils.getImageWidth(ee, StoragePaths.getSourceEffectPath(SelectionState.sourceLink) + "/infor.txt");
                    String effectPath = StoragePaths.getSourceEffectPath(SelectionState.sourceLink);
                    RequestBuilder<Bitmap> request = Glide.with(jpmagiEffectSelectPhotosActivity.this).asBitmap();
                    request = request.load(selectedPhotos.get(i));
                    // submit(...).get() blocks this background thread until Glide has the bitmap;
                    // if loading throws, neither list is appended, so they stay parallel but may
                    // be shorter than photoLimit.
                    SelectionState.bitmaps.add(request.apply(options).submit(widthvalue, AppUtils.getImageHeight(ee, effectPath + "/infor.txt")).get());
                    SelectionState.selectedPaths.add(selectedPhotos.get(i));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                // Runs on the UI thread after every photo has been attempted, then returns an
                // empty RESULT_OK intent and closes the screen.
                AppUtils.dismissProgressDialog();
                Intent previewIntent = new Intent();
                setResult(Activity.RESULT_OK, previewIntent);
                jpmagiEffectSelectPhotosActivity.this.finish();
            } catch (Exception exp) {
            }
        }

        @Override
        public void onProgressUpdate(Integer... integers) {
            super.onProgressUpdate(integers);
            if (AppUtils.progressDialog != null) {
                if (integers[0] != -1) {
                    AppUtils.progressDialog.setMessage((integers[0] + 1) + "/" + selectedPhotos.size());
                } else {
                    Toast.makeText(jpmagiEffectSelectPhotosActivity.this, "Can't pick phot", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        EffectPhotoAdapter rightAdapter = this.photosRightAdapter;
        Log.d("PhotosRightAdapter", "onActivityResult");
        // -1 is RESULT_OK; request 300 carries the cropped image location in the "cropUrl" extra.
        if (resultCode == -1 && requestCode == 300) {
            Uri uri = Uri.parse(intent.getStringExtra("cropUrl"));
            if (uri != null) {
                String path = uri.getPath();
                // The broadcast is sent through the right-hand adapter's activity.
                Activity activity = rightAdapter.activity;
                File croppedFile = new File(path);

                // Let the media scanner pick up the cropped image
                Intent intent2 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent2.setData(Uri.fromFile(croppedFile));
                activity.sendBroadcast(intent2);
                // The cropped file path, not the source photo, becomes the selected entry.
                selectedPhotos.add(path);
                Log.d("kpkpkp", path + "///" + selectedPhotos.size());
                photoLoader.notifyDataSetChanged();
            }
        }
        // This runs for every result, even a cancelled one, so the overlay always matches the
        // current count.
        if (limitCount == selectedPhotos.size()) {
            overlayView.setVisibility(View.VISIBLE);
        } else {
            overlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, and the
        // flags are set before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Short-edge cutout mode lets the layout extend into a display cutout. The cutout
            // attribute only exists from API 28.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // super.onCreate runs only after the window feature and flags are set, because
        // requestWindowFeature must precede content being set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hpmagimagic_activity_select_photo);

        magicApp = jpMagicMyApplication.instance;

        getIntent().hasExtra("extra_from_preview");
        BannerAds.showBanner(this, (LinearLayout) findViewById(R.id.llBanner));

        spinner = (Spinner) findViewById(R.id.spinner);
        TextView magicdoneSelectPhotosTextView = (TextView) findViewById(R.id.button);
        LinearLayout magicLinLayout = findViewById(R.id.lin);
        overlayView = findViewById(R.id.view);

        // Clears the static selection left by an earlier instance before limitCount is read.
        selectedPhotos.clear();
        limitCount = getIntent().getIntExtra("limit_number", 0);
        textView = (TextView) findViewById(R.id.text);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping this text drops the whole selection and re-enables picking by hiding the
                // overlay.
                selectedPhotos.clear();
                photoLoader.notifyDataSetChanged();
                overlayView.setVisibility(View.GONE);
            }
        });

        doneImage = (ImageView) findViewById(R.id.imgDone);

        text1 = (TextView) findViewById(R.id.text1);

        ImageView textView1 = (ImageView) findViewById(R.id.textbg);

        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        Log.d("xyz", "xyz----- " + jpMagicStatusMakerMVActivity.selectedPaths.size());
        // With limit_number 5 this reads "This requires 5 images".
        text1.setText("This requires " + limitCount + " images");
        // Remove cropped images left over from earlier selections
        File src = VideoStorage.appDir;
        File cropFile = new File(src, ".Crop");
        if (cropFile.isDirectory()) {
            for (File c : cropFile.listFiles()) {
                // Each leftover file is deleted, its MediaStore row removed and a rescan
                // requested, so galleries stop listing it.
                c.delete();
                VideoStorage.deleteFromMediaStore(this, c.getAbsolutePath());
                MediaScannerConnection.scanFile(this, new String[]{c.getAbsolutePath()}, (String[]) null, MediaScanCompleteListener.INSTANCE);
            }
        }

        this.catNameText = (TextView) findViewById(R.id.txtCatName);
        try {
            VideoStorage.setMainFont(this, this.catNameText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count must match exactly: with a limit of 5 and 4 chosen, the toast "Please
                // Select 5 Images" shows and no task starts.
                if (limitCount == selectedPhotos.size()) {
                    new PhotoGenerateTask().execute();
                } else {
                    Toast toast = Toast.makeText(jpmagiEffectSelectPhotosActivity.this, "Please Select " + limitCount + " Images", Toast.LENGTH_SHORT);
                    // The toast is raised 200 px from the bottom edge.
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                    toast.show();
                }
            }
        });

        this.totalText = findViewById(R.id.txtTotal);
        jpmagiMagicExpandIconView skipIconCenter = (jpmagiMagicExpandIconView) findViewById(R.id.iconView);

        this.leftRecycler = (RecyclerView) findViewById(R.id.recycleFolderLeft);
        this.rightRecycler = (RecyclerView) findViewById(R.id.recycleFolderRight);
        this.chooseRecycler = (RecyclerView) findViewById(R.id.recycleChoose);
        try {
            VideoStorage.setSubFont(this, this.totalText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.bottomPanel = findViewById(R.id.linSelectImage);
        this.clearButton = (TextView) findViewById(R.id.btnClear);
        try {
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/fontsub.ttf");
            this.clearButton.setTypeface(font, Typeface.BOLD);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.folderAdapter = new AlbumPhotosLegacyAdapter(this);
        this.photosRightAdapter = new EffectPhotoAdapter(this);
        // The strip adapter is static so that the click handlers and onActivityResult can refresh
        // it.
        photoLoader = new GalleryPhotoAdapter(this, limitCount);

        Log.d("Arrylist", "Arrylist " + limitCount);
        jpMagicMyApplication cpMagicMyApplication = jpMagicMyApplication.instance;
        // When imagesByBucket is empty the list stays empty; otherwise its order follows the map's
        // key-set iteration, and spinner positions index into it.
        if (!cpMagicMyApplication.imagesByBucket.isEmpty()) {
            Set folderNames = cpMagicMyApplication.imagesByBucket.keySet();
            this.folderNameList = new ArrayList<>(folderNames);
        }
        spinnerAdapter = new MagicSpinnerAdapter(this);
        spinner.setOnItemSelectedListener(this);
        spinner.setAdapter(spinnerAdapter);

        this.rightRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        this.rightRecycler.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        this.rightRecycler.setAdapter(photosRightAdapter);

        this.chooseRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
        this.chooseRecycler.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        this.chooseRecycler.setAdapter(photoLoader);

        magicApp.selectedImages.clear();
        // Starts each screen with a fresh, empty selectedImages list on the application.
        this.magicApp.selectedImages = new ArrayList<>();
        photoLoader.notifyDataSetChanged();
        this.totalText.setText(String.valueOf(limitCount));
        this.clearButton.setOnClickListener(new EffectClearClickListener(this));
        // Folder-list selections are routed through EffectSelectCallback, which holds this
        // activity.
        this.folderAdapter.callback = new EffectSelectCallback(this);

        this.catNameText = (TextView) findViewById(R.id.txtCatName);
        findViewById(R.id.imgBack).setOnClickListener(new FinishClickListener(this));
        this.leftRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 1, false));
        this.leftRecycler.setAdapter(this.folderAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        // Spinner position i maps to the folder name at the same index of folderNameList.
        String folderName = (String) this.folderNameList.get(i);
        MediaItem mediaItem = (MediaItem) magicApp.getImagesForBucket(folderName).get(0);
        this.folderAdapter.notifyDataSetChanged();

        // currentBucketId is updated after the left adapter is notified but before the right grid
        // is, so only the grid refresh follows the new bucket.
        magicApp.currentBucketId = folderName;
        this.photosRightAdapter.notifyDataSetChanged();

        // This only shows the overlay; switching folders never hides it.
        if (limitCount == selectedPhotos.size()) {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public void onPanelShown(View view) {
    }

    public void onPanelAnchored(View view) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also clears the static selectedPaths of jpMagicStatusMakerMVActivity.
        jpMagicStatusMakerMVActivity.selectedPaths.clear();
    }

    public void onPanelCollapsed(View view) {
        if (this.bottomPanel != null) this.bottomPanel.setVisibility(View.VISIBLE);
        // A collapsed panel shows the bottom bar and unlocks selection in the strip adapter;
        // onPanelExpanded does the reverse.
        photoLoader.selectionLocked = false;
    }

    public void onPanelExpanded(View view) {
        if (this.bottomPanel != null) this.bottomPanel.setVisibility(View.GONE);
        photoLoader.selectionLocked = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compares against this activity's own view so that a newer instance's static overlay and
        // loader are not cleared.
        if (overlayView != null && overlayView == findViewById(R.id.view)) {
            overlayView = null;
            photoLoader = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a resume that follows onPause rewrites the total text, and the flag is reset so
        // later resumes skip it.
        if (this.paused) {
            this.paused = false;
            Log.d("kpkpkp", "oooooo");
            totalText.setText(String.valueOf(limitCount));
        }
    }
}
