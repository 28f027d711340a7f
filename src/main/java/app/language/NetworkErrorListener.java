/*
 * Handles the JSON reply to a language-list request. Each element of the "data" array becomes a
 * Language with its id and name, appended to the activity's languages list, and then the adapter
 * is refreshed. Both the success and the error path dismiss the activity's progress dialog when it
 * is attached. The error path also logs the detail and shows a toast when no network is available.
 */
package app.language;

import android.util.Log;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicLanguageActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkErrorListener implements JSONObjectRequestListener {

    public final jpMagicLanguageActivity activity;

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing "data" key or a malformed entry throws JSONException; entries added before
            // the failure stay in the list, notifyDataSetChanged is skipped, and the dialog is
            // still dismissed below.
            JSONArray jsonArray = response.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                jpMagicLanguageActivity lan = this.activity;
                // Language is an inner class of the activity, so it is created through the
                // activity instance.
                lan.languages.add(lan.new Language(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("name")));
            }
            this.activity.languageAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed only while it is attached, and any exception from dismissing is
        // printed rather than thrown.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isAdded()) {
            try {
                this.activity.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onError(ANError anError) {
        Log.e("AndroidNetworking", anError.getErrorDetail());
        try {
            if (this.activity.progressDialog != null && this.activity.progressDialog.isAdded()) {
                try {
                    this.activity.progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The toast appears only when the network check fails; other errors, such as server
            // failures, are only logged.
            if (!this.activity.isNetworkAvailable(this.activity.getApplicationContext())) {
                Toast.makeText(this.activity.getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public NetworkErrorListener(jpMagicLanguageActivity activity) {
        this.activity = activity;
    }
}
