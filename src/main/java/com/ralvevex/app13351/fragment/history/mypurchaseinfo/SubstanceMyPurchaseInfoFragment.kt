/*
 * Sets up the shared purchase-detail fragment in the substance style by overriding its layout,
 * divider, toolbar and label hooks. After the base content is rendered, it shows the item count
 * and the total price in two separate text views. Shipment and discount come back as bare
 * formatted amounts without label templates.
 */
package com.ralvevex.app13351.fragment.history.mypurchaseinfo

import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.settings.Currency
import com.ralvevex.app13351.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13351.util.formatPrice
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    private val productsCountTv by view<TextView>(R.id.products_count)
    private val purchasePriceTv by view<TextView>(R.id.purchase_price)

    companion object {
        fun newInstance(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
            val fragment = SubstanceMyPurchaseInfoFragment()
            fragment.arguments = getArgumentsBundle(purchaseId)
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_purchase_info_substance

    override fun getDrawableDividerId(): Int = R.drawable.recycler_profile_line_divider_substance

    override fun initToolbar() {
        // Connects the custom substance toolbar layout with the base toolbar through the shared
        // helper.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String?) {
        // A null title is ignored, so whatever title was shown before stays.
        title?.let { substanceToolbar.setTitle(it) }
    }

    override fun initContent(model: PurchaseModel) {
        super.initContent(model)
        // This counts product entries, not their quantities; two entries give the plural string
        // for 2.
        val totalProductsCount = model.products.size
        productsCountTv.text = resources.getQuantityString(R.plurals.QUANTITY_ITEM, totalProductsCount, totalProductsCount)
        // The total uses the purchase's own currency, while the shipment and discount getters use
        // the currency passed to them.
        purchasePriceTv.text = formatPrice(model.currency, model.price)
    }

    override fun getOrderDateStringRes(): Int = R.string.DATE_WITH_TEXT

    override fun getOrderIdStringRes(): Int = R.string.ID_WITH_NUMBER

    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String =
            formatPrice(currency, model.shipmentPrice)

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String = 
            formatPrice(currency, model.discount)
}
