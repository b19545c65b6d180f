/*
 * Gives the checkout screen its Violet styling by overriding the base finalize-purchase fragment's
 * hooks. Fixed resource colors drive the button states and checkboxes: violet_green for selected
 * and battleship_grey_text for unselected. The log-in and confirm buttons take brandColor.
 * Progress flips confirmPurchaseViewFlipper forward on start and back on error or success. After
 * the view is created, the toolbar and status bar are styled, and the payment provider list gets a
 * violet divider.
 */
package com.ralvevex.app13351.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13351.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13351.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13351.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app13351.util.stylefactory.rectangleCheckbox

class VioletFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(cart: List<ProductModel>): VioletFinalizePurchaseFragment {
            val fragment = VioletFinalizePurchaseFragment()
            // The cart is copied into a new ArrayList before bundling, so the bundled list is a
            // separate list object from the caller's.
            fragment.arguments = fragment.getArgumentsBundle(ArrayList<ProductModel>(cart))
            return fragment
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_finalize_purchase_violet

    /**
     * Lazy, so the color is read only when first used; context!! throws if that first use happens
     * while the fragment is detached.
     */
    private val selectedColor: Int by lazy { ContextCompat.getColor(context!!, R.color.violet_green) }

    private val unselectedColor: Int by lazy { ContextCompat.getColor(context!!, R.color.battleship_grey_text) }

    override val termsAndPrivacyTextColor: Int by lazy { ContextCompat.getColor(context!!, R.color.violet_green) }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        // The selected state passes violet_green twice plus white, and unSelectButton mirrors this
        // with white plus the grey color twice.
        colorizeButtonComponentsBg(button, selectedColor, selectedColor, Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        colorizeButtonComponentsBg(button, Color.WHITE, unselectedColor, unselectedColor)
    }

    override fun initButtonsBackground() {
        // Log-in gets only a brandColor stroke while confirm gets a filled brandColor shape; the
        // checkboxes use violet_green instead.
        logInBtn.colorizeBackgroundStroke(brandColor)
        confirmPurchaseBtn.colorizeBackgroundShape(brandColor)
        agreeWithTermsCb.setButtonDrawable(rectangleCheckbox(context!!, selectedColor))
        createAccountCb.setButtonDrawable(rectangleCheckbox(context!!, selectedColor))
    }

    override fun setProgressStart() {
        // showNext moves to the progress child, and both error and success come back with
        // showPrevious.
        view!!.findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showNext()
    }

    override fun setProgressError() {
        view!!.findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun setProgressSuccess() {
        view!!.findViewById<ViewFlipper>(R.id.confirmPurchaseViewFlipper).showPrevious()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        val statusBar = view!!.findViewById<View>(R.id.statusBar)
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initPaymentProviderRecycler() {
        // Calls super first, so the divider decoration is added on top of whatever the base setup
        // does to rvPaymentTypes.
        super.initPaymentProviderRecycler()

        val divider = ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet)
        rvPaymentTypes.addItemDecoration(LineDividerItemDecorator(divider))
    }
}
