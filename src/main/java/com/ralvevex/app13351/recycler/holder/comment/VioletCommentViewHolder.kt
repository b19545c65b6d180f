/*
 * Same three-dots rule as the other comment rows, but the root is itself the VioletCommentView and
 * is called directly.
 */
package com.ralvevex.app13351.recycler.holder.comment

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.comment.commentmodel.CommentModel
import com.ralvevex.app13351.view.comment.VioletCommentView

import kotlinx.android.extensions.LayoutContainer

class VioletCommentViewHolder(override val containerView: VioletCommentView,
                              menuController: MenuController) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        // The base lookup of R.id.commentView can match the root itself, since View.findViewById
        // checks the view it is called on.
        super.bind(model, editingCommentId)
        val showThreeDots = (editingCommentId == null || model.id != editingCommentId) && isMyComment(model)
        containerView.setThreeDotsVisible(showThreeDots)
    }
}
