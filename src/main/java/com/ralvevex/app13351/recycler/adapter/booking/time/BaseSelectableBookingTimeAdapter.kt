/*
 * Keeps a list of calendar items for a RecyclerView and tracks at most one selected row, binding
 * each holder with its item and a flag saying whether it is that row. Subclasses supply the
 * holders. A click only reports the item and its position to the listener, and the highlight moves
 * only when selectItem or unSelectAll is called.
 */
package com.ralvevex.app13351.recycler.adapter.booking.time

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.CalendarItem
import com.ralvevex.app13351.recycler.holder.booking.time.BaseBookingTimeViewHolder

abstract class BaseSelectableBookingTimeAdapter(
    protected val menuController: MenuController,
    private val onBookingTimeClickListener: (CalendarItem, Int) -> Unit
) : RecyclerView.Adapter<BaseBookingTimeViewHolder>() {

    companion object {
        /**
         * Marks that no row is selected, since -1 is never a valid adapter position.
         */
        private const val NO_SELECTED_POSITION = -1
    }

    private val items = mutableListOf<CalendarItem>()
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        // The selected flag is true only for the row whose index equals lastSelectedPosition.
        holder.bind(items[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onBookingTimeClickListener.invoke(items[position], position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<CalendarItem>) {
        this.items.apply {
            clear()
            addAll(items)
        }
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        // The new row and the old row are both refreshed before the index moves, so the old row
        // loses its highlight. For example, moving from 2 to 5 redraws rows 5 and 2.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }
}
