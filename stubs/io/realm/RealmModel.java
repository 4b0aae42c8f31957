// 替代 Realm Java（io.realm）：可存入 Realm 的对象标记
package io.realm;

public interface RealmModel {
}
