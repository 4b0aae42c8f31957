// 替代 ShareSDK（cn.sharesdk.framework）：平台操作（授权、分享）的结果回调
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * ShareSDK's listener also has onCancel; this stub lacks it.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);
}
