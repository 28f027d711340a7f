/*
 * Shows a grid of language flags and saves the one the user taps. onCreate shows a non-cancelable
 * loading dialog. If isNetworkAvailable reports a connection, it sends a low-priority GET for
 * Get_Main_Category.php under jpMagicHomeFragment.mainUrlLyrical, with a NetworkErrorListener
 * bound to this activity as the JSON callback. When offline, it shows a toast and dismisses the
 * dialog instead. The grid's LanguageAdapter reads the languages list live. A tap checks the
 * network again, then stores the language id in LanguageSelectFragment.categoryId and in the
 * "LanguageL" preferences, raises needsReload and finishes.
 */
package zalvotec.hpmagiclyricalvideo.hpmagicActivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import app.ads.AdManager;
import app.dialog.LoadingDialogFragment;
import app.language.LanguageSelectFragment;
import app.language.NetworkErrorListener;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;

public class jpMagicLanguageActivity extends AppCompatActivity {
    public ImageView backButton;
    /**
     * Backs the grid: each entry's id is what a tap saves, and its name picks the flag drawable.
     * onCreate replaces this with a new empty list.
     */
    public ArrayList<Language> languages = new ArrayList<>();
    public GridView gridView;
    /**
     * Read from the "Changed" intent extra and false when that extra is absent; it decides which
     * branch a tap takes.
     */
    public Boolean changed = false;
    public LoadingDialogFragment progressDialog;
    public LanguageAdapter languageAdapter;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same window flags as the picker, with the short-edge cutout on API 28 and up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // A window feature can only be requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hpmagic_activity_language);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.gridView = findViewById(R.id.gridview);
        this.backButton = findViewById(R.id.iv_back);
        changed = getIntent().getBooleanExtra("Changed", false);
        this.progressDialog = new LoadingDialogFragment();
        progressDialog.setCancelable(false);
        this.languages = new ArrayList();
        if (this.progressDialog != null && !this.progressDialog.isAdded()) {
            progressDialog.show(getFragmentManager(), "");
        }
        String mainUrl = jpMagicHomeFragment.mainUrlLyrical + "/Get_Main_Category.php";

        // the request is skipped only when the check reports no connection
        boolean offline = false;
        try {
            if (!isNetworkAvailable(this)) {
                Toast.makeText(this, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();

                // show only schedules a fragment transaction. Running the pending transactions
                // first makes isAdded true, so the dismiss below actually runs.
                getFragmentManager().executePendingTransactions();
                if (progressDialog != null && progressDialog.isAdded()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                offline = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!offline) {
            try {
                // The request is tagged "test" at LOW priority. Its JSON response or error goes to
                // NetworkErrorListener; on this path onCreate itself never dismisses the dialog.
                ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder<>(mainUrl);
                requestBuilder.setTag("test");
                requestBuilder.setPriority(Priority.LOW);
                ANRequest magicRequest = requestBuilder.build();
                NetworkErrorListener listener = new NetworkErrorListener(this);
                magicRequest.getAsJSONObject(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // set adepter of gride view
        this.languageAdapter = new LanguageAdapter(getApplicationContext());
        this.gridView.setAdapter(this.languageAdapter);
        // perform click of backbutton to finished current activity
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                jpMagicLanguageActivity.this.finish();
            }
        });
    }

    public void onResume() {
        super.onResume();

        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            AdManager.scheduleInterstitialRetry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks connectivity in stages and returns at the first stage that says yes.
     */
    public Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // An active network that is connected, or only connecting, counts as available; for
        // example, a Wi-Fi link still being set up gives true.
        if ((activeNetwork != null && activeNetwork.isConnectedOrConnecting()) || (activeNetwork != null && activeNetwork.isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable())) {
            return true;
        }
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            // With no connected active network, every known network is scanned. One whose type
            // name is WIFI or MOBILE, in any letter case, and that is both connected and available
            // gives true; otherwise the result is false.
            for (NetworkInfo netInfo : connectivityManager.getAllNetworkInfo()) {
                System.out.println("get network type :::" + netInfo.getTypeName());
                if (((netInfo.getTypeName().equalsIgnoreCase("WIFI") || netInfo.getTypeName().equalsIgnoreCase("MOBILE")) && netInfo.isConnected()) && netInfo.isAvailable()) {
                    return true;
                }
            }
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://www.google.com").openConnection();
            connection.setConnectTimeout(3000);
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return true;
            }
            return false;
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * id is the category id that a tap saves. name, lowercased and prefixed with "lan_", names the
     * flag drawable; for example, "Hindi" gives lan_hindi.
     */
    public class Language {
        public int id;
        public String name;

        public Language(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public class LanguageAdapter extends BaseAdapter {

        public Context context;

        public LanguageAdapter(Context context) {
            this.context = context;
        }

        /**
         * Reads languages on every call, so the grid shows whatever the list holds at the time it
         * is redrawn.
         */
        public int getCount() {
            return languages.size();
        }

        public Object getItem(int i) {
            return null;
        }

        /**
         * Uses the row position as the item id.
         */
        public long getItemId(int i) {
            return (long) i;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row is reused only if it carries a ViewHolder tag; otherwise a new row is
            // inflated and tagged.
            if (view == null || view.getTag() == null) {
                view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hpmagic_adepter_language, null);
                holder = new ViewHolder();
                holder.flagView = view.findViewById(R.id.iv_lan);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // getIdentifier returns 0 when no drawable has that name, so a language with no
            // matching drawable gets no flag image.
            holder.flagView.setImageResource(getResources().getIdentifier("lan_" + languages.get(position).name.toLowerCase(), "drawable", getPackageName()));
            // Every bind sets a new listener that captures this position, replacing the one left
            // from the row's previous use.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View clickedView) {
                    // The network is checked again when the row is tapped; a tap while offline
                    // only shows a toast and changes nothing.
                    if (isNetworkAvailable(getApplicationContext())) {
                        LanguageSelectFragment.categoryId = languages.get(position).id;
                        // Saves the id in the private "LanguageL" preferences under the key from
                        // R.string.setlanguage; apply writes it asynchronously.
                        jpMagicLanguageActivity.this.getSharedPreferences("LanguageL", Context.MODE_PRIVATE).edit().putInt(jpMagicLanguageActivity.this.getString(R.string.setlanguage), languages.get(position).id).apply();
                        // When changing, needsReload is raised and this screen just closes;
                        // otherwise the tab (a fragment, not an activity) is told to reload as well.
                        if (changed) {
                            try {
                                LanguageSelectFragment.needsReload = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            jpMagicLanguageActivity.this.finish();
                        } else {
                            LanguageSelectFragment.needsReload = true;
                            // Only this branch sets a transition animation, and it does so before
                            // finishing.
                            overridePendingTransition(R.anim.anim_right, R.anim.anim_left);
                            jpMagicLanguageActivity.this.finish();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return view;
        }

        public class ViewHolder {
            public ImageView flagView;

            public ViewHolder() {
            }
        }
    }
}
