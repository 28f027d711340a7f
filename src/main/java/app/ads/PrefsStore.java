/*
 * Persists two values in shared preferences: a list of integers stored as Gson JSON in the default
 * preferences, and one date stored as text in its own preferences file using the dd-MM-yyyy
 * 12-hour pattern. Saves use apply, which writes to disk in the background but updates the
 * in-memory values at once, so a load straight after a save sees the new value.
 */
package app.ads;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PrefsStore {

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.US);

    public static ArrayList<Integer> loadIntegerList(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<Integer> pics = new ArrayList<>();
        String json = prefs.getString("NEW_GSON_MAGIC_DATA", null);
        // Nothing saved yields a new empty list rather than null.
        if (json == null) {
            return new ArrayList<>();
        } else {
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            // The TypeToken keeps the element type, so values come back as Integer rather than
            // Gson's default Double.
            return new Gson().fromJson(json, type);
        }
    }

    public static Date getRecentDate(Context context) {
        Date dt = null;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("RecentmagicData", MODE_PRIVATE);
            // With nothing saved, the default is the current time formatted and parsed back, so
            // the result is now, cut to whole seconds.
            dt = dateFormat.parse(sharedPreferences.getString("mydatemagicData", dateFormat.format(Calendar.getInstance().getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
            // A stored string that does not match the pattern yields null.
            return null;
        }
        return dt;

    }


    public static void saveIntegerList(Context context, ArrayList<Integer> saveList) {

        try {
            SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            Gson gson = new Gson();
            String json = gson.toJson(saveList);
            prefsEditor.putString("NEW_GSON_MAGIC_DATA", json).apply();
            Log.v("saveArray: ", json);
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
    }

    public static void saveRecentDate(Context context, Date date) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("RecentmagicData", MODE_PRIVATE);
        // Only whole seconds are kept, so milliseconds are lost in a save-and-load round trip.
        sharedPreferences.edit().putString("mydatemagicData", dateFormat.format(date)).apply();
    }

}
