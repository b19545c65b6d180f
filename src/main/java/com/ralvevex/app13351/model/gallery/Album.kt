/*
 * A gallery album: its id, name, optional cover image and item count.
 */
package com.ralvevex.app13351.model.gallery

import com.ralvevex.app13351.model.JsonParcelable
import com.ralvevex.app13351.model.jsonParcelCreator

data class Album(val id: Int, val name: String, val imageName: String?, val itemsCount: Int) : JsonParcelable {
    companion object {
        @JvmField val CREATOR = jsonParcelCreator<Album>()
    }
}
