/*
 * Decodes an image from a Uri string and downsizes it to fit 800×600, or to an exact requested
 * size. It then applies the EXIF rotation and writes the result as JPEG at quality 80. Decoding
 * happens twice: first for bounds only, to choose a target size and a sample size through
 * calculateInSampleSize, then for real at that reduced sampling. The sampled bitmap is scaled onto
 * a canvas of the exact target size before rotation. If the file cannot be decoded, nothing is
 * written.
 */
package com.ralvevex.app13351.util.picker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.ralvevex.app13351.util.FileUtils
import java.io.FileOutputStream
import timber.log.Timber

private const val MAX_WIDTH = 800.0f
private const val MAX_HEIGHT = 600.0f
private const val QUALITY = 80
private val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG

fun compressImage(context: Context, inputImageUri: String, outputImagePath: String, requiredSize: Point?) {
    Timber.d("compressImage, inputImageUri $inputImageUri")
    val imagePath = getRealPathFromURI(context, inputImageUri)
    val bmOptions = BitmapFactory.Options()
    bmOptions.inJustDecodeBounds = true
    BitmapFactory.decodeFile(imagePath, bmOptions)
    if (bmOptions.outWidth <= 0 || bmOptions.outHeight <= 0) return
    var newWidth = bmOptions.outWidth
    var newHeight = bmOptions.outHeight
    // Without a required size, only images larger than 800×600 shrink, and they keep their aspect
    // ratio. For example, 3000×4000 has ratio 0.75, which is below 1.33, so it becomes 450×600.
    if (requiredSize == null) {
        val aspectRatio = newWidth.toFloat() / newHeight
        if ((newWidth > MAX_WIDTH) || (newHeight > MAX_HEIGHT)) {
            if (aspectRatio < (MAX_WIDTH / MAX_HEIGHT)) {
                newWidth = (MAX_HEIGHT / newHeight * newWidth).toInt()
                newHeight = MAX_HEIGHT.toInt()
            } else {
                // Images wider than 4:3 are fitted to the width; an exact 4:3 image becomes
                // 800×600.
                newHeight = if (aspectRatio > (MAX_WIDTH / MAX_HEIGHT)) {
                    (MAX_WIDTH / newWidth * newHeight).toInt()
                } else {
                    MAX_HEIGHT.toInt()
                }
                newWidth = MAX_WIDTH.toInt()
            }
        }
    } else {
        // A required size is used as is, so the output is stretched to exactly those dimensions.
        newHeight = requiredSize.y
        newWidth = requiredSize.x
    }
    bmOptions.inSampleSize = calculateInSampleSize(bmOptions, newWidth, newHeight)
    bmOptions.inJustDecodeBounds = false
    bmOptions.inPurgeable = true
    bmOptions.inInputShareable = true
    bmOptions.inTempStorage = ByteArray(16 * 1024)
    val scaledBitmap = BitmapFactory.decodeFile(imagePath, bmOptions) ?: return
    val outputBitmap = Bitmap.createBitmap(newWidth, newHeight,
            Bitmap.Config.ARGB_8888)
    // After the real decode, outWidth and outHeight hold the sampled bitmap's size, so these
    // ratios stretch it to fill the target canvas.
    val ratioX = newWidth / bmOptions.outWidth.toFloat()
    val ratioY = newHeight / bmOptions.outHeight.toFloat()
    val middleX = newWidth / 2.0f
    val middleY = newHeight / 2.0f
    val scaleMatrix = Matrix()
    scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)
    val canvas = Canvas(outputBitmap!!)
    canvas.setMatrix(scaleMatrix)
    canvas.drawBitmap(scaledBitmap, middleX - scaledBitmap.width / 2,
            middleY - scaledBitmap.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))
    val exif: ExifInterface
    exif = ExifInterface(imagePath)
    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
    // rotate the scaled image according to its EXIF orientation
    val matrix = Matrix()
    // Other or missing orientation values keep the identity matrix, so the image is not rotated.
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
    }
    val rotatedBitmap = Bitmap.createBitmap(outputBitmap, 0, 0,
            outputBitmap.width, outputBitmap.height, matrix, true)
    FileOutputStream(outputImagePath).use { out ->
        rotatedBitmap!!.compress(COMPRESS_FORMAT, QUALITY, out)
    }
}

@Suppress("deprecation")
private fun getRealPathFromURI(context: Context, contentUriString: String): String {
    val contentUri = Uri.parse(contentUriString)
    val file = FileUtils.getPath(context, contentUri)
    // Falls back to the Uri's own path, then to the raw string, when FileUtils.getPath gives null.
    return file ?: contentUri.path ?: contentUriString
}

/**
 * Picks a decode subsampling factor. It starts with the smaller of the rounded height and width
 * ratios, then raises it until the decoded pixel count is at most twice the requested area. For
 * 3000×4000 into 450×600, both ratios round to 7, and 12,000,000 / 49 ≈ 244,898 is under the
 * 540,000 cap, so 7 is returned.
 */
private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1
    if (height > reqHeight || width > reqWidth) {
        val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
        val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())
        inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
    }
    // keep increasing the sample size until the pixel count fits twice the requested area
    val totalPixels = (width * height).toFloat()
    val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()
    while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
        inSampleSize++
    }
    return inSampleSize
}
