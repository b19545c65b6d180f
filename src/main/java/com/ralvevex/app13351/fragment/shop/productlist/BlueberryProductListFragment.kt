/*
 * Grid product list that only adds its own layout resource; the factory stores the chosen category
 * in the arguments bundle, where the base class can read it after recreation.
 */
package com.ralvevex.app13351.fragment.shop.productlist

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.ShopCategoryModel

class BlueberryProductListFragment : BaseEssentialStyleProductListFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_product_list_blueberry
    }

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel): BlueberryProductListFragment {
            return BlueberryProductListFragment().apply {
                arguments = getCategoryArgumentsBundle(category)
            }
        }
    }
}
