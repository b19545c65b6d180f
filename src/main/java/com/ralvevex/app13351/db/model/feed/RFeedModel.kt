package com.ralvevex.app13351.db.model.feed

import com.ralvevex.app13351.db.model.RealmConvertAdapter
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.parcelGson
import io.realm.Realm
import io.realm.RealmObject

/**
 * A post just published by the user, kept as its JSON until the feed shows it.
 */
open class RFeedModel(open var id: Int = 0,
                      open var json: String? = null) : RealmObject(), RealmConvertAdapter<FeedModel> {

    /**
     * Creates a managed object, so the call must run inside a write transaction.
     */
    override fun toRealmObject(realm: Realm, feed: FeedModel?): RFeedModel =
            realm.createObject(RFeedModel::class.java).apply {
                id = feed?.id ?: 0
                json = parcelGson.toJson(feed)
            }

    override fun fromRealm(realmObject: RealmObject?): FeedModel? =
            (realmObject as? RFeedModel)?.let { parcelGson.fromJson(it.json, FeedModel::class.java) }
}
