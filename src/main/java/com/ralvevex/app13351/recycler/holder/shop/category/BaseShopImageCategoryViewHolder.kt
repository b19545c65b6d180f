/*
 * Adds a preview image to the category row. bind lets the parent set the title and store the
 * category first, then asks the image downloader to load the category's image into the view,
 * passing the placeholder drawable chosen by the subclass.
 */
package com.ralvevex.app13351.recycler.holder.shop.category

import android.view.View
import android.widget.ImageView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.shop.ShopCategoryModel

abstract class BaseShopImageCategoryViewHolder(
    itemView: View,
    menuController: MenuController
) : BaseShopCategoryViewHolder(itemView, menuController) {

    private val categoryPreviewImage: ImageView = itemView.findViewById(R.id.category_image_iv)

    override fun bind(category: ShopCategoryModel) {
        super.bind(category)

        menuController.imageDownloader
            .downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                category.imageName,
                placeholderDrawable,
                categoryPreviewImage
            )
    }

    abstract val placeholderDrawable: Int
}
