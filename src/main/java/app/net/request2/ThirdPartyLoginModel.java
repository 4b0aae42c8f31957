/*
 * Login request model for an external account, holding a nickname, an avatar and two account
 * identifiers, none of them marked @Expose. toParams maps these to the server's keys and adds the
 * channel and a fixed app value. It also sends an install time, taken from AppPrefs or, when that
 * is 0, the current time.
 */
package app.net.request2;

import app.net.model.ApiModel;

import app.web.bridge.AppPrefs;
import app.web.bridge.VersionChecker;

import framework.core.ActivityContext;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyLoginModel extends ApiModel {

    String nickname;
    String avatar;
    String thirdPartyId;
    String unionId;

    public ThirdPartyLoginModel(ActivityContext context) {
        super(context);
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        //do nothing
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("third_party", getThirdPartyId());
        params.put("unionid", getUnionId());
        params.put("nickname", getNickname());
        params.put("avatar", getAvatar());
        params.put("channel", VersionChecker.create(max()).getChannel());

        params.put("app", "1000");
        AppPrefs appPrefs = AppPrefs.create(max());
        long install_time = appPrefs.getOpenTime();
        // A stored open time of 0 is replaced by the current time; otherwise the stored value is
        // sent, so a stored 1500 goes out as "1500". The empty-string prefix turns the long into
        // decimal text.
        params.put("install_time", "" + (install_time == 0 ? max().util().date().currentTime() : install_time));
        return params;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
