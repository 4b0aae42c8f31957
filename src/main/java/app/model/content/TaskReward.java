/*
 * Describes one task reward from the API: its action, description, coin amount, image and name.
 * Gson fills each from the key of the same name, and the getters return them without setters or
 * derived values.
 */
package app.model.content;

import app.net.model.ApiModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskReward extends ApiModel {
    protected TaskReward() {
        super(null);
    }

    @Expose
    @SerializedName("action")
    String action;

    public String getAction() {
        return action;
    }

    @Expose
    @SerializedName("description")
    String description;

    public String getDescription() {
        return description;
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
