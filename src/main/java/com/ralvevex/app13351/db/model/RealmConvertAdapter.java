/*
 * Converts a value of type T to and from an object stored in Realm.
 */
package com.ralvevex.app13351.db.model;

import io.realm.Realm;
import io.realm.RealmObject;

public interface RealmConvertAdapter<T> {

    RealmObject toRealmObject(Realm realm, T object);
    T fromRealm(RealmObject realmObject);
}
