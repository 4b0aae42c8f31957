// 替代本地视频缓存代理（lib.component.core）：视频缓存打开时课程播放经它取地址；这里不缓存，给回原地址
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
