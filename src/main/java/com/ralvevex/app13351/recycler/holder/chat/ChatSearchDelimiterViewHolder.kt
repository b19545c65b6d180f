package com.ralvevex.app13351.recycler.holder.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * The row between found conversations and found users; its layout has no data to bind.
 */
class ChatSearchDelimiterViewHolder(root: View) : RecyclerView.ViewHolder(root)
