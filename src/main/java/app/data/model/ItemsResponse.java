/*
 * Wraps a JSON response whose "data" array Gson turns into a list of VideoEntry.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemsResponse {

    /**
     * Stays null when the JSON has no "data" key.
     */
    @SerializedName("data")
    private List<VideoEntry> items = null;


    public List<VideoEntry> getItems() {
        return items;
    }

}
