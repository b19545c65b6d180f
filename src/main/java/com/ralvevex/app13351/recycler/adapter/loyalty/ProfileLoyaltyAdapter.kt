/*
 * Shows MyLoyaltyModel items as rows, each inflated from item_my_loyalty and filled by
 * ProfileLoyaltyViewHolder, which also gets the shared menuController. The whole list is swapped
 * at once through setLoyalties, which makes every visible row rebind.
 */
package com.ralvevex.app13351.recycler.adapter.loyalty

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.account.MyLoyaltyModel
import com.ralvevex.app13351.recycler.holder.loyalty.ProfileLoyaltyViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class ProfileLoyaltyAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ProfileLoyaltyViewHolder>() {

    private val loyalties = mutableListOf<MyLoyaltyModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileLoyaltyViewHolder {
        return ProfileLoyaltyViewHolder(parent.inflate(R.layout.item_my_loyalty), menuController)
    }

    override fun onBindViewHolder(holder: ProfileLoyaltyViewHolder, position: Int) {
        holder.bind(loyalties[position])
    }

    override fun getItemCount(): Int {
        return loyalties.size
    }

    /**
     * Copies the given items into the adapter's own list, so a later change to modelList does not
     * reach the rows until this is called again; an empty list leaves zero rows.
     */
    fun setLoyalties(modelList: MutableList<MyLoyaltyModel>) {
        loyalties.clear()
        loyalties.addAll(modelList)
        notifyDataSetChanged()
    }
}
