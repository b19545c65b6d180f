/*
 * Forms the drawer's template base: subclasses must build the drawer view holder and may override
 * the open icon getters, each of which returns a drawable id or, by default, null.
 * getItemDecorations, drawerTourIcon and drawerIconId are not open, so their empty list, null and
 * 0 hold for every subclass.
 */
package com.ralvevex.app13351.model.template.abstracttemplate

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.drawer.BaseDrawerViewHolder

abstract class AbstractMenuTemplate {
    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> = emptyList()
    abstract fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BaseDrawerViewHolder
    /**
     * Null is the default for every drawer icon getter, and an override returns a drawable
     * resource id in its place.
     */
    @DrawableRes open fun getDrawerMyProfileIcon(): Int? = null
    @DrawableRes open fun getDrawerFeedIcon(): Int? = null
    @DrawableRes open fun getDrawerChatIcon(): Int? = null
    @DrawableRes open fun getDrawerEventIcon(): Int? = null
    @DrawableRes open fun getDrawerMySettingsIcon(): Int? = null
    @DrawableRes open fun getDrawerGalleryIcon(): Int? = null
    @DrawableRes open fun getDrawerBookingIcon(): Int? = null
    @DrawableRes open fun getDrawerShopIcon(): Int? = null
    @DrawableRes open fun getDrawerAddonIcon(): Int? = null
    @DrawableRes open fun getDrawerAboutIcon(): Int? = null
    @DrawableRes open fun getDrawerBackToAdminIcon(): Int? = null
    @DrawableRes val drawerTourIcon: Int? = null

    fun drawerIconId(): Int = 0
}
