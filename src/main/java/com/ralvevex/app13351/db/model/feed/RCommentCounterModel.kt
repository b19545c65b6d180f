package com.ralvevex.app13351.db.model.feed

import io.realm.RealmObject

/**
 * A post's new comment count, left by the comments screen for the feed to pick up.
 */
open class RCommentCounterModel(open var feedId: Int = 0,
                                open var commentCount: Int = 0) : RealmObject()
