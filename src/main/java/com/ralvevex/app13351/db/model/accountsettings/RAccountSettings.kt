package com.ralvevex.app13351.db.model.accountsettings

import com.ralvevex.app13351.db.model.RealmConvertAdapter
import com.ralvevex.app13351.model.account.AccountSettings
import com.ralvevex.app13351.model.parcelGson
import io.realm.Realm
import io.realm.RealmObject

/**
 * The device's account settings, kept as their JSON.
 */
open class RAccountSettings(open var json: String? = null) : RealmObject(), RealmConvertAdapter<AccountSettings> {

    /**
     * Creates a managed object, so the call must run inside a write transaction.
     */
    override fun toRealmObject(realm: Realm, accountSettings: AccountSettings?): RAccountSettings =
            realm.createObject(RAccountSettings::class.java).apply { json = parcelGson.toJson(accountSettings) }

    override fun fromRealm(realmObject: RealmObject?): AccountSettings? =
            (realmObject as? RAccountSettings)?.let { parcelGson.fromJson(it.json, AccountSettings::class.java) }
}
