/*
 * Gives essential-style new-post screens a horizontal attachment list, a grey send icon and a
 * toolbar set up together with the status bar. Subclasses still supply the layout and the
 * link-preview view.
 */
package com.ralvevex.app13351.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.view

abstract class BaseEssentialStyleNewPostFragment : BaseNewPostFragment() {

    protected val statusBar: View by view(R.id.status_bar)

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    /**
     * The icon and toolbar are set up before super.onViewCreated, so the base setup that runs
     * afterwards works on views that are already styled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sendImage.setImageResource(R.drawable.ic_send_grey)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }
}
