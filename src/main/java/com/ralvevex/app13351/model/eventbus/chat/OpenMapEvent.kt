/*
 * Data class carrying one Coordinates value, compared by that value's equals.
 */
package com.ralvevex.app13351.model.eventbus.chat

import com.ralvevex.app13351.model.about.Coordinates

data class OpenMapEvent(val coordinates: Coordinates)
