/*
 * Holds one purchase order from the API: its id, numeric status, price, coin count, creation time
 * string and title. Only status has a setter, so callers can change it locally after parsing while
 * every other field keeps its parsed value.
 */
package app.model.content;

import app.net.model.ApiModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Order extends ApiModel {

    protected Order() {
        super(null);
    }

    @Expose
    @SerializedName("orderid")
    String orderId;

    @Expose
    @SerializedName("status")
    int status;

    @Expose
    @SerializedName("price")
    double price;

    @Expose
    @SerializedName("coin")
    int coin;

    @Expose
    @SerializedName("createtime")
    String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public int getCoin() {
        return coin;
    }

    @Expose
    @SerializedName("title")
    String title;

    public String getTitle() {
        return title;
    }
}
