/*
 * The text of a new comment on a gallery album file.
 */
package com.ralvevex.app13351.model.comment.newcomment

data class GalleryNewCommentModel(val albumFileId: Int, val text: String)
