/*
 * Base for list screens that load pages as the user scrolls to the bottom. Subclasses supply a
 * layout, which must contain a view with id pb_loading, and decide through isNeedToLoadMore
 * whether another page is due. onScrolled then shows the progress bar and calls loadMoreItems, and
 * the view side later calls hideLoading to remove it.
 */
package com.ralvevex.app13351.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvevex.app13351.R
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app13351.recycler.RecyclerBottomScrolledListener.BottomScrolledListener
import com.ralvevex.app13351.recycler.RecyclerTopScrolledListener.TopScrolledListener
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.isVisible
import com.ralvevex.app13351.util.extension.android.visible

abstract class BasePaginationListFragment : BaseFragment(), BasePaginationListView,
        BottomScrolledListener, TopScrolledListener {

    /**
     * Bound in onViewCreated, so calling showLoading or hideLoading before the view exists throws
     * an UninitializedPropertyAccessException.
     */
    private lateinit var pbLoading: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pbLoading = view.findViewById(R.id.pb_loading)
    }

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    /**
     * Pairs the subclass's layout manager with the listener that receives onScrolled, and returns
     * the result for the subclass to use on its list.
     */
    protected fun getRecyclerListener(layoutManager: LinearLayoutManager,
                                      listener: BottomScrolledListener): RecyclerBottomScrolledListener {
        return RecyclerBottomScrolledListener(layoutManager, listener)
    }

    /**
     * Every bottom-scroll event goes through isNeedToLoadMore first, so repeated events while a
     * page is pending load again only if the subclass allows it.
     */
    override fun onScrolled() {
        if (isNeedToLoadMore()) {
            showLoading()
            loadMoreItems()
        }
    }

    protected abstract fun isNeedToLoadMore(): Boolean

    protected abstract fun loadMoreItems()

    protected fun showLoading() {
        pbLoading.visible()
    }

    override fun hideLoading() {
        // Hiding is delayed by PROGRESS_LOADING_DISMISS_DELAY, which is 1000 ms, so the bar stays
        // up one more second after the load ends. If the bar is already hidden, nothing is posted.
        if (pbLoading.isVisible()) {
            Handler().postDelayed({
                pbLoading.gone()
            }, PROGRESS_LOADING_DISMISS_DELAY)
        }
    }

    companion object {

        const val PROGRESS_LOADING_DISMISS_DELAY = 1000L
    }
}
