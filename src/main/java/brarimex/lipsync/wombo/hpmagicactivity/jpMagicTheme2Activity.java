/*
 * Shows a two-column grid of items fetched as JSON from the URL held in
 * jpmagicMainFragment.trendingItemUrl, and badges the ones that count as new. onCreate sets up the
 * window and views, creates the storage folders, then calls loadThemes if the network is up. The
 * response is parsed into the static SharedData.videos list, and the ids of recently dated items
 * are collected into AppStorage.cachedIds, which the adapter reads for each row. Tapping a
 * thumbnail removes that id from the list, saves the list and the current date, refreshes this
 * grid and the main fragment's trending list, copies the item's fields onto the application
 * instance and opens jpMagicPreviewActivity.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;

import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.ads.AdManager;
import app.ads.AppStorage;
import app.ads.BannerAds;
import app.ads.PrefsStore;
import app.gallery2.GridSpacingDecoration;
import app.ads.core.shared.SharedData;
import app.data.model.ItemsResponse;
import app.data.model.VideoEntry;

import org.json.JSONObject;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpmagicMainFragment;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class jpMagicTheme2Activity extends Activity {

    /**
     * Static, so it stays set after this activity finishes; it is assigned in onCreate from
     * AppStorage.tempZipDir.
     */
    public static String imageDir;
    public TextView titleText;
    public ImageView backButton;
    public RelativeLayout loaderLayout;
    public RecyclerView recyclerView;
    public Activity activity;
    /**
     * Rebuilt on every successful response, so it always wraps the current SharedData.videos list.
     */
    public ThemeAdapter adapter;


    /**
     * Sends an asynchronous GET and shows the loader until a callback hides it. Loader handling: a
     * request error, a parse failure or a thrown exception hides it without setting an adapter.
     */
    public void loadThemes(String thisTrendingUrl) {
        try {
            loaderLayout.setVisibility(View.VISIBLE);
            ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(thisTrendingUrl);
            builder.setTag("test");
            builder.setPriority(Priority.LOW);
            ANRequest request = new ANRequest(builder);
            // Both callbacks touch views directly and run after this method has returned.
            JSONObjectRequestListener listener = new JSONObjectRequestListener() {
                @Override
                public void onError(ANError error) {
                    Log.e("AndroidNetworking", "" + error.getErrorBody());
                    loaderLayout.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The five SharedData lists are replaced with empty ones on every
                        // response, even a null response, before any parsing.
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

                        if (response != null) {
                            // Gson maps the whole JSON object onto ItemsResponse, and getItems
                            // supplies the entries shown in the grid.
                            ItemsResponse datewise = new Gson().fromJson(response.toString(), ItemsResponse.class);
                            SharedData.videos.clear();
                            SharedData.videos = new ArrayList<>();
                            // SharedData.videos is a fresh list that also backs the adapter built
                            // below, so other screens reading it see this response.
                            SharedData.videos.addAll(datewise.getItems());
                            Log.e("AndroidNetworking", "" + SharedData.videos.size());

                            // Formatting the saved date and parsing it back drops whatever the
                            // format does not hold, so dt is the start of the new-item window.
                            String todaysDate = AppStorage.dateFormat.format(PrefsStore.getRecentDate(activity));
                            int days = 3;
                            ParsePosition pos = new ParsePosition(0);
                            // This overload returns null rather than throwing when parsing fails;
                            // c.setTime(null) would then throw, and the outer catch hides the
                            // loader.
                            Date dt = AppStorage.dateFormat.parse(todaysDate, pos);

                            Calendar c = Calendar.getInstance();
                            c.setTime(dt);
                            // The window end is three days after the start; for example, a saved
                            // day 10 gives an end of day 13.
                            c.add(Calendar.DATE, days);
                            Date dt1 = new Date(c.getTimeInMillis());

                            // Round-tripped through the same format as dt, so both ends of the
                            // window compare at the same precision.
                            Date date1 = AppStorage.dateFormat.parse(AppStorage.dateFormat.format(dt1));
                            AppStorage.cachedIds.clear();
                            // Starts from the ids saved by the click handler, so items already
                            // opened and items badged on an earlier load are both carried in.
                            AppStorage.cachedIds = PrefsStore.loadIntegerList(activity);
                            Log.e("CheckMoment:Save",""+AppStorage.cachedIds.size());
                            // Items dated within three days after the saved date are marked as new
                            for (int i = 0; i < SharedData.videos.size(); i++) {
                                VideoEntry json = SharedData.videos.get(i);
                                // Entries with an empty date string are never badged.
                                if (!json.getDate().equals("")) {
                                    String firstDate = json.getDate();
                                    Date date2 = AppStorage.dateFormat.parse(firstDate);
                                    // Both ends are inclusive. With a window of day 10 to day 13,
                                    // an item dated day 12 is added, while one dated day 14 or day
                                    // 9 is not. The contains check stops an id already in the list
                                    // from being added twice.
                                    if (date2.compareTo(dt) >= 0 && date2.compareTo(date1) <= 0
                                            && !AppStorage.cachedIds.contains(json.getId())) {
                                        AppStorage.cachedIds.add(json.getId());
                                    }
                                }
                            }

                            try {
                                // Clearing the old adapter first detaches it before the new one is
                                // attached.
                                recyclerView.setAdapter(null);
                                adapter = new ThemeAdapter(SharedData.videos);
                                recyclerView.setAdapter(adapter);
                                loaderLayout.setVisibility(View.GONE);
                            } catch (Exception e) {
                                loaderLayout.setVisibility(View.GONE);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loaderLayout.setVisibility(View.GONE);
                    }
                }
            };
            // Starts the network call; the result arrives later through the listener.
            request.getAsJSONObject(listener);
        } catch (Exception e) {
            e.printStackTrace();
            loaderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen on all versions; from Android P the layout also extends into the display
        // cutout on the short edges.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        setContentView(R.layout.hptheme_activity);

        activity = jpMagicTheme2Activity.this;
        BannerAds.showBanner(jpMagicTheme2Activity.this, findViewById(R.id.llBanner));

        backButton = (ImageView) findViewById(R.id.imgBack);
        recyclerView = (RecyclerView) findViewById(R.id.rvCatWise);
        // Two columns, with spacing from the item_margin_list dimension.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        loaderLayout = findViewById(R.id.mainloader);
        titleText = (TextView) findViewById(R.id.txtCatName);
        // Title and URL come from static fields on jpmagicMainFragment, so that screen must set
        // them before starting this one.
        titleText.setText(jpmagicMainFragment.selectedCategory);

        // Creates the app folder and the temp zip folder if they are absent; mkdirs also creates
        // missing parent folders.
        File folder = new File(AppStorage.appDir.getAbsolutePath().toString());
        if (!folder.exists()) {
            folder.mkdirs();
        }

        imageDir = AppStorage.tempZipDir.getAbsolutePath().toString();
        File folder1 = new File(imageDir);
        if (!folder1.exists()) {
            folder1.mkdirs();
        }

        String thisTrendingUrl = jpmagicMainFragment.trendingItemUrl;
        try {
            // With no connection only a toast is shown, and the grid stays empty until the
            // activity is reopened.
            if (jpMagicMyApplication.isNetworkConnected(getApplicationContext()) == true) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                loadThemes(thisTrendingUrl);
            } else

            {
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

        // Back button and system back both just finish this activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Hides the navigation bar again on every resume, using sticky immersive mode.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Runs on every resume, so returning from the preview screen also reaches it.
            AdManager.scheduleInterstitialRetry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each entry's name, thumbnail and "new" badge, and handles taps that open the preview.
     */
    public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<VideoEntry> items;
        public String DirPath;
        public int value = -1;
        public jpMagicMyApplication app;

        public class ThumbViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView nameText, txtNew;

            public ThumbViewHolder(View v) {
                super(v);
                thumbnail = (ImageView) v.findViewById(R.id.imgThumb);
                ImageView imgBottom = (ImageView) v.findViewById(R.id.imgBtm);
                nameText = (TextView) v.findViewById(R.id.txtName);
                txtNew = (TextView) itemView.findViewById(R.id.txtNew);
            }
        }

        /**
         * Keeps a reference to the list it is given, not a copy, and reads the application
         * instance once.
         */
        public ThemeAdapter(List<VideoEntry> gallery) {
            this.items = gallery;
            app = jpMagicMyApplication.instance;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.hpmagic_item_list, parent, false);
            RecyclerView.ViewHolder rcv = new ThumbViewHolder(v);
            return rcv;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder created here is a ThumbViewHolder, so this check always passes.
            if (holder instanceof ThumbViewHolder) {
                final VideoEntry entry = items.get(position);

                boolean isNewOne = false;
                int idToCheck = entry.getId();
                // Linear search on every bind; the badge shows only when this entry's id is in
                // AppStorage.cachedIds.
                for (int current : AppStorage.cachedIds) {
                    if (current == idToCheck) {
                        isNewOne = true;
                        break;
                    }
                }
                if (isNewOne) {
                    ((ThumbViewHolder) holder).txtNew.setVisibility(View.VISIBLE);
                }else{
                    ((ThumbViewHolder) holder).txtNew.setVisibility(View.GONE);
                }

                ((ThumbViewHolder) holder).nameText.setText(entry.getFilterName());
                try {
                    AppStorage.applyAppFont(jpMagicTheme2Activity.this, ((ThumbViewHolder) holder).nameText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Glide shows defaultbg until the thumbnail URL has loaded.
                Glide.with(jpMagicTheme2Activity.this)
                        .load(entry.getThumbnailUrl())
                        .placeholder(R.drawable.defaultbg)
                        .into(((ThumbViewHolder) holder).thumbnail);

                if (value >= 8) {
                    value = 0;
                } else {
                    value = value + 1;
                }

                // DirPath is reset and its folder created on each bind; the click handler later
                // hands it to the application.
                DirPath = AppStorage.tempNewDir.getAbsolutePath().toString();
                File folder = new File(DirPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                ((ThumbViewHolder) holder).thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // Opening a new item clears its badge here and in the main list
                        try {
                            // Acts only if the tapped id is still in the list, so tapping an item
                            // already opened skips the save and the refresh.
                            int currentid = entry.getId();
                            for (int j = 0; j < AppStorage.cachedIds.size(); j++) {
                                int idCheck = AppStorage.cachedIds.get(j);
                                if (idCheck == currentid) {
                                    // Removing by index, then breaking, means only the first match
                                    // is dropped.
                                    AppStorage.cachedIds.remove(j);
                                    // Stores today's date as the new window start for the next
                                    // load, then saves the shortened id list.
                                    PrefsStore.saveRecentDate(jpMagicTheme2Activity.this.activity, AppStorage.dateFormat.parse(AppStorage.dateFormat.format(Calendar.getInstance().getTime())));
                                    PrefsStore.saveIntegerList(jpMagicTheme2Activity.this.activity, AppStorage.cachedIds);
                                    AppStorage.cachedIds = AppStorage.cachedIds;
                                    int itemCountx = items.size();
                                    // Rebinds every row so the badge for the tapped item
                                    // disappears.
                                    notifyItemRangeChanged(0, itemCountx);
                                    // Refreshes the main fragment's trending list too, since it
                                    // reads the same AppStorage.cachedIds.
                                    brarimex.lipsync.wombo.hpmagicFragment.TrendingAdapter trendingAdapter = jpmagicMainFragment.trendingAdapter;
                                    AppStorage.cachedIds = AppStorage.cachedIds;
                                    int itemCount = trendingAdapter.items.size();
                                    trendingAdapter.notifyItemRangeChanged(0, itemCount);
                                    break;
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // jpMagicPreviewActivity is started with an empty intent, so these
                        // application fields carry the selected item's data to it.
                        jpMagicMyApplication.appVersionTag = DirPath;
                        app.sortOrder = AppStorage.categoryNewAlt;
                        app.subtitle = entry.getVideoLink();
                        app.dataPath = entry.getFilterZipUrl();
                        // Integer.valueOf needs the photo number to be a base-10 integer; any
                        // other value throws here, before the preview starts.
                        app.columnCount = Integer.valueOf(entry.getPhotoNumber());
                        app.firstIndex = entry.getVideoSize();
                        app.lastIndex = entry.getZipSize();
                        app.title = entry.getFilterName();

                        Intent intent = new Intent(activity, jpMagicPreviewActivity.class);
                        startActivity(intent);

                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            // The count follows the wrapped list, which is SharedData.videos when built by
            // loadThemes.
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id.
            return position;
        }

    }


}
