/*
 * Wraps a single url string taken from the "url" key of an API response.
 */
package app.model.content;

import app.net.model.ApiModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UrlConfig extends ApiModel {
    protected UrlConfig() {
        super(null);
    }

    @Expose
    @SerializedName("url")
    String url;

    public String getUrl() {
        return url;
    }
}
