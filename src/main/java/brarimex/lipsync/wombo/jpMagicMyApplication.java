package brarimex.lipsync.wombo;

import android.app.ActivityManager;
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
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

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
     * Integer.MAX_VALUE, so no limit applies unless it is set lower.
     */
    public int maxCount = 2147483647;
    public int columnCount = 1;
    /**
     * The default is 540 by 960 pixels until real screen values are stored.
     */
    public int screenWidth = 540;
    public int screenHeight = 960;
    public int firstIndex = 0;
    public int lastIndex = 0;


    public ArrayList bucketIds;
    public HashMap imagesByBucket;
    public ArrayList items = new ArrayList();

    public String title = "";
    public String subtitle = "";
    public String dataPath = "";
    public String displayName = "";
    public String sortOrder = "";

    /**
     * Returns the stored list itself, so callers that change it also change the map. An unknown
     * bucket gets a new empty list, never null, but a null map throws.
     */
    public ArrayList<MediaItem> getImagesForBucket(String bucketId) {
        ArrayList bucketItems = (ArrayList) this.imagesByBucket.get(bucketId);
        return bucketItems == null ? new ArrayList() : bucketItems;
    }

    public void loadImages() {
        try {
            this.bucketIds = new ArrayList();
            this.imagesByBucket = new HashMap();
            // Rows come newest first, so each bucket's list is newest first, and buckets are
            // ordered by their newest image. Any exception, including a null cursor, leaves the
            // lists partly filled.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "bucket_id", "datetaken"}, null, null, "datetaken DESC");
            if (cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndex("bucket_display_name");
                int idColumn = cursor.getColumnIndex("bucket_id");
                // The current bucket starts as the bucket of the newest image, even when that
                // image is then skipped as a .gif.
                this.currentBucketId = cursor.getString(idColumn);
                do {
                    MediaItem mediaItem = new MediaItem();
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    mediaItem.path = path;
                    // The suffix match is case-sensitive, so ".GIF" paths are kept.
                    if (!path.endsWith(".gif")) {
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
                        // The put is needed only the first time a bucket is seen, because later
                        // items are added to the list already in the map.
                        this.imagesByBucket.put(bucketId, bucketItems);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This rebuilds the same fields as loadImages, so whichever of the two runs last decides the
     * gallery contents. Only ".mp3" paths are skipped here.
     */
    public void loadFilteredImages() {
        try {
            this.bucketIds = new ArrayList();
            this.imagesByBucket = new HashMap();
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "bucket_display_name", "bucket_id", "datetaken"}, null, null, "datetaken DESC");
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
        }
    }

    public String currentBucketId = "";

    public void refreshGalleries() {
        this.items.clear();
        // The map is null until the reload below reassigns it, so getImagesForBucket must not run
        // in between.
        this.imagesByBucket = null;
        this.selectedImages.clear();
        System.gc();
        loadImages();
        loadFilteredImages();
    }

    public ArrayList selectedImages = new ArrayList();

    public static boolean isNetworkConnected(Context context) {
        // No active network, for example in airplane mode, counts as offline. A connection still
        // being set up counts as online.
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
        // The static instance is set before any loader or SDK setup, so code reached from those
        // calls can use it.
        jpMagicMyApplication.instance = this;
        c.o.a.a.i_2.h = this;

        // A tenth of the maximum heap, in bytes. A 256 MiB heap gives 26843545.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 10);
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        builder.memoryCache(new c.m.a.a.b.c.a_2(maxMemory));
        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        if (builder.diskCache != null) {
            L.log(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        // The MD5 generator is set before the disk cache is built, so the hash-code fallback below
        // is not used.
        builder.diskCacheFileNameGenerator = md5FileNameGenerator;
        QueueProcessingType lifo = QueueProcessingType.LIFO;
        if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
            L.log(5, null, "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // With LIFO, the most recently requested images load first, which suits a scrolling grid.
        builder.tasksProcessingType = lifo;
        if (builder.taskExecutor == null) {
            builder.taskExecutor = c.j.a.d.a_2.e(3, 3, lifo);
        } else {
            builder.customExecutor = true;
        }
        if (builder.taskExecutorForCachedImages == null) {
            builder.taskExecutorForCachedImages = c.j.a.d.a_2.e(3, 3, builder.tasksProcessingType);
        } else {
            builder.customExecutorForCachedImages = true;
        }
        if (builder.diskCache == null) {
            if (builder.diskCacheFileNameGenerator == null) {
                builder.diskCacheFileNameGenerator = new HashCodeFileNameGenerator();
            }
            Context context = builder.context;
            FileNameGenerator fileNameGenerator = builder.diskCacheFileNameGenerator;
            File cacheDirectory = c.j.a.d.a_2.l(context, false);
            File file = new File(cacheDirectory, "uil-images");
            // If "uil-images" cannot be created, the disk cache uses the cache directory itself.
            if (file.exists() || file.mkdir()) {
                cacheDirectory = file;
            }
            builder.diskCache = new UnlimitedDiskCache(c.j.a.d.a_2.l(context, true), cacheDirectory, fileNameGenerator);
        }
        if (builder.memoryCache == null) {
            Context context = builder.context;
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            int memoryClass = activityManager.getMemoryClass();
            // An eighth of the heap, using the large heap class when the app requests it
            builder.memoryCache = new LruMemoryCache((((context.getApplicationInfo().flags & 1048576) != 0) ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8);
        }
        if (builder.downloader == null) {
            builder.downloader = new BaseImageDownloader(builder.context);
        }
        if (builder.decoder == null) {
            builder.decoder = new BaseImageDecoder(false);
        }
        if (builder.defaultDisplayImageOptions == null) {
            builder.defaultDisplayImageOptions = new DisplayImageOptions.Builder().build();
        }
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration(builder, null);
        // Double-checked locking, so concurrent callers create only one loader.
        if (ImageLoader.instance == null) {
            synchronized (ImageLoader.class) {
                if (ImageLoader.instance == null) {
                    ImageLoader.instance = new ImageLoader();
                }
            }
        }
        ImageLoader imageLoader = ImageLoader.instance;
        synchronized (imageLoader) {
            // Only the first configuration takes effect. A later call logs a warning and keeps the
            // existing one.
            if (imageLoader.configuration == null) {
                Object[] logArgs = new Object[0];
                if (L.writeDebugLogs) {
                    L.log(3, null, "Initialize ImageLoader with configuration", logArgs);
                }
                Collections.synchronizedMap(new HashMap());
                new WeakHashMap();
                new AtomicBoolean(false);
                new AtomicBoolean(false);
                new AtomicBoolean(false);
                Executors.newCachedThreadPool(new c.m.a.b.a_2(5, "uil-pool-d-"));
                imageLoader.configuration = imageLoaderConfiguration;
            } else {
                L.log(5, null, "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
            }
        }

        getApplicationContext();
        jpMagicMyApplication.instance = this;
        AudienceNetworkAds.initialize(this);
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
        }
        messaging.f.n(new c.j.c.v.j_2("MagicalVideoStatusNews")).b(TopicSubscribeResultListener.INSTANCE);

        InstanceIdResultListener instanceIdResultListener = InstanceIdResultListener.INSTANCE;
        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance(FirebaseApp.getInstance());
        c.j.c.r.w instanceIdStore = FirebaseInstanceId.i;
        Task<c.j.c.r.o_2> instanceId = firebaseInstanceId.f();
        c.j.a.c.i.f0 instanceIdTask = (c.j.a.c.i.f0) instanceId;
        Objects.requireNonNull(instanceIdTask);
        // The instance-id result is delivered to the listener on the main thread.
        instanceIdTask.c(TaskExecutors.MAIN_THREAD, instanceIdResultListener);
        AudienceNetworkAds.initialize(this);
        // cache

        Context applicationContext = getApplicationContext().getApplicationContext();
        OkHttpClient previousHttpClient = c.c.g.c_2.a;
        OkHttpClient httpClient = new OkHttpClient();
        OkHttpClient.Builder httpBuilder = httpClient.newBuilder();
        // 10485760 bytes is a 10 MiB response cache in the app's cache directory.
        httpBuilder.cache(new Cache(new File(applicationContext.getCacheDir(), "cache_an"), 10485760L));
        // Connect, read and write each get 60 seconds, and each timeout applies on its own.
        httpBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        httpBuilder.readTimeout(60L, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(60L, TimeUnit.SECONDS);
        c.c.g.c_2.a = httpBuilder.build();
        c.c.g.b_2.b();
        // Double-checked locking, so concurrent callers create only one instance.
        if (c.c.g.a_2.c == null) {
            synchronized (c.c.g.a_2.class) {
                if (c.c.g.a_2.c == null) {
                    c.c.g.a_2.c = new c.c.g.a_2(new c.c.a.a_2(c.c.g.a_2.b));
                }
            }
        }
        PreferenceManager.getDefaultSharedPreferences(this);
        int sdkInt = Build.VERSION.SDK_INT;
        boolean storageDenied = false;
        // Below API 23, permissions are granted at install, so the check is skipped. A non-zero
        // result means the permission is not granted.
        if (sdkInt >= 23 && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            storageDenied = true;
        }
        // Without storage access, the gallery lists stay null and the current bucket stays empty.
        if (!storageDenied) {
            loadImages();
            loadFilteredImages();
        }
        PreferenceManager.getDefaultSharedPreferences(this);
        boolean storageDeniedAgain = false;
        // The permission is checked again, and both loads run again when it is granted.
        if (sdkInt >= 23 && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            storageDeniedAgain = true;
        }
        if (!storageDeniedAgain) {
            loadImages();
            loadFilteredImages();
        }
        new AppOpenManager(this);
    }

    public void removeItemAt(int position) {
        // Positions at or past the end are ignored. A negative position throws.
        if (position < this.selectedImages.size()) {
            MediaItem item = (MediaItem) this.selectedImages.remove(position);
            Log.e("deleted", "deleted " + item);
            // The reference count drops by one each time this item is removed from the selection.
            item.selectionNumber--;
        }
    }
}
