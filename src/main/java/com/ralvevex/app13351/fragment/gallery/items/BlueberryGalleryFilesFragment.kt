/*
 * Shows an album's files in a three-column vertical staggered grid, with each cell as wide as the
 * screen divided by three and as tall as the presenter decides. getItemSizes keeps one size per
 * file across calls, so earlier cells keep their heights as more files arrive.
 */
package com.ralvevex.app13351.fragment.gallery.items

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.view.ViewGroup
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.util.extension.android.getScreenWidth
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.view.RecyclerViewWithEmptyPlaceholder
import kotlin.jvm.JvmStatic

class BlueberryGalleryFilesFragment : BaseGalleryFilesFragment() {

    /**
     * This needs the fragment to be attached to an activity when it is first read; a 1080 px wide
     * screen gives 360 px per column.
     */
    private val itemWidth: Int by lazy { activity!!.getScreenWidth() / SPAN_COUNT }
    private val itemSizes: MutableList<ViewGroup.LayoutParams> = mutableListOf()

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager {
        return StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
    }

    // Cached sizes are reset when the file list shrinks, then extended for any new files
    override fun getItemSizes(): List<ViewGroup.LayoutParams> {
        // With 10 cached sizes and 4 files the difference is negative, so the cache is cleared and
        // 4 fresh sizes are made below.
        if (albumFiles.size - itemSizes.size < 0) {
            itemSizes.clear()
        }

        // With 6 cached sizes and 9 files, 3 new sizes are appended and the first 6 stay as they
        // were.
        itemSizes.addAll(presenter.generateStaggeredItemSizes(resources, albumFiles.size - itemSizes.size, itemWidth))
        return itemSizes
    }

    override fun getLayoutIdRes(): Int = R.layout.fragment_gallery_items_blueberry

    companion object {
        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(album: Album?): BlueberryGalleryFilesFragment {
            return BlueberryGalleryFilesFragment()
                    .apply { arguments = getArgumentsBundle(album) }
        }
    }
}
