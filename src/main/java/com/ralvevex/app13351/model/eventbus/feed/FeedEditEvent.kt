/*
 * Holds one read-only FeedModel, with value equality generated from that property.
 */
package com.ralvevex.app13351.model.eventbus.feed

import com.ralvevex.app13351.model.feed.FeedModel

data class FeedEditEvent(val feed: FeedModel)
