/*
 * Proposed-product holder with nothing of its own, so it binds and handles taps like the base
 * class.
 */
package com.ralvevex.app13351.recycler.holder.shop.productpropose

import android.view.View

import com.ralvevex.app13351.activity.menu.MenuController

class BlueberryProposeProductViewHolder(itemView: View,
                                        menuController: MenuController): BaseProposeProductViewHolder(itemView, menuController)
