/*
 * Holds a latitude and longitude pair, used by Location and by the shop locations of the About
 * models.
 */
package com.ralvevex.app13351.model.about

data class Coordinates(val latitude: Double, val longitude: Double)
