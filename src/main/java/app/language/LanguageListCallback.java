/*
 * Receives the server's language list for LanguageSelectFragment. A successful reply is parsed
 * into LanguageItem entries, which back a new LanguageAdapter on the fragment's language strip.
 * Success and failure both close the fragment's loading dialog when it is shown, and a failure
 * also warns the user if the device reports no network.
 */
package app.language;

import android.util.Log;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageListCallback implements JSONObjectRequestListener {
    public final LanguageSelectFragment fragment;

    public LanguageListCallback(LanguageSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            Log.d("oncreate", "responce");
            JSONArray jsonArray = response.getJSONArray("data");

            // Entries are appended to the fragment's existing list, so a second reply would add
            // its languages after the first. A missing id or name throws on that entry: entries
            // parsed before it stay in the list, but no adapter is set for this reply.
            for (int i = 0; i < jsonArray.length(); i++) {
                fragment.languages.add(
                        fragment.new LanguageItem(
                                jsonArray.getJSONObject(i).getInt("id"),
                                jsonArray.getJSONObject(i).getString("name")
                        )
                );
            }

            fragment.languageAdapter = fragment.new LanguageAdapter(fragment.languages);
            fragment.languageRecycler.setAdapter(fragment.languageAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // isAdded skips a dialog that was never shown; this step runs whether or not parsing
        // succeeded.
        if (fragment.progressDialog != null && fragment.progressDialog.isAdded()) {
            try {
                fragment.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ANError error) {

        Log.e("AndroidNetworking", error.getErrorDetail());
        Log.d("oncreate", "err");
        try {
            if (fragment.progressDialog != null && fragment.progressDialog.isAdded()) {
                try {
                    fragment.progressDialog.dismiss();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!fragment.isNetworkAvailable(fragment.getActivity()))
                Toast.makeText(fragment.getActivity(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
