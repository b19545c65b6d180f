/*
 * Chat search screen that uses a SubstanceToolbarLayout. It supplies its own layout, routes title
 * changes to that toolbar, and configures the toolbar before the base class runs its view setup.
 */
package com.ralvevex.app13351.fragment.chat.search

import android.os.Bundle
import android.view.View
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceChatSearchFragment : BaseChatSearchFragment() {

    /**
     * Resolved from R.id.substance_toolbar by the view delegate, so it is only usable once the
     * fragment's view exists.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called before super.onViewCreated so the toolbar is ready before the base setup runs.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_chat_search_substance

    companion object {
        fun newInstance(): SubstanceChatSearchFragment = SubstanceChatSearchFragment()
    }
}
