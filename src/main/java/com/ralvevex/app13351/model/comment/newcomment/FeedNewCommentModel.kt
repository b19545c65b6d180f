/*
 * The text of a new comment on the post with feedId.
 */
package com.ralvevex.app13351.model.comment.newcomment

data class FeedNewCommentModel(val feedId: Int, val text: String)
