package com.ralvevex.app13351.model.shop.productdetails

import com.ralvevex.app13351.model.shop.productdetails.dimension.Dimension

/**
 * The variants of a product, from which the option picker works out which options can be picked.
 */
data class OptionsTable(val dimensions: List<Dimension>) {

    enum class OptionState {
        SELECTED, ENABLED, DISABLED
    }
}
