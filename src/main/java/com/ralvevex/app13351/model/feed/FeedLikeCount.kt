package com.ralvevex.app13351.model.feed

/**
 * The like counter of one post, kept while its comments screen is open.
 */
data class FeedLikeCount(val id: Int, val likesCount: Int)
