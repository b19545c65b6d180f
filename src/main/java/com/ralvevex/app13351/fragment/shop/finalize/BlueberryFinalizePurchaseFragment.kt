/*
 * Overrides hooks of BaseFinalizePurchaseFragment to give the finalize-purchase screen its
 * blueberry styling. Option buttons switch between a brandColor fill with white text and a
 * brandColor border with dark text. The confirm button is a CircularProgressButton, and its start,
 * error and success states are set only through the setProgress hooks below.
 */
package com.ralvevex.app13351.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.util.colorizeButtons
import com.ralvevex.app13351.util.showTextViewsAsMandatoryRed
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13351.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app13351.util.stylefactory.roundCheckbox
import com.ralvevex.app13351.view.coupon.BlueberryCouponView
import com.ralvevex.app13351.view.cpb.CircularProgressButton

class BlueberryFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_finalize_purchase_blueberry

    override fun setMandatoryFields() {
        // Marks only the phone, first name, last name and email labels as mandatory; no other
        // field labels are passed.
        showTextViewsAsMandatoryRed(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    /**
     * Resolved on first use and cached afterwards, so a context must be attached at that first
     * access; context!! throws otherwise.
     */
    private val unselectedColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.blueberry_black)
    }

    /**
     * selectButton and unSelectButton are inverses: selected fills with brandColor and white text,
     * while unselected draws a brandColor border with the blueberry_black text colour.
     */
    override fun selectButton(button: Button) {
        colorizeButtons(brandColor, button)
        button.setTextColor(Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        button.background = blueberryBorderedButtonBg(button.resources, brandColor)
        button.setTextColor(unselectedColor)
    }

    override fun initButtonsBackground() {
        logInBtn.colorizeBackgroundStroke(brandColor)
        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
        agreeWithTermsCb.buttonDrawable = roundCheckbox(context!!, menuController.brandColor)
        createAccountCb.buttonDrawable = roundCheckbox(context!!, menuController.brandColor)
        // This needs the fragment's view to exist; view!! throws if it runs before the view is
        // created or after it is destroyed.
        val confirmPurchaseButton: CircularProgressButton = view!!.findViewById(R.id.confirmPurchaseButton)
        confirmPurchaseButton.setIndeterminateProgressMode(true)
        confirmPurchaseButton.setFilledStyle(menuController.brandColor)
    }

    override val termsAndPrivacyTextColor: Int by lazy {
        ContextCompat.getColor(context!!, R.color.violet_green) }

    override fun setProgressStart() {
        // Each progress hook looks the button up again by id instead of holding a field, so it
        // acts on the current view; view!! still throws once the view is gone.
        val confirmPurchaseButton: CircularProgressButton = view!!.findViewById(R.id.confirmPurchaseButton)
        confirmPurchaseButton.setProgressStart()
    }

    override fun setProgressError() {
        val confirmPurchaseButton: CircularProgressButton = view!!.findViewById(R.id.confirmPurchaseButton)
        confirmPurchaseButton.setProgressError()
    }

    override fun setProgressSuccess() {
        val confirmPurchaseButton: CircularProgressButton = view!!.findViewById(R.id.confirmPurchaseButton)
        confirmPurchaseButton.setProgressSuccess()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // super runs first so the base setup is in place before the toolbar is styled together
        // with this layout's statusBar view.
        super.onViewCreated(root, savedInstanceState)

        val statusBar: View = view!!.findViewById(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    companion object {
        @JvmStatic
        fun newInstance(cart: List<ProductModel>): BlueberryFinalizePurchaseFragment {
            // The cart goes into the arguments bundle through getArgumentsBundle, so it is kept
            // when the fragment is re-created.
            return BlueberryFinalizePurchaseFragment().apply { arguments = getArgumentsBundle(cart) }
        }
    }
}
