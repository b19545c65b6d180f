/*
 * Product details screen in the Blueberry style, filling the base fragment's hooks for layout,
 * menu, wishlist icons, title and pager position. Once a product arrives, the ingredients row, the
 * photo pager and the description row are each shown or hidden from the product model's data.
 * Clicks on the description and ingredients rows lead to other screens, using productModel, so
 * they rely on a product having been received first.
 */
package com.ralvevex.app13351.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.ralvevex.app13351.R
import com.ralvevex.app13351.adapter.PhotosAdapter
import com.ralvevex.app13351.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.preventMultipleClick
import timber.log.Timber

class BlueberryProductDetailsFragment : BaseProductDetailsFragment() {

    private val toolbar: Toolbar by view(R.id.toolbar)
    private val statusBar: View by view(R.id.statusBar)
    private val productsViewPager: ViewPager by view(R.id.productsViewPager)
    private val photoViewFlipper: ViewFlipper by view(R.id.photoViewFlipper)
    private val productDetailsContainer: View by view(R.id.productDetailsContainer)
    private val ingredientsContainer: View by view(R.id.ingredientsContainer)

    companion object {
        val TAG = BlueberryProductDetailsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(productId: Int) = BlueberryProductDetailsFragment().apply {
            arguments = getArgumentsBundle(productId)
        }
    }

    /**
     * Loaded once on first access and cached. It requires an attached context, otherwise the
     * non-null assertion throws.
     */
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance)
    }

    override fun getLayoutId() = R.layout.fragment_product_details_blueberry
    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart

    /**
     * Unlike wishIcon, this is rebuilt on every access: a fresh drawable is fetched and tinted
     * with the brand colour each time.
     */
    override val wishPressedIcon: Drawable?
        get() = ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_pressed)?.apply {
            colorizeDrawable(menuController.brandColor)
        }

    override fun isPickerVisible() = true

    override fun setCurrentItem(position: Int) {
        productsViewPager.setCurrentItem(position)
    }

    override fun setTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun onProductReceived() {
        super.onProductReceived()

        initIngredients()
        initProductPhotosViewPager()
        // The description row is visible only when descriptions is non-null and non-empty, which
        // the click handler's non-null assertion relies on.
        productDetailsContainer.visibleIf(!productModel.descriptions.isNullOrEmpty())
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        // The picker title is set to the characteristic prompt and forced visible.
        itemPickerView.apply {
            setTitle(R.string.CHOOSE_CHARACTERISTIC)
            setTitleVisibility(true)
        }

        addToCartBtn.background.colorizeDrawable(menuController.brandColor)

        productDetailsContainer.setOnClickListener {
            // Opens the about-product screen with the product's descriptions.
            menuController.navigationController.goAboutProduct(productModel.descriptions!!)
        }

        addToCartBtn.background.colorizeDrawable(menuController.brandColor)

        ingredientsContainer.setOnClickListener { onGoToIngredientsClicked() }
    }

    private fun initProductPhotosViewPager() {
        Timber.d("initProductPhotosViewPager")

        // With null or empty files the flipper stays on its first child and no adapter is
        // attached.
        val files = productModel.files ?: return

        if (files.isNullOrEmpty()) {
            return
        }

        // Advances the photo flipper to its next child, the pager.
        photoViewFlipper.showNext()

        val photosAdapter = PhotosAdapter(productsViewPager, files, this, menuController)
        productsViewPager.apply {
            // Position is reset to the first photo before the adapter is attached.
            currentItem = 0
            adapter = photosAdapter
        }

        // Starts the adapter's play button animation once it is attached.
        photosAdapter.showPlayButtonAnimation()
    }

    private fun onGoToIngredientsClicked() {
        Timber.d("onGoToIngredientsClicked")

        // Debounces the ingredients row before navigating, so rapid taps do not open the screen
        // twice.
        preventMultipleClick(ingredientsContainer)
        goToIngredients()
    }

    private fun initIngredients() {
        // Visible only when the product has at least one component and is not out of stock.
        ingredientsContainer.visibleIf(productModel.components.isNotEmpty() && !isOutOfStock)
    }
}
