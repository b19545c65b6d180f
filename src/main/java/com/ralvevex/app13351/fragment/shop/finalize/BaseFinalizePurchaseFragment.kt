/*
 * Runs the checkout screen: it shows the cart passed in the arguments, collects contact details, a
 * delivery method and a payment method, prices the order with shipping and coupons, and sends the
 * purchase through FinalizePurchasePresenter. onCreate takes the MenuController, settings and
 * account from the hosting MenuActivity. onViewCreated then builds the presenter and dialogs and
 * runs initViews, initOnClickListeners and initValidators in that order. Clicking confirm
 * validates the form and fills a PurchaseRequestBuilder, and requestMakePurchase later adds the
 * payment fields and builds it. The presenter answers through the View callbacks, and EventBus
 * events finish the flow after feedback dialogs or a login. Subclasses supply the layout, button
 * styling, mandatory-field marking and progress animations.
 */
package com.ralvevex.app13351.fragment.shop.finalize

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.activity.menu.PaymentCompletionHelper
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app13351.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment
import com.ralvevex.app13351.model.account.AccountAddress
import com.ralvevex.app13351.model.eventbus.login.LogInEvent
import com.ralvevex.app13351.model.eventbus.shop.DismissDialogEvent
import com.ralvevex.app13351.model.eventbus.shop.FinalizePurchaseEvent
import com.ralvevex.app13351.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app13351.model.feedback.feedbackmodel.FeedbackShowPlace
import com.ralvevex.app13351.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app13351.model.settings.AppSettings
import com.ralvevex.app13351.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app13351.model.settings.deliveryprovider.minPriceForFreeShipping
import com.ralvevex.app13351.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app13351.model.shop.coupon.CouponModel
import com.ralvevex.app13351.model.shop.coupon.CouponType
import com.ralvevex.app13351.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.shop.purchase.PurchaseRequestBuilder
import com.ralvevex.app13351.model.shop.purchase.PurchaseResponse
import com.ralvevex.app13351.model.shop.purchase.purchasedelivery.DeliveryInfo
import com.ralvevex.app13351.model.shop.purchase.purchasedelivery.DeliveryType
import com.ralvevex.app13351.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app13351.model.shop.purchase.purchaserequestmodel.PurchasePaymentType
import com.ralvevex.app13351.model.tool.isOpenNow
import com.ralvevex.app13351.recycler.adapter.payment.ShopPaymentTypeAdapter
import com.ralvevex.app13351.recycler.adapter.shop.DiscountedProductRecyclerAdapter
import com.ralvevex.app13351.util.formatDiscountedPrice
import com.ralvevex.app13351.util.formatPrice
import com.ralvevex.app13351.util.getCountryName
import com.ralvevex.app13351.util.getUserCountry
import com.ralvevex.app13351.util.PendingUIExecutor
import com.ralvevex.app13351.util.setTermsAndPrivacySpannable
import com.ralvevex.app13351.util.showFeedbackPopup
import com.ralvevex.app13351.util.extension.android.activity
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.util.extension.android.optionalView
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.extension.android.trimmedText
import com.ralvevex.app13351.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.toast.showToast
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.util.validation.CellPhoneValidator
import com.ralvevex.app13351.util.validation.EmailValidator
import com.ralvevex.app13351.util.validation.EmptyEditTextValidator
import com.ralvevex.app13351.util.validation.NotSelectedCheckboxValidator
import com.ralvevex.app13351.util.validation.ValidationHelper
import com.ralvevex.app13351.view.coupon.BaseCouponView
import com.ralvevex.app13351.view.deliveryaddress.BaseDeliveryAddressContainer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Abstract checkout fragment that also acts as the presenter's view. It holds the mutable
 * delivery, payment and price state, and every price shown on screen is redrawn from that state by
 * initPrice.
 */
abstract class BaseFinalizePurchaseFragment : BaseFragment(), FinalizePurchaseContract.View {

    private lateinit var presenter: FinalizePurchasePresenter
    protected lateinit var menuController: MenuController
    private lateinit var accountManager: AccountManager
    protected lateinit var providers: List<DeliveryProvider>
    private lateinit var deliveryProviderDialogFragment: DeliveryProviderDialogFragment
    private lateinit var logInDialogFragment: BaseLoginDialogFragment
    private lateinit var cart: List<ProductModel>
    private lateinit var userInfoValidator: ValidationHelper
    /**
     * Shipping cost for the chosen provider in the current currency. It is set to 0 when no
     * provider is chosen or a free-shipping coupon is active.
     */
    private var shippingPrice: Double = 0.0
    /**
     * Total coupon discount reported by the presenter. initPrice shows the discount rows and
     * subtracts this from the total only while it is non-zero.
     */
    private var valueDiscount = 0.0
    /**
     * Set by a successful FREE_SHIPPING coupon and cleared on a coupon error. While set,
     * initShippingPrice keeps shipping at 0 whatever provider is picked.
     */
    private var isFreeShippingCoupon = false
    /**
     * Copied from the selected provider in initShippingPrice. When true, initPrice waives shipping
     * once the subtotal reaches minPriceForFreeShipping.
     */
    private var isMinimumPriceEnabled: Boolean = false
    private var minPriceForFreeShipping: Double = 0.0
    /**
     * Null for pick-from-store or before any choice. initPurchaseDelivery dereferences it with !!,
     * so it must be set whenever delivery is selected and submitted.
     */
    private var selectedDeliveryProvider: DeliveryProvider? = null
    protected var isAccountExist: Boolean = false
    protected lateinit var agreeTermsValidator: NotSelectedCheckboxValidator
    private lateinit var appSettings: AppSettings
    private var beforeFeedbackQuestions: FeedbackModel? = null
    private var afterFeedbackQuestions: FeedbackModel? = null
    /**
     * Delays both the purchase error handling and finishPurchase through the same executor, so
     * they run after the progress animation started by the subclass.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    protected val toolbar: Toolbar by view(R.id.action_bar_toolbar)

    protected val rootLayout: LinearLayout by view(R.id.root_view_container)
    protected val logInBtn: Button by view(R.id.log_in_btn)
    /**
     * Optional because some layouts may not contain this divider, hence the null-safe calls on it.
     */
    protected val dividerAfterLogInBtn: View? by optionalView(R.id.dividerAfterLogInBtn)
    protected val phoneTv: TextView by view(R.id.phoneLabelTv)
    protected val phoneTil: TextInputLayout by view(R.id.phone_input_layout)
    /**
     * Bound to the same view id as phoneTv.
     */
    protected val phone: TextView by view(R.id.phoneLabelTv)
    protected val phoneEt: TextInputEditText by view(R.id.phone_et)

    protected val firstNameTv: TextView by view(R.id.firstNameLabelTv)
    protected val firstNameTil: TextInputLayout by view(R.id.first_name_input_layout)
    protected val firstNameEt: TextInputEditText by view(R.id.first_name_et)

    protected val lastNameTv: TextView by view(R.id.lastNameLabelTv)
    protected val lastNameTil: TextInputLayout by view(R.id.last_name_input_layout)
    protected val lastNameEt: TextInputEditText by view(R.id.last_name_et)

    protected val emailTv: TextView by view(R.id.emailLabelTv)
    protected val emailTil: TextInputLayout by view(R.id.email_input_layout)
    protected val emailEt: TextInputEditText by view(R.id.email_et)

    private val deliveryMethodContainer: View by view(R.id.delivery_method_container)
    private val pickFromStoreBtn: Button by view(R.id.pick_from_store_btn)
    private val deliverToHomeBtn: Button by view(R.id.deliver_to_home_btn)

    private val payCashBtn: Button by view(R.id.pay_cash_btn)
    private val payCardBtn: Button by view(R.id.pay_card_btn)
    protected val rvPaymentTypes: RecyclerView by view(R.id.rv_payment_types)
    private val paymentTypeContainer: View by view(R.id.payment_type_container)

    private val commentEt: EditText by view(R.id.comment_et)
    private val subTotalPriceTv: TextView by view(R.id.subtotal_price_tv)
    private val deliveryTitleTv: TextView by view(R.id.delivery_title)
    private val deliveryPriceTv: TextView by view(R.id.deliveryPriceTv)
    private val discountTitleTv: TextView by view(R.id.discount_title_tv)
    private val discountPriceTv: TextView by view(R.id.discount_price_tv)
    private val discountedProductsRv: RecyclerView by view(R.id.discounted_product_list_recycler)
    private val totalPriceTv: TextView by view(R.id.total_price_tv)

    protected val couponView: BaseCouponView by view(R.id.coupon_view)

    protected val deliveryAddressContainer: BaseDeliveryAddressContainer by view(R.id.delivery_address_container)

    protected val createAccountCb: AppCompatCheckBox by view(R.id.create_account)
    protected val tvWithErrorMsg: TextView by view(R.id.tv_with_error_msg)
    protected val agreeWithTermsCb: AppCompatCheckBox by view(R.id.agree_with_terms_cb)
    protected val agreeWithTermsTv: TextView by view(R.id.agree_with_terms_tv)
    protected val confirmPurchaseBtn: View by view(R.id.confirm_purchase_btn)

    /**
     * Colour that subclasses pass to setTermsAndPrivacySpannable for the links in the terms text.
     */
    protected abstract val termsAndPrivacyTextColor: Int
    private var paymentType: PurchasePaymentType = PurchasePaymentType.NOT_SELECTED
    /**
     * Type value of the chosen payment provider, with -1 meaning none. confirmPurchase refuses a
     * credit-card purchase while it is negative.
     */
    private var paymentProvider: Int = -1
    /**
     * NOT_SELECTED remains only when the settings offer neither pick-up nor delivery.
     * updateDeliveryType then highlights the deliver-to-home button.
     */
    private var deliveryType: DeliveryType = DeliveryType.NOT_SELECTED
    /**
     * Set only in onRequestMakePurchaseSuccess. finishPurchase reads it, so finishing must never
     * run before a successful purchase response.
     */
    private lateinit var response: PurchaseResponse
    /**
     * Built in onAddPaymentInfoClicked. requestMakePurchase, including the one triggered by
     * FinalizePurchaseEvent, needs it to exist first or the lateinit access throws.
     */
    private lateinit var purchaseRequestBuilder: PurchaseRequestBuilder

    protected var brandColor = -1

    @get:LayoutRes
    protected abstract val layoutId: Int

    protected val isDeliverySelected: Boolean
        get() = deliveryType == DeliveryType.DELIVERY

    /**
     * Callback given to the provider dialog. It stores the picked provider, reprices shipping for
     * it and closes the dialog.
     */
    protected val onDeliveryChangedListener: ((DeliveryProvider) -> Unit) = {
        selectedDeliveryProvider = it
        initShippingPrice()
        hideDeliveryOptionDialog()
    }

    /**
     * Shows the provider dialog unless it is already added. executePendingTransactions makes
     * isAdded true at once, so a second quick tap cannot add it twice.
     */
    private val onDeliveryClickListener: () -> Unit = {
        if (!deliveryProviderDialogFragment.isAdded) {
            deliveryProviderDialogFragment.show(childFragmentManager, DeliveryProviderDialogFragment.TAG)
            childFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Read once on first use. Replacing appSettings after a login does not change this value.
     */
    private val isPickFromStoreAvailable: Boolean by lazy {
        appSettings.isPickFromStoreAvailable
    }

    override fun isDrawerEnabled() = false


    companion object {
        val TAG: String = BaseFinalizePurchaseFragment::class.java.simpleName
        private const val CART_EXTRA = "CART_EXTRA"
    }

    /**
     * setHasOptionsMenu(true) is needed for onPrepareOptionsMenu to run. The cast requires the
     * host activity to be a MenuActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
        appSettings = menuController.appConfigStorage.appSettings
        accountManager = menuController.accountManager
        brandColor = menuController.brandColor
        isAccountExist = accountManager.isAccountExist()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        toolbar.title = getString(R.string.CHECK_OUT)
        // A missing cart argument gives an empty cart, so the subtotal and total price both show
        // 0.
        cart = arguments?.getParcelableArrayList<ProductModel>(CART_EXTRA) ?: ArrayList<ProductModel>()
        presenter = FinalizePurchasePresenter(this, menuController)
        // Feedback questions are requested only for logged-in users and only when purchase
        // feedback is enabled in the settings.
        if (isAccountExist && appSettings.hasPurchaseFeedback) {
            presenter.requestFeedbackQuestions(FeedbackTarget.PURCHASE)
        }
        providers = menuController.appConfigStorage.deliveryProviders
        // The cast requires the stored provider list to be an ArrayList at runtime, because
        // newInstance takes that type.
        deliveryProviderDialogFragment = DeliveryProviderDialogFragment.newInstance(
                providers as ArrayList<DeliveryProvider>, onDeliveryChangedListener)
        logInDialogFragment = menuController.shopTemplate.createLoginDialogFragment()
        // Order matters: the views and listeners must exist before initValidators wraps the input
        // fields, and isAllFieldsValid reads the validators that initValidators creates.
        initViews()
        initOnClickListeners()
        initValidators()
    }

    /**
     * Fills and configures the form. Delivery setup comes before the payment setup, and both write
     * the initial deliveryType and paymentType.
     */
    private fun initViews() {
        initProfileData()
        initViewsVisibility()
        initButtonsBackground()
        initDeliveryOptionsView()
        setMandatoryFields()
        initPaymentMethods()
        initPaymentProviderRecycler()
        setTermsAndPrivacySpannable(agreeWithTermsTv, fragmentManager!!, termsAndPrivacyTextColor)
        // This assumes the root layout already has a LayoutTransition, for example from
        // animateLayoutChanges. Enabling CHANGING also animates size changes when the address or
        // card containers scale.
        rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * The login button, its divider and the create-account checkbox are shown only to guests.
     * onLogInSuccessEvent calls this again to hide them.
     */
    private fun initViewsVisibility() {
        logInBtn.visibleIf(!isAccountExist)
        dividerAfterLogInBtn?.visibleIf(!isAccountExist)
        createAccountCb.visibleIf(!isAccountExist)
    }

    protected abstract fun initButtonsBackground()

    /**
     * Chooses the default delivery type, preferring pick-up. For example, with both available it
     * starts as PICK_FROM_STORE. With only delivery settings and at least one provider it starts
     * as DELIVERY. With neither, the whole delivery section is hidden.
     */
    private fun initDeliveryOptionsView() {
        val isDeliveryPaymentAvailable = appSettings.isDeliveryPaymentAvailable &&
                providers.isNotEmpty()
        deliveryType = when {
            isPickFromStoreAvailable -> DeliveryType.PICK_FROM_STORE
            isDeliveryPaymentAvailable -> DeliveryType.DELIVERY
            else -> DeliveryType.NOT_SELECTED
        }
        deliveryMethodContainer.visibleIf(isPickFromStoreAvailable || isDeliveryPaymentAvailable)
        // Brings the address container in line with the chosen default: it is shown only when
        // DELIVERY was chosen.
        animateDeliveryAddressVisibility()
        deliverToHomeBtn.visibleIf(isDeliveryPaymentAvailable)
        pickFromStoreBtn.visibleIf(isPickFromStoreAvailable)
        if (isDeliveryPaymentAvailable) {
            if (deliveryType == DeliveryType.NOT_SELECTED) {
                animateDeliveryAddressVisibility()
            }
            // The address fields are prefilled only when home delivery can be offered.
            initDeliveryAddressContainer()
        }
        initDeliveryMethods()
    }

    /**
     * Showing runs the show runnable at the start and then scales the container up to full size.
     * Hiding scales it down to zero and runs the hide runnable once the animation ends.
     */
    private fun animateDeliveryAddressVisibility() {
        if (isDeliverySelected) {
            deliveryAddressContainer.animate().withStartAction(AnimateDeliveryAddressShowRunnable(deliveryAddressContainer))
                    .scaleX(1f).scaleY(1f).start()
        } else {
            deliveryAddressContainer.animate().scaleX(0f).scaleY(0f)
                    .withEndAction(AnimateDeliveryAddressHideRunnable(deliveryAddressContainer))
                    .start()
        }
    }

    /**
     * Shared by start-up and both delivery buttons. It highlights the matching button, picks the
     * first provider and opens the provider dialog for home delivery, then reprices shipping.
     */
    private fun initDeliveryMethods() {
        updateDeliveryType()
        if (isDeliverySelected) {
            selectedDeliveryProvider = providers.firstOrNull()
            onDeliveryClickListener()
        }
        initShippingPrice()
    }

    /**
     * The adapter callback overwrites paymentProvider with the provider the user picks. With no
     * configured providers it stays -1, so card payment cannot be confirmed.
     */
    protected open fun initPaymentProviderRecycler() {
        rvPaymentTypes.setHasFixedSize(true)
        rvPaymentTypes.layoutManager = LinearLayoutManager(rvPaymentTypes.activity)
        val paymentTypeAdapter = ShopPaymentTypeAdapter(menuController) {
            paymentProvider = it
        }
        appSettings.paymentProviders.takeIfNotNullNorEmpty()?.let { providers ->
            paymentTypeAdapter.addAll(providers)
            // The first provider is preselected, which keeps a card payment valid without the user
            // touching the list.
            paymentProvider = providers.firstOrNull()?.type?.value() ?: -1
        }
        rvPaymentTypes.adapter = paymentTypeAdapter
    }

    private fun initOnClickListeners() {
        logInBtn.setOnClickListener { onLoginClicked() }
        payCashBtn.setOnClickListener { onPayCashClicked() }
        payCardBtn.setOnClickListener { onPayCardClicked() }
        deliverToHomeBtn.setOnClickListener { onDeliveryHomeClicked() }
        pickFromStoreBtn.setOnClickListener { onPickFromStoreClicked() }
        confirmPurchaseBtn.setOnClickListener { onAddPaymentInfoClicked() }
        // The fragment itself receives the coupon view's apply callback in onApplyButtonClicked.
        couponView.setOnButtonsClickListener(this)
        deliveryAddressContainer.setOnDeliveryClickListener(onDeliveryClickListener)
    }


    /**
     * Copies the stored account into the contact fields. isAccountExist is assumed to mean
     * restoreAccount returns non-null, since the result is force-unwrapped.
     */
    private fun initProfileData() {
        if (accountManager.isAccountExist()) {
            val userAccount = accountManager.restoreAccount()!!
            firstNameEt.setText(userAccount.firstName)
            lastNameEt.setText(userAccount.lastName)
            emailEt.setText(userAccount.email)
            phoneEt.setText(userAccount.phoneNumber)
        }
    }

    /**
     * Cash wins when both methods are allowed. Card is preselected, and its provider list shown,
     * only when cash is unavailable. With neither allowed, paymentType stays NOT_SELECTED.
     */
    private fun initPaymentMethods() {
        if (appSettings.isCashPaymentAvailable) {
            payCashBtn.visible()
            paymentType = PurchasePaymentType.CASH
            hideCardPayments()
        }
        if (appSettings.isCreditCardPaymentAvailable) {
            payCardBtn.visible()
            if (paymentType == PurchasePaymentType.NOT_SELECTED) {
                paymentType = PurchasePaymentType.CREDIT_CARD
                showCardPayments()
            }
        }
        updatePaymentType()
    }

    /**
     * Shipping is recomputed only for a selected provider while delivery is chosen. No provider
     * means 0, and a provider left over while pick-up is chosen keeps the previous value. A
     * free-shipping coupon then forces 0 before the price rows are redrawn.
     */
    private fun initShippingPrice() {
        selectedDeliveryProvider?.let { deliveryProvider ->
            if (isDeliverySelected) {
                val currencyId = menuController.currency.id
                isMinimumPriceEnabled = deliveryProvider.isMinimumPriceEnabled
                minPriceForFreeShipping = deliveryProvider.minPriceForFreeShipping(currencyId)
                shippingPrice = deliveryProvider.shippingPrice(currencyId)
                deliveryAddressContainer.delivery = deliveryProvider.name
            }
        } ?: run {
            shippingPrice = 0.0
        }
        if (isFreeShippingCoupon) {
            shippingPrice = 0.0
        }
        initPrice(shippingPrice)
    }

    /**
     * Logged-in users get their saved address, if they have one. Guests get only the country
     * derived from the device.
     */
    private fun initDeliveryAddressContainer() {
        if (isAccountExist) {
            accountManager.restoreAccount()?.let { user ->
                user.accountAddress?.let { address ->
                    deliveryAddressContainer.address = address.address
                    deliveryAddressContainer.city = address.city
                    deliveryAddressContainer.country = address.country.getCountryName()
                    deliveryAddressContainer.zipCode = address.zipCode
                }
            }
        } else {
            deliveryAddressContainer.country = context!!.getUserCountry().getCountryName()
        }
    }

    /**
     * Redraws subtotal, delivery, discount and total from the cart and the given shipping cost.
     * For example, a subtotal of 50 with a free-shipping minimum of 40 shows delivery as 0 and a
     * total of 50. A subtotal of 30 with shipping 5 and a discount of 3 shows a total of 32.
     */
    private fun initPrice(shippingCost: Double) {
        var updatedShippingCost = shippingCost
        val totalPrice = calcTotalPrice()
        val currency = menuController.currency
        subTotalPriceTv.text = formatPrice(currency, totalPrice)
        // The waiver changes only the displayed cost. The shippingPrice field keeps the provider's
        // price.
        if (isMinimumPriceEnabled && totalPrice >= minPriceForFreeShipping) {
            updatedShippingCost = 0.0
        }
        deliveryTitleTv.visibleIf(isDeliverySelected)
        deliveryPriceTv.visibleIf(isDeliverySelected)
        deliveryPriceTv.text = formatPrice(currency, updatedShippingCost)
        val totalCost = totalPrice + updatedShippingCost
        val formattedTotalCost = formatPrice(currency, totalCost)
        if (valueDiscount != 0.0) {
            discountTitleTv.visible()
            discountPriceTv.visible()
            discountPriceTv.text = formatDiscountedPrice(currency, valueDiscount)
            totalPriceTv.text = formatPrice(currency, totalCost - valueDiscount)
        } else {
            discountTitleTv.gone()
            discountPriceTv.gone()
            totalPriceTv.text = formattedTotalCost
        }
    }

    /**
     * Sums each product's own total in the current currency. An empty cart gives 0.
     */
    private fun calcTotalPrice(): Double {
        var totalPrice = 0.0
        cart.forEach { totalPrice += it.totalPrice(menuController.currency.id) }
        return totalPrice
    }

    /**
     * The fragment receives EventBus events only between onResume and onPause.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        EventBus.getDefault().unregister(this)
        activity?.hideKeyboard()
    }

    override fun getPresenter(): FinalizePurchasePresenter = presenter

    private fun onLoginClicked() {
        if (!logInDialogFragment.isAdded) {
            logInDialogFragment.show(childFragmentManager, BaseLoginDialogFragment.TAG)
            childFragmentManager.executePendingTransactions()
        }
    }

    /**
     * The cash button hides the card provider list. The card button highlights card and shows that
     * list again.
     */
    private fun onPayCashClicked() {
        paymentType = PurchasePaymentType.CASH
        updatePaymentType()
        hideCardPayments()
    }

    private fun onPayCardClicked() {
        paymentType = PurchasePaymentType.CREDIT_CARD
        updatePaymentType()
        showCardPayments()
    }

    private fun showCardPayments() {
        paymentTypeContainer.visible()
        paymentTypeContainer.animate().scaleX(1f).scaleY(1f).start()
    }

    private fun hideCardPayments() {
        paymentTypeContainer.animate().scaleX(0f).scaleY(0f)
                .withEndAction(HideCardPaymentsRunnable(paymentTypeContainer)).start()
    }

    private fun onDeliveryHomeClicked() {
        deliveryType = DeliveryType.DELIVERY
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    /**
     * Clearing the provider makes initShippingPrice set shipping to 0 for pick-up.
     */
    private fun onPickFromStoreClicked() {
        deliveryType = DeliveryType.PICK_FROM_STORE
        selectedDeliveryProvider = null
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    /**
     * Runs only when the whole form validates. It builds the delivery details and the request
     * without payment fields, then hands over to confirmPurchase for the shop-hours and provider
     * checks.
     */
    private fun onAddPaymentInfoClicked() {
        Timber.d("onAddPaymentInfoClicked")
        animateDeliveryAddressVisibility()
        if (isAllFieldsValid) {
            val delivery = PurchaseDelivery()
            delivery.deliveryType = if (isDeliverySelected) DeliveryType.DELIVERY
            else DeliveryType.PICK_FROM_STORE
            // When delivery is chosen the address inputs are already known to be valid from
            // isAllFieldsValid, so this attaches the address and provider id to the delivery.
            if (isDeliverySelected && deliveryAddressContainer.areInputsValid()) {
                initPurchaseDelivery(delivery)
            }
            initDeliveryInfo(delivery)
            activity?.hideKeyboard()
            purchaseRequestBuilder = PurchaseRequestBuilder()
                    .setProducts(cart)
                    .setDelivery(delivery)
                    .setComment(commentEt.text.toString())
                    .setCouponCode(couponView.getCouponCode())
                    .setCreateAsNewClient(createAccountCb.isChecked)
            confirmPurchase()
        }
    }

    /**
     * Address inputs count only for home delivery. Because && short-circuits, the terms checkbox
     * and address are not checked, and show no error, while the contact fields fail.
     */
    private val isAllFieldsValid: Boolean
        get() {
            val isDeliverySelected = isDeliverySelected
            val isUserInfoValid = (userInfoValidator.isValid() &&
                    (!isDeliverySelected || deliveryAddressContainer.areInputsValid()))
            return isUserInfoValid && agreeTermsValidator.isValid()
        }

    private fun initPurchaseDelivery(delivery: PurchaseDelivery) {
        val address = AccountAddress()
        address.country = deliveryAddressContainer.country
        address.city = deliveryAddressContainer.city
        address.address = deliveryAddressContainer.address
        address.zipCode = deliveryAddressContainer.zipCode
        delivery.address = address
        delivery.shipmentProviderId = selectedDeliveryProvider!!.id
    }

    /**
     * Contact fields are sent trimmed for both delivery types.
     */
    private fun initDeliveryInfo(delivery: PurchaseDelivery) {
        delivery.deliveryInfo = DeliveryInfo(
                firstNameEt.trimmedText(),
                lastNameEt.trimmedText(),
                phoneEt.trimmedText(),
                emailEt.trimmedText()
        )
    }

    /**
     * When the shop is not open around the clock, a missing schedule counts as closed. A card
     * payment with no provider stops here as well. Only after both checks does the purchase
     * request go out.
     */
    private fun confirmPurchase() {
        Timber.d("onConfirmPurchaseClicked")
        if (!appSettings.isShopAvailableAllTime) {
            val isNowOpen = menuController.appConfigStorage.shopSchedule?.let {
                it.isOpenNow(menuController.appConfigStorage.timeOffset)
            } ?: false
            if (!isNowOpen) {
                showToast(context!!, R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME, ToastType.INFO)
                return
            }
        }
        if (paymentType == PurchasePaymentType.CREDIT_CARD && paymentProvider < 0) {
            showErrorToast(context!!, R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
            return
        }
        activity?.hideKeyboard()
        requestMakePurchase()
    }

    /**
     * Starts the subclass progress animation, then completes and builds the stored request with
     * the current payment type and provider. This is also reached from FinalizePurchaseEvent, so
     * those values are read again at that moment.
     */
    private fun requestMakePurchase() {
        setProgressStart()
        purchaseRequestBuilder.setPaymentType(paymentType.getType())
        purchaseRequestBuilder.setPaymentProvider(paymentProvider)
        presenter.requestMakePurchase(purchaseRequestBuilder.build())
    }

    /**
     * Hides the activity's own menu group while checkout is shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * Keeps only active questions. If several share a place, the last one wins. The
     * before-purchase set is shown straight away and may be null when none is active.
     */
    override fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>) {
        feedbackResponse.filter { it.isActive }.forEach {
            when (it.typeOfShow) {
                FeedbackShowPlace.BEFORE -> beforeFeedbackQuestions = it
                FeedbackShowPlace.AFTER -> afterFeedbackQuestions = it
            }
        }
        showFeedbackPopup(childFragmentManager, beforeFeedbackQuestions)
    }

    override fun onRequestFeedbackQuestionsError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * The coupon view is marked verified before pricing. For non-shipping coupons it is marked
     * again once the discounted products arrive.
     */
    override fun onRequestCouponDiscountSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
        setupCoupon(couponModel)
    }

    /**
     * Free shipping zeroes the stored price and keeps it zero when a provider is chosen again.
     * Other coupon types are priced by the presenter.
     */
    private fun setupCoupon(couponModel: CouponModel) {
        isFreeShippingCoupon = couponModel.type == CouponType.FREE_SHIPPING
        if (couponModel.type == CouponType.FREE_SHIPPING) {
            shippingPrice = 0.0
            initPrice(shippingPrice)
        } else {
            presenter.getDiscountedProducts(cart, couponModel)
        }
    }

    /**
     * Stores the presenter's total discount, redraws prices with the current shipping and lists
     * the discounted products.
     */
    override fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double) {
        valueDiscount = totalDiscount
        couponView.onCouponVerifySuccess()
        initPrice(shippingPrice)
        initDiscountedProductRecycler(productModels)
    }

    /**
     * A new adapter and layout manager are set on every call, so the list shows only the latest
     * coupon's products.
     */
    private fun initDiscountedProductRecycler(productModels: List<DiscountedProductModel>) {
        val discountedProductAdapter = DiscountedProductRecyclerAdapter(menuController)
        discountedProductsRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = discountedProductAdapter
        }
        discountedProductAdapter.addAll(productModels)
    }

    /**
     * Clearing the flag means the next repricing of shipping uses the provider's price again.
     */
    override fun onRequestCouponDiscountError(errorId: Int?, errorMsg: String?) {
        isFreeShippingCoupon = false
        showErrorToast(context!!, errorId, errorMsg)
        couponView.onCouponVerifyError()
    }

    /**
     * With after-purchase feedback, finishing waits for the dialog's DismissDialogEvent with
     * AFTER. Without it, the purchase finishes at once.
     */
    override fun onRequestMakePurchaseSuccess(response: PurchaseResponse) {
        Timber.d("onRequestMakePurchaseSuccess")
        this.response = response
        setProgressSuccess()
        afterFeedbackQuestions?.let {
            showFeedbackPopup(childFragmentManager, it)
        } ?: finishPurchase()
    }

    /**
     * Error handling goes through the same executor as finishPurchase, after the progress
     * animation.
     */
    override fun onRequestMakePurchaseError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestMakePurchaseError")
        afterMorphingExecutor.runPending {
            setProgressError()
            showErrorToast(activity!!, errorId, errorMsg)
        }
    }

    protected abstract fun setProgressStart()

    protected abstract fun setProgressSuccess()

    protected abstract fun setProgressError()

    /**
     * Needs response to be set, so it runs only after onRequestMakePurchaseSuccess.
     */
    private fun finishPurchase() {
        afterMorphingExecutor.runPending {
            // With no redirect data the purchase is already complete, otherwise the payment is run
            val isPurchaseComplete = response.redirectUrl.isNullOrEmpty()
                    && response.parameters.isNullOrEmpty()
            if (!isPurchaseComplete) {
                presenter.runPayment(activity!!, menuController, response)
            } else {
                PaymentCompletionHelper.onPurchaseCompleted(menuController)
            }
        }
    }

    /**
     * Any type other than credit card, including NOT_SELECTED, highlights the cash button.
     */
    private fun updatePaymentType() {
        when (paymentType) {
            PurchasePaymentType.CREDIT_CARD -> {
                selectButton(payCardBtn)
                unSelectButton(payCashBtn)
            }
            else -> {
                selectButton(payCashBtn)
                unSelectButton(payCardBtn)
            }
        }
    }

    protected abstract fun selectButton(button: Button)

    protected abstract fun unSelectButton(button: Button)

    protected abstract fun setMandatoryFields()

    /**
     * Any type other than pick-up, including NOT_SELECTED, highlights the deliver-to-home button.
     */
    private fun updateDeliveryType() {
        when (deliveryType) {
            DeliveryType.PICK_FROM_STORE -> {
                selectButton(pickFromStoreBtn)
                unSelectButton(deliverToHomeBtn)
            }
            else -> {
                selectButton(deliverToHomeBtn)
                unSelectButton(pickFromStoreBtn)
            }
        }
    }

    private fun hideDeliveryOptionDialog() {
        deliveryProviderDialogFragment.dismiss()
    }

    /**
     * The checkbox validator writes its message into tvWithErrorMsg. The email validator switches
     * its stroke between the grey OK colour and the red failure colour.
     */
    private fun initValidators() {
        agreeTermsValidator = NotSelectedCheckboxValidator(agreeWithTermsCb, tvWithErrorMsg, R.string.THIS_CHECKBOX_NEED_TO_BE_CHECKED)

        val colorOk = ContextCompat.getColor(emailEt.context, R.color.battleship_grey_text)
        val colorFail = ContextCompat.getColor(emailEt.context, R.color.violet_red)

        userInfoValidator = ValidationHelper()
                .add(CellPhoneValidator(phoneTil, phoneEt))
                .add(EmptyEditTextValidator(firstNameTil, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(lastNameTil, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmailValidator(emailEt, emailTil, defaultStrokeColor = colorOk, errorStrokeColor = colorFail))
    }

    /**
     * Runs on the main thread and sends the purchase with the request already built by the confirm
     * click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinalizePurchaseEvent(event: FinalizePurchaseEvent) {
        Timber.d("onFinalizePurchaseEvent")
        requestMakePurchase()
    }

    /**
     * Only the dismissal of the after-purchase feedback dialog finishes the purchase. Dismissing
     * the before-purchase dialog does nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissDialogEvent(event: DismissDialogEvent) {
        Timber.d("onDismissDialogEvent")
        if (event.showPosition == FeedbackShowPlace.AFTER) {
            finishPurchase()
        }
    }

    /**
     * Reloads settings and account state and refreshes the contact fields and guest-only views.
     * Address prefill and feedback questions are not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogInSuccessEvent(event: LogInEvent) {
        Timber.d("onLogInSuccessEvent")
        appSettings = menuController.appConfigStorage.appSettings
        accountManager = menuController.accountManager
        isAccountExist = accountManager.isAccountExist()
        initProfileData()
        initViewsVisibility()
    }

    /**
     * Empty coupon text is rejected locally. Otherwise the presenter checks the code against the
     * whole cart.
     */
    override fun onApplyButtonClicked(couponText: String) {
        if (couponText.isEmpty()) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
            return
        }
        presenter.requestCouponDiscount(couponText, cart)
    }

    /**
     * Builds the arguments that onViewCreated reads back. The cart is copied into an ArrayList
     * because putParcelableArrayList requires one.
     */
    fun getArgumentsBundle(cart: List<ProductModel>): Bundle = Bundle().apply {
        putParcelableArrayList(CART_EXTRA, ArrayList(cart))
    }
}
