/*
 * A currency that can format the price of a Discountable itself.
 */
package com.ralvevex.app13351.model.settings

import com.ralvevex.app13351.model.shop.Discountable
import com.ralvevex.app13351.util.formatPrice

data class Currency(val id: Int, val code: String, val symbolNative: String) {

    /**
     * The call passes two arguments, so it resolves to the imported util formatPrice rather than
     * to this one-argument member.
     */
    fun formatPrice(discountable: Discountable): String = formatPrice(this, discountable)
}
