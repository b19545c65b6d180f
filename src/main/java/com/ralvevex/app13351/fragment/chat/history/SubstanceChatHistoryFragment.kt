/*
 * Gives the shared chat history screen a layout with a collapsible toolbar wrapper. It sets up
 * that wrapper and the inner toolbar through the menu controller, and it paints the placeholder's
 * button with the brand gradient. Titles go to the inner toolbar.
 */
package com.ralvevex.app13351.fragment.chat.history

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceChatHistoryFragment : BaseChatHistoryFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // This variant colours only the placeholder button with a gradient, where the other
        // history style sets one brand colour on the placeholder.
        placeholder.setButtonColor(menuController.brandGradient)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_substance_chat_history
    }

    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    companion object {
        fun newInstance(): SubstanceChatHistoryFragment = SubstanceChatHistoryFragment()
    }
}
