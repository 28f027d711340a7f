/*
 * Two chained requests fill the screen: onCreateView checks the network and calls loadCategories,
 * whose success calls loadTrending with the first category. The loader overlay is hidden on every
 * ending path: no network, an empty category list, either request failing, or the themes response
 * arriving. Screens are opened by setting the static selectedCategory and trendingItemUrl and then
 * starting the activity, so both fields must be set first. markNewThemes replaces the shared
 * AppStorage.cachedIds that TrendingAdapter reads when it binds.
 */
package brarimex.lipsync.wombo.hpmagicFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.ads.AppStorage;
import app.ads.PrefsStore;
import app.data.model.ItemsResponse;
import app.data.model.VideoEntry;
import app.gallery2.GridSpacingDecoration;
import app.model2.Category;
import app.model2.HomeResponse;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicTheme2Activity;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicViewPagerActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;

/**
 * The home screen's mbit tab: the mbit categories in a row and, below them, the trending themes
 * (the first category's) in a grid with NEW badges. A category opens its themes as a two-column
 * grid (jpMagicTheme2Activity); a trending theme opens the trending list as a snapping pager
 * (jpMagicViewPagerActivity). Both screens load the list at trendingItemUrl and show
 * selectedCategory as their title.
 */
public class jpmagicMainFragment extends Fragment {
    /**
     * Static so the launched screen can read it; it is always set together with trendingItemUrl
     * just before startActivity.
     */
    public static String selectedCategory;
    public static String trendingItemUrl;
    /**
     * Placeholder with an empty list and no listener, so reads before loadTrending succeeds see
     * zero items; loadTrending swaps in a new instance instead of filling this one.
     */
    public static TrendingAdapter trendingAdapter = new TrendingAdapter(new ArrayList<VideoEntry>(), null);
    public RecyclerView rvCategory;
    public RecyclerView rvTrending;
    public RelativeLayout loader;

    static {
        // The server addresses come from native-lib, as for the other tabs.
        System.loadLibrary("native-lib");
    }
    /** The category list: {"category":[{"id","name","imageUrl"}]}. */
    public static native String GetCategoryUrlMBIT();
    /** A category's themes are at this address plus the category id: {"data":[VideoEntry]}. */
    public static native String GetThemeUrlMBIT();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hpmagic_fragment_main, container, false);
        loader = root.findViewById(R.id.mainloader);
        rvCategory = root.findViewById(R.id.rvCategory);
        rvCategory.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvTrending = root.findViewById(R.id.rvTrending);
        rvTrending.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The dimension in pixels is cut to an int, so 8.7 becomes 8.
        rvTrending.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        // Without a network neither request runs, so the loader is hidden here and both lists stay
        // empty.
        if (jpMagicMyApplication.isNetworkConnected(getContext())) {
            loadCategories();
        } else {
            loader.setVisibility(View.GONE);
            Toast.makeText(getContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // The static trendingAdapter outlives this view; clearing the adapter unregisters the grid
        // from it.
        rvTrending.setAdapter(null);
        super.onDestroyView();
    }

    public void loadCategories() {
        // The response is turned back into a string so Gson can map it onto HomeResponse.
        new ANRequest(new ANRequest.GetRequestBuilder(GetCategoryUrlMBIT())).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                List<Category> categories = new Gson().fromJson(response.toString(), HomeResponse.class).getCategory();
                // A null or empty list ends the chain here, because loadTrending needs
                // categories.get(0).
                if (categories == null || categories.isEmpty()) {
                    loader.setVisibility(View.GONE);
                    return;
                }
                rvCategory.setAdapter(new CategoryAdapter(categories));
                // The first category also supplies the trending themes shown below the row.
                loadTrending(categories.get(0));
            }

            @Override
            public void onError(ANError error) {
                loader.setVisibility(View.GONE);
            }
        });
    }

    public void loadTrending(final Category trending) {
        // The id is concatenated with no separator: id 7 gives the theme base followed by "7".
        final String url = GetThemeUrlMBIT() + trending.getId();
        new ANRequest(new ANRequest.GetRequestBuilder(url)).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Hidden before parsing, so the loader goes away even when themes turns out null.
                loader.setVisibility(View.GONE);
                List<VideoEntry> themes = new Gson().fromJson(response.toString(), ItemsResponse.class).getItems();
                if (themes != null) {
                    // Badges must be worked out before the adapter binds, since binding reads
                    // cachedIds.
                    markNewThemes(themes);
                    // The lambda captures trending and url, so every thumbnail opens the same
                    // list; nothing in the Intent identifies which theme was tapped.
                    trendingAdapter = new TrendingAdapter(themes, v -> {
                        selectedCategory = trending.getName();
                        trendingItemUrl = url;
                        v.getContext().startActivity(new Intent(v.getContext(), jpMagicViewPagerActivity.class));
                    });
                    rvTrending.setAdapter(trendingAdapter);
                }
            }

            @Override
            public void onError(ANError error) {
                loader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The NEW marks as jpMagicTheme2Activity makes them: the stored ids, plus the themes dated from
     * the stored date to three days after it.
     */
    public void markNewThemes(List<VideoEntry> themes) {
        try {
            // Formatting and then parsing through dateFormat drops any part of the stored date
            // that the pattern does not hold.
            Date from = AppStorage.dateFormat.parse(AppStorage.dateFormat.format(PrefsStore.getRecentDate(getContext())));
            Calendar until = Calendar.getInstance();
            until.setTime(from);
            // The window runs from day D to day D+3, inclusive at both ends because of the !before
            // and !after tests below.
            until.add(Calendar.DATE, 3);
            // The stored list replaces cachedIds first and is then added to; the additions are not
            // saved back here.
            AppStorage.cachedIds = PrefsStore.loadIntegerList(getContext());
            for (VideoEntry theme : themes) {
                // Empty dates are skipped; an unparsable date throws ParseException, which ends
                // the loop and leaves later themes unmarked while earlier additions stay.
                if (!theme.getDate().equals("")) {
                    Date date = AppStorage.dateFormat.parse(theme.getDate());
                    // With from on day D, a theme dated D+3 is marked, while D+4 and D-1 are not;
                    // the contains test keeps ids from being added twice.
                    if (!date.before(from) && !date.after(until.getTime()) && !AppStorage.cachedIds.contains(theme.getId())) {
                        AppStorage.cachedIds.add(theme.getId());
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /** Opens a theme list screen on the list at url, titled title. */
    public void openList(Class<?> screen, String title, String url) {
        // Both statics are set before startActivity so they hold this title and url when the
        // screen starts.
        selectedCategory = title;
        trendingItemUrl = url;
        startActivity(new Intent(getContext(), screen));
    }

    /**
     * An inner, non-static class, so binding can call openList and hand the fragment to Glide.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<Category> categories;

        public CategoryAdapter(List<Category> categories) {
            this.categories = categories;
        }

        public class CategoryHolder extends RecyclerView.ViewHolder {
            public ImageView categoryImage;
            public TextView nameText;

            public CategoryHolder(View view) {
                super(view);
                categoryImage = view.findViewById(R.id.imgCategory);
                nameText = view.findViewById(R.id.txtCategory);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hpmagic_item_category, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Category category = categories.get(position);
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            categoryHolder.nameText.setText(category.getName());
            // Glide is tied to the fragment, so image loads stop along with it.
            Glide.with(jpmagicMainFragment.this).load(category.getImageUrl()).into(categoryHolder.categoryImage);
            // Each category opens the grid screen on its own list, built as the theme base plus
            // the id, the same way loadTrending builds it.
            categoryHolder.itemView.setOnClickListener(v -> openList(jpMagicTheme2Activity.class, category.getName(), GetThemeUrlMBIT() + category.getId()));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
