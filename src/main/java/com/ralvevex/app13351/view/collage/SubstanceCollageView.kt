/*
 * Shows server attachments as a horizontal, snapping carousel with a page indicator. Construction
 * inflates the layout, sizes items from the screen width, and wires the layout manager, snap
 * helper, scroll listener and indicator to the recycler. When scrolling settles, the first fully
 * visible position goes to both the adapter and the indicator, keeping them in step.
 * setAttachments clears both before loading a new list.
 */
package com.ralvevex.app13351.view.collage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.serverattachment.ServerAttachment
import com.ralvevex.app13351.recycler.adapter.shop.GalleryScrollAdapter
import com.ralvevex.app13351.util.GravityStartSnapHelper
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.IndefinitePagerIndicator

class SubstanceCollageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    private var recyclerAdapter: GalleryScrollAdapter

    private val recyclerView by view<RecyclerView>(R.id.files_recycler)
    private val pagerIndicator by view<IndefinitePagerIndicator>(R.id.pager_indicator)

    init {
        inflate(context, R.layout.substance_collage_layout, this)

        val displayWidth = context.resources.displayMetrics.widthPixels
        // Multiplying before dividing keeps integer precision: on a 1080 px screen 1080 * 65 / 100
        // = 702, while dividing first would give 650.
        recyclerAdapter = GalleryScrollAdapter(displayWidth * 65 / 100)
        recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = recyclerAdapter
        }
        GravityStartSnapHelper().attachToRecyclerView(recyclerView)
        // The cast holds because the layout manager was set to a LinearLayoutManager just above.
        recyclerView.addOnScrollListener(onScrollListener(recyclerView.layoutManager as LinearLayoutManager))
        pagerIndicator.attachToRecyclerView(recyclerView)
    }

    private fun onScrollListener(layoutManager: LinearLayoutManager) =
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Acting only on idle skips intermediate fling positions; the position is
                    // RecyclerView.NO_POSITION (-1) when no item is fully visible.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        updateSelectedApp(layoutManager.findFirstCompletelyVisibleItemPosition())
                        pagerIndicator.onScrolledRecyclerStateChanged(layoutManager.findFirstCompletelyVisibleItemPosition())
                    }
                }
            }

    private fun updateSelectedApp(position: Int) {
        recyclerAdapter.updateItemByPosition(position)
    }

    override fun setMenuController(menuController: MenuController) {
        recyclerAdapter.setMenuController(menuController)
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        // Both indicator and adapter are reset first so state from the previous list does not
        // carry over to the new one.
        pagerIndicator.resetState()
        recyclerAdapter.resetState()
        recyclerAdapter.setAttachments(attachments)
    }
}
