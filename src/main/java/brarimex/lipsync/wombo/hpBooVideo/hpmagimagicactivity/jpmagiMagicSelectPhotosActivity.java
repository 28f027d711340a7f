/*
 * Lets the user pick exactly app.columnCount images from the device's folders into the shared
 * selectedImages list held by the application instance. A spinner chooses the bucket, which is
 * stored in currentBucketId. The photo grid, the folder list and the horizontal strip of chosen
 * images are adapters whose callbacks are all given this activity. A result for request 300
 * carries a cropped file path: it is written into the image at the position the photo adapter
 * recorded, the image is appended to the selection, and the adapter's listener is notified. When
 * the count reaches columnCount, an overlay blocks further picks, and the done button sets
 * doneClicked and finishes only in that case.
 */
package brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import app.ads.AppStorage;
import app.ads.BannerAds;
import app.ads.MagicSpinnerAdapter;
import app.gallery2.GridSpacingDecoration;
import app.gallery2.VideoStorage;
import app.ui.handler.ClearAllClickListener;
import app.ui.handler.MagicCountCallback;
import app.ui.handler.MagicNextCallback;
import app.ui.handler.MagicSelectCallback;
import app.ui.handler.SelectPhotosFinishClickListener;
import app.ui.handler.SelectPhotosMediaScanListener;
import app.photo.select.AlbumPhotosAdapter;
import app.photo.select.GalleryMagicAdapter;
import app.photo.select.ItemClickCallback;
import app.photo.select.SelectedPhotoAdapter;
import app.ads.model.MediaItem;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicview.jpmagiMagicExpandIconView;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class jpmagiMagicSelectPhotosActivity extends Activity implements AdapterView.OnItemSelectedListener {
    /**
     * Read in the constructor, while app is read in onCreate; both come from
     * jpMagicMyApplication.instance, so the application object must exist before this activity is
     * built.
     */
    public jpMagicMyApplication sharedApp;
    public jpMagicMyApplication app;


    public View selectImageLayout;

    public Spinner folderSpinner;
    public RecyclerView chosenRecycler;
    public RecyclerView folderRecycler;
    public MagicSpinnerAdapter spinnerAdapter;
    public RecyclerView photoRecycler;
    /**
     * doneImage, fromPreview, doneClicked and overlayView are static, so they hold the values of
     * the most recently created instance and outlive it.
     */
    public static ImageView doneImage;
    /**
     * Bucket names in the order that spinner positions index them; empty until onCreate copies the
     * keys of imagesByBucket.
     */
    public ArrayList folderNames;
    public SelectedPhotoAdapter photoAdapter;
    public AlbumPhotosAdapter folderAdapter;
    public static boolean fromPreview;
    public TextView categoryText;
    public TextView totalText;
    public TextView clearButton;
    public GalleryMagicAdapter chosenAdapter;
    public static boolean doneClicked;

    public static View overlayView;
    public TextView actionText;
    public TextView headerText;

    
    /**
     * Set in onPause so that onResume refreshes the count only when coming back from another
     * screen, not on the first resume after onCreate.
     */
    public boolean wasPaused = false;


    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The spinner position is used directly as an index into folderNames, so the spinner's
        // items must follow the same order.
        String folderName = (String) this.folderNames.get(arg2);
        MediaItem firstImage = (MediaItem) sharedApp.getImagesForBucket(folderName).get(0);
        this.folderAdapter.notifyDataSetChanged();
        // The photo grid is refreshed after currentBucketId changes, and onActivityResult indexes
        // the images of whichever bucket is current.
        sharedApp.currentBucketId = folderName;
        this.photoAdapter.notifyDataSetChanged();
        // Switching folders keeps the overlay up when the selection is already full, e.g.
        // columnCount 4 with 4 images chosen.
        if (sharedApp.columnCount == sharedApp.selectedImages.size()) {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    public void onPanelAnchored(View arg0) {
    }

    public void onPanelCollapsed(View arg0) {
        if (this.selectImageLayout != null) {
            this.selectImageLayout.setVisibility(View.VISIBLE);
        }
        // Collapsing shows the picker again and lowers the chosen strip's limitReached flag;
        // onPanelExpanded does the reverse.
        this.chosenAdapter.limitReached = false;
    }

    public void onPanelExpanded(View arg0) {
        if (this.selectImageLayout != null) {
            this.selectImageLayout.setVisibility(View.GONE);
        }
        this.chosenAdapter.limitReached = true;
    }

    public void onPanelShown(View arg0) {
    }

    /**
     * Runs before onCreate, so folderNames is never null even when no buckets exist.
     */
    public jpmagiMagicSelectPhotosActivity() {
        this.sharedApp = jpMagicMyApplication.instance;
        this.folderNames = new ArrayList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Short-edge cutout mode lets content draw into the notch on API 28 and above.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // The feature must be requested before setContentView, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.hpmagimagic_activity_select_photo);
        this.app = jpMagicMyApplication.instance;
        // Only the presence of the extra matters, not its value.
        fromPreview = getIntent().hasExtra("extra_from_preview");
        this.folderSpinner = (Spinner) findViewById(R.id.spinner);
        BannerAds.loadBanner(this, (LinearLayout) findViewById(R.id.llBanner));
        TextView next = (TextView) findViewById(R.id.button);
        LinearLayout lin = (LinearLayout) findViewById(R.id.lin);
        overlayView = findViewById(R.id.view);
        doneImage = (ImageView) findViewById(R.id.imgDone);
        this.headerText = (TextView) findViewById(R.id.text1);
        this.actionText = (TextView) findViewById(R.id.text);
        // Clears the whole selection: hides the blocking overlay, empties selectedImages and
        // resets the shown count to 0.
        this.actionText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                overlayView.setVisibility(View.GONE);
                app.selectedImages.clear();
                chosenAdapter.notifyDataSetChanged();
                totalText.setText(String.valueOf(app.selectedImages.size()));
            }


        });
        ImageView textbg = (ImageView) findViewById(R.id.textbg);
        // Reset on each creation; in this class it becomes true only through the done button
        // below.
        doneClicked = false;
        // swallows touches while the overlay is shown
        overlayView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        Log.d("xyz", "xyz----- " + jpMagicStatusMakerMVActivity.selectedPaths.size());

        // For example, columnCount 3 gives "This requires 3 images".
        this.headerText.setText("This requires " + this.sharedApp.columnCount + " images");
        // clear out crops left over from an earlier session
        File dir = new File(VideoStorage.appDir, ".Crop");
        if (dir.isDirectory()) {
            // Each leftover file is deleted, removed from the media store and rescanned by its
            // path.
            for (File children : dir.listFiles()) {
                children.delete();
                VideoStorage.deleteFromMediaStore(this, children.getAbsolutePath());
                MediaScannerConnection.scanFile(this, new String[]{children.getAbsolutePath()}, null, SelectPhotosMediaScanListener.INSTANCE);
            }
        }
        this.totalText = (TextView) findViewById(R.id.txtTotal);
        jpmagiMagicExpandIconView expandIconView = (jpmagiMagicExpandIconView) findViewById(R.id.iconView);
        this.folderRecycler = (RecyclerView) findViewById(R.id.recycleFolderLeft);
        this.photoRecycler = (RecyclerView) findViewById(R.id.recycleFolderRight);
        this.chosenRecycler = (RecyclerView) findViewById(R.id.recycleChoose);
        // Font loading failures are only logged, so setup continues with the default font.
        try {
            VideoStorage.setSubFont(this, this.totalText);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        this.selectImageLayout = findViewById(R.id.linSelectImage);
        this.clearButton = (TextView) findViewById(R.id.btnClear);
        try {
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/fontsub.ttf");
            this.clearButton.setTypeface(tf, 1);
        } catch (Exception e12) {
            e12.printStackTrace();
        }
        this.folderAdapter = new AlbumPhotosAdapter(this);
        this.photoAdapter = new SelectedPhotoAdapter(this);
        // The adapter is given the selection size at this moment, before the selection is emptied
        // below.
        this.chosenAdapter = new GalleryMagicAdapter(this, app.selectedImages.size());
        Log.d("Arrylist", "Arrylist " + app.selectedImages.size());

        jpMagicMyApplication appInstance = jpMagicMyApplication.instance;
        // With no buckets, folderNames stays the empty list from the constructor; otherwise it
        // takes the map's keys in key-set iteration order.
        if (!appInstance.imagesByBucket.isEmpty()) {
            Set set = appInstance.imagesByBucket.keySet();
            folderNames = new ArrayList(set);
        }

        this.spinnerAdapter = new MagicSpinnerAdapter(this);
        // The spinner also reports its initial selection to onItemSelected, which sets
        // currentBucketId and reads element 0 of that bucket's images.
        this.folderSpinner.setOnItemSelectedListener(this);

        this.folderSpinner.setAdapter(this.spinnerAdapter);
        // Photo grid of three columns; the chosen strip below scrolls horizontally (orientation
        // 0).
        this.photoRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        this.photoRecycler.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        this.photoRecycler.setAdapter(this.photoAdapter);
        this.chosenRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
        this.chosenRecycler.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        this.chosenRecycler.setAdapter(this.chosenAdapter);
        // selectedImages is replaced by a fresh list, so each visit starts with no picks and the
        // count shows 0.
        app.selectedImages.clear();
        app.selectedImages.clear();
        app.selectedImages = new ArrayList();
        this.chosenAdapter.notifyDataSetChanged();
        this.totalText.setText(String.valueOf(app.selectedImages.size()));
        // Each adapter callback is given this activity; MagicNextCallback is also the listener
        // that onActivityResult notifies after a crop.
        this.clearButton.setOnClickListener(new ClearAllClickListener(this));
        this.folderAdapter.callback = new MagicSelectCallback(this);
        this.photoAdapter.selectionListener = new MagicNextCallback(this);
        this.chosenAdapter.callback = new MagicCountCallback(this);
        this.categoryText = (TextView) findViewById(R.id.txtCatName);
        try {
            VideoStorage.setMainFont(this, this.categoryText);
        } catch (Exception e13) {
            e13.printStackTrace();
        }

        doneImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Done finishes only with the exact count; e.g. columnCount 5 with 3 chosen shows
                // "Please Select 5 Images" and the screen stays open.
                if (app.columnCount == app.selectedImages.size()) {
                    doneClicked = true;
                    finish();
                } else {
                    Toast toast = Toast.makeText(jpmagiMagicSelectPhotosActivity.this, "Please Select " + app.columnCount + " Images", Toast.LENGTH_SHORT);
                    // The toast is raised 200 px from the bottom.
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                    toast.show();
                }
            }
        });
        app.selectedImages.clear();
        this.categoryText = (TextView) findViewById(R.id.txtCatName);
        findViewById(R.id.imgBack).setOnClickListener(new SelectPhotosFinishClickListener(this));
        // The folder list runs vertically (orientation 1).
        this.folderRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 1, false));
        this.folderRecycler.setAdapter(this.folderAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The flags are reapplied on every resume.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Android delivers onActivityResult before onResume, so an image added from a crop result
        // is already counted here.
        if (this.wasPaused) {
            this.wasPaused = false;
            this.totalText.setText(String.valueOf(this.app.selectedImages.size()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelectedPhotoAdapter adapter = this.photoAdapter;
        Log.d("PhotosRightAdapter", "onActivityResult");
        // -1 is RESULT_OK, so only a successful result for request 300 takes the crop branch; a
        // cancel from the crop screen skips it.
        if (resultCode == -1 && requestCode == 300) {
            // cropUrl holds the path the crop screen saved its bitmap to.
            Uri uri = Uri.parse(data.getStringExtra("cropUrl"));
            if (uri != null) {
                String path = uri.getPath();
                Activity activity = adapter.activity;
                File file = new File(path);
                String folderName = AppStorage.appFolderName;
                // let the media scanner index the cropped image
                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                scanIntent.setData(Uri.fromFile(file));
                activity.sendBroadcast(scanIntent);
                // clickedPosition and clickedView are what the photo adapter recorded for the
                // tapped item.
                int position = adapter.clickedPosition;
                jpMagicMyApplication adapterApp = adapter.app;
                // selectedPosition indexes the current bucket's list, so the bucket must not
                // change between launching the crop and receiving this result. The shared
                // MediaItem's path is then overwritten with the cropped file.
                MediaItem image = (MediaItem) adapterApp.getImagesForBucket(adapterApp.currentBucketId).get(position);
                image.path = path;
                // The same image can be added more than once, and selectionNumber counts its entries
                // in the selection.
                adapter.app.selectedImages.add(image);
                image.selectionNumber++;
                // The adapter's selectionListener is the MagicNextCallback installed in onCreate;
                // it receives the tapped view and the updated image.
                ItemClickCallback listener = adapter.selectionListener;
                if (listener != null) {
                    listener.onItemClick(adapter.clickedView, image);
                }
            }
        }
        // Runs for every result, cancelled or not, so afterwards the overlay matches whether the
        // selection is full.
        if (this.sharedApp.columnCount == this.sharedApp.selectedImages.size()) {
            overlayView.setVisibility(View.VISIBLE);
        } else {
            overlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Besides leaving the screen, back empties the static selectedPaths of the status maker
        // activity.
        super.onBackPressed();
        jpMagicStatusMakerMVActivity.selectedPaths.clear();
    }


}
