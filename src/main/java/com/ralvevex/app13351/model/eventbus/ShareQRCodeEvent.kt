/*
 * Data class holding one URI string, so equal strings make equal events.
 */
package com.ralvevex.app13351.model.eventbus

data class ShareQRCodeEvent(val sharedBitmapUri: String)
