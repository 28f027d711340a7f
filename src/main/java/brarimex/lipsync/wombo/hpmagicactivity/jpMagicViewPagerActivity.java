/*
 * Shows the selected category's items as a horizontal, snapping row of preview cards, with the
 * centred card at full size and its neighbours scaled toward 0.9. onCreate prepares the fullscreen
 * window, the banner, the list and the working folders, then calls fetchData when a network is
 * available. fetchData loads JSON into SharedData.videos and adds each item dated within three
 * days of the stored recent date to AppStorage.cachedIds. It then installs a PreviewAdapter, whose
 * cards show a "new" badge for ids in that list. Tapping a card removes its id, saves today as the
 * recent date, puts the entry's fields on the application object and opens jpMagicPreviewActivity.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import app.ads.core.shared.SharedData;
import app.data.model.ItemsResponse;
import app.data.model.VideoEntry;
import app.gallery2.GridSpacingDecoration;

import org.json.JSONObject;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpmagicMainFragment;
import brarimex.lipsync.wombo.hpmagicother.jpMagicSnappingRecyclerView;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class jpMagicViewPagerActivity extends Activity
{

    /**
     * Static, set in onCreate to the tempZipDir path after that folder is created if missing.
     */
    public static String outputPath;
    public ImageView backButton;
    public jpMagicSnappingRecyclerView recyclerView;
    /**
     * A new adapter replaces this one after each successful fetch.
     */
    public PreviewAdapter adapter;
    public TextView titleText;

    // Scales pages down towards 0.9 the further they are from the centred slot
    class ScrollScaleListener extends RecyclerView.OnScrollListener {
        ScrollScaleListener()
        {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerview, int i)
        {
        }

        @Override
        public void onScrolled(RecyclerView recyclerview, int i, int j)
        {
            try
            {
                // Both parameters are reused: j becomes the visible child count and i the left
                // offset of the centred slot, (list width − first child width) / 2; e.g. width
                // 1080 and child 800 give i = 140.
                j = recyclerView.getChildCount();
                i = (recyclerView.getWidth() - recyclerView.getChildAt(0).getWidth()) / 2;
                for (int k = 0; k < j; k++)
                {
                    View view = recyclerview.getChildAt(k);
                    // Cards at or left of the slot scale as 1 − 0.1·f, where f is the distance in
                    // card widths; left 140 gives f = 0 and scale 1.0, and left −660 gives f = 1
                    // and scale 0.9.
                    if (view.getLeft() <= i)
                    {
                        float f = 1.0F;
                        // A card lying a full width or more left of the slot keeps f = 1.0, so it
                        // stays at 0.9.
                        if (view.getLeft() >= i - view.getWidth())
                        {
                            f = ((float)(i - view.getLeft()) * 1.0F) / (float)view.getWidth();
                        }
                        f = 1.0F - f * 0.1f;
                        view.setScaleY(f);
                        view.setScaleX(f);
                    } else
                    {
                        float f1 = 0.0F;
                        // On the right the scale is 0.9 + 0.1·f1 with f1 = (width − i − left) /
                        // child width; with the numbers above, left 540 gives f1 = 0.5 and scale
                        // 0.95, and left 940 or beyond stays 0.9.
                        if (view.getLeft() <= recyclerview.getWidth() - i)
                        {
                            f1 = ((float)((recyclerview.getWidth() - i) - view.getLeft()) * 1.0F) / (float)view.getWidth();
                        }
                        f1 = f1 * 0.1f + 0.9f;
                        view.setScaleY(f1);
                        view.setScaleX(f1);
                    }
                }

            }
            catch (Exception exception)
            {
                // With no children, getChildAt(0) returns null and the resulting exception is
                // caught and logged here.
                exception.printStackTrace();
            }
        }
    }

    /**
     * Both callbacks are empty, so registering this listener changes no scaling.
     */
    class ChildAttachListener
            implements RecyclerView.OnChildAttachStateChangeListener
    {
        ChildAttachListener()
        {
        }

        @Override
        public void onChildViewAttachedToWindow(View view)
        {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view)
        {
        }
    }

    // Shrinks the side pages once the list has been laid out
    class LayoutScaleListener
            implements android.view.View.OnLayoutChangeListener
    {
        @Override
        public void onLayoutChange(View view, int i, int j, int k, int l, int i1, int j1, int k1, int l1)
        {
            // With three or more children attached, children 0 and 2 are taken as the neighbours
            // of the centred card and set to 0.9, the value ScrollScaleListener gives a card at
            // the edge.
            j = recyclerView.getChildCount();
            if (j >= 3)
            {
                if (recyclerView.getChildAt(0) != null)
                {
                    view = recyclerView.getChildAt(0);
                    view.setScaleY(0.9F);
                    view.setScaleX(0.9F);
                }
                if (recyclerView.getChildAt(2) != null)
                {
                    view = recyclerView.getChildAt(2);
                    view.setScaleY(0.9F);
                    view.setScaleX(0.9F);
                    return;
                }
            } else
            {
                // With two children, which one is the neighbour depends on getCurrentPosition: at
                // position 0 the first child is centred, so child 1 shrinks; otherwise child 0
                // does. With one child nothing is scaled.
                if (recyclerView.getChildAt(1) != null)
                {
                    i = recyclerView.getCurrentPosition();
                    if (i == 0)
                    {
                        view = recyclerView.getChildAt(1);
                        view.setScaleY(0.9F);
                        view.setScaleX(0.9F);
                    } else
                    {
                        view = recyclerView.getChildAt(0);
                        view.setScaleY(0.9F);
                        view.setScaleX(0.9F);
                    }
                    return;
                }
            }
        }

        LayoutScaleListener()
        {
        }
    }

    public jpMagicViewPagerActivity()
    {
    }

    public void fetchData(String s)
    {
        try
        {
            // The loading dialog is dismissed in onError, after the adapter is set and in each
            // catch below.
            AppStorage.showLoadingDialog(jpMagicViewPagerActivity.this);
            // A GET request with tag "test" and low priority; it runs when getAsJSONObject is
            // called at the end, and results come back through the listener.
            ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(s);
            builder.setTag("test");
            builder.setPriority(Priority.LOW);
            ANRequest request = new ANRequest(builder);
            JSONObjectRequestListener responselistener = new JSONObjectRequestListener() {

                @Override
                public void onError(ANError anerror)
                {
                    AppStorage.dismissLoadingDialog();
                    Toast.makeText(getApplicationContext(), "Unable to load items, please try again", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(JSONObject jsonobject)
                {
                    try {
                        // The five shared lists are replaced with empty lists before parsing, even
                        // though only SharedData.videos is filled here.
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

                        if (jsonobject != null) {
                            // Gson maps the whole response onto ItemsResponse, and its items
                            // become the list the adapter shows.
                            ItemsResponse response = new Gson().fromJson(jsonobject.toString(), ItemsResponse.class);

                            // Clearing before reassigning also empties the previous list object
                            // for any code still holding it.
                            SharedData.videos.clear();
                            SharedData.videos = new ArrayList<>();

                            SharedData.videos.addAll(response.getItems());

                            try {
                                // Entries dated within three days of the stored date are marked as new
                                String date2s = AppStorage.dateFormat.format(PrefsStore.getRecentDate(jpMagicViewPagerActivity.this));
                                ParsePosition parsePosition= new ParsePosition(0);
                                Date Date2 = AppStorage.dateFormat.parse(date2s, parsePosition);
                                Calendar c = Calendar.getInstance();
                                c.setTime(Date2);
                                c.add(Calendar.DAY_OF_MONTH,3);
                                Date result1 = new Date(c.getTimeInMillis());
                                Date Date1 = AppStorage.dateFormat.parse(AppStorage.dateFormat.format(result1));

                                AppStorage.cachedIds.clear();

                                // The persisted id list replaces the in-memory one, so ids marked
                                // on earlier runs and not yet opened stay marked.
                                AppStorage.cachedIds= PrefsStore.loadIntegerList(jpMagicViewPagerActivity.this);

                                for (int j=0;j<SharedData.videos.size();j++){
                                    VideoEntry entry = SharedData.videos.get(j);
                                    // Entries with an empty date are skipped. A date that fails to
                                    // parse throws into the catch below, so the dialog is
                                    // dismissed and the adapter is not replaced.
                                    if (!entry.getDate().equals("")) {
                                        String entryDate = entry.getDate();
                                        Date Date3 = AppStorage.dateFormat.parse(entryDate);
                                        // The contains check keeps each id in the list at most
                                        // once, even when it already came from the stored list.
                                        if (Date3.compareTo(Date2) >= 0 && Date3.compareTo(Date1) <= 0 && !AppStorage.cachedIds.contains(entry.getId())) {
                                            AppStorage.cachedIds.add(entry.getId());
                                        }
                                    }
                                }

                                // The old adapter is detached before the new one, built over the
                                // fresh SharedData.videos, is attached.
                                recyclerView.setAdapter(null);
                                adapter = new PreviewAdapter(SharedData.videos);
                                recyclerView.setAdapter(adapter);
                                AppStorage.dismissLoadingDialog();
                            }
                            catch (Exception e)
                            {
                                AppStorage.dismissLoadingDialog();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        AppStorage.dismissLoadingDialog();
                    }
                }
            };
            request.getAsJSONObject(responselistener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppStorage.dismissLoadingDialog();
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Hides the status bar for the whole activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28, FLAG_LAYOUT_NO_LIMITS and the short-edges cutout mode let the layout
            // extend into the display cutout.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.hpviewpager_activity);
        // Loads a banner ad into the llBanner container.
        BannerAds.loadBanner(jpMagicViewPagerActivity.this, (LinearLayout) findViewById(R.id.llBanner));
        backButton = (ImageView)findViewById(R.id.imgBack);
        recyclerView = (jpMagicSnappingRecyclerView)findViewById(R.id.rvCatWise);
        // A horizontal orientation gives one row of pages.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // No item animator, so the notifyItemRangeChanged call after a tap rebinds the cards
        // without change animations.
        recyclerView.setItemAnimator(null);
        // Spaces the cards by the item_margin_list dimension.
        recyclerView.addItemDecoration(new GridSpacingDecoration((int)getResources().getDimension(R.dimen.item_margin_list)));
        titleText = (TextView)findViewById(R.id.txtCatNamePager);
        // The title is the category last chosen in jpmagicMainFragment, read from its static
        // field.
        titleText.setText(jpmagicMainFragment.selectedCategory);
        try
        {
            TextView textview = titleText;
            File baseDir = AppStorage.rootDir;
            try
            {
                // The bold asset font is optional; if it can't be loaded the error is only logged
                // and the default typeface stays.
                textview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/fontmain.TTF"), Typeface.BOLD);
            }
            catch (Exception exception1)
            {
                exception1.printStackTrace();
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // Makes sure the app folder and the temp zip folder exist before any item is opened.
        File file = new File(AppStorage.appDir.getAbsolutePath().toString());
        if (!file.exists())
            file.mkdirs();
        outputPath = AppStorage.tempZipDir.getAbsolutePath().toString();
        file = new File(outputPath);
        if (!file.exists())
            file.mkdirs();
        String TrendingUrl = jpmagicMainFragment.trendingItemUrl;
        try
        {
            // Without a connection only a toast is shown and no request is made, so the list stays
            // empty.
            if (!jpMagicMyApplication.isNetworkConnected(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Lifts the StrictMode thread checks for this thread before the request starts.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                fetchData(TrendingUrl);
            }
        }
        catch (Exception e)
        {

        }
        // The back icon and the system back button both just finish this activity.
        backButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        // Scale listeners are added after the fetch is started; cards are only attached once its
        // response sets the adapter.
        recyclerView.addOnScrollListener(new ScrollScaleListener());
        recyclerView.addOnChildAttachStateChangeListener(new ChildAttachListener());
        recyclerView.addOnLayoutChangeListener(new LayoutScaleListener());
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Hides the navigation bar in sticky immersive mode; it runs on every resume because
            // the system can clear these flags while the activity is away.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception windows) {
            windows.printStackTrace();
        }

        try {
            AdManager.scheduleInterstitialRetry(jpMagicViewPagerActivity.this);
        } catch (Exception windows) {
            windows.printStackTrace();
        }
    }

    public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<VideoEntry> items;
        public jpMagicMyApplication app;
        /**
         * Changed on every bind: it starts at −1, becomes 0 on the first bind, rises by one each
         * bind and wraps to 0 after reaching 8, so it cycles through 0 to 8.
         */
        public int slot = -1;
        /**
         * Reset on every bind to the tempNewDir path and read by the tap handler.
         */
        public String savePath;

        public PreviewAdapter(List<VideoEntry> items) {
            this.items = items;
            app = jpMagicMyApplication.instance;
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            public ImageView thumb;
            public TextView nameText;
            public TextView newBadge;

            public ItemHolder(View itemView) {
                super(itemView);
                thumb = (ImageView)itemView.findViewById(R.id.imgThumb);
                nameText = (TextView)itemView.findViewById(R.id.txtName);
                ImageView imgBtm = (ImageView)itemView.findViewById(R.id.imgBtm);
                newBadge = (TextView)itemView.findViewById(R.id.txtNew);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
            View itemView = ((LayoutInflater) jpMagicViewPagerActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.hpmagic_item_list_pager, parent, false);
            return new ItemHolder(itemView);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemHolder) {
                final VideoEntry video = items.get(position);
                int id = video.getId();
                boolean isNew = false;
                // Linear scan of the shared id list; a card is badged "new" only if its id is
                // present.
                for (int goodId : AppStorage.cachedIds) {
                    if (goodId == id) {
                        isNew = true;
                        break;
                    }
                }
                if (isNew) {
                    ((ItemHolder)holder).newBadge.setVisibility(View.VISIBLE);
                } else {
                    ((ItemHolder)holder).newBadge.setVisibility(View.GONE);
                }
                ((ItemHolder)holder).nameText.setText(video.getFilterName());


                try
                {
                    AppStorage.applyAppFont(jpMagicViewPagerActivity.this, ((ItemHolder)holder).nameText);
                } catch (Exception windows){
                    windows.printStackTrace();
                }

                // Glide shows the defaultbg drawable until the thumbnail URL finishes loading.
                Glide.with(jpMagicViewPagerActivity.this).load(video.getThumbnailUrl())
                        .placeholder(R.drawable.defaultbg)
                        .into(((ItemHolder)holder).thumb);
                if (slot >= 8) {
                    slot = 0;
                } else {
                    slot = slot + 1;
                }
                // The new-items folder is created here if missing, so it exists before the preview
                // is opened.
                savePath = AppStorage.tempNewDir.getAbsolutePath().toString();
                File file = new File(savePath);
                if(!file.exists())
                    file.mkdirs();

                ((ItemHolder)holder).thumb.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Opening an item clears its "new" mark
                        try {
                            // Only the first matching id is removed. Today's date, normalised
                            // through dateFormat, is saved as the recent date, so the next fetch's
                            // window runs from today to today plus three days.
                            for (int i=0;i<AppStorage.cachedIds.size();i++){
                                if (AppStorage.cachedIds.get(i)==video.getId()){
                                    AppStorage.cachedIds.remove(i);
                                    PrefsStore.saveRecentDate(jpMagicViewPagerActivity.this, AppStorage.dateFormat.parse(AppStorage.dateFormat.format(Calendar.getInstance().getTime())));
                                    // The shortened id list is persisted, and every card is
                                    // rebound so the badge disappears at once.
                                    PrefsStore.saveIntegerList(jpMagicViewPagerActivity.this, AppStorage.cachedIds);
                                    AppStorage.cachedIds = AppStorage.cachedIds;
                                    notifyItemRangeChanged(0, items.size());
                                    break;
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The Intent carries no extras, so these application fields and the static
                        // appVersionTag are the only data this screen sets for the next one.
                        jpMagicMyApplication.appVersionTag = savePath;
                        app.sortOrder = AppStorage.categoryNewAlt;
                        app.subtitle = video.getVideoLink();
                        app.dataPath = video.getFilterZipUrl();
                        app.columnCount = video.getPhotoNumber().intValue();
                        app.firstIndex = video.getVideoSize();
                        app.lastIndex = video.getZipSize();
                        app.title = video.getFilterName();
                        Intent i=new Intent(jpMagicViewPagerActivity.this,jpMagicPreviewActivity.class);
                        startActivity(i);

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts the list passed to the constructor, which fetchData sets to
            // SharedData.videos.
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change when the order of the list changes.
            return position;
        }
    }
}
