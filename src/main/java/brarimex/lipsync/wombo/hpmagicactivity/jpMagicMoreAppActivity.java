/*
 * Shows a three-column grid of app entries fetched at runtime from an address that the native
 * library supplies. onCreate makes the window fullscreen, shows a banner, warns when no network is
 * active, sets up the grid with a spacing decoration, shows a loading dialog, and then starts an
 * asynchronous GET. The JSON array result of that GET goes to a MoreAppResponseListener built
 * around this activity. MoreAppAdapter binds each AppItem's name and icon into an AppViewHolder,
 * loading the icon with Glide and handing load and click events to separate listener objects.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import app.ads.AppStorage;
import app.ads.BannerAds;
import app.data.model.AppItem;
import app.ui.screens.IconLoadListener;
import app.ui.screens.MoreAppClickListener;
import app.ui.screens.MoreAppResponseListener;

import brarimex.lipsync.wombo.R;

public class jpMagicMoreAppActivity extends AppCompatActivity {

    /**
     * Initialised to an empty list rather than null, so code reading it before any data arrives
     * sees size zero.
     */
    public List<AppItem> apps = new ArrayList<AppItem>();
    public Activity hostActivity;
    public RecyclerView moreAppList;
    public MoreAppAdapter moreAppAdapter;

    // Returns the address of the more-apps feed from the native library.
    public native static String GetMoreAppUrl();

    static {
        // Runs once when the class is loaded, so the library is in place before GetMoreAppUrl is
        // first called; without it that native call throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }
    /**
     * Back press ends the Session before finishing, while the back image and up navigation only
     * call finish.
     */
    @Override
    public void onBackPressed() {
        Session.end();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        // Fullscreen is requested before setContentView so the layout is inflated into the already
        // hidden status bar area.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // layoutInDisplayCutoutMode exists only from API 28, hence the guard; short-edges mode
        // lets content extend into a notch on the short screen edges.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        setContentView(R.layout.hpmagic_activity_more_app);

        hostActivity = this;
        LinearLayout layout = (LinearLayout) findViewById(R.id.llBanner);
        BannerAds.show(hostActivity,layout);
        ConnectivityManager cm = (ConnectivityManager) hostActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // before isConnected.
        boolean isOnline = (netInfo != null && netInfo.isConnected());

        // Being offline only shows a warning; the request below is still sent and left to fail on
        // its own.
        if(!isOnline)
            Toast.makeText(hostActivity,"Please Connect to Internet and try again.!",Toast.LENGTH_LONG).show();

        moreAppList = (RecyclerView) findViewById(R.id.recyclerView);
        TextView textViewNotFound = (TextView) findViewById(R.id.txtNotFound);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The decoration reads item_margin_list once in pixels and pads every cell with it.
        SpacingDecoration decoration = new SpacingDecoration(hostActivity, R.dimen.item_margin_list);
        moreAppList.addItemDecoration(decoration);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity,3);
        moreAppList.setLayoutManager(gridLayoutManager);

        // Any exception from the native call, the request builder or the dispatch is only printed,
        // and the screen stays as built.
        try
        {
            // The dialog is shown before the request starts because the response arrives
            // asynchronously on the listener.
            AppStorage.showLoadingDialog(hostActivity);
            String getURL = jpMagicMoreAppActivity.GetMoreAppUrl();
                ANRequest myRequest = new ANRequest.GetRequestBuilder(getURL)
                        .setTag("test")
                        .setPriority(Priority.LOW)
                        .build();
                MoreAppResponseListener responseListner = new MoreAppResponseListener(jpMagicMoreAppActivity.this);
                // getAsJSONArray returns at once; the whole response is parsed as a JSON array and
                // delivered to the listener later.
                myRequest.getAsJSONArray(responseListner);

        }
        catch (Exception e) {e.printStackTrace();}
    }
    @Override
    public void onResume() {
        super.onResume();
        try
        {
            // Hiding the navigation bar is cleared by the system when the user touches the screen
            // or leaves the activity; immersive sticky re-hides it after a swipe, and reapplying
            // in onResume restores it on return.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        catch(Exception e) {e.printStackTrace();}
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * The adapter keeps the list it is given by reference, so changes to that list need a notify
     * call to show.
     */
    public class MoreAppAdapter extends RecyclerView.Adapter {

        public List<AppItem> apps;
        public Context context;

        public MoreAppAdapter(Context context, List apps) {
            this.context = context;
            this.apps = apps;
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        /**
         * The id is the row position, so ids follow positions rather than items.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.hpmagic_item_more_app, parent, false);
            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AppViewHolder viewHolder = (AppViewHolder) holder;
            // A TextView must be selected for marquee scrolling to run, which lets long names
            // scroll if the item layout enables marquee.
            viewHolder.name.setSelected(true);

            viewHolder.name.setText(apps.get(position).getName());
            RequestBuilder<Drawable> view = Glide.with(context)
                    .load(apps.get(position).getIcon());
            // The listener is attached before into(), which starts the load, so it receives both
            // the success and failure callbacks for this holder.
            view.listener(new IconLoadListener(this, viewHolder));
            view.into(viewHolder.logo);

            // The position is captured at bind time; if the list changes without a rebind, the
            // listener keeps the old index.
            viewHolder.itemView.setOnClickListener(new MoreAppClickListener(this, position));
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {
            public ImageView logo;
            public TextView name;
            public ProgressBar progress;

            public AppViewHolder(View itemView) {
                super(itemView);
                logo = itemView.findViewById(R.id.imgLogo);
                name = itemView.findViewById(R.id.txtName);
                progress = itemView.findViewById(R.id.progressBarLogo);
            }
        }
    }

    /**
     * Pads every side of every cell by the same amount, so neighbouring cells end up twice that
     * amount apart.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingDecoration(Context context, int dimenRes) {
            this.spacing = context.getResources().getDimensionPixelSize(dimenRes);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            outRect.set(0,0,0,0);

            // With a spacing of 8px, two adjacent cells are 16px apart, while cells at the grid's
            // outer edges sit 8px in from the RecyclerView's bounds.
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }
}
