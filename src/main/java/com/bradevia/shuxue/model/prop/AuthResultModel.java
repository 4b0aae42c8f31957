/*
 * Holds a login result parsed with Gson: the profile under "userinfo", the token data under
 * "authinfo", and a thirdType string that has no JSON key. isAuthDue reads the token's expiry
 * fields to decide whether authorization is due.
 */
package com.bradevia.shuxue.model.prop;

import app.net.model.ApiModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import framework.core.AppContext;

import framework.core.ActivityContext;

public class AuthResultModel extends ApiModel {
    @Expose
    @SerializedName("userinfo")
    UserModel user;
    @Expose
    @SerializedName("authinfo")
    UserAuthModel userAuth;
    String          thirdType;

    public AuthResultModel(ActivityContext context) {
        super(context);
    }

    public String getThirdType() {
        // Replaces null with "" and stores it, so callers never get null.
        if (thirdType == null) thirdType = "";
        return thirdType;
    }

    public UserModel getUser() {
        return user;
    }

    public UserAuthModel getUserAuth() {
        return userAuth;
    }

    /**
     * Due when no token is held; otherwise compares expires + expiresIn + 300 with now(), e.g.
     * 1000 + 7200 + 300 = 8500 stays valid while now() is below 8500.
     */
    public boolean isAuthDue() {
        if (userAuth == null) return true;
        // the token stays valid until 300 past its expiry time
        if (userAuth.getExpires() + userAuth.getExpiresIn() + 300 > AppContext.get().time().now())
            return false;
        return true;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public void setUserAuth(UserAuthModel userAuth) {
        this.userAuth = userAuth;
    }
}
