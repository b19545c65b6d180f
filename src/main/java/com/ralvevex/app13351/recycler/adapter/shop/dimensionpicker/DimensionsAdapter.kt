/*
 * Lists a product's options and marks the ones already chosen. addAll replaces the options.
 * setPreviousSelectedOptions rebuilds selectedOptions from the given dimensions. onBindViewHolder
 * checks each option against that list when it binds, so the two setters can be called in either
 * order. The template supplies both holder kinds, and getItemViewType picks between them.
 */
package com.ralvevex.app13351.recycler.adapter.shop.dimensionpicker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.model.shop.DimensionsModel
import com.ralvevex.app13351.model.shop.productdetails.option.Option
import com.ralvevex.app13351.model.shop.productdetails.option.OptionType
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app13351.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder

/**
 * Shows the options picked for a product: colour options in the template's colour row, all other
 * types in its text row. An option counts as selected when one of the given dimensions holds it.
 */
class DimensionsAdapter(private val template: AbstractShopTemplate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val options = mutableListOf<Option>()
    /**
     * Public and mutable, so callers can read or change it; a change shows only when rows are
     * bound again.
     */
    val selectedOptions = mutableListOf<Option>()

    fun addAll(optionList: List<Option>) {
        options.clear()
        options.addAll(optionList)
        notifyDataSetChanged()
    }

    /**
     * Flattens the options of every dimension into one list, so an option held by two dimensions
     * appears twice, which bind tolerates because it only asks contains. With notify false the
     * marks show only at the next redraw, for example the one addAll triggers.
     */
    fun setPreviousSelectedOptions(dimensions: ArrayList<DimensionsModel>, notify: Boolean) {
        selectedOptions.clear()
        dimensions.forEach { selectedOptions.addAll(it.options) }
        if (notify) notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) =
            if (options[position].type == OptionType.COLOR) COLOR_VIEW_TYPE else TEXT_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == COLOR_VIEW_TYPE) template.getDimensionColorViewHolder(inflater, parent)
        else template.getDimensionTextViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = options[position]
        (holder as BaseDimensionViewHolder).bind(option, selectedOptions.contains(option))
    }

    override fun getItemCount() = options.size

    companion object {
        private const val TEXT_VIEW_TYPE = 0
        private const val COLOR_VIEW_TYPE = 1
    }
}
