package com.ralvevex.app13351.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View

import com.ralvevex.app13351.activity.menu.MenuController

/**
 * Purchase product row with no additions; all binding comes unchanged from the base holder.
 */
class BlueberryMyPurchaseInfoProductViewHolder(root: View, menuController: MenuController) : BaseMyPurchaseInfoProductViewHolder(root, menuController)
