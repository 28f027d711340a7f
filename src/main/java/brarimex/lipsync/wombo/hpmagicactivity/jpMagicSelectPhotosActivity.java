/*
 * Lets the user pick a set number of photos from the device's albums, in a layout with three
 * lists: album folders, a 3-column grid of the current album's photos, and a horizontal strip of
 * the photos already chosen. The chosen photos live in app.selectedImages, a list on the
 * application object that this screen and the click listener classes (each given this activity)
 * read and change. onCreate deletes leftover crop files, empties that list and wires the adapters.
 * The done button closes the screen only when the list size equals app.columnCount. A crop result
 * (request 300) replaces the tapped grid item's path with the cropped file and re-runs the photo
 * click listener.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.ads.AdManager;
import app.ads.AppStorage;
import app.ads.BannerAds;
import app.ads.model.MediaItem;
import app.mediapicker.adapters.AlbumListAdapter;
import app.mediapicker.adapters.GalleryPhotoAdapter;
import app.mediapicker.adapters.OnItemClickListener;
import app.mediapicker.adapters.PhotoChooserAdapter;
import app.ui.screens.BackButtonListener;
import app.ui.screens.ChooseAdapterListener;
import app.ui.screens.ClearButtonListener;
import app.ui.screens.FolderSelectListener;
import app.util.image.MediaScanListener;
import app.ui.screens.PhotoSelectListener;
import app.gallery2.GridSpacingDecoration;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicview.jpmagiMagicExpandIconView;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class jpMagicSelectPhotosActivity extends Activity {
    public PhotoChooserAdapter photoAdapter;

    public TextView clearText;
    public View selectImageLayout;
    public GalleryPhotoAdapter chooseAdapter;
    public AlbumListAdapter folderAdapter;
    public RecyclerView leftFolderList, rightFolderList, chooseList;

    public jpMagicMyApplication appState;

    public jpMagicMyApplication app;

    public Button clearButton;
    /**
     * Set in onPause and cleared again in onResume.
     */
    public boolean paused = false;
    public TextView totalText, requirementText;
    /**
     * Static so onActivityResult can reach it through the class name; it is shown once the
     * selection is complete and hidden by the clear text.
     */
    public static View hintView;

    /**
     * Reset to false in every onCreate and set to true only by a successful Done tap, just before
     * finish(), so other code can tell a completed pick from a back-out.
     */
    public static boolean finishedSelecting;
    /**
     * True when the launching intent carries the "extra_from_preview" extra, whatever its value.
     */
    public static boolean cameFromPreview;

    @Override
    public void onPause() {
        super.onPause();
        paused = true;

    }

    /**
     * appState is taken at construction, before onCreate runs; app is read again in onCreate. Both
     * read jpMagicMyApplication.instance, and the code uses them for the same list and count.
     */
    public jpMagicSelectPhotosActivity() {
        appState = jpMagicMyApplication.instance;
    }

    public ImageView doneButton;

    @Override
    public void onBackPressed() {
        // Clears the maker screen's list, not app.selectedImages, so backing out discards that
        // list before the screen closes.
        jpMagicMakerActivity.selectedImages.clear();
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Sticky immersive mode hides the navigation bar; it is set again on each resume so it
            // holds after returning from another screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (paused == true) {
            paused = false;
        }
        try {
            // Ad scheduling failures are only logged, so they cannot stop the screen from
            // resuming.
            AdManager.scheduleInterstitialRetry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, which is why the window
        // setup comes first in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // From Android P on, content may extend under a display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hpmagic_activity_select_photo);
        app = jpMagicMyApplication.instance;
        cameFromPreview = getIntent().hasExtra("extra_from_preview");
        BannerAds.showBanner(jpMagicSelectPhotosActivity.this, (LinearLayout) this.findViewById(R.id.llBanner));

        ImageView textBg = (ImageView) findViewById(R.id.textbg);
        finishedSelecting = false;
        requirementText = (TextView) findViewById(R.id.txtTotal1);

        hintView = findViewById(R.id.view);
        LinearLayout linLayout = (LinearLayout) findViewById(R.id.lin);
        RelativeLayout folderLayout = (RelativeLayout) findViewById(R.id.folder);
        RelativeLayout rel2Layout = (RelativeLayout) findViewById(R.id.rel2);


        clearText = (TextView) findViewById(R.id.btn_clear);
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the shared selection, redraws the chosen-photos strip and hides the
                // completion hint.
                app.selectedImages.clear();
                chooseAdapter.notifyDataSetChanged();
                hintView.setVisibility(View.GONE);
            }
        });

        // remove leftovers of earlier crops
        File thedirWithFiles = new File(AppStorage.appDir, ".Crop");
        // Each file in the hidden .Crop folder is deleted, removed from the media store and
        // rescanned, so the gallery stops listing crops from earlier sessions.
        if (thedirWithFiles.isDirectory()) {

            for (File child : thedirWithFiles.listFiles()) {

                child.delete();
                AppStorage.deleteVideoFromMediaStore(this, child.getAbsolutePath());
                MediaScannerConnection.scanFile(this,
                        new String[]{child.getAbsolutePath()}, null, MediaScanListener.INSTANCE);

            }
        }

        // An empty listener still makes the hint view clickable, so it takes taps that would
        // otherwise reach the views beneath it.
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        app.selectedImages.clear();
        TextView CatName = (TextView) findViewById(R.id.txtCatName);

        findViewById(R.id.imgBack).setOnClickListener(new BackButtonListener(this));
        doneButton = (ImageView) findViewById(R.id.imgDone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Needs an exact match: with columnCount 4, three photos give the toast "Please
                // Select 4 Images", and five photos would also be refused.
                if (app.columnCount == app.selectedImages.size()) {
                    finishedSelecting = true;
                    jpMagicSelectPhotosActivity.this.finish();
                } else {
                    Toast toast = Toast.makeText(jpMagicSelectPhotosActivity.this, "Please Select " + app.columnCount + " Images", Toast.LENGTH_SHORT);
                    // The toast sits centered near the bottom, raised 200 pixels so it clears the
                    // banner area.
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                    toast.show();
                }

            }
        });

        totalText = (TextView) findViewById(R.id.txtTotal);
        jpmagiMagicExpandIconView iconView = (jpmagiMagicExpandIconView) findViewById(R.id.iconView);
        leftFolderList = (RecyclerView) findViewById(R.id.recycleFolderLeft);
        rightFolderList = (RecyclerView) findViewById(R.id.recycleFolderRight);
        chooseList = (RecyclerView) findViewById(R.id.recycleChoose);
        selectImageLayout = findViewById(R.id.linSelectImage);
        clearButton = (Button) findViewById(R.id.btnClear);
        try {
            Typeface tfFont = Typeface.createFromAsset(getAssets(), "fonts/fontsub.ttf");
            clearButton.setTypeface(tfFont,Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        folderAdapter = new AlbumListAdapter(this);
        photoAdapter = new PhotoChooserAdapter(this);
        // The strip adapter is sized from the maker screen's list, not from app.selectedImages,
        // which is empty at this point.
        int maxColumn = jpMagicMakerActivity.selectedImages.size();
        chooseAdapter = new GalleryPhotoAdapter(this, maxColumn);

        leftFolderList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        leftFolderList.setAdapter(folderAdapter);

        // The album grid uses 3 columns with spacing taken from the item_margin_list dimension.
        rightFolderList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        rightFolderList.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        rightFolderList.setAdapter(photoAdapter);

        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
        chooseList.setLayoutManager(horizontalLayoutManagaer);
        chooseList.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));

        chooseList.setAdapter(chooseAdapter);
        chooseList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);


        // After these lines app.selectedImages is a new empty list; any reference taken earlier to
        // the old list no longer follows it.
        app.selectedImages.clear();
        app.selectedImages.clear();
        app.selectedImages = new ArrayList();
        chooseAdapter.notifyDataSetChanged();

        // Click handling is kept in separate listener classes, each given this activity so they
        // can reach its adapters and views.
        clearButton.setOnClickListener(new ClearButtonListener(this));

        folderAdapter.itemClickListener = new FolderSelectListener(this);
        photoAdapter.itemClickListener = new PhotoSelectListener(this);
        chooseAdapter.itemClickListener = new ChooseAdapterListener(this);
        // appState refers to the same application instance as app, so this is the count the Done
        // button checks.
        requirementText.setText("This requires " + appState.columnCount + " images");

    }

    public void onPanelAnchored(View panel) {
    }

    public void onPanelShown(View panel) {
    }

    /**
     * A collapsed panel shows the select-image layout and turns off the strip adapter's footer;
     * onPanelExpanded does the reverse.
     */
    public void onPanelCollapsed(View panel) {
        if (selectImageLayout != null)
            selectImageLayout.setVisibility(View.VISIBLE);
        ((GalleryPhotoAdapter) chooseAdapter).footerEnabled = false;
    }

    public void onPanelExpanded(View panel) {
        if (selectImageLayout != null)
            selectImageLayout.setVisibility(View.GONE);
        ((GalleryPhotoAdapter) chooseAdapter).footerEnabled = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the crop screen started from the photo grid
        if (resultCode == RESULT_OK && requestCode == 300) {
            Uri croppedUri = Uri.parse(data.getStringExtra("cropUrl"));
            if (croppedUri != null) {
                String croppedPath = croppedUri.getPath();
                Activity adapterActivity = photoAdapter.activity;
                File croppedFile = new File(croppedPath);
                // Broadcasts a media scan of the cropped file, sent through the photo adapter's
                // activity, so the media store indexes it.
                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                scanIntent.setData(Uri.fromFile(croppedFile));
                adapterActivity.sendBroadcast(scanIntent);
                // selectedPosition indexes the image list of app.currentBucketId. The folder must
                // not change while the crop screen is open, or a different item is replaced.
                int position = photoAdapter.selectedPosition;
                jpMagicMyApplication adapterApp = photoAdapter.application;
                // Takes the item at selectedPosition from the current bucket's list and changes
                // its path in place, so that entry now points at the cropped file.
                MediaItem item = (MediaItem) adapterApp.getImagesForBucket(adapterApp.currentBucketId).get(position);
                item.path = croppedPath;
                // The item is added to the selection before its selectionNumber is raised, so the
                // count includes this crop.
                photoAdapter.application.selectedImages.add(item);
                item.selectionNumber++;
                // Calls the photo listener again with the stored view, so the screen updates as if
                // the user had tapped the cropped item.
                OnItemClickListener listener = photoAdapter.itemClickListener;
                if (listener != null) {
                    listener.onItemClick(photoAdapter.selectedView, item);
                }
            }
        }

        // Runs for every activity result, including cancels: the hint is visible exactly when the
        // selection count equals columnCount, e.g. 4 of 4.
        if (appState.columnCount == appState.selectedImages.size()) {
            jpMagicSelectPhotosActivity.hintView.setVisibility(View.VISIBLE);
        } else {
            jpMagicSelectPhotosActivity.hintView.setVisibility(View.GONE);
        }
    }

}
