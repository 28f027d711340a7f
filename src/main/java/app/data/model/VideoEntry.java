/*
 * Holds one video template entry as Gson reads it: an id, a photo number, thumbnail and video
 * links, a filter zip link and filter name, two sizes and a date. Each getter returns its field as
 * stored, with no conversion.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class VideoEntry {

    @SerializedName("id")
    private Integer id;

    /**
     * The keys are case-sensitive and mixed in style ("PhotoNumber", "Show_Image", "id"), so a key
     * spelled differently in the JSON leaves its field null.
     */
    @SerializedName("PhotoNumber")
    private Integer photoNumber;

    @SerializedName("Show_Image")
    private String thumbnailUrl;

    @SerializedName("VideoLink")
    private String videoLink;

    @SerializedName("Filter_Zip")
    private String filterZipUrl;

    @SerializedName("Filter_Name")
    private String filterName;

    /**
     * Integer rather than int, so a missing key gives null, and unboxing that null into an int
     * throws NullPointerException.
     */
    @SerializedName("VideoSize")
    private Integer videoSize;

    @SerializedName("ZipSize")
    private Integer zipSize;

    /**
     * Kept as the raw string, and no date parsing happens here.
     */
    @SerializedName("date")
    private String date;

    public String getDate() {
        return date;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getFilterZipUrl() {
        return filterZipUrl;
    }

    public Integer getId() {
        return id;
    }

    public Integer getPhotoNumber() {
        return photoNumber;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public Integer getVideoSize() {
        return videoSize;
    }

    public Integer getZipSize() {
        return zipSize;
    }
}
