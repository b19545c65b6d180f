package com.ralvevex.app13351.fragment.shop.productdetails

import android.os.Bundle
import android.view.View
import android.widget.ImageView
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
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import kotlinx.android.synthetic.main.fragment_product_details_substance.view.*

class SubstanceProductDetailsFragment : BaseProductDetailsFragment() {
    
    // Accessed lazily, so the fragment must be attached to a context on first use or context!!
    // throws.
    override val wishIcon by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance) }
    override val wishPressedIcon by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance_pressed) }
    
    private var isPickerVisible = false

    companion object {
        
        @JvmStatic
        fun newInstance(productId: Int): SubstanceProductDetailsFragment {
            val fragment = SubstanceProductDetailsFragment()
            // The product id travels in the arguments, which Android restores when it re-creates
            // the fragment.
            fragment.arguments = fragment.getArgumentsBundle(productId)
            return fragment
        }    
    }
        
    override fun isPickerVisible(): Boolean {
        return isPickerVisible
    }
    
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        val toolbarLayout = view!!.substanceToolbar!!
        val toolbar = view!!.toolbar!!
        initSubstanceToolbar(menuController, toolbarLayout, toolbar)
        itemPickerView.setTitleVisibility(false)
        addToCartBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        // The stroke uses the first brand-gradient colour, so an empty colour list would throw
        // here.
        view!!.productDetailsContainer.colorizeBackgroundStroke(menuController.brandGradient.colors()[0])
        view!!.substanceToolbar.setTitleDisable()
        toolbar.title = null
        initClickListener()
    }

    private fun initClickListener() {
        view!!.productPhotoCv.setOnClickListener {
            onPhotoClicked()
        }
        view!!.optionsLabel.setOnClickListener {
            onPickerClicked()
        }
        view!!.filterImageIv.setOnClickListener { onPickerClicked() }
        view!!.productDetailsContainer.setOnClickListener {
            // The container is only visible when descriptions is non-empty, which keeps this !!
            // from failing on a click.
            menuController.navigationController.goAboutProduct(productModel.descriptions!!)
        }

    }

    private fun onPhotoClicked() {
        // The gallery opens at index 0 only when there are files; an empty list makes the tap do
        // nothing.
        val files = productModel.files.takeIf { it.isNotEmpty() }
        if (files != null) {
            menuController.navigationController.goFullScreenGallery(view!!.productPhotoIv, files, 0)
        }
    }
    
    private fun onPickerClicked() {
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
        // This fragment does not show the dimension picker again after hiding it here.
        if (!productModel.hasAnyDimension || productModel.isOutOfStock())
            view!!.dimensionPickedContainer.gone()
        view!!.productDetailsContainer.visibleIf(!productModel.descriptions.isNullOrEmpty() && !isOutOfStock)
    }

    private fun initProductPhotos() {
        val list = ToServerAttachmentConverter().convert(getProductModel().files as List<GeekFile>)

        // The collage is used only for more than one attachment, otherwise a single photo is shown
        if (list.takeIf { it.size > 1 }?.let {
                    view!!.substanceCollageView.apply {
                        setMenuController(this@SubstanceProductDetailsFragment.menuController)
                        setAttachments(it)
                    }
                } == null) {
            // Reached only with zero or one attachment, because apply returns the non-null collage
            // view otherwise.
            view!!.substanceCollageView.gone()
            view!!.productPhotoCv.visible()

            // With no attachment the placeholder is fitted centrally. Otherwise the first
            // attachment is downloaded, with the same placeholder as a fallback.
            if (list.isNullOrEmpty()) {
                view!!.productPhotoIv.run {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_substance_placeholder))
                }
            } else {
                menuController.imageDownloader.downloadArtyGeekImage(view!!.productPhotoIv, list.first().fileName, R.drawable.ic_substance_placeholder)
            }
        }
    }
    
    // Titles from the base class are ignored; the toolbar title stays cleared as set in
    // onViewCreated.
    override fun setTitle(title: String) = Unit
    
    override fun setCurrentItem(position: Int) = Unit
}
