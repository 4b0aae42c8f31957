// 替代 Realm Java（io.realm）：按字段条件（相等、大于）查询，条件加在本查询上
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        conditions.add(new Object[]{fieldName, value, ">"});
        return this;
    }

    public E findFirst() {
        List<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // Takes a snapshot when called, while Realm Java's results stay live and reflect later
        // writes.
        RealmResults<E> results = new RealmResults<>();
        synchronized (Realm.class) {
            for (RealmModel object : Realm.objects(clazz)) {
                if (matches(object)) results.add((E) object);
            }
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAllSorted(final String fieldName, final Sort sortOrder) {
        RealmResults<E> results = findAll();
        Collections.sort(results, (a, b) -> {
            int c = ((Comparable<Object>) Realm.fieldValue(a, fieldName)).compareTo(Realm.fieldValue(b, fieldName));
            return sortOrder == Sort.DESCENDING ? -c : c;
        });
        return results;
    }

    private boolean matches(RealmModel object) {
        for (Object[] condition : conditions) {
            Object value = Realm.fieldValue(object, (String) condition[0]);
            if (condition.length > 2) {
                if (((Number) value).longValue() <= ((Number) condition[1]).longValue()) return false;
            } else if (!Objects.equals(value, condition[1])) {
                return false;
            }
        }
        return true;
    }
}
