/*
 * Holds a single CommentModel, and the data-class equality and hashing follow that comment.
 */
package com.ralvevex.app13351.model.eventbus.feed

import com.ralvevex.app13351.model.comment.commentmodel.CommentModel

data class CommentDeleteEvent(val comment: CommentModel)
