/*
 * Shows a product's options, using a text row or a color row for each option according to its type
 * and inflating the layout ids given to the constructor. addAll replaces the list and redraws
 * everything. Creating and binding holders both derive the view type from the same list.
 */
package com.ralvevex.app13351.recycler.adapter.shop.cart

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.model.shop.productdetails.option.Option
import com.ralvevex.app13351.model.shop.productdetails.option.OptionType
import com.ralvevex.app13351.recycler.holder.shop.cart.ItemSubstanceColorOptionViewHolder
import com.ralvevex.app13351.recycler.holder.shop.cart.ItemSubstanceTextOptionViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class CartOptionRecyclerAdapter(
    @LayoutRes private val textTypeLayoutId: Int,
    @LayoutRes private val colorTypeLayoutId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var TEXT_VIEW_TYPE = 0
    private val COLOR_VIEW_TYPE = 1

    private val optionList = ArrayList<Option>()

    fun addAll(optionList: List<Option>) {
        // Clearing first means the list is replaced, not appended to.
        this.optionList.clear()
        this.optionList.addAll(optionList)
        notifyDataSetChanged()
    }

    /**
     * As an expression this when has to be exhaustive, so these cases are every OptionType. COLOR
     * yields 1 and any other type yields 0.
     */
    override fun getItemViewType(position: Int) =
        when (optionList[position].type) {
            OptionType.SIZE,
            OptionType.WEIGHT,
            OptionType.VOLUME,
            OptionType.LENGTH,
            OptionType.DIAGONAL,
            OptionType.WIDTH,
            OptionType.HEIGHT,
            OptionType.CUSTOM -> TEXT_VIEW_TYPE
            OptionType.COLOR -> COLOR_VIEW_TYPE
        }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TEXT_VIEW_TYPE) {
            val view = viewGroup.inflate(textTypeLayoutId)
            ItemSubstanceTextOptionViewHolder(view)
        } else if (viewType == COLOR_VIEW_TYPE) {
            val view = viewGroup.inflate(colorTypeLayoutId)
            ItemSubstanceColorOptionViewHolder(view)
        } else {
            // Only reached for a view type other than 0 or 1, which getItemViewType never returns.
            throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the option, so the cast below matches the holder
        // onCreateViewHolder built for that type.
        val viewType = getItemViewType(position)
        val option = optionList[position]
        if (viewType == TEXT_VIEW_TYPE) {
            val holder = viewHolder as ItemSubstanceTextOptionViewHolder
            holder.bind(option)
        } else if (viewType == COLOR_VIEW_TYPE) {
            val holder = viewHolder as ItemSubstanceColorOptionViewHolder
            holder.bind(option)
        }
    }

    override fun getItemCount() = optionList.size
}
