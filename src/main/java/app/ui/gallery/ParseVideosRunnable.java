/*
 * Turns a finished HTTP response into the fragment's video list. It hides the loading animation,
 * clears jpFACEAllVideoFragment.videoList, parses the body's "data" array into VideoItem objects,
 * then builds a new EditSelectAdapter over that list and sets it on the fragment's RecyclerView. A
 * read or parse failure is logged and shown as a toast.
 */
package app.ui.gallery;

import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brarimex.lipsync.wombo.hpface.jpFACEAllVideoFragment;

public class ParseVideosRunnable implements Runnable {
    public final Response responseBody;
    public final jpFACEAllVideoFragment.ItemsCallback owner;

    public ParseVideosRunnable(jpFACEAllVideoFragment.ItemsCallback owner, Response responseBody) {
        this.owner = owner;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        owner.fragment.loadingAnimation.setVisibility(View.GONE);
        // The list is cleared before parsing, so a failure partway leaves it partly filled and
        // sets no new adapter; an earlier adapter keeps showing its own copy of the items.
        jpFACEAllVideoFragment.videoList.clear();
        ResponseBody resBody = responseBody.body();
        try {
            // string() reads the whole body, and an OkHttp body can be read only once.
            String myResponse = resBody.string();
            JSONObject myResponseJsonObject = new JSONObject(myResponse);
            JSONArray myResponseObjArray = myResponseJsonObject.getJSONArray("data");
            for (int i = 0; i < myResponseObjArray.length(); i++) {
                JSONObject jsonObject = myResponseObjArray.getJSONObject(i);
                // Each entry needs id, title, thumb and zip; a missing key throws JSONException
                // and stops the loop. New items start as not favourite.
                VideoItem responseData = new VideoItem(
                        jsonObject.getInt("id"),
                        jsonObject.getString("title"),
                        jsonObject.getString("thumb"),
                        jsonObject.getString("zip"),
                        false
                );

                jpFACEAllVideoFragment.videoList.add(responseData);
            }
            jpFACEAllVideoFragment.adapter = new EditSelectAdapter(owner.fragment.getContext(),
                    jpFACEAllVideoFragment.videoList,
                    owner.fragment.itemClickListener);
            owner.fragment.videoRecycler.setAdapter(jpFACEAllVideoFragment.adapter);
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            Toast.makeText(owner.fragment.videoRecycler.getContext(), "Could not load videos", Toast.LENGTH_SHORT).show();
        }
    }
}
