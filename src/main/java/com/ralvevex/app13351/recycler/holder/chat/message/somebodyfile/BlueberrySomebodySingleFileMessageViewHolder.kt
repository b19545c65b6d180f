package com.ralvevex.app13351.recycler.holder.chat.message.somebodyfile

import android.view.View

import com.ralvevex.app13351.activity.menu.MenuController

/**
 * Blueberry row; everything comes from the shared binding and the blueberry layout.
 */
class BlueberrySomebodySingleFileMessageViewHolder(root: View, menuController: MenuController) :
        BaseSomebodySingleFileMessageViewHolder(root, menuController)
