/*
 * Describes one task from the API with its action, coin reward, reward_number, complete count,
 * description, image, name and finish flag. Gson fills every field, and finish alone also has a
 * setter, so the caller can mark the task done locally after parsing.
 */
package app.model.content;

import app.net.model.ApiModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskItem extends ApiModel {
    protected TaskItem() {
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
    @SerializedName("reward_number")
    int rewardNumber;

    public int getRewardNumber() {
        return rewardNumber;
    }

    @Expose
    @SerializedName("complete")
    int complete;

    public int getComplete() {
        return complete;
    }

    @Expose
    @SerializedName("description")
    String description;

    public String getDescription() {
        return description;
    }

    /**
     * Writes the same field that Gson fills from "finish", so a later isFinish call reflects the
     * local change instead of the parsed value.
     */
    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    @Expose
    @SerializedName("finish")
    boolean finish;

    public boolean isFinish() {
        return finish;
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
