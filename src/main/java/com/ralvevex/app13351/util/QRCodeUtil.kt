/*
 * Encodes a string as a QR code and draws it into a square ARGB bitmap, with set modules in
 * brandColor and all other pixels white. It returns null when encoding or bitmap creation throws.
 */
package com.ralvevex.app13351.util

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.nio.charset.Charset

fun createQRCode(brandColor: Int, qrCodeData: String, size: Int): Bitmap? {
    val hintMap = HashMap<EncodeHintType, Any>()
    val hintErrorCorrection = EncodeHintType.ERROR_CORRECTION
    val hintErrorCorrectionLevel = ErrorCorrectionLevel.H
    // Level H is the highest ZXing error-correction level, and the UTF-8 hint matches the charset
    // used to round-trip the input.
    hintMap.put(hintErrorCorrection, hintErrorCorrectionLevel)
    hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8")

    try {
        val qrWriter = MultiFormatWriter()
        val qrEncoding = qrWriter.encode(String(qrCodeData.toByteArray(Charset.forName("UTF-8"))
                , Charset.forName("UTF-8")), BarcodeFormat.QR_CODE, size, size, hintMap)
        val qrWidth = qrEncoding.width
        val qrHeight = qrEncoding.height
        val pixels = IntArray(qrWidth * qrHeight)

        for (y in 0 until qrHeight) {
            // Pixels are stored row-major, so in a 200-pixel-wide code the module at x 5, y 3
            // lands at index 605.
            val offset = y * qrWidth
            for (x in 0 until qrWidth) {
                pixels[offset + x] = if (qrEncoding.get(x, y)) brandColor else Color.WHITE
            }
        }
        val qrBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888)
        qrBitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight)
        return qrBitmap

    } catch (ex: Exception) {
        Log.e("QrGenerate", ex.message)
        return null
    }
}
