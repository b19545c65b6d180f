/*
 * Creates each comment row from a VioletCommentView built in code rather than inflated from a
 * layout. Because no layout file supplies them, the view gets its id and its RecyclerView layout
 * params here: full parent width and a height that wraps its content. Everything else comes from
 * BaseCommentAdapter.
 */
package com.ralvevex.app13351.recycler.adapter.comment

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app13351.recycler.holder.comment.VioletCommentViewHolder
import com.ralvevex.app13351.view.comment.VioletCommentView

class VioletCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommentViewHolder =
            VioletCommentViewHolder(VioletCommentView(parent.context)
                    .apply {
                        id = R.id.violet_comment_view
                        layoutParams = RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT,
                                RecyclerView.LayoutParams.WRAP_CONTENT
                        )
                    }, menuController)
}
