/*
 * Shows the events list with the substance styling on top of BaseEventsFragment. It uses the
 * substance layout, a SubstanceToolbarLayout that holds the title, and divider lines between rows.
 * Each override that calls super runs the base setup first and then adds its toolbar or list step.
 * getRecyclerAdapter builds a SubstanceEventAdapter from the same menu controller and four click
 * listeners.
 */
package com.ralvevex.app13351.fragment.events.list

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app13351.recycler.adapter.event.list.SubstanceEventAdapter
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceEventsFragment : BaseEventsFragment() {

    /**
     * Found by the substance_toolbar ID through the view delegate, so the layout must contain that
     * view; unlike the blueberry status bar it is public.
     */
    val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override val layoutRes: Int = R.layout.fragment_events_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Base setup runs first; then the custom toolbar is set up together with the base toolbar.
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the custom toolbar layout, not to the base toolbar's title.
        substanceToolbar.setTitle(title)
    }

    override fun initRecycler() {
        super.initRecycler()
        // Draws a divider between rows of the vertical list instead of adding spacing.
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): SubstanceEventAdapter {
        // Listeners pass through unchanged, and the return type narrows to SubstanceEventAdapter.
        return SubstanceEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
            onEventAttendItemClickListener, onEventLocationClickListener)
    }

    companion object {
        val TAG: String = SubstanceEventsFragment::class.java.name

        /**
         * Takes no parameters and sets no arguments bundle on the new fragment.
         */
        fun newInstance(): SubstanceEventsFragment = SubstanceEventsFragment()
    }
}
