/*
 * Shows an album's files in a two-column grid with a violet-style toolbar and status bar. It
 * restyles the recycler with a transparent background, spacing at both ends and no vertical
 * scrollbar.
 */
package com.ralvevex.app13351.fragment.gallery.items

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app13351.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app13351.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13351.view.RecyclerViewWithEmptyPlaceholder
import kotlin.jvm.JvmStatic

class VioletGalleryFilesFragment : BaseGalleryFilesFragment() {

    override fun initToolbar() {
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {
        recycler.setBackgroundColor(Color.TRANSPARENT)
        // Both decorations use the same item_file_violet_card_margin dimension, cut from a float
        // down to whole pixels by toInt.
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(recycler.resources
                .getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        recycler.addItemDecoration(SpaceAfterItemsDecoration(recycler.resources
                .getDimension(R.dimen.item_file_violet_card_margin).toInt()))

        // This hides only the scrollbar; scrolling itself still works.
        recycler.isVerticalScrollBarEnabled = false
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this.context, SPAN_COUNT)
    }

    override fun getLayoutIdRes(): Int = R.layout.fragment_gallery_items_violet

    companion object {
        /**
         * Two columns here, against three in the Blueberry and Substance variants.
         */
        private const val SPAN_COUNT = 2

        @JvmStatic
        fun newInstance(album: Album?): VioletGalleryFilesFragment {
            // The album, which may be null, goes into the arguments bundle from
            // getArgumentsBundle.
            return VioletGalleryFilesFragment()
                    .apply { arguments = getArgumentsBundle(album) }
        }
    }
}
