/*
 * Shows a list of recommended dates with at most one highlighted row, inflating each row from a
 * layout and binding it through a holder that also receives the menu controller. The caller
 * replaces the whole list with setRecommendedDates, receives row taps through the listener
 * interface, and marks a row as chosen with selectItem, which redraws only the old and new rows.
 */
package com.ralvevex.app13351.recycler.adapter.booking.recommendeddate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.RecommendedDate
import com.ralvevex.app13351.recycler.holder.booking.recommendeddate.BlueberryRecommendedDateViewHolder

class BlueberryRecommendedDateAdapter(private val menuController: MenuController,
        private val onRecommendedDateItemClickListener: OnRecommendedDateItemClickListener) :
        RecyclerView.Adapter<BlueberryRecommendedDateViewHolder>() {

    private val recommendedDates: MutableList<RecommendedDate> = mutableListOf()
    /**
     * Index of the highlighted row, or -1 before any selection; onBindViewHolder compares each
     * position against it.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryRecommendedDateViewHolder {
        var view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_recommended_date_blueberry, parent, false)
        return BlueberryRecommendedDateViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: BlueberryRecommendedDateViewHolder, position: Int) {
        holder.bind(recommendedDates[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onRecommendedDateItemClickListener.onRecommendedDateItemClick(recommendedDates[position], position)
        }
    }

    override fun getItemCount(): Int {
        return recommendedDates.size
    }

    fun setRecommendedDates(recommendedDates: List<RecommendedDate>) {
        this.recommendedDates.clear()
        this.recommendedDates.addAll(recommendedDates)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        // Overwritten only after the old value has been passed to notifyItemChanged, so the
        // previous row is redrawn without its highlight; moving from 2 to 5 rebinds rows 5 and 2,
        // and each then compares against 5.
        lastSelectedPosition = position
    }

    interface OnRecommendedDateItemClickListener {
        fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int)
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
