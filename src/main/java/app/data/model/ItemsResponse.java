package app.data.model;

import java.util.List;

public class ItemsResponse {

    /**
     * Stays null, not empty, until "data" is filled in.
     */
    @c.j.d.t.b_2("data")
    private List<VideoEntry> items = null;


    public List<VideoEntry> getItems() {
        return items;
    }

}
