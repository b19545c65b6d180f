package com.ralvevex.app13351.db.model.feed

import io.realm.RealmObject

/**
 * A user's new name and photo, left by the profile editor for the feed to pick up.
 */
open class REditOwnerModel(open var id: Int = 0,
                           open var name: String? = null,
                           open var photo: String? = null) : RealmObject()
