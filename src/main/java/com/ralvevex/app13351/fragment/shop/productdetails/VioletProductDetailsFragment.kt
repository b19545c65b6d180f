/*
 * Shows a product's details, with its photos as a swipeable card stack, a page indicator that
 * follows the stack, the category name, a count of suggested products, an options picker card and
 * an expandable description. onViewCreated sets up the card stack and its adapter before the base
 * class does its own setup. Later, onProductReceived fills the adapter from productModel and
 * builds the indicator from the adapter's item count, so the photos must be added before the
 * navigator is created. The card listener and a one-shot layout listener keep the indicator's
 * thumb in step with the stack's top index.
 */
package com.ralvevex.app13351.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app13351.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app13351.model.shop.productdetails.product.listFormattedDescription
import com.ralvevex.app13351.recycler.adapter.shop.VioletProductPhotoAdapter
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13351.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13351.view.DrawablePagerNavigator
import com.ralvevex.app13351.view.ExpandableTextView
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection
import net.lucode.hackware.magicindicator.MagicIndicator

class VioletProductDetailsFragment : BaseProductDetailsFragment() {

    companion object {

        val TAG: String = VioletProductDetailsFragment::class.java.simpleName

        /**
         * Builds the fragment and attaches the arguments bundle that the base class makes from the
         * product id.
         */
        fun newInstance(productId: Int): VioletProductDetailsFragment {
            val violetProductDetailsFragment = VioletProductDetailsFragment()
            val argumentsBundle = violetProductDetailsFragment.getArgumentsBundle(productId)
            violetProductDetailsFragment.arguments = argumentsBundle
            return violetProductDetailsFragment
        }
    }

    private val toolbar: Toolbar by view(R.id.toolbar)
    private val statusBar: View by view(R.id.statusBar)
    private val stackView: CardStackView by view(R.id.stackView)
    private val indicator: MagicIndicator by view(R.id.indicator)
    private val categoryNameTv: TextView by view(R.id.categoryNameTv)
    private val chooseOptionsCardView: CardView by view(R.id.chooseOptionsCardView)
    private val recomendedProductsCountTv: TextView by view(R.id.recomendedProductsCountTv)
    private val descriptionExpandableTv: ExpandableTextView by view(R.id.descriptionExpandableTv)
    private val descriptionLabel: TextView by view(R.id.descriptionLabel)
    private val productPhotoPlaceholder: ImageView by view(R.id.productPhotoPlaceholder)

    private lateinit var adapter: VioletProductPhotoAdapter

    /**
     * This is loaded lazily on first access, so the fragment must be attached by then, or the
     * context!! throws.
     */
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_not_pressed)
    }

    override val wishPressedIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_pressed)
    }

    /**
     * The backing flag is only ever false here, because nothing in this class assigns it.
     */
    override fun isPickerVisible() = _isPickerVisible

    private var _isPickerVisible = false

    override fun setCurrentItem(position: Int) {
        // do nothing - no view pager in Violet skin
    }

    /**
     * setupCardStackView runs before super.onViewCreated, so the adapter exists before the base
     * setup continues. Toolbar styling and the brand tint on the cart button come after it.
     */
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        setupCardStackView()
        super.onViewCreated(root, savedInstanceState)

        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
        addToCartBtn.background.colorizeDrawable(menuController.brandColor)
    }

    private fun setupCardStackView() {
        adapter = VioletProductPhotoAdapter(context!!, menuController)
        with(stackView) {
            setAdapter(adapter)
            setCardEventListener(object : CardStackView.CardEventListener {
                override fun onCardDragging(percentX: Float, percentY: Float) {
                    // The drag fraction is the larger of the two offsets. Dragging 30% sideways
                    // and 60% up reports 0.6 as scroll progress away from the top card.
                    val absFraction = Math.max(Math.abs(percentX), Math.abs(percentY))
                    indicator.onPageScrolled(stackView.getTopIndex(), absFraction, -1)
                }

                override fun onCardSwiped(direction: SwipeDirection) {
                    // When the top index moves past the last photo, the stack is rebuilt. With 3
                    // photos the last index is 2, so a top index of 3 triggers the reset.
                    val actualStackIndex = stackView.getTopIndex()
                    val lastImageIndex = adapter.count - 1
                    indicator.onPageSelected(actualStackIndex)
                    if (actualStackIndex > lastImageIndex) {
                        resetStackView()
                    }
                }

                override fun onCardReversed() {
                    indicator.onPageSelected(stackView.getTopIndex())
                }

                override fun onCardMovedToOrigin() {
                    indicator.onPageSelected(stackView.getTopIndex())
                }

                override fun onCardClicked(index: Int) {
                    // getView can return null, in which case the gallery gets a null image view.
                    // The tapped index also picks the starting file in productModel.files.
                    with(adapter.getView(index)) {
                        menuController.navigationController.goFullScreenGallery(
                                this?.findViewById<ImageView>(R.id.cardImageView),
                                productModel.files, index)
                    }
                }
            })
        }
    }

    /**
     * Setting the same adapter again rebuilds the stack from its first card. This is used when
     * swiping runs past the end.
     */
    fun resetStackView() {
        stackView.setAdapter(adapter)
    }

    /**
     * The passed title is ignored, and the toolbar shows the product's category name instead.
     */
    override fun setTitle(title: String) {
        toolbar.title = productModel.categoryName
    }

    /**
     * The order matters here: addProductPhotos fills the adapter before the navigator reads
     * adapter.count, and the navigator's starting position is the stack's current top index.
     */
    override fun onProductReceived() {
        super.onProductReceived()

        addProductPhotos()
        setupProductDetailsText()

        categoryNameTv.text = getString(R.string.CATEGORY_LABEL, productModel.categoryName)

        initAdditionalProductCount()
        initOptionsPickerCard()

        // mutate gives this drawable its own state, so tinting it grey does not affect other
        // drawables loaded from the same resource.
        val thumb = ContextCompat.getDrawable(context!!, R.drawable.page_indicator_thumb)!!
                .apply {
                    mutate()
                    DrawableCompat.setTint(DrawableCompat.wrap(this),
                            ContextCompat.getColor(context!!, R.color.battleship_grey_text))
                }
        with (indicator) {
            val navigator = DrawablePagerNavigator(context!!, thumb)
                    .apply {
                        itemsCount = adapter.count
                        position = stackView.getTopIndex()
                    }
            setNavigator(navigator)
            // The thumb is synced after the indicator's next layout pass.
            viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
        }
    }

    private fun initOptionsPickerCard() {
        with (chooseOptionsCardView) {
            // The options card shows only when the product has a dimension to choose and is not
            // out of stock. A tap opens the picker through the child fragment manager.
            visibleIf(productModel.hasAnyDimension && !productModel.isOutOfStock())
            setOnClickListener { itemPickerView.showPicker(childFragmentManager) }
        }
    }

    private fun initAdditionalProductCount() {
        val additionalProducts = productModel.additionalProducts
        val productsForSet = productModel.productsForSet
        // The count is set only if at least one list has items, and productsForSet takes
        // precedence. With 2 set items and 5 additional products the text uses 2; with no set
        // items it uses 5.
        if (!(isEmptyOrNullCollection(additionalProducts) && isEmptyOrNullCollection(productsForSet))) {
            val productCount = if (isEmptyOrNullCollection(productsForSet)) {
                additionalProducts.size
            } else {
                productsForSet.size
            }
            recomendedProductsCountTv.text = getString(R.string.PROPOSAL_COUNT, productCount,
                    resources.getQuantityText(R.plurals.ITEM_ARROW, productCount))
        }
    }

    private fun setupProductDetailsText() {
        // With no descriptions, both the text and its label are hidden. Otherwise the formatted
        // list text is shown.
        if (productModel.descriptions.isNullOrEmpty()) {
            descriptionExpandableTv.gone()
            descriptionLabel.gone()
        } else {
            descriptionExpandableTv.setText(productModel.listFormattedDescription())
        }
    }

    /**
     * With no files, swiping is turned off, the indicator is hidden and the placeholder image is
     * shown instead.
     */
    private fun addProductPhotos() {
        val files = productModel.files
        adapter.addAll(files)
        with(stackView) {
            setSwipeEnabled(files.isNotEmpty())
        }
        indicator.visibleIf(files.isNotEmpty())
        productPhotoPlaceholder.visibleIf(files.isEmpty())
    }

    /**
     * The listener removes itself on its first call, so syncUi runs once per registration. The
     * cast relies on onProductReceived having set a DrawablePagerNavigator on the indicator.
     */
    private val updateThumbPositionListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            indicator.apply {
                viewTreeObserver.removeOnGlobalLayoutListener(this@VioletProductDetailsFragment.updateThumbPositionListener)
            }
            (indicator.navigator as DrawablePagerNavigator).syncUi()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_product_details_violet
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }
}
