// 替代 Realm Java 注解处理器为 LessonPlayHistoryModel 生成的访问接口
package io.realm;

public interface LessonPlayHistoryModelRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    long realmGet$playTime();
    void realmSet$playTime(long playTime);
    String realmGet$title();
    void realmSet$title(String title);
    String realmGet$itemTitle();
    void realmSet$itemTitle(String itemTitle);
    String realmGet$image();
    void realmSet$image(String image);
    int realmGet$item();
    void realmSet$item(int item);
    int realmGet$session();
    void realmSet$session(int session);
    long realmGet$currTime();
    void realmSet$currTime(long currTime);
    String realmGet$userId();
    void realmSet$userId(String userId);
}
