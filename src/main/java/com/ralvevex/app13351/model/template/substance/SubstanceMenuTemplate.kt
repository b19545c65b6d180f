/*
 * Gives the navigation drawer its Substance icons and row holder. The overridden getters are
 * nullable in their signature, but every one shown here returns a drawable resource.
 * drawerViewHolder inflates the Substance drawer row against the parent and builds the holder.
 */
package com.ralvevex.app13351.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13351.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class SubstanceMenuTemplate : AbstractMenuTemplate() {

    override fun getDrawerFeedIcon(): Int? = R.drawable.ic_substance_drawer_feed

    override fun getDrawerBookingIcon(): Int? = R.drawable.ic_substance_drawer_booking

    override fun getDrawerGalleryIcon(): Int? = R.drawable.ic_substance_drawer_gallery

    override fun getDrawerAddonIcon(): Int? = R.drawable.ic_substance_drawer_addons

    override fun getDrawerEventIcon(): Int? = R.drawable.ic_drawer_events_substance

    override fun getDrawerBackToAdminIcon(): Int? = R.drawable.ic_substance_drawer_back_to_admin

    override fun getDrawerShopIcon(): Int? = R.drawable.ic_substance_drawer_shop

    override fun getDrawerChatIcon(): Int? = R.drawable.ic_substance_drawer_chat

    override fun getDrawerAboutIcon(): Int? = R.drawable.ic_substance_drawer_about

    /**
     * Only the brand color is taken from the MenuController, unlike the booking holders, which
     * receive the whole controller.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceDrawerViewHolder(parent.inflate(R.layout.item_substance_drawer), menuController.brandColor)
}
