/*
 * Has one read-only CommentModel and is compared by value through the data class.
 */
package com.ralvevex.app13351.model.eventbus.feed

import com.ralvevex.app13351.model.comment.commentmodel.CommentModel

data class CommentEditEvent(val comment: CommentModel)
