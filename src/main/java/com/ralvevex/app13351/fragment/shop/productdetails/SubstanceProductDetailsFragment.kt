/*
 * Shows product details in the substance style on top of BaseProductDetailsFragment. When the view
 * is created, it styles the toolbar, the add-to-cart button and the details container from the
 * brand gradient, then wires the clicks to the full-screen gallery, the item picker and the
 * about-product screen. When the base class reports a received product, it lays out the photos as
 * a collage or as a single image and shows or hides the dimension and description sections. Title
 * and current-item updates from the base are deliberately ignored.
 */
package com.ralvevex.app13351.fragment.shop.productdetails

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app13351.model.adapter.ToServerAttachmentConverter
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.model.settings.brandgradient.colors
import com.ralvevex.app13351.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.view.collage.SubstanceCollageView
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceProductDetailsFragment : BaseProductDetailsFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substanceToolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)
    private val productDetailsContainer: View by view(R.id.productDetailsContainer)
    private val productPhotoCv: View by view(R.id.productPhotoCv)
    private val optionsLabel: View by view(R.id.optionsLabel)
    private val filterImageIv: ImageView by view(R.id.filterImageIv)
    private val productPhotoIv: ImageView by view(R.id.productPhotoIv)
    private val dimensionPickedContainer: View by view(R.id.dimensionPickedContainer)
    private val substanceCollageView: SubstanceCollageView by view(R.id.substanceCollageView)

    /**
     * Both icons load lazily on first access, and context!! throws if the fragment is not attached
     * at that point.
     */
    override val wishIcon by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance) }
    override val wishPressedIcon by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance_pressed) }
    
    private var isPickerVisible = false

    companion object {
        
        @JvmStatic
        fun newInstance(productId: Int): SubstanceProductDetailsFragment {
            val fragment = SubstanceProductDetailsFragment()
            // The product id travels in the arguments bundle built by the base class, so it is
            // kept when Android recreates the fragment.
            fragment.arguments = fragment.getArgumentsBundle(productId)
            return fragment
        }    
    }
        
    override fun isPickerVisible(): Boolean {
        return isPickerVisible
    }
    
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        itemPickerView.setTitleVisibility(false)
        addToCartBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        // The stroke uses the first brand gradient colour, so colors() must return at least one
        // element or this indexing throws.
        productDetailsContainer.colorizeBackgroundStroke(menuController.brandGradient.colors()[0])
        // The title is cleared on both the substance layout and the toolbar, which matches
        // setTitle being a no-op below.
        substanceToolbar.setTitleDisable()
        toolbar.title = null
        initClickListener()
    }

    private fun initClickListener() {
        productPhotoCv.setOnClickListener {
            onPhotoClicked()
        }
        optionsLabel.setOnClickListener {
            onPickerClicked()
        }
        filterImageIv.setOnClickListener { onPickerClicked() }
        productDetailsContainer.setOnClickListener {
            // descriptions!! throws when descriptions is null, and onProductReceived shows this
            // container only when descriptions is neither null nor empty.
            menuController.navigationController.goAboutProduct(productModel.descriptions!!)
        }

    }

    private fun onPhotoClicked() {
        // An empty file list becomes null here, so tapping the photo does nothing, and otherwise
        // the gallery opens at the first file.
        val files = productModel.files.takeIf { it.isNotEmpty() }
        if (files != null) {
            menuController.navigationController.goFullScreenGallery(productPhotoIv, files, 0)
        }
    }
    
    private fun onPickerClicked() {
        // The picker is shown through the child fragment manager, so it is tied to this fragment's
        // lifecycle.
        itemPickerView.showPicker(childFragmentManager)
    }
    
    override fun getLayoutId(): Int {
        return R.layout.fragment_product_details_substance
    }
    
    override fun getMenuLayoutId(): Int {
        return R.menu.menu_substance_cart
    }

    override fun onProductReceived() {
        super.onProductReceived()
        initProductPhotos()
        // The dimension area is hidden when the product has no dimensions or is out of stock, and
        // nothing here shows it again.
        if (!productModel.hasAnyDimension || productModel.isOutOfStock())
            dimensionPickedContainer.gone()
        productDetailsContainer.visibleIf(!productModel.descriptions.isNullOrEmpty() && !isOutOfStock)
    }

    private fun initProductPhotos() {
        // The files are cast to List<GeekFile> before conversion, so any element of another type
        // fails the cast.
        val list = ToServerAttachmentConverter().convert(productModel.files as List<GeekFile>)

        // The collage is used only for more than one attachment, otherwise a single photo is shown
        if (list.takeIf { it.size > 1 }?.let {
                    substanceCollageView.apply {
                        setMenuController(this@SubstanceProductDetailsFragment.menuController)
                        setAttachments(it)
                    }
                } == null) {
            substanceCollageView.gone()
            productPhotoCv.visible()

            // When there are no attachments, the placeholder is shown FIT_CENTER. Otherwise the
            // first attachment's fileName is downloaded, with the same placeholder used while
            // loading.
            if (list.isNullOrEmpty()) {
                productPhotoIv.run {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_substance_placeholder))
                }
            } else {
                menuController.imageDownloader.downloadArtyGeekImage(productPhotoIv, list.first().fileName, R.drawable.ic_substance_placeholder)
            }
        }
    }
    
    /**
     * Both overrides do nothing, so this layout keeps the cleared title and has no paged item
     * position to follow.
     */
    override fun setTitle(title: String) = Unit
    
    override fun setCurrentItem(position: Int) = Unit
}
