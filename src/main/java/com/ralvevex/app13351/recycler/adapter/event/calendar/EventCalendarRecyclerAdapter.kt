/*
 * Shows a list of events, and the main template held by menuController creates every row. The
 * setEvents method copies the given list into the adapter's own list and redraws everything.
 * Binding a row also sets a click listener that reports that event's id through
 * OnCalendarEventItemClickListener.
 */
package com.ralvevex.app13351.recycler.adapter.event.calendar

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder

import timber.log.Timber

class EventCalendarRecyclerAdapter(private val menuController: MenuController,
                                   private val onCalendarEventItemClickListener: OnCalendarEventItemClickListener)
    : RecyclerView.Adapter<BaseEventCalendarItemViewHolder>() {

    private val events: MutableList<Event> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventCalendarItemViewHolder {
        return menuController.mainTemplate.createCalendarRecyclerViewHolder(menuController, parent)
    }

    override fun onBindViewHolder(holder: BaseEventCalendarItemViewHolder, position: Int) {
        holder.bind(events[position])
        // The listener is set again on each bind and replaces the one left from the holder's
        // earlier row. On click, it reads the event at the position captured when the row was
        // bound.
        holder.itemView.setOnClickListener {
            Timber.d("onCalendarEventItemClick")
            onCalendarEventItemClickListener.onCalendarEventItemClick(events[position].id)
        }
    }

    override fun getItemCount(): Int = events.size

    fun setEvents(events: List<Event>) {
        this.events.clear()
        this.events.addAll(events)
        this.notifyDataSetChanged()
    }

    interface OnCalendarEventItemClickListener {
        fun onCalendarEventItemClick(eventId: Long)
    }
}
