/*
 * Lays out a product's dimension options in a RecyclerView grid where text options take as many
 * columns as their measured text needs. Construction builds the adapter from the product's
 * dimensions and watches it so the chosen dimension is copied back into the product model. The
 * layout manager and adapter are installed only at the list's pre-draw, once its width is known.
 * Column and text widths both come from measuring one off-screen text view made by the adapter.
 */
package com.ralvevex.app13351.fragment.shop.productdetails.base

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.shop.productdetails.optionslist.ProductOptionsAdapter
import com.ralvevex.app13351.model.shop.productdetails.OptionsTable
import com.ralvevex.app13351.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app13351.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13351.util.extension.android.doOnPreDraw
import kotlin.math.floor
import kotlin.math.min

class OptionsController(
    private val productModel: BaseProductModel, 
    private val productOptionsRv: RecyclerView, 
    menuController: MenuController
) {

    /**
     * Only full data-set change notifications update productModel.pickedDimension; item-level
     * notifications do not.
     */
    private val pickedDimensionObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            productModel.pickedDimension = productOptionsAdapter.selectedDimension
        }
    }

    /**
     * Throws if the product has no dimensions list.
     */
    private val productOptionsAdapter: ProductOptionsAdapter = ProductOptionsAdapter(
            OptionsTable(productModel.dimensions!!), menuController)
            .also { it.registerAdapterDataObserver(pickedDimensionObserver) }
    /**
     * Never added to the screen; it is only given text and measured.
     */
    private val dummyTextItem: TextView = productOptionsAdapter.createTextOptionView(productOptionsRv.parent as ViewGroup)

    init {
        // Waits for pre-draw so the view width used for the column count is set.
        productOptionsRv.doOnPreDraw {
            it.layoutManager = createOptionsLayoutManager(productOptionsRv)
            it.adapter = productOptionsAdapter
        }
    }

    /**
     * Reads the installed layout manager, so it is valid only after the pre-draw block has run.
     */
    private val maxSpanCount: Int
        get() = (productOptionsRv.layoutManager as GridLayoutManager).spanCount
    private val spanWidth: Float
        get() = 1f * productOptionsRv.width / maxSpanCount

    val selectedDimension: Dimension?
        get() = productOptionsAdapter.selectedDimension
    val hasUnselectedOption: Boolean
        get() = productOptionsAdapter.hasUnselectedOption

    private fun createOptionsLayoutManager(view: ViewGroup): GridLayoutManager {
        // Integer division: a 500 px list with 120 px items gives 4 columns.
        val maxSpanCount = view.width / itemWidth
        productOptionsAdapter.maxSpanCount = maxSpanCount
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 0 takes the whole row, 1 is a text option sized by its content, 2 takes one span
                return when (val itemViewType = productOptionsAdapter.getItemViewType(position)) {
                    1 -> calculateSpanSizeForText(position)
                    2 -> 1
                    // Type 0 rows always span the full width.
                    0 -> this@OptionsController.maxSpanCount
                    else -> throw IllegalStateException("Unexpected item type=$itemViewType")
                }
            }
        }

        val layoutManager = GridLayoutManager(view.context, maxSpanCount)
        layoutManager.spanSizeLookup = spanSizeLookup
        return layoutManager
    }

    private fun calculateSpanSizeForText(position: Int): Int {
        dummyTextItem.text = productOptionsAdapter.getItem(position)?.value
        // With text 130 px wide and 100 px spans, floor(1.3) + 1 = 2 spans; a width of exactly 200
        // px gives 3.
        val desiredSpan = floor(itemWidth.toDouble() / spanWidth).toInt() + 1
        return min(desiredSpan, maxSpanCount)
    }

    private val itemWidth: Int
        get() {
            // A measure spec of 0 is UNSPECIFIED, so this is the text's natural width; margins
            // require MarginLayoutParams.
            dummyTextItem.measure(0, 0)
            val params = dummyTextItem.layoutParams as ViewGroup.MarginLayoutParams
            return params.leftMargin + params.rightMargin + dummyTextItem.measuredWidth
        }
}
