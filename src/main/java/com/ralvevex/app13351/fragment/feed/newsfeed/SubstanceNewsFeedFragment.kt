/*
 * Shows the news feed with the substance-styled toolbar layout. It supplies the base feed fragment
 * with its layout, menu, divider and title handling. After the base view setup it wires the custom
 * toolbar and turns the list background white. The add-post menu entry is shown only when app
 * settings allow user posting, and selecting it opens the new-post screen.
 */
package com.ralvevex.app13351.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceNewsFeedFragment : BaseNewsFeedFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substanceToolbarLayout)

    override fun getLayoutResId() = R.layout.fragment_news_feed_substance
    override val menuResource = R.menu.menu_feed_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the toolbar and list changes below, so those are applied on top of whatever
        // the base setup does.
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * Draws the divider drawable between rows of a vertical list; context!! throws if this is
     * called while the fragment is not attached.
     */
    override fun itemDecoration(): DividerItemDecoration =
        DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL).apply {
            setDrawable(context!!.resources.getDrawable(R.drawable.recycler_substance_feed_line_divider))
        }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val item = menu.findItem(R.id.menu_item_add_feed)
        hidePostFeedIfNeed(item)
    }

    /**
     * Runs on every menu preparation, so a changed canUserPostFeed flag shows or hides the entry
     * the next time the menu is prepared.
     */
    private fun hidePostFeedIfNeed(item: MenuItem) {
        item.isVisible = menuController.appConfigStorage.appSettings.canUserPostFeed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add_feed) {
            Timber.v(SubstanceNewsFeedFragment.TAG, "onNewPostClicked")
            menuController.navigationController.goNewPost()
        }
        // The base handler still receives every item, including the add-post item handled above.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        val TAG = SubstanceNewsFeedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): SubstanceNewsFeedFragment {
            return SubstanceNewsFeedFragment()
        }
    }
}
