/*
 * Registration request model whose username, password and nickname are marked @Expose. toParams
 * copies them into a fresh parameter map, together with a fixed app value and the channel reported
 * by VersionChecker.
 */
package app.net.request2;

import app.net.model.ApiModel;

import app.web.bridge.VersionChecker;

import com.google.gson.annotations.Expose;

import framework.core.ActivityContext;

import java.util.HashMap;
import java.util.Map;

public class RegisterModel extends ApiModel {

    @Expose
    String username;
    @Expose
    String password;
    @Expose
    String nickname;

    public RegisterModel(ActivityContext context) {
        super(context);
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Fields left unset are put in as null values rather than being left out of the map.
        params.put("username", getUsername());
        params.put("password", getPassword());
        params.put("nickname", getNickname());

        params.put("app", "1000");
        // max() supplies the context here, so a model built with a null context passes
        // Globals.context to VersionChecker.
        params.put("channel", VersionChecker.create(max()).getChannel());
        return params;
    }
}
