/*
 * Shows a pull-to-refresh list of booking categories and leaves each variant to supply the layout
 * and the toolbar title. The host context provides a MenuController in onAttach. onViewCreated
 * builds the presenter from it, wires the recycler, adapter and refresh layout, and requests
 * categories right away. Results come back through the two contract callbacks: each stops the
 * spinner and switches the flipper to the list, then either fills the adapter or shows an error
 * toast. Subclasses that override onViewCreated must call super first, because that is where the
 * presenter and adapter are set.
 */
package com.ralvevex.app13351.fragment.booking.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.booking.BookingCategory
import com.ralvevex.app13351.recycler.adapter.booking.category.BookingCategoryAdapter
import com.ralvevex.app13351.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.view.PlaceholderView
import com.ralvevex.app13351.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingCategoryFragment() : BaseFragment(), BookingCategoryContract.View {

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.category_view_flipper)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.booking_category_recycler)
    protected val placeholder by view<PlaceholderView>(R.id.empty_placeholder)

    /**
     * Set in onAttach and read in onViewCreated, so views are configured only after the fragment
     * is attached.
     */
    protected lateinit var menuController: MenuController
    private lateinit var recyclerAdapter: BookingCategoryAdapter
    protected lateinit var presenter: BookingCategoryContract.Presenter
    override fun getPresenter(): BasePresenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Created here rather than in onAttach, so onResume and onRefresh depend on onViewCreated
        // having run first; a new presenter is made each time the view is recreated.
        presenter = BookingCategoryPresenter(this, menuController)

        placeholder.setColor(menuController.brandColor)

        recycler.run {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            recyclerAdapter = BookingCategoryAdapter(menuController)
            adapter = recyclerAdapter
        }

        refreshLayout.run {
            setColorSchemeColors(menuController.brandColor)
            // Accepted as the listener because the contract View extends
            // SwipeRefreshLayout.OnRefreshListener; a swipe calls onRefresh below.
            setOnRefreshListener(this@BaseBookingCategoryFragment)
        }

        presenter.requestBookingCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val serverTitle = presenter.serverTitle()
        val defaultTitle = getString(R.string.CATEGORIES)
        // The server title for the booking menu item wins, and the categories string is used
        // whenever the extension returns null.
        setToolbarTitle(serverTitle.takeIfNotNullNorEmpty() ?: defaultTitle)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingCategories()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Clears a spinner still running for a request that has not answered yet.
        refreshLayout.run {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>) {
        Timber.d("onRequestBookingCategoriesSuccess")
        refreshLayout.isRefreshing = false
        // Index 1 is the flipper's second child, the same one shown on error, so both outcomes
        // leave the list area visible.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // Only visible categories reach the adapter: from three categories with one marked not
        // visible, two rows are set.
        recyclerAdapter.setBookingCategories(bookingCategories.filter { bookingCategory -> bookingCategory.isVisible })
    }

    override fun onRequestBookingCategoriesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingCategoriesError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        context!!.showErrorToast(errorId, errorMsg)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setToolbarTitle(title: String)

    override fun isDrawerEnabled() = true

    companion object {
        @JvmStatic
        val TAG: String = BaseBookingCategoryFragment::class.java.simpleName
        /**
         * Position of the list child inside category_view_flipper, used by both result callbacks.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }
}
