package lib.component.core;

import android.content.Context;

/**
 * 应用组件，视频地址经此取得播放地址
 */
public class AppComponent {
    Context context;

    public AppComponent(Context context) {
        this.context = context;
    }

    // 没有本地缓存代理，直接返回原地址
    public String getProxyUrl(String url) {
        return url;
    }
}
