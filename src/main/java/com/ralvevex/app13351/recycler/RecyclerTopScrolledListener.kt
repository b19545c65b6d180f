package com.ralvevex.app13351.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells the listener on every upward scroll; the listener checks the visible positions on its own
 * layout manager (for the reversed chat list, up is towards older messages).
 */
class RecyclerTopScrolledListener(@Suppress("UNUSED_PARAMETER") layoutManager: LinearLayoutManager,
                                  private val listener: TopScrolledListener) : RecyclerView.OnScrollListener() {

    interface TopScrolledListener {
        fun onScrolled()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy < 0) listener.onScrolled()
    }
}
