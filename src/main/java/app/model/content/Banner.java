/*
 * Carries one banner from the API, with its image, title and url filled by Gson from keys of the
 * same names.
 */
package app.model.content;

import app.net.model.ApiModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner extends ApiModel {
    protected Banner() {
        super(null);
    }

    @Expose
    @SerializedName("image")
    String image;

    @Expose
    @SerializedName("title")
    String title;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    @Expose
    @SerializedName("url")
    String url;

    public String getUrl() {
        return url;
    }
}
