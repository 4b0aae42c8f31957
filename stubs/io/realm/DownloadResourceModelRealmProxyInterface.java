// 替代 Realm Java 注解处理器为 DownloadResourceModel 生成的访问接口
package io.realm;

public interface DownloadResourceModelRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$url();
    void realmSet$url(String url);
    int realmGet$downloadId();
    void realmSet$downloadId(int downloadId);
}
