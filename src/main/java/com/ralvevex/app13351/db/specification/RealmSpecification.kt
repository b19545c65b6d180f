/*
 * Query that turns itself into live Realm results of one model type.
 */
package com.ralvevex.app13351.db.specification

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults

interface RealmSpecification<T : RealmObject> : Specification {
    fun toRealmResults(realm: Realm) : RealmResults<T>
}
