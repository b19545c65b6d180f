/*
 * Shows events in one of two blueberry layouts and uses the layout resource id itself as the view
 * type, so onCreateViewHolder can inflate it directly. For each position, getItemViewType compares
 * the event's dates with the current time to decide whether it is finished. onCreateViewHolder
 * then gives the finished layout a holder without the attend listener and gives any other id the
 * default holder.
 */
package com.ralvevex.app13351.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.event.list.EventDefaultBlueberryViewHolder
import com.ralvevex.app13351.recycler.holder.event.list.EventFinishedBlueberryViewHolder
import org.joda.time.LocalDateTime

class BlueberryEventAdapter(menuController: MenuController,
                            onEventItemClickListener: OnEventItemClickListener,
                            onEventShareItemClickListener: OnEventShareItemClickListener,
                            onEventAttendItemClickListener: OnEventAttendItemClickListener,
                            onEventLocationClickListener: OnEventLocationClickListener
): BaseEventAdapter(menuController, onEventItemClickListener,
        onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventFinishedBlueberryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)
        // Any id other than the finished layout falls to the default holder, which must be a
        // subtype of the declared finished holder type for this to compile.
        return if (viewType == R.layout.item_event_finished_blueberry)
            EventFinishedBlueberryViewHolder(view, menuController, onEventShareItemClickListener, onEventLocationClickListener)
        else EventDefaultBlueberryViewHolder(view, menuController, onEventShareItemClickListener,
                onEventAttendItemClickListener, onEventLocationClickListener)
    }

    // The view type is the layout id; an event without an end date counts as finished a day after its start
    override fun getItemViewType(position: Int): Int {
        // Example: an end date of yesterday means finished; with no end date and a start two days
        // ago, start plus one day is still before now, so finished; with no end date and a start
        // this morning, the default layout. Because now is read on each call, a row can switch
        // layouts when it is rebound later.
        val isFinished = events[position].endDate?.let {
            it.isBefore(LocalDateTime.now())
        } ?: run {
            events[position].startDate.plusDays(1).isBefore(LocalDateTime.now())
        }
        return if (isFinished) R.layout.item_event_finished_blueberry else R.layout.item_event_default_blueberry
    }
}
