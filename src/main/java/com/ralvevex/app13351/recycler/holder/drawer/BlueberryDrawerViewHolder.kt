/*
 * Drawer row with the brand color behind white text; the base class applies the same pair to the
 * chat badge.
 */
package com.ralvevex.app13351.recycler.holder.drawer

import android.graphics.Color
import android.view.View

class BlueberryDrawerViewHolder(itemView: View, brandColor: Int) : BaseDrawerViewHolder(itemView, brandColor) {

    override fun getBackgroundColor() = brandColor

    override fun getTextColor(): Int = Color.WHITE
}
