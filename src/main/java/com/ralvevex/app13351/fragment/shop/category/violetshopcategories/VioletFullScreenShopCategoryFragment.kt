/*
 * Shows one parent category full screen, with its name and image under an action bar whose title
 * is blanked. onCreate stores the host activity as menuController, and onViewCreated then uses it
 * for the action bar and the image loader. The category itself comes from the arguments bundle
 * built by newInstance.
 */
package com.ralvevex.app13351.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initActionBar
import timber.log.Timber

class VioletFullScreenShopCategoryFragment : BaseShopCategoriesFragment() {

    private val toolbar: Toolbar by view(R.id.toolbar)
    private val categoryTitle: TextView by view(R.id.categoryTitle)
    private val categoryImage: ImageView by view(R.id.categoryImage)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MenuActivity; any other activity makes this cast throw
        // ClassCastException.
        menuController = activity as MenuActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initActionBar(menuController, toolbar)
        initCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Runs on every resume, after initActionBar, so any title set in the meantime is cleared
        // and the name shows only in categoryTitle.
        toolbar.title = ""
    }

    private fun initCategories() {
        // With no parent category, the title and image keep whatever the layout defines.
        parentCategory?.let {
            categoryTitle.text = it.name
            val imageDownloader = menuController.imageDownloader
            // The category's image name is loaded into categoryImage, with the big violet
            // placeholder as fallback.
            imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(it.imageName,
                    R.drawable.ic_violet_big_placeholder, categoryImage)
        }
    }

    override fun getLayoutId() = R.layout.fragment_violet_full_screen_shop_category

    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(shopCategoryModel: ShopCategoryModel? = null) = VioletFullScreenShopCategoryFragment().apply {
            arguments = getArgumentsBundle(shopCategoryModel)
        }
    }
}
