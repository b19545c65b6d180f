/*
 * A body that carries only the id of a feed post.
 */
package com.ralvevex.app13351.model.feed

data class ToggleFeedLikeModel(val feedId: Int)
