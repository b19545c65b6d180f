/*
 * A comment on a post, with its owner and whether a client or admin wrote it.
 */
package com.ralvevex.app13351.model.comment.commentmodel

import com.ralvevex.app13351.model.account.OwnerType
import com.ralvevex.app13351.model.feed.Owner

/**
 * createdOn is in epoch milliseconds.
 */
data class CommentModel(val id: Int,
                        var text: String,
                        val commentOwner: Owner?,
                        val ownerType: OwnerType?,
                        val createdOn: Long)

/**
 * False for admin comments, and also when ownerType is null.
 */
fun CommentModel.isClient(): Boolean = ownerType == OwnerType.CLIENT
