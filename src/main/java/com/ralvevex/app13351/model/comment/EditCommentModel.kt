/*
 * Carries the new text for the comment with this id.
 */
package com.ralvevex.app13351.model.comment

data class EditCommentModel(val id: Int, val text: String)
