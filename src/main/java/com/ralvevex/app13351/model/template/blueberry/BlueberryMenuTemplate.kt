/*
 * Gives the navigation drawer its Blueberry row holder, built on the view from parent.inflate for
 * the Blueberry drawer layout.
 */
package com.ralvevex.app13351.model.template.blueberry

import android.view.ViewGroup
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13351.recycler.holder.drawer.BlueberryDrawerViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class BlueberryMenuTemplate: AbstractMenuTemplate() {

    /**
     * Only the controller's brand color is passed to the holder, not the controller itself as the
     * booking holders receive it.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup) =
            BlueberryDrawerViewHolder(parent.inflate(R.layout.item_blueberry_drawer), menuController.brandColor)
}
