package com.ralvevex.app13351.model.eventbus.feed

import com.ralvevex.app13351.model.feed.FeedModel

/**
 * Carries one FeedModel as a val and is compared by that value, not by identity.
 */
data class FeedShareEvent(val feed: FeedModel)
