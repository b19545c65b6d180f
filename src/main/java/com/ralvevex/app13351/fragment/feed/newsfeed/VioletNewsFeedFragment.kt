/*
 * Shows the news feed in the violet style. It gives the base feed fragment its layout, menu,
 * divider and title behaviour, styles the toolbar together with a separate status bar view, and
 * turns the list background white. The add-post entry appears only when app settings permit user
 * posting, and choosing it goes to the new-post screen.
 */
package com.ralvevex.app13351.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13351.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.view

import timber.log.Timber

class VioletNewsFeedFragment : BaseNewsFeedFragment() {

    private val statusBar: View by view(R.id.statusBarView)

    override fun getLayoutResId() = R.layout.fragment_news_feed_violet
    override val menuResource = R.menu.menu_feed_violet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        // Unlike the substance variant, the title is set directly on the base toolbar.
        toolbar.title = title
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration =
        LineDividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.divider_feed_violet))

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val item = menu.findItem(R.id.menu_item_add_feed)
        hidePostFeedIfNeed(item)
    }

    /**
     * Recomputed on each menu preparation from the current canUserPostFeed flag.
     */
    private fun hidePostFeedIfNeed(item: MenuItem) {
        item.isVisible = menuController.appConfigStorage.appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add_feed) {
            Timber.v(TAG, "onNewPostClicked")
            menuController.navigationController.goNewPost()
        }
        // Returns the base result even for the add-post item, so the base class sees every
        // selection.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        val TAG = VioletNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance() = VioletNewsFeedFragment()
    }
}
