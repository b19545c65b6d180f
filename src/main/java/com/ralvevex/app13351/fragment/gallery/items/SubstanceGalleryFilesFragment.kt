/*
 * Shows an album's files in a three-column uniform grid under a substance-style toolbar, and
 * relies on the base gallery files fragment for everything else.
 */
package com.ralvevex.app13351.fragment.gallery.items

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout
import kotlin.jvm.JvmStatic

class SubstanceGalleryFilesFragment : BaseGalleryFilesFragment() {

    /**
     * Looked up by R.id.substance_toolbar in the layout named by getLayoutIdRes.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager {
        // The column count is fixed, so items are laid out in rows of three.
        return GridLayoutManager(this.context, SPAN_COUNT)
    }

    override fun getLayoutIdRes(): Int = R.layout.fragment_gallery_items_substance

    companion object {
        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(album: Album?): SubstanceGalleryFilesFragment {
            // The album, which may be null, is stored in the arguments bundle built by
            // getArgumentsBundle.
            return SubstanceGalleryFilesFragment()
                    .apply { arguments = getArgumentsBundle(album) }
        }
    }
}
