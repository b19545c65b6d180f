/*
 * One titled text section of a product's description; title and text may each be null.
 */
package com.ralvevex.app13351.model.shop.productdetails

import com.ralvevex.app13351.model.JsonParcelable
import com.ralvevex.app13351.model.jsonParcelCreator

/**
 * One titled section of a product's description.
 */
data class Description(val title: String?, val text: String?) : JsonParcelable {
    companion object {
        @JvmField val CREATOR = jsonParcelCreator<Description>()
    }
}
