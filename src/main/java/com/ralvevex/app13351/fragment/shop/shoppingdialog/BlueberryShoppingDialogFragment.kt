/*
 * Blueberry dialog variant: it supplies its own layout and tints both buttons with the menu
 * controller's brand color.
 */
package com.ralvevex.app13351.fragment.shop.shoppingdialog

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.colorizeButtons

class BlueberryShoppingDialogFragment : BaseShoppingDialogFragment() {

    override fun initButton() {
        // Safe to read menuController here because the base class sets it in onCreate, before the
        // view exists.
        colorizeButtons(menuController.brandColor, continueShoppingBtn, goToCartBtn)
    }

    override fun getLayoutId(): Int = R.layout.content_blueberry_shopping_dialog_fragment

    companion object {
        @JvmStatic
        fun newInstance(): BlueberryShoppingDialogFragment = BlueberryShoppingDialogFragment()
    }
}
