/*
 * Shows the events list with the blueberry styling, reusing everything else from
 * BaseEventsFragment. Only the layout, the toolbar and status bar styling, the spacing between
 * items and the adapter type change. Each override that calls super lets the base setup run first
 * and then adds its own step. The base class's menuController and toolbar are used after that
 * setup.
 */
package com.ralvevex.app13351.fragment.events.list

import android.os.Bundle
import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app13351.recycler.adapter.event.list.BlueberryEventAdapter
import com.ralvevex.app13351.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.view

class BlueberryEventsFragment : BaseEventsFragment() {

    /**
     * Read through the view delegate by ID, so the inflated layout must contain view_status_bar.
     */
    private val statusBar: View by view(R.id.view_status_bar)

    override val layoutRes: Int = R.layout.fragment_events_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so the base view setup is done before the toolbar and status bar are
        // styled.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes straight onto the base toolbar.
        toolbar.title = title
    }

    override fun initRecycler() {
        // Keeps the base recycler setup and only adds vertical spacing between rows.
        super.initRecycler()
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(context))
    }

    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BlueberryEventAdapter {
        // The four listeners pass through unchanged, and the return type narrows to
        // BlueberryEventAdapter.
        return BlueberryEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
            onEventAttendItemClickListener, onEventLocationClickListener)
    }

    companion object {
        /**
         * Fully qualified class name, usable as a tag for this fragment.
         */
        val TAG: String = BlueberryEventsFragment::class.java.name

        fun newInstance(): BlueberryEventsFragment = BlueberryEventsFragment()
    }
}
