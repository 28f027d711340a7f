/*
 * Shows a horizontal strip of categories and a two-column grid of templates, and makes sure the
 * storage folders and two watermark PNG files exist. onCreateView starts CategoryLoadTask when
 * online. Its onPostExecute installs CategoryAdapter and then starts VideoLoadTask, so templates
 * are always fetched after categories and never on their own. VideoLoadTask fills
 * SharedData.templates, builds VideoAdapter and hides the loader. Data passes between screens
 * through static fields (SharedData, VideoStorage, selectedTitle) and fields on the
 * jpMagicMyApplication instance. Tapping a category sets VideoStorage.newDir and defaultAlbumName,
 * and tapping a template copies its data into the application object before the preview screen
 * opens.
 */
package brarimex.lipsync.wombo.hpBooVideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import app.gallery2.GridSpacingDecoration;
import app.gallery2.VideoStorage;
import app.ads.core.shared.SharedData;
import app.model2.Category;
import app.model2.HomeResponse;
import app.model2.Template;
import app.model2.TemplateResponse;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicPreviewActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;

/**
 * Fragment holding both lists; the static adapter and title fields below outlive any single
 * instance and are overwritten by later runs.
 */
public class jpBooMainActivity extends Fragment {

    public RecyclerView rvTrending;
    public RecyclerView rvCategory;
    /**
     * Replaced with a new adapter each time CategoryLoadTask completes.
     */
    public static brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity.CategoryAdapter categoryAdapter;
    public RelativeLayout loader;
    /**
     * Holds the title of the most recently tapped template; being static, it stays set after this
     * fragment is destroyed.
     */
    public static String selectedTitle;
    public static brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity.VideoAdapter videoAdapter;

    static {
        // Runs once when the class loads, so the library behind the two native methods is present
        // before either is called.
        System.loadLibrary("native-lib");
    }
    /**
     * Returns the string that CategoryLoadTask opens as its URL.
     */
    static public native String GetCategoryUrlBOO();
    /**
     * Returns the base string to which VideoLoadTask appends "24" before opening it as a URL.
     */
    static public native String GetVideoData();

    /**
     * True only when an active network exists and is connected or connecting; no active network
     * gives false. Checked again at each tap, not only at startup.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public jpBooMainActivity() {
    }
    @Override
    public View onCreateView(LayoutInflater views, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View root = views.inflate(R.layout.hpactivity_boomain,container,false);

        loader = root.findViewById(R.id.mainloader);

        rvCategory = root.findViewById(R.id.rvCategory);
        rvCategory.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        rvCategory.setHasFixedSize(true);
        // The dimension resource is converted to whole pixels by truncating the float.
        rvCategory.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin)));
        // When offline only a toast appears and neither task runs, because VideoLoadTask is
        // started solely from CategoryLoadTask.onPostExecute.
        if (jpMagicMyApplication.isNetworkConnected(getContext())) {
            // Turns off every StrictMode thread check for the main thread before the task starts.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            new CategoryLoadTask(getActivity(), GetCategoryUrlBOO()).execute();
        } else {
            Toast.makeText(getContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
        }

        rvTrending = root.findViewById(R.id.rvTrending);

        // The video folder is created up front, parents included, so later writes find it in
        // place.
        String videoDir = VideoStorage.videoDir.getAbsolutePath().toString();
        File media = new File(videoDir);
        if (!media.exists()) {
            media.mkdirs();
        }

        // Path is the zip directory, which already ends in a separator, plus a file name from
        // resources. The file is written only when missing, so normally once per install.
        File file = new File(getZipDirectory(getContext()) + getString(R.string.watermark_image));
        if(!file.exists()){
            Bitmap bitmap = BitmapFactory.decodeResource(
                    this.getResources(),R.drawable.watermark
            );
            Bitmap bitmap1 = bitmap;
            // Scaled to a fixed 100 by 53 pixels without filtering, whatever the drawable's own
            // size.
            bitmap1 = Bitmap.createScaledBitmap(bitmap1, 100, 53, false);
            String path = getZipDirectory(getContext()) + getString(R.string.watermark_image);
            file = new File(path);

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 is ignored.
                bitmap1.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();

            } catch (Exception e) {
                // Any I/O failure is rethrown unchecked, which aborts onCreateView.
                throw new RuntimeException(e);
            }
        }

        // Second watermark file; unlike the first, it is stored at the decoded drawable's own size
        // with no scaling.
        file = new File(getZipDirectory(getContext()) + getString(R.string.watermark_images));
        if(!file.exists()){
            Bitmap bitmap = BitmapFactory.decodeResource(
                    this.getResources(),R.drawable.watermarks
            );
            Bitmap bitmap1 = bitmap;

            String path = getZipDirectory(getContext()) + getString(R.string.watermark_images);
            file = new File(path);

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap1.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return root;
    }

    /**
     * Builds filesDir + separator + the zip_directory string and creates that folder if missing.
     * The result ends with a separator so callers can append a file name: with files dir F and
     * name Z the result is "F/Z/".
     */
    public final String getZipDirectory(Context context) {
        File file = new File(new StringBuilder(context.getFilesDir().getAbsolutePath())
                .append(File.separator).append(context.getResources().getString(R.string.zip_directory))
                .toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + File.separator;
    }


    /**
     * Binds each Template to a grid cell. A tap copies the template's fields into the application
     * object and opens the preview activity.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
        public String videoDir;
        public java.util.List<Template> videos;
        /**
         * Captured once at construction from the static instance, so the same object is written on
         * every tap.
         */
        public jpMagicMyApplication app;

        public VideoAdapter(List<Template> objects) {
            videos = objects;
            app = jpMagicMyApplication.instance;

        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item ID.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflater comes from the hosting activity, so the fragment must be attached
            // whenever rows are created.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.hpstatusmagicmv_item_list, parent, false);
            return new brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity.VideoAdapter.VideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
            if (holder instanceof brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity.VideoAdapter.VideoViewHolder) {

                final Template template = (Template) videos.get(pos);
                // The badge shows only when isNew is "1". Both branches set visibility because
                // recycled holders would otherwise keep the previous row's badge state.
                if (template.isNew != "" && template.isNew.equals("1")) {
                    ((brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity.VideoAdapter.VideoViewHolder) holder).newBadge.setVisibility(View.VISIBLE);

                }else {
                    ((brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity.VideoAdapter.VideoViewHolder) holder).newBadge.setVisibility(View.GONE);
                }
                // Same rule for the hot badge, using getIsHot().
                if (template.getIsHot() != "" && template.getIsHot().equals("1")) {
                    ((brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity.VideoAdapter.VideoViewHolder) holder).hotBadge.setVisibility(View.VISIBLE);

                }else {
                    ((brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity.VideoAdapter.VideoViewHolder) holder).hotBadge.setVisibility(View.GONE);
                }

                ((brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity.VideoAdapter.VideoViewHolder) holder).nameText.setText(template.getTitle());
                // The placeholder drawable shows until Glide finishes loading the thumbnail URL.
                Glide.with(getContext()).load(template.getThumbUrl()).placeholder(R.drawable.bg_rect_blackwhite).into(((brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity.VideoAdapter.VideoViewHolder) holder).thumb);

                // Read from VideoStorage.newDir, which a category tap sets, and created if
                // missing. This adapter-wide field keeps the value from the latest bind, and the
                // click listener reads it later.
                videoDir = VideoStorage.newDir.getAbsolutePath().toString();
                File media = new File(videoDir);
                if (!media.exists()) {
                    media.mkdirs();
                }
                ((brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity.VideoAdapter.VideoViewHolder) holder).thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Connectivity is checked at tap time, so a grid built while online still
                        // refuses to open when offline.
                        if (isNetworkAvailable(getActivity())){
                            // Counter is reset to 1 before each preview is opened.
                            VideoStorage.counter = 1;

                            selectedTitle = template.getTitle();
                            jpMagicMyApplication.appVersionTag = videoDir;

                            // The album name here is the name a category tap stored in
                            // VideoStorage.defaultAlbumName. All these application fields are set
                            // before startActivity, and the intent itself carries no extras.
                            app.sortOrder = VideoStorage.defaultAlbumName;
                            app.subtitle = template.getVideoUrl();
                            app.dataPath = template.getZipUrl();
                            template.getZip();
                            app.columnCount = 1;

                            // A non-empty videoSize is parsed into firstIndex, so "1200" gives
                            // 1200, and an empty one gives 0. A non-numeric value throws
                            // NumberFormatException, which nothing here catches.
                            if (!(template.videoSize.equals("")) && (template.videoSize.length() != 0) && (!TextUtils.isEmpty(template.videoSize)) && (template.videoSize != null)) {
                                app.firstIndex = (int) Integer.parseInt(template.videoSize);
                            } else {
                                app.firstIndex = 0;
                            }
                            // Same parsing for zipSize into lastIndex, again defaulting to 0 when
                            // empty.
                            if (!(template.zipSize.equals("")) && (template.zipSize.length() != 0) && (!TextUtils.isEmpty(template.zipSize)) && (template.zipSize != null)) {
                                app.lastIndex = (int) Integer.parseInt(template.zipSize);
                            } else {
                                app.lastIndex = 0;
                            }
                            app.title = template.getTitle();

                            Intent intent = new Intent(getContext(), jpmagiMagicPreviewActivity.class);

                            startActivity(intent);

                        }else {
                            Toast.makeText(getActivity(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, which happens when the template download or parse
            // failed.
            if (videos == null) {
                return 0;
            }else {
                return videos.size();
            }
        }

        public class VideoViewHolder  extends RecyclerView.ViewHolder {
            public ImageView thumb;
            public TextView newBadge, hotBadge, nameText;


            public VideoViewHolder(View view) {
                super(view);
                thumb = view.findViewById(R.id.imgThumb);
                nameText = view.findViewById(R.id.txtName);
                // itemView is the same view passed to super, so these lookups match the ones
                // above.
                newBadge = itemView.findViewById(R.id.txtNew);
                hotBadge = itemView.findViewById(R.id.txtHot);
            }
        }

    }
    /**
     * Binds Category items to the horizontal strip. A tap sets the shared storage folder and opens
     * the theme screen for that category.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public java.util.List<Category> categories;
        public CategoryAdapter(java.util.List<Category> objects) {
            categories = objects;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View rootView = ((LayoutInflater) jpBooMainActivity.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.hpstatusmagic_item_cateogry_main,viewGroup,false);
            return new CategoryAdapter.CategoryViewHolder(rootView);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
            categories.get(i);
            // the first category is drawn as the selected one
            ((CategoryAdapter.CategoryViewHolder) holder).iconLayout
                    .setBackgroundResource(i == 0 ? R.drawable.bg_boo_sel : R.drawable.mainbg);
            CategoryAdapter.CategoryViewHolder categoryHolder = (CategoryAdapter.CategoryViewHolder) holder;
            categoryHolder.nameText.setSelected(true);
            if (holder instanceof CategoryViewHolder) {
                final Category category = categories.get(i);
                categoryHolder.nameText.setText(category.getName());
                // The load is tied to the fragment's lifecycle, so Glide cancels it when the
                // fragment is destroyed.
                Glide.with(jpBooMainActivity.this).load(category.getImageUrl()).into(categoryHolder.categoryImage);
                Log.d("adapter", "post adapter bind-- " + category.getImageUrl());

                categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Connectivity is checked per tap; when offline only a toast appears.
                        if (isNetworkAvailable(getActivity())) {
                            v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_bounce));
                            // open the category once the bounce animation has played
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Rebinds every row before navigating.
                                    notifyDataSetChanged();
                                    // VideoAdapter later copies this name into app.sortOrder when
                                    // a template is tapped.
                                    VideoStorage.defaultAlbumName = category.getName();
                                    // Builds external storage / MagiclyParticleVideo / .tempZIP;
                                    // the leading dot hides the last folder by the usual Unix
                                    // convention.
                                    File storageRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                                    File appDir = new File(storageRoot, "MagiclyParticleVideo");
                                    if (!appDir.exists()) {
                                        appDir.mkdir();
                                        appDir.mkdirs();
                                    }
                                    File tempZipDir = new File(appDir, ".tempZIP");
                                    if (!tempZipDir.exists()) {
                                        tempZipDir.mkdir();
                                        tempZipDir.mkdirs();
                                    }
                                    // The category name is used verbatim as the folder name.
                                    // VideoAdapter creates this folder at bind time.
                                    VideoStorage.newDir = new File(tempZipDir, category.getName());
                                    category.getName();
                                    // The theme screen receives the sort key, the name and the
                                    // numeric id converted to a string.
                                    Intent intent = new Intent(getContext(), jpMagicStatusMVTheme2Activity.class);
                                    intent.putExtra("sort_by", category.getSortBy());
                                    intent.putExtra("name", category.getName());
                                    intent.putExtra("cat_id", String.valueOf(category.getId()));
                                    startActivity(intent);
                                }
                            }, 500L);
                        } else {
                            Toast.makeText(getActivity(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
        @Override
        public int getItemCount() {
            try {
                // A null list throws NullPointerException here, which is caught and reported as
                // zero items.
                return categories.size();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }


        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView categoryImage;
            public TextView nameText;
            public LinearLayout iconLayout;
            public CategoryViewHolder(View view) {
                super(view);
                categoryImage = view.findViewById(R.id.imgCategory);
                ImageView categoryBackground = view.findViewById(R.id.imgCatBg);
                nameText = view.findViewById(R.id.txtCategory);
                ImageView selectIcon = view.findViewById(R.id.imgSelect);
                TextView newBadge = itemView.findViewById(R.id.txtNew);
                iconLayout = view.findViewById(R.id.icon);
            }
        }


    }


    /**
     * Downloads the category JSON in the background and sorts it into SharedData.categories. Back
     * on the main thread it installs the adapter and starts VideoLoadTask.
     */
    public class CategoryLoadTask extends AsyncTask {
        public HttpURLConnection connection;
        public String url;

        public CategoryLoadTask(Context ctxt, String url) {
            this.url = url;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                // Both stores are cleared before the request. If the download or parse fails,
                // SharedData.categories stays null, and CategoryAdapter.getItemCount turns that
                // into an empty list.
                SharedData.categories = null;
                SharedData.templates = null;
                StringBuilder builder = new StringBuilder();
                try {
                    // The whole body is read line by line and joined without newlines, which JSON
                    // does not need. A read failure leaves the builder empty or partial, so the
                    // JSONObject below throws and the outer catch swallows it.
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(new BufferedInputStream(connection.getInputStream())))) {
                        String line;
                        while ((line = in.readLine()) != null) {
                            builder.append(line);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    connection.disconnect();
                }
                // Parsing into JSONObject first rejects malformed text before Gson maps the same
                // text onto HomeResponse.
                JSONObject jsonObject = new JSONObject(builder.toString());
                SharedData.categories = new Gson().fromJson(jsonObject.toString(), HomeResponse.class).getCategory();
                // Sorted in place, so the shared list itself ends up ordered.
                Collections.sort(SharedData.categories, new Comparator<Category>() {
                    @Override
                    public int compare(Category first, Category second) {
                        // Categories are sorted ascending by getCateSequence(), read through intValue().
                        // Because the sort is stable, ties keep the response order.
                        return Long.compare(first.getCateSequence().intValue(), second.getCateSequence().intValue());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            try {
                Log.d("adapter", "post adapter");
                // Runs on the main thread. A null list still builds an adapter, which then shows
                // zero items.
                categoryAdapter = new CategoryAdapter(SharedData.categories);
                // If anything here throws, for example because the view is gone, the return skips
                // starting VideoLoadTask.
                rvCategory.setAdapter(categoryAdapter);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                // Templates are requested only after the category adapter is in place.
                if (isNetworkAvailable(getContext())) {
                    new VideoLoadTask(getActivity()).execute();
                } else {
                    Toast.makeText(getContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Downloads the template JSON, stores it sorted in SharedData.templates, then builds the grid
     * and hides the loader.
     */
    public class VideoLoadTask extends AsyncTask {
        public HttpURLConnection connection;

        public VideoLoadTask(Context ctxt) {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                StringBuilder data = new StringBuilder();
                try {
                    // The URL is the native base string with "24" appended.
                    connection = (HttpURLConnection) new URL(GetVideoData() + "24").openConnection();
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(new BufferedInputStream(connection.getInputStream())))) {
                        String line;
                        while ((line = in.readLine()) != null) {
                            data.append(line);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    connection.disconnect();
                }
                // All five shared lists are replaced with new empty lists on every run, dropping
                // earlier contents.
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
                JSONObject jsonObject = new JSONObject(data.toString());
                // Maps the validated JSON onto TemplateResponse and keeps its data list.
                SharedData.templates = new Gson().fromJson(jsonObject.toString(), TemplateResponse.class).getData();
                // new templates first
                Collections.sort(SharedData.templates, new Comparator<Template>() {
                    @Override
                    public int compare(Template first, Template second) {
                        // Compares in descending, case-insensitive order of isNew, so values
                        // "0","1","0" become "1","0","0". Ties keep their response order because
                        // Collections.sort is stable. A null isNew throws here, which lands in the
                        // catch below.
                        return second.isNew.toString().compareToIgnoreCase(first.isNew.toString());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // doInBackground runs off the main thread, so the loader has to be hidden through
                // a post to the main looper. onPostExecute still runs afterwards with whatever
                // SharedData.templates holds.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loader.setVisibility(View.GONE);
                    }
                });
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            try {
                // A null template list yields an empty grid because getItemCount returns 0.
                videoAdapter = new VideoAdapter(SharedData.templates);
                // Two columns, scrolling vertically.
                rvTrending.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                rvTrending.setHasFixedSize(true);
                rvTrending.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_listss)));
                rvTrending.setAdapter(videoAdapter);
                // The loader is hidden on success and in the catch alike, so it never stays
                // visible once this method runs.
                loader.setVisibility(View.GONE);
            } catch (Exception e) {
                loader.setVisibility(View.GONE);
            }
        }
    }

}
