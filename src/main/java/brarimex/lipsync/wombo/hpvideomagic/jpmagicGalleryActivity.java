/*
 * Runs a photo picker that lists images from the "WDownload" bucket and keeps the chosen file
 * paths in the static paths list, which the horizontal strip adapter also reads. onCreate sets up
 * a fullscreen portrait window, the chosen-photo strip and click listeners on the album list,
 * image grid, title and next button. onStart registers two MediaStore observers, each posting
 * through its own handler, then queries the bucket at once and posts message 1001 when write
 * permission is held. Two runnables repeat the image query and scan albums off the main thread,
 * reporting through handler messages; onStop interrupts and joins their threads before it tears
 * down observers and handlers. ImageExportTask decodes the picked paths through Glide into
 * SelectionState, then returns RESULT_OK.
 */
package brarimex.lipsync.wombo.hpvideomagic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import app.ads.BannerAds;
import app.qualetra.GalleryItemClickListener2;
import app.qualetra.GalleryHandler;
import app.qualetra.GalleryItemClickListener;
import app.qualetra.GalleryMediaObserver;
import app.qualetra.GalleryTaskCallback;
import app.qualetra.GalleryUiHandler;
import app.qualetra.MediaStoreObserver;
import app.qualetra.PreviewToggleListener;
import app.qualetra.SelectionState;
import app.qualetra.SpacingItemDecoration;
import app.qualetra.StartProcessingListener;
import app.magic.video.ui.gallery.adapter.AlbumAdapter;
import app.magic.video.ui.gallery.adapter.ImageAdapter;
import app.magic.video.ui.gallery.base.BaseGalleryActivity;
import app.magic.video.ui.gallery.model.AlbumItem;
import app.magic.video.ui.gallery.model.ImageItem;
import app.music.list.SelectedPhotosAdapter;
import app.music.util.FileUtils;
import app.music.util.StoragePaths;
import app.util.AppUtils;

import brarimex.lipsync.wombo.R;

/**
 * Photo picker screen. Picked paths live in the static paths list, so every instance of this
 * screen shares one selection; imageItems and limitNumber are static too.
 */
public class jpmagicGalleryActivity extends BaseGalleryActivity {

    /**
     * Static, so it holds the divider view of whichever instance ran onCreate last.
     */
    public static View dividerView;
    public ImageView backButton;
    public RecyclerView chooseRecycler;
    public SelectedPhotosAdapter adapter;
    public TextView nextButton;
    /**
     * Static width of the default display, in pixels, written on each onCreate.
     */
    public static int screenWidth;
    public ArrayList<AlbumItem> albumList;
    /**
     * Read by index in AlbumScanRunnable: 0 is the bucket id, 1 the bucket name, 2 the file path.
     */
    public final String[] albumProjection = {MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.DATA};

    public ContentObserver mediaObserver;
    public AlbumAdapter albumAdapter;
    public ListView albumListView;
    /**
     * Set from the "index_name" extra when request code 1 returns RESULT_OK; defaults to 0.
     */
    public int resultIndex = 0;

    /**
     * Static and shared by every instance; onStart and ImageLoadRunnable refill it in place, and
     * onDestroy sets it to null.
     */
    public static ArrayList<ImageItem> imageItems;
    /**
     * Picks the handler sendUpdateMessage posts to: false means mainHandler, true means
     * workerHandler; onStart resets it to false.
     */
    public boolean useWorkerHandler = false;
    public Handler workerHandler;

    public Thread loadThread;

    public String bucketName;
    /**
     * Read by index in both image queries: 0 is the row id, 1 the display name, 2 the file path.
     */
    public final String[] imageProjection = {MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATA};
    public GridView imageGrid;

    public TextView selectedCountText;
    public TextView titleText;
    public Handler mainHandler;
    public ProgressBar progressBar;
    public ContentObserver secondMediaObserver;
    public Thread scanThread;
    public ImageAdapter imageAdapter;
    /**
     * Static list of picked file paths, handed to SelectedPhotosAdapter and read by
     * ImageExportTask; onCreate clears it.
     */
    public static ArrayList<String> paths = new ArrayList<>();
    public ImageView backgroundImage;
    /**
     * Taken from the "limit_number" extra, 0 when the extra is absent.
     */
    public static int limitNumber = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set here and set again after the status bar styling below.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // On API 28 and later the layout also extends into the display cutout along the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Status bar styling runs inside try, so a failure only prints the stack trace and
        // onCreate carries on.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            // White status bar; the light-status-bar flag above makes its icons dark so they stay
            // visible.
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView((int) R.layout.hpactmagiactivity_album_select);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // The lock is applied on every version except API 26.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        BannerAds.showBanner(
                this, (LinearLayout) findViewById(R.id.llBanner));
        // Width is kept in the static screenWidth; the height is read into a local only.
        Display display = getWindowManager().getDefaultDisplay();
        jpmagicGalleryActivity.screenWidth = display.getWidth();
        int screenHeight = display.getHeight();


        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        backButton = findViewById(R.id.imgBack);
        RelativeLayout headerLayout = findViewById(R.id.relHeader2);
        this.chooseRecycler = findViewById(R.id.recycleChoose);
        this.nextButton = findViewById(R.id.txtNext);
        this.selectedCountText = findViewById(R.id.txtSelected);
        this.titleText = findViewById(R.id.titleText);
        this.backgroundImage = findViewById(R.id.bg);
        this.dividerView = findViewById(R.id.view);

        // The next button hands control to StartProcessingListener with this activity.
        this.nextButton.setOnClickListener(new StartProcessingListener(this));


        RecyclerView recyclerView = this.chooseRecycler;
        // Orientation 0 is LinearLayoutManager.HORIZONTAL and the layout is not reversed, so
        // picked photos run left to right.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
        this.chooseRecycler.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.item_margin)));
        // The adapter is given the static paths list itself, and GalleryTaskCallback gets this
        // activity.
        SelectedPhotosAdapter adapter = new SelectedPhotosAdapter(this, paths, new GalleryTaskCallback(this));
        this.adapter = adapter;
        this.chooseRecycler.setAdapter(adapter);
        this.limitNumber = getIntent().getIntExtra("limit_number", 0);
        intent.getIntExtra("limit", 10);
        this.progressBar = findViewById(R.id.progress_bar_album_select);
        setView((FrameLayout) findViewById(R.id.layout_album_select));
        this.titleText.setText("Select photos");
        this.albumListView = findViewById(R.id.listViewAlbum);
        this.albumListView.setOnItemClickListener(new GalleryItemClickListener2(this));
        this.titleText.setOnClickListener(new PreviewToggleListener(this));
        this.imageGrid = findViewById(R.id.gridView_Image);
        this.selectedCountText.setText("0 Photos Selected");
        this.imageGrid.setOnItemClickListener(new GalleryItemClickListener(this));
        // paths is static, so picks left by an earlier instance are cleared first; then the
        // image_temp folder under the storage root is deleted, and any failure is ignored.
        paths.clear();
        try {
            FileUtils.deleteRecursive(new File(StoragePaths.rootDir + "/image_temp"));
        } catch (Exception unused) {
        }
        // Same rule as onBackPressed: an INVISIBLE album list means the grid is showing, so the
        // list returns. Otherwise super.onBackPressed runs the base class handler and skips this
        // class's override.
        this.backButton.setOnClickListener(view -> {
            ListView listView = this.albumListView;
            if (listView == null || listView.getVisibility() != View.INVISIBLE) {
                super.onBackPressed();
                return;
            }
            this.albumListView.setVisibility(View.VISIBLE);
            this.imageGrid.setVisibility(View.INVISIBLE);
            this.titleText.setText("Select Photo");
        });
    }

    @Override
    public void onDestroy() {
        // Drops the lists and the adapters' context and item references and detaches grid and list
        // listeners; imageItems is static, so nulling it also empties it for any other live
        // instance.
        super.onDestroy();
        this.albumList = null;
        AlbumAdapter albumAdapter2 = this.albumAdapter;
        if (albumAdapter2 != null) {
            albumAdapter2.context = null;
            albumAdapter2.items = null;
        }
        this.albumListView.setOnItemClickListener(null);

        imageItems = null;
        ImageAdapter imageAdapter2 = this.imageAdapter;
        if (imageAdapter2 != null) {
            imageAdapter2.items = null;
            imageAdapter2.context = null;
        }
        this.imageGrid.setOnItemClickListener(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset so sendUpdateMessage posts to mainHandler until something switches the mode.
        this.useWorkerHandler = false;
        this.mainHandler = new GalleryUiHandler(this);
        // Both observers watch the same images URI with notifyForDescendants false, so only
        // changes reported for that exact URI reach them; each posts through its own handler.
        this.mediaObserver = new MediaStoreObserver(this, this.mainHandler);
        getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this.mediaObserver);

        this.workerHandler = new GalleryHandler(this);
        this.secondMediaObserver = new GalleryMediaObserver(this, this.workerHandler);
        getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this.secondMediaObserver);


        this.useWorkerHandler = false;
        // Both image queries filter on this bucket name.
        this.bucketName = "WDownload";
        Log.d("lplplpqqq", "///1111" + this.bucketName);
        // Collects the ids of items that were selected and whose file still exists, so a reload
        // keeps their selection. Example: item id 42 selected and on disk comes back as a new item
        // 42 marked selected; if its file was deleted, it is neither kept selected nor listed.
        HashSet hashSet = new HashSet();
        ArrayList<ImageItem> arrayList = imageItems;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ImageItem imageItem = imageItems.get(i);
                if (new File(imageItem.path).exists() && imageItem.selected) {
                    hashSet.add(imageItem.id);
                }
            }
        }
        // Rows come newest first by date_added, so the list shows the latest images at the top.
        Cursor query = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.imageProjection, "bucket_display_name =?", new String[]{this.bucketName}, "date_added DESC");
        if (query != null) {
            ArrayList arrayList2 = new ArrayList(query.getCount());
            // The loop also ends early if the thread has been interrupted; Thread.interrupted
            // clears that flag as it reads it.
            while (query.moveToNext() && !Thread.interrupted()) {
                long j = query.getLong(query.getColumnIndex(this.imageProjection[0]));
                String string = query.getString(query.getColumnIndex(this.imageProjection[1]));
                String string2 = query.getString(query.getColumnIndex(this.imageProjection[2]));
                boolean contains = hashSet.contains(j);
                // Rows whose file is missing on disk are skipped.
                if (new File(string2).exists()) {
                    arrayList2.add(new ImageItem(j, string, string2, contains));
                }
            }
            query.close();
            // The static list is cleared and refilled rather than replaced, so code holding the
            // same list sees the new contents.
            if (imageItems == null) {
                imageItems = new ArrayList<>();
            }
            imageItems.clear();
            imageItems.addAll(arrayList2);
            Log.d("lplplpqqq", "///" + imageItems.size());
            // 0 is PERMISSION_GRANTED; without it the base class's permissions array is requested
            // with code 1000 and no message is posted. A null cursor posts nothing either.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                sendUpdateMessage();
            } else {
                ActivityCompat.requestPermissions(this, this.permissions, 1000);
            }
        }
    }

    @Override
    public void sendUpdateMessage() {
        // The worker handler takes over once the loading mode has switched
        Handler handler;
        // Either handler may be null after onStop, so this is meant to run only between onStart
        // and onStop.
        if (!this.useWorkerHandler) {
            handler = this.mainHandler;
        } else {
            handler = this.workerHandler;
        }
        Message obtainMessage = handler.obtainMessage();
        obtainMessage.what = 1001;
        obtainMessage.sendToTarget();
    }

    public void refreshDisplayMetrics() {
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(
                "window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * Posts a bare message code to mainHandler; when onStop has nulled the handler the message is
     * dropped without error.
     */
    public void sendHandlerMessage(int i) {
        Handler handler = this.mainHandler;
        if (handler != null) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = i;
            obtainMessage.sendToTarget();
        }
    }

    /**
     * Interrupts, then joins, so the thread has ended before the caller goes on; the cursor loops
     * check Thread.interrupted, so the join waits at most for the row in hand plus what follows
     * the loop. If the join itself is interrupted, the stack trace is printed and the method
     * returns without waiting.
     */
    public final void stopLoadThread() {
        if (this.loadThread != null && this.loadThread.isAlive()) {
            this.loadThread.interrupt();
            try {
                this.loadThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same interrupt-then-join sequence as stopLoadThread, applied to the album scan thread.
     */
    public final void stopScanThread() {
        if (this.scanThread != null && this.scanThread.isAlive()) {
            this.scanThread.interrupt();
            try {
                this.scanThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Repeats onStart's bucket query on a worker thread and reports through workerHandler: 2001
     * first when no image adapter exists yet, 2005 when the query returns null, 2002 after
     * imageItems is refilled. Any exception ends the run with no message sent.
     */
    public class ImageLoadRunnable implements Runnable {
        public ImageLoadRunnable(GalleryHandler galleryHandler) {
        }

        @Override
        public void run() {
            Handler handler;
            // Priority 10 is THREAD_PRIORITY_BACKGROUND, so this work yields to the UI thread.
            android.os.Process.setThreadPriority(10);
            try {
                if (jpmagicGalleryActivity.this.imageAdapter == null && (handler = jpmagicGalleryActivity.this.workerHandler) != null) {
                    Message obtainMessage = handler.obtainMessage();
                    obtainMessage.what = 2001;
                    obtainMessage.arg1 = 0;
                    obtainMessage.sendToTarget();
                }
                // Same selection carry-over as in onStart: only selected items whose file still
                // exists keep their selection.
                HashSet hashSet = new HashSet();
                ArrayList<ImageItem> arrayList = jpmagicGalleryActivity.imageItems;
                if (arrayList != null) {
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        ImageItem imageItem = jpmagicGalleryActivity.imageItems.get(i);
                        if (new File(imageItem.path).exists() && imageItem.selected) {
                            hashSet.add(imageItem.id);
                        }
                    }
                }
                Cursor query = jpmagicGalleryActivity.this.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, jpmagicGalleryActivity.this.imageProjection, "bucket_display_name =?", new String[]{jpmagicGalleryActivity.this.bucketName}, "date_added DESC");
                if (query == null) {
                    Handler handler2 = jpmagicGalleryActivity.this.workerHandler;
                    if (handler2 != null) {
                        Message obtainMessage2 = handler2.obtainMessage();
                        obtainMessage2.what = 2005;
                        obtainMessage2.arg1 = 0;
                        obtainMessage2.sendToTarget();
                        return;
                    }
                    return;
                }
                ArrayList arrayList2 = new ArrayList(query.getCount());
                while (query.moveToNext() && !Thread.interrupted()) {
                    long j = query.getLong(query.getColumnIndex(jpmagicGalleryActivity.this.imageProjection[0]));
                    String string = query.getString(query.getColumnIndex(jpmagicGalleryActivity.this.imageProjection[1]));
                    String string2 = query.getString(query.getColumnIndex(jpmagicGalleryActivity.this.imageProjection[2]));
                    boolean contains = hashSet.contains(j);
                    if (new File(string2).exists()) {
                        arrayList2.add(new ImageItem(j, string, string2, contains));
                    }
                }
                query.close();
                // Refills the shared static list in place, the same way onStart does.
                if (jpmagicGalleryActivity.imageItems == null) {
                    jpmagicGalleryActivity.imageItems = new ArrayList<>();
                }
                jpmagicGalleryActivity.imageItems.clear();
                jpmagicGalleryActivity.imageItems.addAll(arrayList2);
                Log.d("lplplp", "///" + jpmagicGalleryActivity.imageItems.size());
                Handler handler3 = jpmagicGalleryActivity.this.workerHandler;
                if (handler3 != null) {
                    Message obtainMessage3 = handler3.obtainMessage();
                    obtainMessage3.what = 2002;
                    obtainMessage3.arg1 = 0;
                    obtainMessage3.sendToTarget();
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Lists one album per bucket, reporting through sendHandlerMessage: 2001 first when no album
     * adapter exists, 2005 when the query returns null, 2002 once albumList is refilled.
     * Exceptions end the run silently.
     */
    public class AlbumScanRunnable implements Runnable {
        public AlbumScanRunnable(GalleryHandler galleryHandler) {
        }

        @Override
        public void run() {
            try {
                android.os.Process.setThreadPriority(10);
                if (jpmagicGalleryActivity.this.albumAdapter == null) {
                    jpmagicGalleryActivity.this.sendHandlerMessage(2001);
                }
                // All external images with no filter, newest first, so the first row kept for each
                // bucket is its newest image.
                Cursor query = jpmagicGalleryActivity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        jpmagicGalleryActivity.this.albumProjection, (String) null, (String[]) null, "date_added DESC");
                if (query == null) {
                    jpmagicGalleryActivity.this.sendHandlerMessage(2005);
                    return;
                }
                ArrayList arrayList = new ArrayList(query.getCount());
                HashSet hashSet = new HashSet();

                while (query.moveToNext() && !Thread.interrupted()) {
                    long j = query.getLong(query.getColumnIndex(jpmagicGalleryActivity.this.albumProjection[0]));
                    String string = query.getString(query.getColumnIndex(jpmagicGalleryActivity.this.albumProjection[1]));
                    String string2 = query.getString(query.getColumnIndex(jpmagicGalleryActivity.this.albumProjection[2]));
                    // A bucket id is recorded only when a row is kept, so a missing file lets an
                    // older row become the cover. Example: bucket 7 with rows a.jpg (newest,
                    // missing) and b.jpg, plus bucket 9 with c.jpg, gives two albums with covers
                    // b.jpg and c.jpg.
                    if (!hashSet.contains(j) && new File(string2).exists()) {
                        arrayList.add(new AlbumItem(string, string2));
                        hashSet.add(j);
                    }
                }
                query.close();
                if (jpmagicGalleryActivity.this.albumList == null) {
                    jpmagicGalleryActivity.this.albumList = new ArrayList();
                }
                jpmagicGalleryActivity.this.albumList.clear();
                jpmagicGalleryActivity.this.albumList.addAll(arrayList);
                jpmagicGalleryActivity.this.sendHandlerMessage(2002);
                // Runs after 2002 has been posted; with an empty list get(0) throws and the catch
                // swallows it, leaving the message already sent.
                Log.d("lplplp", String.valueOf(((AlbumItem) jpmagicGalleryActivity.this.albumList.get(0)).coverPath));
            } catch (Exception unused) {
            }
        }
    }


    /**
     * A null intent returns at once for every request code.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (intent == null) {
            return;
        }
        if (i != 1) {
            // Request 2000 with RESULT_OK (-1) passes the returned intent on as this screen's
            // result and closes the screen.
            if (i == 2000 && i2 == -1) {
                setResult(-1, intent);
                finish();
            }
        } else if (i2 == -1) {
            // Request 1 with RESULT_OK stores the returned index, 0 when the extra is absent.
            this.resultIndex = intent.getIntExtra("index_name", 0);
            if (this.resultIndex != -2) {
                paths.size();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An INVISIBLE album list means the image grid is in front, so back returns to the list. A
        // null, VISIBLE or GONE list lets the default back handling close the screen.
        ListView listView = this.albumListView;
        if (listView == null || listView.getVisibility() != View.INVISIBLE) {
            super.onBackPressed();
            return;
        }
        this.albumListView.setVisibility(View.VISIBLE);
        this.imageGrid.setVisibility(View.INVISIBLE);
        this.titleText.setText("Select Photo");
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int i = configuration.orientation;
        // Only refreshDisplayMetrics runs here; the orientation value is read into a local.
        refreshDisplayMetrics();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // setSystemUiVisibility replaces the whole flag set, so on each resume this drops the
            // light-status-bar flag set in onCreate and shows a sticky immersive view with the
            // navigation bar hidden.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Threads are stopped before the handlers are cleared, so a finished worker cannot post to
        // a handler afterwards; onStart rebuilds the observers and handlers.
        stopLoadThread();
        stopScanThread();

        getContentResolver().unregisterContentObserver(this.mediaObserver);
        this.mediaObserver = null;
        getContentResolver().unregisterContentObserver(this.secondMediaObserver);
        this.secondMediaObserver = null;
        // Pending messages are removed before the handler is nulled, so nothing queued is
        // delivered after the screen stops.
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
            this.mainHandler = null;
        }
        if (this.workerHandler != null) {
            this.workerHandler.removeCallbacksAndMessages(null);
            this.workerHandler = null;
        }
    }

    /**
     * Background job that decodes the picked photos into SelectionState, then closes the screen
     * with RESULT_OK.
     */
    public class ImageExportTask extends AsyncTask<Void, Integer, Void> {

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            try {
                // Dismisses the shared progress dialog, returns RESULT_OK with an empty intent and
                // closes the screen; any exception here is swallowed.
                AppUtils.dismissProgressDialog();
                Intent intent = new Intent();
                jpmagicGalleryActivity.this.setResult(-1, intent);
                jpmagicGalleryActivity.this.finish();
            } catch (Exception unused) {
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onProgressUpdate(Integer... numArr) {
            super.onProgressUpdate(numArr);
            if (AppUtils.progressDialog != null) {
                // A value n shows as n+1 over the count of picked paths: 2 with 5 paths reads
                // "3/5". A value of -1 shows a toast instead of changing the message.
                if (numArr[0].intValue() != -1) {
                    AppUtils.progressDialog.setMessage((numArr[0].intValue() + 1) + "/" + jpmagicGalleryActivity.paths.size());
                    return;
                }
                Toast.makeText(jpmagicGalleryActivity.this, "Can't pick phot", Toast.LENGTH_SHORT).show();
            }
        }

        // Decodes every selected photo at the size listed for its slot in the template's infor.txt
        @Override
        public Void doInBackground(Void... voidArr) {
            // No disk cache, no memory cache and a center crop, so each decode reads the file
            // again and fills the slot size exactly.
            BaseRequestOptions baseRequestOptions = new RequestOptions();
            baseRequestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            baseRequestOptions.skipMemoryCache(true);
            baseRequestOptions.centerCrop();
            // Both shared lists are cleared so they hold only this run's results.
            SelectionState.bitmaps.clear();
            SelectionState.selectedPaths.clear();
            int i2 = 0;
            int i3 = 0;
            // One pass per slot up to SelectionState.photoLimit; slot numbers in infor.txt are
            // 1-based, so index i2 reads slot i2+1.
            while (i2 < SelectionState.photoLimit) {
                i3++;
                if (i3 > 6) {
                    i3 = 1;
                }
                try {
                    int imageWidth = AppUtils.getImageWidth(i2 + 1, StoragePaths.getSourceEffectPath(SelectionState.sourceLink) + "/infor.txt");
                    String sourceEffectPath = StoragePaths.getSourceEffectPath(SelectionState.sourceLink);
                    ArrayList bitmaps = SelectionState.bitmaps;
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(jpmagicGalleryActivity.this).asBitmap();
                    requestBuilder.load(jpmagicGalleryActivity.paths.get(i2));
                    // submit(width, height).get() blocks this background thread until Glide has
                    // decoded the bitmap at the slot size.
                    bitmaps.add((Bitmap) requestBuilder.apply(baseRequestOptions).submit(imageWidth, AppUtils.getImageHeight(i2 + 1, sourceEffectPath + "/infor.txt")).get());
                    // The path is added only after its bitmap, so a failed decode or a missing
                    // index skips both, keeping the lists aligned even when they end up shorter
                    // than photoLimit.
                    SelectionState.selectedPaths.add(jpmagicGalleryActivity.paths.get(i2));
                } catch (Exception e) {
                    e.getMessage();
                }
                i2++;
            }
            return null;
        }
    }
}
