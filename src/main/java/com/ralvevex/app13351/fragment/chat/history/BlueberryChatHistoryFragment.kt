/*
 * Gives the shared chat history screen its own layout, a toolbar and status bar styled through the
 * menu controller, a placeholder tinted with the single brand colour, and a title written straight
 * to the toolbar.
 */
package com.ralvevex.app13351.fragment.chat.history

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatHistoryFragment : BaseChatHistoryFragment() {

    private val statusBar: View by view(R.id.statusBar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    /**
     * Super runs first, so the base class's view setup is done before the toolbar, status bar and
     * placeholder are styled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        placeholder.setColor(menuController.brandColor)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_blueberry_chat_history
    }

    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    companion object {
        fun newInstance(): BlueberryChatHistoryFragment = BlueberryChatHistoryFragment()
    }
}
