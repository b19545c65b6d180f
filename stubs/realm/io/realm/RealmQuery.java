// Stand-in for Realm Java's io.realm.RealmQuery: filters one class's stored objects by field values.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> type;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> type) {
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, value);
    }

    private RealmQuery<E> where(String fieldName, Object value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public E findFirst() {
        List<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Builds a one-time list of the current matches, unlike Realm, whose findAll results are live
     * and follow later changes to stored objects.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        for (E object : Realm.stored(type)) {
            boolean match = true;
            for (int i = 0; i < fields.size() && match; i++) {
                match = Realm.sameValue(Realm.fieldValue(object, fields.get(i)), values.get(i));
            }
            if (match) {
                results.add(object);
            }
        }
        return results;
    }
}
