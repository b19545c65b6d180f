/*
 * Binds one selectable text row in the profile edit list: bind sets the row's text and shows the
 * selection image only when isSelected is true.
 */
package com.ralvevex.app13351.recycler.holder.profileedit

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf

class SubstanceProfileEditBirthViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val dataView by view<TextView>(R.id.data)
    private val selectedView by view<ImageView>(R.id.selected_view)

    fun bind(value: CharSequence, isSelected: Boolean) {
        dataView.text = value
        selectedView.visibleIf(isSelected)
    }
}
