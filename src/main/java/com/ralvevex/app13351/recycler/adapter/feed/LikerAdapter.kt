/*
 * Shows a list of likes, one LikerView per row, built in code rather than inflated from a layout.
 * add replaces the whole list, redraws it and returns the adapter's own list object, so later
 * changes a caller makes to it are not announced to the RecyclerView.
 */
package com.ralvevex.app13351.recycler.adapter.feed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.feed.LikeModel
import com.ralvevex.app13351.recycler.holder.feed.LikerViewHolder
import com.ralvevex.app13351.view.LikerView

class LikerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<LikerViewHolder>() {

    private val likes = ArrayList<LikeModel>()

    fun add(likes: List<LikeModel>): ArrayList<LikeModel> {
        this.likes.apply {
            clear()
            addAll(likes)
            notifyDataSetChanged()
        }
        return this.likes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikerViewHolder {
        return LikerViewHolder(LikerView(parent.context), menuController)
    }

    override fun onBindViewHolder(holder: LikerViewHolder, position: Int) {
        val model = likes[position]
        holder.bind(model)
    }

    override fun getItemCount(): Int {
        return likes.size
    }
}
