package com.ralvevex.app13351.model.template.abstracttemplate

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.drawer.BaseDrawerViewHolder

/**
 * The Int? icons default to null, and a template overrides only the icons it has. Callers must
 * treat null as "no icon".
 */
abstract class AbstractMenuTemplate {
    /**
     * Not open, so this returns an empty list for every template.
     */
    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> = emptyList()
    abstract fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BaseDrawerViewHolder
    @DrawableRes open val drawerMyProfileIcon: Int? = null
    @DrawableRes open val drawerFeedIcon: Int? = null
    @DrawableRes open val drawerChatIcon: Int? = null
    @DrawableRes open val drawerEventIcon: Int? = null
    @DrawableRes open val drawerMySettingsIcon: Int? = null
    @DrawableRes open val drawerGalleryIcon: Int? = null
    @DrawableRes open val drawerBookingIcon: Int? = null
    @DrawableRes open val drawerShopIcon: Int? = null
    @DrawableRes open val drawerAddonIcon: Int? = null
    @DrawableRes open val drawerAboutIcon: Int? = null
    @DrawableRes open val drawerBackToAdminIcon: Int? = null
    /**
     * Not open, so it stays null for every template.
     */
    @DrawableRes val drawerTourIcon: Int? = null

    /**
     * Always returns 0, which no Android resource id uses.
     */
    fun drawerIconId(): Int = 0
}
