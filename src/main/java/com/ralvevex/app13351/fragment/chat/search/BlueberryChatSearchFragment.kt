/*
 * Provides the Blueberry layout and the toolbar title for the shared chat search flow, and styles
 * its toolbar and status bar.
 */
package com.ralvevex.app13351.fragment.chat.search

import android.os.Bundle
import android.view.View
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatSearchFragment : BaseChatSearchFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_chat_search_blueberry
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The styling runs before super.onViewCreated, which then sets up the recycler, refresh
        // layout and search view; requireView already returns the view passed in here.
        menuController.run {
            val statusBar = requireView().findViewById<View>(R.id.statusBar)
            initEssentialStyleToolbarAndStatusBar(toolbar, statusBar)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        fun newInstance(): BlueberryChatSearchFragment {
            return BlueberryChatSearchFragment()
        }
    }
}
