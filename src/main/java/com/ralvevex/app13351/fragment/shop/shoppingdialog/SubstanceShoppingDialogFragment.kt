/*
 * Substance dialog variant: it supplies its own layout and gives the two buttons different
 * backgrounds built from the controller's brand gradient.
 */
package com.ralvevex.app13351.fragment.shop.shoppingdialog

import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.util.stylefactory.substanceButtonStrokeBg

class SubstanceShoppingDialogFragment : BaseShoppingDialogFragment() {

    /**
     * The continue button gets the filled gradient background and the cart button gets the stroke
     * background; only the cart button's text color is set, taken from a color resource through
     * its context.
     */
    override fun initButton() {
        continueShoppingBtn.background =
                substanceButtonBg(continueShoppingBtn.resources, menuController.brandGradient)
        goToCartBtn.background =
                substanceButtonStrokeBg(goToCartBtn.resources, menuController.brandGradient)
        goToCartBtn.setTextColor(ContextCompat.getColor(goToCartBtn.context, R.color.text_color_primary_substance))
    }

    override fun getLayoutId(): Int = R.layout.content_substance_shopping_dialog_fragment

    companion object {
        @JvmStatic
        fun newInstance(): SubstanceShoppingDialogFragment = SubstanceShoppingDialogFragment()
    }
}
