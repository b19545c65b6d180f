/*
 * Holds a device position as a latitude and longitude pair, with value equality from the data
 * class.
 */
package com.ralvevex.app13351.model

data class DeviceLocationModel(val latitude: Double, val longitude: Double)
