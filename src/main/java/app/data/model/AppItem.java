/*
 * Holds one app entry as Gson reads it from JSON. The constructor takes name before package name
 * and icon last, and only icon, name and package name have getters.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class AppItem {

    @SerializedName("id")
    private Integer id;
    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    /**
     * The JSON key is spelled "packege", and Gson fills packageName only from that exact key.
     */
    @SerializedName("packege")
    private String packageName;

    public AppItem(Integer id, String name, String packageName, String icon) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

}
