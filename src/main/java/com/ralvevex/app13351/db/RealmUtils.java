/*
 * Static helpers that move data between domain objects and Realm objects through a
 * RealmConvertAdapter. Converting reads build plain Java lists from Realm lists, queries or whole
 * tables. Single adds and deletes each open and commit their own transaction, so they must not be
 * called while the Realm is already in a transaction, because Realm rejects nested
 * beginTransaction calls.
 */
package com.ralvevex.app13351.db;

import com.ralvevex.app13351.db.model.RealmConvertAdapter;
import com.ralvevex.app13351.db.specification.RealmSpecification;
import com.ralvevex.app13351.db.specification.Specification;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmUtils {

    /**
     * Appends the converted objects in list order, and a null list adds nothing. If realmObjects
     * is managed, the caller must already be inside a write transaction.
     */
    public static <T extends RealmObject, R> void fillRealmList(Realm realm, RealmList<T> realmObjects, List<R> objects, RealmConvertAdapter<R> convertAdapter) {
        if (objects != null) {
            for (R obj : objects) {
                realmObjects.add((T) convertAdapter.toRealmObject(realm, obj));
            }
        }
    }

    /**
     * Returns a new list in Realm list order. An empty Realm list gives an empty result.
     */
    public static <T, R extends RealmObject> List<T> createListFromRealmList(RealmList<R> realmList, RealmConvertAdapter<T> convertAdapter) {
        List<T> list = new ArrayList<>();
        for (R obj : realmList) {
            list.add(convertAdapter.fromRealm(obj));
        }
        return list;
    }

    /**
     * Same conversion as createListFromRealmList, typed as ArrayList for callers that need that
     * concrete class.
     */
    public static <T, R extends RealmObject> ArrayList<T> createArrayListFromRealmList(RealmList<R> realmList, RealmConvertAdapter<T> convertAdapter) {
        ArrayList<T> list = new ArrayList<>();
        for (R obj : realmList) {
            list.add(convertAdapter.fromRealm(obj));
        }
        return list;
    }

    /**
     * The adapter's toRealmObject runs inside the transaction so that it can write to the Realm.
     * Its return value is discarded, so the adapter itself must store the object.
     */
    public static <T> void add(Realm realm, T object, RealmConvertAdapter<T> convertAdapter) {
        realm.beginTransaction();
        convertAdapter.toRealmObject(realm, object);
        realm.commitTransaction();
    }

    public static void add(Realm realm, RealmObject object) {
        realm.beginTransaction();
        realm.copyToRealm(object);
        realm.commitTransaction();
    }

    /**
     * Deletes only the first match. When nothing matches, no transaction is opened.
     */
    private static <R extends RealmObject> void remove(Realm realm, RealmQuery<R> rRealmQuery) {
        RealmObject obj = rRealmQuery.findFirst();
        if (obj != null) {
            realm.beginTransaction();
            obj.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * A null object is ignored and no transaction is opened.
     */
    public static void remove(Realm realm, RealmObject object) {
        if (object != null) {
            realm.beginTransaction();
            object.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    public static <R extends RealmObject> void remove(Realm realm, Class<R> classType, String fieldName, String fieldValue) {
        remove(realm, realm.where(classType).equalTo(fieldName, fieldValue));
    }

    public static <R extends RealmObject> void remove(Realm realm, Class<R> classType, String fieldName, int fieldValue) {
        remove(realm, realm.where(classType).equalTo(fieldName, fieldValue));
    }

    /**
     * The specification must be a RealmSpecification, otherwise the cast throws
     * ClassCastException.
     */
    public static <T, R extends RealmObject> List<T> query(Realm realm, Specification specification, RealmConvertAdapter<T> convertAdapter) {
        RealmSpecification realmSpecification = (RealmSpecification) specification;

        RealmResults<R> results = (RealmResults<R>) realmSpecification.toRealmResults(realm);

        List<T> list = new ArrayList<>();
        for (R obj : results) {
            list.add(convertAdapter.fromRealm(obj));
        }
        return list;
    }

    public static <T, R extends RealmObject> List<T> toList(Realm realm, Class<R> classType, RealmConvertAdapter<T> convertAdapter) {
        RealmResults<R> results = realm.where(classType).findAll();

        List<T> list = new ArrayList<>();
        for (R obj : results) {
            list.add(convertAdapter.fromRealm(obj));
        }
        return list;
    }

    /**
     * On an empty table findFirst yields null, and that null is passed straight to the adapter's
     * fromRealm.
     */
    public static <T, R extends RealmObject> T first(Realm realm, Class<R> classType, RealmConvertAdapter<T> convertAdapter) {
        return convertAdapter.fromRealm(realm.where(classType).findFirst());
    }

    public static <R extends RealmObject> void removeAll(Realm realm, final Class<R> classType) {
        // executeTransaction commits when execute returns and cancels the transaction if it
        // throws.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<R> results = realm.where(classType).findAll();
                results.deleteAllFromRealm();
            }
        });
    }

    /**
     * Returns the managed object, or null when the table is empty.
     */
    public static <R extends RealmObject> R first(Realm realm, Class<R> classType) {
        return realm.where(classType).findFirst();
    }
}
