/*
 * Creates each comment row by inflating item_comment_blueberry against the parent without
 * attaching it, because RecyclerView attaches rows itself. The viewType is ignored, and the data,
 * binding and shared menuController come from BaseCommentAdapter.
 */
package com.ralvevex.app13351.recycler.adapter.comment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.comment.BlueberryCommentViewHolder

class BlueberryCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryCommentViewHolder =
            BlueberryCommentViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_comment_blueberry, parent, false), menuController)
}
