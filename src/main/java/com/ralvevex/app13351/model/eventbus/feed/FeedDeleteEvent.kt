/*
 * Holds one FeedModel, and equals, hashCode and copy are all derived from that feed.
 */
package com.ralvevex.app13351.model.eventbus.feed

import com.ralvevex.app13351.model.feed.FeedModel

data class FeedDeleteEvent(val feed: FeedModel)
