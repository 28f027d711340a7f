/*
 * Lists other apps in a two-column grid built from a JSON feed whose URL comes from the native
 * GetMoreApps method. onCreate checks connectivity first. When online, a background thread
 * downloads the feed, parses its "items" array into data, and then attaches an AppsAdapter on the
 * main thread. When offline, it only shows the connection notice. Tapping a card opens the Play
 * Store details page for that app's package.
 */
package brarimex.lipsync.wombo.hpBooVideo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;

import app.common.core.data.JsonStreamReader;
import app.model2.LabeledValue;

import common.text.StringHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brarimex.lipsync.wombo.R;

public class jpMoreScreen extends AppCompatActivity {
    static {
        System.loadLibrary("native-lib");
    }

    public Activity activity;
    public AppsAdapter adapter;
    public TextView connectionText;
    /**
     * Filled by the worker thread and then handed to AppsAdapter as the same list object.
     */
    public ArrayList<LabeledValue> data = new ArrayList<>();
    public ProgressDialog pDialog;
    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    public Timer refreshTimer;
    public RecyclerView appList;
    @Override
    public void onBackPressed() {
        // Dismisses the dialog before the screen closes, so its window is not left attached to a
        // finished activity.
        if (this.pDialog != null && this.pDialog.isShowing()) {
            this.pDialog.dismiss();
        }
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hpact_more_apps);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.activity = this;
        LinearLayout llAd = (LinearLayout) findViewById(R.id.llAdview);
        this.connectionText = (TextView) findViewById(R.id.tvConnection);
        refreshTimer = new Timer();
        this.appList = (RecyclerView) findViewById(R.id.list);

        this.appList.setHasFixedSize(true);
        // Two spans, orientation 1 (vertical), not reversed.
        GridLayoutManager lLayout = new GridLayoutManager(this, 2, 1, false);
        this.appList.setLayoutManager(lLayout);

        // Clears any earlier entries so a new load does not add duplicates.
        this.data.clear();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected, and the fetch starts anyway.
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (isConnected) {
            this.connectionText.setVisibility(View.GONE);
            this.pDialog = new ProgressDialog(this);
            this.pDialog.setMessage("Fetching  data");
            this.pDialog.setCanceledOnTouchOutside(false);
            this.pDialog.show();
            if (this.pDialog.isShowing()) {
                this.pDialog.dismiss();
            }
            new Thread(() -> {
                JsonStreamReader jParser = new JsonStreamReader();
                // Native call; its string is used directly as the request URL.
                String moreAppsUrl = GetMoreApps();
                String json = null;
                try {
                    // The request runs on its own thread, as the main thread may not use the network.
                    // Every failure below is only logged, json stays null, and the grid stays empty.
                    HttpURLConnection connection = (HttpURLConnection) new URL(moreAppsUrl).openConnection();
                    connection.setRequestMethod("GET");
                    json = jParser.readStream(new BufferedInputStream(connection.getInputStream()));
                } catch (MalformedURLException e) {
                    Log.e(JsonStreamReader.TAG, StringHelper.newBuilder("MalformedURLException: ").append(e.getMessage()).toString());
                } catch (ProtocolException e) {
                    Log.e(JsonStreamReader.TAG, StringHelper.newBuilder("ProtocolException: ").append(e.getMessage()).toString());
                } catch (IOException e) {
                    Log.e(JsonStreamReader.TAG, StringHelper.newBuilder("IOException: ").append(e.getMessage()).toString());
                } catch (Exception e) {
                    Log.e(JsonStreamReader.TAG, StringHelper.newBuilder("Exception: ").append(e.getMessage()).toString());
                }

                // A null json means the request failed; nothing is parsed and no adapter is set.
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The feed must look like
                        // {"items":[{"id":..,"name":..,"packege":..,"icon":..}]}. The key
                        // "packege" must match the feed's spelling, or getString throws.
                        JSONArray itemsArray = jsonObject.getJSONArray("items");
                        for (int i = 0; i < itemsArray.length(); i++) {
                            JSONObject jsonRow = itemsArray.getJSONObject(i);
                            // The adapter later reads label as the card's name, value as the store
                            // package, and hint as the icon URL.
                            LabeledValue newItem = new LabeledValue(jsonRow.getInt("id"), jsonRow.getString("name"), jsonRow.getString("packege"), jsonRow.getString("icon"));
                            // Rows are added on this worker thread. Adding is safe here because no
                            // adapter uses the list until the loop ends.
                            data.add(newItem);
                        }
                        // Views may only be touched on the main thread, so the adapter is created
                        // and attached there.
                        runOnUiThread(() -> {
                            adapter = new AppsAdapter(activity, data);
                            appList.setAdapter(adapter);
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("VollyException", "Json parsing error: " + e.getMessage());
                    }
                }
            }).start();
        } else {
            this.connectionText.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jpMoreScreen.this.onBackPressed();
            }
        });
    }

    /**
     * Implemented in native-lib; it returns the feed URL used by the download thread.
     */
    public static native String GetMoreApps();

    /**
     * Binds each LabeledValue to a card showing its name and icon; a tap opens that app's store
     * page.
     */
    public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<LabeledValue> apps;
        public LayoutInflater inflater;
        public Context context;

        public class AppViewHolder extends RecyclerView.ViewHolder {
            public ImageView hotImage, iconImage;
            public TextView nameText;
            public LinearLayout mainLayout;
            public AppViewHolder(View itemView) {
                super(itemView);
                this.hotImage = (ImageView) itemView.findViewById(R.id.ivHot);
                this.nameText = (TextView) itemView.findViewById(R.id.tvname);
                this.iconImage = (ImageView) itemView.findViewById(R.id.ivIcon);
                this.mainLayout = (LinearLayout) itemView.findViewById(R.id.llMain);
            }
        }

        public AppsAdapter(Context context, ArrayList<LabeledValue> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.apps = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(R.layout.hpsupergift_item, parent, false);
            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppViewHolder holder1 = (AppViewHolder) holder;
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int itemWidth = metrics.widthPixels / 3;
            // The hot badge shows only at positions 0 and 2; every other position hides it, which
            // also resets recycled holders.
            if (position == 0 || position == 2) {
                holder1.hotImage.setVisibility(View.VISIBLE);
            } else {
                holder1.hotImage.setVisibility(View.GONE);
            }
            holder1.nameText.setText(this.apps.get(position).label);
            holder1.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plays the bounce animation on the tapped card before the store page opens.
                    v.startAnimation(AnimationUtils.loadAnimation(AppsAdapter.this.context, R.anim.anim_bounce));
                    try {
                        // Builds the store URL from the item's package; for example, package
                        // "a.b.c" gives details?id=a.b.c. The position is captured when the item
                        // is bound.
                        AppsAdapter.this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + ((LabeledValue) AppsAdapter.this.apps.get(position)).value)));
                    } catch (ActivityNotFoundException e) {
                        AppsAdapter.this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + ((LabeledValue) AppsAdapter.this.apps.get(position)).value)));
                    }
                }
            });

            // Glide loads the icon from the item's hint URL into the card.
            Glide.with(this.context).load(((LabeledValue) this.apps.get(position)).hint).into(holder1.iconImage);
            return;
        }

        @Override
        public int getItemCount() {
            // Returns 0 until the worker thread has filled data and attached the adapter.
            return this.apps.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops the timer thread when the screen is destroyed; any exception from cancel is
            // ignored.
            this.refreshTimer.cancel();
        } catch (Exception e) {
        }
    }
}
