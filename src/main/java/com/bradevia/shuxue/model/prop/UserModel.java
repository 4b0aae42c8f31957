/*
 * Holds a user profile parsed from JSON keys such as "uid", "score", "coin" and the VIP fields,
 * with a getter and setter for each field. Two values are derived: getAddWechatCode prefixes the
 * id with "A_", and isForeverVip combines the vip flag with the numeric VIP time.
 */
package com.bradevia.shuxue.model.prop;

import app.net.model.ApiModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import framework.core.ActivityContext;

public class UserModel extends ApiModel {
    @Expose
    @SerializedName("uid")
    String  id;
    @Expose
    @SerializedName("user_nickname")
    String  nickName;
    @Expose
    @SerializedName("user_email")
    String  email;
    @Expose
    @SerializedName("avatar")
    String  avatar;
    /**
     * Read from the JSON "score" key, though the Java name is downloadScore.
     */
    @Expose
    @SerializedName("score")
    int     downloadScore;
    @Expose
    @SerializedName("sex")
    int     sex;
    @Expose
    @SerializedName("mobile")
    String  mobile;
    @Expose
    @SerializedName("coin")
    int     coin;
    /**
     * vipLongTime and vipTime come from separate keys, one numeric and one text; only the numeric
     * one feeds isForeverVip.
     */
    @Expose
    @SerializedName("vip_time")
    long    vipLongTime;
    @Expose
    @SerializedName("vip_datetime")
    String  vipTime;
    @Expose
    @SerializedName("vip")
    boolean vip;

    public UserModel(ActivityContext context) {
        super(context);
    }

    public String getAddWechatCode() {
        // String concatenation turns a null id into "A_null"; with id "42" the result is "A_42".
        return "A_" + getId();
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCoin() {
        return coin;
    }

    public int getDownloadScore() {
        return downloadScore;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public long getVipLongTime() {
        return vipLongTime;
    }

    public String getVipTime() {
        return vipTime;
    }

    public boolean isForeverVip() {
        // Needs both the vip flag and a vipLongTime above 4,000,000,000: vip true with
        // 4,100,000,000 gives true, vip true with 3,900,000,000 gives false, and vip false always
        // gives false.
        return isVip() && getVipLongTime() > 4_000_000_000L;
    }

    public boolean isVip() {
        return vip;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setDownloadScore(int downloadScore) {
        this.downloadScore = downloadScore;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setVipLongTime(long vipLongTime) {
        this.vipLongTime = vipLongTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }
}
