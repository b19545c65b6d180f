/*
 * Shows SocialLink rows in the item_social_link layout, passing the BaseContract to each view
 * holder together with its inflated view.
 */
package com.ralvevex.app13351.recycler.adapter.about

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.model.about.SocialLink
import com.ralvevex.app13351.recycler.holder.about.ItemSocialLinkViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class SocialLinkRecyclerAdapter(private val baseContract: BaseContract) : RecyclerView.Adapter<ItemSocialLinkViewHolder>() {

    /**
     * The adapter owns this copy of the links, and its size is the item count.
     */
    private val socialLinks = mutableListOf<SocialLink>()

    /**
     * Clears before adding, so the given list replaces the shown links and a full refresh follows;
     * passing an empty list leaves no rows.
     */
    fun addAll(socialLinks: List<SocialLink>) {
        this.socialLinks.clear()
        this.socialLinks.addAll(socialLinks)
        notifyDataSetChanged()
    }

    /**
     * The layout is fixed here.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemSocialLinkViewHolder {
        return ItemSocialLinkViewHolder(viewGroup.inflate(R.layout.item_social_link), baseContract)
    }

    override fun onBindViewHolder(itemSocialLinkViewHolder: ItemSocialLinkViewHolder, position: Int) {
        // Binding only hands over the link at this position; the holder fills the row from it.
        itemSocialLinkViewHolder.bind(socialLinks[position])
    }

    override fun getItemCount() = socialLinks.size
}
