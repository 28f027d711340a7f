/*
 * Gson model for one template entry in a JSON response. It carries the title, size, flags, archive
 * and media URLs and category id, and each field stays null when its key is absent.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Template {
    @SerializedName("id")
    private Integer templateId = null;
    @SerializedName("title")
    private String title = null;
    @SerializedName("height")
    private String height = null;
    @SerializedName("width")
    private String width = null;
    /**
     * The is_hot flag, like height, width, is_new and the sizes, is typed as a string, so any
     * parsing into numbers or booleans is left to the code that reads it.
     */
    @SerializedName("is_hot")
    private String isHot = null;
    @SerializedName("zip")
    private String zip = null;
    @SerializedName("video_url")
    private String videoUrl = null;
    @SerializedName("thumb_url")
    private String thumbUrl = null;
    @SerializedName("zip_url")
    private String zipUrl = null;
    /**
     * The fields from here down are public and have no getters, unlike the private ones above.
     */
    @SerializedName("is_new")
    public String isNew = null;
    @SerializedName("zip_size")
    public String zipSize = null;
    @SerializedName("video_size")
    public String videoSize = null;
    @SerializedName("date")
    public String date = null;
    @SerializedName("cate_id")
    public Integer cateId = null;

    public String getIsHot() {
        return this.isHot;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public String getZip() {
        return this.zip;
    }

    public String getZipUrl() {
        return this.zipUrl;
    }
}
