/*
 * Binds a comment row and shows the comment view's three-dots control only for the logged user's
 * comments that are not the one currently being edited.
 */
package com.ralvevex.app13351.recycler.holder.comment

import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.comment.commentmodel.CommentModel
import com.ralvevex.app13351.view.comment.SubstanceCommentView

import kotlinx.android.extensions.LayoutContainer

class SubstanceCommentViewHolder(override val containerView: View,
                                 menuController: MenuController) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // A null editingCommentId means nothing is being edited, so visibility then depends on
        // ownership alone.
        val showThreeDots = (editingCommentId == null || model.id != editingCommentId) && isMyComment(model)
        containerView.findViewById<SubstanceCommentView>(R.id.commentView).setThreeDotsVisible(showThreeDots)
    }
}
