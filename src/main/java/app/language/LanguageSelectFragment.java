/*
 * Shows a song browser made of a horizontal strip of languages fetched from the server and a
 * tabbed pager with one CategoryFragment per category of the chosen language. onCreateView sends
 * the language request, whose answer LanguageListCallback turns into the strip. It then wires the
 * search field, the language button and the strip, and calls loadCategories. loadCategories
 * requests the categories for the static categoryId and, on success, rebuilds the pager through
 * setupPager and attaches the tabs and caption to it. Typing in the search field stores the text
 * in jpMagicHomeFragment.searchText and re-filters the pages.
 */
package app.language;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicLanguageActivity;
import brarimex.lipsync.wombo.hpface.jpFACE_CustomTabLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdManager;
import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicVideoEditActivity.SpacingDecoration;
import app.dialog.LoadingDialogFragment;
import app.editor.fragments.CategoryFragment;
import app.model.CountedName;
import common.config.AppConfig;
import common.text.StringHelper;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;

public class LanguageSelectFragment extends Fragment implements SearchView.OnCloseListener
{
    public jpFACE_CustomTabLayout tabView;
    public TextView titleView;
    public ViewPager viewPager;
    public ImageView languageButton;
    public ImageView searchButton;
    public ImageView backButton;
    public SearchView searchView;
    public RecyclerView languageRecycler;
    public LanguageAdapter languageAdapter;
    /**
     * Created in onCreateView only after the language request is sent, so it is null until then;
     * every dismiss goes through a null or isAdded check or a catch.
     */
    public LoadingDialogFragment progressDialog;
    public TextView categoryText;
    /**
     * When this is true, the next onResume reloads categories and sets it back to false.
     */
    public static Boolean needsReload = false;
    public CategoryPagerAdapter pagerAdapter;
    /**
     * Static, so the categories of the last parsed reply are shared by every instance; pager
     * titles and the caption read names from it by page index.
     */
    public static ArrayList<CountedName> categories = new ArrayList<>();
    /**
     * Language id appended to the category request URL: with 2, the request path ends in
     * /Get_Category_Magical.php/2. LanguageSelectRunnable replaces it when a language is tapped
     * online.
     */
    public static int categoryId = 2;
    public LinearLayoutManager layoutManager;
    /**
     * Pages made by the last setupPager call, in category order, holding the same objects as the
     * pager adapter's own list.
     */
    public ArrayList<CategoryFragment> fragments = new ArrayList<>();
    /**
     * Filled by LanguageListCallback and handed to LanguageAdapter, which keeps the same list
     * object.
     */
    public ArrayList<LanguageItem> languages = new ArrayList<>();
    /**
     * Index of the highlighted language in the strip; it also picks the highlight colour from
     * R.array.colors, so that array needs more entries than this index.
     */
    public int selectedPosition = 1;
    /**
     * Server id and display name of one language; the name also forms the flag drawable name in
     * onBindViewHolder.
     */
    public class LanguageItem
    {
        public int languageId;
        public String languageName;

        public LanguageItem(int languageId, String languageName)
        {
            this.languageId = languageId;
            this.languageName = languageName;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hpmagic_activity_selectsongs, container, false);
        getResources().obtainTypedArray(R.array.colorcatbg).recycle();
        // A fresh list for each created view, so a recreated view does not show languages from an
        // earlier reply.
        languages = new ArrayList<LanguageItem>();
        // Labelled block, so the offline case can skip the request with break while the rest of
        // the view setup still runs.
        languageRequest:
        {
            try {
                // An exception from this check or from the dismiss is only printed by the catch
                // below, and the language request is then still sent.
                if (isNetworkAvailable(getActivity()).booleanValue()) {
                    this.progressDialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                    try {
                        LoadingDialogFragment loadingDialogFragment = this.progressDialog;
                        if (loadingDialogFragment != null && loadingDialogFragment.isAdded())
                            try {
                                this.progressDialog.dismiss();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // without a connection the language list is not requested
                    break languageRequest;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
            // The callback uses languageRecycler, which is assigned further down in this method.
            String str = jpMagicHomeFragment.mainUrlLyrical + "/Get_Main_Category.php";
            ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(str);
            builder.setTag("test");
            builder.setPriority(Priority.LOW);
            ANRequest magicRequest = builder.build();
            JSONObjectRequestListener responseListener = new LanguageListCallback(this);
            magicRequest.getAsJSONObject(responseListener);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        }

        this.viewPager = view.findViewById(R.id.viewPager);
        this.tabView = view.findViewById(R.id.tabs);
        this.titleView = view.findViewById(R.id.title);
        this.languageButton = view.findViewById(R.id.iv_language);
        this.searchButton = view.findViewById(R.id.iv_search);
        this.backButton = view.findViewById(R.id.iv_back);
        this.searchView = view.findViewById(R.id.searchView);
        categoryText = view.findViewById(R.id.tv_category);
        // The search icon opens the field; typing narrows the songs of every category page.
        searchButton.setOnClickListener(clickedView -> setSearchMode(true));
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false leaves the submit to SearchView's own handling; filtering happens on
            // each change instead.
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                jpMagicHomeFragment.searchText = newText;
                // the shown pages: after a reload the pager may keep earlier page instances
                for (Fragment page : getChildFragmentManager().getFragments()) {
                    ((CategoryFragment) page).filter();
                }
                return true;
            }
        });

        languageRecycler = view.findViewById(R.id.rvLanguages);
        progressDialog = new LoadingDialogFragment();
        fragments = StringHelper.newList(fragments);
        languageRecycler.setHasFixedSize(false);
        languageRecycler.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        languageRecycler.setLayoutManager(layoutManager);
        progressDialog.setCancelable(true);
        // One spacing decoration is added each time the view is created, using the
        // gnt_default_margin dimension in pixels.
        SpacingDecoration spacingItemDecoration = new SpacingDecoration(
                (int) getResources().getDimension(R.dimen.gnt_default_margin)
        );
        this.languageRecycler.addItemDecoration(spacingItemDecoration);

        try {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        // Screens above 1800 by 1000 pixels get the same search field, category and language
        // button setup, but without per-step catches and without a back button listener; any
        // failure there goes to the outer catch.
        if (heightPixels > 1800 && widthPixels > 1000) {
            EditText editText = searchView.findViewById(R.id.search_src_text);
            editText.setTextColor(Color.BLACK);
            editText.setHint("search song ");
            editText.setHintTextColor(Color.BLACK);
            // loadCategories needs viewPager, tabView and categoryText, which are assigned above.
            loadCategories();
            try {
                languageButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View clickedView) {
                        try {
                            // Opens jpMagicLanguageActivity with the Changed extra set to true,
                            // then hides the keyboard.
                            Intent intent = new Intent(LanguageSelectFragment.this.getContext(), jpMagicLanguageActivity.class);
                            intent.putExtra("Changed", true);
                            LanguageSelectFragment.this.startActivity(intent);
                            AppConfig.hideKeyboard(LanguageSelectFragment.this.getActivity());
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            try {
                EditText editText = searchView.findViewById(R.id.search_src_text);
                editText.setTextColor(Color.BLACK);
                editText.setHint("search song ");
                editText.setHintTextColor(Color.BLACK);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                loadCategories();
                try {
                    languageButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View clickedView) {
                            try {
                                Intent intent = new Intent(LanguageSelectFragment.this.getContext(), jpMagicLanguageActivity.class);
                                intent.putExtra("Changed", true);
                                LanguageSelectFragment.this.startActivity(intent);
                                AppConfig.hideKeyboard(LanguageSelectFragment.this.getActivity());
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                try {
                    backButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View clickedView) {}
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    } catch (Exception ee) {
        ee.printStackTrace();
    }

        return view;
    }


    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // The flag is cleared before the reload starts, so one set flag causes one reload even
            // if that request fails.
            if (needsReload)
            {
                needsReload = false;
                try
                {
                    // The old list is dropped here; setupPager builds the new one when the
                    // categories reply arrives.
                    fragments.clear();
                    fragments = new ArrayList<>();
                    loadCategories();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            AdManager.scheduleInterstitialRetry(getActivity());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Sends one GET request for the categories of the current categoryId and returns at once. The
     * pager, tabs and caption change only when the reply is parsed. The URL captures categoryId at
     * call time, so a later change does not affect a request already sent.
     */
    public void loadCategories()
    {
        String url = jpMagicHomeFragment.mainUrlLyrical +"/Get_Category_Magical.php/" +categoryId;
        categories = StringHelper.newList(categories);
        ArrayList<CountedName> countedNames = new ArrayList<>();
        try {

            ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(url);
            builder.setTag("test");
            builder.setPriority(Priority.LOW);

            ANRequest magicRequest = builder.build();
            JSONObjectRequestListener responseListener = new JSONObjectRequestListener() {
                @Override
                public void onError(ANError error) {
                    // Each connection failure while a connection is reported sends a new request for
                    // the same categoryId, with no limit and no delay. An error answer from the server
                    // is only logged. Retrying also stops when the device is offline, and then a toast
                    // is shown.
                    Log.e("AndroidNetworking", error.getErrorDetail());
                    if (!"connectionError".equals(error.getErrorDetail())) {
                        return;
                    }
                    try {
                        if (LanguageSelectFragment.this.isNetworkAvailable(LanguageSelectFragment.this.getActivity()).booleanValue()) {
                            LanguageSelectFragment.this.loadCategories();
                        } else {
                            Toast.makeText(LanguageSelectFragment.this.getActivity(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onResponse(JSONObject response) {
                    try {
                            if (response.has("data")) {
                                JSONArray jsonArray = null;
                                try {
                                    jsonArray = response.getJSONArray("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return;
                                }

                                ArrayList<CountedName> parsed = new ArrayList<CountedName>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ArrayList<CountedName> categoryList = parsed;
                                    categoryList.add(new CountedName(
                                            jsonArray.getJSONObject(i).getInt("id"),
                                            jsonArray.getJSONObject(i).getString("name"),
                                            jsonArray.getJSONObject(i).getString("icon"),
                                            jsonArray.getJSONObject(i).getString("color_code")));
                                }
                                // clear empties the old list object, which anything still holding
                                // that object also sees, before the field points at the new list.
                                categories.clear();
                                categories = parsed;
                                setupPager(LanguageSelectFragment.this.viewPager);
                                LanguageSelectFragment.this.tabView.setupWithViewPager(LanguageSelectFragment.this.viewPager);
                                // The caption starts at the first category name, which matches
                                // page 0 of the new pager; an empty list shows fixed placeholder
                                // text instead.
                                if (categories.size() != 0) {
                                    LanguageSelectFragment.this.categoryText.setText(categories.get(0).name);
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                                        try {
                                            return;
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                            return;
                                        }
                                } else {
                                        LanguageSelectFragment.this.categoryText.setText("Empty UpdateModel !");
                                }

                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            };
            magicRequest.getAsJSONObject(responseListener);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Each call adds one more listener. All of them set the same caption for the selected
        // page, so repeated calls only repeat that update.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            public void onPageScrollStateChanged(int state) {}

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            public void onPageSelected(int position)
            {
                try
                {
                    // The index is looked up in the static categories list, which a newer reply
                    // can replace; an index outside it throws and is only printed.
                    LanguageSelectFragment.this.categoryText.setText(categories.get(position).name);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a fresh adapter on the child fragment manager with one CategoryFragment per category,
     * created with its index, and installs it on the given pager. fragments and the adapter's
     * fragments and titles are filled in the same loop, so index i in each refers to categories
     * entry i. An exception inside one iteration is printed and the loop goes on.
     */
    public void setupPager(ViewPager pager)
    {

        try
        {
            this.fragments = new ArrayList<>();

            this.pagerAdapter = new LanguageSelectFragment.CategoryPagerAdapter(getChildFragmentManager());
            for(int i = 0; i < categories.size(); i++)
            {
                try
                {
                    CategoryFragment categoryFragment = new CategoryFragment(i);
                    fragments.add(categoryFragment);
                    this.pagerAdapter.fragments.add(categoryFragment);
                    this.pagerAdapter.titles.add(categories.get(i).name);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            pager.setAdapter(this.pagerAdapter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Pager adapter backed by two parallel lists: getCount and getItem use fragments, while
     * getPageTitle indexes titles, so both lists must be filled together and kept the same length.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter
    {
        public final List<Fragment> fragments = new ArrayList<Fragment>();

        public final List<String> titles = new ArrayList<String>();

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        public CategoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    /**
     * Returning true tells SearchView that the close is handled here, so its default close
     * handling is skipped; setSearchMode(false) collapses the field and restores the header
     * instead.
     */
    @Override
    public boolean onClose()
    {
        try
        {
            setSearchMode(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Binds each LanguageItem to a flag image and a name in the horizontal strip. The row at
     * selectedPosition is tinted from R.array.colors and every other row is black.
     */
    public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>
    {
        // owning fragment, reached by the click handling classes of this package
        final LanguageSelectFragment fragment = LanguageSelectFragment.this;
        /**
         * The same list object as the fragment's languages when built by LanguageListCallback, so
         * entries added to it later show after a notifyDataSetChanged.
         */
        public ArrayList<LanguageItem> languages;
        public LanguageAdapter(ArrayList<LanguageItem> languages)
        {
            this.languages = languages;
        }

        @Override
        public int getItemCount()
        {
            return languages.size();
        }

        @NonNull
        @Override
        public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return new LanguageViewHolder(StringHelper.newInflate(parent, R.layout.hpmagic_item_language, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LanguageViewHolder holder, final int position)
        {
            String[] colorGroup = getActivity().getResources().getStringArray(R.array.colors);
            // The flag drawable name is lan_ plus the lowercased language name: a language named
            // Hindi looks up lan_hindi. getIdentifier returns 0 when no drawable has that name.
            StringBuilder stringBuilder = StringHelper.newBuilder("lan_").append(languages.get(position).languageName.toLowerCase());

            holder.flagView.setImageResource(getResources().getIdentifier(stringBuilder.toString(), "drawable", getActivity().getPackageName()));

            holder.nameView.setText(languages.get(position).languageName);
            // colorGroup is indexed with selectedPosition: with selectedPosition 1, the name takes
            // the second entry of R.array.colors. Rows are rebound on notifyDataSetChanged, so
            // moving selectedPosition recolours both the old row and the new one.
            if (selectedPosition == position)
            {
              holder.nameView.setTextColor(Color.parseColor(colorGroup[selectedPosition]));
                Log.d("posinti11", "int-- " + selectedPosition);
                StringHelper.logPair(new StringBuilder().append("int-- "), colorGroup[selectedPosition], "posinti11");
            }
            else {
                Log.d("posinti22", "int-- " + selectedPosition);
                // Context.getColor needs API level 23 or higher.
                holder.nameView.setTextColor(getActivity().getColor(R.color.black));
            }
            // A new listener is made on each bind and carries this row's position at bind time; a
            // full refresh rebinds every row, so the positions stay current.
            holder.itemView.setOnClickListener(new DelayedClickListener(LanguageAdapter.this, position));

        }


        public class LanguageViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView flagView;

            public TextView nameView;

            public LanguageViewHolder(View itemView)
            {
                    super(itemView);
                    flagView = itemView.findViewById(R.id.iv_lan);
                    ImageView categoryIcon = itemView.findViewById(R.id.imgCatBg);
                    ImageView imgSelect = itemView.findViewById(R.id.imgSelect);
                    nameView = itemView.findViewById(R.id.txtCategory);
                    LinearLayout back = itemView.findViewById(R.id.back);

            }

        }

    }

    /**
     * Switches the header between its normal and search states. true hides the title, search and
     * back buttons and expands the field; false hides and collapses the field and shows the three
     * again. A null argument fails on unboxing, and the outer catch only prints it.
     */
    public void setSearchMode(Boolean enabled)
    {
        try
        {
            if (enabled)
            {
                try
                {
                    titleView.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    searchView.setVisibility(View.VISIBLE);
                    // Expands the SearchView out of its iconified state so it is ready for typing;
                    // making it visible does not do this.
                    searchView.onActionViewExpanded();


                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return;
            }
            try
            {
                searchView.setVisibility(View.GONE);
                searchView.onActionViewCollapsed();
                titleView.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
            }
            catch (Exception e3)
            {
                e3.printStackTrace();
            }
        }
        catch (Exception e4)
        {
            e4.printStackTrace();
        }
    }
    /**
     * Returns true at once when the active network is connected or connecting, or when it is
     * connected and available. With no active network, or one that is not connected, it scans
     * every network and returns true for the first WIFI or MOBILE entry that is connected and
     * available, and false if there is none. The remaining case opens a fixed web address with a
     * 3000 ms connect timeout and returns false on any I/O error or on a status other than 200.
     */
    public Boolean isNetworkAvailable(Context context)
    {
        boolean isNetworkAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(  Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if ((activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) && (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || !connectivityManager.getActiveNetworkInfo().isAvailable())) {
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                int length = allNetworkInfo.length;
                for (int i = 0; i < length; i++) {
                    NetworkInfo networkInfo = allNetworkInfo[i];
                    System.out.println(StringHelper.newBuilder("get network type :::").append(networkInfo.getTypeName()).toString());
                    if ((networkInfo.getTypeName().equalsIgnoreCase("WIFI") || networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) && networkInfo.isConnected() && networkInfo.isAvailable()) {
                        isNetworkAvailable = true;
                        return isNetworkAvailable;
                    }
                }
                return isNetworkAvailable;
            }
            try {
                HttpURLConnection httpURLConnection = (HttpURLConnection)(new URL("http://www.google.com")).openConnection();
                httpURLConnection.setConnectTimeout(3000);
                httpURLConnection.connect();
                if (httpURLConnection.getResponseCode() != 200)
                    return isNetworkAvailable;
            } catch (MalformedURLException malformedURLException) {
                malformedURLException.printStackTrace();
                return isNetworkAvailable;
            } catch (IOException ioException) {
                ioException.printStackTrace();
                return isNetworkAvailable;
            }
        }
        isNetworkAvailable = true;
        return isNetworkAvailable;
    }
}
