/*
 * Substance style service row that adds nothing of its own, so it binds like
 * MainStylesBookingConfirmServiceViewHolder.
 */
package com.ralvevex.app13351.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app13351.activity.menu.MenuController

class SubstanceBookingConfirmServiceViewHolder(root: View, menuController: MenuController) : MainStylesBookingConfirmServiceViewHolder(root, menuController)
