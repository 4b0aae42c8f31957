/*
 * Describes one bonus entry from the API with an action, coin amount, image and name, each filled
 * by Gson from the same-named key; coin stays 0 when its key is absent.
 */
package app.model.content;

import app.net.model.ApiModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BonusItem extends ApiModel {
    protected BonusItem() {
        super(null);
    }

    @Expose
    @SerializedName("action")
    String action;

    public String getAction() {
        return action;
    }

    @Expose
    @SerializedName("coin")
    int coin;

    public int getCoin() {
        return coin;
    }

    @Expose
    @SerializedName("image")
    String image;

    public String getImage() {
        return image;
    }

    @Expose
    @SerializedName("name")
    String name;

    public String getName() {
        return name;
    }
}
