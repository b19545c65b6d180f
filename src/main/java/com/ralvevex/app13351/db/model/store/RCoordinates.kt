/*
 * Maps a Coordinates value to and from a Realm object holding the same latitude and longitude, so
 * it can be stored in Realm and read back as a plain model.
 */
package com.ralvevex.app13351.db.model.store

import com.ralvevex.app13351.db.model.RealmConvertAdapter
import com.ralvevex.app13351.model.about.Coordinates

import io.realm.Realm
import io.realm.RealmObject

open class RCoordinates : RealmObject(), RealmConvertAdapter<Coordinates> {

    open var latitude: Double = 0.0

    open var longitude: Double = 0.0

    override fun toRealmObject(realm: Realm, coordinates: Coordinates?) : RealmObject? {
        // A null input creates nothing and returns null; otherwise the object is created in Realm,
        // which needs an open write transaction.
        return coordinates?.let {
            realm.createObject(RCoordinates::class.java).apply {
                latitude = it.latitude
                longitude = it.longitude
            }
        }
    }

    override fun fromRealm(realmObject: RealmObject?) : Coordinates? {
        // A null or any other Realm type gives null.
        return (realmObject as? RCoordinates)?.let {
            Coordinates(it.latitude, it.longitude)
        }
    }
}
