package app.data.model;

/**
 * The string in each annotation is the incoming key and keeps its own case and underscores, e.g.
 * "Show_Image" for thumbnailUrl. Boxed Integer fields stay null until set, so unboxing a getter
 * result can throw.
 */
public class VideoEntry {

    @c.j.d.t.b_2("id")
    private Integer id;

    @c.j.d.t.b_2("PhotoNumber")
    private Integer photoNumber;

    @c.j.d.t.b_2("Show_Image")
    private String thumbnailUrl;

    @c.j.d.t.b_2("VideoLink")
    private String videoLink;

    @c.j.d.t.b_2("Filter_Zip")
    private String filterZipUrl;

    @c.j.d.t.b_2("Filter_Name")
    private String filterName;

    @c.j.d.t.b_2("VideoSize")
    private Integer videoSize;

    @c.j.d.t.b_2("ZipSize")
    private Integer zipSize;

    @c.j.d.t.b_2("date")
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
