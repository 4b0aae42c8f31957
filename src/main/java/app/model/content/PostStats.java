/*
 * Holds two counters from the API, "collect_num" and "post_num", as ints that stay 0 when the
 * response omits them.
 */
package app.model.content;

import app.net.model.ApiModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostStats extends ApiModel {
    protected PostStats() {
        super(null);
    }

    @Expose
    @SerializedName("collect_num")
    int collectNum;

    public int getCollectNum() {
        return collectNum;
    }

    @Expose
    @SerializedName("post_num")
    int postNum;

    public int getPostNum() {
        return postNum;
    }
}
