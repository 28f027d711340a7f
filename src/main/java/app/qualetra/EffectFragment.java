/*
 * Shows a two-column staggered grid of effect clips loaded from the server. onCreateView sets up
 * the grid and, only when the network is connected, starts AssetCopyTask to copy bundled sample
 * folders and EffectListLoader to fetch the list. The loader parses the reply off the main thread,
 * then rebuilds allItems as ClipMetadata on the main thread, and loadData copies them into items
 * and attaches a fresh EffectAdapter. The shared spinner is shown before the request and hidden
 * afterward.
 */
package app.qualetra;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import app.util.AppUtils;
import app.music.list.ClipMetadata;
import app.music.list.JsonFetcher;
import app.music.util.FileUtils;
import app.music.util.StoragePaths;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class EffectFragment extends Fragment {

    public EffectAdapter adapter;
    public RecyclerView recyclerView;
    public RelativeLayout spinner;
    /**
     * Displayed list handed to the adapter; loadData refills it from allItems, and keeping them as
     * separate lists means clearing this one leaves the source intact.
     */
    public ArrayList<ClipMetadata> items = new ArrayList();
    /**
     * Full list from the server; the loader clears and refills it only when a non-empty result
     * arrives.
     */
    public ArrayList<ClipMetadata> allItems = new ArrayList();
    public static String currentTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.hpactmagicactivity_effect, container, false);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        jpMagicMyApplication app = jpMagicMyApplication.instance;
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        spinner = myFragmentView.findViewById(R.id.progressSpinKit);
        recyclerView = myFragmentView.findViewById(R.id.recyclerViewTrending);
        RelativeLayout layout_main = myFragmentView.findViewById(R.id.main_effectlayout);
        // getDimension returns pixels as a float; the cast truncates it for the spacing
        // decoration.
        recyclerView.addItemDecoration(new SpacingItemDecoration(
                (int) getResources().getDimension(R.dimen.item_margin)));

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        if (!jpMagicMyApplication.isNetworkConnected(getActivity())) {
            // With no connection no view is returned and neither task starts, so the fragment
            // shows nothing and no adapter is ever set.
            return null;
        }

        //Copy video_ex và image_ex từ thư mục assets
        new AssetCopyTask().execute();

        //load danh sách mới từ server
        new EffectListLoader(getActivity(),allItems,null, true).execute();
        return myFragmentView;
    }

    /**
     * Copies the asset folders video_ex and image_ex to external storage on a background thread,
     * each only if its marker path is absent, so later runs skip the copy.
     */
    public class AssetCopyTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                StoragePaths.initDirectories();
                // if folder video_ex does not exists, create it.
                if (!FileUtils.fileExists(StoragePaths.getVideoTemplePath())) {
                    FileUtils.copyAssets(getActivity(), getActivity().getAssets(), "video_ex" , StoragePaths.rootDir + "/video_ex" );
                }

                // if image folder does not exists, create it.
                if (!FileUtils.fileExists(StoragePaths.getImageExDir() + "/d1.jpg")) {
                    FileUtils.copyAssets(getActivity(), getActivity().getAssets(), "image_ex" , StoragePaths.getImageExDir());
                }
            } catch (Exception | NoSuchMethodError ignored) {

            }
            // Any Exception or NoSuchMethodError is swallowed, so a failed copy leaves the folders
            // missing and the marker checks let the next run try again.
            return null;
        }

        @Override
        public void onPostExecute(Void voids) {
            super.onPostExecute(voids);

        }
    }

    /**
     * Binds ClipMetadata rows to cards from the list it was given; loadData replaces the adapter
     * instead of notifying it when that list changes.
     */
    public class EffectAdapter extends RecyclerView.Adapter {
        public Activity activity;
        public EffectFragment fragment = EffectFragment.this;
        public List<ClipMetadata> items;
        public int lastPosition = 0;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hpactmagiitem_home, parent, false);
            return new EffectViewHolder(view);
        }

        public EffectAdapter(Activity activity, List<ClipMetadata> items) {
            this.items = items;
            this.activity = activity;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so RecyclerView never
            // moves a holder from one position to another and creates one holder per position.
            return position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final EffectViewHolder viewHolder = (EffectViewHolder) holder;

            // Listeners are rebuilt on each bind, PreviewClickListener with the position and
            // LikeClickListener with the holder. The thumbnail then gets a random height of 300 to
            // 619 px (nextInt(320) gives 0 to 319), new on each bind, which makes the grid
            // staggered.
            viewHolder.itemView.setOnClickListener(new PreviewClickListener(this, position));
            viewHolder.likeButton.setOnClickListener(new LikeClickListener(this, viewHolder));

            // Random chiều cao ảnh
            viewHolder.thumb.getLayoutParams().height = new Random().nextInt(320) + 300;
            // The card text shows the item's path field; the thumbnail is loaded by Glide from the
            // path StoragePaths builds from id and name, with a placeholder until it is ready.
            viewHolder.nameView.setText(items.get(position).path);
            ((RequestBuilder) Glide.with(activity)
                    .load(StoragePaths.getMagiMusicPath(items.get(position).id, items.get(position).name))
                    .placeholder(R.drawable.bg_rect_blackwhite))
                    .into(viewHolder.thumb);

        }

        /**
         * Caches the thumbnail, name text and heart views so binding does not repeat the lookups.
         */
        public class EffectViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumb;
            public TextView nameView;
            public ImageView likeButton;

            public EffectViewHolder(View itemView) {
                super(itemView);
                thumb = (ImageView) itemView.findViewById(R.id.imgMagic);
                nameView = (TextView) itemView.findViewById(R.id.txtName);
                likeButton = (ImageView) itemView.findViewById(R.id.heart);
            }
        }
    }

    // AsyncTask để tải dữ liệu mới từ server
    public class EffectListLoader extends AsyncTask<String, String, String> {

        public JsonFetcher jsonClient = new JsonFetcher();
        public JSONArray mJsonArray = null;
        public Activity activity;
        /**
         * True selects the full list endpoint and makes onPostExecute call loadData with true;
         * false selects the likes endpoint, and loadData then leaves the grid unchanged.
         */
        public boolean refresh;
        /**
         * Rows parsed off the main thread, one map of string fields per server object, read back
         * in onPostExecute.
         */
        public ArrayList<HashMap<String, String>> data;
        public ArrayList<ClipMetadata> items;
        public String url;

        /**
         * Picks the endpoint from refresh, Get_Data_Magi.php or Get_Data_Magi_Like.php, each
         * appended to jpmagiAppConst.magicUrl.
         */
        public EffectListLoader(Activity activity, ArrayList<ClipMetadata> items, FrameLayout view, boolean refresh) {
            this.activity = activity;
            this.refresh = refresh;
            this.items = items;
            if (refresh) {
                String rootDir = StoragePaths.rootDir;
                boolean enabled = jpmagiAppConst.enabled;
                url = jpmagiAppConst.magicUrl + "/Magi/Get_Data_Magi.php";
            } else {
                String rootDir = StoragePaths.rootDir;
                url = jpmagiAppConst.magicUrl + "/Magi/Get_Data_Magi_Like.php";
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // spinner stays null until onCreateView has looked it up, hence the check.
            if (spinner != null) {
                spinner.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Posts style=1 and, when the reply has success equal to 1, copies the string fields of
         * each table_magic_slideshow object into a map added to data.
         */
        @Override
        public String doInBackground(String... args) {

            data = new ArrayList<HashMap<String, String>>();
            try {
                ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
                boolean enabled = jpmagiAppConst.enabled;
                param.add(new BasicNameValuePair("style", "1"));
                JSONObject json = jsonClient.request(url, "POST", param);

                // A null reply leaves data empty, which onPostExecute treats as nothing to show.
                if (json == null)
                    return "";
                if (json.getInt("success") == 1) {
                    mJsonArray = json.getJSONArray("table_magic_slideshow");
                    String PACKAGE_NAME = activity.getPackageName();
                    String rootDir = Environment.getExternalStorageDirectory().getPath();

                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject a = mJsonArray.getJSONObject(i);
                        String id = a.getString("id");
                        String icon = a.getString("icon");
                        String link = a.getString("link");
                        String lock = a.getString("lock");
                        String text_name = a.getString("text_name");
                        String download_count = a.getString("download_count");
                        String size_mb = a.getString("size_mb");
                        String like_photo = a.getString("like_photo");
                        String music = a.getString("music");

                        StoragePaths.initDirectories();
                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("id", id);
                        map.put("icon", icon);
                        map.put("link", link);
                        map.put("lock", lock);
                        map.put("text_name", text_name);
                        map.put("download_count", download_count);
                        map.put("size_mb", size_mb);
                        map.put("like_photo", like_photo);
                        map.put("music", music);
                        data.add(map);
                    }
                }
            } catch (org.json.JSONException ignored) {

            }
            // A missing field makes getString throw JSONException, which ends the loop quietly;
            // data keeps the rows parsed before it. onPostExecute ignores this return value.
            return null;
        }

        /**
         * Runs on the main thread: hides the spinner and the shared progress dialog, then rebuilds
         * the list; an empty result returns early and leaves the current list and adapter as they
         * were.
         */
        @Override
        public void onPostExecute(String file_url) {
            if (spinner != null) {
                spinner.setVisibility(View.GONE);
            }
            try {
                AppUtils.dismissProgressDialog();
                if (data.size() == 0)
                    return;
                // The list is cleared only after a non-empty result, so an empty fetch does not
                // wipe what is shown.
                items.clear();
                for (int i = 0; i < data.size(); i++) {
                    String link = data.get(i).get("link");
                    String icon = data.get(i).get("icon");
                    String lock = data.get(i).get("lock");
                    // The map never receives a youtube key, so this is always null.
                    String youtube = data.get(i).get("youtube");
                    String text_name = data.get(i).get("text_name");
                    String download_count = data.get(i).get("download_count");
                    String size_mb = data.get(i).get("size_mb");
                    String like_photo = data.get(i).get("like_photo");
                    String music = data.get(i).get("music");

                    ClipMetadata item = new ClipMetadata(
                            link, icon, lock, youtube, text_name, download_count, size_mb, like_photo, music);
                    items.add(item);
                }

                loadData(refresh);
            } catch (Exception ignored) {

            }
        }

    }

    /**
     * Only the true branch acts: items is refilled from allItems and a new EffectAdapter is
     * attached.
     */
    private void loadData(boolean isAll) {
        if (isAll) {
            items.clear();
            items.addAll(allItems);
            adapter = new EffectAdapter(getActivity(), items);
            recyclerView.setAdapter(adapter);
        }
    }

}
