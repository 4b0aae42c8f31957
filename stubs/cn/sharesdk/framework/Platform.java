// 替代 ShareSDK（cn.sharesdk.framework）：第三方平台；这里没有客户端，授权和分享都报错，除非测试设定已装客户端
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    // 测试用：是否当作已安装该平台客户端
    public static boolean clientValid = false;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authorized;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        return clientValid;
    }

    public boolean isAuthValid() {
        return authorized && db.getToken() != null;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    // 有客户端且资料里有 token 才算授权成功
    public void authorize() {
        // No login runs here. authorize succeeds only if clientValid is set and a token was put in
        // the PlatformDb beforehand, whereas ShareSDK opens the platform's login.
        authorized = isClientValid() && db.getToken() != null;
        if (listener == null) return;
        if (authorized) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
        } else {
            listener.onError(this, ACTION_AUTHORIZING, new Throwable("客户端不存在或授权失败"));
        }
    }
}
