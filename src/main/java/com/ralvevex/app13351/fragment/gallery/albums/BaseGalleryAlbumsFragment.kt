/*
 * Base screen for the paginated list of gallery albums. Subclasses supply the layout and the
 * toolbar setup. onViewCreated builds the presenter, wires the recycler and the refresh layout,
 * then requests the first page. The first load and pull-to-refresh replace the list, while
 * reaching the bottom appends to it. isLoading and isLast gate the paging, and both presenter
 * callbacks reset the spinner and the loading flag.
 */
package com.ralvevex.app13351.fragment.gallery.albums

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app13351.recycler.adapter.gallery.GalleryAlbumAdapter
import com.ralvevex.app13351.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.view.PlaceholderView
import com.ralvevex.app13351.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseGalleryAlbumsFragment : BaseFragment(), GalleryAlbumsContract.View {

    /**
     * These view bindings use ids that the layout from getLayoutId must contain. They are read
     * only after the view is created.
     */
    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    val placeholder: PlaceholderView by  view(R.id.empty_placeholder)

    /**
     * Set in onAttach from the host activity. It provides the brand color and is handed to the
     * presenter and the adapter.
     */
    protected lateinit var menuController: MenuController

    private lateinit var presenter: GalleryAlbumsContract.Presenter
    private lateinit var adapter: GalleryAlbumAdapter

    /**
     * True from a request until its success or error callback arrives. While true, bottom
     * scrolling sends no further requests.
     */
    private var isLoading = false
    /**
     * Taken from the last successful response. A refresh overwrites it on its own success.
     */
    private var isLast = false

    abstract fun getLayoutId(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The presenter only exists from here on, so getPresenter and onResume depend on the view
        // having been created.
        presenter = GalleryAlbumsPresenter(this, menuController)
        initToolbar()
        initRecycler()
        initRefreshLayout()
        getAlbumPaginationInfo(false)
    }

    internal abstract fun initToolbar()

    private fun initRecycler() {
        recycler.setHasFixedSize(true)
        // The placeholder serves as the recycler's empty view and takes the brand color.
        recycler.setEmptyView(placeholder)
        placeholder.setColor(menuController.brandColor)

        recycler.layoutManager = LinearLayoutManager(activity)
        adapter = GalleryAlbumAdapter(menuController)
        recycler.adapter = adapter

        // This cast holds because a LinearLayoutManager was set just above. The listener reports
        // to onScrolled when the bottom is reached.
        val layoutManager = recycler.layoutManager as LinearLayoutManager
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))
    }

    /**
     * A bottom scroll asks for the next page only if more pages exist and no request is pending. A
     * burst of scroll events therefore yields a single request.
     */
    override fun onScrolled() {
        if (!isLast && !isLoading) {
            getAlbumPaginationInfo(true)
        }
    }

    private fun getAlbumPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        // Passes no count and forwards the flag, which comes back in the success callback to pick
        // append or replace.
        presenter.requestAlbumPaginationInfo(null, isPagination)
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The server title is used when it is neither null nor empty. Otherwise the PHOTO_GALLERY
        // string is shown; for example, "" falls back to that resource.
        toolbar.title = presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.PHOTO_GALLERY)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner and clears its cache and animation. isLoading is left as it is until a
        // callback arrives.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onRefresh() {
        // A refresh reloads from the first page and replaces the list. It is not gated by
        // isLoading.
        getAlbumPaginationInfo(false)
    }

    override fun isDrawerEnabled() = true

    override fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean) {
        Timber.d("onAlbumsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast()

        // Non-empty data updates the adapter, appending when isPagination is true. Null or empty
        // data leaves the adapter untouched and shows the placeholder text.
        response.data?.takeIf { it.isNotEmpty() }?.let { data -> adapter.updateList(data, isPagination) } ?: placeholder.showText()
    }

    override fun onAlbumsPaginationInfoRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onAlbumsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false
        // The placeholder text appears only when nothing is listed, while the error toast is shown
        // in every case.
        if (adapter.isEmpty()) {
            placeholder.showText()
        }
        showErrorToast(requireContext(), errorId, errorMsg)
    }

    override fun getPresenter(): BasePresenter = presenter

    companion object {

        val TAG: String = BaseGalleryAlbumsFragment::class.java.simpleName
    }
}
