// 替代 Realm Java（io.realm）：查询结果
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmModel> extends ArrayList<E> {

    RealmResults() {
    }

    // 把结果中的对象全部从库中删除
    public boolean deleteAllFromRealm() {
        boolean deleted = false;
        for (E object : this) {
            // Works without a transaction, unlike Realm Java.
            deleted |= Realm.remove(object);
        }
        clear();
        return deleted;
    }
}
