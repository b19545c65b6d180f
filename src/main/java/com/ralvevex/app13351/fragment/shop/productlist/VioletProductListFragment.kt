/*
 * Grid product list that adds spacing between items, a no-results message naming the category, and
 * a count label shown only for filtered results. After the base view setup, it adds a spacing
 * decoration built from three dimension resources and SPAN_COUNT, fills in the message, and starts
 * in the loading state. Each UI state sync runs the base logic first, then updates the count
 * label.
 */
package com.ralvevex.app13351.fragment.shop.productlist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.recycler.decoration.VioletProductListSpacesItemDecoration
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf

class VioletProductListFragment : BaseEssentialStyleProductListFragment() {

    private val noResultsMessageView: TextView by view(R.id.no_results_found_message_view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dimensions are truncated to whole pixels.
        recyclerView.addItemDecoration(VioletProductListSpacesItemDecoration(
                resources.getDimension(R.dimen.violet_product_padding).toInt(),
                resources.getDimension(R.dimen.violet_product_padding_top_bottom).toInt(),
                resources.getDimension(R.dimen.violet_product_padding_rigth_left).toInt(),
                SPAN_COUNT))

        // The message takes the category name once, when the view is created.
        val categoryName = shopCategory.name
        noResultsMessageView.text = getString(R.string.SHOP_SEARCH_FAILED_PATTERN, categoryName)
        // Loading shows right away, before any products arrive.
        showLoading()
    }

    override fun syncUiWithCurrentState(uiState: UiState) {
        super.syncUiWithCurrentState(uiState)
        // view!! requires that syncs happen only while the fragment's view exists; otherwise this
        // throws.
        view!!.findViewById<TextView>(R.id.itemsFoundLabel).apply {
            visibleIf(uiState == UiState.SHOW_FILTERED_LIST)
            // itemCount is both the plural selector and the format argument; for example, a count
            // of 1 picks the singular form and shows 1.
            text = resources.getQuantityString(R.plurals.ITEM_FOUND, itemCount, itemCount)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_product_list_violet
    }

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel): VioletProductListFragment {
            return VioletProductListFragment().apply {
                arguments = getCategoryArgumentsBundle(category)
            }
        }
    }
}
