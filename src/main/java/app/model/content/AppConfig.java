/*
 * Holds the application configuration that Gson fills from the API's snake_case keys, and turns
 * raw strings into answers. The three flag getters report true only for the exact string "1".
 * isVersionNewer compares dotted numeric versions part by part. getServiceQq falls back to a
 * built-in value when the field is empty.
 */
package app.model.content;

import app.net.model.ApiModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import framework.core.ActivityContext;
import framework.core.AppContext;

/**
 * 应用基础配置
 */

public class AppConfig extends ApiModel {
    public AppConfig(ActivityContext context) {
        super(context);
    }

    @Expose
    @SerializedName("current_version")
    String currentVersion;

    public String getCurrentVersion() {
        return currentVersion;
    }

    /**
     * Returns true only when latestVersion is strictly higher. For current "1.2" and latest
     * "1.10", the first parts tie at 1, then 10 > 2 gives true. For "1.2" against "1.2.1", the
     * first two parts tie and the longer version wins. A null argument or a non-numeric part
     * throws inside the try and yields false.
     */
    public boolean isVersionNewer(String currentVersion, String latestVersion) {
        try {
            if (currentVersion.equals(latestVersion)) return false;
            String[] currentNodes = currentVersion.split("\\.");
            String[] latestNodes = latestVersion.split("\\.");
            // Only the shared prefix is compared part by part, so neither array is indexed past
            // its end; extra trailing parts are judged after the loop.
            int len =
                    currentNodes.length < latestNodes.length ? currentNodes.length : latestNodes.length;
            for (int i = 0; i < len; i++) {
                if (Integer.parseInt(latestNodes[i]) > Integer.parseInt(currentNodes[i])) {
                    return true;
                }

                if (Integer.parseInt(latestNodes[i]) < Integer.parseInt(currentNodes[i])) {
                    return false;
                }
            }
            // common parts are equal: newer only if the latest version has more parts
            return latestNodes.length > currentNodes.length;
        } catch (Exception ex) {
            return false;
        }
    }


    @Expose
    @SerializedName("min_version")
    String minVersion;

    @Expose
    @SerializedName("download_url")
    String downloadUrl;

    @Expose
    @SerializedName("is_support_app_store_review")
    String appStoreReviewFlag;

    @Expose
    @SerializedName("service_email")
    String serviceEmail;

    @Expose
    @SerializedName("service_qq")
    String serviceQq;

    @Expose
    @SerializedName("service_wechat")
    String serviceWechat;

    @Expose
    @SerializedName("is_review")
    String reviewFlag;

    @Expose
    @SerializedName("is_show_ad")
    String showAd;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getServiceEmail() {
        return serviceEmail;
    }

    public String getServiceQq() {
        // fall back to a default contact when none is configured
        if (AppContext.getInstance().util().isEmpty(serviceQq)) {
            return "123456789";
        }
        return serviceQq;
    }

    public String getServiceWechat() {
        return serviceWechat;
    }

    /**
     * The review flag arrives as a string, and null or any value other than "1" counts as false.
     */
    public boolean isReview() {
        if (null == reviewFlag) return false;
        return reviewFlag.equals("1");
    }

    public boolean isShowAd() {
        if (null == showAd) return false;
        return showAd.equals("1");
    }

    public boolean isAppStoreReviewSupported() {
        if (null == appStoreReviewFlag) return false;
        return appStoreReviewFlag.equals("1");
    }
}
