package com.ralvevex.app13351.model.eventbus.feed

import com.ralvevex.app13351.model.feed.FeedModel

/**
 * Wraps one FeedModel, and two instances are equal when their feeds are equal.
 */
data class FeedLikeEvent(val feed: FeedModel)
