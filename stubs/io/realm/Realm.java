// 替代 Realm Java（io.realm）：进程内的内存对象库，数据随进程存在
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    // 类 -> 库中的对象（整个进程共用一份）
    private static final Map<Class<?>, List<RealmModel>> store = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private Realm() {
    }

    /**
     * Sets no default configuration, so getDefaultInstance still throws until
     * setDefaultConfiguration is called, while Realm Java's init installs a default one.
     */
    public static synchronized void init(Context context) {
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    public void close() {
    }

    // 事务在调用线程上立即执行
    public void executeTransaction(Transaction transaction) {
        synchronized (Realm.class) {
            // An exception thrown here keeps every change made before it, while Realm Java cancels
            // the transaction and discards them.
            transaction.execute(this);
        }
    }

    // 存入一份副本并返回它，之后改原对象不影响库
    public <E extends RealmModel> E copyToRealm(E object) {
        // Works without an open transaction, while Realm Java throws when called outside one.
        E managed = copy(object);
        synchronized (Realm.class) {
            objects(object.getClass()).add(managed);
        }
        return managed;
    }

    // 取出脱离库的副本
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        for (E object : objects) {
            list.add(copy(object));
        }
        return list;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    static synchronized List<RealmModel> objects(Class<?> clazz) {
        List<RealmModel> list = store.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            store.put(clazz, list);
        }
        return list;
    }

    static synchronized boolean remove(RealmModel object) {
        List<RealmModel> list = objects(object.getClass());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == object) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    static Object fieldValue(RealmModel object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "'", e);
        }
    }

    // 逐个字段复制
    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E copy(E object) {
        try {
            Class<?> clazz = object.getClass();
            E copy = (E) clazz.getDeclaredConstructor().newInstance();
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                field.set(copy, field.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
