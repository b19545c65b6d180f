/*
 * Holds the comments shown by a RecyclerView and the id of the one comment being edited, and
 * passes both to each view holder's bind. Subclasses only create the holders. The list changes
 * through updateList, addFirst, addLast, edit and delete, and each of these ends with a notify
 * call so the rows are redrawn.
 */
package com.ralvevex.app13351.recycler.adapter.comment

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.comment.commentmodel.CommentModel
import com.ralvevex.app13351.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app13351.util.extension.isEmptyOrNullCollection

abstract class BaseCommentAdapter(protected val menuController: MenuController) :
        RecyclerView.Adapter<BaseCommentViewHolder>() {

    /**
     * Null means no comment is in edit mode. It is set only through updateEditingComment, which
     * redraws every row.
     */
    private var editingCommentId: Int? = null

    protected val items: MutableList<CommentModel> = mutableListOf()

    val lastCommentId: Int
        get() = if (items.isEmptyOrNullCollection()) 0 else items.last().id

    val isEmpty: Boolean
        get() = items.isEmpty()

    fun updateList(comments: List<CommentModel>) {
        items.clear()
        items.addAll(comments)
        notifyDataSetChanged()
    }

    fun addFirst(comment: CommentModel) {
        items.add(0, comment)
        notifyItemInserted(0)
    }

    fun addLast(comments: List<CommentModel>) {
        items.addAll(comments)
        notifyDataSetChanged()
    }

    /**
     * Returns null when no item has the id. Otherwise it changes the text in place and leaves edit
     * mode, and that full refresh also redraws the new text.
     */
    fun edit(commentId: Int, newText: String): Unit? =
        items.find { it.id == commentId }?.let {
            it.text = newText
            updateEditingComment(null)
        }

    fun delete(comment: CommentModel): Unit? =
        items.indexOf(comment).takeIf { it != -1 }?.let {
            items.removeAt(it)
            notifyDataSetChanged()
        }

    fun updateEditingComment(commentId: Int?) {
        editingCommentId = commentId
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseCommentViewHolder, position: Int) {
        holder.bind(items[position], editingCommentId)
    }

    override fun getItemCount(): Int = items.size
}
