/*
 * Acts as the app-wide process object: on startup it sets up the image loader, the ad SDK,
 * Firebase analytics, messaging and instance id, and networking, then scans the device's images
 * into per-bucket lists. Other code reaches it through the static instance and shares its public
 * gallery state: bucketIds, imagesByBucket, items and selectedImages. loadImages and
 * loadFilteredImages both reset and refill the same two fields, so the loader called last decides
 * their contents. Both onCreate and refreshGalleries call loadFilteredImages last, so its rule
 * (skip paths ending in .mp3) is the one left in effect.
 */
package brarimex.lipsync.wombo;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.androidnetworking.AndroidNetworking;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.ads.InstanceIdResultListener;
import app.ads.TopicSubscribeResultListener;
import app.ads.model.MediaItem;

public class jpMagicMyApplication extends Application {

    /** Instance of this application. */
    public static jpMagicMyApplication instance = null;

    public static String appVersionTag = "";
    /** The lyrics of the chosen song, one line per slide of a lyrical video (LyricTextHelper). */
    public static String lyricsText;
    public boolean loaded = false;
    /**
     * Equals Integer.MAX_VALUE.
     */
    public int maxCount = 2147483647;
    public int columnCount = 1;
    public int screenWidth = 540;
    public int screenHeight = 960;
    public int firstIndex = 0;
    public int lastIndex = 0;


    /**
     * Distinct bucket ids in the order first seen while walking rows newest first; rebuilt by each
     * loader.
     */
    public ArrayList bucketIds;
    /**
     * Maps a bucket id to its list of MediaItem, newest first; null until a loader runs and again
     * after refreshGalleries clears it.
     */
    public HashMap imagesByBucket;
    public ArrayList items = new ArrayList();

    public String title = "";
    public String subtitle = "";
    public String dataPath = "";
    public String displayName = "";
    public String sortOrder = "";

    /**
     * Returns the stored list itself, so changes to it show up in the map; an unknown id gives a
     * fresh empty list. This needs a loader to have run first, since a null map makes the lookup
     * throw NullPointerException.
     */
    public ArrayList<MediaItem> getImagesForBucket(String bucketId) {
        ArrayList bucketItems = (ArrayList) this.imagesByBucket.get(bucketId);
        return bucketItems == null ? new ArrayList() : bucketItems;
    }

    public void loadImages() {
        Cursor cursor = null;
        try {
            this.bucketIds = new ArrayList();
            this.imagesByBucket = new HashMap();
            // A null cursor makes moveToFirst throw; the catch below then leaves both fields as
            // the empty collections made just above.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "bucket_id", "datetaken"}, null, null, "datetaken DESC");
            if (cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndex("bucket_display_name");
                int idColumn = cursor.getColumnIndex("bucket_id");
                // Set from the newest row even when that row is later skipped by the extension
                // filter.
                this.currentBucketId = cursor.getString(idColumn);
                do {
                    MediaItem mediaItem = new MediaItem();
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    mediaItem.path = path;
                    // A null path throws here, which ends the scan and keeps only the rows
                    // collected so far.
                    if (!path.endsWith(".gif")) {
                        String bucketName = cursor.getString(nameColumn);
                        String bucketId = cursor.getString(idColumn);
                        // contains is a linear scan; it keeps the list free of duplicates in
                        // first-seen order.
                        if (!this.bucketIds.contains(bucketId)) {
                            this.bucketIds.add(bucketId);
                        }
                        ArrayList bucketItems = (ArrayList) this.imagesByBucket.get(bucketId);
                        if (bucketItems == null) {
                            bucketItems = new ArrayList();
                        }
                        mediaItem.bucketName = bucketName;
                        bucketItems.add(mediaItem);
                        // Only needed for a newly made list; putting an existing list back changes
                        // nothing.
                        this.imagesByBucket.put(bucketId, bucketItems);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors are only printed, so callers cannot tell a partial scan from a full one.
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released on both success and failure.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same scan as loadImages except that it skips paths ending in .mp3 instead of .gif; its
     * result replaces whatever loadImages built.
     */
    public void loadFilteredImages() {
        Cursor cursor = null;
        try {
            this.bucketIds = new ArrayList();
            this.imagesByBucket = new HashMap();
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "bucket_id", "datetaken"}, null, null, "datetaken DESC");
            if (cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndex("bucket_display_name");
                int idColumn = cursor.getColumnIndex("bucket_id");
                this.currentBucketId = cursor.getString(idColumn);
                do {
                    MediaItem mediaItem = new MediaItem();
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    mediaItem.path = path;
                    if (!path.endsWith(".mp3")) {
                        String bucketName = cursor.getString(nameColumn);
                        String bucketId = cursor.getString(idColumn);
                        if (!this.bucketIds.contains(bucketId)) {
                            this.bucketIds.add(bucketId);
                        }
                        ArrayList bucketItems = (ArrayList) this.imagesByBucket.get(bucketId);
                        if (bucketItems == null) {
                            bucketItems = new ArrayList();
                        }
                        mediaItem.bucketName = bucketName;
                        bucketItems.add(mediaItem);
                        this.imagesByBucket.put(bucketId, bucketItems);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public String currentBucketId = "";

    /**
     * Empties the shared lists and drops the map, then rebuilds the map and bucketIds from the
     * media store. Between those steps the map is null.
     */
    public void refreshGalleries() {
        this.items.clear();
        this.imagesByBucket = null;
        this.selectedImages.clear();
        // Only a hint to the runtime; the call may do nothing.
        System.gc();
        loadImages();
        loadFilteredImages();
    }

    public ArrayList selectedImages = new ArrayList();

    /**
     * "connectivity" is the connectivity service name. Returns false when there is no active
     * network and true while it is connected or still connecting; isOnline below gives the same
     * answer.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static boolean isOnline(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public jpMagicMyApplication() {
        new ArrayList();
        new ArrayList();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.getApplicationContext();
        // Set first so that code run later in startup can already reach the instance.
        jpMagicMyApplication.instance = this;

        // The memory cache gets a tenth of the maximum heap; for example, a 256 MiB heap gives
        // 268435456 / 10 = 26843545 bytes.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 10);
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        builder.memoryCache(new LRULimitedMemoryCache(maxMemory));
        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        builder.diskCacheFileNameGenerator(md5FileNameGenerator);
        // LIFO runs the most recently requested image load first, which favours the views shown
        // most recently.
        QueueProcessingType lifo = QueueProcessingType.LIFO;
        builder.tasksProcessingOrder(lifo);
        ImageLoaderConfiguration imageLoaderConfiguration = builder.build();
        // The loader must be initialised here before any image is displayed through ImageLoader.
        ImageLoader.getInstance().init(imageLoaderConfiguration);

        getApplicationContext();
        jpMagicMyApplication.instance = this;
        AudienceNetworkAds.initialize(this);
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
        }
        // The outcome of the topic subscription is passed to the shared listener.
        messaging.subscribeToTopic("MagicalVideoStatusNews").addOnCompleteListener(TopicSubscribeResultListener.INSTANCE);

        InstanceIdResultListener instanceIdResultListener = InstanceIdResultListener.INSTANCE;
        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance(FirebaseApp.getInstance());
        Task<InstanceIdResult> instanceId = firebaseInstanceId.getInstanceId();
        Task<InstanceIdResult> instanceIdTask = instanceId;
        Objects.requireNonNull(instanceIdTask);
        // The listener is run on the main thread.
        instanceIdTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, instanceIdResultListener);
        AudienceNetworkAds.initialize(this);
        // cache

        Context applicationContext = getApplicationContext().getApplicationContext();
        // A 10 MiB response cache in the app's cache directory; connect, read and write each get
        // 60 seconds.
        AndroidNetworking.initialize(applicationContext);
        PreferenceManager.getDefaultSharedPreferences(this);
        int sdkInt = Build.VERSION.SDK_INT;
        boolean storageDenied = false;
        // Below API 23 the permission is granted at install and counts as granted; otherwise any
        // result other than 0 (PERMISSION_GRANTED) counts as denied. When it is denied, no scan
        // runs and imagesByBucket stays null.
        if (sdkInt >= 23 && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            storageDenied = true;
        }
        if (!storageDenied) {
            loadImages();
            loadFilteredImages();
        }
        PreferenceManager.getDefaultSharedPreferences(this);
        boolean storageDeniedAgain = false;
        if (sdkInt >= 23 && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            storageDeniedAgain = true;
        }
        if (!storageDeniedAgain) {
            loadImages();
            loadFilteredImages();
        }
        new AppOpenManager(this);
    }

    /**
     * Positions at or past the end are ignored, while a negative one makes ArrayList.remove throw.
     * The removed item's selectionNumber is lowered by one, and other items keep their numbers.
     */
    public void removeItemAt(int position) {
        if (position < this.selectedImages.size()) {
            MediaItem item = (MediaItem) this.selectedImages.remove(position);
            Log.e("deleted", "deleted " + item);
            item.selectionNumber--;
        }
    }
}
