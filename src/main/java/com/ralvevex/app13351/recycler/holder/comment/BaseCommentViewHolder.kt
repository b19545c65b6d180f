/*
 * Shared base for comment rows. bind hands the image downloader, the menu controller and the
 * comment to the row's comment view, and subclasses add owner-dependent controls using
 * isMyComment.
 */
package com.ralvevex.app13351.recycler.holder.comment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.comment.commentmodel.CommentModel
import com.ralvevex.app13351.view.comment.BaseCommentView

abstract class BaseCommentViewHolder(private val root: View,
                                     protected val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    open fun bind(model: CommentModel, editingCommentId: Int?) {
        root.findViewById<BaseCommentView>(R.id.commentView).apply {
            setImageDownloader(menuController.imageDownloader)
            setMenuController(menuController)
            setData(model)
        }
    }

    /**
     * With a null commentOwner the left side is null, so the result is true only if loggedUserId
     * is also null.
     */
    protected fun isMyComment(model : CommentModel) : Boolean {
        return model.commentOwner?.id == menuController.loggedUserId
    }
}
