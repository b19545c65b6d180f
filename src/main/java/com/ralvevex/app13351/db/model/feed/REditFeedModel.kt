package com.ralvevex.app13351.db.model.feed

import com.ralvevex.app13351.db.model.RealmConvertAdapter
import com.ralvevex.app13351.model.feed.EditFeedModel
import com.ralvevex.app13351.model.parcelGson
import io.realm.Realm
import io.realm.RealmObject

/**
 * An edit of a post, kept as its JSON until the feed applies it.
 */
open class REditFeedModel(open var id: Int = 0,
                          open var json: String? = null) : RealmObject(), RealmConvertAdapter<EditFeedModel> {

    /**
     * Creates a managed object, so the call must run inside a write transaction.
     */
    override fun toRealmObject(realm: Realm, editFeed: EditFeedModel?): REditFeedModel =
            realm.createObject(REditFeedModel::class.java).apply {
                id = editFeed?.id ?: 0
                json = parcelGson.toJson(editFeed)
            }

    override fun fromRealm(realmObject: RealmObject?): EditFeedModel? =
            (realmObject as? REditFeedModel)?.let { parcelGson.fromJson(it.json, EditFeedModel::class.java) }
}
