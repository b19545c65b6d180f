package com.ralvevex.app13351.model.push

/**
 * Registers this device's FCM token; deviceId is the app's unique device identifier.
 */
data class RegisterGcmDeviceModel(val fcmToken: String, val deviceId: String)
