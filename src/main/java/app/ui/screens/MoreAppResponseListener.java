/*
 * Handles the more-apps feed request, and both outcomes close the loading dialog first. On success
 * the array is parsed into AppItem objects and appended to the activity's list, and a new adapter
 * is built for the grid.
 */
package app.ui.screens;

import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.List;

import app.ads.AppStorage;
import app.data.model.AppItem;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicMoreAppActivity;

/**
 * Fills the more-apps grid from the feed (a JSON array of {"id","name","packege","icon"}); an
 * empty feed or a failed request shows the "not found" text.
 */
public class MoreAppResponseListener implements JSONArrayRequestListener {
    public final jpMagicMoreAppActivity activity;

    public MoreAppResponseListener(jpMagicMoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        AppStorage.dismissLoadingDialog();
        // Gson reads text rather than a JSONArray, so the array is turned back into a string. Each
        // object's fields are matched by name onto AppItem.
        List<AppItem> apps = new Gson().fromJson(response.toString(), new TypeToken<List<AppItem>>() {}.getType());
        // Added to the existing list rather than replacing it, so a second response would show its
        // apps after the first.
        activity.apps.addAll(apps);
        activity.moreAppAdapter = activity.new MoreAppAdapter(activity, activity.apps);
        activity.moreAppList.setAdapter(activity.moreAppAdapter);
        activity.findViewById(R.id.txtNotFound).setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(ANError error) {
        AppStorage.dismissLoadingDialog();
        activity.findViewById(R.id.txtNotFound).setVisibility(View.VISIBLE);
    }
}
