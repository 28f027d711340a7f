package app.ui.gallery;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The user's favourite face templates: the list kept in preferences as JSON, and a flag per title.
 * favouriteList is what the favourites tab shows.
 */
public class FavouriteStore {
    public static final String PREFS = "face_favourites";
    public static final String KEY_LIST = "favourite_list";
    public static ArrayList<VideoItem> favouriteList = new ArrayList<>();

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The saved favourites, or null when none were ever saved. */
    public ArrayList<VideoItem> getFavourites(Context context) {
        String json = prefs(context).getString(KEY_LIST, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<VideoItem>>() {}.getType());
    }

    public void saveFavourites(Context context, ArrayList<VideoItem> favourites) {
        prefs(context).edit().putString(KEY_LIST, new Gson().toJson(favourites)).apply();
    }

    /** Drops the saved favourites of the item's title. */
    public void removeFavourite(Context context, VideoItem item) {
        ArrayList<VideoItem> favourites = getFavourites(context);
        if (favourites != null) {
            ArrayList<VideoItem> kept = new ArrayList<>();
            for (VideoItem favourite : favourites) {
                if (!favourite.title.equals(item.title)) {
                    kept.add(favourite);
                }
            }
            saveFavourites(context, kept);
        }
    }

    public static boolean isFavourite(Context context, String title) {
        return prefs(context).getBoolean("title:" + title, false);
    }

    public static void setFavourite(Context context, String title, boolean favourite) {
        prefs(context).edit().putBoolean("title:" + title, favourite).apply();
    }
}
