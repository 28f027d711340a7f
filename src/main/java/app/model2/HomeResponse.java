/*
 * Gson root of a home response holding a category list and a template list, each null when its key
 * is missing.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeResponse {
    @SerializedName("category")
    private List<Category> category = null;

    @SerializedName("templetes")
    private List<Template> templates = null;

    public List<Category> getCategory() {
        return this.category;
    }
}
