/*
 * Shows the news feed in its own look on top of BaseNewsFeedFragment, supplying the layout, menu
 * resource, row spacing and toolbar title. After the base view setup it styles the toolbar and
 * status bar. It shows the new-post button only when the presenter allows posting and tints it
 * with the brand colour. Clicks on the button open the new-post screen through the navigation
 * controller.
 */
package com.ralvevex.app13351.fragment.feed.newsfeed

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar

import timber.log.Timber

class BlueberryNewsFeedFragment: BaseNewsFeedFragment() {

    companion object {
        val TAG: String = BlueberryNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() : BlueberryNewsFeedFragment = BlueberryNewsFeedFragment()
    }

    private val statusBar by view<View>(R.id.statusBar)
    private val newPostBtn by view<View>(R.id.newPostButton)

    override val menuResource: Int = R.menu.menu_blueberry_cart

    override fun getLayoutResId() = R.layout.fragment_news_feed_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first; the toolbar and presenter used below come from the base
        // class.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        newPostBtn.visibleIf(presenter.canUserPostFeed())
        if(presenter.canUserPostFeed()) {
            // The brand tint is applied only when the button is shown.
            newPostBtn.colorizeBackgroundShape(menuController.brandColor)
        }
        newPostBtn.setOnClickListener { onNewPostClicked(it) }
    }

    override fun setToolbarTitle(title: String) {
        // The toolbar shows whatever title it is given as it stands.
        toolbar.setTitle(title)
    }

    /**
     * Rows are spaced by a vertical decoration built with this fragment's context.
     */
    override fun itemDecoration(): RecyclerView.ItemDecoration = VerticalSpaceItemDecoration(context)

    private fun onNewPostClicked(view: View) {
        Timber.v(TAG, "onNewPostClicked")
        menuController.navigationController.goNewPost()
    }
}
