/*
 * Styles the checkout screen in the Substance look by overriding the base finalize-purchase
 * fragment's hooks for layout, colors, mandatory labels, button states and progress. Button and
 * coupon colors come from a brand gradient read lazily from menuController, while the checkboxes
 * and the terms text use brandColor. Progress flips confirmPurchaseViewFlipper forward on start
 * and back on error or success. The Substance toolbar is wired once the view exists.
 */
package com.ralvevex.app13351.fragment.shop.finalize

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ViewFlipper
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.showTextViewsAsMandatoryBlack
import com.ralvevex.app13351.util.stylefactory.rectangleCheckbox
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app13351.view.coupon.SubstanceCouponView
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(cart: List<ProductModel>): SubstanceFinalizePurchaseFragment {
            val fragment = SubstanceFinalizePurchaseFragment()
            // The cart is carried in the fragment arguments built by getArgumentsBundle rather
            // than in a field.
            fragment.arguments = fragment.getArgumentsBundle(cart)
            return fragment
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_finalize_purchase_substance

    /**
     * Resolved on first access, so menuController must be usable by the time any button is styled.
     */
    private val brandGradientColor: BrandGradient by lazy { menuController.brandGradient }

    override val termsAndPrivacyTextColor: Int by lazy { brandColor }

    override fun setMandatoryFields() {
        showTextViewsAsMandatoryBlack(phoneTv, firstNameTv, lastNameTv, emailTv)
    }

    override fun selectButton(button: Button) {
        val resources = button.resources
        // The selected state is a filled gradient with white text, and unSelectButton is the
        // outline-and-black-text counterpart, so toggling swaps the two looks.
        button.background = substanceButtonBg(resources, brandGradientColor)
        button.setTextColor(Color.WHITE)
    }

    override fun unSelectButton(button: Button) {
        val resources = button.resources
        button.background = substanceButtonStrokeBg(resources, brandGradientColor)
        button.setTextColor(Color.BLACK)
    }

    override fun initButtonsBackground() {
        val resources = resources
        logInBtn.background = substanceButtonStrokeBg(resources, brandGradientColor)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradientColor)
        // context!! throws if the fragment is not attached when the buttons are styled.
        agreeWithTermsCb.setButtonDrawable(rectangleCheckbox(context!!, brandColor))
        createAccountCb.setButtonDrawable(rectangleCheckbox(context!!, brandColor))
        confirmPurchaseBtn.background = substanceButtonBg(resources, brandGradientColor)
    }

    override fun setProgressStart() {
        // Moves the flipper to its next child; error and success both call showPrevious, which
        // returns to the starting child.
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

        val substanceToolbarLayout = view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        // Runs after super.onViewCreated and passes both the substanceToolbar layout and the base
        // toolbar to the shared helper.
        initSubstanceToolbar(menuController, substanceToolbarLayout, toolbar)
    }
}
