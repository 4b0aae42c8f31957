/*
 * Describes how a share action is presented: a title, description, image and url for the shared
 * content, a step image, a share_click count and a finish flag. Gson fills all of them from the
 * named keys, and the class exposes them through read-only getters.
 */
package app.model.content;

import app.net.model.ApiModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareConfig extends ApiModel {
    protected ShareConfig() {
        super(null);
    }

    @Expose
    @SerializedName("share_click")
    int shareClick;

    public int getShareClick() {
        return shareClick;
    }

    @Expose
    @SerializedName("share_description")
    String shareDescription;

    public String getShareDescription() {
        return shareDescription;
    }

    @Expose
    @SerializedName("share_image")
    String shareImage;

    public String getShareImage() {
        return shareImage;
    }

    @Expose
    @SerializedName("share_title")
    String shareTitle;

    public String getShareTitle() {
        return shareTitle;
    }

    @Expose
    @SerializedName("share_url")
    String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Parsed as a JSON boolean, so it stays false when the key is missing.
     */
    @Expose
    @SerializedName("finish")
    boolean finish;

    public boolean isFinish() {
        return finish;
    }

    @Expose
    @SerializedName("step_image")
    String stepImage;

    public String getStepImage() {
        return stepImage;
    }
}
