/*
 * Shows one purchase's details: id, date, products, shipping, discount and total price. A subclass
 * supplies the layout, divider, toolbar handling, format strings and the shipping and discount
 * text, while this class wires the views together. On view creation it reads the purchase id from
 * the arguments and prepares the toolbar and list. It then builds a BaseMyPurchaseInfoPresenter
 * over the account repository and requests that purchase. Both success and error switch the
 * flipper to its content child; success then fills the views, and error shows a toast.
 */
package com.ralvevex.app13351.fragment.history.mypurchaseinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.model.settings.Currency
import com.ralvevex.app13351.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13351.recycler.adapter.profile.MyPurchaseInfoProductAdapter
import com.ralvevex.app13351.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13351.util.formatPrice
import com.ralvevex.app13351.util.getDefaultDate
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.toast.showErrorToast
import timber.log.Timber

abstract class BaseMyPurchaseInfoFragment : BaseFragment(), BaseMyPurchaseInfoContract.View {

    companion object {

        val TAG: String = BaseMyPurchaseInfoFragment::class.java.simpleName
        /**
         * Key under which getArgumentsBundle stores the purchase id and onViewCreated reads it
         * back.
         */
        protected const val PURCHASE_ID_EXTRA = "PURCHASE_ID_EXTRA"
        /**
         * Index of the ViewFlipper child shown once a reply arrives, whether it is a purchase or
         * an error.
         */
        private const val CONTENT_CHILD = 1

        /**
         * Builds the arguments a subclass instance should be given; for purchaseId 42 the bundle
         * maps PURCHASE_ID_EXTRA to 42.
         */
        fun getArgumentsBundle(purchaseId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(PURCHASE_ID_EXTRA, purchaseId)
            return bundle
        }
    }

    protected lateinit var menuController: MenuController

    private lateinit var presenter: BaseMyPurchaseInfoContract.Presenter
    private lateinit var recyclerAdapter: MyPurchaseInfoProductAdapter

    protected val toolbar: Toolbar by view(R.id.toolbar)

    private val purchaseIdTv: TextView by view(R.id.purchase_id)
    private val purchaseDateTv: TextView by view(R.id.purchase_date)
    private val recycler: RecyclerView by view(R.id.purchase_recycler)
    private val totalPriceTv: TextView by view(R.id.purchase_total_price)
    private val shippingPriceTv: TextView by view(R.id.shipping_price)
    private val discountAmountTv: TextView by view(R.id.discount_amount)
    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)

    override fun getPresenter(): BaseMyPurchaseInfoContract.Presenter {
        return presenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController. Its account repository feeds the
        // presenter, and the controller itself goes to the product adapter.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Arguments must be set, normally from getArgumentsBundle; if the key is absent,
        // Bundle.getInt yields 0.
        val purchaseId = arguments!!.getInt(PURCHASE_ID_EXTRA)

        initToolbar()
        initRecycler()

        // Built after initRecycler so that recyclerAdapter is initialized before any reply can
        // reach initContent.
        presenter = BaseMyPurchaseInfoPresenter(this, menuController.myAccountRepository)
        presenter.requestPurchaseProduct(purchaseId)
    }

    protected abstract fun initToolbar()

    protected abstract fun getLayoutId(): Int

    protected abstract fun getDrawableDividerId(): Int

    private fun initRecycler(): RecyclerView {
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(recycler.context, getDrawableDividerId())))

        recyclerAdapter = MyPurchaseInfoProductAdapter(menuController)
        recycler.adapter = recyclerAdapter
        return recycler
    }

    /**
     * Open so subclasses can extend it. The id and date are placed through subclass format
     * strings, so for id 42 the id string resource is formatted with 42 as its argument.
     */
    protected open fun initContent(model: PurchaseModel) {
        recycler.visible()
        purchaseIdTv.text = getString(getOrderIdStringRes(), model.id)
        purchaseDateTv.text = getString(getOrderDateStringRes(), getDefaultDate(model.orderedDate))
        recyclerAdapter.setModelList(model.products)
        // Inside this with block, this is the purchase currency, shared by the shipping, discount
        // and total formatting.
        with(model.currency) {
            shippingPriceTv.text = getShipmentPrice(model, this)
            discountAmountTv.text = getDiscountAmount(model, this)
            totalPriceTv.text = formatPrice(this, model.price)
        }
    }

    @StringRes
    protected abstract fun getOrderIdStringRes(): Int

    @StringRes
    protected abstract fun getOrderDateStringRes(): Int

    protected abstract fun getShipmentPrice(model: PurchaseModel, currency: Currency): String

    protected abstract fun getDiscountAmount(model: PurchaseModel, currency: Currency): String

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Runs on every resume, so the title is reapplied through the subclass's setToolbarTitle
        // whenever the screen returns.
        setToolbarTitle(getString(R.string.YOUR_PURCHASE_TITLE))
    }

    protected abstract fun setToolbarTitle(title: String?)

    override fun isDrawerEnabled(): Boolean = false

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        viewFlipper.setDisplayedChild(CONTENT_CHILD)
        // Requires the fragment to still be attached, since context is forced non-null.
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun onPurchaseReceived(model: PurchaseModel) {
        viewFlipper.setDisplayedChild(CONTENT_CHILD)
        initContent(model)
    }
}
