package com.ralvevex.app13351.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.ralvevex.app13351.R
import com.squareup.picasso.Picasso
import java.io.File

/**
 * Loads the picture scaled down to fit targetWidth x targetHeight. Blocks, so it must not run on
 * the main thread.
 */
fun getResizedBitmap(context: Context, uri: Uri, targetWidth: Int, targetHeight: Int): Bitmap? =
        Picasso.get().load(uri).resize(targetWidth, targetHeight).centerInside().onlyScaleDown().get()

/**
 * A copy of the picture with the brand logo (or the bundled logo when logoFile is null) in its
 * bottom right corner, a fifth of the picture's width wide.
 */
fun addWaterMark(context: Context, bitmap: Bitmap, logoFile: File?): Bitmap? {
    val logo = logoFile?.let { BitmapFactory.decodeFile(it.path) }
            ?: BitmapFactory.decodeResource(context.resources, R.drawable.logo)
            ?: return bitmap
    val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    val logoWidth = result.width / 5
    val logoHeight = logo.height * logoWidth / logo.width
    if (logoWidth <= 0 || logoHeight <= 0) return result
    val margin = logoWidth / 10
    Canvas(result).drawBitmap(Bitmap.createScaledBitmap(logo, logoWidth, logoHeight, true),
            (result.width - logoWidth - margin).toFloat(), (result.height - logoHeight - margin).toFloat(), null)
    return result
}

@Suppress("DEPRECATION")
fun getThumbnailFromVideo(videoPath: String): Bitmap? =
        ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND)

/**
 * A map marker icon drawn from a vector drawable.
 */
fun bitmapDescriptorFromVector(context: Context, @DrawableRes drawableId: Int): BitmapDescriptor {
    val drawable = ContextCompat.getDrawable(context, drawableId)!!
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888)
    drawable.draw(Canvas(bitmap))
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
