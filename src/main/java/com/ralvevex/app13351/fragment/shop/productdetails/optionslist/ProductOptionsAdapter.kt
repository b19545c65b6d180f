/*
 * Drives the product option picker. Options from every dimension of the OptionsTable become title
 * rows and value rows, and a map holding one picked option per name decides each row's state when
 * it is bound. Taps go through onOptionClicked, which updates the map and rebinds the whole list.
 * Once every name has a pick, selectedDimension returns the first dimension containing all the
 * picks. Colour rows get a height derived from maxSpanCount, while text rows share one styled
 * TextView factory.
 */
package com.ralvevex.app13351.fragment.shop.productdetails.optionslist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.shop.productdetails.OptionsTable
import com.ralvevex.app13351.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13351.model.shop.productdetails.option.Option
import com.ralvevex.app13351.model.shop.productdetails.option.OptionType
import com.ralvevex.app13351.util.dp2px

/**
 * Lists every option name of a product as a title row followed by its values. An option can be
 * picked when some dimension holds it together with the options picked under the other names;
 * each pick or unpick notifies a full data-set change.
 */
class ProductOptionsAdapter(private val optionsTable: OptionsTable, menuController: MenuController)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val shopTemplate = menuController.shopTemplate
    /**
     * Built once per adapter by the shop template and handed to every option holder created below.
     */
    private val backgroundColors = shopTemplate.createProductOptionBackgroundColors(menuController.activity, menuController)
    private val textColors = shopTemplate.createProductOptionTextColors(menuController.activity, menuController)

    // Option names in order of first appearance, each with its distinct values
    private val optionGroups: Map<String, List<Option>> = optionsTable.dimensions
            .flatMap { it.options }
            .groupBy { it.name }
            .mapValues { (_, options) -> options.distinctBy { it.value } }
    // A title row (the name) followed by the rows of its options
    private val items: List<Any> = optionGroups.flatMap { (name, options) -> listOf<Any>(name) + options }
    /**
     * Keyed by option name, so each name has at most one pick. A new pick under the same name
     * replaces the old one.
     */
    private val pickedOptions = mutableMapOf<String, Option>()

    // Set from the grid's measured width, so a colour cell can be made square
    var maxSpanCount = 1

    /**
     * True while any option name still lacks a pick. With no options at all, there are no names,
     * so it is false.
     */
    val hasUnselectedOption: Boolean
        get() = optionGroups.keys.any { it !in pickedOptions }

    /**
     * Null until every name is picked. It then returns the first dimension holding all picks, or
     * null if no dimension holds that combination. Example: with picks Size=M and Color=Red, it
     * returns the first dimension that lists both.
     */
    val selectedDimension: Dimension?
        get() = if (hasUnselectedOption) null
        else optionsTable.dimensions.firstOrNull { dimension -> pickedOptions.values.all { dimension.holds(it) } }

    /**
     * Returns null for title rows, whose item is the plain name string.
     */
    fun getItem(position: Int): Option? = items[position] as? Option

    override fun getItemCount() = items.size

    /**
     * Any row that is not an Option is a title row. Options split into COLOR and everything else,
     * which gets the text view type.
     */
    override fun getItemViewType(position: Int) = when {
        items[position] !is Option -> TITLE_VIEW_TYPE
        (items[position] as Option).type == OptionType.COLOR -> COLOR_VIEW_TYPE
        else -> TEXT_VIEW_TYPE
    }

    /**
     * Inflates a text option row with the template's option font and text colours. The text holder
     * in onCreateViewHolder is built from it.
     */
    fun createTextOptionView(parent: ViewGroup): TextView {
        val textView = LayoutInflater.from(parent.context).inflate(R.layout.item_product_option_text, parent, false) as TextView
        textView.typeface = ResourcesCompat.getFont(parent.context, shopTemplate.getTextOptionFont())
        textView.setTextColor(textColors)
        return textView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TITLE_VIEW_TYPE -> {
                val titleView = inflater.inflate(R.layout.item_product_option_title, parent, false) as TextView
                titleView.typeface = ResourcesCompat.getFont(parent.context, shopTemplate.getOptionTitleFont())
                (titleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        dp2px(parent.resources, shopTemplate.getOptionTitleMarginTopDp().toFloat())
                object : RecyclerView.ViewHolder(titleView) {}
            }
            COLOR_VIEW_TYPE -> {
                val colorView = inflater.inflate(R.layout.item_product_option_color, parent, false)
                // Height is the parent width divided by maxSpanCount, read when the holder is
                // created. A later change to maxSpanCount therefore affects only new holders.
                // Example: a 1080 px wide list with 4 spans gives 270 px cells, and the default of
                // 1 gives a cell as tall as the list is wide.
                colorView.layoutParams.height = parent.width / maxSpanCount
                // ::onOptionClicked gives the holder a callback into this adapter's pick map.
                ColorViewHolder(colorView, backgroundColors, ::onOptionClicked)
            }
            else -> ItemViewHolder(createTextOptionView(parent), backgroundColors, ::onOptionClicked)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is Option) {
            (holder as ItemViewHolder).bind(item, stateOf(item))
            if (holder !is ColorViewHolder) (holder.itemView as TextView).text = item.value
        } else {
            (holder.itemView as TextView).text = item as String
        }
    }

    /**
     * SELECTED takes precedence over availability. Otherwise an option is ENABLED if any dimension
     * allows it alongside the picks under other names, and DISABLED if none does. Example: with
     * Size=M picked, Color=Blue is enabled only if some dimension lists both Size=M and
     * Color=Blue.
     */
    private fun stateOf(option: Option) = when {
        pickedOptions[option.name]?.value == option.value -> OptionsTable.OptionState.SELECTED
        optionsTable.dimensions.any { isAvailableIn(it, option) } -> OptionsTable.OptionState.ENABLED
        else -> OptionsTable.OptionState.DISABLED
    }

    /**
     * Picks under the option's own name are left out of the check. Another value under an already
     * picked name can therefore still show as enabled, and tapping it would replace that pick.
     */
    private fun isAvailableIn(dimension: Dimension, option: Option) = dimension.holds(option) &&
            pickedOptions.values.filter { it.name != option.name }.all { dimension.holds(it) }

    /**
     * Options are matched by name and value, not by object identity.
     */
    private fun Dimension.holds(option: Option) = options.any { it.name == option.name && it.value == option.value }

    // A second tap on a picked option unpicks it.
    private fun onOptionClicked(option: Option) {
        if (pickedOptions[option.name]?.value == option.value) {
            pickedOptions.remove(option.name)
        } else {
            // Replaces any earlier pick stored under the same name.
            pickedOptions[option.name] = option
        }
        // Every row is rebound, since one pick can change the state of options under every other
        // name.
        notifyDataSetChanged()
    }

    companion object {
        private const val TITLE_VIEW_TYPE = 0
        private const val TEXT_VIEW_TYPE = 1
        private const val COLOR_VIEW_TYPE = 2
    }
}
