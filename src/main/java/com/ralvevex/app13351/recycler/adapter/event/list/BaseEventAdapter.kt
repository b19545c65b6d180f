/*
 * Keeps an in-memory list of events for a RecyclerView and binds each one to a holder that a
 * subclass creates in onCreateViewHolder. Callers replace the list with setEvents, append to it
 * with addEvents, or toggle one event's subscription with updateEvent, and each change notifies
 * the adapter so rows redraw. Subclasses hand the share, attend and location listeners to their
 * holders, while this class wires whole-row clicks itself.
 */
package com.ralvevex.app13351.recycler.adapter.event.list

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.recycler.holder.event.list.BaseEventViewHolder
import timber.log.Timber

abstract class BaseEventAdapter(protected val menuController: MenuController,
                                protected val onEventItemClickListener: OnEventItemClickListener,
                                protected val onEventShareItemClickListener: OnEventShareItemClickListener,
                                protected val onEventAttendItemClickListener: OnEventAttendItemClickListener,
                                protected val onEventLocationClickListener: OnEventLocationClickListener
): RecyclerView.Adapter<BaseEventViewHolder>() {

    companion object {
        private val TAG = BaseEventAdapter::class.java.simpleName
    }

    /**
     * Backing list shared with subclasses; getItemCount, binding and view-type choices all read
     * from it.
     */
    protected val events = mutableListOf<Event>()

    override fun onBindViewHolder(holder: BaseEventViewHolder, position: Int) {
        holder.bind(events[position])
        // The lambda looks up events at the bound position only when tapped, so it reports
        // whichever event holds that index at that moment.
        holder.itemView.setOnClickListener {
            Timber.d("onEventItemClicked")
            onEventItemClickListener.onEventItemClick(events[position])
        }
    }

    override fun getItemCount() = events.size

    fun setEvents(events: List<Event>) {
        this.events.clear()
        this.events.addAll(events)
        // A full refresh, because every index may now hold a different event.
        notifyDataSetChanged()
    }

    fun addEvents(events: List<Event>) {
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    // Flips the subscription state of the first event with the given id
    fun updateEvent(eventId: Long) {
        // first throws NoSuchElementException when no event has this id; copy keeps all other
        // fields and the result replaces the old entry at the same index.
        with(events.first { eventId == it.id }) {
            val position = events.indexOf(this)
            events[position] = copy(canSubscribe = !canSubscribe,
                    isSubscribed = !isSubscribed)
            notifyItemChanged(position)
        }
    }

    interface OnEventItemClickListener {
        fun onEventItemClick(event: Event)
    }

    interface OnEventShareItemClickListener {
        fun onEventShareItemClick(event: Event)
    }

    interface OnEventAttendItemClickListener {
        fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean)
    }

    interface OnEventLocationClickListener {
        fun onEventLocationClick(event: Event)
    }
}
