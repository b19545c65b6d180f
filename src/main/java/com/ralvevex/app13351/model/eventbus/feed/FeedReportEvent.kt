package com.ralvevex.app13351.model.eventbus.feed

import com.ralvevex.app13351.model.feed.FeedModel

/**
 * Has a single FeedModel property, and toString and equality come from the data class.
 */
data class FeedReportEvent(val feed: FeedModel)
