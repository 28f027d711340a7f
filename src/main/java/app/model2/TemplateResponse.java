/*
 * Gson root whose data key holds the template list; getData returns null when that key is missing.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemplateResponse {
    @SerializedName("data")
    private List<Template> data = null;

    public List<Template> getData() {
        return this.data;
    }
}
