/*
 * Binds one like entry to a LikerView row, and turns a tap on that liker's profile into navigation
 * to the liker's owner profile through the menu controller.
 */
package com.ralvevex.app13351.recycler.holder.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.feed.LikeModel
import com.ralvevex.app13351.util.extension.model.feed.ownerId
import com.ralvevex.app13351.view.LikerView

class LikerViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root), LikerView.OnProfileClickedListener {

    /**
     * The row view is cast directly, so the adapter must inflate a LikerView, or construction
     * throws ClassCastException.
     */
    private val likerView = root as LikerView

    fun bind(model: LikeModel): LikerView {
        likerView.setImageDownloader(menuController.imageDownloader)
        likerView.setData(model, this)
        return likerView
    }

    /**
     * The liker's profile is opened by the owner id taken from the clicked model.
     */
    override fun onProfileClicked(clickedLiker: LikeModel) {
        menuController.navigationController.goProfile(clickedLiker.ownerId())
    }

}
