/*
 * Shows every event with the single substance layout and one holder type. viewType is ignored
 * because this adapter does not override getItemViewType, so all rows share the default view type.
 */
package com.ralvevex.app13351.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.event.list.BaseEventViewHolder
import com.ralvevex.app13351.recycler.holder.event.list.EventSubstanceViewHolder

class SubstanceEventAdapter(menuController: MenuController,
                            onEventItemClickListener: OnEventItemClickListener,
                            onEventShareItemClickListener: OnEventShareItemClickListener,
                            onEventAttendItemClickListener: OnEventAttendItemClickListener,
                            onEventLocationClickListener: OnEventLocationClickListener
): BaseEventAdapter(menuController, onEventItemClickListener,
        onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The layout is fixed here rather than taken from viewType. The row-click listener is not
        // passed on because BaseEventAdapter.onBindViewHolder attaches it.
        val view = inflater.inflate(R.layout.item_event_substance, parent, false)
        return EventSubstanceViewHolder(view, menuController, onEventShareItemClickListener,
                onEventAttendItemClickListener, onEventLocationClickListener)
    }
}
