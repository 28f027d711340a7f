/*
 * Shows a two-column grid of video templates for the category named in the launching intent, and
 * opens a preview screen when a thumbnail is tapped. onCreate reads the category name and id,
 * makes sure the storage folders exist and, when the device is online, starts LoadCategoriesTask.
 * That task fetches JSON on a worker thread, parses it into the shared SharedData.templates list
 * and sorts it. onPostExecute then wraps that same list in a CategoryAdapter. A tap copies the
 * template's fields onto the jpMagicMyApplication instance rather than into intent extras, then
 * starts jpmagiMagicPreviewActivity.
 */
package brarimex.lipsync.wombo.hpBooVideo;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import common.text.StringHelper;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.ads.AdManager;
import app.ads.BannerAds;
import app.gallery2.AppApplication;
import app.gallery2.VideoStorage;
import app.model2.Template;
import app.model2.TemplateResponse;
import app.ads.core.shared.SharedData;
import app.network.json.JsonFetcher;

import org.json.JSONObject;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicPreviewActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class jpMagicStatusMVTheme2Activity extends Activity {
    /**
     * Static, so every instance of this screen shares it; onCreate sets it to the absolute path of
     * VideoStorage.tempPoleDir.
     */
    public static String dataDir;
    public CategoryAdapter adapter;
    public Activity activity;
    public RelativeLayout loaderLayout;
    public String categoryId;
    public String categoryName;
    public ImageView backImage;
    public RecyclerView recyclerView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Display cutout modes exist only from API 28. With short edges and no layout limits,
        // content may draw under a notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.hpstatustheme_activity);
        this.activity = this;
        getWindowManager().getDefaultDisplay().getRealMetrics(new DisplayMetrics());
        // The value under "name" is shown in the header, and "cat_id" is appended to the feed URL
        // in doInBackground.
        this.categoryName = getIntent().getStringExtra("name");
        getIntent().getStringExtra("sort_by");
        this.categoryId = getIntent().getStringExtra("cat_id");
        // Loads a banner ad into the llBanner container of this layout.
        BannerAds.loadBanner(this, (LinearLayout) findViewById(R.id.llBanner));
        this.backImage = (ImageView) findViewById(R.id.imgBack);
        this.recyclerView = (RecyclerView) findViewById(R.id.rvCatWise);
        this.loaderLayout = (RelativeLayout) findViewById(R.id.mainloader);
        TextView textView = (TextView) findViewById(R.id.txtCatName);
        // Kept in the field declared after onCreate so the header view can be reached later.
        this.categoryNameText = textView;
        textView.setText(this.categoryName);
        // mkdirs also creates any missing parent folders; the exists check skips the call when the
        // folder is already there.
        File myDir = new File(VideoStorage.appDir.getAbsolutePath().toString());
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        dataDir = VideoStorage.tempPoleDir.getAbsolutePath().toString();
        File tempDataDir = new File(dataDir);
        if (!tempDataDir.exists()) {
            tempDataDir.mkdirs();
        }
        // This is only the base URL; the category id is appended to it when the request is made.
        String jsonUrl = jpBooMainActivity.GetVideoData();
        try {
            if (jpMagicMyApplication.isNetworkConnected(getApplicationContext())) {
                // Lifts the StrictMode thread policy for the current thread before the task
                // starts.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                // The task's constructor shows the loader at once on the main thread, before any
                // network work begins.
                new LoadCategoriesTask(this, jsonUrl).execute();
            } else {
                // When offline, the loader is never shown and the grid gets no adapter, so the
                // screen stays empty.
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
        this.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jpMagicStatusMVTheme2Activity.this.finish();
            }
        });
    }

    public TextView categoryNameText;

    /**
     * Binds each Template to a card that shows its thumbnail, title and the "new" and "hot"
     * badges. The list passed in is the SharedData.templates reference itself, not a copy.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<Template> categories;
        /**
         * Starts at -1 so the first bind makes it 0. It then counts up to 8 and wraps: the ninth
         * bind gives 8 and the tenth gives 0 again.
         */
        public int cycleIndex = -1;
        /**
         * Refreshed on every bind and read by the click listener when a card is tapped.
         */
        public String imageDir;
        public jpMagicMyApplication app;

        public CategoryAdapter(List<Template> categories) {
            this.categories = categories;
            app = jpMagicMyApplication.instance;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The string "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            return new CategoryViewHolder(((LayoutInflater) jpMagicStatusMVTheme2Activity.this.getSystemService("layout_inflater")).inflate(R.layout.hpstatusmagicmv_item_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CategoryViewHolder) {
                Template category = this.categories.get(position);
                // The badge shows only when isNew equals "1". The else branch must hide it,
                // because recycled holders keep the visibility set for their previous item.
                if (category.isNew != "" && category.isNew.equals("1")) {
                    ((CategoryViewHolder) holder).newBadge.setVisibility(View.VISIBLE);
                } else {
                    ((CategoryViewHolder) holder).newBadge.setVisibility(View.GONE);
                }
                // Same rule for the hot badge: only "1" shows it, and any other value hides it on
                // a reused holder.
                if (category.getIsHot() != "" && category.getIsHot().equals("1")) {
                    ((CategoryViewHolder) holder).hotBadge.setVisibility(View.VISIBLE);
                } else {
                    ((CategoryViewHolder) holder).hotBadge.setVisibility(View.GONE);
                }
                ((CategoryViewHolder) holder).nameText.setText(category.getTitle());

                // The placeholder drawable stays in place until Glide has loaded the thumbnail
                // URL.
                Glide.with(jpMagicStatusMVTheme2Activity.this).load(category.getThumbUrl())
                        .placeholder(R.drawable.bg_rect_blackwhite).into(((CategoryViewHolder) holder).thumbImage);

                // Wraps around after reaching 8
                if (this.cycleIndex >= 8) {
                    this.cycleIndex = 0;
                } else {
                    this.cycleIndex++;
                }
                // The folder is checked, and created if it is missing, on each bind rather than
                // once.
                this.imageDir = VideoStorage.newDir.getAbsolutePath().toString();
                File videoDir = new File(this.imageDir);
                if (!videoDir.exists()) {
                    videoDir.mkdirs();
                }
                ((CategoryViewHolder) holder).thumbImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview data is handed over through fields of the shared application
                        // object, so these assignments must come before startActivity.
                        VideoStorage.counter = 1;
                        String videoDirPath = CategoryAdapter.this.imageDir;
                        int defaultMode = AppApplication.DEFAULT_MODE;
                        CategoryAdapter.this.app.sortOrder = VideoStorage.defaultAlbumName;
                        CategoryAdapter.this.app.subtitle = category.getVideoUrl();
                        CategoryAdapter.this.app.dataPath = category.getZipUrl();
                        category.getZip();
                        CategoryAdapter.this.app.columnCount = 1;
                        // An empty videoSize gives firstIndex 0; otherwise the string is parsed,
                        // so "120" gives 120.
                        if (category.videoSize.equals("") || category.videoSize.length() == 0 || TextUtils.isEmpty(category.videoSize) || category.videoSize == null) {
                            CategoryAdapter.this.app.firstIndex = 0;
                        } else {
                            CategoryAdapter.this.app.firstIndex = Integer.parseInt(category.videoSize);
                        }
                        // zipSize follows the same rule for lastIndex: empty gives 0, and "45"
                        // gives 45.
                        if (category.zipSize.equals("") || category.zipSize.length() == 0 || TextUtils.isEmpty(category.zipSize) || category.zipSize == null) {
                            CategoryAdapter.this.app.lastIndex = 0;
                        } else {
                            CategoryAdapter.this.app.lastIndex = Integer.parseInt(category.zipSize);
                        }
                        CategoryAdapter.this.app.title = category.getTitle();
                        jpMagicStatusMVTheme2Activity.this.startActivity(new Intent(jpMagicStatusMVTheme2Activity.this.activity, jpmagiMagicPreviewActivity.class));
                    }
                });
            }
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public int getItemCount() {
            // Logs the list size each time RecyclerView asks for the count.
            StringHelper.appendAndLog(new StringBuilder().append(this.categories.size()).append(""), jpMagicStatusMVTheme2Activity.this.categoryName, "totalimages:: category");
            return this.categories.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbImage;
            public TextView nameText, newBadge, hotBadge;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                this.thumbImage = (ImageView) itemView.findViewById(R.id.imgThumb);
                this.nameText = (TextView) itemView.findViewById(R.id.txtName);
                this.newBadge = (TextView) this.itemView.findViewById(R.id.txtNew);
                this.hotBadge = (TextView) this.itemView.findViewById(R.id.txtHot);
            }
        }
    }

    /**
     * Raw AsyncTask: doInBackground runs on a worker thread, and onPostExecute runs on the main
     * thread afterwards.
     */
    public class LoadCategoriesTask extends AsyncTask {
        public String baseUrl;
        public LoadCategoriesTask(jpMagicStatusMVTheme2Activity categoryActivity, String baseUrl) {
            this.baseUrl = baseUrl;
            jpMagicStatusMVTheme2Activity.this.loaderLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                // The category id is appended straight onto the base URL; for example, base plus
                // "12" requests the feed for category 12.
                JSONObject jSONObject = new JsonFetcher().fetchJson(this.baseUrl + jpMagicStatusMVTheme2Activity.this.categoryId);
                // All five shared lists are replaced on every load, even though this screen only
                // fills SharedData.templates.
                SharedData.firstList = new ArrayList<>();
                SharedData.secondList = new ArrayList<>();
                SharedData.thirdList = new ArrayList<>();
                SharedData.fourthList = new ArrayList<>();
                SharedData.fifthList = new ArrayList<>();
                SharedData.firstList.clear();
                SharedData.secondList.clear();
                SharedData.thirdList.clear();
                SharedData.fourthList.clear();
                SharedData.fifthList.clear();

                // A null response leaves SharedData.templates holding whatever it held before, so
                // onPostExecute shows that list.
                if (jSONObject != null) {
                    // Gson maps the JSON onto TemplateResponse, and getData supplies the list that
                    // replaces SharedData.templates.
                    TemplateResponse voiceSubjectList = new Gson().fromJson(jSONObject.toString(), TemplateResponse.class);
                    SharedData.templates = voiceSubjectList.getData();
                    // Sorts by isNew in descending order, ignoring case, so "1" comes before "0".
                    // For example, isNew values "0","1","0" become "1","0","0". Collections.sort
                    // is stable, so equal items keep their feed order.
                    Collections.sort(SharedData.templates, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return ((Template) o2).isNew.toString().compareToIgnoreCase(((Template) o1).isNew.toString());
                        }
                    });
                }
            } catch (Exception e) {
                // The exception is swallowed and the method still returns normally, so
                // onPostExecute still runs and binds whatever SharedData.templates holds.
                e.printStackTrace();
                // Views belong to the main thread, so the loader is hidden from there.
                jpMagicStatusMVTheme2Activity.this.runOnUiThread(() -> jpMagicStatusMVTheme2Activity.this.loaderLayout.setVisibility(View.GONE));
            }
            // The result is ignored; onPostExecute reads SharedData.templates directly.
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            try {
                // Detaches the previous adapter before a new one is built from the shared list.
                jpMagicStatusMVTheme2Activity.this.recyclerView.setAdapter(null);
                jpMagicStatusMVTheme2Activity.this.adapter = new CategoryAdapter(SharedData.templates);
                // Two spans; orientation 1 is StaggeredGridLayoutManager.VERTICAL, so items fill
                // two columns that scroll vertically.
                jpMagicStatusMVTheme2Activity.this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
                jpMagicStatusMVTheme2Activity.this.recyclerView.setAdapter(jpMagicStatusMVTheme2Activity.this.adapter);
                jpMagicStatusMVTheme2Activity.this.recyclerView.setHasFixedSize(true);
                // The loader is hidden only after the adapter is attached, so it covers the grid
                // for the whole load.
                jpMagicStatusMVTheme2Activity.this.loaderLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                // Any failure while setting up the grid still hides the loader, so it never stays
                // on screen.
                jpMagicStatusMVTheme2Activity.this.loaderLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Ends the screen directly instead of calling the default back handling.
        finish();
    }

    @Override
    public void onResume() {
        try {
            // The system clears these flags when the user interacts, so they are set again on
            // every resume.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called on every resume, before the superclass call.
        AdManager.scheduleInterstitialRetry(this);
        super.onResume();
    }
}
