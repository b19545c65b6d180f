package com.ralvevex.app13351.model.shop.productdetails.option

import com.ralvevex.app13351.model.JsonParcelable
import com.ralvevex.app13351.model.jsonParcelCreator

/**
 * One characteristic of a product variant, e.g. name "Size", value "XL".
 */
data class Option(val name: String, val value: String, val type: OptionType) : JsonParcelable {
    companion object {
        @JvmField val CREATOR = jsonParcelCreator<Option>()
    }
}
