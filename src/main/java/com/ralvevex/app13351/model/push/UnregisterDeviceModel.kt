/*
 * Names a device by its device id and nothing else.
 */
package com.ralvevex.app13351.model.push

data class UnregisterDeviceModel(val deviceId: String)
