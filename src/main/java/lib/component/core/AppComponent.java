package lib.component.core;

import android.content.Context;

/**
 * 应用组件，视频地址经此取得播放地址
 */
public class AppComponent {

    public AppComponent(Context context) {
    }

    // 没有本地缓存代理，直接返回原地址
    public String getProxyUrl(String url) {
        return url;
    }
}
