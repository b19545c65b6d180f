/*
 * Shows a paged list of album files, either for the one album passed in the arguments or for all
 * albums when none is given. onViewCreated reads the album, creates the presenter, sets up the
 * toolbar, recycler and swipe refresh, then asks for the first page. The presenter answers through
 * onAlbumFilesPaginationInfoRequestSuccess or onRequestError. Scrolling past the end asks for the
 * next page, keyed by the id of the last file loaded, and pull-to-refresh asks for the first page
 * again. Subclasses supply the layout, the layout manager, the toolbar setup and optional item
 * sizes.
 */
package com.ralvevex.app13351.fragment.gallery.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.recycler.RecyclerOverScrollListener
import com.ralvevex.app13351.recycler.adapter.gallery.GalleryPhotoAdapter
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.view.PlaceholderView
import com.ralvevex.app13351.view.RecyclerViewWithEmptyPlaceholder
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
import timber.log.Timber

abstract class BaseGalleryFilesFragment : BaseFragment(), GalleryFilesContract.View {
    protected lateinit var presenter: GalleryFilesContract.Presenter
    override fun getPresenter(): BasePresenter = presenter
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val statusBar: View by view(R.id.status_bar)
    protected val menuController by lazy { activity as MenuController }
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    /**
     * Holds every loaded file: it is replaced on a first-page result and appended to on a
     * next-page result. The click handler indexes this same list by adapter position when it opens
     * an item.
     */
    protected val albumFiles = mutableListOf<AlbumFile>()

    private val adapter: GalleryPhotoAdapter by lazy {
        GalleryPhotoAdapter(menuController) { position: Int ->
            val viewHolder: View? = recycler.layoutManager?.findViewByPosition(position)
            val imageView: ImageView? = viewHolder?.findViewById<ImageView>(R.id.imageView)
            // Hands the clicked row's ImageView to navigation together with the whole list and the
            // clicked position.
            menuController.navigationController.goGalleryItem(imageView!!, albumFiles, position)
        }.apply { setHasStableIds(true) }
    }

    /**
     * Blocks a second next-page request while one is still in flight. It is cleared on both
     * success and error.
     */
    private var isLoading = false
    /**
     * Holds the latest page received. It is null before the first result and after an error, so
     * the isLast == false check fails and no further pages are requested.
     */
    private var paginationResponse: PaginationResponse<AlbumFile>? = null
    private var itemSizes: List<ViewGroup.LayoutParams>? = null
    private var album: Album? = null

    abstract fun initToolbar()
    protected abstract fun getLayoutIdRes(): Int
    protected abstract fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager

    /**
     * The default of null is re-read after every page and passed to the adapter with the items.
     */
    open fun getItemSizes(): List<ViewGroup.LayoutParams>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The enter transition waits until the first page of files arrives or the request fails,
        // and it is started again in onAlbumFilesPaginationInfoRequestSuccess or onRequestError.
        postponeEnterTransition()
        return inflater.inflate(getLayoutIdRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // A missing album argument selects all-items mode, which also decides the title, the
        // drawer and which presenter call is made.
        album = arguments?.getParcelable<Album>(ALBUM_EXTRA)
        presenter = GalleryFilesPresenter(this, menuController)
        initToolbar()
        initRecycler()
        initRefreshLayout()

        // A null cursor and isPagination = false ask for the first page, so the result replaces
        // albumFiles.
        album?.let {
            presenter.requestAlbumItems(it.id, null, null, false)
        } ?: run {
            presenter.requestAlbumAllItems(null, null, false)
        }
    }

    /**
     * The drawer is enabled only in all-items mode.
     */
    override fun isDrawerEnabled() = album == null

    protected open fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {}

    protected fun initRecycler() {
        placeholder.setColor(menuController.brandColor)

        with(recycler) {
            setEmptyView(placeholder)

            layoutManager = createLayoutManager()
            val lm = layoutManager!!
            // Requests the next page once the list is scrolled past its end
            addOnScrollListener(RecyclerOverScrollListener(lm) {
                // If the last page had isLast false and its final file has id 42, the next request
                // passes 42 as the cursor with isPagination true, so the new files are appended.
                if (!isLoading && paginationResponse?.isLast == false) {
                    isLoading = true
                    refreshLayout.isRefreshing = true
                    album?.let {
                        presenter.requestAlbumItems(it.id, paginationResponse!!.data.last().id, null, true)
                    } ?: run {
                        presenter.requestAlbumAllItems(paginationResponse!!.data.last().id, null, true)
                    }
                }
            })

            adapter = AlphaInAnimationAdapter(this@BaseGalleryFilesFragment.adapter).apply {
                // Animates items each time they are bound, not only on their first appearance.
                setFirstOnly(false)
            }
            setHasFixedSize(true)

            styleRecyclerView(this)
        }
    }

    private fun initRefreshLayout() =
        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener(this@BaseGalleryFilesFragment)
        }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The title comes from the album name. Otherwise it is the server title when it is
        // non-empty, and the PHOTO_GALLERY string as a fallback.
        album?.let { toolbar.title = it.name } ?: run {
            toolbar.title = presenter.serverTitle().takeIfNotNullNorEmpty()
                    ?: getString(R.string.PHOTO_GALLERY)
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onDestroyView() {
        // The lazily built adapter lives as long as the fragment, so it is detached from the old
        // RecyclerView before the view is torn down.
        recycler.adapter = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        refreshLayout.isRefreshing = true
        // A refresh reloads from the first page, and the result clears the list instead of
        // appending to it.
        album?.let {
            presenter.requestAlbumItems(it.id, null, null, false)
        } ?: run {
            presenter.requestAlbumAllItems(null, null, false)
        }
    }

    final override fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean) {
        Timber.d("onAlbumFilesPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        this.paginationResponse = response

        if (!isPagination) {
            // A first-page result discards what was loaded before, so a refresh does not duplicate
            // files.
            albumFiles.clear()
        }

        albumFiles += response.data
        this.itemSizes = getItemSizes()
        adapter.setItems(albumFiles, itemSizes)

        placeholder.showText()
        startPostponedEnterTransition()
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false
        placeholder.showText()
        startPostponedEnterTransition()
        context!!.showErrorToast(errorId, errorMsg)
        // Clearing the page stops the scroll listener from paging until a new first page succeeds.
        paginationResponse = null
    }

    /**
     * Passing a null album here makes the fragment open in all-items mode.
     */
    protected fun getArgumentsBundle(album: Album?): Bundle = Bundle().apply {
        putParcelable(ALBUM_EXTRA, album)
    }

    companion object {
        private const val ALBUM_EXTRA = "ALBUM_EXTRA"

        @JvmStatic
        val TAG: String = BaseGalleryFilesFragment::class.java.simpleName
    }
}
