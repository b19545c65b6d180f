package com.ralvevex.app13351.model

import com.ralvevex.app13351.model.about.Coordinates

/**
 * A place on the map; address is null when it could not be looked up.
 */
data class Location(val address: String?, val coordinates: Coordinates) : JsonParcelable {
    companion object {
        @JvmField val CREATOR = jsonParcelCreator<Location>()
    }
}
