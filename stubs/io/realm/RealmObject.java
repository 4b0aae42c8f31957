// 替代 Realm Java（io.realm）：库中对象的基类
package io.realm;

public abstract class RealmObject implements RealmModel {

    // 只有存进库里的对象才可删除
    public final void deleteFromRealm() {
        // Works without a transaction, unlike Realm Java.
        if (!Realm.remove(this)) {
            throw new IllegalStateException("Object not managed by Realm");
        }
    }
}
