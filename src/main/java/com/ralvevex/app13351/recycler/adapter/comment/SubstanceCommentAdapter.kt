/*
 * Creates every comment row from item_comment_substance, inflated with the parent for its layout
 * params but left unattached for RecyclerView to add. The viewType is not used, and the list,
 * binding and edit state live in BaseCommentAdapter.
 */
package com.ralvevex.app13351.recycler.adapter.comment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.comment.SubstanceCommentViewHolder

class SubstanceCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceCommentViewHolder =
            SubstanceCommentViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_comment_substance, parent, false), menuController)
}
