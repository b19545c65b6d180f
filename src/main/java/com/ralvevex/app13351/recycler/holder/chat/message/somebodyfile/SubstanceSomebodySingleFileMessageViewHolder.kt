package com.ralvevex.app13351.recycler.holder.chat.message.somebodyfile

import android.view.View

import com.ralvevex.app13351.activity.menu.MenuController

/**
 * Substance row; everything comes from the shared binding and the substance layout.
 */
class SubstanceSomebodySingleFileMessageViewHolder(root: View, menuController: MenuController) :
        BaseSomebodySingleFileMessageViewHolder(root, menuController)
