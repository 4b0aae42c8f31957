/*
 * Carries the token data returned under "authinfo": the access token, the owning user id and two
 * expiry integers that AuthResultModel.isAuthDue adds together to judge whether the token is due.
 */
package com.bradevia.shuxue.model.prop;

import app.net.model.ApiModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import framework.core.ActivityContext;

public class UserAuthModel extends ApiModel {
    @Expose
    @SerializedName("access_token")
    String token;
    /**
     * Added to expiresIn and a 300 margin in AuthResultModel.isAuthDue; both stay 0 when the JSON
     * omits them.
     */
    @Expose
    @SerializedName("expires")
    int    expires;
    @Expose
    @SerializedName("user_id")
    String userId;
    @Expose
    @SerializedName("expires_in")
    int    expiresIn;

    public UserAuthModel(ActivityContext context) {
        super(context);
    }

    public int getExpires() {
        return expires;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
