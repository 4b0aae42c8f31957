// 替代 ShareSDK 一键分享（cn.sharesdk.onekeyshare）：分享到微信；没有客户端时回调报错
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        // No share menu appears here; the callback is called at once for Wechat. ShareSDK's
        // OnekeyShare shows a platform menu instead.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (callback == null) return;
        if (platform.isClientValid()) {
            callback.onComplete(platform, Platform.ACTION_SHARE, params);
        } else {
            callback.onError(platform, Platform.ACTION_SHARE, new Throwable("客户端不存在"));
        }
    }
}
