/*
 * Gson-mapped category record read from a JSON response. Each field stays null when its key is
 * absent, and only getters are exposed.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("id")
    private Integer categoryId = null;
    @SerializedName("name")
    private String name = null;
    @SerializedName("imageUrl")
    private String imageUrl = null;
    @SerializedName("sort_by")
    private String sortBy = null;
    @SerializedName("cate_sequance")
    private Integer cateSequence = null;
    /**
     * The cate_id key fills cateId, which is separate from the id key behind getId; no getter
     * reads cateId.
     */
    @SerializedName("cate_id")
    private Integer cateId = null;

    public Integer getCateSequence() {
        return this.cateSequence;
    }

    public Integer getId() {
        return this.categoryId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getSortBy() {
        return this.sortBy;
    }
}
