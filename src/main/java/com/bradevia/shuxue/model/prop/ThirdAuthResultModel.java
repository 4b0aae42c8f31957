package com.bradevia.shuxue.model.prop;

/**
 * 第三方（微信、QQ）登录的结果
 */
public class ThirdAuthResultModel {
    String uid;
    String token;
    String unionid;
    String icon;
    String name;
    String authType;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
