/*
 * Supplies AbstractMenuTemplate with violet drawer icons, one drawable id per menu entry, and the
 * view holder for drawer rows, while holding no state.
 */
package com.ralvevex.app13351.model.template.violet

import android.view.ViewGroup
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13351.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class VioletMenuTemplate : AbstractMenuTemplate() {

    override fun getDrawerFeedIcon() = R.drawable.ic_drawer_feed_violet

    override fun getDrawerShopIcon() = R.drawable.ic_drawer_shop_violet

    override fun getDrawerGalleryIcon() = R.drawable.ic_drawer_gallery_violet

    override fun getDrawerChatIcon() = R.drawable.ic_drawer_chat_violet

    override fun getDrawerMyProfileIcon() = R.drawable.ic_drawer_profile_violet

    override fun getDrawerAboutIcon() = R.drawable.ic_drawer_about_violet

    override fun getDrawerMySettingsIcon() = R.drawable.ic_drawer_settings_violet

    override fun getDrawerBookingIcon() = R.drawable.ic_drawer_booking_violet

    override fun getDrawerAddonIcon() = R.drawable.ic_drawer_pages_violet

    override fun getDrawerEventIcon() = R.drawable.ic_drawer_event_violet

    override fun getDrawerBackToAdminIcon() = R.drawable.ic_drawer_back_to_admin_violet

    /**
     * Rows use the shared SubstanceDrawerViewHolder rather than a violet class, so only the violet
     * layout and the brand color set their look. The brand color is read once, when the holder is
     * made. Here menuController comes before parent, the reverse of the booking template's holder
     * factories.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceDrawerViewHolder(parent.inflate(R.layout.item_violet_drawer),
                    menuController.brandColor)

}
