/*
 * Sets up the shared purchase-detail fragment in the blueberry style by overriding its layout,
 * divider, toolbar and label-string hooks. After the base content is drawn, it adds one summary
 * line that joins the item count and the total price.
 */
package com.ralvevex.app13351.fragment.history.mypurchaseinfo

import android.view.View
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.settings.Currency
import com.ralvevex.app13351.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13351.util.formatPrice
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.view

class BlueberryMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    private val statusBar by view<View>(R.id.blueberry_status_bar)

    private val purchaseTotalInfo by view<TextView>(R.id.purchase_total_info)

    companion object {
        // The id goes into the fragment arguments rather than a constructor, because Android
        // recreates fragments with the no-argument constructor and restores their arguments.
        fun newInstance(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
            val fragment = BlueberryMyPurchaseInfoFragment()
            fragment.arguments = getArgumentsBundle(purchaseId)
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_purchase_info_blueberry

    override fun getDrawableDividerId(): Int = R.drawable.recycler_profile_line_divider_blueberry

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * The title is assigned directly, so null passes through, unlike the substance variant.
     */
    override fun setToolbarTitle(title: String?) {
        toolbar.title = title
    }

    override fun initContent(model: PurchaseModel) {
        // Base rendering runs first, and the summary line is then added on top of it.
        super.initContent(model)
        val itemsCount = model.products.size
        // For example, three products select the QUANTITY_ITEM plural for 3, and that text plus
        // the formatted total fill the TOTAL_PURCHASE_INFO template; the count is the list size,
        // not summed quantities.
        purchaseTotalInfo.text = getString(R.string.TOTAL_PURCHASE_INFO,
                resources.getQuantityString(R.plurals.QUANTITY_ITEM, itemsCount, itemsCount), formatPrice(model.currency, model.price))
    }

    override fun getOrderDateStringRes(): Int = R.string.ORDER_DATE_WITH_TEXT

    override fun getOrderIdStringRes(): Int = R.string.ORDER_ID_WITH_NUMBER

    /**
     * The formatted shipping price is wrapped in a labelled template here, while the substance
     * variant returns the bare amount.
     */
    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String =
            getString(R.string.SHIPPING_WITH_TEXT, formatPrice(currency, model.shipmentPrice))

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String =
            getString(R.string.DISCOUNT_WITH_TEXT,formatPrice(currency, model.discount))
}
