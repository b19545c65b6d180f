/*
 * Shows a list of text items as selectable rows and highlights the one tapped last. setItems
 * replaces the list and redraws every row. A tap marks that row as selected, redraws the old and
 * new selected rows, and then passes the row's position to the listener given in the constructor.
 * The selection is kept only as a position, so setItems does not clear it.
 */
package com.ralvevex.app13351.recycler.adapter.profileedit

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.recycler.holder.profileedit.SubstanceProfileEditBirthViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class SubstanceProfileEditBirthAdapter(private val onProfileEditBirthClickListener: (Int) -> Unit) : RecyclerView.Adapter<SubstanceProfileEditBirthViewHolder>() {

    /**
     * -1 means no row is selected yet, so no bound row gets the selected flag.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION
    private val items = mutableListOf<CharSequence>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProfileEditBirthViewHolder {
        return SubstanceProfileEditBirthViewHolder(parent.inflate(R.layout.item_profile_edit_birth_substance))
    }

    override fun onBindViewHolder(holder: SubstanceProfileEditBirthViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)

        holder.itemView.setOnClickListener {
            // The selection is updated before the listener runs.
            selectItem(position)
            onProfileEditBirthClickListener.invoke(position)
        }
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<CharSequence>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    companion object {

        private const val NO_SELECTED_POSITION = -1
    }
}
